/*
 * Checks the class attendance summary, which is opened from the add button of the daily attendance
 * screen. The summary lists one row per date and loads more dates when the list is scrolled to its
 * end. Opening a date shows that day's attendance for the class. setUp adds eighteen extra days of
 * records so the list needs a second page, and because the loading is asynchronous each check
 * waits through StandIn.until.
 */
package com.alreto.school.teacherClient.attendance;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceSummaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** the class's attendance summary by date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class WorkAttendanceSummaryTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        // three weeks of records: more than one page of 15 days
        for (int d = 3; d <= 20; d++) {
            // Each added record is for student s1 on one date, with dutyType 正常 and inSchool
            // false. It is appended to the server data directly, so the app sees it only through
            // its next requests.
            StandIn.SERVER.data.getAsJsonArray("duty").add(com.google.gson.JsonParser.parseString("{\"studentId\":\"s1\",\"date\":\""
                    + LocalDate.now().minusDays(d) + "\",\"dutyType\":\"正常\",\"inSchool\":false}"));
        }
    }

    @Test
    public void theSummaryPagesByDateAndADayOpensThatDaysAttendance() {
        WorkAttendanceActivity day = WorkAttendanceTest.open();
        day.findViewById(R.id.add).performClick();
        WorkAttendanceSummaryActivity a = StandIn.next(day, WorkAttendanceSummaryActivity.class);
        assertEquals("一(1)班考勤统计", Att.text(a, R.id.title));
        String twoDaysAgo = LocalDate.now().minusDays(2).toString();
        StandIn.until(() -> Att.row(a, twoDaysAgo) != null);
        assertTrue(Att.texts(Att.row(a, LocalDate.now().toString())).contains("迟到:1"));
        RecyclerView list = a.findViewById(R.id.recycle);
        // Subtracting one from the adapter count leaves the date rows, so the first page holds 15
        // of the 21 dates.
        assertEquals(15, list.getAdapter().getItemCount() - 1);
        String last = LocalDate.now().minusDays(20).toString();
        // The list is scrolled to its last item on every poll, which keeps loading pages until the
        // row for 20 days ago appears. After that all 21 dates, from today back to 20 days ago,
        // are listed.
        StandIn.until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Att.row(a, last) != null;
        });
        assertEquals(21, list.getAdapter().getItemCount() - 1);

        // A row that has been scrolled off screen is not found, so the list returns to the top and
        // the row is waited for again before it is clicked.
        list.scrollToPosition(0);
        StandIn.until(() -> Att.row(a, twoDaysAgo) != null);
        Att.row(a, twoDaysAgo).performClick();
        // The day screen opened from the summary carries the class title and the clicked date, and
        // each student's status as seeded for that date.
        WorkAttendanceActivity old = StandIn.next(a, WorkAttendanceActivity.class);
        StandIn.until(() -> Att.row(old, "张小明") != null && Att.row(old, "刘洋") != null);
        assertEquals("一(1)班", Att.text(old, R.id.titleText));
        assertEquals(twoDaysAgo, Att.text(old, R.id.date));
        assertTrue(Att.texts(Att.row(old, "张小明")).contains("迟到"));
        assertTrue(Att.texts(Att.row(old, "刘洋")).contains("正常"));
    }
}
