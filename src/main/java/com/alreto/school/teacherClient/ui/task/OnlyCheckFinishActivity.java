/*
 * Shows the read-only details of a finished special check task. initView reads the "taskid" intent
 * extra and binds the text views. getDate then asks ServerApi.taskonlycheckInfo for that task and
 * fills the views from the returned team info. The order in onCreate matters, since getDate uses
 * both the taskid and the views that initView sets up. A network error only dismisses the progress
 * dialog and shows a retry toast.
 */
package com.alreto.school.teacherClient.ui.task;

import android.os.Bundle;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.OnlycheckInfo;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;

public class OnlyCheckFinishActivity extends BaseUiActivity {

    private TextView taskType,taskname,taskRequest,creattime,finishtime,checkInfo,checkResult,checkproject;
    /**
     * Read from the "taskid" extra in initView and passed to the details request.
     */
    private String taskid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_onlycheck_finish);
        initBackToolBar();
        setTitle("专属检查详情");
        setCenterText("专属检查详情");
        initView();
        getDate();
    }
    private void initView(){
        taskid=getIntent().getStringExtra("taskid");
        taskType=findViewById(R.id.taskType);
        taskname=findViewById(R.id.taskname);
        taskRequest=findViewById(R.id.taskRequest);
        creattime=findViewById(R.id.creattime);
        finishtime=findViewById(R.id.finishtime);
        checkInfo=findViewById(R.id.checkInfo);
        checkResult=findViewById(R.id.checkresult);
        checkproject=findViewById(R.id.checkproject);

    }
    private void getDate() {
        showProgressDialog("正在加载");
        ServerApi.taskonlycheckInfo(taskid,this).subscribe(new BaseSubscriber<OnlycheckInfo>() {
            @Override
            public void onNext(OnlycheckInfo info) {
                dismissProgressDialog();
                // When the result flag is false nothing is filled, so the labels keep their layout
                // defaults.
                if (info.isResult()) {
                    OnlycheckInfo.TeamInfoBean teamInfoBeans=info.getTeamInfo();
                    taskType.setText(teamInfoBeans.getWorkTypeName());
                    taskname.setText(teamInfoBeans.getTeamWorkName());
                    taskRequest.setText(teamInfoBeans.getDemand());
                    creattime.setText(teamInfoBeans.getCreateDate());
                    finishtime.setText(teamInfoBeans.getPlanDate());
                    // toString is called on the rectification detail, the result and the
                    // description, unlike the plain string fields above.
                    checkInfo.setText(teamInfoBeans.getRectifyDetail().toString());
                    // A result whose string form is "0" reads as all normal, and any other value,
                    // e.g. "1", reads as needing rectification; 0 and 1 are the values
                    // OnlyCheckUnfinishActivity sends as its check result.
                    if (teamInfoBeans.getResult().toString().equals("0")){
                        checkResult.setText("一切正常");
                    }else checkResult.setText("需要整改");

                    checkInfo.setText(teamInfoBeans.getRectifyDetail().toString());
                    checkproject.setText(teamInfoBeans.getRectifyDescription().toString());
                }
            }
            @Override
            public void onError(Throwable e) {
                // Unlike the success path, nothing is filled here; the screen keeps whatever the
                // views already held.
                super.onError(e);
                dismissProgressDialog();
                ToastHelper.showShortToast(OnlyCheckFinishActivity.this,"网络错误请重试！");
            }
        });
    }
}
