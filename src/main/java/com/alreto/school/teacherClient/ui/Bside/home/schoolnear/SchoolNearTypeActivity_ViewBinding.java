/*
 * Looks up three required views under the given root, stores them on the activity, and sends
 * clicks on each through a debouncing listener to the activity's single onClick(View), which
 * receives the tapped view so it can tell them apart. Each view is also kept in a private field so
 * unbind can detach its listener later. The one-argument constructor uses the window's decor view
 * as the root, so the content view must already be set when it runs.
 */
package com.alreto.school.teacherClient.ui.Bside.home.schoolnear;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

/**
 * Binds the type screen's views and click handlers. unbind releases them.
 */
public class SchoolNearTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private SchoolNearTypeActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; the same holds for the two view
   * fields below.
   */
  private View viewBack;

  private View viewSafeFileList;

  private View viewRecyclerViewSafeaddtype;

  public SchoolNearTypeActivity_ViewBinding(SchoolNearTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolNearTypeActivity_ViewBinding(final SchoolNearTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description when the id is
    // absent from the layout, and castView throws when the view is not of the requested class.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
    viewBack = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safeFile_list, "field 'mSafeFileList' and method 'onClick'");
    target.mSafeFileList = Utils.castView(view, R.id.safeFile_list, "field 'mSafeFileList'", TextView.class);
    viewSafeFileList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recyclerView_safeaddtype, "field 'mRecyclerViewSafeaddtype' and method 'onClick'");
    target.mRecyclerViewSafeaddtype = Utils.castView(view, R.id.recyclerView_safeaddtype, "field 'mRecyclerViewSafeaddtype'", RecyclerView.class);
    viewRecyclerViewSafeaddtype = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolNearTypeActivity target = this.target;
    // A second unbind fails fast here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mSafeFileList = null;
    target.mRecyclerViewSafeaddtype = null;

    // Detaching the listeners drops the views' hold on the activity through the captured target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSafeFileList.setOnClickListener(null);
    viewSafeFileList = null;
    viewRecyclerViewSafeaddtype.setOnClickListener(null);
    viewRecyclerViewSafeaddtype = null;
  }
}
