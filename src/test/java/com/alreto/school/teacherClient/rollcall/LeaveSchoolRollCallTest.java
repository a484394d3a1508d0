/*
 * Exercises the leave-school roll call opened from the overview's second row. postpone waits for
 * the list of three students, taps rows 1 and 2, submits, and returns the postpone screen this
 * starts. confirm submits that screen, accepts its dialog, and replays its RESULT_OK answer into
 * the roll-call screen by hand, because Robolectric does not deliver activity results by itself.
 * The first test gives the first postponed student a delay and memo, copies them to the second
 * with the ditto button, then checks the stored marks and the refreshed overview counts. The
 * second test submits without a time and expects a refusal.
 */
package com.alreto.school.teacherClient.rollcall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.PostponeLeaveSchoolActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallLeaveSchollActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the leave-school roll call, with the postponed students' times. */
@RunWith(RobolectricTestRunner.class)
public class LeaveSchoolRollCallTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** runs what the screens left queued (ButterKnife enables its buttons again after a click) */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** the leave-school roll call due now in the first class, with two students tapped as postponed, submitted */
    private static PostponeLeaveSchoolActivity postpone(RollCallLeaveSchollActivity leave) {
        // The header count of 3 marks the loaded list; rows 1 and 2 are tapped as postponed and
        // row 0 is left as it is.
        StandIn.until(() -> RollCall.screen(leave).contains("应放学学生名单（3）"));
        RollCall.row(leave, R.id.leave_school_recycler_view, 1).performClick();
        RollCall.row(leave, R.id.leave_school_recycler_view, 2).performClick();
        leave.findViewById(R.id.submit_btn).performClick();
        return StandIn.next(leave, PostponeLeaveSchoolActivity.class);
    }

    /** confirms the postpone screen and hands its answer back to the roll call */
    private static void confirm(Activity leave, PostponeLeaveSchoolActivity later) {
        later.findViewById(R.id.submit_btn).performClick();
        ((AlertDialog) StandIn.dialogWith("确认提交放学吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click handler run to the end and set the result
        // before its code is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(later).getResultCode());
        // The postpone screen's own intent, result code and result intent go to the roll-call
        // screen's onActivityResult; the submission the tests check follows this hand-off.
        shadowOf(leave).receiveResult(later.getIntent(), shadowOf(later).getResultCode(), shadowOf(later).getResultIntent());
    }

    private static RollCallLeaveSchollActivity open(CheckMainActivity check) {
        // Row 1 of the overview is the leave-school slot, and its jump button opens that slot's
        // roll call.
        RollCall.row(check, R.id.recycle, 1).findViewById(R.id.jump).performClick();
        return StandIn.next(check, RollCallLeaveSchollActivity.class);
    }

    @Test
    public void postponedStudentsAreStoredWithTheirTimeAndTheOverviewFollows() {
        CheckMainActivity check = RollCall.open();
        RollCallLeaveSchollActivity leave = open(check);
        PostponeLeaveSchoolActivity later = postpone(leave);
        View first = RollCall.row(later, R.id.recycler_view, 0);
        assertEquals("吴俊杰", ((TextView) first.findViewById(R.id.studentName)).getText().toString());
        // Tapping the delay field opens a list dialog of durations; clicking item 2 must write
        // "30分钟" back into the field.
        first.findViewById(R.id.delay_time).performClick();
        AlertDialog times = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(times.getListView()).performItemClick(2);
        assertEquals("30分钟", ((EditText) first.findViewById(R.id.delay_time)).getText().toString());
        ((EditText) first.findViewById(R.id.edit_memo)).setText("参加社团活动");
        // Ditto on the second row copies the first row's delay and memo, which is why both
        // postponed students are stored with 30 and the same memo.
        RollCall.row(later, R.id.recycler_view, 1).findViewById(R.id.btn_ditto).performClick();
        confirm(leave, later);

        // The test waits for the roll-call screen to finish before it checks the toast and the
        // stored marks.
        StandIn.until(leave::isFinishing);
        assertTrue(ShadowToast.showedToast("放学信息提交成功"));
        // Index 1 selects today's stored leave-school roll call of class c9, the slot opened from
        // overview row 1.
        JsonObject marks = RollCall.marks("c9", 1);
        // The student who was not tapped keeps status 1, while s92 and s94 carry status 7 with
        // delay 30 and the memo.
        assertEquals(1, marks.getAsJsonObject("s91").get("status").getAsInt());
        for (String id : new String[]{"s92", "s94"}) {
            assertEquals(7, marks.getAsJsonObject(id).get("status").getAsInt());
            assertEquals(30, marks.getAsJsonObject(id).get("delay").getAsInt());
            assertEquals("参加社团活动", marks.getAsJsonObject(id).get("memo").getAsString());
        }

        // The overview row is read again only after its start text is gone, meaning it has
        // switched from the start button to its counts.
        StandIn.until(() -> !StandIn.texts(RollCall.row(check, R.id.recycle, 1)).contains("开始放学点名"));
        View noon = RollCall.row(check, R.id.recycle, 1);
        noon.findViewById(R.id.show_data).performClick();
        // yd "1/3" and tc "2" match the one student who was not postponed and the two who were.
        StandIn.until(() -> ((TextView) noon.findViewById(R.id.yd)).getText().toString().equals("1/3"));
        assertEquals("2", ((TextView) noon.findViewById(R.id.tc)).getText().toString());
    }

    @Test
    public void aPostponedStudentWithoutATimeIsRefused() {
        RollCallLeaveSchollActivity leave = open(RollCall.open());
        confirm(leave, postpone(leave));
        // With no delay chosen, the refusal names the first postponed student, and the roll-call
        // screen stays open.
        StandIn.until(() -> ShadowToast.showedToast("请选择吴俊杰的推迟时长"));
        assertFalse(leave.isFinishing());
    }
}
