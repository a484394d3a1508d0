/*
 * Connects IndexFragment's two annotated fields to views in the inflated root. The constructor
 * looks each view up by id and type. unbind nulls the fields and clears the target, so a second
 * unbind throws IllegalStateException.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mRecyclerViewNotify = Utils.findRequiredViewAsType(source, R.id.recyclerView_notify, "field 'mRecyclerViewNotify'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewNotify = null;
    target.mSwipeLayout = null;
  }
}
