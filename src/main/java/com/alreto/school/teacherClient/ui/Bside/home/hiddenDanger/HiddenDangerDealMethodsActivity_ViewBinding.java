/*
 * The six fields filled here are exactly the six that unbind sets to null, so the two lists must
 * change together. The activity's layout must already be set, because each view is required, and
 * the binding can be cleared only once.
 */
package com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

/**
 * Binds the activity's annotated view fields by ID and clears them again in unbind.
 */
public class HiddenDangerDealMethodsActivity_ViewBinding implements Unbinder {
  private HiddenDangerDealMethodsActivity target;

  public HiddenDangerDealMethodsActivity_ViewBinding(HiddenDangerDealMethodsActivity target) {
    // With one argument the whole window's decor view is searched, so any view in the layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public HiddenDangerDealMethodsActivity_ViewBinding(HiddenDangerDealMethodsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is missing or the view has another type, and the
    // quoted field name is used in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RecyclerView.class);
    // The field finish is filled from R.id.ok.
    target.finish = Utils.findRequiredViewAsType(source, R.id.ok, "field 'finish'", Button.class);
  }

  @Override
  public void unbind() {
    HiddenDangerDealMethodsActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.voice = null;
    target.content = null;
    target.num = null;
    target.rg = null;
    target.finish = null;
  }
}
