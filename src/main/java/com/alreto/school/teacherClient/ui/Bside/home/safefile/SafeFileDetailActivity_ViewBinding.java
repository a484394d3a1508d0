/*
 * Connects SafeFileDetailActivity's annotated fields to the views with matching ids under a root
 * view. Clicks on the back view go through a debouncing listener to the activity's onClick. unbind
 * reverses this by clearing the fields and the listener, and it can run only once.
 */
package com.alreto.school.teacherClient.ui.Bside.home.safefile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class SafeFileDetailActivity_ViewBinding implements Unbinder {
  private SafeFileDetailActivity target;
  private View backView;

  public SafeFileDetailActivity_ViewBinding(SafeFileDetailActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SafeFileDetailActivity_ViewBinding(final SafeFileDetailActivity target, View source) {
    this.target = target;
    View view;
    // The description string goes into the exception that is thrown when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.creat_time = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creat_time'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.recyclerView_img = Utils.findRequiredViewAsType(source, R.id.recycles, "field 'recyclerView_img'", RecyclerView.class);
    target.recycles_name = Utils.findRequiredViewAsType(source, R.id.recycles_name, "field 'recycles_name'", RecyclerView.class);
    target.titleMain = Utils.findRequiredViewAsType(source, R.id.titleMain, "field 'titleMain'", TextView.class);
  }

  @Override
  public void unbind() {
    SafeFileDetailActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.creat_time = null;
    target.mContentTv = null;
    target.recyclerView_img = null;
    target.recycles_name = null;
    target.titleMain = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
