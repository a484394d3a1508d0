/*
 * Covers the parents' confirmation screen for the second class in the overview's spinner, whose
 * to-school roll call is due. open selects that class and waits for its first row to offer a
 * start. It then opens the host screen and returns it once both tabs show their counts of
 * unconfirmed students. tab looks a tab's view up among the host's fragments by type and fails the
 * test if none matches. The tests check that asking parents about getting home records one ask and
 * disables the button, and that the to-school button starts the roll call for slot 0 and closes
 * the host. They also check that a second ask on the same day is refused.
 */
package com.alreto.school.teacherClient.rollcall;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.fragment.rollcall.RollCallGoHomeFragment;
import com.alreto.school.teacherClient.fragment.rollcall.RollCallGoSchoolFragment;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallGoSchollActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallGoSchoolGoHomeActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** parents' confirmations, to school and safe home, for the class whose to-school roll call is due. */
@RunWith(RobolectricTestRunner.class)
public class ParentConfirmTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    private static RollCallGoSchoolGoHomeActivity open() {
        CheckMainActivity check = RollCall.open();
        ((Spinner) check.findViewById(R.id.className)).setSelection(1);
        StandIn.until(() -> StandIn.texts(RollCall.row(check, R.id.recycle, 0)).contains("开始点名"));
        check.findViewById(R.id.linear_go_home_or_go_school).performClick();
        RollCallGoSchoolGoHomeActivity host = StandIn.next(check, RollCallGoSchoolGoHomeActivity.class);
        // Waiting for both counts, 2 unconfirmed for school and 3 for home, ensures both tabs have
        // loaded before the tests read them.
        StandIn.until(() -> RollCall.screen(host).contains("未确认前往学校的学生(2)") && RollCall.screen(host).contains("未确认前往安全到家的学生(3)"));
        return host;
    }

    private static View tab(RollCallGoSchoolGoHomeActivity host, Class<?> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        // The fragment's simple class name becomes the failure message, so a missing tab is named
        // in the report.
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void bothTabsShowTheConfirmationsTheParentsAreAskedAndTheRollCallOpens() {
        RollCallGoSchoolGoHomeActivity host = open();
        String screen = RollCall.screen(host);
        assertTrue(screen, screen.contains("已确认前往学校的学生(1)") && screen.contains("何雨轩") && screen.contains("确认孩子安全到家"));

        View home = tab(host, RollCallGoHomeFragment.class);
        home.findViewById(R.id.ok).performClick();
        StandIn.until(() -> ShadowToast.showedToast("已向3位家长发送询问"));
        // After a successful ask the button stops being clickable, and exactly one entry is added
        // to the server's parentAsks list.
        assertFalse(home.findViewById(R.id.ok).isClickable());
        assertEquals(1, StandIn.SERVER.data.getAsJsonArray("parentAsks").size());

        View school = tab(host, RollCallGoSchoolFragment.class);
        assertEquals("去点名", ((android.widget.Button) school.findViewById(R.id.ok)).getText().toString());
        school.findViewById(R.id.ok).performClick();
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(RollCallGoSchollActivity.class.getName(), call.getComponent().getClassName());
        // The to-school tab passes index 0, the slot that is due now, and finishes the host as it
        // starts the roll call.
        assertEquals("the slot due now", 0, call.getIntExtra("index", -1));
        assertTrue(host.isFinishing());
    }

    @Test
    public void askingAgainTheSameDayIsRefused() {
        RollCallGoSchoolGoHomeActivity host = open();
        // An ask for class c10 dated today is put straight into the server data, so the app's
        // same-day check finds one already made.
        StandIn.SERVER.data.getAsJsonArray("parentAsks").add(JsonParser.parseString(
                "{\"classId\":\"c10\",\"date\":\"" + LocalDate.now() + "\",\"time\":\"16:00:00\"}"));
        tab(host, RollCallGoHomeFragment.class).findViewById(R.id.ok).performClick();
        StandIn.until(() -> ShadowToast.showedToast("今天已经询问过家长了"));
    }
}
