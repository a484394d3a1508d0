/*
 * Binds the four views of one roll-call grid cell to the matching ViewHolder fields by resource
 * id, and on unbind sets those fields back to null.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class RollCallLeaveSchollActivity$RollCallLeaveSchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RollCallLeaveSchollActivity.RollCallLeaveSchoolAdapter.ViewHolder target;

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent from
   * source or the view is not of the given type, naming the quoted field in the message.
   */
  public RollCallLeaveSchollActivity$RollCallLeaveSchoolAdapter$ViewHolder_ViewBinding(RollCallLeaveSchollActivity.RollCallLeaveSchoolAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.name_below = Utils.findRequiredViewAsType(source, R.id.name_below, "field 'name_below'", TextView.class);
    target.face_img = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'face_img'", ImageView.class);
    target.select_img = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'select_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    RollCallLeaveSchollActivity.RollCallLeaveSchoolAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind call throws here, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.name_below = null;
    target.face_img = null;
    target.select_img = null;
  }
}
