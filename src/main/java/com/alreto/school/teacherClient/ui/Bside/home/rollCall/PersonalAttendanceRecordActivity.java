/*
 * Shows one student's roll-call history: a month calendar with coloured day marks, the chosen
 * day's last status, and that day's log. showDay is the single entry point for a day, from
 * onCreate and from calendar selection. It reloads the month marks only when the month changes and
 * always reloads the day. getDayInfo sends two requests and remembers which day asked, so replies
 * for a day no longer chosen are dropped. A successful status change reloads the month and the
 * day, and posts REFRESH_ROLLCALL_SUM on the EventBus.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RollCallPerAtteStatusBean;
import com.alreto.school.teacherClient.bean.RollCallPerAttendDayLogBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataResultObserver;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.views.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One student's roll-call record: a month calendar coloured by the day's status, the chosen
 * day's last roll-call status and its log. Today's status can be changed.
 */
public class PersonalAttendanceRecordActivity extends BaseUiActivity implements CalendarView.OnCalendarSelectListener {

    /**
     * Matches the status-change reply in onActivityResult.
     */
    public static final int REQUEST_CODE_CHANGE_STATUS = 1;

    /** img is the student's photo URL; "" shows the default child icon. */
    public static void startActivity(Activity activity, String classId, String studentId, String studentName, String img) {
        // All four values travel as intent extras and are read back in onCreate.
        Intent intent = new Intent(activity, PersonalAttendanceRecordActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("studentName", studentName);
        intent.putExtra("img", img);
        activity.startActivity(intent);
    }

    /** The student's last roll-call record of a day (getLastAttendInfo). */
    public static class LastRollCallRecord {
        /** Roll-call record id, the one updateAbnormalStudent changes. */
        private String uuid;
        /** 1 正常, 2 请假, 3 迟到, 4 旷课, 5 异常, 7 推迟放学. */
        private int status;
        /**
         * Time of the face record, shown after the status name when not empty.
         */
        private String faceTime;
        /**
         * Passed on to the status change screen.
         */
        private String parentPhone;

        public String getUuid() {
            return uuid;
        }

        public int getStatus() {
            return status;
        }

        public String getFaceTime() {
            return faceTime;
        }

        public String getParentPhone() {
            return parentPhone;
        }
    }

    /**
     * ButterKnife.bind in onCreate fills these fields, so no view may be used before that call.
     */
    @BindView(R.id.icon_img)
    RoundImageView iconImg;
    @BindView(R.id.student_tv)
    TextView studentTv;
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    @BindView(R.id.rl_tool)
    LinearLayout rlTool;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.status_of_day)
    TextView statusOfDay;
    @BindView(R.id.modify)
    Button modify;
    @BindView(R.id.recycleview_history)
    RecyclerView recycleviewHistory;
    @BindView(R.id.pb)
    ProgressBar progress;

    private String classId;
    private String studentId;
    private String studentName;
    /**
     * The year shown in the header, passed to showYearSelectLayout and updated on each selection.
     */
    private int year;
    /** "yyyy-MM" whose marks are shown, and the chosen "yyyy-MM-dd". */
    private String month;
    private String day;
    /**
     * Null until getLastAttendInfo answers for the chosen day, and reset for each new day. The
     * modify button is visible only after it has been set.
     */
    private LastRollCallRecord lastRecord;
    /**
     * Backing list of logAdapter, cleared and refilled in place.
     */
    private List<RollCallPerAttendDayLogBean> logList = new ArrayList<>();
    private DayLogAdapter logAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_attendance_record);
        // Must run before any bound view is touched below.
        ButterKnife.bind(this);
        initBackToolBar();
        classId = getIntent().getStringExtra("classId");
        studentId = getIntent().getStringExtra("studentId");
        studentName = getIntent().getStringExtra("studentName");
        String img = getIntent().getStringExtra("img");
        setCenterText(studentName + "的考勤记录");

        studentTv.setText(studentName);
        if (TextUtils.isEmpty(img)) {
            Glide.with(this).load(R.drawable.user_icon_child).into(iconImg);
        } else {
            Glide.with(this).load(img).apply(new RequestOptions().error(R.drawable.user_icon_child)).into(iconImg);
        }

        logAdapter = new DayLogAdapter(logList);
        recycleviewHistory.setLayoutManager(new LinearLayoutManager(this));
        recycleviewHistory.setAdapter(logAdapter);

        calendarView.setOnCalendarSelectListener(this);
        year = calendarView.getCurYear();
        tvYear.setText(String.valueOf(year));
        tvMonthDay.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
        tvLunar.setText("今日");
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        // month is still null here, so this first call always loads the month marks as well as
        // today.
        showDay(year, calendarView.getCurMonth(), calendarView.getCurDay());
    }

    @OnClick({R.id.tv_month_day, R.id.fl_current, R.id.modify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_month_day:
                // A collapsed calendar expands first; an expanded one opens the year view.
                if (!calendarLayout.isExpand()) {
                    calendarLayout.expand();
                    return;
                }
                calendarView.showYearSelectLayout(year);
                tvLunar.setVisibility(View.GONE);
                tvYear.setVisibility(View.GONE);
                // While the year view is open, the header shows only the year.
                tvMonthDay.setText(String.valueOf(year));
                break;
            case R.id.fl_current:
                calendarView.scrollToCurrent();
                break;
            case R.id.modify:
                PersonalAttendStatusChangeActivity.startActivityForResult(this, REQUEST_CODE_CHANGE_STATUS,
                        lastRecord.getUuid(), studentName, lastRecord.getParentPhone(), lastRecord.getStatus());
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        tvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        tvYear.setText(String.valueOf(calendar.getYear()));
        tvLunar.setText(calendar.getLunar());
        year = calendar.getYear();
        // Selecting a day also records its year, so the next year view opens on the year being
        // viewed.
        showDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHANGE_STATUS && resultCode == RESULT_OK) {
            // The changed status shows here, in the month marks and in the roll-call record list.
            getMonth();
            getDayInfo();
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_ROLLCALL_SUM));
        }
    }

    /** Loads the chosen day, and the month marks when the month changes. */
    private void showDay(int y, int m, int d) {
        // For example, m 3 and d 7 give a month of the year plus "-03" and a day ending in
        // "-03-07". Zero-padding keeps the same shape as the server's "yyyy-MM-dd".
        String newMonth = y + "-" + (m < 10 ? "0" + m : "" + m);
        day = newMonth + "-" + (d < 10 ? "0" + d : "" + d);
        // Days within one month reuse its marks; only a new month, or the first call with month
        // null, asks the server again.
        if (!newMonth.equals(month)) {
            month = newMonth;
            getMonth();
        }
        getDayInfo();
    }

    private void getMonth() {
        ServerApi.attendMonth(this, studentId, month).subscribe(new DataListResultObserver<RollCallPerAtteStatusBean>() {
            @Override
            protected void onResults(String infoMsg, List<RollCallPerAtteStatusBean> result) {
                Map<String, Calendar> marks = new HashMap<>();
                for (RollCallPerAtteStatusBean bean : result) {
                    // day is "yyyy-MM-dd"
                    String[] ymd = bean.getDay().split("-");
                    Calendar mark = new Calendar();
                    mark.setYear(Integer.parseInt(ymd[0]));
                    // Parsing each part to an int drops leading zeros, so "03" becomes 3, as the
                    // calendar expects.
                    mark.setMonth(Integer.parseInt(ymd[1]));
                    mark.setDay(Integer.parseInt(ymd[2]));
                    // The colour follows statusColor, so status 3 (late) is marked amber.
                    mark.setSchemeColor(statusColor(bean.getStatus()));
                    mark.setScheme("");
                    marks.put(mark.toString(), mark);
                }
                // The month's marks are handed over together, all at once.
                calendarView.setSchemeDate(marks);
            }
        });
    }

    private void getDayInfo() {
        // Holds the day this request is for. Each callback below compares it with the current day,
        // so replies for an earlier tap are dropped: tap day A, then day B, and A's late reply
        // leaves B's view alone.
        final String requested = day;
        lastRecord = null;
        // The old day's status and button are cleared at once, so a stale record can't be changed
        // while the new one loads.
        modify.setVisibility(View.GONE);
        statusOfDay.setText("");
        // Only the log request's callbacks hide the progress bar; the status request never touches
        // it.
        progress.setVisibility(View.VISIBLE);
        ServerApi.getLastAttendInfo(this, classId, studentId, day).subscribe(new DataResultObserver<LastRollCallRecord>() {
            @Override
            public void onResult(String infoMsg, LastRollCallRecord result) {
                if (!requested.equals(day)) return;
                lastRecord = result;
                statusOfDay.setText(statusName(result.getStatus())
                        + (TextUtils.isEmpty(result.getFaceTime()) ? "" : "  " + result.getFaceTime()));
                // Only today's to-school status (1 to 5) can be changed.
                boolean today = DateTimeUtil.getDate().equals(day);
                // Status 3 today shows the button, status 7 today hides it, and any status on
                // another day hides it.
                modify.setVisibility(today && result.getStatus() >= 1 && result.getStatus() <= 5 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void showMsgForResultNull(String msgFromResult) {
                // No roll call that day.
                if (!requested.equals(day)) return;
                // lastRecord stays null, so modify stays hidden.
                statusOfDay.setText("暂无点名记录");
            }
        });
        ServerApi.attendDayLog(this, studentId, day).subscribe(new DataListResultObserver<RollCallPerAttendDayLogBean>() {
            @Override
            protected void onResults(String infoMsg, List<RollCallPerAttendDayLogBean> result) {
                if (!requested.equals(day)) return;
                logList.clear();
                logList.addAll(result);
                logAdapter.notifyDataSetChanged();
                progress.setVisibility(View.GONE);
            }

            @Override
            public void showMsgForResultNull(String msgFromResult) {
                // An empty log clears the list but still ends the progress bar.
                if (!requested.equals(day)) return;
                logList.clear();
                logAdapter.notifyDataSetChanged();
                progress.setVisibility(View.GONE);
            }

            @Override
            protected void onErrorResult(String errorStr) {
                // Errors hide the progress bar without checking requested, whichever day they
                // belong to.
                super.onErrorResult(errorStr);
                progress.setVisibility(View.GONE);
            }
        });
    }

    static String statusName(int status) {
        // Status 6 and any unknown code give "", so only the face time (if any) is shown.
        switch (status) {
            case 1:
                return "正常";
            case 2:
                return "请假";
            case 3:
                return "迟到";
            case 4:
                return "旷课";
            case 5:
                return "异常";
            case 7:
                return "推迟放学";
            default:
                return "";
        }
    }

    /** Green for normal, red for absent or abnormal, amber for the rest. */
    static int statusColor(int status) {
        // Status 1 is green and 4 or 5 are red. Every other code, including 2, 3 and 7, is amber.
        if (status == 1) return Color.parseColor("#00CBB4");
        if (status == 4 || status == 5) return Color.parseColor("#E50303");
        return Color.parseColor("#F8AF07");
    }

    /** The day's roll-call log: time, what was done, and by whom. */
    static class DayLogAdapter extends BaseQuickAdapter<RollCallPerAttendDayLogBean, BaseViewHolder> {

        DayLogAdapter(List<RollCallPerAttendDayLogBean> data) {
            super(R.layout.item_attend_day_log, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RollCallPerAttendDayLogBean item) {
            // Each row shows the log time, the action and the person who did it, as the server
            // sends them.
            helper.setText(R.id.time, item.getLogtime());
            helper.setText(R.id.content, item.getOptmsg());
            helper.setText(R.id.name, item.getOptname());
        }
    }
}
