/*
 * Connects HideDangerDetilesActivity's view fields to the views in its layout and disconnects them
 * again. The one-argument constructor searches the activity's window decor view. The two-argument
 * one looks up each field's id in the given source view, requires a view of the stated type, and
 * assigns it to the target field. unbind clears target first and then sets every bound field back
 * to null, so a second call fails.
 */
package com.alreto.school.teacherClient.ui.hidedager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class HideDangerDetilesActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private HideDangerDetilesActivity target;

  public HideDangerDetilesActivity_ViewBinding(HideDangerDetilesActivity target) {
    // Searches the whole window's view tree, so the activity must already have called
    // setContentView, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public HideDangerDetilesActivity_ViewBinding(HideDangerDetilesActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has a
    // different type, so a failure points at the Java field rather than the layout id.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.wxh = Utils.findRequiredViewAsType(source, R.id.wxh, "field 'wxh'", TextView.class);
    target.zxcl = Utils.findRequiredViewAsType(source, R.id.zxcl, "field 'zxcl'", TextView.class);
    target.yhxh = Utils.findRequiredViewAsType(source, R.id.yhxh, "field 'yhxh'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.yhms = Utils.findRequiredViewAsType(source, R.id.yhms, "field 'yhms'", TextView.class);
    target.sbr = Utils.findRequiredViewAsType(source, R.id.sbr, "field 'sbr'", TextView.class);
    target.aqy = Utils.findRequiredViewAsType(source, R.id.aqy, "field 'aqy'", TextView.class);
    target.zgr = Utils.findRequiredViewAsType(source, R.id.zgr, "field 'zgr'", TextView.class);
    target.leader = Utils.findRequiredViewAsType(source, R.id.leader, "field 'leader'", TextView.class);
    target.limittime = Utils.findRequiredViewAsType(source, R.id.limittime, "field 'limittime'", TextView.class);
    target.limitcontent = Utils.findRequiredViewAsType(source, R.id.limitcontent, "field 'limitcontent'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.deal_layout = Utils.findRequiredViewAsType(source, R.id.deal_layout, "field 'deal_layout'", LinearLayout.class);
    // Field names do not always match ids: rg comes from R.id.deal_recycle and gridView from
    // R.id.photogridview1, so a layout change must keep these ids.
    target.rg = Utils.findRequiredViewAsType(source, R.id.deal_recycle, "field 'rg'", RadioGroup.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.photogridview1, "field 'gridView'", RecyclerView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.otherMethods = Utils.findRequiredViewAsType(source, R.id.otherMethods, "field 'otherMethods'", TextView.class);
    target.linear_deal = Utils.findRequiredViewAsType(source, R.id.linear_deal, "field 'linear_deal'", LinearLayout.class);
    target.deal_time = Utils.findRequiredViewAsType(source, R.id.deal_time, "field 'deal_time'", TextView.class);
    target.deal_content = Utils.findRequiredViewAsType(source, R.id.deal_content, "field 'deal_content'", TextView.class);
    target.photogridview2 = Utils.findRequiredViewAsType(source, R.id.photogridview2, "field 'photogridview2'", RecyclerView.class);
    target.deal_pics = Utils.findRequiredViewAsType(source, R.id.deal_pics, "field 'deal_pics'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HideDangerDetilesActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the activity reads null, so no code may touch these views
    // once unbind has run.
    target.back = null;
    target.title = null;
    target.wxh = null;
    target.zxcl = null;
    target.yhxh = null;
    target.time = null;
    target.yhms = null;
    target.sbr = null;
    target.aqy = null;
    target.zgr = null;
    target.leader = null;
    target.limittime = null;
    target.limitcontent = null;
    target.type = null;
    target.btn = null;
    target.deal_layout = null;
    target.rg = null;
    target.gridView = null;
    target.school = null;
    target.otherMethods = null;
    target.linear_deal = null;
    target.deal_time = null;
    target.deal_content = null;
    target.photogridview2 = null;
    target.deal_pics = null;
  }
}
