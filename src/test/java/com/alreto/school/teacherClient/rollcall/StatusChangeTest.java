/*
 * Covers changing one student's attendance status from the abnormal-students list. open taps the
 * list's first row, checks that the change screen names the student and the "异常" status, and
 * returns it; confirm taps ok and accepts the confirmation dialog. The first test picks cd and
 * expects a success toast and s93's stored status to go from 5 to 3. It then replays the change
 * screen's result into the list, which must end up empty. The second test confirms with nothing
 * picked and expects a refusal, a screen still open and an unchanged mark.
 */
package com.alreto.school.teacherClient.rollcall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.AbnormalStudentHandingActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.PersonalAttendStatusChangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** one student's status changed, from the abnormal students' list. */
@RunWith(RobolectricTestRunner.class)
public class StatusChangeTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    static PersonalAttendStatusChangeActivity open(AbnormalStudentHandingActivity abnormal) {
        RollCall.row(abnormal, R.id.recycler_view, 0).performClick();
        PersonalAttendStatusChangeActivity change = StandIn.next(abnormal, PersonalAttendStatusChangeActivity.class);
        assertTrue(RollCall.screen(change).contains("将郑可欣的\"异常\"修改为以下"));
        return change;
    }

    static void confirm(Activity change) {
        change.findViewById(R.id.ok).performClick();
        ((AlertDialog) StandIn.dialogWith("确认修改考勤状态？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theChosenStatusIsStoredAndTheListFollows() {
        AbnormalStudentHandingActivity abnormal = AbnormalStudentTest.open();
        PersonalAttendStatusChangeActivity change = open(abnormal);
        // cd is the option whose confirmation stores status 3 for s93.
        change.findViewById(R.id.cd).performClick();
        confirm(change);
        // The change screen finishes after a successful save, so the toast and mark are checked
        // only once it is finishing.
        StandIn.until(change::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals(3, RollCall.marks("c9", 0).getAsJsonObject("s93").get("status").getAsInt());

        // Robolectric does not hand results between activities by itself, so the change screen's
        // result is passed to the list by hand.
        shadowOf(abnormal).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        RecyclerView list = abnormal.findViewById(R.id.recycler_view);
        // The list empties because s93 was the one abnormal student named in the prompt and is no
        // longer abnormal.
        StandIn.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void noChoiceIsRefused() {
        PersonalAttendStatusChangeActivity change = open(AbnormalStudentTest.open());
        confirm(change);
        StandIn.until(() -> ShadowToast.showedToast("请选择正常、请假、迟到或旷课"));
        assertFalse(change.isFinishing());
        // With no choice made, the mark keeps status 5 and the change screen stays open.
        assertEquals(5, RollCall.marks("c9", 0).getAsJsonObject("s93").get("status").getAsInt());
    }
}
