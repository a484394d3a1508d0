/*
 * Shows the teacher's profile screen. onCreateView reads the stored user from SharedHelper,
 * registers with EventBus, wires the views in initView and then fills the username and avatar in
 * setData. onResume re-reads the avatar, nickname and account from SharedHelper each time the page
 * comes back. The comma-separated role codes decide which rows, role labels and the embedded ad
 * page are shown. Taps open other activities, several of them with URLs built from the stored
 * token, unit, class and user fields, while EventBus events on the main thread update the unread
 * badge, reload the score or reload the ad page.
 */
package com.alreto.school.teacherClient.ui.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.ImmersionOwner;
import com.gyf.barlibrary.ImmersionProxy;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.base.BaseFragment;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ScoreBean;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.Bside.H5.H5ForCustomServiceActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.H5ForShopActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.InitWebViewAndCallBack;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.mine.help.HelpCenterMainActivity;
import com.alreto.school.teacherClient.ui.open.AddSchoolActivity;
import com.alreto.school.teacherClient.ui.open.PersonCheckActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.ui.wifi.WifiActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.views.LabelsView;
import com.alreto.school.teacherClient.views.RoundImageView;
import com.alreto.school.teacherClient.views.WebView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile page fragment. Most lifecycle overrides pass the call on to an ImmersionProxy, so the
 * status-bar styling in initImmersionBar follows the fragment's creation, visibility and
 * configuration.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, ImmersionOwner {

    private View view;
    private RoundImageView mHeadImg;
    private TextView mName;
    private LinearLayout mWyswLL;
    private LinearLayout mTxlLL;
    private LinearLayout vediolLL;
    private TextView tips_mine;
    private View line_gjgl;
    private LinearLayout bjgl;
    /**
     * The stored user, read once in onCreateView. initView builds the role labels from this copy,
     * while most other code asks sharedHelper again.
     */
    UserBean.User user;
    /**
     * Set in onCreateView before initView and setData run, because both read from it straight
     * away.
     */
    SharedHelper sharedHelper;
    private LinearLayout personCheck_layout,addSchool_layout;
    private TextView mGongxian;
    /**
     * Built with this fragment as owner. The lifecycle overrides below forward to it so it knows
     * when to apply initImmersionBar.
     */
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);
    private TextView score_tip;
    private LinearLayout jfscL, mSetting;
    private LabelsView mZhiwei;
    private RelativeLayout infor;
    private LinearLayout help;
    private LinearLayout personal_info;
    private LinearLayout invite_layout;
    private View personcheck_view, invite;
    private TextView tv_text;
    FrameLayout msg_root;
    private TextView msg_count;
    private SwipeRefreshLayout refreshLayout;
    private WebView webView;
    ProgressBar pb;
    private LinearLayout lvxin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This has to come first: initView and setData both call sharedHelper immediately.
        sharedHelper = new SharedHelper(getActivity());
        user = sharedHelper.getUser();
        View mView = inflater.inflate(R.layout.fragment_my, container, false);
        // onCreateView can run again on the same fragment instance, and EventBus refuses a second
        // registration of the same subscriber, so registration happens only once. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before setData, because setData writes into mGongxian and mHeadImg,
        // which initView looks up.
        initView(mView);
        setData();
        return mView;
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * 获取当前最新用户信息
     */
    private void getcurrentUser() {
        // The stored avatar path is loaded only if it is not empty, not the text "null", and not
        // one of the bare file-server base URLs with or without a trailing "null". Those values
        // carry no file name. In every other case the default teacher icon is shown, and it is
        // also the error image if the load fails.
        if (sharedHelper.getBaseFilePathImg() != null) {
            if (mHeadImg != null) {
                if (sharedHelper.getBaseFilePathImg() != null && !sharedHelper.getBaseFilePathImg().equals("") && !sharedHelper.getBaseFilePathImg().equals("null") && !sharedHelper.getBaseFilePathImg().equals("http://file.school-files.example/") && !sharedHelper.getBaseFilePathImg().equals("http://file.school-files.example/null")
                        &&!sharedHelper.getBaseFilePathImg().equals("http://filecdn.school-files.example/")&&  !sharedHelper.getBaseFilePathImg().equals("http://filecdn.school-files.example/null")) {
                    Glide.with(getActivity()).load(sharedHelper.getBaseFilePathImg()).apply(new RequestOptions().error(R.drawable.user_icon_teacher).skipMemoryCache(false)).into(mHeadImg);
                } else {
                    Glide.with(getActivity()).load(R.drawable.user_icon_teacher).into(mHeadImg);
                }
            }
        } else {
            Glide.with(getActivity()).load(R.drawable.user_icon_teacher).into(mHeadImg);
        }

        // Replaces the real name set in initView with the stored nickname whenever a nickname
        // exists.
        if (sharedHelper.getUserNickName() != null && mName != null) {
            mName.setText(sharedHelper.getUserNickName());
        }
        String account = "";
        if (sharedHelper.getAccount() != null) {
            account = sharedHelper.getAccount();
        }
        // The account is lower-cased before matching, so "PCR001" becomes "pcr001" and hides the
        // personal-info row. INVISIBLE keeps the row's space in the layout. A null account becomes
        // "" and leaves the row visible.
        if (account.toLowerCase().contains("ld") || account.toLowerCase().contains("pcr")|| account.toLowerCase().contains("yw")) {
            personal_info.setVisibility(View.INVISIBLE);
        } else {
            personal_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Masks an 11-character username by keeping characters 0–2 and 7–10. For example,
     * "13812345678" becomes "138****5678". Usernames of any other length are shown unchanged.
     */
    private void setData() {
        String username = sharedHelper.getUser().getUsername();
        if (username.length() == 11) {
            username = username.substring(0, 3) + "****" + username.substring(7, 11);
            mGongxian.setText(username);
        } else {
            mGongxian.setText(username);
        }

        // The avatar here comes from getCurrentUser, not from getUser, and passes the same filter
        // of empty, "null" and bare base-URL values as getcurrentUser. A missing current user also
        // falls back to the default icon.
        if (sharedHelper.getCurrentUser() != null) {
            if (sharedHelper.getCurrentUser().getAvatar() != null && !sharedHelper.getCurrentUser().getAvatar().equals("") &&
                    !sharedHelper.getCurrentUser().getAvatar().equals("")) {
                if (sharedHelper.getCurrentUser().getAvatar() != null && !sharedHelper.getCurrentUser().getAvatar().equals("") && !sharedHelper.getCurrentUser().getAvatar().equals("null") && !sharedHelper.getCurrentUser().getAvatar().equals("http://file.school-files.example/") && !sharedHelper.getCurrentUser().getAvatar().equals("http://file.school-files.example/null")
                        &&!sharedHelper.getCurrentUser().getAvatar().equals("http://filecdn.school-files.example/")&&  !sharedHelper.getCurrentUser().getAvatar().equals("http://filecdn.school-files.example/null")) {
                    Glide.with(getActivity()).load(sharedHelper.getCurrentUser().getAvatar()).apply(new RequestOptions().error(R.drawable.user_icon_teacher).skipMemoryCache(false)).into(mHeadImg);
                } else {
                    Glide.with(getActivity()).load(R.drawable.user_icon_teacher).into(mHeadImg);
                }
            } else {
                Glide.with(getActivity()).load(R.drawable.user_icon_teacher).into(mHeadImg);
            }
        } else {
            Glide.with(getActivity()).load(R.drawable.user_icon_teacher).into(mHeadImg);
        }
    }

    /**
     * The avatar, nickname and personal-info row are refreshed on every resume, so values saved to
     * SharedHelper while the page was away appear on return. The page-start call here pairs with
     * the page-end call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        mImmersionProxy.onResume();
        getcurrentUser();
        MobclickAgent.onPageStart("MyFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();

        mImmersionProxy.onPause();
        MobclickAgent.onPageEnd("MyFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImmersionProxy.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionProxy.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Puts the status-bar offset on the view R.id.toolbar and keeps the status-bar font light. The
     * 0.2f is the alpha that ImmersionBar uses for the status bar.
     */
    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    /**
     * Looks up every view, attaches click handlers and decides visibility by role. It also sets up
     * the ad web view and starts the score request, so sharedHelper must already hold a user.
     */
    private void initView(View mView) {
        tips_mine = mView.findViewById(R.id.tips_mine);
        line_gjgl = mView.findViewById(R.id.line_gjgl);
        bjgl = mView.findViewById(R.id.bjgl);
        refreshLayout = mView.findViewById(R.id.swipeLayout);

        help = mView.findViewById(R.id.help);
        pb = mView.findViewById(R.id.pb);
        help.setOnClickListener(this);
        infor = mView.findViewById(R.id.infor);
        personcheck_view = mView.findViewById(R.id.personcheck_view);
        mSetting = mView.findViewById(R.id.settings);
        mSetting.setOnClickListener(this);
        tv_text = mView.findViewById(R.id.tv_text);
        mName = mView.findViewById(R.id.name);
        // This is a first value only; getcurrentUser overwrites it with the nickname when one is
        // stored.
        mName.setText(sharedHelper.getUser().getRealname());
        personal_info = mView.findViewById(R.id.personal_info);
        jfscL = mView.findViewById(R.id.jfscL);
        score_tip = mView.findViewById(R.id.score_tip);
        jfscL.setOnClickListener(this);
        webView = mView.findViewById(R.id.biz_webview);
        msg_count = mView.findViewById(R.id.read_tv);
        mHeadImg = mView.findViewById(R.id.headImg);
        mWyswLL = mView.findViewById(R.id.wyswLL);
        mWyswLL.setOnClickListener(this);
        mTxlLL = mView.findViewById(R.id.txlLL);
        mTxlLL.setOnClickListener(this);
        vediolLL = mView.findViewById(R.id.vediolLL);
        vediolLL.setOnClickListener(this);
        personCheck_layout = mView.findViewById(R.id.personCheck_layout);
        personCheck_layout.setOnClickListener(this);
        addSchool_layout = mView.findViewById(R.id.addSchool_layout);
        addSchool_layout.setOnClickListener(this);
        msg_root = mView.findViewById(R.id.msg_root);
        mZhiwei = mView.findViewById(R.id.zhiwei);
        mGongxian = mView.findViewById(R.id.gongxian);
        invite_layout = mView.findViewById(R.id.invite_layout);
        invite = mView.findViewById(R.id.invite);
        lvxin = mView.findViewById(R.id.lvxin);
        // The invite row is shown when any role code equals "8" exactly. For example, "1,8"
        // matches at i=1. In the comma branch a list with no "8" changes nothing, so the layout's
        // own visibility stays. A single code other than "8", or no roles at all, hides the row.
        UserBean.User user = sharedHelper.getUser();
        if (user != null && sharedHelper.getUser().getRoles() != null && !sharedHelper.getUser().getRoles().equals("")) {
            if (sharedHelper.getUser().getRoles().contains(",")) {
                String[] ro = sharedHelper.getUser().getRoles().split(",");
                for (int i = 0; i < ro.length; i++) {
                    if (ro[i].equals("8")) {
                        invite.setVisibility(View.VISIBLE);
                        invite_layout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                if (sharedHelper.getUser().getRoles().equals("8")) {
                    invite.setVisibility(View.VISIBLE);
                    invite_layout.setVisibility(View.VISIBLE);
                } else {
                    invite.setVisibility(View.GONE);
                    invite_layout.setVisibility(View.GONE);
                }
            }
        } else {
            invite.setVisibility(View.GONE);
            invite_layout.setVisibility(View.GONE);
        }

        // The class-management row is hidden as soon as any code is "2", "6" or "13". For example,
        // "1,6" hides it at i=1. A single other code shows the row. A comma list without those
        // codes leaves the layout's visibility as it is, and empty roles hide the row.
        if (sharedHelper.getUser() != null && sharedHelper.getUser().getRoles() != null && !sharedHelper.getUser().getRoles().equals("")) {
            if (sharedHelper.getUser().getRoles().contains(",")) {
                String[] ro = sharedHelper.getUser().getRoles().split(",");
                for (int i = 0; i < ro.length; i++) {
                    if (ro[i].equals("2")) {
                        line_gjgl.setVisibility(View.GONE);
                        bjgl.setVisibility(View.GONE);
                        break;
                    } else if (ro[i].equals("6")) {
                        line_gjgl.setVisibility(View.GONE);
                        bjgl.setVisibility(View.GONE);
                        break;
                    } else if (ro[i].equals("13")) {
                        line_gjgl.setVisibility(View.GONE);
                        bjgl.setVisibility(View.GONE);
                        break;
                    }
                }
            } else {
                if (sharedHelper.getUser().getRoles().equals("2")) {
                    line_gjgl.setVisibility(View.GONE);
                    bjgl.setVisibility(View.GONE);
                } else if (sharedHelper.getUser().getRoles().equals("6")) {
                    line_gjgl.setVisibility(View.GONE);
                    bjgl.setVisibility(View.GONE);
                } else if (sharedHelper.getUser().getRoles().equals("13")) {
                    line_gjgl.setVisibility(View.GONE);
                    bjgl.setVisibility(View.GONE);
                } else {
                    line_gjgl.setVisibility(View.VISIBLE);
                    bjgl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            line_gjgl.setVisibility(View.GONE);
            bjgl.setVisibility(View.GONE);
        }

        // The callback reports the page's width and height. The height is resized on the UI thread
        // because layout parameters must change there. For example, w=360, h=200 and a screen 1080
        // pixels wide give a new height of 200*1080/360 = 600. When w is 0 the callback returns at
        // once, which also avoids dividing by zero.
        InitWebViewAndCallBack.initWebView(webView, pb, getActivity(), (w, h) -> {
            getActivity().runOnUiThread(() -> {
                if (w == 0) {
                    return;
                }
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // scale the page height to the screen width
                int newHeight = h * screenWidth / w;
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                layoutParams.height = newHeight;
                webView.setLayoutParams(layoutParams);
            });
        });

        // Loads the ad page and then requests the score. Both can run again later through EventBus
        // events.
        refreshWebView(); //广告
        getScore();
        List<String> zhiwei = new ArrayList<>();
        // This uses the user read in onCreateView; null roles add no label. Codes
        // outside 1 to 8 add no label, and a repeated code adds its label twice.
        String[] ro = this.user.getRoles() == null ? new String[0] : this.user.getRoles().split(",");
        for (int i = 0; i < ro.length; i++) {
            if (ro[i].equals("1")) {
                zhiwei.add("管理员");
            }
            if (ro[i].equals("2")) {
                zhiwei.add("教育局");
            }
            if (ro[i].equals("3")) {
                zhiwei.add("安全员");
            }
            if (ro[i].equals("4")) {
                zhiwei.add("默认角色");
            }
            if (ro[i].equals("5")) {
                zhiwei.add("网格负责人");
            }
            if (ro[i].equals("6")) {
                zhiwei.add("市教育局");
            }
            if (ro[i].equals("7")) {
                zhiwei.add("教育局无线管理");
            }
            if (ro[i].equals("8")) {
                zhiwei.add("领导");
            }
        }
        // The label provider shows each role name as it is.
        mZhiwei.setLabels(zhiwei, (label, position, data) -> "" + data);
        // Uses a fresh SharedHelper to show the organisation name of the stored user.
        tv_text.setText(new SharedHelper(getActivity()).getUser().getOrgName());
        msg_root.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), NotifyNewActivity.class));
        });
        infor.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MyInforActivity.class));
        });
        // Pull-to-refresh reloads only the ad web view. The spinner is stopped at once and does
        // not wait for the page to finish loading.
        refreshLayout.setOnRefreshListener(() -> {
            webView.reload();
            refreshLayout.setRefreshing(false);

        });

        //邀请老师
        invite_layout.setOnClickListener(v -> {
            // The invite page gets the same query as the ad page. The unit id goes in twice, as
            // unitId and as schoolCode. The class fields come from the "currentClassId" and
            // "currentName" keys, which default to "", and studentUuid and studentName are sent
            // empty.
            Intent inviteint = new Intent(getActivity(), WebViewActivity.class);
            inviteint.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/invite/schoolCode.html?token=" + sharedHelper.getToken()
                    + "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" + sharedHelper.getUser().getUserid() + "&studentUuid=&studentName="
                    + "&unitName=" + sharedHelper.getUser().getOrgName() + "&classId=" + sharedHelper.getString("currentClassId", "") + "&className=" + sharedHelper.getString("currentName", "")
                    + "&userName=" + sharedHelper.getUser().getUsername() + "&userRole=" + sharedHelper.getUser().getRoles());
            inviteint.putExtra("title", "邀请老师");
            inviteint.putExtra("top", "none");
            startActivity(inviteint);
        });

        //班级管理
        bjgl.setOnClickListener(v -> {
            Intent bjgPM = new Intent(getActivity(), WebViewActivity.class);
            // Unlike the invite URL, userId here is the teacher UUID rather than the user id, and
            // no student parameters are sent.
            bjgPM.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/classManage/index.html?token=" + sharedHelper.getToken()
                    + "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" + sharedHelper.getTeacherUUId()
                    + "&unitName=" + sharedHelper.getUser().getOrgName() + "&classId=" + sharedHelper.getString("currentClassId", "") + "&className=" + sharedHelper.getString("currentName", "")
                    + "&userName=" + sharedHelper.getUser().getUsername() + "&userRole=" + sharedHelper.getUser().getRoles());
            bjgPM.putExtra("title", "班级管理");
            bjgPM.putExtra("top", "none");
            startActivity(bjgPM);
        });

        lvxin.setOnClickListener(v -> {
        });
    }

    /**
     * Hides the page first, so it stays hidden when roles are empty. When roles are present, the
     * match is a plain substring search on the whole string. For example, "3,6" hides the page and
     * "1,5" shows it and loads the ads URL. Each call also installs a new WebViewClient, replacing
     * the previous one.
     */
    private void refreshWebView() {
        webView.setVisibility(View.GONE);
        String roles = sharedHelper.getUser().getRoles();
        if (!TextUtils.isEmpty(roles)) {
            // The page is hidden when roles contains "2", "6" or "13", as on the home page.
            if (roles.contains("2") || roles.contains("6") || roles.contains("13")) {
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/ads/myAds.html?token=" + sharedHelper.getToken()
                        + "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" + sharedHelper.getUser().getUserid() + "&studentUuid=&studentName="
                        + "&unitName=" + sharedHelper.getUser().getOrgName() + "&classId=" + sharedHelper.getString("currentClassId", "") + "&className=" + sharedHelper.getString("currentName", "")
                        + "&userName=" + sharedHelper.getUser().getUsername() + "&userRole=" + sharedHelper.getUser().getRoles());
            }
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // Loads every link inside this same web view, and returning true stops the link
                // from opening anywhere else.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // After the superclass call, the load is cancelled on any certificate error, so
                // the page is not shown.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                sslErrorHandler.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Most cases first check AppTools.isFastClick and drop a repeated tap. The wyswLL and help
        // cases open their screens without that check.
        switch (v.getId()) {
            case R.id.wyswLL:
                startActivity(new Intent(getActivity(), WifiActivity.class));
                break;
            case R.id.help:
                getActivity().startActivity(new Intent(getActivity(), HelpCenterMainActivity.class));
                break;
            case R.id.jfscL:
                if (AppTools.isFastClick()) {
                    break;
                }
                Intent jiafeng = new Intent(getActivity(), H5ForShopActivity.class);
                // The shop URL carries the user id from a fresh SharedHelper and a fixed type and
                // redirect. The extras ask H5ForShopActivity for a back bar and give
                // "MineFragment" as the origin.
                jiafeng.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/schoolEcology_c/android/shopping/autologin?userId=" + new SharedHelper(getActivity()).getUserId() + "&type=2&redirect=%2F%2Factivity.m.duiba.com.cn%2Fchw%2Fvisual-editor%2Fskins%3Fid%3D30444");
                jiafeng.putExtra("showBackBar", true);
                jiafeng.putExtra("from", "MineFragment");
                startActivity(jiafeng);
                break;
            case R.id.personCheck_layout:
                if (AppTools.isFastClick()) {
                    break;
                }
                startActivity(new Intent(getActivity(), PersonCheckActivity.class));
                break;
            case R.id.addSchool_layout:
                if (AppTools.isFastClick()) {
                    break;
                }
                startActivity(new Intent(getActivity(), AddSchoolActivity.class));
                break;
            case R.id.txlLL:
                if (AppTools.isFastClick()) {
                    break;
                }
                startActivity(new Intent(getActivity(), ConnectListActivity.class));
                break;
            case R.id.vediolLL:
                if (AppTools.isFastClick()) {
                    break;
                }
                Intent intent = new Intent(getActivity(), H5ForCustomServiceActivity.class);
                // Opens a fixed customer-service chat URL titled "我的客服" with the top bar set to
                // "none".
                intent.putExtra("url", "https://www.echatsoft.com/visitor/mobile/chat.html?companyId=YOUR_COMPANY_ID");
                intent.putExtra("title", "我的客服");
                intent.putExtra("top", "none");
                startActivity(intent);
                break;

            case R.id.settings:
                if (AppTools.isFastClick()) {
                    break;
                }
                // Started from the host activity with MainActivity.STARTACT, so the result goes to
                // the activity's onActivityResult and not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), SettingActivity.class), MainActivity.STARTACT);

                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, so the handlers can change views directly. Event codes other than
     * the three handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event eventBus_event) {
        switch (eventBus_event.getWhat()) {
            case EventBus_Event.REFRESH_NOTIFY_COUNT:
                // unread message count
                int w = eventBus_event.getMsgInt();
                // Counts of zero or below hide the badge. Counts from 1 to 99 show as digits, and
                // larger counts are capped as text, so 150 shows "99+".
                if (w > 0) {
                    if (w > 99) {
                        msg_count.setText("99+");
                    } else {
                        msg_count.setText("" + w);
                    }
                    msg_count.setVisibility(View.VISIBLE);
                } else {
                    msg_count.setVisibility(View.GONE);
                }
                break;
            case EventBus_Event.REFRESH_SCORE:
                // score changed
                getScore();
                break;
            case EventBus_Event.CLASS_DATA_LOADED:
                // ads refresh
                List<String> l = (List<String>) eventBus_event.getObj();
                if (l != null && l.size() > 0 && webView != null) {
                    refreshWebView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取学币数量
     */
    private void getScore() {
        // Each call starts a new request. Only a response that reports success and carries data
        // updates score_tip; for any other response, or on an error, the previous score text
        // stays.
        ServerApi.getIntegralsValue(getActivity()).subscribe(new Observer<ScoreBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ScoreBean info) {
                if (!info.isResult()||info.getData() == null) {
                    return;
                }
                score_tip.setText("" + info.getData().getIntegralsValue());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
