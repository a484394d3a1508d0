/*
 * Connects a WorkAttendancePersonalDetailActivity to its layout: the constructor finds each
 * required view by id and assigns it to the activity's field. For twelve of them it also attaches
 * a debounced click listener that passes the clicked view to the activity's single onClick(View).
 * Because one handler serves all twelve views, onClick has to branch on the view it receives. Five
 * views (title, history list, count text, txt and modify) are bound without listeners. unbind()
 * nulls every field, removes the listeners and can run only once.
 */
package com.alreto.school.teacherClient.ui.Bside.home.workAttendance;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.RoundImageView;

public class WorkAttendancePersonalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses its null state to detect a second
   * call.
   */
  private WorkAttendancePersonalDetailActivity target;

  /**
   * Each private View field below keeps one clickable view so unbind() can still remove its
   * listener after the activity's fields have been nulled.
   */
  private View backView;

  private View iconImgView;

  private View studentTvView;

  private View monthDayView;

  private View yearView;

  private View lunarView;

  private View calendarButtonView;

  private View currentDayView;

  private View currentLayoutView;

  private View toolView;

  private View calendarWidgetView;

  private View calendarLayoutView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this constructor runs.
   */
  public WorkAttendancePersonalDetailActivity_ViewBinding(
      WorkAttendancePersonalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkAttendancePersonalDetailActivity_ViewBinding(final WorkAttendancePersonalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and castView throws when the
    // view is not the declared type. The quoted text only names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_img, "field 'mIconImg' and method 'onClick'");
    target.mIconImg = Utils.castView(view, R.id.icon_img, "field 'mIconImg'", RoundImageView.class);
    iconImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_tv, "field 'mStudentTv' and method 'onClick'");
    target.mStudentTv = Utils.castView(view, R.id.student_tv, "field 'mStudentTv'", TextView.class);
    studentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The month-day, year and lunar date texts each forward taps to the same onClick, so they rely
    // on the view passed in to be told apart.
    view = Utils.findRequiredView(source, R.id.tv_month_day, "field 'mTextMonthDay' and method 'onClick'");
    target.mTextMonthDay = Utils.castView(view, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    monthDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'mTextYear' and method 'onClick'");
    target.mTextYear = Utils.castView(view, R.id.tv_year, "field 'mTextYear'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lunar, "field 'mTextLunar' and method 'onClick'");
    target.mTextLunar = Utils.castView(view, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
    lunarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_calendar, "field 'mIbCalendar' and method 'onClick'");
    target.mIbCalendar = Utils.castView(view, R.id.ib_calendar, "field 'mIbCalendar'", ImageView.class);
    calendarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current_day, "field 'mTextCurrentDay' and method 'onClick'");
    target.mTextCurrentDay = Utils.castView(view, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
    currentDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_current, "field 'mFlCurrent' and method 'onClick'");
    target.mFlCurrent = Utils.castView(view, R.id.fl_current, "field 'mFlCurrent'", FrameLayout.class);
    currentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tool, "field 'mRlTool' and method 'onClick'");
    target.mRlTool = Utils.castView(view, R.id.rl_tool, "field 'mRlTool'", LinearLayout.class);
    toolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The calendar widget and the layout around it also send taps to onClick, like the header
    // views above.
    view = Utils.findRequiredView(source, R.id.calendarView, "field 'mCalendarView' and method 'onClick'");
    target.mCalendarView = Utils.castView(view, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    calendarWidgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendarLayout, "field 'mCalendarLayout' and method 'onClick'");
    target.mCalendarLayout = Utils.castView(view, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    calendarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to the end are only assigned to fields and get no click listener from
    // this binding.
    target.recycleview_history = Utils.findRequiredViewAsType(source, R.id.recycleview_history, "field 'recycleview_history'", RecyclerView.class);
    target.inoutCount_tv = Utils.findRequiredViewAsType(source, R.id.inoutCount_tv, "field 'inoutCount_tv'", TextView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.add, "field 'txt'", TextView.class);
    target.modify = Utils.findRequiredViewAsType(source, R.id.modify, "field 'modify'", Button.class);
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it nulls the activity's fields first,
   * then clears each stored view's listener and reference, so the binding no longer holds the
   * activity or any of its views.
   */
  @Override
  public void unbind() {
    WorkAttendancePersonalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mIconImg = null;
    target.mStudentTv = null;
    target.mTextMonthDay = null;
    target.mTextYear = null;
    target.mTextLunar = null;
    target.mIbCalendar = null;
    target.mTextCurrentDay = null;
    target.mFlCurrent = null;
    target.mRlTool = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.recycleview_history = null;
    target.inoutCount_tv = null;
    target.txt = null;
    target.modify = null;

    // Clearing the listener releases the anonymous listener that captured target. Without it, the
    // view would keep a reference to the activity after unbind().
    backView.setOnClickListener(null);
    backView = null;
    iconImgView.setOnClickListener(null);
    iconImgView = null;
    studentTvView.setOnClickListener(null);
    studentTvView = null;
    monthDayView.setOnClickListener(null);
    monthDayView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    lunarView.setOnClickListener(null);
    lunarView = null;
    calendarButtonView.setOnClickListener(null);
    calendarButtonView = null;
    currentDayView.setOnClickListener(null);
    currentDayView = null;
    currentLayoutView.setOnClickListener(null);
    currentLayoutView = null;
    toolView.setOnClickListener(null);
    toolView = null;
    calendarWidgetView.setOnClickListener(null);
    calendarWidgetView = null;
    calendarLayoutView.setOnClickListener(null);
    calendarLayoutView = null;
  }
}
