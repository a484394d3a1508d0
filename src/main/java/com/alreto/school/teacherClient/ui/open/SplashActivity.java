/*
 * Decides which screen follows launch. onCreate may first show a privacy dialog; once its listener
 * fires, or right away if no dialog is shown, initPrivacyUi starts the privacy-dependent service,
 * loads the current skin and calls hasPermissionsToDo. That method routes on stored flags. On
 * first launch it opens GuideActivity after a three-second wait, and a logged-out user goes to
 * AdSplashActivity with 0. A logged-in user has the token checked on the server: 1 is passed when
 * the server returns code 100, 0 for any other code, and LoginActivity opens if the check fails.
 * showIOSDialog builds the permission prompt inside the shared static mProgressDialog.
 */
package com.alreto.school.teacherClient.ui.open;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.CheckToken;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.skin.SkinsManager;
import com.alreto.school.teacherClient.utils.MyDialogUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;

import io.reactivex.functions.Consumer;

public class SplashActivity extends AppCompatActivity {

    /**
     * This field is static and is replaced by each showIOSDialog call, so the permission callbacks
     * dismiss whichever dialog was built last.
     */
    public static ProgressDialog mProgressDialog;
    private SharedHelper sharedHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setTitle("启动界面");
        sharedHelper=new SharedHelper(this);
        // The dialog is shown while getIsAgreePrivacy returns true. Its listener stores false, so
        // after the listener has run once, later launches go straight to initPrivacyUi.
        if(new SharedHelper(this).getIsAgreePrivacy()){
            MyDialogUtil.showPrivacyAgreementDiag(this, v -> {
                SharedHelper sharedHelper1=new SharedHelper(this);
                sharedHelper1.setIsAgreePrivacy(false);
                initPrivacyUi();
            });
        }else{
            initPrivacyUi();
        }
    }


    public void initPrivacyUi(){
        sharedHelper.putBoolean("canInitPrivacy", true);
        MyApplication.getInstance().initPrivacyService();
        //加载皮肤包
        SkinsManager.getInstance().loadCurrentSkin(this);
        hasPermissionsToDo();
    }
    public void askBasePermissinons() {
        showIOSDialog(this, "象牙塔教师端", "为了给您提供更优质的服务，请您允许相关权限，谢谢您的配合", "开启象牙塔", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                RxPermissions rxPermissions = new RxPermissions(SplashActivity.this);
                // The three permissions are requested together, and the Boolean is true only when
                // all of them are granted. Both outcomes continue to hasPermissionsToDo, so a
                // refusal does not stop startup.
                rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                mProgressDialog.dismiss();
                                if (aBoolean) {//同意全部权限
                                    hasPermissionsToDo();
                                } else {
                                    hasPermissionsToDo();
                                }
                            }
                        });
            }
        }, "", null);
    }

    private void hasPermissionsToDo() {
        sharedHelper= new SharedHelper(this);
        boolean isFirstOpen = sharedHelper.getIsFirstOpen();
        //判断是否是第一次开启应用
        if (isFirstOpen) {
            //如果是第一次启动，则先进入功能引导页
            startGuideAct();
            // Returning here keeps the login branch from also running, since that branch would
            // finish the activity before the guide opens.
            return;
        }
        if (!sharedHelper.getIsLogin()) {
            // The 0 passed here and the 1 passed after a valid token tell AdSplashActivity which
            // of the two paths led to it.
            AdSplashActivity.startAdSplashActivity(SplashActivity.this, 0);
            finish();
        }else {
            judgeToken();
        }
    }

    private void judgeToken() {
        ServerApi.checkToken(sharedHelper.getToken(),this).subscribe(new BaseSubscriber<CheckToken>() {
            @Override
            public void onNext(CheckToken checkToken) {
                // Only code 100 counts as a valid token. Any other code is treated the same as
                // being logged out.
                if(checkToken.getCode()==100){
                    AdSplashActivity.startAdSplashActivity(SplashActivity.this, 1);
                    finish();
                }else{
                    AdSplashActivity.startAdSplashActivity(SplashActivity.this, 0);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // If the token check fails, the user goes straight to LoginActivity and
                // AdSplashActivity is skipped.
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * 启动功能引导页
     */
    public void startGuideAct() {
        // The 3000 ms wait runs on its own thread so the UI thread stays free to draw the splash.
        // The flag update and navigation are posted back with runOnUiThread, and the guide opens
        // even if the sleep is interrupted. Clearing the first-open flag means later launches skip
        // the guide.
        new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            SplashActivity.this.runOnUiThread(() -> {
                sharedHelper.setIsFirstOpen(false);
                startActivity(new Intent(SplashActivity.this,GuideActivity.class));
                finish();
            });
        }).start();
    }

    public static void showIOSDialog(Activity activity,
                                     String titletips, String msg, String okButtonTip, View.OnClickListener liftener,
                                     String cancelButtonTip, View.OnClickListener cancelButtonListener
    ) {
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_permission_dialog, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView tip = (TextView) v.findViewById(R.id.tip);
        TextView ok = (TextView) v.findViewById(R.id.ok);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        title.setText(titletips);
        tip.setText(msg);
        ok.setText(okButtonTip);
        // An empty title hides the title view and raises the tip text to 16sp.
        if (title.getText().toString().equals("")) {
            tip.setTextSize(16);
            title.setVisibility(View.GONE);
        }
        // cancelButtonTip must not be null, because equals is called on it. An empty tip hides the
        // cancel button.
        if (cancelButtonTip.equals("")) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
        // A null listener leaves that button with no click handler.
        if (liftener != null) {
            ok.setOnClickListener(liftener);
        }
        if (cancelButtonListener != null) {
            cancel.setOnClickListener(cancelButtonListener);
        }
        mProgressDialog = new ProgressDialog(activity, R.style.loading_dialog);
        // The dialog cannot be closed with back or an outside touch, so closing it is left to the
        // button listeners.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // setContentView is called after show(), since ProgressDialog builds its own layout when
        // it is first shown. Calling it here replaces that layout with the inflated view, filling
        // the window.
        mProgressDialog.setContentView(v, layoutParams);
    }
}
