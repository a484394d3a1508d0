/*
 * Tests one student's attendance calendar, reached from WorkAttendanceTest.open by tapping 张小明. It
 * checks the colour CalendarView gives each marked day and the gate records of a tapped day. It
 * also changes today's status through WorkAttendanceUploadActivity and opens history for a range
 * picked on three wheels. Days are tapped by working out their grid cell from the date. Colours
 * are read by reflection from the calendar's private schemes map.
 */
package com.alreto.school.teacherClient.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendancePersonalDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceRecordActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceUploadActivity;
import com.google.gson.JsonParser;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zyyoona7.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** one student's attendance calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class WorkAttendancePersonalDetailTest {

    static final LocalDate TODAY = LocalDate.now();
    /** another day of this month with a record of 张小明 (late, in at 07:52:10) */
    static final LocalDate OTHER = TODAY.getDayOfMonth() > 2 ? TODAY.minusDays(2) : TODAY.plusDays(2);

    @Before
    public void setUp() {
        StandIn.fresh();
        StandIn.SERVER.data.getAsJsonObject("dutyTime").addProperty("startTime", "00:00:00");
        // OTHER is after today only when today is the 1st or 2nd, e.g. on the 2nd it is the 4th.
        // Only then are its duty and gate records added here; otherwise OTHER is two days back.
        if (OTHER.isAfter(TODAY)) {
            StandIn.SERVER.data.getAsJsonArray("duty").add(JsonParser.parseString("{\"studentId\":\"s1\",\"date\":\"" + OTHER + "\",\"dutyType\":\"迟到\",\"inSchool\":false}"));
            StandIn.SERVER.data.getAsJsonArray("gates").add(JsonParser.parseString("{\"studentId\":\"s1\",\"time\":\"" + OTHER + " 07:52:10\",\"accessType\":\"1\",\"devicePos\":\"南门\"}"));
        }
    }

    static WorkAttendancePersonalDetailActivity open() {
        WorkAttendanceActivity day = WorkAttendanceTest.open();
        Att.row(day, "张小明").performClick();
        WorkAttendancePersonalDetailActivity a = StandIn.next(day, WorkAttendancePersonalDetailActivity.class);
        assertEquals("张小明的考勤", Att.text(a, R.id.title));
        // The 南门进校 row shows that today's gate records have loaded.
        StandIn.until(() -> Att.row(a, "南门进校") != null);
        return a;
    }

    /** the colour the calendar marks a day of the shown month with, or 0 */
    private static int colour(WorkAttendancePersonalDetailActivity a, int day) throws Exception {
        java.lang.reflect.Field f = CalendarView.class.getDeclaredField("schemes");
        f.setAccessible(true);
        // Only the day number is matched, and the first scheme with it wins; 0 means the shown
        // month has no mark for that day.
        for (Calendar c : ((Map<String, Calendar>) f.get(a.findViewById(R.id.calendarView))).values()) if (c.getDay() == day) return c.getSchemeColor();
        return 0;
    }

    private static void tap(WorkAttendancePersonalDetailActivity a, LocalDate d) {
        View grid = ((CalendarView) a.findViewById(R.id.calendarView)).getChildAt(1);
        // getDayOfWeek gives Monday 1 to Sunday 7, so % 7 makes Sunday column 0. If the 1st is a
        // Wednesday (3), the 10th is cell 12: row 1, column 5.
        int cell = d.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + d.getDayOfMonth() - 1;
        // the grid's rows are 52dp high, its columns a seventh of its width, Sunday first
        float x = (cell % 7 + 0.5f) * grid.getWidth() / 7, y = (cell / 7 + 0.5f) * 52 * a.getResources().getDisplayMetrics().density;
        // A down and an up at the cell centre, 50 ms apart, make a tap on the grid, which is the
        // CalendarView's child 1.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void pick(WheelView<?> wheel, String value) {
        // A value missing from the wheel gives index -1. The listener is called by hand with the
        // old and new index, as a user's scroll would report.
        int i = Arrays.asList(wheel.getDisplayedValues()).indexOf(value), old = wheel.getValue();
        wheel.setValue(i);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, i);
    }

    private static void pick(Dialog picker, LocalDate d) {
        pick((WheelView<?>) picker.findViewById(R.id.y), String.valueOf(d.getYear()));
        // Month and day are zero-padded to match the wheels, e.g. March becomes "03".
        pick((WheelView<?>) picker.findViewById(R.id.m), String.format("%02d", d.getMonthValue()));
        pick((WheelView<?>) picker.findViewById(R.id.d), String.format("%02d", d.getDayOfMonth()));
    }

    /** 历史记录 with a range picked on the wheels: the record screen it opens */
    static WorkAttendanceRecordActivity history(WorkAttendancePersonalDetailActivity a, LocalDate from, LocalDate to) {
        a.findViewById(R.id.add).performClick();
        Dialog picker = StandIn.dialogWith("选择时间段");
        // The start and end fields each bind the wheels in turn, so each date is picked right
        // after its field is clicked.
        picker.findViewById(R.id.start).performClick();
        pick(picker, from);
        picker.findViewById(R.id.end).performClick();
        pick(picker, to);
        picker.findViewById(R.id.ok).performClick();
        return StandIn.next(a, WorkAttendanceRecordActivity.class);
    }

    @Test
    public void theMonthIsColouredAndADayShowsItsGateRecordsWhichTodayMayModify() throws Exception {
        WorkAttendancePersonalDetailActivity a = open();
        assertEquals("今日进出校共1次", Att.text(a, R.id.inoutCount_tv));
        assertTrue(Att.texts(Att.row(a, "南门进校")).contains("正常"));
        // The colours are checked in the order that matters: today is marked #00CBB4, and OTHER, a
        // late day, is marked #F8AF07.
        assertEquals(Color.parseColor("#00CBB4"), colour(a, TODAY.getDayOfMonth()));
        assertEquals(Color.parseColor("#F8AF07"), colour(a, OTHER.getDayOfMonth()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.modify).getVisibility());

        tap(a, OTHER);
        StandIn.until(() -> Att.row(a, "南门进校") != null && Att.texts(Att.row(a, "南门进校")).contains("迟到"));
        // Modify is offered only for today, so it hides on OTHER and comes back with fl_current.
        assertEquals(View.GONE, a.findViewById(R.id.modify).getVisibility());
        a.findViewById(R.id.fl_current).performClick();
        StandIn.until(() -> a.findViewById(R.id.modify).getVisibility() == View.VISIBLE);

        a.findViewById(R.id.modify).performClick();
        WorkAttendanceUploadActivity up = StandIn.next(a, WorkAttendanceUploadActivity.class);
        assertEquals("修改考勤状态", Att.text(up, R.id.title));
        // kk is chosen as the new status, then the change is submitted and confirmed.
        up.findViewById(R.id.kk).performClick();
        up.findViewById(R.id.ok).performClick();
        StandIn.dialogWith("您是否要提交修改学生异常状态？").findViewById(R.id.ok).performClick();
        StandIn.until(up::isFinishing);
        // The upload screen's result is handed back by hand with code 100, which makes the detail
        // screen reload today. Today's record and colour then change.
        shadowOf(a).receiveResult(up.getIntent(), 100, null);
        StandIn.until(() -> Att.row(a, "南门进校") != null && Att.texts(Att.row(a, "南门进校")).contains("旷课"));
        assertEquals(Color.parseColor("#F8AF07"), colour(a, TODAY.getDayOfMonth()));

        // The earlier of the two dates is always passed first, so the range is in order whichever
        // side of today OTHER falls.
        WorkAttendanceRecordActivity record = history(a, OTHER.isBefore(TODAY) ? OTHER : TODAY, OTHER.isBefore(TODAY) ? TODAY : OTHER);
        Intent sent = record.getIntent();
        assertEquals("s1", sent.getStringExtra("uuid"));
        assertEquals("张小明", sent.getStringExtra("name"));
        // The record screen gets the student's uuid and name and the range start as an ISO date
        // string.
        assertEquals((OTHER.isBefore(TODAY) ? OTHER : TODAY).toString(), sent.getStringExtra("start"));
    }
}
