/*
 * Fills the four widget fields of the adapter's row holder from a row view, and clears them again
 * on unbind. The constructor looks up each id with required-view lookups, which fail if a view is
 * missing or has the wrong type. Unbind may run only once, because it nulls the stored target
 * before clearing the fields.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class PostponeLeaveSchoolActivity$PostponeLeaveSchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostponeLeaveSchoolActivity.PostponeLeaveSchoolAdapter.ViewHolder target;

  public PostponeLeaveSchoolActivity$PostponeLeaveSchoolAdapter$ViewHolder_ViewBinding(PostponeLeaveSchoolActivity.PostponeLeaveSchoolAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.studentName = Utils.findRequiredViewAsType(source, R.id.studentName, "field 'studentName'", TextView.class);
    target.delayTime = Utils.findRequiredViewAsType(source, R.id.delay_time, "field 'delayTime'", EditText.class);
    target.editMemo = Utils.findRequiredViewAsType(source, R.id.edit_memo, "field 'editMemo'", EditText.class);
    target.btnDitto = Utils.findRequiredViewAsType(source, R.id.btn_ditto, "field 'btnDitto'", Button.class);
  }

  @Override
  public void unbind() {
    PostponeLeaveSchoolActivity.PostponeLeaveSchoolAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentName = null;
    target.delayTime = null;
    target.editMemo = null;
    target.btnDitto = null;
  }
}
