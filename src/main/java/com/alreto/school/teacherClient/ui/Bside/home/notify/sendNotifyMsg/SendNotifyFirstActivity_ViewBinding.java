/*
 * Binds the title, list, back icon and swipe-refresh layout of the first send-notice screen to
 * SendNotifyFirstActivity's fields, and clears them in unbind.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify.sendNotifyMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class SendNotifyFirstActivity_ViewBinding implements Unbinder {
  private SendNotifyFirstActivity target;

  public SendNotifyFirstActivity_ViewBinding(SendNotifyFirstActivity target) {
    // Without a source view, the views are searched for in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SendNotifyFirstActivity_ViewBinding(SendNotifyFirstActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so the layout must
    // provide all four.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SendNotifyFirstActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycle = null;
    target.back = null;
    target.swipe = null;
  }
}
