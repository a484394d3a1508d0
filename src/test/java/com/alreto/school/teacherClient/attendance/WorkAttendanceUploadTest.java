/*
 * Checks the screen for dealing with an attendance exception, opened from the deal button of 刘洋's
 * row on the daily attendance screen. deal() opens that screen and checks its title. submitLate()
 * picks late, submits and confirms the dialog. The tests then check the stored status and the
 * reload of the day list, the call to the parent, and a refusal from the server. setUp sets the
 * duty start time to 00:00:00, as WorkAttendanceTest does.
 */
package com.alreto.school.teacherClient.attendance;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceUploadActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** handling an attendance exception. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class WorkAttendanceUploadTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        StandIn.SERVER.data.getAsJsonObject("dutyTime").addProperty("startTime", "00:00:00");
    }

    private static WorkAttendanceUploadActivity deal(WorkAttendanceActivity list) {
        Att.row(list, "刘洋").findViewById(R.id.deal).performClick();
        WorkAttendanceUploadActivity a = StandIn.next(list, WorkAttendanceUploadActivity.class);
        assertEquals("刘洋的考勤处理", Att.text(a, R.id.title));
        return a;
    }

    private static void submitLate(WorkAttendanceUploadActivity a) {
        // The order matters: the status is picked before ok, and the change is sent only after the
        // ok button inside the confirm dialog is pressed.
        a.findViewById(R.id.cd).performClick();
        a.findViewById(R.id.ok).performClick();
        Dialog confirm = StandIn.dialogWith("您是否要提交修改学生异常状态？");
        confirm.findViewById(R.id.ok).performClick();
    }

    @Test
    public void theChosenStatusIsStoredAndTheDayReloadsWithIt() {
        WorkAttendanceActivity list = WorkAttendanceTest.open();
        WorkAttendanceUploadActivity a = deal(list);
        submitLate(a);
        // A successful submit finishes the screen with result code 100.
        StandIn.until(a::isFinishing);
        assertEquals(100, shadowOf(a).getResultCode());
        String stored = "";
        // Finds today's duty record for s6 and reads its compare field. After choosing cd, that
        // field holds "9".
        for (JsonElement d : StandIn.SERVER.data.getAsJsonArray("duty")) {
            JsonObject o = d.getAsJsonObject();
            if (o.get("studentId").getAsString().equals("s6") && o.get("date").getAsString().equals(java.time.LocalDate.now().toString())) stored = o.get("compare").getAsString();
        }
        assertEquals("9", stored);
        // The result is handed to the list screen by hand with code 100. The list then reloads,
        // shows 刘洋 as late and raises the late count from 1 to 2.
        shadowOf(list).receiveResult(a.getIntent(), 100, null);
        StandIn.until(() -> Att.row(list, "刘洋") != null && Att.texts(Att.row(list, "刘洋")).contains("迟到") && Att.screen(list).contains("迟到(2)"));
    }

    @Test
    public void contactingTheParentDialsTheirPhone() {
        // CALL_PHONE is granted before the screen opens, so the call can be started once it is
        // confirmed.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        WorkAttendanceUploadActivity a = deal(WorkAttendanceTest.open());
        a.findViewById(R.id.lxjz).performClick();
        // The confirm dialog names the parent's number. After its ok, the started Intent is
        // ACTION_CALL with a tel: URI for that same number.
        StandIn.until(() -> StandIn.dialogWith("确认拨打：13900000006") != null);
        StandIn.dialogWith("确认拨打：13900000006").findViewById(R.id.ok).performClick();
        StandIn.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000006", call.getDataString());
    }

    @Test
    public void theServersRefusalIsShownAndTheScreenStays() {
        WorkAttendanceUploadActivity a = deal(WorkAttendanceTest.open());
        // the student has left the school meanwhile
        StandIn.SERVER.data.getAsJsonArray("classes").get(0).getAsJsonObject().getAsJsonArray("students").remove(3);
        submitLate(a);
        StandIn.until(() -> ShadowToast.showedToast("学生不存在"));
        // On refusal the screen stays open and no record of s6 is removed from the server data.
        assertFalse(a.isFinishing());
        assertTrue(StandIn.SERVER.data.toString().contains("\"studentId\":\"s6\""));
    }
}
