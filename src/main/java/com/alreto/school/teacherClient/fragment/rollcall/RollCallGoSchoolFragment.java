/*
 * Shows, for one class, which students' parents have confirmed their child is heading to school
 * and which have not, with a button that opens the roll-call screen. onCreateView reads the class
 * id, name and an index from the arguments, then runs initView, initData and initListener in that
 * order. The presenter's school-arrival request fills two grids through onSuccess, using the same
 * clear-and-refill approach for list1 (confirmed) and list2 (unconfirmed). The index is not used
 * here and is only forwarded to the roll-call activity.
 */
package com.alreto.school.teacherClient.fragment.rollcall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calnovo.baselibrary.base.InitFragment;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.RollCallGoSchoolGoHomeAdapter;
import com.alreto.school.teacherClient.bean.RollCallComfirmBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpRollCallGoSchoolGoHome;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallGoSchollActivity;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RollCallGoSchoolFragment extends Fragment implements InitFragment, IAPI.RollCallGoSchoolGoHome {
    private Activity mContext;
    private Button ok;
    private RecyclerView recycle1,recycle2;
    private SwipeRefreshLayout refreshLayout;
    private TextView tipsBz, tips1, tips2, comformTip, classInfo,title;
    private ProgressDialog dialog;
    /**
     * These default to empty strings, but a bundle without these keys makes getString return null,
     * which is then used as is.
     */
    private String currentClassId = "", currentClassName = "";
    private ImpRollCallGoSchoolGoHome presenter;
    private RollCallGoSchoolGoHomeAdapter adapter1, adapter2;
    private List<RollCallComfirmBean.DataBean.Bean4Adapter> list1 = new ArrayList<>();
    private List<RollCallComfirmBean.DataBean.Bean4Adapter> list2 = new ArrayList<>();
    /**
     * The index stays -1 when there are no arguments or the key is missing, and it is passed on
     * unchanged when the button is tapped.
     */
    private int index = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity serves as the context and is also the activity finished when the
        // button is tapped.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_roll_call_go_school_home, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentClassId = bundle.getString("classID");
            currentClassName = bundle.getString("className");
            index = bundle.getInt("index", -1);
        }
        // Later steps use the views and presenter created by earlier ones, so this order must be
        // kept.
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView(View v) {
        ok=v.findViewById(R.id.ok);
        recycle1=v.findViewById(R.id.recycle1);
        recycle2=v.findViewById(R.id.recycle2);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        comformTip=v.findViewById(R.id.tips);
        recycle1=v.findViewById(R.id.recycle1);
        recycle2=v.findViewById(R.id.recycle2);
        classInfo=v.findViewById(R.id.classInfo);
        title=v.findViewById(R.id.title);
        ok=v.findViewById(R.id.ok);
        tipsBz=v.findViewById(R.id.tipsBz);
        tips1=v.findViewById(R.id.tips1);
        tips2=v.findViewById(R.id.tips2);
    }

    @Override
    public void initData() {
        // The class name is followed directly by today's date in a year-month-day pattern.
        classInfo.setText(currentClassName + DateTimeUtil.getDateTime("yyyy年MM月dd日"));
        presenter = new ImpRollCallGoSchoolGoHome(this);
        // Here the button opens roll call instead of sending a message to parents, so the dialog
        // created below is never shown by this fragment.
        ok.setText("去点名");

        dialog = new ProgressDialog(mContext);
        dialog.setMessage("发送中...");
        adapter1 = new RollCallGoSchoolGoHomeAdapter(list1);
        // Each grid has four columns, so 6 names fill one row of 4 and a second row of 2.
        recycle1.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycle1.setAdapter(adapter1);
        adapter2 = new RollCallGoSchoolGoHomeAdapter(list2);
        recycle2.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycle2.setAdapter(adapter2);
        // This is the initial load of school-arrival confirmations, and its result is delivered to
        // onSuccess.
        presenter.getArrivedSchoolStudentInfo(currentClassId, mContext);
    }

    @Override
    public void initListener() {
        // A refresh repeats the request, and the spinner is cleared immediately rather than when
        // data arrives.
        refreshLayout.setOnRefreshListener(() -> {
            presenter.getArrivedSchoolStudentInfo(currentClassId, mContext);
            refreshLayout.setRefreshing(false);
        });
        ok.setOnClickListener(v -> {
            // The roll-call activity receives the class id, name and index, and the host activity
            // is then finished so that going back does not return to this list.
            RollCallGoSchollActivity.startActivity(mContext, currentClassId, currentClassName, index);
            mContext.finish();
        });
    }

    @Override
    public void onSuccess(RollCallComfirmBean.DataBean bean, boolean status) {
        if (bean != null) {
            if (status) ok.setVisibility(View.VISIBLE);
            else ok.setVisibility(View.GONE);
            // Clearing first keeps repeated refreshes from duplicating names.
            list1.clear();
            list2.clear();
            List<RollCallComfirmBean.DataBean.ComfirmListBean> comfirmList = bean.getComfirmList();
            List<RollCallComfirmBean.DataBean.NotComfirmListBean> notComfirmList = bean.getNotComfirmList();
            // Each confirmed entry becomes an adapter item of type 1; a null or empty list simply
            // leaves list1 empty.
            if (comfirmList != null && comfirmList.size() > 0) {
                for (int i = 0; i < comfirmList.size(); i++) {
                    RollCallComfirmBean.DataBean.Bean4Adapter item = new RollCallComfirmBean.DataBean.Bean4Adapter();
                    item.setStudentName(comfirmList.get(i).getStudentName());
                    item.setType(1);
                    list1.add(item);
                }
            }
            adapter1.notifyDataSetChanged();
            // Unconfirmed entries become type 0 items, and adapter2 is notified even when nothing
            // was added, so stale rows are cleared.
            if (notComfirmList != null && notComfirmList.size() > 0) {
                for (int i = 0; i < notComfirmList.size(); i++) {
                    RollCallComfirmBean.DataBean.Bean4Adapter item = new RollCallComfirmBean.DataBean.Bean4Adapter();
                    item.setStudentName(notComfirmList.get(i).getStudentName());
                    item.setType(0);
                    list2.add(item);
                }
            }
            adapter2.notifyDataSetChanged();
            // The counts come from the rebuilt lists, so 20 confirmed and 5 unconfirmed students
            // read "(20)" and "(5)", and the summary line repeats the 20.
            tips1.setText("已确认前往学校的学生(" + list1.size() + ")");
            tips2.setText("未确认前往学校的学生(" + list2.size() + ")");
            comformTip.setText("【象牙塔平台】截止目前本班已经有"+list1.size()+"位家长确认孩子前往学校");
        }
    }

    @Override
    public void onFailedPushMessage(String msg) {

    }

    @Override
    public void onSuccessPushMessage(String msg) {

    }


}
