/*
 * Lets the user change one student's attendance status and submit it, with side actions to phone a
 * contact or go back. The screen reads its display text, student ID, time, phone and type from
 * intent extras. A radio group picks one of four status codes into the stutas field and recolours
 * the buttons. The ok button asks for confirmation, after which sendData passes that code to the
 * presenter with this activity as the callback. The presenter reports back through onSuccessSend,
 * which returns result code 100 and closes the screen, or through onFailedSend, which only shows
 * the message.
 */
package com.alreto.school.teacherClient.ui.Bside.home.workAttendance;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.TaskGridAdapter;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpWorkAttendanceUpload;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolentry.NoPicEntryActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DialogUtil;

public class WorkAttendanceUploadActivity extends BaseUiActivity implements Init, IAPI.WorkAttendanceUpload {
    private ImageView back;
    private TextView title;
    private TextView ycsb;
    private TextView lxjz;
    private TextView statusDealHint;
    private TextView ok;

    //选择框
    private RadioGroup rg;
    private RadioButton cd;
    private RadioButton qj;
    private RadioButton kk;
    private RadioButton zc;
    private ImpWorkAttendanceUpload presenter;

    /**
     * Status code sent on submit. Each radio branch overwrites it: cd sets "9", kk "5", qj "7" and
     * zc "8".
     */
    private String stutas = "8"; //默认正常

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_attendance_upload);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        mToolbar.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        ycsb = (TextView) findViewById(R.id.add);
        lxjz = (TextView) findViewById(R.id.lxjz);
        statusDealHint = findViewById(R.id.status_deal_hint);
        ok = (TextView) findViewById(R.id.ok);

        rg = (RadioGroup) findViewById(R.id.rg);
        cd = (RadioButton) findViewById(R.id.cd);
        qj = (RadioButton) findViewById(R.id.qj);
        kk = (RadioButton) findViewById(R.id.kk);
        zc = (RadioButton) findViewById(R.id.zc);

        // The change listener is not attached until initListener, so checking zc here does not run
        // it. Its white text must therefore be set by hand to match what the listener's branches
        // do.
        zc.setChecked(true);
        zc.setTextColor(Color.WHITE);
    }

    @Override
    public void initData() {
        setTitle("考勤异常上报");
        presenter = new ImpWorkAttendanceUpload(this);
        String stuName = getIntent().getStringExtra("stuName");
        // Title priority: a non-empty title extra wins. Otherwise a fixed heading is used when
        // there is no student name, and when there is one, the name followed by a fixed suffix.
        if (getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").equals("")) {
            title.setText(getIntent().getStringExtra("title"));
        } else if (TextUtils.isEmpty(stuName)) {
            title.setText("考勤处理");
        } else {
            title.setText(stuName + "的考勤处理");
        }

        if (TextUtils.isEmpty(stuName)) {
            statusDealHint.setText("将\"异常\"修改为以下");
        } else {
            statusDealHint.setText("将" + stuName + "的\"异常\"修改为以下");
        }
        ycsb.setText("异常上报");
        // The add view is reused as ycsb, given its label and hidden here.
        ycsb.setVisibility(View.GONE);

    }

    @Override
    public void initListener() {

        // Each branch turns the chosen button's text white, resets the other three to #333333 and
        // stores that button's status code. An ID not listed changes nothing.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.cd:
                    cd.setTextColor(Color.WHITE);
                    kk.setTextColor(Color.parseColor("#333333"));
                    zc.setTextColor(Color.parseColor("#333333"));
                    qj.setTextColor(Color.parseColor("#333333"));
                    stutas = "9";
                    break;
                case R.id.kk:
                    kk.setTextColor(Color.WHITE);
                    cd.setTextColor(Color.parseColor("#333333"));
                    zc.setTextColor(Color.parseColor("#333333"));
                    qj.setTextColor(Color.parseColor("#333333"));
                    stutas = "5";
                    break;
                case R.id.qj:
                    qj.setTextColor(Color.WHITE);
                    kk.setTextColor(Color.parseColor("#333333"));
                    zc.setTextColor(Color.parseColor("#333333"));
                    cd.setTextColor(Color.parseColor("#333333"));
                    stutas = "7";
                    break;
                case R.id.zc:
                    zc.setTextColor(Color.WHITE);
                    kk.setTextColor(Color.parseColor("#333333"));
                    cd.setTextColor(Color.parseColor("#333333"));
                    qj.setTextColor(Color.parseColor("#333333"));
                    stutas = "8";
                    break;
            }
        });

        back.setOnClickListener(v -> {
            finish();
        });
        // Submission happens only from the dialog's confirm button, which dismisses the dialog
        // first and then sends whatever code stutas holds at that moment. Cancel only dismisses.
        ok.setOnClickListener(v -> {
            //提示改变考勤状态
            DialogUtil.showIOSDialog(WorkAttendanceUploadActivity.this, "提交数据", "您是否要提交修改学生异常状态？", "取消", v1 -> DialogUtil.dismiss(), "确认", v12 -> {
                DialogUtil.dismiss();
                sendData(stutas);
            });
        });

        lxjz.setOnClickListener(v -> {

            // CALL_PHONE is requested on every click; RxPermissions emits true when it is granted,
            // and that value picks one of two paths.
            RxPermissions rxPermissions = new RxPermissions(WorkAttendanceUploadActivity.this);
            rxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // A missing phone extra stops here with a toast, so callDialog never
                            // receives null.
                            if (getIntent().getStringExtra("phone") == null) {
                                Toast.makeText(WorkAttendanceUploadActivity.this, "未加载到电话", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            DialogUtil.callDialog(WorkAttendanceUploadActivity.this, getIntent().getStringExtra("phone"));


                        } else {
                            // When permission is refused, the dialog's button opens the app
                            // settings through AppTools.openSetting so the user can grant it by
                            // hand.
                            DialogUtil.showMyDialog(getApplicationContext(), "权限未打开", "拨打电话权限未开启，请在设置里面开启此权限", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppTools.openSetting(getApplicationContext());
                                    DialogUtil.dismiss();
                                }
                            });
                        }
                    });


        });
        ycsb.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, NoPicEntryActivity.class);
            // Starts NoPicEntryActivity with an empty string under the TaskGridAdapter.gridUuid
            // key.
            intent.putExtra(TaskGridAdapter.gridUuid, "");
            startActivity(intent);
        });

    }

    /**
     * Requires a type extra: "1" sends mode "1" and any other value sends "2". The student ID and
     * time extras are forwarded unchanged together with the chosen status.
     */
    private void sendData(String status) {
        if (getIntent().getStringExtra("type").equals("1")) {
            presenter.handleDutyException(
                    getIntent().getStringExtra("stuId"),
                    getIntent().getStringExtra("time"), status, "1", WorkAttendanceUploadActivity.this);
        } else {
            presenter.handleDutyException(
                    getIntent().getStringExtra("stuId"),
                    getIntent().getStringExtra("time"), status, "2", WorkAttendanceUploadActivity.this);
        }
    }

    @Override
    public void onSuccessSend(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Result code 100 tells the calling screen that the status was changed before this one
        // closes.
        setResult(100);
        finish();
    }

    @Override
    public void onFailedSend(String ex) {
        // The screen stays open with the current choice, so the user can submit again.
        Toast.makeText(this, ex, Toast.LENGTH_SHORT).show();
    }
}
