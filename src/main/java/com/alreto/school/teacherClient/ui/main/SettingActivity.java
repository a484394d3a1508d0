/*
 * Settings screen that shows the installed version name and links to account safety, notification
 * settings, a feature-introduction web page and the about page. It also clears caches and logs the
 * user out. Logout runs from a confirmation dialog that clears login state and the saved class
 * selection, zeroes the badge, turns off push, returns MainActivity.QUETOK and opens
 * LoginActivity. The activity registers with the default EventBus in onCreate and unregisters in
 * onDestroy, finishing itself when a FINISH_MAIN event arrives on the main thread.
 */
package com.alreto.school.teacherClient.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMShareAPI;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.mine.settings.AccountSafeActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.CacheCleanUtil;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.DownLoadUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 设置
 **/
public class SettingActivity extends BaseUiActivity implements View.OnClickListener {

    private TextView mOut;
    private RelativeLayout mUpdate, mIntroduce, mAbout;
    private TextView mCode;
    /**
     * zhaq and cache get lambda listeners in initView, while the other rows with listeners go
     * through onClick.
     */
    private RelativeLayout zhaq,share,cache,notifySet;
    SharedHelper sharedHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        sharedHelper = new SharedHelper(mContext);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to, and holding, the finished activity.
        EventBus.getDefault().register(this);
        initView();
        initBackToolBar();
        setCenterText("设置");
    }


    private void initView() {
        mOut = (TextView) findViewById(R.id.out);
        mOut.setOnClickListener(this);
        zhaq = (RelativeLayout) findViewById(R.id.zhaq);
        share = (RelativeLayout) findViewById(R.id.share);
        cache = (RelativeLayout) findViewById(R.id.cache);
        notifySet = (RelativeLayout) findViewById(R.id.notifySet);
        notifySet.setOnClickListener(this);
        mCode = (TextView) findViewById(R.id.code);
        mUpdate = (RelativeLayout) findViewById(R.id.update);
        mUpdate.setOnClickListener(this);
        // Shows the version name from getVerName, which is empty if the package lookup fails.
        mCode.setText(SettingActivity.getVerName(mContext));
        mIntroduce = (RelativeLayout) findViewById(R.id.introduce);
        mIntroduce.setOnClickListener(this);
        mAbout = (RelativeLayout) findViewById(R.id.about);
        mAbout.setOnClickListener(this);
        /*
         * 我的-设置-账号安全
         * */
        zhaq.setOnClickListener(v -> startActivity(new Intent(SettingActivity.this, AccountSafeActivity.class)));
        /*
         * 清除缓存
         * */
        cache.setOnClickListener(v -> {
            // App cache and Glide's memory cache are cleared on the main thread; Glide requires
            // clearDiskCache to run off the main thread, hence the new thread, so the toast
            // appears before the disk clear has finished.
            CacheCleanUtil.clearAllCache(SettingActivity.this);
            Glide.get(SettingActivity.this).clearMemory();
            new Thread(() -> {
                Glide.get(SettingActivity.this).clearDiskCache();
            }).start();
            Toast.makeText(SettingActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notifySet:
                startActivity(new Intent(SettingActivity.this, NotifySetActivity.class));
                break;
            case R.id.introduce:
                Intent web = new Intent(mContext, WebViewActivity.class);
                web.putExtra("url", "https://portal.example/V3/function/function.html");
                web.putExtra("title", "功能介绍");
                startActivity(web);
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            // 退出登录
            case R.id.out:
                // The confirmation is a ProgressDialog with a custom style and an inflated layout;
                // two sections of that layout are hidden and only the title, message and two
                // buttons remain.
                final ProgressDialog dialog = new ProgressDialog(this,R.style.Custom_dialog);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.dialog_regist, null);
                TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                Button cancle_btn = (Button) view.findViewById(R.id.cancle_btn);
                Button sure_btn = (Button) view.findViewById(R.id.sure_btn);
                RelativeLayout tv_layout = (RelativeLayout) view.findViewById(R.id.tv_layout);
                LinearLayout layout_tv = (LinearLayout) view.findViewById(R.id.layout_tv);
                tv_layout.setVisibility(View.GONE);
                layout_tv.setVisibility(View.GONE);
                tv_title.setText("提示");
                tv_msg.setText("确定退出登录吗？");
                cancle_btn.setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
                // Order on confirm: close the dialog, mark the user logged out, return QUETOK to
                // the caller and finish, reset the stored class keys to "" and 0, clear the
                // launcher badge, turn off push, then open LoginActivity.
                sure_btn.setOnClickListener(v12 -> {
                    dialog.dismiss();
                    sharedHelper.setIsLogin(false);
                    setResult(MainActivity.QUETOK);
                    finish();
                    sharedHelper.putString("allFirstData", "");
                    sharedHelper.putInt("currentClassPosition", 0);
                    sharedHelper.putString("currentClassId", "");
                    sharedHelper.putString("currentName", "");
                    BadgeNumberManager.from(this).setBadgeNumber(0);
                    PushManager.getInstance().turnOffPush(this);
                    startActivity(new Intent(this, LoginActivity.class));

                });
                // Back and taps outside close the dialog without logging out, the same as the
                // cancel button.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // Set after show() because a ProgressDialog installs its own layout when first
                // shown, which would replace a view set earlier.
                dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                break;
            default:
                break;
        }
    }

    /**
     * Shows an update dialog with the given text; confirming starts downloading url through
     * DownLoadUtil and closes the dialog.
     */
    public void goDownLoad(final String url, String descriptionText) {
        DialogUtil.showMyDialog(mContext, "更新提示", descriptionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownLoadUtil.startDownLoad(SettingActivity.this, url);
                DialogUtil.dismiss();
            }
        });

    }

    /*
     * 获取当前应用的版本号
     */
    public static String getVerName(Context context) {
        // Stays empty when the package lookup throws NameNotFoundException, so callers get "" and
        // never null.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI so its share callbacks complete; request 10086 with
        // result -1 (Activity.RESULT_OK) then calls installApk.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 10086) {
            installApk();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event mEventBus_Event) {
        // Only FINISH_MAIN is handled; any other event type is ignored.
        switch (mEventBus_Event.getWhat()) {
            case EventBus_Event.FINISH_MAIN:
                finish();
                break;
        }

    }

}
