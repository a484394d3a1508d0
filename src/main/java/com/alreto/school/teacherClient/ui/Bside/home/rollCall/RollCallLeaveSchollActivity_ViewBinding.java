/*
 * Fills the leave-school roll-call screen's text, list and submit button fields, and sends submit
 * clicks to onViewClicked. unbind clears the fields, drops the listener, and can run only once.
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

/**
 * Wires the leave-school roll-call screen's views and the submit click, as ButterKnife's generated
 * bindings do (the build runs no annotation processor).
 */
public class RollCallLeaveSchollActivity_ViewBinding implements Unbinder {
  private RollCallLeaveSchollActivity target;

  private View submitView;

  public RollCallLeaveSchollActivity_ViewBinding(RollCallLeaveSchollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RollCallLeaveSchollActivity_ViewBinding(final RollCallLeaveSchollActivity target, View source) {
    this.target = target;

    // Shared by the submit lookup, which needs the plain View to register the listener.
    View view;
    // Each required lookup throws if its id is missing or the view has another type.
    target.leaveSChoolTv = Utils.findRequiredViewAsType(source, R.id.leave_school_tv, "field 'leaveSChoolTv'", TextView.class);
    target.leaveChoolRecyclerView = Utils.findRequiredViewAsType(source, R.id.leave_school_recycler_view, "field 'leaveChoolRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
    // A quick double tap is debounced, so onViewClicked runs once for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RollCallLeaveSchollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaveSChoolTv = null;
    target.leaveChoolRecyclerView = null;
    target.submitBtn = null;

    // Removing the listener releases its hold on target; submitView is kept only for this step.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
