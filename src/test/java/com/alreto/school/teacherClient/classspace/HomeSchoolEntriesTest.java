/*
 * Checks the home-school tab's entries. The attendance row opens the device attendance screen or
 * the roll call depending on the school's iot flag, and it shows a toast for a teacher without a
 * class. It also checks the unread badge cap, the leave and message lists, and the banner's
 * article. Each test first edits the server data, then opens tab 1 and waits for the asynchronous
 * content. Launched screens are read from Robolectric's queue of started intents through started,
 * which consumes one intent per call.
 */
package com.alreto.school.teacherClient.classspace;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.NewsActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.main.NotifyNewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** attendance entry, leave list and messages with their badges, the banner's article. */
@RunWith(RobolectricTestRunner.class)
public class HomeSchoolEntriesTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        Teacher.afresh();
    }

    /**
     * Waits until some intent is queued, then pops it. Two calls in a row therefore return two
     * successive launches in order.
     */
    private static Intent started(MainActivity main) {
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void withAttendanceDevicesTheAttendanceRowOpensTheDeviceAttendance() {
        MainActivity main = Teacher.onTab(1);
        TextView duty = (TextView) Teacher.inTab(main, 1, R.id.kq);
        // Waits for both the expected-count and absence labels, which show the device attendance
        // data has loaded. Only then is the tap expected to open WorkAttendanceActivity.
        StandIn.until(() -> duty.getText().toString().startsWith("应到:") && duty.getText().toString().contains("旷课:"));
        Teacher.inTab(main, 1, R.id.dutyll).performClick();
        Intent intent = started(main);
        assertEquals(WorkAttendanceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("一(1)班", intent.getStringExtra("className"));
    }

    @Test
    public void withoutDevicesTheAttendanceRowOpensTheRollCall() {
        // Setting iot to 0 on the school switches the attendance row from device attendance to
        // roll call.
        StandIn.SERVER.data.getAsJsonObject("school").addProperty("iot", 0);
        MainActivity main = Teacher.onTab(1);
        TextView duty = (TextView) Teacher.inTab(main, 1, R.id.kq);
        StandIn.until(() -> duty.getText().toString().startsWith("今日"));
        Teacher.inTab(main, 1, R.id.dutyll).performClick();
        Intent intent = started(main);
        assertEquals(CheckMainActivity.class.getName(), intent.getComponent().getClassName());
        // The roll call receives the first class, c1, as its current class.
        assertEquals("c1", intent.getStringExtra("currentClass"));
        assertEquals("一(1)班", intent.getStringExtra("currentClassName"));
    }

    @Test
    public void aTeacherWithoutAClassIsToldSoAtTheAttendanceRow() {
        MainActivity main = MainScreenTest.loggedIn("13800001301", "Class@2024");
        main.findViewById(R.id.homeschoolll).performClick();
        // Waits for either the tab's title text or a visible banner, which means the tab has
        // drawn; the class check happens on the tap.
        StandIn.until(() -> Teacher.screen(main).contains("家校共育") || Teacher.inTab(main, 1, R.id.banner).getVisibility() == View.VISIBLE);
        Teacher.inTab(main, 1, R.id.dutyll).performClick();
        assertTrue(ShadowToast.showedToast("您没有被分配班级，无法使用此功能，请联系学校管理员开通此权限"));
        // Nothing was launched, so the queue of started intents is empty.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void leavesAndMessagesOpenTheirListsAndTheBadgeStopsAt99() {
        JsonArray messages = StandIn.SERVER.data.getAsJsonArray("messages");
        // Adds 120 copies of the first message, each with its own uuid, so the unread count is
        // well above 99.
        for (int i = 0; i < 120; i++) {
            JsonObject m = messages.get(0).getAsJsonObject().deepCopy();
            m.addProperty("uuid", "unread" + i);
            messages.add(m);
        }
        MainActivity main = Teacher.onTab(1);
        TextView badge = (TextView) Teacher.inTab(main, 1, R.id.read_tv);
        // Any count above 99 should display as 99+.
        StandIn.until(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("99+"));
        // the pending leave of the class (张小明, 事假) is listed with its entry to the whole list
        StandIn.until(() -> Teacher.screen(main).contains("家中有事"));
        Teacher.inTab(main, 1, R.id.ask4leave).performClick();
        // Each started call pops one intent, so the second call reads the message list's launch
        // and not the leave list's.
        assertEquals(Ask4LeaveListActivity.class.getName(), started(main).getComponent().getClassName());
        Teacher.inTab(main, 1, R.id.msg_root).performClick();
        assertEquals(NotifyNewActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /**
     * Depth-first search for the first ViewPager under the banner view; it returns null if there
     * is none.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /**
     * Linear scan of the server's banners by uuid; it returns null if none matches.
     */
    private static JsonObject banner(String uuid) {
        for (com.google.gson.JsonElement b : StandIn.SERVER.data.getAsJsonArray("banners")) {
            if (b.getAsJsonObject().get("uuid").getAsString().equals(uuid)) return b.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void theBannerOpensItsArticleAndCountsTheClick() {
        MainActivity main = Teacher.onTab(1);
        View banner = Teacher.inTab(main, 1, R.id.banner);
        // Pages exist only after the banner data arrives, so this waits before tapping page 0.
        StandIn.until(() -> pager(banner).getChildCount() > 0);
        pager(banner).getChildAt(0).performClick();
        Intent intent = started(main);
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        // The article URL is the server's base URL plus the banner's page path, passed in the Url
        // extra.
        assertEquals(StandIn.SERVER.url() + "bweb/news/home-school.html", intent.getStringExtra("Url"));
        // The tap is counted on the server: banner b12's click_num reads 1 afterwards.
        assertEquals(1, banner("b12").get("click_num").getAsInt());
    }
}
