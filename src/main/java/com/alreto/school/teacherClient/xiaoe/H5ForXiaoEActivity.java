/*
 * Shows a web shop page inside a XiaoEWeb view that fills web_layout, with the URL and title taken
 * from intent extras. onCreate calls initView, initData and initListener in that order, because
 * the login and the listener both use the xiaoEWeb instance that initView builds. The login asks
 * the server for a token using the user's nickname and avatar URL, then syncs that token into the
 * already loaded page. Resume, pause and destroy events are passed on to the web view, and destroy
 * also logs the user out of the SDK.
 */
package com.alreto.school.teacherClient.xiaoe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaoe.shop.webcore.core.XEToken;
import com.xiaoe.shop.webcore.core.XiaoEWeb;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 小鹅h5内嵌界面
 */

public class H5ForXiaoEActivity extends BaseUiActivity implements Init {
    /**
     * Default page, replaced in initView only when the intent carries a "url" extra.
     */
    String url = "https://YOUR_APP_ID.sdk.xiaoe-tech.com/#/home";
    RelativeLayout web_layout;
    LinearLayout back;
    TextView title;
    XiaoEWeb xiaoEWeb;

    /**
     * Opens the default page under the default title.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, H5ForXiaoEActivity.class);
        intent.putExtra("url", "https://YOUR_APP_ID.sdk.xiaoe-tech.com/#/home");
        intent.putExtra("titleName", "安全优质课");
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param html    链接
     */
    public static void startActivity(Context context, String html) {
        Intent intent = new Intent(context, H5ForXiaoEActivity.class);
        intent.putExtra("url", html);
        intent.putExtra("titleName", "安全优质课");
        context.startActivity(intent);
    }

    /**
     * 启动 带链接跳转
     *
     * @param context
     * @param html    链接
     * @param title   标题
     */
    public static void startActivity(Context context, String html, String title) {
        Intent intent = new Intent(context, H5ForXiaoEActivity.class);
        intent.putExtra("url", html);
        // A null or empty title falls back to the default title, so every launch path sets a
        // titleName extra.
        if (title == null || title.equals("")) {
            intent.putExtra("titleName", "安全优质课");
        } else {
            intent.putExtra("titleName", title);

        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_xiaoe);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // The base toolbar is hidden because the layout supplies its own title and back views.
        mToolbar.setVisibility(View.GONE);
        title = findViewById(R.id.title2);
        web_layout = findViewById(R.id.web_layout);
        back = findViewById(R.id.back);
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
        if (getIntent().hasExtra("titleName")) {
            String titleName = getIntent().getStringExtra("titleName");
            title.setText(titleName);

        }
        // Width and height of -1 are MATCH_PARENT, so the web view fills web_layout. The page
        // loads here, before loginXiaoE runs, so it first shows without a token, and the token is
        // synced into it later.
        xiaoEWeb = XiaoEWeb.with(this)
                //放入 webView 的父 View
                .setWebParent(web_layout, new ViewGroup.LayoutParams(-1, -1))
                //使用 SDK 默认的 UI
                .useDefaultUI()
                //设置 topBar 的颜色
                .useDefaultTopIndicator(getResources().getColor(R.color.colorPrimaryDark))
                .buildWeb()
                .loadUrl(url);
    }

    @Override
    public void initData() {
        // Runs after initView, because a successful login calls xiaoEWeb.sync.
        loginXiaoE();
    }

    @Override
    public void initListener() {
        xiaoEWeb.setJsBridgeListener((actionType, response) -> {
        });
        back.setOnClickListener(v -> {
            // Only this button closes the page directly; the hardware back key goes through
            // onKeyDown first.
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        xiaoEWeb.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        xiaoEWeb.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        xiaoEWeb.onDestroy();
        // Clears the SDK login on every destroy, so each new launch logs in again through
        // initData.
        XiaoEWeb.userLogout(getApplicationContext());

    }

    /**
     * The web view gets the key first, for example to step back through its page history. The
     * activity handles the key only when the web view does not use it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //WebView 回退动作
        if (xiaoEWeb.handlerKeyEvent(keyCode, event)) {
            //若 WebView 处理按键事件，返回 true
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void loginXiaoE() {
        // Dismissed in onNext or onError. onComplete does not dismiss it.
        showProgressDialog(getString(R.string.progress_dialog_loading_message));
        SharedHelper sharedHelper = new SharedHelper(mContext);


        // The avatar URL is the stored base file path followed by the user's avatar path, so
        // getUser() must return a user here.
        ServerApi.loginXiaoEBySer(this, sharedHelper.getUserNickName(), sharedHelper.getBaseFilePath() + sharedHelper.getUser().getAvatarUrl()).subscribe(new Observer<XiaoEInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(XiaoEInfo bean) {

                dismissProgressDialog();
                // The token is synced only when result is true, the inner code is 0 and token data
                // is present. Any other reply just closes the dialog and leaves the page without a
                // login.
                if (bean != null && bean.isResult()) {

                    XiaoEInfo.DataBeanX data = bean.getData();
                    if (data != null && data.getCode() == 0) {
                        if (data.getData() != null) {
                            XEToken token = new XEToken(
                                    data.getData().getToken_key(),
                                    data.getData().getToken_value());
                            xiaoEWeb.sync(token);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });


    }


}
