/*
 * Shows an unfinished special check task and lets the user submit its result. initView reads the
 * "taskid" extra, binds the views and wires the radio group and the submit button. getDate then
 * loads the task details from ServerApi.taskonlycheckInfo into read-only labels. The radio group
 * keeps checkResult at 0 or 1, and submitting sends it with the two edited texts to
 * ServerApi.taskonlycheckUpdate, closing the screen only when the server reports success.
 */
package com.alreto.school.teacherClient.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.OnlyCheckUpdate;
import com.alreto.school.teacherClient.bean.OnlycheckInfo;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;

public class OnlyCheckUnfinishActivity extends BaseUiActivity implements RadioGroup.OnCheckedChangeListener{

    private TextView taskType,taskname,taskRequest,creattime,finishtime,submit_btn;
    private EditText edit_detail,edit_project;
    /**
     * Result sent on submit: 0 for radioBtn1 and 1 for radioBtn2; it starts at 0, so submitting
     * without touching the radio group sends "0".
     */
    private int checkResult=0;
    private String taskid;
    private RadioGroup radioGroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_onlycheck_unfinish);
        initBackToolBar();
        setTitle("专属检查详情");
        setCenterText("专属检查详情");
        initView();
        // getDate must follow initView, since it needs taskid and the bound labels.
        getDate();
    }

    private void initView(){
        taskid=getIntent().getStringExtra("taskid");
        taskType=findViewById(R.id.taskType);
        taskname=findViewById(R.id.taskname);
        taskRequest=findViewById(R.id.taskRequest);
        creattime=findViewById(R.id.creattime);
        finishtime=findViewById(R.id.finishtime);
        submit_btn=findViewById(R.id.submit_btn);
        edit_detail=findViewById(R.id.edit_detail);
        edit_project=findViewById(R.id.edit_project);
        radioGroup=findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold non-blank text after trimming; whitespace-only input stops
                // here with a toast before any request is made.
                if (TextUtils.isEmpty(edit_detail.getText().toString().trim())) {
                    ToastHelper.showShortToast(OnlyCheckUnfinishActivity.this, "请填写检查详情！");
                    return;
                }
                if (TextUtils.isEmpty(edit_project.getText().toString().trim())) {
                    ToastHelper.showShortToast(OnlyCheckUnfinishActivity.this, "请填写项目整改！");
                    return;
                }
                showProgressDialog("正在提交");
                // The texts are sent untrimmed, as typed, and checkResult is sent as a string,
                // e.g. 1 becomes "1".
                ServerApi.taskonlycheckUpdate(taskid,edit_project.getText().toString(),checkResult+"",edit_detail.getText().toString(),OnlyCheckUnfinishActivity.this)
                        .subscribe(new BaseSubscriber<OnlyCheckUpdate>() {
                    @Override
                    public void onNext(OnlyCheckUpdate info) {
                        // Any response shows the server's message; the screen closes only when
                        // its result flag is set.
                        dismissProgressDialog();
                        ToastHelper.showShortToast(OnlyCheckUnfinishActivity.this, info.getMsg());
                        if (info.isResult()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen stays open on failure, so the user can submit again with the
                        // same input.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastHelper.showShortToast(OnlyCheckUnfinishActivity.this, "提交失败，请重试！");
                    }
                });
            }
        });
    }
    private void getDate() {
        showProgressDialog("正在加载");
        ServerApi.taskonlycheckInfo(taskid,this).subscribe(new BaseSubscriber<OnlycheckInfo>() {
            @Override
            public void onNext(OnlycheckInfo info) {
                dismissProgressDialog();
                // When the result flag is false the labels keep their layout defaults, but the
                // form stays usable.
                if (info.isResult()) {
                    OnlycheckInfo.TeamInfoBean teamInfoBeans=info.getTeamInfo();
                    taskType.setText(teamInfoBeans.getWorkTypeName());
                    taskname.setText(teamInfoBeans.getTeamWorkName());
                    taskRequest.setText(teamInfoBeans.getDemand());
                    creattime.setText(teamInfoBeans.getCreateDate());
                    finishtime.setText(teamInfoBeans.getPlanDate());
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastHelper.showShortToast(OnlyCheckUnfinishActivity.this,"网络错误请重试！");
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves checkResult at its previous value.
        switch (checkedId){
            case R.id.radioBtn1:
                checkResult=0;
                break;
            case R.id.radioBtn2:
                checkResult=1;
                break;
        }
    }
}
