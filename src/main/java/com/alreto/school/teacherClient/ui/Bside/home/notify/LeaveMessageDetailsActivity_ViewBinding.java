/*
 * Assigns the six annotated views of LeaveMessageDetailsActivity from a root view, and unbind
 * nulls them again. The one-argument constructor uses the window's decor view as the root.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class LeaveMessageDetailsActivity_ViewBinding implements Unbinder {
  private LeaveMessageDetailsActivity target;

  public LeaveMessageDetailsActivity_ViewBinding(LeaveMessageDetailsActivity target) {
    // Using the decor view means setContentView must already have run, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveMessageDetailsActivity_ViewBinding(LeaveMessageDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent from the layout or the view is of another type.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", RelativeLayout.class);
    target.audioAnime = Utils.findRequiredViewAsType(source, R.id.audio_anime, "field 'audioAnime'", ImageView.class);
    target.audioTimeTv = Utils.findRequiredViewAsType(source, R.id.audio_time_tv, "field 'audioTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveMessageDetailsActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.audioLayout = null;
    target.audioAnime = null;
    target.audioTimeTv = null;
  }
}
