/*
 * Shows one student's in/out school handover records for today and lets the teacher switch the
 * student's in/out state by hand. onCreate builds the views, then initData reads the intent extras
 * (studentId, img, stuname, classname) and asks the presenter for today's records. Those records
 * arrive in onSuccess and fill the list shared with the adapter. checkDevice runs alongside and
 * sets hasDevice, which is sent with the manual save. After a successful save,
 * onSuccessSaveDutyByTeacher flips the local inoutstatus, reloads the records and posts EventBus
 * events so other screens refresh their in/out lists and counts.
 */
package com.alreto.school.teacherClient.ui.Bside.home.inoutSchool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.InOutDetailItemAdapter;
import com.alreto.school.teacherClient.bean.InOutSchoolBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.presenter.ImpInOutSchoolDetail;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendancePersonalDetailActivity;
import com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult;
import com.alreto.school.teacherClient.ui.patrolentry.NoPicEntryActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.RoundImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InOutSchoolDetailActivity extends BaseUiActivity implements Init, IAPI.InOutSchoolDetail {
    private ImageView back;
    private TextView upload;
    private RecyclerView recyclerView;
    private InOutDetailItemAdapter adapter;
    private Button deail, saveDutyByTeacher;
    private TextView name, classname;
    private RoundImageView icon;
    private TextView history;
    private List<InOutSchoolBean> list = new ArrayList<>();
    private ImpInOutSchoolDetail presenter;
    private String theDate = "";
    /**
     * Current in/out state from the intent, defaulting to 0. It picks the confirm dialog label and
     * the status sent on save, and it is flipped locally after each successful save.
     */
    private int inoutstatus;

    /**
     * Flag sent with every manual save. It stays "" until checkDevice gets a reply, so a save made
     * before that reply sends an empty string.
     */
    private String hasDevice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_school_detail);
        setTitle("家校交接详情");
        initView();
        initData();
        initListener();

        checkDevice(this);

    }

    /**
     * Asks the server whether an IoT device exists and records the answer in hasDevice. Only a
     * successful result with code 1 clears it to ""; any other code, a false result or a null bean
     * sets "1". On a network or server error, a dialog offers a retry, which calls this method
     * again, or an exit, which closes the activity.
     */
    public void checkDevice(Activity activity) {
        ServerApi.getIsExistIot(activity)
                .subscribe(new Observer<MsgBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean msgBean) {
                        if (msgBean != null && msgBean.isResult()) {
                            if (msgBean.getCode() == 1) {
                                hasDevice = "";
                            } else {
                                hasDevice = "1";
                            }
                        } else if (msgBean != null && !msgBean.isResult()) {
                            hasDevice = "1";
                        } else {
                            hasDevice = "1";
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(InOutSchoolDetailActivity.this);
                        builder.setMessage("加载信息失败，请您重新尝试");
                        builder.setIcon(R.mipmap.icon);

                        builder.setPositiveButton("重新加载", (dialogInterface, i) -> {
                            checkDevice(InOutSchoolDetailActivity.this);
                        });
                        builder.setNegativeButton("退出", (dialogInterface, i) -> {
                            finish();
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initView() {
        inoutstatus = getIntent().getIntExtra("inoutstatus", 0);
        LogUtils.e("x", inoutstatus + "------<<<<");
        back = findViewById(R.id.back);
        upload = findViewById(R.id.xcsb);
        recyclerView = findViewById(R.id.list);
        deail = findViewById(R.id.detal);
        saveDutyByTeacher = findViewById(R.id.saveDutyByTeacher);
        name = findViewById(R.id.name);
        classname = findViewById(R.id.classes);
        icon = findViewById(R.id.icon);
        history = findViewById(R.id.history);
    }

    @Override
    public void initData() {
        presenter = new ImpInOutSchoolDetail(this);
        // The layout supplies its own back button, so the base toolbar is hidden.
        mToolbar.setVisibility(View.GONE);
        adapter = new InOutDetailItemAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_view4inoutschool);
        Glide.with(this).load(getIntent()
                .getStringExtra("img"))
                .apply(new RequestOptions()
                        .error(R.mipmap.icon))
                .into(icon);
        // Today's date is fixed once at creation, and onRefreshInout reuses it. A screen left open
        // past midnight therefore keeps querying the earlier day.
        theDate = DateTimeUtil.getDateTime("yyyy-MM-dd");
        // The progress dialog is closed by whichever callback the presenter calls: onSuccess,
        // onFailedLoad or onFailed.
        showProgressDialog("加载中...");
        presenter.getData(getIntent().getStringExtra("studentId"), theDate, this);
        name.setText(getIntent().getStringExtra("stuname"));
        classname.setText(getIntent().getStringExtra("classname"));

    }

    /**
     * Reloads the same student and date as initData. It is used after a successful save so the new
     * record appears.
     */
    public void onRefreshInout() {
        showProgressDialog("加载中...");
        presenter.getData(getIntent().getStringExtra("studentId"), theDate, this);
    }

    @Override
    public void initListener() {
        deail.setOnClickListener(v -> {
            // A missing phone extra gives a toast instead of the call dialog.
            if (getIntent().getStringExtra("phone") == null) {
                Toast.makeText(this, "未加载到电话", Toast.LENGTH_SHORT).show();
            } else {
                DialogUtil.callDialog(this, getIntent().getStringExtra("phone"));
            }
        });
        saveDutyByTeacher.setOnClickListener(v -> {
            String saveDutyByTeacherStr = "";
            // The dialog label comes from inoutstatus. States 0, 2 and 3 offer "已进校", and any
            // other value, such as 1, offers "已出校".
            if (inoutstatus == 0 || inoutstatus == 2 || inoutstatus == 3) {
                saveDutyByTeacherStr = "已进校";
            } else {
                saveDutyByTeacherStr = "已出校";
            }
            ChangeInOutDialog dialog = new ChangeInOutDialog(mContext, saveDutyByTeacherStr);
            dialog.setOnClickListener(v1 -> {
                dialog.dismiss();
                showProgressDialog(getString(R.string.progress_dialog_submit_message));
                String studentId = getIntent().getStringExtra("studentId");
                // Only 1 maps to status 1. States 0, 2 and 3, and any other value, send 0. For
                // example, inoutstatus 3 shows "已进校" and submits status 0.
                int status = 0;
                if (inoutstatus == 0) {
                    status = 0;
                } else if (inoutstatus == 1) {
                    status = 1;
                }
                presenter.saveDutyByTeacher(this, studentId, status, hasDevice);
            });
            // The confirm dialog pops up from the bottom edge of the window.
            dialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        });
        upload.setOnClickListener(v -> startActivity(new Intent(mContext, NoPicEntryActivity.class)));
        back.setOnClickListener(l -> this.finish());
        history.setOnClickListener(v -> {
            Intent intent = new Intent(this, WorkAttendancePersonalDetailActivity.class);
            intent.putExtra("studentId", getIntent().getStringExtra("studentId"));
            intent.putExtra("currentImg", getIntent().getStringExtra("img"));
            intent.putExtra("currentName", name.getText().toString());
            intent.putExtra("from", "InOut");
            startActivity(intent);
        });
    }

    @Override
    public void onSuccess(List<InOutSchoolBean> tips) {
        dismissProgressDialog();
        // A null or empty result leaves the previous rows in place, so the empty view shows only
        // if the list was never filled.
        if (tips != null && tips.size() > 0) {
            list.clear();
            list.addAll(tips);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessSaveDutyByTeacher(BaseDataResult baseDataResult) {
        // The server message is shown whether or not the save succeeded.
        ToastHelper.showShortToast(baseDataResult.msg);
        if (baseDataResult.result) {

            // The local state is flipped to match the save just made, so the next dialog label and
            // status are correct without reopening the screen. For example, 2 becomes 1, so the
            // next tap offers "已出校" and sends 1. Values outside 0 to 3 are left unchanged.
            if (inoutstatus == 0) {
                inoutstatus = 1;
            } else if (inoutstatus == 1) {
                inoutstatus = 0;
            } else if (inoutstatus == 2) {
                inoutstatus = 1;
            } else if (inoutstatus == 3) {
                inoutstatus = 1;
            }

            onRefreshInout();
            // Screens listening for these events rebuild the in and out lists for this classId,
            // then recount both totals.
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_IN_SCHOOL, getIntent().getStringExtra("classId")));
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_OUT_SCHOOL, getIntent().getStringExtra("classId")));
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.GET_IN_SCHOOL_NUM));
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.GET_OUT_SCHOOL_NUM));
        }
        // The progress dialog is closed on both the success and failure branches.
        dismissProgressDialog();
    }

    @Override
    public void onFailedLoad(String tips) {
        // Load failures only close the progress dialog and show no message, unlike onFailed.
        dismissProgressDialog();
    }

    @Override
    public void onFailed(String tips) {
        dismissProgressDialog();
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }
}
