/*
 * Binds AddStudentActivity's name, birthday, sex and classname fields to their layout views and
 * sends clicks on the last three to onViewClicked through debouncing listeners. unbind reverses
 * this by clearing the fields and the listeners, and it can run only once.
 */
package com.alreto.school.teacherClient.ui.Bside.home.student_management;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class AddStudentActivity_ViewBinding implements Unbinder {
  private AddStudentActivity target;

  private View birthdayView;
  private View sexView;
  private View classnameView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public AddStudentActivity_ViewBinding(AddStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when a required view is missing or has the
    // wrong type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    birthdayView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so quick repeated taps do not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onViewClicked'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classname, "field 'classname' and method 'onViewClicked'");
    target.classname = Utils.castView(view, R.id.classname, "field 'classname'", TextView.class);
    classnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddStudentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.birthday = null;
    target.sex = null;
    target.classname = null;

    // Removing the listeners drops their references to the activity.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    classnameView.setOnClickListener(null);
    classnameView = null;
  }
}
