/*
 * Shows the state of the campus Wi-Fi link, lets the user run authentication, and opens help pages
 * in a web view. onCreate registers with EventBus, finds the views, runs a first status check and
 * then checks the user's login status. onCheckWifiStatus spins the refresh icon, redraws the
 * status text and, when WifiAutoManager.isXR_or_HW_WFI returns a positive value, starts an
 * asynchronous network test. The test's callback stores a suffix in isNetworkRealSurf and redraws
 * the text. Taps on the refresh icon and EventBus Event_WIFI_AUTO events both run the same check
 * again.
 */
package com.alreto.school.teacherClient.ui.wifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 无线上网
 */
public class WifiActivity extends BaseUiActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous dialog and ping callbacks can refer to it directly.
     */
    private WifiActivity activity;
    TextView wifiAutoInfoTV;
    TextView wifiStatusText;
    TextView functionText;
    TextView methodText;
    TextView commonProblemText;
    ImageView wifiStatusRefreshBtn;
    Animation rotateAnim;
    AlertDialog dialogWifiSetting;
    AlertDialog dialogAutoSchool;
    /**
     * Suffix added after the connected or not-connected label. It is empty until a network test
     * reports back.
     */
    String isNetworkRealSurf = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        setTitle("无线上网认证");
        setCenterText("无线上网认证");
        activity = this;
        // The guard avoids registering twice, which EventBus does not allow for the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        showAutoSchoolDialog();
    }


    private void initView() {
        initBackToolBar();
        wifiAutoInfoTV = (TextView) findViewById(R.id.wifiAutoInfoTV);
        wifiStatusText = (TextView) findViewById(R.id.wifiStatusText);
        functionText = (TextView) findViewById(R.id.functionText);
        methodText = (TextView) findViewById(R.id.methodText);
        commonProblemText = (TextView) findViewById(R.id.commonProblemText);
        wifiStatusRefreshBtn = (ImageView) findViewById(R.id.wifiStatusRefreshBtn);
        // Runs only after every findViewById above, because the check uses wifiStatusRefreshBtn
        // and mRightText.
        onCheckWifiStatus();
        setCommonProblemText();
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setOnClickListener(this);
        functionText.setOnClickListener(this);
        methodText.setOnClickListener(this);
        wifiStatusRefreshBtn.setOnClickListener(this);
    }

    private void setAutoWifiBtnStatus() {
        // The button is enabled for any non-zero result, including negative values, and disabled
        // only for 0.
        mRightText.setEnabled(!(WifiAutoManager.isXR_or_HW_WFI(this) == 0));
    }

    public void onCheckWifiStatus() {
        // The animation is loaded once and reused by every later refresh.
        if (rotateAnim == null) {
            rotateAnim = AnimationUtils.loadAnimation(this, R.anim.locating_rotate);
        }
        wifiStatusRefreshBtn.startAnimation(rotateAnim);
        // The dialog is built once and passed to getXYTWifiOneStrInAround on every redraw. Tapping
        // outside it does not close it.
        if (dialogWifiSetting == null) {
            dialogWifiSetting = DialogManager.createFunctionHintDialog(activity, "请打开wifi", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    activity.startActivity(it);
                }
            });
            dialogWifiSetting.setCanceledOnTouchOutside(false);
        }
        // Clears the previous test result so an old one is not shown while a new test runs.
        isNetworkRealSurf = "";
        setWifiStatusText();
        //如果已连接到校园WiFi，检测一下网络是否可用
        if (WifiAutoManager.isXR_or_HW_WFI(this) > 0) {
            // The icon keeps spinning until this callback runs. If the result is true, the status
            // reads "已连接-网络可用".
            WifiAutoManager.isNetworkRealSurf(new PingTask.CallBack() {
                @Override
                public void onResult(boolean result) {
                    isNetworkRealSurf = result ? "-网络可用" : "-网络不可用，请重新认证";
                    setWifiStatusText();
                    wifiStatusRefreshBtn.clearAnimation();
                }
            });
        } else {
            wifiStatusRefreshBtn.clearAnimation();
        }
    }

    public void setWifiStatusText() {
        // Every branch below overwrites wifiName, so only the call's side effects with
        // dialogWifiSetting matter here.
        String wifiName = WifiAutoManager.getXYTWifiOneStrInAround(activity, dialogWifiSetting);
        //显示连接状态
        int result = WifiAutoManager.isXR_or_HW_WFI(this);
        // Results 1 and 2 each get their own fixed network name. In both cases the button label
        // depends on whether isWifiAutoed reports authentication done.
        if (result == 1) {
            wifiName = "XYTJY_WIFI_XR";
            mRightText.setVisibility(View.VISIBLE);
            if (WifiAutoManager.isWifiAutoed(this)) {
                mRightText.setText(getString(R.string.wifi_autued_btn_text));
            } else {
                mRightText.setText(getString(R.string.wifi_autu_btn_text));
            }
        } else if (result == 2) {
            wifiName = "XYTJY_WIFI";
            mRightText.setVisibility(View.VISIBLE);
            if (WifiAutoManager.isWifiAutoed(this)) {
                mRightText.setText(getString(R.string.wifi_autued_btn_text));
            } else {
                mRightText.setText(getString(R.string.wifi_autu_btn_text));
            }
        } else {
            // Any other result shows "无" and hides the authentication button.
            wifiName = "无";
            mRightText.setVisibility(View.GONE);
        }

        // Calls isXR_or_HW_WFI again instead of reusing result, so the label follows the value at
        // this moment. Any positive value counts as connected.
        String statusStr = (WifiAutoManager.isXR_or_HW_WFI(this) > 0 ? "已连接" : "未连接");
        // Fills the string resource's two placeholders with coloured, enlarged HTML. The first is
        // the name plus two line breaks, the second is the status plus the test suffix.
        String htmlStr = String.format(getString(R.string.wifi_connect_status_text), "<font color='#4fc1e9'><big>" + wifiName + "</big></font><br/><br/>", "<font color='#4fc1e9'><big>" + statusStr + isNetworkRealSurf + "</big></font>");
        wifiStatusText.setText(Html.fromHtml(htmlStr));

        //按钮
        setAutoWifiBtnStatus();
    }


    public void setCommonProblemText() {
        String commonProblem = new StringBuffer()
                .append("<font color='#4fc1e9'>\u2022 如何申请无线认证帐号？</font><br/><br/>")
                .append("注册云帆帐号，登录云帆app，并申请认证学校，即可享受免费校园WIFI体验<br/><br/>")
                .append("<font color='#4fc1e9'>\u2022 到其他学校是否还能上网？</font><br/><br/>")
                .append("有云帆WIFI覆盖范围内的学校，都可以通过本APP使用相同的账号上网<br/><br/>")
                .append("<font color='#4fc1e9'>\u2022 如何保持无线连接不中断？</font><br/><br/>")
                .append("如果不能上网，请打开本APP——我的——我要上网——点击上网或重新认证，认证成功，即可重新上网！")
                .toString();
        // Html.fromHtml turns the font and br tags into styled text.
        commonProblemText.setText(Html.fromHtml(commonProblem));
    }

    private void showAutoSchoolDialog() {
        // Status 1 shows a toast, status 2 shows a dialog whose button does nothing, and any other
        // status shows nothing.
        int status = UserInfoManager.getUserLoginAndRoleStatus(this);
        if (status == 1) {
            ToastHelper.showLongToast(this, getString(R.string.wifi_toast_unlogin));
        } else if (status == 2) {
            if (dialogAutoSchool == null) {
                dialogAutoSchool = DialogManager.createFunctionHintDialog(this, getString(R.string.wifi_toast_unschool), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialogAutoSchool.setCanceledOnTouchOutside(false);
            }
            dialogAutoSchool.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration done in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.titleBackIV:
                this.finish();
                break;
            case R.id.titleRightBtn:
                // Clears the info text and then records authentication. This branch does not call
                // setWifiStatusText, so the button label only changes on the next status check.
                wifiAutoInfoTV.setText("");
                WifiAutoManager.setWifiAutoed(this);
                break;
            case R.id.wifiStatusRefreshBtn:
                onCheckWifiStatus();
                break;
            case R.id.functionText:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "业务和功能简介");
                // The base URL comes from the wifi.portal.hw system property, with a fallback
                // default, and a page path is added to it.
                intent.putExtra("url", System.getProperty("wifi.portal.hw", "https://portal.example") + "/wifi/page/intro.html");
                startActivity(intent);
                break;
            case R.id.methodText:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "使用方法");
                intent.putExtra("url", System.getProperty("wifi.portal.hw", "https://portal.example") + "/wifi/page/use.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * WiFi状态变化时重新检测
     */
    @Subscribe
    public void onEventMainThread(EventBus_Event event) {
        // Only Event_WIFI_AUTO triggers a new check. Any other event is ignored.
        switch (event.getWhat()) {
            case EventBus_Event.Event_WIFI_AUTO:
                onCheckWifiStatus();
                break;
        }
    }
}
