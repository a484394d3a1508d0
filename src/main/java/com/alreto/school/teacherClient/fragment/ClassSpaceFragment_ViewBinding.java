/*
 * Binds the views of a ClassSpaceFragment layout into that fragment's fields and clears them
 * again. The constructor looks up each id in the source view, casts it and assigns it to the
 * matching fragment field. unbind nulls the same fields and may run only once per binding.
 */
package com.alreto.school.teacherClient.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.FloatDragLayout;

public class ClassSpaceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null here means the bindings were already
   * cleared.
   */
  private ClassSpaceFragment target;

  /**
   * Precondition: source must contain every id below with a view of the named class, because
   * findRequiredViewAsType throws when a view is missing or of another type, naming the field from
   * the quoted string in its message.
   */
  public ClassSpaceFragment_ViewBinding(ClassSpaceFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerViewSpace = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerViewSpace'", RecyclerView.class);
    target.msg_root = Utils.findRequiredViewAsType(source, R.id.msg_root, "field 'msg_root'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field and id names differ here (msg_count is read from R.id.read_tv), so renaming a layout
    // id means changing this lookup, not the field.
    target.msg_count = Utils.findRequiredViewAsType(source, R.id.read_tv, "field 'msg_count'", TextView.class);
    target.write_layout = Utils.findRequiredViewAsType(source, R.id.write_layout, "field 'write_layout'", FloatDragLayout.class);
    target.classMaster = Utils.findRequiredViewAsType(source, R.id.classMaster, "field 'classMaster'", TextView.class);
    target.classnameSP = Utils.findRequiredViewAsType(source, R.id.classnameSP, "field 'classnameSP'", Spinner.class);
    target.spArrow = Utils.findRequiredViewAsType(source, R.id.sp_arrow, "field 'spArrow'", ImageView.class);
    target.changeBG = Utils.findRequiredViewAsType(source, R.id.changeBG, "field 'changeBG'", ImageView.class);
    target.type_class = Utils.findRequiredViewAsType(source, R.id.type_class, "field 'type_class'", TextView.class);
    target.type_mine = Utils.findRequiredViewAsType(source, R.id.type_mine, "field 'type_mine'", TextView.class);
    target.blackboard = Utils.findRequiredViewAsType(source, R.id.blackboard, "field 'blackboard'", TextView.class);
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", TextView.class);
    target.banner_bg = Utils.findRequiredViewAsType(source, R.id.banner_bg, "field 'banner_bg'", ImageView.class);
    target.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // Another field whose id differs from its name: className_tv comes from R.id.className.
    target.className_tv = Utils.findRequiredViewAsType(source, R.id.className, "field 'className_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local and this.target cleared before the fields are nulled, so
    // a second unbind call fails at the null check instead of running again.
    ClassSpaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the fragment holds none of these views
    // after unbinding; a field added to the constructor needs a matching line here.
    target.refreshLayout = null;
    target.mRecyclerViewSpace = null;
    target.msg_root = null;
    target.toolbar = null;
    target.msg_count = null;
    target.write_layout = null;
    target.classMaster = null;
    target.classnameSP = null;
    target.spArrow = null;
    target.changeBG = null;
    target.type_class = null;
    target.type_mine = null;
    target.blackboard = null;
    target.cert = null;
    target.banner_bg = null;
    target.album = null;
    target.content = null;
    target.className_tv = null;
  }
}
