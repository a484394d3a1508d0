/*
 * Shows, for one class, which students' parents have confirmed their child got home safely and
 * which have not, and lets the teacher send parents a one-tap query. onCreateView reads the class
 * id and name from the arguments, then runs initView, initData and initListener in that order,
 * since each later step uses the views or presenter set up before it. initData asks the presenter
 * for the arrival lists, and the answer comes back through onSuccess, which rebuilds two backing
 * lists and refreshes two grid adapters. The button sends the query through the same presenter,
 * whose result arrives at onSuccessPushMessage or onFailedPushMessage, both of which close the
 * progress dialog.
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
import android.widget.Toast;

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
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RollCallGoHomeFragment extends Fragment implements InitFragment, IAPI.RollCallGoSchoolGoHome {
    private Activity mContext;
    private Button ok;
    private RecyclerView recycle1,recycle2;
    private SwipeRefreshLayout refreshLayout;
    private TextView tipsBz, tips1, tips2, comformTip, classInfo,title;
    private ProgressDialog dialog;
    /**
     * These default to empty strings, but if arguments exist without a key, Bundle.getString
     * returns null, and that null is passed to the presenter and concatenated into the class
     * label.
     */
    private String currentClassId = "", currentClassName = "";
    private ImpRollCallGoSchoolGoHome presenter;
    private RollCallGoSchoolGoHomeAdapter adapter1, adapter2;
    /**
     * list1 holds confirmed students (type 1) for adapter1, and list2 holds unconfirmed ones (type
     * 0) for adapter2. Both are handed to the adapters once in initData, so onSuccess clears and
     * refills these same objects rather than assigning new lists.
     */
    private List<RollCallComfirmBean.DataBean.Bean4Adapter> list1 = new ArrayList<>();
    private List<RollCallComfirmBean.DataBean.Bean4Adapter> list2 = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept as the context for the dialog, layout managers, presenter
        // calls and toasts.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_roll_call_go_school_home, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentClassId = bundle.getString("classID");
            currentClassName = bundle.getString("className");
        }
        // initData needs the views found by initView, and initListener needs the presenter and
        // dialog created in initData, so this order must be kept.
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
        // The class name is followed directly by today's date in a year-month-day pattern, with no
        // separator between them.
        classInfo.setText(currentClassName + DateTimeUtil.getDateTime("yyyy年MM月dd日"));
        presenter = new ImpRollCallGoSchoolGoHome(this);
        ok.setText("一键询问孩子是否安全到家");

        dialog = new ProgressDialog(mContext);
        dialog.setMessage("发送中...");
        adapter1 = new RollCallGoSchoolGoHomeAdapter(list1);
        // Each grid has four columns, so 9 names lay out as rows of 4, 4 and 1.
        recycle1.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycle1.setAdapter(adapter1);
        adapter2 = new RollCallGoSchoolGoHomeAdapter(list2);
        recycle2.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycle2.setAdapter(adapter2);
        // This is the initial load; the presenter delivers its result to onSuccess.
        presenter.getArrivedHomeStudentInfo(currentClassId, mContext);
    }

    @Override
    public void initListener() {
        // Pull-to-refresh repeats the same request, and the spinner is stopped as soon as the
        // request is issued rather than when onSuccess arrives.
        refreshLayout.setOnRefreshListener(() -> {
            presenter.getArrivedHomeStudentInfo(currentClassId, mContext);
            refreshLayout.setRefreshing(false);
        });
        // The dialog is shown before sending and is dismissed in both push callbacks.
        ok.setOnClickListener(v -> {
            dialog.show();
            presenter.sendPushMessage2Parent(currentClassId, mContext);
        });
    }

    @Override
    public void onSuccess(RollCallComfirmBean.DataBean bean, boolean clickable) {
        if (bean != null) {
            if (clickable) ok.setVisibility(View.VISIBLE);
            else ok.setVisibility(View.GONE);
            // Both lists are emptied first so that a refresh replaces the rows instead of
            // appending duplicates.
            list1.clear();
            list2.clear();
            List<RollCallComfirmBean.DataBean.ComfirmListBean> comfirmList = bean.getComfirmList();
            List<RollCallComfirmBean.DataBean.NotComfirmListBean> notComfirmList = bean.getNotComfirmList();
            // A null or empty list leaves its grid empty, but the adapter is still notified so old
            // rows disappear.
            if (comfirmList != null && comfirmList.size() > 0) {
                for (int i = 0; i < comfirmList.size(); i++) {
                    RollCallComfirmBean.DataBean.Bean4Adapter item = new RollCallComfirmBean.DataBean.Bean4Adapter();
                    item.setStudentName(comfirmList.get(i).getStudentName());
                    item.setType(1);
                    list1.add(item);
                }
            }
            adapter1.notifyDataSetChanged();
            if (notComfirmList != null && notComfirmList.size() > 0) {
                for (int i = 0; i < notComfirmList.size(); i++) {
                    RollCallComfirmBean.DataBean.Bean4Adapter item = new RollCallComfirmBean.DataBean.Bean4Adapter();
                    item.setStudentName(notComfirmList.get(i).getStudentName());
                    item.setType(0);
                    list2.add(item);
                }
            }
            adapter2.notifyDataSetChanged();
            tipsBz.setVisibility(View.VISIBLE);
            // The headers show the counts, so 12 confirmed and 3 unconfirmed students give "(12)"
            // and "(3)".
            tips1.setText("已确认前往安全到家的学生(" + list1.size() + ")");
            tips2.setText("未确认前往安全到家的学生(" + list2.size() + ")");
            comformTip.setText("【象牙塔平台】截止目前本班已经有"+list1.size()+"位家长确认孩子安全到家");
            // When every student is confirmed, there is no one left to ask, so the button is
            // greyed out and made non-clickable.
            if (list2.size() == 0) {
                ok.setClickable(false);
                ok.setBackgroundResource(R.drawable.button_gray_tri);
            }
        }
    }

    @Override
    public void onFailedPushMessage(String msg) {
        dialog.dismiss();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessPushMessage(String msg) {
        dialog.dismiss();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        ok.setBackgroundResource(R.drawable.button_gray_tri);
        ok.setClickable(false);
    }

}
