/*
 * Binds the postpone screen's submit button to its field and routes clicks on it to onViewClicked,
 * undoing both in unbind.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

/**
 * Wires the postpone screen's submit button (in its foot) to onViewClicked, as ButterKnife's
 * generated bindings do (the build runs no annotation processor).
 */
public class PostponeLeaveSchoolActivity_ViewBinding implements Unbinder {
  private PostponeLeaveSchoolActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View submitView;

  public PostponeLeaveSchoolActivity_ViewBinding(PostponeLeaveSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostponeLeaveSchoolActivity_ViewBinding(final PostponeLeaveSchoolActivity target, View source) {
    this.target = target;

    // Throws if the layout has no submit_btn, and castView throws if that view is not a Button.
    View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
    // ButterKnife's debouncing listener ignores a second click posted before the first one has
    // been handled, so a double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PostponeLeaveSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;

    // The listener holds target, so removing it frees the activity from the view.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
