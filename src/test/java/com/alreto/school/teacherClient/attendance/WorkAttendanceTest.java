/*
 * Checks the daily attendance screen for a class, which is reached from the home screen. It covers
 * the counts in each status column and the per-student rows, where the deal button appears on the
 * exception row but not on a normal one. It also covers filtering the rows by column and switching
 * classes with the title spinner. open() is shared with the summary and upload tests, and setUp
 * sets the duty start time to 00:00:00 before anything opens.
 */
package com.alreto.school.teacherClient.attendance;

import android.view.View;
import android.widget.Spinner;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** the class's daily attendance with devices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class WorkAttendanceTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        // exceptions may be dealt with from the start of the day on
        StandIn.SERVER.data.getAsJsonObject("dutyTime").addProperty("startTime", "00:00:00");
    }

    /**
     * Returns only once both the 刘洋 row and the 异常(1) column label are on screen, so callers can
     * assert on rows and on counts without waiting again.
     */
    static WorkAttendanceActivity open() {
        MainActivity main = Att.homeSchool();
        main.findViewById(R.id.dutyll).performClick();
        WorkAttendanceActivity a = StandIn.next(main, WorkAttendanceActivity.class);
        StandIn.until(() -> Att.row(a, "刘洋") != null && Att.screen(a).contains("异常(1)"));
        return a;
    }

    @Test
    public void theClassDayShowsEachStudentAndTheColumnsFilterIt() {
        WorkAttendanceActivity a = open();
        assertEquals("一(1)班", ((Spinner) a.findViewById(R.id.title)).getSelectedItem());
        String s = Att.screen(a);
        // The seeded day has four students: 2 in school and 2 out, with 1 normal, 1 late and 1 on
        // leave. Passing s as the message prints the whole screen when the check fails.
        assertTrue(s, s.contains("全部(4)") && s.contains("在校(2)") && s.contains("离校(2)") && s.contains("正常(1)")
                && s.contains("迟到(1)") && s.contains("请假(1)") && s.contains("应到:4"));
        assertTrue(Att.texts(Att.row(a, "王浩然")).contains("请假"));
        // The deal button is visible on the exception row, 刘洋, and hidden on the normal row of
        // 张小明.
        View exception = Att.row(a, "刘洋");
        assertEquals(View.VISIBLE, exception.findViewById(R.id.deal).getVisibility());
        assertEquals(View.GONE, Att.row(a, "张小明").findViewById(R.id.deal).getVisibility());

        // The filter applies asynchronously, so each wait checks both a row that must vanish and
        // one that must remain.
        a.findViewById(R.id.linear_late).performClick();
        StandIn.until(() -> Att.row(a, "张小明") == null && Att.row(a, "李思思") != null);
        a.findViewById(R.id.linear_atschool).performClick();
        StandIn.until(() -> Att.row(a, "张小明") != null && Att.row(a, "李思思") != null && Att.row(a, "刘洋") == null);
        // 离校 opens as many rows as it counts: the one on leave and the exception
        a.findViewById(R.id.linear_outschool).performClick();
        StandIn.until(() -> Att.row(a, "王浩然") != null && Att.row(a, "刘洋") != null && Att.row(a, "张小明") == null && Att.row(a, "李思思") == null);
        a.findViewById(R.id.linear_error).performClick();
        StandIn.until(() -> Att.row(a, "刘洋") != null && Att.row(a, "张小明") == null);

        ((Spinner) a.findViewById(R.id.title)).setSelection(1);
        // Selecting the second class loads that class's students: 陈雨桐 appears and nothing of 刘洋 is
        // left on screen.
        StandIn.until(() -> Att.row(a, "陈雨桐") != null);
        assertFalse(Att.screen(a).contains("刘洋"));
    }
}
