/*
 * drives the to-school roll call from the class overview. openToSchool picks the second class in
 * the spinner, waits for its first row to offer a roll call and opens it. confirm presses the
 * positive button of the submit dialog. The first test marks one student, submits, and checks the
 * marks stored for class c10 and the counts the overview shows once it reloads. The second test
 * first adds a roll call for the same class, date and index to the server's data, so the submit is
 * refused and the screen stays open.
 */
package com.alreto.school.teacherClient.rollcall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallGoSchollActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

/** the to-school roll call of a class that has none yet today. */
@RunWith(RobolectricTestRunner.class)
public class ToSchoolRollCallTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** runs what the screens left queued (ButterKnife enables its buttons again after a click) */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** the overview of the second class (nothing rolled today), and its to-school roll call opened */
    static RollCallGoSchollActivity openToSchool(CheckMainActivity check) {
        ((Spinner) check.findViewById(R.id.className)).setSelection(1);
        // selecting the spinner item loads that class's overview later, so the row is read only
        // once its text offers to start a roll call.
        StandIn.until(() -> StandIn.texts(RollCall.row(check, R.id.recycle, 0)).contains("开始点名"));
        RollCall.row(check, R.id.recycle, 0).findViewById(R.id.jump).performClick();
        RollCallGoSchollActivity call = StandIn.next(check, RollCallGoSchollActivity.class);
        // the lists load after the screen opens: two students are due and one is on leave, which
        // makes three students for the class.
        StandIn.until(() -> RollCall.screen(call).contains("应到校学生名单（2）") && RollCall.screen(call).contains("请假学生名单（1）"));
        return call;
    }

    static void confirm() {
        // the dialog is found by its message text, and the test waits for it because it appears
        // only after the submit click has been handled.
        StandIn.until(() -> StandIn.dialogWith("确认提交点名信息吗？") != null);
        ((AlertDialog) StandIn.dialogWith("确认提交点名信息吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aMarkedStudentIsStoredAsNotArrivedAndTheOverviewCountsFollow() {
        CheckMainActivity check = RollCall.open();
        RollCallGoSchollActivity call = openToSchool(check);
        assertTrue(RollCall.screen(call).contains("黄天佑"));
        View lin = RollCall.row(call, R.id.go_school_recycler_view, 1);
        assertEquals("林晓", ((TextView) lin.findViewById(R.id.name_below)).getText().toString());
        lin.performClick();
        // the row is looked up again inside the condition instead of reusing lin, so the test
        // reads the row as it is after the click.
        StandIn.until(() -> RollCall.row(call, R.id.go_school_recycler_view, 1).findViewById(R.id.select_img).getVisibility() == View.VISIBLE);

        call.findViewById(R.id.submit_btn).performClick();
        confirm();
        StandIn.until(call::isFinishing);
        assertTrue(ShadowToast.showedToast("点名信息提交成功"));
        // the stored marks for class c10 at index 0 give each of the three students its own status
        // code: 1, 5 and 2.
        JsonObject marks = RollCall.marks("c10", 0);
        assertEquals(1, marks.getAsJsonObject("s101").get("status").getAsInt());
        assertEquals(5, marks.getAsJsonObject("s102").get("status").getAsInt());
        assertEquals(2, marks.getAsJsonObject("s103").get("status").getAsInt());

        // the overview reloads: the morning roll call is done, its counts as stored
        StandIn.until(() -> StandIn.texts(RollCall.row(check, R.id.recycle, 1)).contains("开始放学点名"));
        View morning = RollCall.row(check, R.id.recycle, 0);
        morning.findViewById(R.id.show_data).performClick();
        // show_data reveals the counts. 1/3 is waited for, and then the leave count and the absent
        // count must each be 1.
        StandIn.until(() -> ((TextView) morning.findViewById(R.id.yd)).getText().toString().equals("1/3"));
        assertEquals("1", ((TextView) morning.findViewById(R.id.qj)).getText().toString());
        assertEquals("1", ((TextView) morning.findViewById(R.id.yc)).getText().toString());
    }

    @Test
    public void aRollCallAlreadySubmittedElsewhereIsRefused() {
        RollCallGoSchollActivity call = openToSchool(RollCall.open());
        // a roll call for c10 with today's date and index 0 goes into the server's data after the
        // screen has opened, so this submit meets one that is already stored.
        StandIn.SERVER.data.getAsJsonArray("rollCalls").add(JsonParser.parseString(
                "{\"classId\":\"c10\",\"date\":\"" + java.time.LocalDate.now() + "\",\"index\":0,\"time\":\"\",\"teacher\":\"李老师\",\"marks\":{\"s101\":1}}"));
        call.findViewById(R.id.submit_btn).performClick();
        confirm();
        StandIn.until(() -> ShadowToast.showedToast("该时段的点名已提交，不能重复提交"));
        // a refused submit leaves the screen open.
        assertFalse(call.isFinishing());
    }
}
