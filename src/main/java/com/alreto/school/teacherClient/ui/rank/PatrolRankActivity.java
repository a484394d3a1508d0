/*
 * Loads the patrol ranking from the server when the screen opens and shows it as a list, together
 * with the user's own rank and patrol count. onCreate calls initView first, which binds the list
 * view to adapter over arrayList. Only then does it call getDate, whose callback fills that same
 * list and the two text views. A progress dialog is shown for the request and dismissed on both
 * success and error.
 */
package com.alreto.school.teacherClient.ui.rank;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.RankTimesAdapter;
import com.alreto.school.teacherClient.adapter.ViewPagerFragmentAdapter;
import com.alreto.school.teacherClient.bean.RankBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PatrolRankActivity extends BaseUiActivity {


    RankTimesAdapter adapter;
    private TextView mContribute;
    FragmentManager mFragmentManager;
    private TextView mPatrol;
    private ViewPager mViewPager;
    ViewPagerFragmentAdapter mViewPagerFragmentAdapter;

    List<Fragment> mFragmentList = new ArrayList<>();
    private ListView mListview;
    private TextView mPm;
    private TextView mCs;
    /**
     * This backing list belongs to the activity and is handed to RankTimesAdapter. Results are
     * appended to it in place, so the adapter shows them after notifyDataSetChanged.
     */
    private ArrayList<RankBean.DataBean.RankListBean> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_rank);
        initView();
        setCenterText("排行");
        initBackToolBar();
        getDate();
    }

    private void getDate() {
        showProgressDialog("正在加载");
        ServerApi.getAppPatrolRank(this).subscribe(new BaseSubscriber<RankBean>() {
            @Override
            public void onNext(RankBean rankBean) {
                // The server message is toasted before the result flag is checked, so it appears
                // on failure as well as on success.
                ToastHelper.showShortToast(mContext, rankBean.getMsg());
                dismissProgressDialog();
                if (rankBean.isResult()) {
                    // Items are appended, not replaced. Since getDate is called only from
                    // onCreate, the list starts empty.
                    arrayList.addAll(rankBean.getData().getRankList());
                    mPm.setText("我的排名 " + rankBean.getData().getMyRank());
                    mCs.setText("我的巡查次数 " + rankBean.getData().getMyPatrolNum() + "次");
                    // The base path is set before notifyDataSetChanged so that rows redrawn by
                    // that call already use it.
                    adapter.setBasepath(rankBean.getData().getFilePath());
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Only the dialog is closed on error. The list and text views keep whatever they
                // showed before.
                dismissProgressDialog();
            }
        });
    }

    private void initView() {
        mListview = (ListView) findViewById(R.id.listview);
        mPm = (TextView) findViewById(R.id.pm);
        mCs = (TextView) findViewById(R.id.cs);
        adapter = new RankTimesAdapter(mContext, arrayList);
        mListview.setAdapter(adapter);

    }

}
