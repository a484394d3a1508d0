/*
 * Runs the teacher client's main tabbed screen: a NoScrollViewPager holds either two fragments or
 * four, chosen by whether the stored user's roles contain "2", "13" or "6". The bottom tabs are
 * kept in step with the pager by setSelector or setSelector4JYJ. onCreate binds views, then
 * initData builds the presenter, fragment list, adapter and pager, binds the push alias, and
 * starts background work: a notice-page fetch, a version check, the class list and teacher info.
 * Other screens talk to this one through the default EventBus: onRefresh handles logout,
 * session-expiry, navigation and class-refresh events, while the activity itself posts tab,
 * class-data and image-path events. The EventBus and time-tick receiver registrations made at
 * startup are undone in onDestroy.
 */
package com.alreto.school.teacherClient.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMShareAPI;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ViewPagerFragmentAdapter;
import com.alreto.school.teacherClient.bean.CheckUpDate;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.PersonInfoBean;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.control.UserPointTaskController;
import com.alreto.school.teacherClient.fragment.ClassSpaceFragment;
import com.alreto.school.teacherClient.fragment.HomeSchoolFragment;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.presenter.ImpIMain;
import com.alreto.school.teacherClient.provider.MyFileProvider;
import com.alreto.school.teacherClient.recevicer.TimerReceiver;
import com.alreto.school.teacherClient.service.DemoIntentService;
import com.alreto.school.teacherClient.skin.SkinsManager;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.ui.wifi.WifiAutoManager;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.DownLoadUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.observer.JsonObj;
import com.alreto.school.teacherClient.views.NoScrollViewPager;
import com.alreto.school.teacherClient.views.YcWebView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends FragmentActivity implements IAPI.Main {
    /**
     * onActivityResult finishes this activity when a result with request code STARTACT comes back
     * with result code QUETOK.
     */
    public static int QUETOK = 10101;
    public static int STARTACT = 520;
    private Window window;
    private LinearLayout bottomLL, mMainll, mMyll, mLoTll, mHomeSchoolll;
    private ImageView mMainimg, mMyimg, mLoTimg, mHomeSchoolimg, mPhoto;
    private NoScrollViewPager mViewPager;
    private TextView mMaintv, mMytv, mLoTtv, mHomeSchooltv;
    private FragmentManager mFragmentManager;
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    /**
     * Filled once by initFragmentList and handed to the adapter; its order fixes the page indices
     * that tab clicks, setSelector and onPageSelected rely on.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private Fragment mainFragment, homeSchoolFragment, myFramgent, classSpaceFragment;
    //保存当前登录用户信息
    private UserBean.User user;
    private ImpIMain presenter;
    private SharedHelper sharedHelper;
    private ImageView zw;
    private RelativeLayout relative_layout;
    /**
     * One dialog is created up front and reused for every session-invalid event, so repeated
     * events update the same dialog instead of stacking new ones.
     */
    private AlertDialog tokenBuilder;
    /**
     * Static reference set in onCreate; installApk, the permission helper and the delayed web
     * launch start activities through it.
     */
    protected static Context mContext;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
    private String isFirstTimeShow = "";
    /**
     * Registered for time tick and time change in onCreate and unregistered in onDestroy.
     */
    private TimerReceiver receiver = new TimerReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = MainActivity.this;
        // initView must come before initData, because initData sets visibility on mPhoto,
        // mHomeSchoolll, mLoTll and zw, which stay null until findViewById has run.
        initView();
        initData();
        // ACTION_TIME_TICK is only delivered to receivers registered in code, so the filter is
        // built and registered here rather than in the manifest.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);

        registerReceiver(receiver, intentFilter);
    }

    private void initData() {
        presenter = new ImpIMain(this);
        tokenBuilder = new AlertDialog.Builder(this).create();
        SkinsManager.getInstance().checkSkin(this);
        // Subscribes onRefresh to the default bus; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        sharedHelper = new SharedHelper(getApplicationContext());
        // The user is read once here; every later role check uses this snapshot, and
        // initFragmentList needs it assigned before it runs.
        user = sharedHelper.getUser();
        window = this.getWindow();
        presenter.Notification(this);
        // Order matters: the list is filled before the adapter receives it, and the adapter exists
        // before initViewPager attaches it.
        initFragmentList();
        mFragmentManager = getSupportFragmentManager();
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(mFragmentManager, mFragmentList);
        initViewPager();
        SharedHelper sharedHelper = new SharedHelper(this);
        // The push alias is the stored user's userid; the push intent service is registered right
        // after so incoming messages reach DemoIntentService.
        PushManager.getInstance().bindAlias(this, sharedHelper.getUser().getUserid());
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);

        // Created on the main thread, so its callback runs there even though getIntelInfo sends
        // from a worker thread. A non-empty notice body opens the notice dialog. The handler must
        // exist before getIntelInfo starts and before the photo button posts delayed work.
        handler = new Handler(msg -> {
            if (!msg.obj.toString().equals("")) {
                dialogShow();
            }

            return false;
        });
        getIntelInfo();
        WifiAutoManager.checkWifiRealSurf(this);
        // Shows an update dialog only when the result flag is true and app info is present.
        // getIsForced() equal to 1 picks the forced dialog; any other value picks the ordinary
        // one. Both start downloading getDownUrl() and then dismiss.
        ServerApi.checkVersion(this).subscribe(new BaseSubscriber<CheckUpDate>() {
            @Override
            public void onNext(CheckUpDate checkUpDate) {
                if (checkUpDate.isResult() == true && checkUpDate.getApp() != null) {
                    if (checkUpDate.getApp().getIsForced() == 1) {
                        DialogUtil.showforceDialog(MainActivity.this, "更新提示", checkUpDate.getMsg(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                DownLoadUtil.startDownLoad(MainActivity.this, checkUpDate.getApp().getDownUrl());
                                DialogUtil.dismiss();
                            }
                        });
                    } else {
                        DialogUtil.showMyDialog(MainActivity.this, "更新提示", checkUpDate.getMsg(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DownLoadUtil.startDownLoad(MainActivity.this, checkUpDate.getApp().getDownUrl());
                                DialogUtil.dismiss();
                            }
                        });
                    }

                }
            }
        });
        // Users with role "2", "13" or "6" lose the photo button and two tabs, matching the
        // two-page list that initFragmentList built for them.
        if (user != null && (user.getRoles().contains("2") || user.getRoles().contains("13") || user.getRoles().contains("6"))) {
            mPhoto.setVisibility(View.GONE);
            mHomeSchoolll.setVisibility(View.GONE);
            mLoTll.setVisibility(View.GONE);
        } else {
            mPhoto.setVisibility(View.VISIBLE);
            mHomeSchoolll.setVisibility(View.VISIBLE);
            mLoTll.setVisibility(View.VISIBLE);
        }
        initListener();

        getClassList();
        // Launch from the splash screen may carry a link: when "from" equals "splash" and
        // "LinkURL" is non-empty, the link opens in WebViewActivity with a back bar.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("splash")) {
            String linkUrl = getIntent().getStringExtra("LinkURL");
            if (linkUrl != null && !linkUrl.equals("")) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", linkUrl);
                intent.putExtra("showBackBar", true);
                startActivity(intent);
            }

        }
        UserPointTaskController.getInstance().updatePointRule(this);

        getTeacherInfo();
    }

    /**
     * 获取老师信息
     */
    public void getTeacherInfo() {
        // Fetches the teacher record for the stored user id and saves its uuid through
        // setTeacherUUId. Any exception while reading the data, for example a null data object, is
        // caught and printed. Network errors are ignored without feedback.
        ServerApi.getTeachInfo(new SharedHelper(this).getUserId(), this).subscribe(new Observer<JsonObj<PersonInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObj<PersonInfoBean> value) {
                if (value != null && value.isResult()) {
                    try {
                        sharedHelper.setTeacherUUId(value.getData().getUuid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (value != null) {
                    value.isResult();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Assigned in initData; getIntelInfo sends messages to it and the photo button posts delayed
     * work through it.
     */
    private Handler handler;

    /**
     * 获取通知页面内容
     */
    private void getIntelInfo() {
        // Jsoup.connect(...).get() does blocking network I/O, so it runs on a new thread. The body
        // HTML has its body tags, spaces and newlines stripped, so a whitespace-only page such as
        // "<body>\n </body>" becomes "" and no dialog is shown.
        new Thread(() -> {
            try {
                // Skips the fetch when there is no account or no base address stored for it.
                if (sharedHelper != null && sharedHelper.getAccount() != null && sharedHelper.getSthInfo(sharedHelper.getAccount()) != null) {
                    Document doc = Jsoup.connect(sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/notice/info.html?type=1").get();
                    String info = doc.body().toString().replace("<body>", "").replace("</body>", "").replaceAll(" ", "").replaceAll("\n", "");
                    Message message = handler.obtainMessage();
                    message.obj = info;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                // Network or parse failures are only printed, so in that case the dialog never
                // appears.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * The fetched text is only used as an empty or non-empty signal; this dialog loads the same
     * notice URL again in a YcWebView.
     */
    private void dialogShow() {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_my, null);
        YcWebView webView = view.findViewById(R.id.webView);
        Button mButton = view.findViewById(R.id.dialog_btn_sure);
        dialog = builder.create();

        webView.loadUrl(sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/notice/info.html?type=1");
        //显示对话框
        dialog.show();
        // The custom view is set after show(), because AlertDialog builds its own layout the first
        // time it is shown and would otherwise replace this view.
        dialog.getWindow().setContentView(view);
        mButton.setOnClickListener(
                (v) -> {
                    dialog.dismiss();
                });


    }

    private void initView() {
        zw = findViewById(R.id.zw);
        bottomLL = findViewById(R.id.bottomLL);
        mViewPager = findViewById(R.id.ViewPagerLayout);
        mMainimg = findViewById(R.id.mainimg);
        mMaintv = findViewById(R.id.maintv);
        mMyimg = findViewById(R.id.myimg);
        mMytv = findViewById(R.id.mytv);
        mPhoto = findViewById(R.id.photo);
        mMainll = findViewById(R.id.mainll);
        mMyll = findViewById(R.id.myll);
        mLoTll = findViewById(R.id.lotll);
        mHomeSchoolll = findViewById(R.id.homeschoolll);
        mLoTtv = findViewById(R.id.lottv);
        mLoTimg = findViewById(R.id.lotimg);
        mHomeSchooltv = findViewById(R.id.homeschooltv);
        mHomeSchoolimg = findViewById(R.id.homeschoolimg);

        // Sets a black navigation bar and light status-bar text for this screen; ImmersionBar is
        // destroyed in onDestroy.
        ImmersionBar.with(this).navigationBarColor(R.color.black).statusBarDarkFont(false, 0.2f).init();
    }

    public void initViewPager() {
        // The page listener is only added later in initListener, and the item is already 0, so
        // onPageSelected does not fire here; setSelector(0) marks the first tab explicitly.
        mViewPager.setAdapter(mViewPagerFragmentAdapter);
        mViewPager.setCurrentItem(0);
        // Keeps up to three pages on each side alive, so all four fragments stay in memory and are
        // not recreated when tabs switch.
        mViewPager.setOffscreenPageLimit(3);
        setSelector(0);
    }

    /**
     * 页面跳转切换底部选择器状态改变
     *
     * @param pos :position
     */
    public void setSelector(int pos) {
        switch (pos) {
            case 0:
                mMainimg.setSelected(true);
                mMaintv.setSelected(true);
                mMainimg.setImageResource(R.mipmap.main_nav_safe_checked);

                mLoTimg.setSelected(false);
                mLoTtv.setSelected(false);
                mLoTimg.setImageResource(R.mipmap.main_nav_classspace);

                mHomeSchoolimg.setSelected(false);
                mHomeSchooltv.setSelected(false);
                mHomeSchoolimg.setImageResource(R.mipmap.main_nav_school);

                mMyimg.setSelected(false);
                mMytv.setSelected(false);
                mMyimg.setImageResource(R.mipmap.main_nav_mine);
                EventBus.getDefault().post(new EventBus_Event(15, "1"));
                break;
            case 1:
                mMainimg.setSelected(false);
                mMaintv.setSelected(false);
                mMainimg.setImageResource(R.mipmap.main_nav_safe);
                mLoTimg.setSelected(false);
                mLoTtv.setSelected(false);
                mLoTimg.setImageResource(R.mipmap.main_nav_classspace);

                mHomeSchoolimg.setSelected(true);
                mHomeSchooltv.setSelected(true);
                mHomeSchoolimg.setImageResource(R.mipmap.main_nav_school_checked);

                mMyimg.setSelected(false);
                mMytv.setSelected(false);
                mMyimg.setImageResource(R.mipmap.main_nav_mine);
                EventBus.getDefault().post(new EventBus_Event(15, "0"));
                break;
            case 2:
                mMainimg.setSelected(false);
                mMaintv.setSelected(false);
                mMainimg.setImageResource(R.mipmap.main_nav_safe);
                mLoTimg.setSelected(true);
                mLoTtv.setSelected(true);
                mLoTimg.setImageResource(R.mipmap.main_nav_classspace_checked);
                mHomeSchoolimg.setSelected(false);
                mHomeSchooltv.setSelected(false);
                mHomeSchoolimg.setImageResource(R.mipmap.main_nav_school);
                mMyimg.setSelected(false);
                mMytv.setSelected(false);
                mMyimg.setImageResource(R.mipmap.main_nav_mine);
                EventBus.getDefault().post(new EventBus_Event(15, "0"));
                break;
            case 3:
                mMainimg.setSelected(false);
                mMaintv.setSelected(false);
                mMainimg.setImageResource(R.mipmap.main_nav_safe);
                mLoTimg.setSelected(false);
                mLoTtv.setSelected(false);
                mLoTimg.setImageResource(R.mipmap.main_nav_classspace);
                mHomeSchoolimg.setSelected(false);
                mHomeSchooltv.setSelected(false);
                mHomeSchoolimg.setImageResource(R.mipmap.main_nav_school);
                mMyimg.setSelected(true);
                mMytv.setSelected(true);
                mMyimg.setImageResource(R.mipmap.main_nav_mine_checked);
                EventBus.getDefault().post(new EventBus_Event(15, "0"));
                break;
        }
    }

    /**
     * Used for the two-page layout. Case 0 gives mLoTimg a different icon than setSelector does.
     * Case 1 updates only the main and mine tabs. Any other pos changes nothing and posts no
     * event.
     */
    public void setSelector4JYJ(int pos) {
        switch (pos) {
            case 0:
                mMainimg.setSelected(true);
                mMaintv.setSelected(true);
                mMainimg.setImageResource(R.mipmap.main_nav_safe_checked);
                mLoTimg.setSelected(false);
                mLoTtv.setSelected(false);
                mLoTimg.setImageResource(R.mipmap.main_nav_message_new);
                mHomeSchoolimg.setSelected(false);
                mHomeSchooltv.setSelected(false);
                mHomeSchoolimg.setImageResource(R.mipmap.main_nav_school);
                mMyimg.setSelected(false);
                mMytv.setSelected(false);
                mMyimg.setImageResource(R.mipmap.main_nav_mine);
                EventBus.getDefault().post(new EventBus_Event(15, "1"));
                break;

            case 1:
                mMainimg.setSelected(false);
                mMaintv.setSelected(false);
                mMainimg.setImageResource(R.mipmap.main_nav_safe);
                mMyimg.setSelected(true);
                mMytv.setSelected(true);
                mMyimg.setImageResource(R.mipmap.main_nav_mine_checked);
                EventBus.getDefault().post(new EventBus_Event(15, "0"));
                break;

        }
    }

    /**
     * 初始化Fragment列表
     */
    public void initFragmentList() {
        // Each call appends to mFragmentList, so a second call would add duplicate pages to the
        // adapter's list.
        LogUtils.e("X", user.toString());
        if (user != null && (user.getRoles().contains("2") || user.getRoles().contains("13") || user.getRoles().contains("6"))) {

            // Role group "2", "13", "6" gets [MainFragmentOld, MyFragment], so page 1 is
            // MyFragment; everyone else gets four pages with HomeSchoolFragment at page 1.
            mainFragment = new MainFragmentOld();
            myFramgent = new MyFragment();
            mFragmentList.add(mainFragment);
            mFragmentList.add(myFramgent);
            zw.setVisibility(View.GONE);
        } else {
            zw.setVisibility(View.INVISIBLE);
            mainFragment = new MainFragmentOld();
            homeSchoolFragment = new HomeSchoolFragment();
            classSpaceFragment = ClassSpaceFragment.newInstance();
            myFramgent = new MyFragment();
            mFragmentList.add(mainFragment);
            mFragmentList.add(homeSchoolFragment);
            mFragmentList.add(classSpaceFragment);
            mFragmentList.add(myFramgent);
        }
    }

    /**
     * 各个Tab以及切换事件监听
     */
    public void initListener() {
        // Tab clicks map to different page indices in the two layouts; the role check is repeated
        // in each listener to pick the index and the selector method.
        mMainll.setOnClickListener(v -> {
            mViewPager.setCurrentItem(0);
            if (user != null && (user.getRoles().contains("2") || user.getRoles().contains("13") || user.getRoles().contains("6"))) {
                setSelector4JYJ(0);
            } else {
                setSelector(0);
            }

        });

        mLoTll.setOnClickListener(v -> {
            if (user != null && (user.getRoles().contains("2") || user.getRoles().contains("13") || user.getRoles().contains("6"))) {
                mViewPager.setCurrentItem(1);
                setSelector4JYJ(1);
            } else {
                mViewPager.setCurrentItem(2);
                setSelector(2);
            }

        });
        mHomeSchoolll.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1);
            setSelector(1);
        });
        mMyll.setOnClickListener(v -> {
            if (user != null && (user.getRoles().contains("2") || user.getRoles().contains("13") || user.getRoles().contains("6"))) {
                setSelector4JYJ(2);
                // In the two-page layout ViewPager clamps item 2 to its last page, index 1; when
                // that changes the page, onPageSelected updates the tabs.
                mViewPager.setCurrentItem(2);
            } else {
                mViewPager.setCurrentItem(3);
                setSelector(3);
            }

        });
        mPhoto.setOnClickListener(v -> {
            // Repeated rapid taps are dropped by AppTools.isFastClick.
            if (AppTools.isFastClick()) {
                return;
            } else {
                // Posts event 18, then launches the web page 300 ms later through the main-thread
                // handler.
                EventBus.getDefault().post(new EventBus_Event(18, ""));
                handler.postDelayed(() -> {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    // The query string carries the token, the unit id (sent both as unitId and
                    // schoolCode), user fields, and the current class id and name that
                    // getClassList stored; studentUuid and studentName are sent empty.
                    intent.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/appschool/#/pages/gridList/gridList?token=" + sharedHelper.getToken() + "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" + sharedHelper.getUser().getUserid() + "&userName=" + sharedHelper.getUser().getUsername() + "&userRole=" + sharedHelper.getUser().getRoles() +
                            "&roles=" + sharedHelper.getUser().getRoles() + "&levelCode=" + sharedHelper.getUser().getLevelCode() + "&studentUuid=&studentName=&unitName=" + sharedHelper.getUser().getOrgName() + "&classId=" +
                            sharedHelper.getString("currentClassId", "") +
                            "&className=" + sharedHelper.getString("currentName", ""));
                    intent.putExtra("top", "none");
                    intent.putExtra("title", "");
                    mContext.startActivity(intent);
                }, 300);
            }

        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Fires for swipes and for programmatic setCurrentItem changes, such as
                // JUMP2CLASSSPACE, so the tabs follow the pager either way.
                if (user != null && (user.getRoles().contains("2") || user.getRoles().contains("13") || user.getRoles().contains("6"))) {
                    setSelector4JYJ(i);
                } else {
                    setSelector(i);
                }
                // The first time page 1 is ever selected, SHOW_FIRST is posted and "FistShow" is
                // set to "over"; later selections, even after restarts, skip it. Page 1 is
                // MyFragment or HomeSchoolFragment depending on the layout.
                if (i == 1) {
                    isFirstTimeShow = sharedHelper.getString("FistShow", "");
                    if (!isFirstTimeShow.equals("over")) {
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.SHOW_FIRST, ""));
                        sharedHelper.putString("FistShow", "over");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    /**
     * 安装apk
     */
    public void installApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = MyFileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(Urls.FilePath + File.separator + "xyt360.apk"));
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean hasInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                    if (!hasInstallPermission) {
                        startInstallPermissionSettingActivity(mContext);
                        return;
                    }
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(Urls.FilePath + File.separator + "xyt360.apk")), "application/vnd.android.package-archive");
            }
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList.size() > 0) {
                mContext.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 8.0跳转安装权限页面
     *
     * @param mContext
     */
    private static void startInstallPermissionSettingActivity(Context mContext) {
        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) mContext).startActivityForResult(intent, 10086);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the press, so the default back handling never finishes the
        // activity here. Example: with exitTime 0, a press at 10000 ms gives 10000 > 2000, so the
        // toast shows and exitTime becomes 10000; a press at 11500 ms gives 1500, which is not
        // over 2000, so the activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch views and dialogs
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
        switch (event.getWhat()) {
            case EventBus_Event.REQUEST_ACCOUNT_DELETE_BY_WEBSITE:
                //服务器提示返回的s提示字符串
                String msg = event.getmMsg() == null ? "您的账户登录失效，请您重新登录" : event.getmMsg();
                tokenBuilder.setTitle("系统提示");
                tokenBuilder.setMessage(msg);
                // The dialog cannot be cancelled, so only the button leaves it. setButton replaces
                // the listener on each event.
                tokenBuilder.setCancelable(false);
                // Clears the login flag and the cached class selection, turns off push, zeroes the
                // badge, then opens LoginActivity and finishes.
                tokenBuilder.setButton(AlertDialog.BUTTON_POSITIVE, "好的", (dialog, which) -> {
                    sharedHelper.setIsLogin(false);
                    sharedHelper.putString("allFirstData", "");
                    sharedHelper.putInt("currentClassPosition", 0);
                    sharedHelper.putString("currentClassId", "");
                    sharedHelper.putString("currentName", "");
                    PushManager.getInstance().turnOffPush(this);
                    BadgeNumberManager.from(this).setBadgeNumber(0);
                    startActivity(new Intent(this, LoginActivity.class));
                    dialog.dismiss();
                    this.finish();
                });
                if (tokenBuilder.isShowing() == false) {
                    tokenBuilder.show();
                }
                break;
            case EventBus_Event.REFRESH_UPDATE_SUCCESS_EXIT://退出账号
                sharedHelper.setIsLogin(false);
                // finish() only schedules destruction, so the preference clearing below still
                // runs.
                this.finish();
                sharedHelper.putString("allFirstData", "");
                sharedHelper.putInt("currentClassPosition", 0);
                sharedHelper.putString("currentClassId", "");
                sharedHelper.putString("currentName", "");
                BadgeNumberManager.from(this).setBadgeNumber(0);
                break;
            case EventBus_Event.JUMP2CLASSSPACE:
                // onPageSelected then updates the tab icons for page 2.
                mViewPager.setCurrentItem(2);
                break;
            case EventBus_Event.FINISH_MAIN:
                this.finish();
                break;
            case EventBus_Event.REFRESH_CLASS_DATA:
                getClassList();
                break;
        }
    }

    /**
     * On success, each class gets BASE_FILE_URL set and is copied into a new list, and the first
     * class becomes the stored current class. An empty or null result clears the current class and
     * posts an empty list. An error posts a null list, so subscribers can tell failure (null) from
     * no classes (empty).
     */
    public void getClassList() {
        ServerApi.getClassList(this).subscribe(new Observer<ClassListInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClassListInfo value) {
                List<ClassListInfo.ClassListBean> list = new ArrayList<>();
                if (value != null && value.getClassList() != null && value.getClassList().size() > 0) {
                    for (int i = 0; i < value.getClassList().size(); i++) {
                        ClassListInfo.ClassListBean classListBean = value.getClassList().get(i);
                        classListBean.setBaseURL(value.getBASE_FILE_URL());
                        list.add(classListBean);
                    }
                    // The first class always becomes current, overwriting whatever class id and
                    // name were stored before.
                    sharedHelper.putString("currentClassId", value.getClassList().get(0).getUuid());
                    sharedHelper.putString("currentName", value.getClassList().get(0).getClassName());
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.CLASS_DATA_LOADED, "", list));
                } else {
                    sharedHelper.putString("currentClassId", "");
                    sharedHelper.putString("currentName", "");
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.CLASS_DATA_LOADED, "", list));
                }


            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.CLASS_DATA_LOADED, "", null));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // These two checks are independent of each other and of the image requests below; any
            // combination of request and result code reaches each check.
            if (requestCode == STARTACT && resultCode == QUETOK) {
                this.finish();
            }
            if (resultCode == RESULT_OK && requestCode == 10086) {
                installApk();
            }


        // Request 1 returns a picked image. Its file path is read from the "_data" column of the
        // returned URI; without one the path is null.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] filePathColumn = {"_data"};
            Cursor query = getContentResolver().query(uri, filePathColumn, null, null, null);
            String picturePath = null;
            if (query != null) {
                int columnIndex = query.getColumnIndex(filePathColumn[0]);
                if (query.moveToFirst() && columnIndex >= 0) {
                    picturePath = query.getString(columnIndex);
                }
                query.close();
            }
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.GET_IMGPATH, "select_picture", picturePath));
        }
        // Request 11 posts "take_photo" with an empty path whatever the result code is.
        if (requestCode == 11) {
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.GET_IMGPATH, "take_photo", ""));
        }
        // Every result is also forwarded to UMShareAPI, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件总线对象
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
        unregisterReceiver(receiver);
    }
}
