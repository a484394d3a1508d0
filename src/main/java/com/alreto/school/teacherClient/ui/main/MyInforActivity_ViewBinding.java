/*
 * Binds MyInforActivity's annotated view fields for ButterKnife. The constructor looks up each
 * field's id in the source view, which is the window's decor view by default, and assigns the view
 * with its type checked. unbind clears the target reference first and then sets every bound field
 * to null; a second call throws IllegalStateException.
 */
package com.alreto.school.teacherClient.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

/**
* MyInforActivity的ViewBinding类
*/
public class MyInforActivity_ViewBinding implements Unbinder {
  private MyInforActivity target;

  /**
  * MyInforActivity的ViewBinding(绑定)方法，源于ButterKnife
  */
  public MyInforActivity_ViewBinding(MyInforActivity target) {
    // With no source given, the whole decor view of the activity's window is searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
  * MyInforActivity的ViewBinding(绑定)方法，源于ButterKnife
  */
  public MyInforActivity_ViewBinding(MyInforActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // the view has a different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", LinearLayout.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", LinearLayout.class);
    target.edu = Utils.findRequiredViewAsType(source, R.id.edu, "field 'edu'", LinearLayout.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", LinearLayout.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", LinearLayout.class);
    // Bound to R.id.header, the same id that initView looks up for mHeader.
    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.header, "field 'roundImageView'", ImageView.class);
    target.mNeckname = Utils.findRequiredViewAsType(source, R.id.neckname, "field 'mNeckname'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTv'", TextView.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'mBirthdayTv'", TextView.class);
    target.mEduTv = Utils.findRequiredViewAsType(source, R.id.edu_tv, "field 'mEduTv'", TextView.class);
    // The schoolName field is bound to R.id.job_tv.
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'schoolName'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyInforActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.back = null;
    target.birthday = null;
    target.sex = null;
    target.edu = null;
    target.job = null;
    target.sign = null;
    target.name = null;
    target.roundImageView = null;
    target.mNeckname = null;
    target.mSexTv = null;
    target.mBirthdayTv = null;
    target.mEduTv = null;
    target.schoolName = null;
    target.root = null;
  }
}
