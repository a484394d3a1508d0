// Stand-in for ImmersionBar 2.3.x (not served by any registry): only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/** Draws the content under a transparent status bar; titleBar pads the given view below it. */
public class ImmersionBar {

    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private final Activity mActivity;
    private final Fragment mFragment;
    private Integer mNavigationBarColor;
    private boolean mDarkFont;
    private float mStatusBarAlpha;
    private int mTitleBarId;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity(), fragment);
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, navigationBarColorRes);
        return this;
    }

    /** alpha darkens the status bar where the system cannot switch to a dark font. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        mTitleBarId = viewId;
        return this;
    }

    public void init() {
        // Below Android 5.0 nothing happens here; ImmersionBar makes the status bar translucent
        // from 4.4 on.
        if (mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int statusColor = Color.TRANSPARENT;
        if (mDarkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Below Android 6.0 the dark font is only imitated by this alpha-darkened bar;
                // ImmersionBar also switches the font on MIUI and Flyme through their own system
                // calls.
                statusColor = Color.argb((int) (mStatusBarAlpha * 255), 0, 0, 0);
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusColor);
        if (mNavigationBarColor != null) window.setNavigationBarColor(mNavigationBarColor);
        if (mTitleBarId != 0) {
            View root = mFragment != null ? mFragment.getView() : null;
            View titleBar = root != null ? root.findViewById(mTitleBarId) : mActivity.findViewById(mTitleBarId);
            if (titleBar != null) padTitleBar(titleBar);
        }
    }

    /**
     * Does nothing here; ImmersionBar releases what it kept for the activity or fragment.
     */
    public void destroy() {
    }

    // Grows the title bar by the status bar height once, keeping its content below the status bar.
    private void padTitleBar(View titleBar) {
        if (PADDED.put(titleBar, Boolean.TRUE) != null) return;
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
