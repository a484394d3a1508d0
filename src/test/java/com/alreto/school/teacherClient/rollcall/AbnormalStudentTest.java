/*
 * Drives the abnormal-students path of roll call. It opens the roll-call overview, accepts the
 * prompt about one abnormal student with its positive button, and returns the handling screen that
 * button starts once that screen lists the student. The test then checks the screen's title and
 * that tapping the first row starts the status-change screen. It also checks the extras that
 * identify the student's mark: a uuid built from class c9, today's date, slot 0 and student s93,
 * plus status 5 and a phone number. StatusChangeTest reuses open as its starting point.
 */
package com.alreto.school.teacherClient.rollcall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.AbnormalStudentHandingActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.PersonalAttendStatusChangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** the abnormal students of a roll call, from the overview's prompt. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalStudentTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** the overview's prompt, answered "立即处理" */
    static AbnormalStudentHandingActivity open() {
        CheckMainActivity check = RollCall.open();
        // The prompt only appears after the overview has loaded, so the test waits for a dialog
        // carrying its text before clicking its button.
        StandIn.until(() -> StandIn.dialogWith("您还有1个学生异常") != null);
        ((AlertDialog) StandIn.dialogWith("您还有1个学生异常")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> shadowOf(check).peekNextStartedActivity() != null);
        AbnormalStudentHandingActivity abnormal = StandIn.next(check, AbnormalStudentHandingActivity.class);
        // The returned screen is handed back only once the student's name is on it, so callers can
        // tap row 0 straight away.
        StandIn.until(() -> RollCall.screen(abnormal).contains("郑可欣"));
        return abnormal;
    }

    @Test
    public void thePromptListsTheAbnormalStudentsAndOneOpensTheStatusChange() {
        AbnormalStudentHandingActivity abnormal = open();
        assertEquals("三年级2班异常学生处理", abnormal.getTitleName());
        RollCall.row(abnormal, R.id.recycler_view, 0).performClick();
        Intent change = shadowOf(abnormal).getNextStartedActivity();
        assertEquals(PersonalAttendStatusChangeActivity.class.getName(), change.getComponent().getClassName());
        // The expected uuid is built with LocalDate.now() because the app builds it from the run's
        // date; on a day D it reads c9_D_0_s93.
        assertEquals("c9_" + java.time.LocalDate.now() + "_0_s93", change.getStringExtra("uuid"));
        assertEquals(5, change.getIntExtra("status", 0));
        assertEquals("13900000093", change.getStringExtra("phone"));
    }
}
