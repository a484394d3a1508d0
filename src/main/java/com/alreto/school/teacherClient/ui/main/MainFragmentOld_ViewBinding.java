/*
 * Binds the views of MainFragmentOld in the way ButterKnife does. The constructor looks up each
 * view by id in the given root view and stores it, cast to the field's type, on the fragment.
 * unbind is the reverse step: it can run once and sets every bound field back to null. Each lookup
 * is a required one, so a missing view or a wrong type fails at bind time with an error naming the
 * field, not later with a null field.
 */
package com.alreto.school.teacherClient.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.FloatDragLayout;
import com.alreto.school.teacherClient.views.WebView;

public class MainFragmentOld_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings were already cleared.
   */
  private MainFragmentOld target;

  /**
   * source is the root view searched for every id; the target's fields are usable only after this
   * constructor returns.
   */
  public MainFragmentOld_ViewBinding(MainFragmentOld target, View source) {
    this.target = target;

    target.news_recycle = Utils.findRequiredViewAsType(source, R.id.news_recycle, "field 'news_recycle'", RecyclerView.class);
    target.schoolNear_layout = Utils.findRequiredViewAsType(source, R.id.schoolNear_layout, "field 'schoolNear_layout'", LinearLayout.class);
    target.news_lookall = Utils.findRequiredViewAsType(source, R.id.news_lookall, "field 'news_lookall'", TextView.class);
    target.recycler_msg = Utils.findRequiredViewAsType(source, R.id.recycler_msg, "field 'recycler_msg'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.sign_layout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'sign_layout'", FloatDragLayout.class);
    target.moudle_view = Utils.findRequiredViewAsType(source, R.id.moudle_view, "field 'moudle_view'", RecyclerView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", LinearLayout.class);
    // The webview id is bound to the app's own WebView class from its views package, not
    // android.webkit.WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // Field names do not always match ids: read_tv is bound to msg_count.
    target.msg_count = Utils.findRequiredViewAsType(source, R.id.read_tv, "field 'msg_count'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.sign_img = Utils.findRequiredViewAsType(source, R.id.sign_img, "field 'sign_img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.msg_root = Utils.findRequiredViewAsType(source, R.id.msg_root, "field 'msg_root'", FrameLayout.class);
    target.recycle_myTask = Utils.findRequiredViewAsType(source, R.id.recycle_myTask, "field 'recycle_myTask'", RecyclerView.class);
    target.safe_msg_enter = Utils.findRequiredViewAsType(source, R.id.safe_msg_enter, "field 'safe_msg_enter'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainFragmentOld target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binding no longer holds the fragment even while its
    // fields are being reset.
    this.target = null;

    // Nulling the fields lets the old views be freed when the fragment outlives its view; any
    // fragment code run after this sees null fields.
    target.news_recycle = null;
    target.schoolNear_layout = null;
    target.news_lookall = null;
    target.recycler_msg = null;
    target.mSwipeLayout = null;
    target.sign_layout = null;
    target.moudle_view = null;
    target.msg = null;
    target.webView = null;
    target.msg_count = null;
    target.pb = null;
    target.sign_img = null;
    target.title = null;
    target.msg_root = null;
    target.recycle_myTask = null;
    target.safe_msg_enter = null;
  }
}
