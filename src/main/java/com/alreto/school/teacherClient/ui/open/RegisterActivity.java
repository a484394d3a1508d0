/*
 * Registers a teacher account from a phone number, password and SMS code, with a locally drawn
 * picture code in front of both server calls. initView draws the first picture and stores its text
 * in getCode. Each later redraw, whether from tapping the picture or typing a wrong code, reads
 * getCode again, so the stored value follows the latest picture. The send button checks the phone
 * number and picture code, asks ServerApi to send the SMS, and starts a countdown when that
 * succeeds. The register button repeats both checks, also requires a password and an SMS code,
 * then calls ServerApi.register and on success hands the returned applyId to AddSchoolActivity.
 */
package com.alreto.school.teacherClient.ui.open;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RegisterInfo;
import com.alreto.school.teacherClient.bean.YZM;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.CodeUtils;
import com.alreto.school.teacherClient.utils.CountDownTimerUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

public class RegisterActivity extends BaseUiActivity implements View.OnClickListener {

    private EditText phoneNum_et,password_et,code_et,verification_et;
    private ImageView code_iv;
    private TextView verification_btn,register_btn;
    /**
     * Text of the picture code now on screen. It is null until initView runs and is replaced after
     * every redraw.
     */
    private String getCode = null;
    /**
     * Created only after a successful SMS send and null before that, which is why onDestroy checks
     * it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating verification_btn after the activity is
        // gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initBackToolBar();
        setCenterText("注册");
        initView();
    }

    private void initView() {
        phoneNum_et=(EditText)findViewById(R.id.phoneNum_et);
        password_et=(EditText)findViewById(R.id.password_et);
        code_et=(EditText)findViewById(R.id.code_et);
        verification_et=(EditText)findViewById(R.id.verification_et);
        code_iv=(ImageView)findViewById(R.id.code_iv);
        verification_btn=(TextView)findViewById(R.id.verification_btn);
        register_btn=(TextView)findViewById(R.id.register_btn);

        code_iv.setOnClickListener(this);
        verification_btn.setOnClickListener(this);
        register_btn.setOnClickListener(this);

        // Order matters here: createBitmap makes a new code, and getCode then reads that code back
        // for later comparison.
        code_iv.setImageBitmap(CodeUtils.getInstance().createBitmap());
        getCode = CodeUtils.getInstance().getCode();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.code_iv:
                code_iv.setImageBitmap(CodeUtils.getInstance().createBitmap());
                getCode = CodeUtils.getInstance().getCode();
                break;
            case R.id.verification_btn:
                final String phoneNum = phoneNum_et.getText().toString();
                // The phone number is validated as typed, with no trimming. Only the picture code
                // below is trimmed.
                if (AppTools.isMobileNO(phoneNum)) {
                    String verifyCode = code_et.getText().toString().trim();
                    if (verifyCode!=null&&!verifyCode.equals("")){
                        // The comparison is exact and case-sensitive. A wrong entry draws a fresh
                        // picture, so the same guess is tested against a new code.
                        if (!verifyCode.equals(getCode)){
                            ToastHelper.showShortToast(this,"文字验证码填写不正确!");
                            code_iv.setImageBitmap(CodeUtils.getInstance().createBitmap());
                            getCode = CodeUtils.getInstance().getCode();
                        }else {
                            showProgressDialog("正在发送...");
                            ServerApi.registerSendYzm(phoneNum, this).subscribe(new BaseSubscriber<YZM>() {
                                @Override
                                public void onNext(YZM yzm) {
                                    dismissProgressDialog();
                                    // Only code 100 counts as a sent SMS. For any other code the
                                    // server's message is shown and nothing else changes.
                                    if (yzm.getCode() == 100) {
                                        // Locking the phone field means the number read at
                                        // registration is the one the SMS went to.
                                        phoneNum_et.setEnabled(false);
                                        ToastHelper.showShortToast(mContext, yzm.getMsg());
                                        // 60000 ms in 1000 ms ticks gives sixty one-second steps
                                        // shown on verification_btn.
                                        mCountDownTimerUtils = new CountDownTimerUtils(verification_btn, 60000, 1000);
                                        mCountDownTimerUtils.start();
                                        MobclickAgent.onEvent(getApplicationContext(),"registerMsg");
                                    } else {
                                        ToastHelper.showShortToast(mContext, yzm.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // BaseSubscriber handles the error first. This override only
                                    // closes the progress dialog so the form can be used again.
                                    super.onError(e);
                                    dismissProgressDialog();
                                }
                            });
                        }
                    }
                    else {
                        ToastHelper.showShortToast(this,"请填写文字验证码！");
                    }
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), "请输入正确的手机号!");
                }
                break;
            case R.id.register_btn:
                // A second tap in quick succession is dropped so the register request is not sent
                // twice.
                if(AppTools.isFastClick()){
                    return;
                }
                String userNum=phoneNum_et.getText().toString();
                if(AppTools.isMobileNO(userNum)){
                    String verifyCode = code_et.getText().toString().trim();
                    // The password is only checked for emptiness. Its text is sent exactly as
                    // typed.
                    if(TextUtils.isEmpty(password_et.getText())){
                        ToastHelper.showShortToast(getApplicationContext(),"请输入密码!");
                    }else{
                        if (verifyCode!=null&&!verifyCode.equals("")){
                            // The picture code is checked again at registration, so a valid SMS
                            // code alone is not enough. A mismatch redraws the picture, just as
                            // the send button does.
                            if (!verifyCode.equals(getCode)){
                                ToastHelper.showShortToast(this,"文字验证码填写不正确!");
                                code_iv.setImageBitmap(CodeUtils.getInstance().createBitmap());
                                getCode = CodeUtils.getInstance().getCode();
                            }else {
                                if (!TextUtils.isEmpty(verification_et.getText())) {
                                    showProgressDialog("正在加载");
                                    // The SMS code is sent untrimmed, and the phone number is
                                    // taken from the field, which is locked after a successful
                                    // send.
                                    ServerApi.register(userNum, password_et.getText().toString(), verification_et.getText().toString(), this).subscribe(new BaseSubscriber<RegisterInfo>() {
                                        @Override
                                        public void onNext(RegisterInfo registerInfo) {
                                            dismissProgressDialog();
                                            // On success this activity finishes, so going back
                                            // from AddSchoolActivity skips the form. applyId is
                                            // the only value passed on.
                                            if(registerInfo.isResult()){
                                                Intent intent=new Intent(RegisterActivity.this, AddSchoolActivity.class);
                                                intent.putExtra("applyId",registerInfo.getApplyId());
                                                startActivity(intent);
                                                finish();
                                            }else{
                                                ToastHelper.showShortToast(RegisterActivity.this,registerInfo.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            dismissProgressDialog();
                                        }
                                    });
                                }else {
                                    ToastHelper.showShortToast(this,"请输入短信验证码!");
                                }
                            }
                        }
                        else {
                            ToastHelper.showShortToast(this,"请填写文字验证码！");
                        }

                    }
                }
                else {
                    ToastHelper.showShortToast(getApplicationContext(),"请输入正确的手机号!");
                }
                break;
        }
    }

}
