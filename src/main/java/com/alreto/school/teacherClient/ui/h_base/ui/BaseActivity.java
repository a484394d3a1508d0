/*
 * Shared activity base with swipe-back that places every subclass layout inside a common frame
 * with a toolbar and several containers. setContentView drives the whole setup in a fixed order:
 * inflate the frame, add the content, set the title, register with EventBus, pad for the status
 * bar, wire the back button, call initView, call loadData, and finally watch the navigation-bar
 * setting. Subclasses therefore get initView and loadData from their own setContentView call, not
 * from onCreate. onDestroy undoes the EventBus and settings-observer registrations. onResume and
 * onPause report page views to the analytics agent. The class also offers toolbar menu helpers, a
 * snackbar helper, a reference-counted progress dialog and helpers for hiding the keyboard and
 * measuring the bars.
 */
package com.alreto.school.teacherClient.ui.h_base.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * Assigned in setContentViewBase, so these fields are null until setContentView has run.
     */
    public FrameLayout mTopBarContainer;
    public FrameLayout mBannerContainer;
    public FrameLayout mContentContainer;
    public FrameLayout mFootContainer;
    public FrameLayout mUpperContainer;

    public Toolbar mToolBar;
    /**
     * Set only in setContentViewBase; showProgressDialog and the status-bar tint view build with
     * it, so they need setContentView to have run first.
     */
    public Context mContext;
    public ProgressDialog mProgressDialog;
    private static final String TAG = "BaseActivity";

    private InputMethodManager mInputMethodManager;

    /**
     * Override and return false to skip setToolBarBack(true) during setup.
     */
    public boolean isBackToolbar() {
        return true;
    }

    /**
     * Watches the "navigationbar_is_min" setting; the Handler is built while the activity is
     * constructed, so onChange runs on that thread's looper.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int ad = 0;
            // Reads from the same settings table that registerNavigationBarObserver watches for
            // this API level; a value of 1 counts as hidden and any other value as shown.
            if (Build.VERSION.SDK_INT < 21) {
                ad = Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0);
            }else {
                ad = Settings.Global.getInt(getContentResolver(), "navigationbar_is_min", 0);

            }
            Log.e(TAG, "onChange: "+ad );
            if (ad == 1){
                LogUtils.d(TAG,"导航键隐藏了");
                // Falls back to 112 when the measured height is 0; getNavigationBarHeight is
                // measured twice per change.
                setNavigationBarVisibility(false,getNavigationBarHeight()!= 0 ? getNavigationBarHeight():112);
            }else {
                LogUtils.d(TAG,"导航键显示了");
                setNavigationBarVisibility(true,getNavigationBarHeight()!= 0 ? getNavigationBarHeight():112);
            }



        }
    };
    /**
     * Empty hook; a subclass overrides it to re-layout when the navigation bar shows or hides.
     */
    public void setNavigationBarVisibility(boolean visible,int height) {

    }
    /**
     * Number of showProgressDialog calls not yet matched by dismissProgressDialog.
     */
    int progressCount;
    /**
     * Last title given to setCenterTitle(String), which the no-argument setCenterTitle shows
     * again.
     */
    String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Every subclass layout is routed through the base frame here, and isBackToolbar is read once
     * at this point.
     */
    @Override
    public void setContentView(int layoutResID) {
        LogUtils.d(TAG, "setContentView");
        setContentViewBase(layoutResID, isBackToolbar());
    }

    private void setContentViewBase(int layoutResID, boolean isBackToolbar) {
        // The base layout must be inflated first, because every findViewById below looks up ids
        // from it.
        super.setContentView(R.layout.h_activity_base);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mContext = this;
        LogUtils.d(TAG, "initBaseContentView");

        mTopBarContainer = (FrameLayout)(findViewById(R.id.top_bar_container_base));
        mBannerContainer = (FrameLayout)(findViewById(R.id.banner_container_base));
        mContentContainer = (FrameLayout)(findViewById(R.id.content_container_base));
        mFootContainer = (FrameLayout)(findViewById(R.id.foot_container_base));
        mUpperContainer = (FrameLayout)(findViewById(R.id.upper_container_base));





        // A layoutResID of 0 or less skips inflating, which leaves the frame empty; otherwise the
        // view is inflated without a parent and attached by onSetContentContainer.
        if (layoutResID > 0) {
            onSetContentContainer(getLayoutInflater().inflate(layoutResID, null, false));
        }

        //标题
        setCenterTitle(getTitleName());

        // EventBus rejects a subscriber class without @Subscribe methods, so onRxBusCall keeps
        // registration valid. Registering before initView and loadData lets events posted during
        // them arrive.
        onSubscribeRxBus();

        //标题栏类型
        setStatusBarType(getStatusBarType());

        //返回按钮
        if (isBackToolbar) {
            setToolBarBack(true);
        }

        //view内容, 由子类实现
        initView();

        //加载数据
        loadData();

        UMConfigure.setLogEnabled(false);

        // Registered last; onDestroy removes it.
        registerNavigationBarObserver();

    }

    /**获取当前页面的Title值
     */
    public String getTitleName(){
        // An intent extra "titleName" takes precedence over the activity's own title.
        if (getIntent().hasExtra("titleName")){
            return getIntent().getStringExtra("titleName");
        }else {
            return getTitle().toString();
        }
    }

    private void registerNavigationBarObserver() {
        if (Build.VERSION.SDK_INT < 21) {
            getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true, mNavigationBarObserver);
        }else {
            getContentResolver().registerContentObserver(Settings.Global.getUriFor("navigationbar_is_min"), true, mNavigationBarObserver);
        }

    }


    /**
     * 获取是否存在NavigationBar
     */
    public  boolean checkDeviceHasNavigationBar() {
        //通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
        if (isMIUI()){
            // When isMIUI is true, the answer comes only from the force_fsg_nav_bar setting, where
            // 0 means a bar is present, and the checks below are skipped.
            return Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) == 0;
        }
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        // Looks up the framework flag by name; if it is not found, the id is 0 and the result
        // stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // The system property, read reflectively, overrides the resource flag: "1" forces
            // false and "0" forces true. Any reflection failure keeps the resource-based answer.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }


    public static boolean isMIUI() {

        // Up to API 25 it reads the build.prop file under the system root; newer levels query
        // system properties reflectively. Any one of the three keys being present gives true, and
        // an IOException gives false.
        if (Build.VERSION.SDK_INT <= 25)
        {
            try
            {
                Properties prop = new Properties();
                FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                try {
                    prop.load(in);
                } finally {
                    in.close();
                }
                return prop.getProperty("ro.miui.ui.version.code", null) != null
                        || prop.getProperty("ro.miui.ui.version.name", null) != null
                        || prop.getProperty("ro.miui.internal.storage", null) != null;
            } catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
        } else
        {
            return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code", "")) ||
                    !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", "")) ||
                    !TextUtils.isEmpty(getSystemProperty("ro.miui.internal.storage", ""));
        }
    }


    /**
     * Returns defaultValue on any reflection failure, so with the "" default that isMIUI passes, a
     * failed lookup counts as the key being absent.
     */
    private static String getSystemProperty(String property, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(clz, property, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Real screen height minus usable display height: for example, 2340 real and 2210 usable give
     * 130. It returns 0 when the reflective call fails or the two heights match.
     */
    public int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class c = Class.forName("android.view.Display");

            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            navigationBarHeight = displayMetrics.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;

    }


    /**
     * Type 1 pads only the top-bar container by the status-bar height. Type 2 pads the whole
     * content view and colors the status bar, using setStatusBarColor on API 21 and later, or
     * otherwise a tinted view of status-bar height added to the decor view. Any other type,
     * including the default 0, changes nothing.
     */
    public void setStatusBarType(int type) {
        switch (type) {
            case 1:
                mTopBarContainer.setPadding(0, getStatusBarHeight(), 0, 0);
                break;
            case 2:
                ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                content.setPadding(0, getStatusBarHeight(), 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                } else {
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    View statusBarTintView = new View(mContext);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
                    statusBarTintView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    decorView.addView(statusBarTintView, params);
                }
        }
    }


    /**
     * Reads the framework dimension by name and returns 0 if it is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * Called from setContentViewBase after the content, title, status bar and back button are in
     * place, and before loadData.
     */
    protected abstract void initView();

    /**
     * 数据初始化, 最后执行
     */
    protected abstract void loadData();


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported by class simple name and paired across onResume and
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    public void setCenterTitle(String title) {
        titleName = title;
        setCenterTitle();
    }
    public void setCenterTitle() {
        // Clears the toolbar's own title so that only the centered TextView shows it, while
        // setTitle keeps the activity title in step.
        mToolBar.setTitle("");
        setTitle(titleName);
        TextView titleView = (TextView) findViewById(R.id.toolbar_center_title);
        titleView.setText(getTitle().toString());
        titleView.setText(titleName);
        titleView.setVisibility(View.VISIBLE);
    }



    public void addMenuItem(String title, int iconId, int showAsAction, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        // The menu is inflated from the base menu resource only when getMenu returns null; an icon
        // is set only for a positive iconId.
        if (mToolBar.getMenu() == null) {
            mToolBar.inflateMenu(R.menu.h_base_activity_menu);
        }
        MenuItem menuItem = mToolBar.getMenu().add(title);
        if (iconId > 0) {
            menuItem.setIcon(iconId);
        }

        menuItem.setOnMenuItemClickListener(onMenuItemClickListener)
                .setShowAsAction(showAsAction);
    }


    public void addMenuItem(String title, int iconId, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        // Defaults the item to show as an action when there is room.
        addMenuItem(title, iconId, MenuItem.SHOW_AS_ACTION_IF_ROOM, onMenuItemClickListener);

    }


    public void addMenuItem(String title, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        addMenuItem(title, 0, MenuItem.SHOW_AS_ACTION_IF_ROOM, onMenuItemClickListener);
    }

    /**
     * 设置菜单是否可见
     *
     * @param visible true : 可见
     * @param index   条目索引
     */
    public void setMenuItemVisible(boolean visible, int index) {
        if (mToolBar.getMenu() == null) {
            return;
        }
        mToolBar.getMenu().getItem(index).setVisible(visible);
    }


    /**
     * Index 0 places the subclass content beneath any views added to the content container later.
     */
    protected void onSetContentContainer(View contentView) {
        mContentContainer.addView(contentView, 0);
    }



    /**
     * When the activity uses a back button and isSysToolBarBack is false, the toolbar icon is
     * removed and back handling moves to top_bar_back_btn, which is looked up after the inner view
     * is added.
     */
    public void addTopBarInnerView(View topBarThumbHeadView, boolean isSysToolBarBack) {
        mToolBar.addView(topBarThumbHeadView);
        if (isBackToolbar() && !isSysToolBarBack) {
            setToolBarBack(isSysToolBarBack);
        }
    }


    /**
     * true sets the toolbar navigation icon to call onBackPressed; false clears it and wires
     * top_bar_back_btn instead, if that view exists.
     */
    protected void setToolBarBack(boolean isSysToolBarBack) {
        LogUtils.d(TAG, "initBackToolBar");
        if (isSysToolBarBack) {
            mToolBar.setNavigationIcon(R.drawable.back_new);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            mToolBar.setNavigationIcon(null);
            ImageView returnBtn = (ImageView) findViewById(R.id.top_bar_back_btn);
            if (returnBtn != null) {
                returnBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }


    /**
     * Registers this activity for EventBus; onRxBusCall receives events on the main thread and is
     * empty until a subclass overrides it.
     */
    private void onSubscribeRxBus() {
        EventBus.getDefault().register(this);
    }

    //在主线程执行的
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxBusCall(EventBus_Event rxEvent) {

    }

    /**
     * 显示SnackBar
     *
     * @param text 显示信息
     */
    public void showSnackbar(String text) {
        // Anchored on the decor view. The message text is centered by changing its LinearLayout
        // params before show.
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), text, Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout parent = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textView = (TextView) parent.findViewById(R.id.snackbar_text);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        snackbar.show();
    }

    public void showSnackbar(int resId) {
        showSnackbar(getString(resId));
    }

    public void showProgressDialog(String msg) {
        // The dialog is created once and reused, cannot be dismissed by touching outside, and each
        // call counts once: after two shows and one dismiss the count is 1 and the dialog stays;
        // the second dismiss brings it to 0 and closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }

        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
        progressCount++;
    }

    public void dismissProgressDialog() {
        // Each call must pair with one showProgressDialog, because the dialog closes only when the
        // count reaches exactly 0.
        progressCount--;
        if (mProgressDialog != null && mProgressDialog.isShowing() && progressCount == 0) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Undoes both registrations made in setContentViewBase.
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(mNavigationBarObserver);
    }

    public void hideSoftKeyBoard(){
        View focusView = getCurrentFocus();
        // The input manager is fetched once and cached; nothing is hidden unless some view has
        // focus.
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (null != focusView && mInputMethodManager != null) {
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Default 0 makes setStatusBarType do nothing; override it to return 1 or 2.
     */
    public int getStatusBarType(){
        return 0;
    }
}
