/*
 * Finds the okBtn view under the given root, stores it on the activity and sends its debounced
 * clicks to onViewClicked(), which takes no view argument. unbind clears the field and detaches
 * the listener, and a second unbind throws IllegalStateException.
 */
package com.alreto.school.teacherClient.ui.Bside.home.student_management;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

/**
 * Binds StudentsSelectorActivity's okBtn (in the footer) and routes its click to onViewClicked.
 */
public class StudentsSelectorActivity_ViewBinding implements Unbinder {
  private StudentsSelectorActivity target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View okBtnView;

  public StudentsSelectorActivity_ViewBinding(StudentsSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentsSelectorActivity_ViewBinding(final StudentsSelectorActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if no view with R.id.okBtn exists under source, so the layout
    // must contain it.
    View view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StudentsSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
