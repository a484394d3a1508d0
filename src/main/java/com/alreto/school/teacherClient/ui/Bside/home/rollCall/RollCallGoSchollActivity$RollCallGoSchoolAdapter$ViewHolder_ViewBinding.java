/*
 * Binds and releases the four views of one roll-call grid cell. The constructor looks up name,
 * name_below, face_img and select_img under the given item view and stores them on the holder, and
 * unbind sets them back to null. Each lookup is required, so a layout lacking one of these ids
 * fails when the holder is built, not later when a cell is drawn.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class RollCallGoSchollActivity$RollCallGoSchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RollCallGoSchollActivity.RollCallGoSchoolAdapter.ViewHolder target;

  public RollCallGoSchollActivity$RollCallGoSchoolAdapter$ViewHolder_ViewBinding(
      RollCallGoSchollActivity.RollCallGoSchoolAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.name_below = Utils.findRequiredViewAsType(source, R.id.name_below, "field 'name_below'", TextView.class);
    target.face_img = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'face_img'", ImageView.class);
    target.select_img = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'select_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    RollCallGoSchollActivity.RollCallGoSchoolAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.name_below = null;
    target.face_img = null;
    target.select_img = null;
  }
}
