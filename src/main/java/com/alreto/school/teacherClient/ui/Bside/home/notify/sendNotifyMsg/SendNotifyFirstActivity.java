/*
 * Older first step of choosing notification targets: loads a list of units through ImpSendNotify
 * and shows it with a title picked from the "type" Intent extra. A static instance field points at
 * the live activity so that SendNotifyFinalActivity can close it after the user confirms.
 * Pull-to-refresh repeats the same load, and results arrive through onSuccess.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify.sendNotifyMsg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.SendNotifyFirstAdapter;
import com.alreto.school.teacherClient.bean.SendNotifyObjBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpSendNotify;
import com.alreto.school.teacherClient.ui.BaseUiActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SendNotifyFirstActivity extends BaseUiActivity implements Init, IAPI.SendNotify {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private SendNotifyFirstAdapter adapter;
    private List<SendNotifyObjBean.DataBean> dataList = new ArrayList<>();
    private ImpSendNotify p;
    private String type = "";
    /**
     * Set in onCreate and cleared in onDestroy; it is read from other screens, so it must not
     * outlive the activity.
     */
    public static SendNotifyFirstActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notify_first);
        ButterKnife.bind(this);
        instance = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when it still points at this activity, so destroying an older
        // instance does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        adapter = new SendNotifyFirstAdapter(dataList, this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);

        mToolbar.setVisibility(View.GONE);

        p = new ImpSendNotify(this);

        getData();

    }

    private void getData() {
        // The "type" extra must be present; a null value would make the equals calls throw. Any
        // value other than "school", "edu" or "parent" loads nothing and leaves the title
        // unchanged.
        type = getIntent().getStringExtra("type");
        if (type.equals("school")) {
            p.getSelectInfo(this);
            title.setText("选择学校所属教育局");
        }
        if (type.equals("edu")) {
            p.getSelectInfo(this);
            title.setText("选择所属教育局");
        }
        if (type.equals("parent")) {
            p.getSelectInfo(this);
            title.setText("选择学生家长班级");
        }
    }

    @Override
    public void initListener() {

        back.setOnClickListener(v -> finish());

        swipe.setOnRefreshListener(() -> {
            getData();
            // The spinner is stopped right after the request is sent, not when the data arrives.
            swipe.setRefreshing(false);
        });

    }

    @Override
    public void onSuccess(List<SendNotifyObjBean.DataBean> list) {
        // An empty or null result keeps the rows already shown rather than clearing them.
        if (list != null && list.size() > 0) {
            dataList.clear();
            dataList.addAll(list);

            adapter.notifyDataSetChanged();
        }
    }
}
