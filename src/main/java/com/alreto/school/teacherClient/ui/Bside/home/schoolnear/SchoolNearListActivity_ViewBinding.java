/*
 * Connects SchoolNearListActivity's annotated fields to views in its layout, sends clicks on three
 * of them to its onClick, and undoes all of it in unbind. The constructor finds each required view
 * by id, casts it into the target's field, and keeps the clickable views in its own fields so that
 * unbind can detach their listeners later. unbind works once; a second call throws.
 */
package com.alreto.school.teacherClient.ui.Bside.home.schoolnear;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class SchoolNearListActivity_ViewBinding implements Unbinder {
  private SchoolNearListActivity target;

  private View viewRecyclerViewNotify;

  private View viewSwipeLayout;

  private View viewBack;

  public SchoolNearListActivity_ViewBinding(SchoolNearListActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolNearListActivity_ViewBinding(final SchoolNearListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recyclerView_notify, "field 'mRecyclerViewNotify' and method 'onClick'");
    target.mRecyclerViewNotify = Utils.castView(view, R.id.recyclerView_notify, "field 'mRecyclerViewNotify'", RecyclerView.class);
    viewRecyclerViewNotify = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout' and method 'onClick'");
    target.mSwipeLayout = Utils.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    viewSwipeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back_tv' and method 'onClick'");
    target.back_tv = Utils.castView(view, R.id.back, "field 'back_tv'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get no click handler, so no reference is kept for them.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.safeFile_up = Utils.findRequiredViewAsType(source, R.id.safeFile_up, "field 'safeFile_up'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolNearListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewNotify = null;
    target.mSwipeLayout = null;
    target.back_tv = null;
    target.title_tv = null;
    target.safeFile_up = null;

    viewRecyclerViewNotify.setOnClickListener(null);
    viewRecyclerViewNotify = null;
    viewSwipeLayout.setOnClickListener(null);
    viewSwipeLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
