/*
 * Connects a StudentManagerActivity to the views in its layout: the constructor looks up each
 * required view by id, stores it in the activity's field and attaches debounced click listeners,
 * and unbind() undoes all of it. The three manager rows and the more icon all call
 * onHeadViewClicked with the clicked view, so that method has to tell them apart by id. The invite
 * button calls the no-argument onViewClicked instead. The private View fields keep each clickable
 * view so its listener can be removed later, and a binding can be unbound only once.
 */
package com.alreto.school.teacherClient.ui.Bside.home.student_management;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class StudentManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value is how a second unbind() call is
   * detected.
   */
  private StudentManagerActivity target;

  private View classLeaderManagerView;

  private View dutyManagerView;

  private View commentManagerView;

  private View inviteBtnView;

  private View moreView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public StudentManagerActivity_ViewBinding(StudentManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentManagerActivity_ViewBinding(final StudentManagerActivity target, View source) {
    this.target = target;

    View view;
    target.classnameSP = Utils.findRequiredViewAsType(source, R.id.classnameSP, "field 'classnameSP'", Spinner.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    // findRequiredView throws when the id is not under source, and castView throws when the view
    // is not the stated type; the quoted text only names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.classLeaderManager, "field 'classLeaderManager' and method 'onHeadViewClicked'");
    target.classLeaderManager = Utils.castView(view, R.id.classLeaderManager, "field 'classLeaderManager'", LinearLayout.class);
    // Kept here because unbind() nulls the activity's field before it detaches listeners, and it
    // still needs this reference to do so.
    classLeaderManagerView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dutyManager, "field 'dutyManager' and method 'onHeadViewClicked'");
    target.dutyManager = Utils.castView(view, R.id.dutyManager, "field 'dutyManager'", LinearLayout.class);
    dutyManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentManager, "field 'commentManager' and method 'onHeadViewClicked'");
    target.commentManager = Utils.castView(view, R.id.commentManager, "field 'commentManager'", LinearLayout.class);
    commentManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadViewClicked(p0);
      }
    });
    target.classname = Utils.findRequiredViewAsType(source, R.id.classname, "field 'classname'", TextView.class);
    target.classHint = Utils.findRequiredViewAsType(source, R.id.class_hint, "field 'classHint'", TextView.class);
    // Unlike the head rows, the invite button's handler gets no view argument, so it cannot tell
    // which view fired.
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onViewClicked'");
    target.inviteBtn = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", Button.class);
    inviteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onHeadViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The first call clears target, so calling unbind() again throws IllegalStateException instead
    // of touching the activity.
    StudentManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classnameSP = null;
    target.add = null;
    target.classLeaderManager = null;
    target.dutyManager = null;
    target.commentManager = null;
    target.classname = null;
    target.classHint = null;
    target.inviteBtn = null;
    target.inviteLayout = null;
    target.more = null;

    // Removing each listener releases the anonymous listener, which holds a reference to target.
    classLeaderManagerView.setOnClickListener(null);
    classLeaderManagerView = null;
    dutyManagerView.setOnClickListener(null);
    dutyManagerView = null;
    commentManagerView.setOnClickListener(null);
    commentManagerView = null;
    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
