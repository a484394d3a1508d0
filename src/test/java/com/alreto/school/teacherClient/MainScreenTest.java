/*
 * Robolectric tests of MainActivity reached by a real login through LoginTest's helpers. loggedIn
 * registers a ClassList on the default EventBus before logging in, follows the login to
 * MainActivity and waits until an EventBus_Event with what 43 has arrived, so every test starts
 * from a main screen that has its class list. Tests then check the tabs per account, the stored
 * current class, the notice dialog, logout on an expired token, and point rules in the DBHelper
 * database.
 */
package com.alreto.school.teacherClient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alreto.school.teacherClient.db.DBHelper;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** main shell, point rules. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void freshServer() {
        StandIn.fresh();
    }

    /** logs in through the login screen and opens the main screen it starts, once it has its class list (event 43) */
    public static MainActivity loggedIn(String phone, String password) {
        ClassList classes = new ClassList();
        // Registered before the login starts, so an event posted while MainActivity opens is not
        // missed; unregistered afterwards so later tests do not share this subscriber.
        EventBus.getDefault().register(classes);
        LoginActivity login = LoginTest.typeAndLogin(LoginTest.openLogin(), phone, password);
        StandIn.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = StandIn.next(login, MainActivity.class);
        StandIn.until(() -> classes.came);
        EventBus.getDefault().unregister(classes);
        return main;
    }

    public static class ClassList {
        /**
         * volatile because delivery may come on another thread while StandIn.until reads the flag.
         */
        volatile boolean came;

        @Subscribe
        public void on(EventBus_Event e) {
            // The |= keeps came true once set, so later events with other what values cannot clear
            // it.
            came |= e.getWhat() == 43;
        }
    }

    @Test
    public void aTeacherGetsFourTabsAndTheCurrentClass() {
        MainActivity main = loggedIn("13800000001", "Teach@2024");
        ViewPager pager = main.findViewById(R.id.ViewPagerLayout);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.homeschoolll).getVisibility());
        main.findViewById(R.id.myll).performClick();
        // With four pages myll selects index 3, while the two-page bureau account below gets index
        // 1, so the index follows the pages present rather than a fixed tab position.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.myimg).isSelected());
        main.findViewById(R.id.lotll).performClick();
        assertEquals(2, pager.getCurrentItem());
        SharedHelper prefs = new SharedHelper(main);
        // Polls both values because the current class and teacher id are stored only after the
        // main screen has opened.
        StandIn.until(() -> !prefs.getString("currentClassId", "").isEmpty() && !prefs.getTeacherUUId().isEmpty());
        assertEquals("c1", prefs.getString("currentClassId", ""));
        assertEquals("一年级1班", prefs.getString("currentName", ""));
    }

    @Test
    public void aBureauAccountGetsHomeAndMineOnly() {
        MainActivity main = loggedIn("13800000003", "Bureau@2024");
        ViewPager pager = main.findViewById(R.id.ViewPagerLayout);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.homeschoolll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lotll).getVisibility());
        main.findViewById(R.id.myll).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theNoticeIsShownWhenTheServerHasOne() {
        MainActivity main = loggedIn("13800000001", "Teach@2024");
        StandIn.until(() -> StandIn.dialogWith("我知道了") != null);
        Dialog notice = StandIn.dialogWith("我知道了");
        // dialogWith finds the notice by its button text; the assert checks the click dismisses
        // it.
        notice.findViewById(R.id.dialog_btn_sure).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void anExpiredTokenLogsOut() {
        MainActivity main = loggedIn("13800000001", "Teach@2024");
        SharedHelper prefs = new SharedHelper(main);
        StandIn.SERVER.expire(prefs.getToken());
        // Calling getClassList directly forces a request with the rejected token.
        main.getClassList();
        StandIn.until(() -> StandIn.dialogWith("登录已失效") != null);
        ((AlertDialog) StandIn.dialogWith("登录已失效")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> !prefs.getIsLogin());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePointRulesAreKeptAndAMatchingCallShowsThePoints() {
        MainActivity main = loggedIn("13800000001", "Teach@2024");
        // Waits for five point-task rows before opening the class tab, so the rule that tab visit
        // matches is already stored.
        StandIn.until(() -> DBHelper.getDaoMaster(main).newSession().getUserPointTaskDao().count() == 5);
        main.findViewById(R.id.lotll).performClick();
        StandIn.until(() -> ShadowToast.showedToast("浏览班级空间 +1学币"));
        // Row 3 is read back after the award; a num below 10 shows the award used one use of that
        // rule.
        assertTrue("each award spends one use of the rule", DBHelper.getDaoMaster(main).newSession().getUserPointTaskDao().load(3L).getNum() < 10);
    }
}
