/*
 * Shows a paged list of messages for the saved user, filtered by a message type chosen in a
 * spinner, with pull-to-refresh and load-more. Selecting a type, refreshing and loading more each
 * set myPage, and for a selection also type, then call getMsg to request that page. In the
 * response, page 1 replaces the contents of arrayList while later pages are appended, and the
 * shared adapter is then notified. The first load comes from the spinner's initial selection
 * callback, not from an explicit call in onCreate.
 */
package com.alreto.school.teacherClient.ui.schoolwork;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.MsgActAdapter;
import com.alreto.school.teacherClient.adapter.SpannerAdapter;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.MsgTypeBean;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.MSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//消息
public class MsgActivity extends BaseUiActivity implements SwipeRefreshLayout.OnRefreshListener, MSwipeRefreshLayout.OnLoadMoreListener {


    private TextView mToolbarCenterTitle1;
    public Toolbar mToolbar1;
    private ListView mListview;
    SpannerAdapter adapter2;
    private MSwipeRefreshLayout mSwipeRefreshLayout;
    private Spinner mMsgtype;
    private MsgActAdapter mainMsgAdapter;
    private UserBean.User user;
    private ArrayList<MsgBean.DataBean> arrayList = new ArrayList<>();
    private SharedHelper sharedHelper;
    /**
     * The page number starts at 1 and is sent with each request. The value 1 also tells onNext to
     * clear the list instead of appending.
     */
    private int myPage = 1;
    /**
     * This key is sent as the type filter. The empty string is the key paired with the all-types
     * entry.
     */
    private String type = "";
    private List<MsgTypeBean.DataBean> typelist = new ArrayList<>();
    private List<String> typeKeylist = new ArrayList<>();
    private List<String> typeStringlist = new ArrayList<>();
    private int spinnerIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        // The base toolbar is hidden because this layout has its own toolbar. initView wires it up
        // with a back icon that finishes the activity.
        setmToolbarVisible(View.GONE);
        sharedHelper = new SharedHelper(mContext);
        user = sharedHelper.getUser();
        // This must run before initView, which builds the spinner adapter from typeStringlist.
        getType();
        initView();
        setCenterText("消息");
    }

    private void getType() {
        String[] s = {"全部类型", "安全通知", "安全预警", "安全动态", "巡查通知", "学校通知", "用户审核", "系统通知"};
        // The keys match the labels by index, so spinner position i sends s1[i]. For example,
        // position 4, the patrol notice entry, sends "6".
        String[] s1 = {"", "1", "2", "3", "6", "7", "9", "10"};
        // Arrays.asList gives fixed-size lists, so adding or removing a type means editing both
        // arrays together and in the same order.
        typeStringlist = Arrays.asList(s);
        typeKeylist = Arrays.asList(s1);
    }

    private void initView() {
        mToolbarCenterTitle1 = (TextView) findViewById(R.id.toolbar_center_title1);
        mToolbar1 = (Toolbar) findViewById(R.id.toolbar);
        mToolbar1.setNavigationIcon(R.drawable.navigation); // 设置导航栏图标
        mToolbar1.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mToolbarCenterTitle1.setText("消息");
        mMsgtype = (Spinner) findViewById(R.id.msgtype);
        adapter2 = new SpannerAdapter(mContext, typeStringlist);
        mMsgtype.setAdapter(adapter2);
        mMsgtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting a type restarts at page 1 with the new key, so onNext clears out the
                // results of the previous filter.
                mSwipeRefreshLayout.setPageRefresh();
                myPage = 1;
                // typeKeylist must have at least as many entries as typeStringlist, or this lookup
                // throws for the extra positions.
                type = typeKeylist.get(i);
                getMsg();
                TextView textView = (TextView) view.findViewById(R.id.textView5);
                textView.setSelected(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        mListview = (ListView) findViewById(R.id.listview);
        mainMsgAdapter = new MsgActAdapter(mContext, arrayList);
        mListview.setAdapter(mainMsgAdapter);
        mSwipeRefreshLayout = (MSwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setmOnLoadListener(this);
    }


    private void getMsg() {
        ServerApi.list(user.getUserid(), type, myPage + "", this).subscribe(new BaseSubscriber<MsgBean>() {
            @Override
            public void onNext(MsgBean msgBean) {

                // Page 1 covers both the first load and a refresh, so the list is rebuilt and the
                // refresh indicator stopped.
                if (myPage == 1) {
                    arrayList.clear();
                    arrayList.addAll(msgBean.getData());
                    mainMsgAdapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // For later pages, an empty result ends loading with a no-more-data toast and
                    // leaves the list unchanged.
                    if (msgBean.getData().size() != 0) {
                        arrayList.addAll(msgBean.getData());
                        mSwipeRefreshLayout.setLoading(false);
                        mainMsgAdapter.notifyDataSetChanged();
                    } else {
                        ToastHelper.showShortToast(mContext, "没有更多数据了");
                        mSwipeRefreshLayout.setLoading(false);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Both indicators are cleared because the failed request may have come from either
                // a refresh or a load-more.
                super.onError(t);
                dismissProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onNext take the replace branch, so a refresh drops every page
        // loaded so far.
        myPage = 1;
        getMsg();
    }

    @Override
    public void onLoadMore(int page) {
        // Example: if the layout reports page 3, that page is requested and its items are appended
        // after those already shown.
        myPage = page;
        getMsg();

    }

}
