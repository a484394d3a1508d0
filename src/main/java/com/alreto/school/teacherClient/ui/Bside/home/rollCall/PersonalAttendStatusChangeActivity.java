/*
 * Lets a teacher change one student's attendance status and, if a phone number was passed, call
 * it. A caller opens it through startActivityForResult with the record uuid, student name, phone
 * and current status code. initView reads those extras, preselects the matching radio button and
 * builds the hint. The radio group keeps selectStatus in step with the user's choice. After a
 * confirm dialog, the ok button sends selectStatus to ServerApi.updateAbnormalStudent and returns
 * RESULT_OK on success.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DialogUtil;
import com.alreto.school.teacherClient.ui.h_base.utils.PhoneUtil;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人考勤异常状态修改
 */
public class PersonalAttendStatusChangeActivity extends BaseActivity {
    @BindView(R.id.status_deal_hint)
    TextView statusDealHint;
    @BindView(R.id.cd)
    RadioButton cd;
    @BindView(R.id.kk)
    RadioButton kk;
    @BindView(R.id.qj)
    RadioButton qj;
    @BindView(R.id.zc)
    RadioButton zc;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.lxjz)
    TextView lxjz;
    @BindView(R.id.ok)
    TextView ok;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_attend_status_change);
    }
    /**
     * Status codes are 1 normal (zc), 2 leave (qj), 3 late (cd), 4 absent (kk) and 5 abnormal.
     * Passing -1 makes initView close the screen at once. The caller gets RESULT_OK back with
     * requestCode only after a successful update.
     */
    public static void startActivityForResult(Activity context, int requestCode, String uuid, String studentName, String phone, int status) {
        Intent intent = new Intent(context, PersonalAttendStatusChangeActivity.class);
        intent.putExtra("titleName", "修改考勤状态");
        intent.putExtra("uuid", uuid);
        intent.putExtra("studentName", studentName);
        intent.putExtra("phone", phone);
        intent.putExtra("status", status);
        context.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void loadData() {

    }

    public static final int REQUEST_CODE_CALL_PHONE = 0x1;
    String uuid;
    int currentStatus;
    String studentName;
    String phone;
    /**
     * Code to submit. 0, the field default, means nothing is chosen: it stays 0 when currentStatus
     * is outside 1–5, and the ok handler then refuses to submit.
     */
    int selectStatus;

    @Override
    protected void initView() {

        // Must come first, because every view field used below stays null until bind fills it.
        ButterKnife.bind(this);
        uuid = getIntent().getStringExtra("uuid");
        studentName = getIntent().getStringExtra("studentName");
        phone = getIntent().getStringExtra("phone");
        currentStatus = getIntent().getIntExtra("status", -1);
        // -1 is also the getIntExtra default, so a missing status ends the screen as well. The
        // return stops the rest of initView from running on a finishing activity.
        if (currentStatus==-1){
            finish();
            return;
        }
        String name = "";
        // For example, 3 checks cd, sets name to 迟到 and selectStatus to 3. Status 5 has a label
        // but no radio button, so nothing is checked, yet selectStatus is 5 until another button
        // is chosen.
        switch (currentStatus) {
            case 1:
                rg.check(R.id.zc);
                name = "正常";
                selectStatus = 1;
                break;
            case 2:
                rg.check(R.id.qj);
                name = "请假";
                selectStatus = 2;
                break;
            case 3:
                rg.check(R.id.cd);
                name = "迟到";
                selectStatus = 3;
                break;
            case 4:
                rg.check(R.id.kk);
                name = "旷课";
                selectStatus = 4;
                break;
            case 5:
                name = "异常";
                selectStatus = 5;
        }
        // The hint names the old status and includes the student's name only when one was passed.
        if (TextUtils.isEmpty(studentName))
            statusDealHint.setText("将\"" + name + "\"修改为以下");
        else statusDealHint.setText("将" + studentName + "的\"" + name + "\"修改为以下");
        // Attached after the initial check, so it does not fire for the preselected button. On
        // each later choice it turns the chosen text white, resets the other three to #333333 and
        // records the matching code.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.zc:
                    zc.setTextColor(Color.WHITE);
                    kk.setTextColor(Color.parseColor("#333333"));
                    cd.setTextColor(Color.parseColor("#333333"));
                    qj.setTextColor(Color.parseColor("#333333"));
                    selectStatus = 1;
                    break;
                case R.id.kk:
                    kk.setTextColor(Color.WHITE);
                    cd.setTextColor(Color.parseColor("#333333"));
                    zc.setTextColor(Color.parseColor("#333333"));
                    qj.setTextColor(Color.parseColor("#333333"));
                    selectStatus = 4;
                    break;
                case R.id.qj:
                    qj.setTextColor(Color.WHITE);
                    kk.setTextColor(Color.parseColor("#333333"));
                    zc.setTextColor(Color.parseColor("#333333"));
                    cd.setTextColor(Color.parseColor("#333333"));
                    selectStatus = 2;
                    break;
                case R.id.cd:
                    cd.setTextColor(Color.WHITE);
                    kk.setTextColor(Color.parseColor("#333333"));
                    zc.setTextColor(Color.parseColor("#333333"));
                    qj.setTextColor(Color.parseColor("#333333"));
                    selectStatus = 3;
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectStatus == 0) {
                    ToastHelper.showShortToast("请选择考勤状态");
                    return;
                }
                DialogUtil.showConfirmDialog(mContext, "确认修改考勤状态？", (dialog, which) -> {
                    showProgressDialog(getString(R.string.progress_dialog_submit_message));
                    // The code is sent as a string; for example, 4 becomes "4".
                    ServerApi.updateAbnormalStudent(PersonalAttendStatusChangeActivity.this, uuid, selectStatus + "", "").subscribe(new BaseObserver<BaseDataResult>() {
                        @Override
                        public void onNext(BaseDataResult result) {
                            // setResult runs before finish so the caller sees RESULT_OK. On a
                            // false result the screen stays open. In both cases the server's msg
                            // is toasted and the progress dialog is dismissed.
                            if (result.result){
                                setResult(RESULT_OK);
                                finish();
                            }
                            ToastHelper.showShortToast(result.msg);
                            dismissProgressDialog();
                        }

                        @Override
                        protected void onErrorResult(String errMsg) {
                            // After the base handling, only the progress dialog is closed;
                            // selectStatus is kept, so the user can confirm again.
                            super.onErrorResult(errMsg);
                            dismissProgressDialog();
                        }
                    });
                });
            }
        });

        // With no phone the contact button is hidden; the click check below still covers an empty
        // number.
        if (TextUtils.isEmpty(phone))lxjz.setVisibility(View.GONE);
        lxjz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showShortToast("未获取到有效联系方式");
                    return;
                }
                RxPermissions rxPermissions = new RxPermissions(PersonalAttendStatusChangeActivity.this);
                // CALL_PHONE is requested at click time. The dialer opens only when the permission
                // is granted; a denial does nothing.
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    PhoneUtil.startCellPhoneDialActivity((Activity) mContext, REQUEST_CODE_CALL_PHONE, phone);
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destruction, whether or not an update was made.
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.ROLL_CALL_ABNORMAL_STU_DEAL_OK));
    }
}
