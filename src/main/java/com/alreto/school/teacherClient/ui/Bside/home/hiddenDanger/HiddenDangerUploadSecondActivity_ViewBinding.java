/*
 * Binds each field of HiddenDangerUploadSecondActivity to its view by id and clears those
 * references on unbind. The two-argument constructor searches the given root view, and the
 * one-argument form uses the activity's decor view. unbind nulls every bound field and may run
 * only once.
 */
package com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class HiddenDangerUploadSecondActivity_ViewBinding implements Unbinder {
  private HiddenDangerUploadSecondActivity target;

  public HiddenDangerUploadSecondActivity_ViewBinding(HiddenDangerUploadSecondActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public HiddenDangerUploadSecondActivity_ViewBinding(HiddenDangerUploadSecondActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the field
    // name appears in the error text.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.frame_important = Utils.findRequiredViewAsType(source, R.id.frame_important, "field 'frame_important'", FrameLayout.class);
    target.important_tips = Utils.findRequiredViewAsType(source, R.id.important_tips, "field 'important_tips'", TextView.class);
    // zdyh_line is a plain View, so the untyped lookup is used and no cast is needed.
    target.zdyh_line = Utils.findRequiredView(source, R.id.zdyh_line, "field 'zdyh_line'");
    target.imp_tip = Utils.findRequiredViewAsType(source, R.id.imp_tip, "field 'imp_tip'", TextView.class);
    target.rg_deal = Utils.findRequiredViewAsType(source, R.id.rg_deal, "field 'rg_deal'", RadioGroup.class);
    target.rg_yes = Utils.findRequiredViewAsType(source, R.id.rg_yes, "field 'rg_yes'", RadioButton.class);
    target.rg_no = Utils.findRequiredViewAsType(source, R.id.rg_no, "field 'rg_no'", RadioButton.class);
    target.frame_deal_time = Utils.findRequiredViewAsType(source, R.id.frame_deal_time, "field 'frame_deal_time'", FrameLayout.class);
    target.deal_time = Utils.findRequiredViewAsType(source, R.id.deal_time, "field 'deal_time'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", Button.class);
    target.frame_xc = Utils.findRequiredViewAsType(source, R.id.frame_xc, "field 'frame_xc'", FrameLayout.class);
    target.xcr = Utils.findRequiredViewAsType(source, R.id.xcr, "field 'xcr'", TextView.class);
    target.aqy = Utils.findRequiredViewAsType(source, R.id.aqy, "field 'aqy'", TextView.class);
    target.frame_zgr = Utils.findRequiredViewAsType(source, R.id.frame_zgr, "field 'frame_zgr'", FrameLayout.class);
    target.zgr = Utils.findRequiredViewAsType(source, R.id.zgr, "field 'zgr'", TextView.class);
    target.frame_zgld = Utils.findRequiredViewAsType(source, R.id.frame_zgld, "field 'frame_zgld'", FrameLayout.class);
    target.zgld = Utils.findRequiredViewAsType(source, R.id.zgld, "field 'zgld'", EditText.class);
  }

  @Override
  public void unbind() {
    HiddenDangerUploadSecondActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, and then every view field, so neither the binding nor
    // the activity keeps the views alive.
    this.target = null;

    target.back = null;
    target.voice = null;
    target.content = null;
    target.frame_important = null;
    target.important_tips = null;
    target.zdyh_line = null;
    target.imp_tip = null;
    target.rg_deal = null;
    target.rg_yes = null;
    target.rg_no = null;
    target.frame_deal_time = null;
    target.deal_time = null;
    target.num = null;
    target.upload = null;
    target.frame_xc = null;
    target.xcr = null;
    target.aqy = null;
    target.frame_zgr = null;
    target.zgr = null;
    target.frame_zgld = null;
    target.zgld = null;
  }
}
