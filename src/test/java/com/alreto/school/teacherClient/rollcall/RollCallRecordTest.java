/*
 * Opens the record of one roll call from the late count of the first class's morning slot and
 * checks its filters. openLate expands that slot, waits for a late count of 1, taps it, and
 * returns the record once it lists a student. The test reads the filter counts: all 5, normal 2,
 * late 1 and unhandled 1. It then switches to all and to unhandled, checking which names show each
 * time. Finally it checks that row 0 under unhandled starts the student's attendance record for
 * s93.
 */
package com.alreto.school.teacherClient.rollcall;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.PersonalAttendanceRecordActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallRecorderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the record of one roll call: its filters and each row's student. */
@RunWith(RobolectricTestRunner.class)
public class RollCallRecordTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** the record of this morning's roll call of the first class, opened from its late count */
    static RollCallRecorderActivity openLate() {
        CheckMainActivity check = RollCall.open();
        View morning = RollCall.row(check, R.id.recycle, 0);
        morning.findViewById(R.id.show_data).performClick();
        // show_data loads the counts after the tap, so the late count is waited for before it is
        // tapped.
        StandIn.until(() -> ((TextView) morning.findViewById(R.id.cd)).getText().toString().equals("1"));
        morning.findViewById(R.id.cd).performClick();
        RollCallRecorderActivity record = StandIn.next(check, RollCallRecorderActivity.class);
        StandIn.until(() -> RollCall.screen(record).contains("吴俊杰"));
        return record;
    }

    @Test
    public void theFiltersShowTheStudentsOfEachStatusAndARowOpensTheStudent() {
        RollCallRecorderActivity record = openLate();
        String late = RollCall.screen(record);
        assertTrue(late, late.contains("全部(5)") && late.contains("正常(2)") && late.contains("迟到(1)") && late.contains("未处置(1)"));
        // Opened from the late count, the record starts filtered to late, so a student with
        // another status is not shown.
        assertFalse("filtered to late", late.contains("周子涵"));

        record.findViewById(R.id.linear_all_sx).performClick();
        // The explicit layout binds the rows of the new filter; screen lays out again on every
        // read, so the waited condition can turn true once the rows are bound.
        RollCall.layout(record);
        StandIn.until(() -> RollCall.screen(record).contains("周子涵") && RollCall.screen(record).contains("欧阳思远"));
        record.findViewById(R.id.linear_wcz_sx).performClick();
        RollCall.layout(record);
        StandIn.until(() -> RollCall.screen(record).contains("郑可欣") && !RollCall.screen(record).contains("周子涵"));

        // Under the unhandled filter, row 0 is student s93, whose id travels in the studentId
        // extra.
        RollCall.row(record, R.id.recycle, 0).performClick();
        Intent student = shadowOf(record).getNextStartedActivity();
        assertEquals(PersonalAttendanceRecordActivity.class.getName(), student.getComponent().getClassName());
        assertEquals("s93", student.getStringExtra("studentId"));
    }
}
