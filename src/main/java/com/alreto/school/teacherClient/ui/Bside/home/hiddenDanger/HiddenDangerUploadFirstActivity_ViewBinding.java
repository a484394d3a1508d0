/*
 * Looks up thirteen views and stores them: a radio group, two radio buttons, text fields, a voice
 * area and an image grid. unbind nulls the same thirteen, so a field added to one list must be
 * added to the other. The layout must be set first, because each view is required.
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

import com.calnovo.baselibrary.weiget.MyGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

/**
 * Binds the activity's annotated view fields by ID and clears them again in unbind.
 */
public class HiddenDangerUploadFirstActivity_ViewBinding implements Unbinder {
  private HiddenDangerUploadFirstActivity target;

  public HiddenDangerUploadFirstActivity_ViewBinding(HiddenDangerUploadFirstActivity target) {
    // The decor view is the search root, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  public HiddenDangerUploadFirstActivity_ViewBinding(HiddenDangerUploadFirstActivity target, View source) {
    this.target = target;

    // Each lookup casts to the class given, so the layout's view type must match the field;
    // imgs_recycle, for example, has to be a MyGridView.
    target.rg_lv = Utils.findRequiredViewAsType(source, R.id.rg_lv, "field 'rg_lv'", RadioGroup.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.linear_type = Utils.findRequiredViewAsType(source, R.id.linear_type, "field 'linear_type'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", LinearLayout.class);
    target.imgs_recycle = Utils.findRequiredViewAsType(source, R.id.imgs_recycle, "field 'imgs_recycle'", MyGridView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // The two radio buttons are bound as fields of their own, besides the group rg_lv.
    target.rgbtn_important = Utils.findRequiredViewAsType(source, R.id.rgbtn_important, "field 'rgbtn_important'", RadioButton.class);
    target.rgbtn_normal = Utils.findRequiredViewAsType(source, R.id.rgbtn_normal, "field 'rgbtn_normal'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the binding drop its own reference before the activity's fields are
    // cleared.
    HiddenDangerUploadFirstActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_lv = null;
    target.type = null;
    target.linear_type = null;
    target.title = null;
    target.back = null;
    target.next = null;
    target.content = null;
    target.voice = null;
    target.imgs_recycle = null;
    target.num = null;
    target.tip = null;
    target.rgbtn_important = null;
    target.rgbtn_normal = null;
  }
}
