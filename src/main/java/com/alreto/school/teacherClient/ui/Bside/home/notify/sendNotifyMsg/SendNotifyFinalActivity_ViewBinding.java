/*
 * Binds the four views of the final send-notice screen to SendNotifyFinalActivity's fields, and
 * clears them again in unbind.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify.sendNotifyMsg;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class SendNotifyFinalActivity_ViewBinding implements Unbinder {
  private SendNotifyFinalActivity target;

  public SendNotifyFinalActivity_ViewBinding(SendNotifyFinalActivity target) {
    // With no source view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SendNotifyFinalActivity_ViewBinding(SendNotifyFinalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must contain all four ids.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, "field 'selectAll'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
  }

  @Override
  public void unbind() {
    SendNotifyFinalActivity target = this.target;
    // unbind may run only once: a second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.selectAll = null;
    target.back = null;
    target.ok = null;
  }
}
