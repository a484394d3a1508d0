/*
 * Connects RollCallGoSchollActivity to its content view. The binding finds the two headers, the
 * two RecyclerViews and the submit button, and routes submit clicks to onViewClicked through a
 * debouncing listener. unbind reverses this by clearing the fields and detaching the click
 * listener kept in view7f090536.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class RollCallGoSchollActivity_ViewBinding implements Unbinder {
  private RollCallGoSchollActivity target;

  private View view7f090536;

  public RollCallGoSchollActivity_ViewBinding(RollCallGoSchollActivity target) {
    // Binding against the window's decor view means setContentView must already have run,
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RollCallGoSchollActivity_ViewBinding(final RollCallGoSchollActivity target,
      View source) {
    this.target = target;

    View view;
    target.goSchoolTv = Utils.findRequiredViewAsType(source, R.id.go_school_tv, "field 'goSchoolTv'", TextView.class);
    target.goSchoolRecyclerView = Utils.findRequiredViewAsType(source, R.id.go_school_recycler_view, "field 'goSchoolRecyclerView'", RecyclerView.class);
    target.askLeaveTv = Utils.findRequiredViewAsType(source, R.id.ask_leave_tv, "field 'askLeaveTv'", TextView.class);
    target.askLeaveRecyclerView = Utils.findRequiredViewAsType(source, R.id.ask_leave_recycler_view, "field 'askLeaveRecyclerView'", RecyclerView.class);
    // The button is found once as a plain View, so the same reference serves the typed submitBtn
    // field and the click listener kept for unbind.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f090536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RollCallGoSchollActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goSchoolTv = null;
    target.goSchoolRecyclerView = null;
    target.askLeaveTv = null;
    target.askLeaveRecyclerView = null;
    target.submitBtn = null;

    // Removing the listener stops later clicks from reaching onViewClicked after the bindings are
    // cleared.
    view7f090536.setOnClickListener(null);
    view7f090536 = null;
  }
}
