/*
 * Base activity for the app's screens, with swipe-back from its parent class. It wraps each
 * screen's layout inside a shared frame that holds a toolbar, a centred title and a right-hand
 * button. It also offers a reusable progress dialog, keyboard hiding, update install, and cleanup
 * in onDestroy. setContentView has to run before the toolbar helpers, because it is what fills the
 * view fields.
 */
package com.alreto.school.teacherClient.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.greenrobot.eventbus.EventBus;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of the app's screens: a title bar (back icon, centred title, a right-hand text button)
 * above the screen's own layout, a progress dialog, and the stored settings.
 */
public class BaseUiActivity extends SwipeBackActivity {

    /**
     * Static, so it points at the most recently created or resumed screen and is shared by all
     * subclasses.
     */
    protected static Context mContext;
    protected SharedHelper sharedHelper;
    protected Toolbar mToolbar;
    protected TextView mRightText;
    private TextView mCenterText;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sharedHelper = new SharedHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting it on resume keeps it pointing at the screen in front after returning from
        // another one.
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The frame layout is set first, and the screen's own layout is then inflated into
        // baseContent. Subclasses calling setContentView with their layout therefore get the frame
        // automatically.
        super.setContentView(R.layout.activity_base_ui);
        mToolbar = findViewById(R.id.baseToolbar);
        mCenterText = findViewById(R.id.titleCenterText);
        mRightText = findViewById(R.id.titleRightBtn);
        ViewGroup content = findViewById(R.id.baseContent);
        // Attaching to the root adds the inflated views to content directly, so findViewById in
        // subclasses finds them.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /** shows the title bar with a back icon that closes the screen */
    public void initBackToolBar() {
        // mToolbar is null until setContentView has run, so this call must follow it.
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(R.drawable.title_back);
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    public void setCenterText(String text) {
        mCenterText.setText(text);
    }

    public void setmToolbarVisible(int visibility) {
        mToolbar.setVisibility(visibility);
    }

    public void showProgressDialog(String msg) {
        // Created once and reused. Later calls only change the message, and the dialog cannot be
        // dismissed by the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        // The dialog is not shown while the activity is finishing, so it never appears on a
        // closing window.
        if (!isFinishing()) progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to use, so nothing is done.
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** installs the downloaded update */
    public void installApk() {
        // The authority passed is the package name followed by ".provider".
        APPUtil.installApk(this, getPackageName() + ".provider");
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // Unregisters only if this screen is registered with EventBus, so subclasses that
        // registered are cleaned up and those that never registered are skipped.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Only clears the static reference if it still points at this screen, so a newer screen's
        // reference survives. It falls back to the application context so the finished activity is
        // not held.
        if (mContext == this) mContext = getApplicationContext();
        super.onDestroy();
    }
}
