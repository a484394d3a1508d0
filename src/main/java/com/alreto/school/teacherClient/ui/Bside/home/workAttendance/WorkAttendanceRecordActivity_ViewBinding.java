/*
 * Binds the views of a WorkAttendanceRecordActivity to its fields and later clears them. The
 * constructor looks up each view by resource ID inside a source view and assigns it to the
 * matching field on the activity, cast to the expected widget type. unbind() sets those same
 * fields back to null. The binding keeps a reference to the activity between the two calls, so
 * unbind() can succeed only once after construction.
 */
package com.alreto.school.teacherClient.ui.Bside.home.workAttendance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.ExpandLayout;

public class WorkAttendanceRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() treats null here as a sign that
   * it has already run.
   */
  private WorkAttendanceRecordActivity target;

  /**
   * Uses the activity's window decor view as the search root, so every ID below must already be
   * present in the activity's content when this runs.
   */
  public WorkAttendanceRecordActivity_ViewBinding(WorkAttendanceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which throws when the ID is absent or
   * the view is not of the given class, using the quoted field description in its message. The
   * layout and the field types must therefore stay in step.
   */
  public WorkAttendanceRecordActivity_ViewBinding(WorkAttendanceRecordActivity target,
      View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Several field names differ from their IDs: img is read from imgSelector, each e_ field from
    // an ID ending in _e, and each img_*_enter field from an ID ending in _enter. Renaming either
    // side means keeping these pairs matched.
    target.img = Utils.findRequiredViewAsType(source, R.id.imgSelector, "field 'img'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.f_all_num = Utils.findRequiredViewAsType(source, R.id.f_all_num, "field 'f_all_num'", TextView.class);
    target.f_all = Utils.findRequiredViewAsType(source, R.id.f_all, "field 'f_all'", FrameLayout.class);
    // From here the same set of views repeats for the cd, zt, qj, kk and yc groups: a FrameLayout
    // f_ container, a TextView f_*_num, a RecyclerView recycle_ and an ExpandLayout e_. The
    // img_*_enter icons for these groups are bound at the end. f_all and f_all_num have no list or
    // expand layout.
    target.f_cd = Utils.findRequiredViewAsType(source, R.id.f_cd, "field 'f_cd'", FrameLayout.class);
    target.f_cd_num = Utils.findRequiredViewAsType(source, R.id.f_cd_num, "field 'f_cd_num'", TextView.class);
    target.recycle_cd = Utils.findRequiredViewAsType(source, R.id.recycle_cd, "field 'recycle_cd'", RecyclerView.class);
    target.e_cd = Utils.findRequiredViewAsType(source, R.id.cd_e, "field 'e_cd'", ExpandLayout.class);
    target.f_zt = Utils.findRequiredViewAsType(source, R.id.f_zt, "field 'f_zt'", FrameLayout.class);
    target.e_zt = Utils.findRequiredViewAsType(source, R.id.zt_e, "field 'e_zt'", ExpandLayout.class);
    target.f_zt_num = Utils.findRequiredViewAsType(source, R.id.f_zt_num, "field 'f_zt_num'", TextView.class);
    target.recycle_zt = Utils.findRequiredViewAsType(source, R.id.recycle_zt, "field 'recycle_zt'", RecyclerView.class);
    target.f_qj = Utils.findRequiredViewAsType(source, R.id.f_qj, "field 'f_qj'", FrameLayout.class);
    target.e_qj = Utils.findRequiredViewAsType(source, R.id.qj_e, "field 'e_qj'", ExpandLayout.class);
    target.f_qj_num = Utils.findRequiredViewAsType(source, R.id.f_qj_num, "field 'f_qj_num'", TextView.class);
    target.recycle_qj = Utils.findRequiredViewAsType(source, R.id.recycle_qj, "field 'recycle_qj'", RecyclerView.class);
    target.f_kk = Utils.findRequiredViewAsType(source, R.id.f_kk, "field 'f_kk'", FrameLayout.class);
    target.e_kk = Utils.findRequiredViewAsType(source, R.id.kk_e, "field 'e_kk'", ExpandLayout.class);
    target.f_kk_num = Utils.findRequiredViewAsType(source, R.id.f_kk_num, "field 'f_kk_num'", TextView.class);
    target.recycle_kk = Utils.findRequiredViewAsType(source, R.id.recycle_kk, "field 'recycle_kk'", RecyclerView.class);
    target.f_yc = Utils.findRequiredViewAsType(source, R.id.f_yc, "field 'f_yc'", FrameLayout.class);
    target.e_yc = Utils.findRequiredViewAsType(source, R.id.yc_e, "field 'e_yc'", ExpandLayout.class);
    target.f_yc_num = Utils.findRequiredViewAsType(source, R.id.f_yc_num, "field 'f_yc_num'", TextView.class);
    target.recycle_yc = Utils.findRequiredViewAsType(source, R.id.recycle_yc, "field 'recycle_yc'", RecyclerView.class);
    target.img_cd_enter = Utils.findRequiredViewAsType(source, R.id.cd_enter, "field 'img_cd_enter'", ImageView.class);
    target.img_qj_enter = Utils.findRequiredViewAsType(source, R.id.qj_enter, "field 'img_qj_enter'", ImageView.class);
    target.img_zt_enter = Utils.findRequiredViewAsType(source, R.id.zt_enter, "field 'img_zt_enter'", ImageView.class);
    target.img_kk_enter = Utils.findRequiredViewAsType(source, R.id.kk_enter, "field 'img_kk_enter'", ImageView.class);
    target.img_yc_enter = Utils.findRequiredViewAsType(source, R.id.yc_enter, "field 'img_yc_enter'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing the views, so a second
    // unbind() throws IllegalStateException instead of running the clearing again.
    WorkAttendanceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every field assigned in the constructor back to null, which drops the view references
    // held by the activity. This list must stay in step with the assignments above.
    target.back = null;
    target.title = null;
    target.img = null;
    target.icon = null;
    target.name = null;
    target.time = null;
    target.f_all_num = null;
    target.f_all = null;
    target.f_cd = null;
    target.f_cd_num = null;
    target.recycle_cd = null;
    target.e_cd = null;
    target.f_zt = null;
    target.e_zt = null;
    target.f_zt_num = null;
    target.recycle_zt = null;
    target.f_qj = null;
    target.e_qj = null;
    target.f_qj_num = null;
    target.recycle_qj = null;
    target.f_kk = null;
    target.e_kk = null;
    target.f_kk_num = null;
    target.recycle_kk = null;
    target.f_yc = null;
    target.e_yc = null;
    target.f_yc_num = null;
    target.recycle_yc = null;
    target.img_cd_enter = null;
    target.img_qj_enter = null;
    target.img_zt_enter = null;
    target.img_kk_enter = null;
    target.img_yc_enter = null;
  }
}
