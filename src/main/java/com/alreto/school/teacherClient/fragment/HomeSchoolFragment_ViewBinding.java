/*
 * Binds the views of a HomeSchoolFragment layout into its fields and releases them later. The
 * constructor resolves each id from the source view and stores it with the stated type. unbind
 * clears those same references exactly once and rejects a repeated call.
 */
package com.alreto.school.teacherClient.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.WebView;
import com.youth.banner.Banner;

public class HomeSchoolFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set by the constructor and cleared by unbind, so null marks a finished
   * binding.
   */
  private HomeSchoolFragment target;

  /**
   * Every id must exist in source with a compatible view class; otherwise findRequiredViewAsType
   * throws and the quoted field name appears in the error.
   */
  public HomeSchoolFragment_ViewBinding(HomeSchoolFragment target, View source) {
    this.target = target;

    target.moudle_view = Utils.findRequiredViewAsType(source, R.id.moudle_view, "field 'moudle_view'", RecyclerView.class);
    target.dutyListLabel = Utils.findRequiredViewAsType(source, R.id.dutyListLabel, "field 'dutyListLabel'", TextView.class);
    target.duty_RecyclerView = Utils.findRequiredViewAsType(source, R.id.duty_RecyclerView, "field 'duty_RecyclerView'", RecyclerView.class);
    target.classnameSP = Utils.findRequiredViewAsType(source, R.id.classnameSP, "field 'classnameSP'", Spinner.class);
    target.spArrow = Utils.findRequiredViewAsType(source, R.id.sp_arrow, "field 'spArrow'", ImageView.class);
    target.dutyll = Utils.findRequiredViewAsType(source, R.id.dutyll, "field 'dutyll'", RelativeLayout.class);
    // The field is named duty but is found by R.id.kq, so the lookup follows the layout id, not
    // the field name.
    target.duty = Utils.findRequiredViewAsType(source, R.id.kq, "field 'duty'", TextView.class);
    target.ask4leave = Utils.findRequiredViewAsType(source, R.id.ask4leave, "field 'ask4leave'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.msg_root = Utils.findRequiredViewAsType(source, R.id.msg_root, "field 'msg_root'", FrameLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.askleave_layout = Utils.findRequiredViewAsType(source, R.id.askleave_layout, "field 'askleave_layout'", LinearLayout.class);
    // ask4LeaveRecycle is resolved from R.id.qjsp; keep this id in step with the layout.
    target.ask4LeaveRecycle = Utils.findRequiredViewAsType(source, R.id.qjsp, "field 'ask4LeaveRecycle'", RecyclerView.class);
    // The type is the app's own views.WebView class from the import, not the platform WebView, so
    // the layout must declare that class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.hot_module = Utils.findRequiredViewAsType(source, R.id.hot_module, "field 'hot_module'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeSchoolFragment target = this.target;
    // A second unbind is an error: target was nulled on the first call, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned; the two lists must stay in step so no bound view
    // stays referenced.
    target.moudle_view = null;
    target.dutyListLabel = null;
    target.duty_RecyclerView = null;
    target.classnameSP = null;
    target.spArrow = null;
    target.dutyll = null;
    target.duty = null;
    target.ask4leave = null;
    target.banner = null;
    target.msg_root = null;
    target.scrollview = null;
    target.mSwipeLayout = null;
    target.askleave_layout = null;
    target.ask4LeaveRecycle = null;
    target.webView = null;
    target.pb = null;
    target.hot_module = null;
  }
}
