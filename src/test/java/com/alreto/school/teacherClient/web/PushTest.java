/*
 * checks what reaches the teacher without a tap on the app. A push payload goes through
 * DemoIntentService, which is run by hand, and becomes a notification that opens its screen and
 * posts an event to the bus. The hand-over reminders are driven by setting the school.clock
 * property and sending TIME_TICK broadcasts, and the test checks each notification and which
 * screen it opens. Heard collects bus events, shown lists the posted notifications and opens fires
 * a notification's tap.
 */
package com.alreto.school.teacherClient.web;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.service.DemoIntentService;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.inoutSchool.InOutSchoolActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** push to notification, daily hand-over reminders. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * an EventBus subscriber that keeps each event's getWhat code in the order the events arrive.
     * The push test registers it and then unregisters it at its end.
     */
    public static class Heard {
        final List<Integer> events = new ArrayList<>();

        @Subscribe
        public void on(EventBus_Event e) {
            events.add(e.getWhat());
        }
    }

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void clock() {
        // clearing the clock property after each test keeps a time set by one test out of the
        // next.
        System.clearProperty("school.clock");
    }

    private static List<Notification> shown(Context c) {
        return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** what tapping the notification opens */
    private static String opens(Context c, Notification n) throws Exception {
        // the notification's PendingIntent is sent, and the activity it starts is read from the
        // application's shadow.
        n.contentIntent.send();
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aPushPayloadBecomesANotificationThatOpensItsScreen() throws Exception {
        MainActivity main = Web.teacher();
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        String payload = "{\"title\":\"请假申请\",\"content\":\"张小明的家长提交了请假申请\",\"handleType\":\"23\"}";
        // deliver returns true and starts DemoIntentService; that intent is then run by hand
        // through handleIntent, since no service runs on its own here.
        assertTrue(PushManager.getInstance().deliver(main, "m1", payload.getBytes(StandardCharsets.UTF_8)));
        Intent delivered = shadowOf(main).getNextStartedService();
        assertEquals(DemoIntentService.class.getName(), delivered.getComponent().getClassName());
        Robolectric.buildIntentService(DemoIntentService.class, delivered).create().handleIntent();
        Notification n = shown(main).get(shown(main).size() - 1);
        assertEquals("请假申请", shadowOf(n).getContentTitle().toString());
        assertEquals("张小明的家长提交了请假申请", shadowOf(n).getContentText().toString());
        // handleType 23 in the payload is what leads to the leave list screen here, and an event
        // with code 31 is posted on the bus.
        assertEquals(Ask4LeaveListActivity.class.getName(), opens(main, n));
        assertTrue(heard.events.contains(31));

        int before = shown(main).size();
        PushManager.getInstance().deliver(main, "m2", "not json".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildIntentService(DemoIntentService.class, shadowOf(main).getNextStartedService()).create().handleIntent();
        // a payload that is not JSON still runs the service, but the number of notifications must
        // not change.
        assertEquals("a payload that is no JSON shows nothing", before, shown(main).size());
        EventBus.getDefault().unregister(heard);
    }

    @Test
    public void aHandOverTeacherWithADeviceIsRemindedOnceInEachWindow() throws Exception {
        MainActivity main = MainScreenTest.loggedIn("13800000005", "Duty@2024");
        main.findViewById(com.alreto.school.teacherClient.R.id.homeschoolll).performClick();
        SharedHelper prefs = new SharedHelper(main);
        // the test waits for the device to be in the preferences before it moves the clock.
        StandIn.until(prefs::getDevice);
        // TemporalAdjusters.next gives the Monday strictly after today, so the reminder date
        // starts out unused.
        String monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).toString();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();

        // the time is set through the school.clock property, and a TIME_TICK broadcast makes the
        // app check it. At 07:59 nothing should come, so the looper is only idled before the count
        // is checked.
        System.setProperty("school.clock", monday + " 07:59");
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(main.getMainLooper()).idle();
        assertEquals("nothing before the window", 0, shown(main).size());

        System.setProperty("school.clock", monday + " 08:10");
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        StandIn.until(() -> shown(main).size() == 1);
        Notification n = shown(main).get(0);
        assertEquals("家校交接", shadowOf(n).getContentTitle().toString());
        assertTrue(shadowOf(n).getContentText().toString().startsWith("孩子们上学了"));
        assertEquals(InOutSchoolActivity.class.getName(), opens(main, n));
        // the morning reminder stores its date. At 08:11 the stored date is already the same
        // Monday, and no second reminder comes.
        assertEquals(monday, prefs.getAMPushTime());

        nm.cancelAll();
        System.setProperty("school.clock", monday + " 08:11");
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(main.getMainLooper()).idle();
        assertEquals("once a day", 0, shown(main).size());

        // at 17:05 the afternoon reminder comes, with its own text about checking that students
        // leave school as normal.
        System.setProperty("school.clock", monday + " 17:05");
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        StandIn.until(() -> shown(main).size() == 1);
        assertTrue(shadowOf(shown(main).get(0)).getContentText().toString().startsWith("老师请您记得检查一下学生是否正常放学"));
    }
}
