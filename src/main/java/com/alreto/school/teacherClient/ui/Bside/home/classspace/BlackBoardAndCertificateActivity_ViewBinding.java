/*
 * Finds the activity's five views by id and stores them in its fields, and clears those fields
 * again on unbind. The one-argument constructor searches the activity window's decor view, and the
 * other searches a given root view. Each lookup fails with an exception if the view is missing or
 * is not of the expected type. Calling unbind a second time throws, because the stored target has
 * already been set to null.
 */
package com.alreto.school.teacherClient.ui.Bside.home.classspace;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.FloatDragLayout;

public class BlackBoardAndCertificateActivity_ViewBinding implements Unbinder {
  private BlackBoardAndCertificateActivity target;

  public BlackBoardAndCertificateActivity_ViewBinding(
      BlackBoardAndCertificateActivity target) {
    // Uses the whole window as the root, so every id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BlackBoardAndCertificateActivity_ViewBinding(
      BlackBoardAndCertificateActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_space = Utils.findRequiredViewAsType(source, R.id.recycle_space, "field 'recycle_space'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_, "field 'title'", TextView.class);
    target.write_layout = Utils.findRequiredViewAsType(source, R.id.write_layout, "field 'write_layout'", FloatDragLayout.class);
  }

  @Override
  public void unbind() {
    BlackBoardAndCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the null check above.
    this.target = null;

    target.back = null;
    target.refreshLayout = null;
    target.recycle_space = null;
    target.title = null;
    target.write_layout = null;
  }
}
