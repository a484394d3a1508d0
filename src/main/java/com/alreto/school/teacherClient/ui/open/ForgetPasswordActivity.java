/*
 * Password-reset screen where the user enters a phone number, an image captcha made on the device,
 * an SMS code and the new password twice. The captcha text is kept in getCode and checked against
 * the typed text before any request; a wrong entry redraws the image. Both the send-code and the
 * reset buttons go through hostAuth, which looks up the server for the phone, saves it as the
 * dynamic domain, and then calls sendYZM or resetPwd depending on its type string. Reset skips
 * that lookup when a cached https address exists for the phone. A progress dialog is shown before
 * the requests and dismissed when the last one answers or fails.
 */
package com.alreto.school.teacherClient.ui.open;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.YZM;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.CodeUtils;
import com.alreto.school.teacherClient.utils.CountDownTimerUtils;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetPasswordActivity extends BaseUiActivity implements View.OnClickListener {

    private TextView mYzmBtn;
    private EditText mYzmEdit;
    private EditText mPasconfim;
    private EditText mPas;
    private TextView mStartBtn;
    private EditText mPhone;
    /**
     * Set when an SMS code is requested; the reset step reads the number again on its own.
     */
    private String phoneNum;


    /**
     * newPas, confimPas and Yzm are read at submit time, and resetPwd uses these fields rather
     * than parameters, so they must be set before hostAuth or resetPwd runs.
     */
    private String newPas;
    private String confimPas;

    private String Yzm;

    private ImageView code_iv;
    /**
     * Holds the text of the captcha image shown right now; it is replaced each time a new bitmap
     * is drawn.
     */
    private String getCode = null;
    private EditText code_et;

    /**
     * Kept so it can be cancelled on destroy or replaced when another code is sent.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onDestroy() {
        // Stops the 60-second timer so it no longer updates mYzmBtn after the page closes.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
        initBackToolBar();
        setCenterText("找回密码");
    }

    private void initView() {
        mPhone = findViewById(R.id.phone);
        mYzmEdit = findViewById(R.id.yzmEdit);
        mYzmBtn = findViewById(R.id.yzmBtn);
        mYzmBtn.setOnClickListener(this);
        mPas = findViewById(R.id.pas);
        mPasconfim = findViewById(R.id.pasconfim);
        mStartBtn = findViewById(R.id.startBtn);
        mStartBtn.setOnClickListener(this);

        //文字验证码
        code_iv = (ImageView) findViewById(R.id.code_iv);
        code_iv.setOnClickListener(this);
        code_et = (EditText)findViewById(R.id.code_et);

        //验证码文字
        code_iv.setImageBitmap(CodeUtils.getInstance().createBitmap());
        getCode = CodeUtils.getInstance().getCode();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yzmBtn:

                phoneNum = mPhone.getText().toString();
                // The phone number is checked before the captcha, so a bad number never uses up a
                // captcha attempt.
                if (!AppTools.isMobileNO(phoneNum)) {
                    ToastHelper.showShortToast(getApplicationContext(), "请输入正确的手机号！");
                    return;
                }

                //获取文字验证码
                String codeStr = code_et.getText().toString().trim();

                // An empty captcha only shows a toast, and nothing is sent.
                if(codeStr==null||codeStr.equals("")){
                    ToastHelper.showShortToast(this,"请填文字写验证码！");
                }else {
                    // The check is an exact, case-sensitive String.equals. Any mismatch draws a
                    // fresh image, so each wrong guess gets a new captcha.
                    if(!codeStr.equals(getCode)){
                        ToastHelper.showShortToast(this,"文字验证码填写不正确！");

                        //重新发起一轮验证码
                        code_iv.setImageBitmap(CodeUtils.getInstance().createBitmap());
                        getCode = CodeUtils.getInstance().getCode();
                    }else {
                        // The dialog is dismissed either by a failure in hostAuth or by sendYZM's
                        // callbacks.
                        showProgressDialog("正在发送...");
                        hostAuth(phoneNum,"sendYZM");
                    }
                }

                break;
            case R.id.startBtn:
                String phoneNumber = mPhone.getText().toString();

                if (!AppTools.isMobileNO(phoneNumber)) {
                    ToastHelper.showShortToast(getApplicationContext(), "请输入正确的手机号!");
                    return;
                }

                //获取文字验证码
                String codeStr2 = code_et.getText().toString().trim();

                if(codeStr2==null||codeStr2.equals("")){
                    ToastHelper.showShortToast(mContext,"请填写文字验证码！");
                }else {
                    if(!codeStr2.equals(getCode)){
                        ToastHelper.showShortToast(mContext, "文字验证码填写不正确!");

                        //重新发起一轮验证码
                        code_iv.setImageBitmap(CodeUtils.getInstance().createBitmap());
                        getCode = CodeUtils.getInstance().getCode();
                    }else {

                        // The SMS code must be present before the passwords are checked.
                        if (TextUtils.isEmpty(mYzmEdit.getText())) {
                            ToastHelper.showShortToast(mContext, "请输入短信验证码!");
                            return;
                        }
                        newPas = mPas.getText().toString();
                        confimPas = mPasconfim.getText().toString();
                        Yzm = mYzmEdit.getText().toString();
                        // This rejects only when both fields are empty. One empty field is caught
                        // by the equality check below; for example, "" and "abc" are not equal and
                        // give the mismatch toast.
                        if (TextUtils.isEmpty(newPas) && TextUtils.isEmpty(confimPas)) {
                            ToastHelper.showShortToast(mContext, "请输入新密码!");
                            return;
                        }
                        if (!newPas.equals(confimPas)) {
                            ToastHelper.showShortToast(mContext, "两次新密码输入不一致!");
                            return;
                        }
                        showProgressDialog("正在加载");
                        // saveSthInfo in resetPwd stores this per-phone address. If it holds
                        // "https", resetPwd runs directly with a null DataBean, so no host values
                        // are saved again; otherwise the host is looked up first.
                        String sthInfo = sharedHelper.getSthInfo(mPhone.getText().toString());
                        if (sthInfo != null && !sthInfo.equals("")) {
                            if (sthInfo.contains("https")) {
                                LogUtils.e("LOGIN", "有缓存了---》login");
                                resetPwd(phoneNumber, null);
                            } else {
                                hostAuth(phoneNumber,"resetPWD");
                            }
                        } else {
                            LogUtils.e("LOGIN", "没有缓存了---》hostAuth");
                            hostAuth(phoneNumber,"resetPWD");
                        }
                    }
                }

                break;
            case R.id.code_iv:
                //验证码文字
                code_iv.setImageBitmap(CodeUtils.getInstance().createBitmap());
                getCode = CodeUtils.getInstance().getCode();

                break;
        }
    }


    /**
     * 获取手机号对应的服务器地址，再发送验证码或重置密码
     */
    private void hostAuth(String phoneNumber,String type) {
        ServerApi.getHost(phoneNumber,this).subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DataBean dataBean) {
                if (dataBean != null && dataBean.isResult()) {
                    sharedHelper.saveDynamicalDomainInfo(dataBean.getProtocol() + "://" + dataBean.getHost());
                    // Any type other than "sendYZM" leads to resetPwd.
                    if(type.equals("sendYZM")){
                        sendYZM(phoneNumber);
                    }else{
                        resetPwd(phoneNumber, dataBean);
                    }
                } else {
                    // An unsuccessful answer shows the server's message; a null answer shows the
                    // generic failure text.
                    if (dataBean != null && !dataBean.isResult()) {
                        dismissProgressDialog();
                        Toast.makeText(ForgetPasswordActivity.this, dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        dismissProgressDialog();
                        Toast.makeText(ForgetPasswordActivity.this, "找回密码失败，请您重新尝试", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(ForgetPasswordActivity.this, "找回密码失败，请您重新尝试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void sendYZM(String phoneNumber){
        ServerApi.sendYzmMsg(phoneNumber,this).subscribe(new BaseSubscriber<YZM>(){
            @Override
            public void onNext(YZM yzm) {
                dismissProgressDialog();
                // Code 100 means the SMS was sent. The phone field is then locked so the code
                // stays tied to that number, and the old timer is cancelled so two timers never
                // drive the same button.
                if (yzm.getCode() == 100) {
                    mPhone.setEnabled(false);
                    ToastHelper.showShortToast(mContext, yzm.getMsg());
                    if (countDownTimerUtils != null) {
                        countDownTimerUtils.cancel();
                    }
                    // Counts 60000 ms in 1000 ms steps on the send-code button.
                    countDownTimerUtils = new CountDownTimerUtils(mYzmBtn, 60000, 1000);
                    countDownTimerUtils.start();
                } else {
                    ToastHelper.showShortToast(mContext, yzm.getMsg());
                }
            }
            @Override
            public void onError(Throwable throwable) {
                // Calls the superclass first so BaseSubscriber's own error handling still runs.
                super.onError(throwable);
                dismissProgressDialog();
            }
        });
    }

    private void resetPwd(String phoneNumber, DataBean dataBean) {
        ServerApi.resetPwd(phoneNumber,newPas,confimPas,Yzm, this).subscribe(new BaseSubscriber<YZM>() {
            @Override
            public void onNext(YZM yzm) {
                dismissProgressDialog();
                ToastHelper.showShortToast(mContext, yzm.getMsg());
                // The server message is shown either way. On code 100, host, protocol, per-phone
                // address and account are stored only when a DataBean came from hostAuth, and then
                // the page closes.
                if (yzm.getCode() == 100) {
                    if (dataBean != null) {
                        sharedHelper.saveHost(dataBean.getHost());
                        sharedHelper.saveProtocol(dataBean.getProtocol());
                        sharedHelper.saveSthInfo(phoneNumber, dataBean.getProtocol() + "://" + dataBean.getHost());
                        sharedHelper.setAccount(phoneNumber);
                    }
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
            }
        });
    }
}
