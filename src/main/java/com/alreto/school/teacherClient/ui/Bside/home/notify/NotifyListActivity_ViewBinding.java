/*
 * Binds six views of NotifyListActivity by ID: its RecyclerView, its SwipeRefreshLayout, the back,
 * clear and onTop images, and titleName. unbind clears them again. Binding must follow
 * setContentView, since each view is required and a missing or wrongly typed one makes the lookup
 * fail.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class NotifyListActivity_ViewBinding implements Unbinder {
  private NotifyListActivity target;

  public NotifyListActivity_ViewBinding(NotifyListActivity target) {
    // The window's decor view is the search root, covering the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public NotifyListActivity_ViewBinding(NotifyListActivity target, View source) {
    this.target = target;

    target.mRecyclerViewNotify = Utils.findRequiredViewAsType(source, R.id.recyclerView_notify, "field 'mRecyclerViewNotify'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    // The field onTop is filled from R.id.zhiding.
    target.onTop = Utils.findRequiredViewAsType(source, R.id.zhiding, "field 'onTop'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyListActivity target = this.target;
    // A second unbind throws, because the first cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewNotify = null;
    target.mSwipeLayout = null;
    target.back = null;
    target.clear = null;
    target.onTop = null;
    target.titleName = null;
  }
}
