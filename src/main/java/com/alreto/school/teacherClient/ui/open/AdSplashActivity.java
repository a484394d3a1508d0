/*
 * Shows a full-screen splash ad fetched from the server, then opens the login, main or guide page
 * chosen by the "jump" intent extra. onCreate runs initView, initData and initListener in order;
 * initData reads jump2where and requests the banner list. When a banner arrives, its first item's
 * image is loaded, its link and title are kept, and a 4-second countdown starts on the pass
 * button. When the countdown ends or pass is tapped, autoJumpJudge picks the next page; tapping
 * the image opens WebView4AdActivity instead. With no banner or a failed request, it waits one
 * second and then calls autoJumpJudge.
 */
package com.alreto.school.teacherClient.ui.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebView4AdActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.main.SettingActivity;
import com.alreto.school.teacherClient.utils.CountDownUtils;
import com.alreto.school.teacherClient.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 开屏广告页
 */
public class AdSplashActivity extends BaseUiActivity implements Init {
    /**
     * Values of jump2where; autoJumpJudge handles only these three, and any other value opens no
     * page.
     */
    public final static int JUMP_TO_LOGIN = 0;
    public final static int JUMP_TO_MAIN = 1;
    public final static int JUMP_TO_GUIDE = 3;
    /**
     * Stays 0 (login) when the intent carries no "jump" extra.
     */
    private int jump2where = 0;

    /**
     * Set to true once a usable banner arrives; the image click opens the ad page only after that.
     */
    private boolean imgLoadAd = false;
    /**
     * Filled from the first banner item's link; an empty value makes image taps do nothing.
     */
    private String adURL = "";//广告跳转链接
    private String title = "";//标题

    private ImageView ad_bg;//广告图片
    private Button pass;//倒计时计数器显示，也是跳过广告的按钮

    private CountDownUtils mCountDownTimerUtils;

    /**
     * @param activity   当前页面实例
     * @param jump2where 在启动完该页面后将会跳转去哪里，（int值）0表示去登录，1表示去首页，3表示去bside 导航页
     */
    public static void startAdSplashActivity(Activity activity, int jump2where) {
        Intent intent = new Intent(activity, AdSplashActivity.class);
        intent.putExtra("jump", jump2where);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated so the ad covers the status bar area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad_splash);
        // initListener attaches to the views found in initView, so this order must stay.
        initView();
        initData();
        initListener();

    }


    @Override
    public void initView() {
        ad_bg = findViewById(R.id.ad_bg);
        pass = findViewById(R.id.pass);
    }

    @Override
    public void initData() {
        // The toolbar comes from the base activity; hiding it lets the ad fill the screen.
        mToolbar.setVisibility(View.GONE);
        jump2where = getIntent().getIntExtra("jump", 0);
        getBannerList();
    }

    @Override
    public void initListener() {

        // The countdown is cancelled and nulled before jumping so its finish callback cannot run
        // autoJumpJudge a second time; disabling both views blocks repeated taps.
        pass.setOnClickListener(v -> {
            if (mCountDownTimerUtils != null) {
                mCountDownTimerUtils.cancel();//取消计数器
                mCountDownTimerUtils = null;
            }
            pass.setEnabled(false);
            ad_bg.setEnabled(false);
            // 直接根据jump2where来跳转
            autoJumpJudge();

        });


        // Only jump2where 0 and 1 open the ad page. The web page gets "login" or "main" in its
        // "jump" extra so it knows where to go after the ad.
        ad_bg.setOnClickListener(v -> {
            if (adURL != null && !adURL.equals("")) {
                if (imgLoadAd) {
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.cancel();//取消计数器
                        mCountDownTimerUtils = null;
                    }
                    // 跳转到对应的H5 广告页
                    if (jump2where != 0) {
                        if (jump2where == 1) {
                            Intent intent = new Intent(AdSplashActivity.this, WebView4AdActivity.class);
                            if (adURL != null && !adURL.equals("")) {
                                if (adURL.contains("http") || adURL.contains("https")) {
                                    // The extras are added only when the link contains "http";
                                    // otherwise WebView4AdActivity starts without them.
                                    intent.putExtra("from", "splash");//用splash表示是从开屏页进去的
                                    intent.putExtra("url", adURL);
                                    intent.putExtra("jump", "main");//用main值去描述，跳转到主页
                                    intent.putExtra("title", title);
                                    intent.putExtra("showBackBar", true);
                                }
                            }
                            startActivity(intent);
                            // Finishing here keeps Back from returning to the splash.
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(AdSplashActivity.this, WebView4AdActivity.class);
                        if (adURL != null && !adURL.equals("")) {
                            if (adURL.contains("http") || adURL.contains("https")) {
                                intent.putExtra("from", "splash");//用splash表示是从开屏页进去的
                                intent.putExtra("url", adURL);
                                intent.putExtra("jump", "login");//用login值去描述，跳转到登录页
                                intent.putExtra("title", title);
                                intent.putExtra("showBackBar", true);
                            }
                        }
                        startActivity(intent);
                        finish();
                    }
                }
                // Disabled so a second tap cannot start the ad page twice.
                ad_bg.setEnabled(false);
            }
        });
    }

    /**
     * 获得广告
     */
    public void getBannerList() {
        // Only the first item of the returned list is used. The "70" argument is passed as is.
        ServerApi.getBanner(this,"","70").subscribe(new Observer<CmsBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CmsBean bannerInfo) {
                // A null, unsuccessful or empty response takes the one-second fallback path below.
                if (bannerInfo != null && bannerInfo.isResult() && bannerInfo.getArticlePage() != null &&
                        bannerInfo.getArticlePage().getList() != null && bannerInfo.getArticlePage().getList().size() > 0) {
                    // The image address is BASE_FILE_URL followed directly by the item's
                    // image_url, with no separator added.
                    final String s = bannerInfo.getBASE_FILE_URL() + bannerInfo.getArticlePage().getList().get(0).getImage_url();
                    // A 300 ms cross-fade from the current drawable. If the load fails, splash_bg
                    // is shown through the error option.
                    DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
                    // Set before the view check, so it is already true even when the branch below
                    // only waits and jumps.
                    imgLoadAd = true;
                    if (ad_bg != null && getApplicationContext() != null) {
                        // Using the application context ties the Glide request to the app's
                        // lifecycle, not to this activity's.
                        Glide.with(getApplicationContext()).load(s).apply(new RequestOptions().error(R.drawable.splash_bg))
                                .transition(DrawableTransitionOptions.with(factory)).into(ad_bg);
                        // The skip/countdown button becomes visible only when an ad is shown.
                        pass.setVisibility(View.VISIBLE);
                        if (bannerInfo.getArticlePage().getList().get(0).getLink() != null && !bannerInfo.getArticlePage().
                                getList().get(0).getLink().equals("")) {
                            adURL = bannerInfo.getArticlePage().getList().get(0).getLink();
                        } else {
                            adURL = "";
                        }
                        if (bannerInfo.getArticlePage().getList().get(0).getName() != null && !bannerInfo.getArticlePage().
                                getList().get(0).getName().equals("")) {
                            title = bannerInfo.getArticlePage().getList().get(0).getName();
                        } else {
                            title = "";
                        }
                        // 开始计时
                        mCountDownTimerUtils = new CountDownUtils(pass, 4000, 1000, () -> {
                            // 计时结束 自动去
                            ad_bg.setEnabled(false);
                            mCountDownTimerUtils.cancel();
                            autoJumpJudge();
                        });
                        mCountDownTimerUtils.start();

                    } else {
                        // The sleep runs on a worker thread so the UI thread is never blocked. The
                        // jump is posted back with runOnUiThread because it starts activities.
                        new Thread(() -> {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(() -> {
                                // 直接根据jump2where来跳转
                                autoJumpJudge();
                            });
                        }).start();
                    }
                } else {
                    //没有广告，等1秒后跳转到当前步骤（登录页或首页）
                    new Thread(() -> {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(() -> {
                            // 直接根据jump2where来跳转
                            autoJumpJudge();
                        });
                    }).start();
                }
            }

            @Override
            public void onError(Throwable e) {
                //请求失败，等1秒后跳转到当前步骤（登录页或首页）
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    runOnUiThread(() -> {
                        // 直接根据jump2where来跳转
                        autoJumpJudge();
                    });
                }).start();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 将jump2where值的跳转逻辑合并到此方法中
     */

    public void autoJumpJudge() {
        LogUtils.e("XXX", jump2where + "========");
        switch (jump2where) {
            case JUMP_TO_LOGIN:              //登录
                startActivity(new Intent(AdSplashActivity.this, LoginActivity.class));
                finish();
                LogUtils.e("X", "JUMP_TO_LOGIN");
                break;
            case JUMP_TO_MAIN:               //主页面

                // Example: the stored version is "1.0" and the current one is "1.1", so "1.1" is
                // stored and LoginActivity opens; on the next launch the versions match and
                // MainActivity opens. An empty stored version is saved and goes straight to main.
                if (sharedHelper.getAppVersion() != null && !sharedHelper.getAppVersion().equals("")) {
                    //判断本地版本号和存储的版本号是否一样
                    if (SettingActivity.getVerName(this).equals(sharedHelper.getAppVersion())) {
                        //一样
                        startActivity(new Intent(AdSplashActivity.this, MainActivity.class));
                        finish();
                    } else {
                        //不一样
                        sharedHelper.setAppVersion(SettingActivity.getVerName(this));
                        startActivity(new Intent(AdSplashActivity.this, LoginActivity.class));
                        finish();
                    }
                } else {
                    //为空说明是第一次登录，更新一下存储的版本号，去主页面
                    sharedHelper.setAppVersion(SettingActivity.getVerName(this));
                    startActivity(new Intent(AdSplashActivity.this, MainActivity.class));
                    finish();
                }
                LogUtils.e("X", "JUMP_TO_MAIN");
                break;


            case JUMP_TO_GUIDE:              //B端导航页
                // 模拟播放 等待3秒
                new Thread(() -> {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(() -> {
                        //直接去走导航页

                        sharedHelper.setIsFirstOpen(false);
                        startActivity(new Intent(AdSplashActivity.this, GuideActivity.class));
                        finish();


                    });
                }).start();

                LogUtils.e("X", "JUMP_TO_GUIDE");
                break;
        }
    }

    /**
     * 销毁时
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown's finish callback from running autoJumpJudge after
        // the activity is gone.
        if (mCountDownTimerUtils != null)
            mCountDownTimerUtils.cancel();
    }
}
