/*
 * walks from a roll call's record into one student's day: the late record from
 * RollCallRecordTest.openLate has its first row clicked, the student screen's day status and log
 * are checked, then the status is changed to normal on the change screen and its result is handed
 * back to the student screen. StandIn.fresh runs before the test, and the main looper is idled
 * after it.
 */
package com.alreto.school.teacherClient.rollcall;

import android.view.View;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.PersonalAttendStatusChangeActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.PersonalAttendanceRecordActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallRecorderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** one student's roll-call record, from a row of a roll call's record, and a change of the day's status. */
@RunWith(RobolectricTestRunner.class)
public class StudentRecordTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void idle() {
        // runs whatever the screens still have queued, so none of it carries over to the next
        // test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theDayShowsItsStatusAndLogAndAChangeFollows() {
        RollCallRecorderActivity record = RollCallRecordTest.openLate();
        RollCall.row(record, R.id.recycle, 0).performClick();
        PersonalAttendanceRecordActivity student = StandIn.next(record, PersonalAttendanceRecordActivity.class);
        TextView status = student.findViewById(R.id.status_of_day);
        // the status text and the log both fill in after the student screen has opened, so both
        // are waited for before the name header is checked.
        StandIn.until(() -> status.getText().toString().startsWith("迟到") && RollCall.screen(student).contains("到校点名：迟到"));
        assertTrue(RollCall.screen(student).contains("吴俊杰的考勤记录"));
        // the modify button shows for this day, and the change below goes through it.
        assertEquals(View.VISIBLE, student.findViewById(R.id.modify).getVisibility());

        student.findViewById(R.id.modify).performClick();
        PersonalAttendStatusChangeActivity change = StandIn.next(student, PersonalAttendStatusChangeActivity.class);
        change.findViewById(R.id.zc).performClick();
        StatusChangeTest.confirm(change);
        StandIn.until(change::isFinishing);
        // the finished change screen's result code and result intent are passed to the student
        // screen through receiveResult, and that result is what makes the screen show the normal
        // status and the change entry in the log.
        shadowOf(student).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        StandIn.until(() -> status.getText().toString().startsWith("正常") && RollCall.screen(student).contains("考勤状态由迟到修改为正常"));
    }
}
