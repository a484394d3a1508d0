/*
 * Looks up the two title-bar views in the activity's decor view unless a source view is given, and
 * nulls them in unbind.
 */
package com.alreto.school.teacherClient.ui.Bside.home.safefile;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

/**
 * Binds the class spinner and the add text of the title bar that SafeFileTypeListActivity adds
 * (top_innner_student_manager).
 */
public class SafeFileTypeListActivity_ViewBinding implements Unbinder {
  private SafeFileTypeListActivity target;

  public SafeFileTypeListActivity_ViewBinding(SafeFileTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeFileTypeListActivity_ViewBinding(SafeFileTypeListActivity target, View source) {
    this.target = target;

    // Both lookups throw if the title bar is missing from the view tree, so binding must come
    // after that layout has been added.
    target.classnameSP = Utils.findRequiredViewAsType(source, R.id.classnameSP, "field 'classnameSP'", Spinner.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
  }

  @Override
  public void unbind() {
    SafeFileTypeListActivity target = this.target;
    // A second unbind throws because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classnameSP = null;
    target.add = null;
  }
}
