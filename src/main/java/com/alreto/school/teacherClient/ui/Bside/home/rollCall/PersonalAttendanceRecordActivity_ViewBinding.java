/*
 * Connects PersonalAttendanceRecordActivity's fifteen view fields to the layout. Clicks on
 * tv_month_day, fl_current and modify all go to target.onClick. A lookup fails with a message
 * naming the field when the id is absent or the view has the wrong type. The three clickable views
 * are also held here, so unbind can detach their listeners after clearing the activity's fields.
 * unbind works once and throws afterwards.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.RoundImageView;

public class PersonalAttendanceRecordActivity_ViewBinding implements Unbinder {
    private PersonalAttendanceRecordActivity target;

    /**
     * Private references to the clickable views, kept apart from the activity's fields so unbind
     * can still reach them after nulling those.
     */
    private View tvMonthDayView;
    private View flCurrentView;
    private View modifyView;

    public PersonalAttendanceRecordActivity_ViewBinding(PersonalAttendanceRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalAttendanceRecordActivity_ViewBinding(final PersonalAttendanceRecordActivity target, View source) {
        this.target = target;

        target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", RoundImageView.class);
        target.studentTv = Utils.findRequiredViewAsType(source, R.id.student_tv, "field 'studentTv'", TextView.class);
        // Reused holder. Each clickable view is first found untyped, so the same instance can be
        // cast into the field, stored and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_month_day, "field 'tvMonthDay' and method 'onClick'");
        target.tvMonthDay = Utils.castView(view, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
        tvMonthDayView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick runs. All three
        // views share target.onClick, so the view passed in is what tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
        target.ibCalendar = Utils.findRequiredViewAsType(source, R.id.ib_calendar, "field 'ibCalendar'", ImageView.class);
        target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tvCurrentDay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_current, "field 'flCurrent' and method 'onClick'");
        target.flCurrent = Utils.castView(view, R.id.fl_current, "field 'flCurrent'", FrameLayout.class);
        flCurrentView = view;
        // Same shared handler as tv_month_day, so a click here reaches target.onClick with
        // flCurrent as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'rlTool'", LinearLayout.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
        target.statusOfDay = Utils.findRequiredViewAsType(source, R.id.status_of_day, "field 'statusOfDay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.modify, "field 'modify' and method 'onClick'");
        // Cast to Button, so a different widget type under this id fails at bind time rather than
        // at first use.
        target.modify = Utils.castView(view, R.id.modify, "field 'modify'", Button.class);
        modifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recycleviewHistory = Utils.findRequiredViewAsType(source, R.id.recycleview_history, "field 'recycleviewHistory'", RecyclerView.class);
        // Field and id names differ here: progress is bound to R.id.pb.
        target.progress = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PersonalAttendanceRecordActivity target = this.target;
        // target is the bound flag; a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconImg = null;
        target.studentTv = null;
        target.tvMonthDay = null;
        target.tvYear = null;
        target.tvLunar = null;
        target.ibCalendar = null;
        target.tvCurrentDay = null;
        target.flCurrent = null;
        target.rlTool = null;
        target.calendarView = null;
        target.calendarLayout = null;
        target.statusOfDay = null;
        target.modify = null;
        target.recycleviewHistory = null;
        target.progress = null;

        // Listeners are cleared last, through the stored views, because the target's fields are
        // already null. Without this step, the views' click callbacks would keep holding the
        // activity.
        tvMonthDayView.setOnClickListener(null);
        tvMonthDayView = null;
        flCurrentView.setOnClickListener(null);
        flCurrentView = null;
        modifyView.setOnClickListener(null);
        modifyView = null;
    }
}
