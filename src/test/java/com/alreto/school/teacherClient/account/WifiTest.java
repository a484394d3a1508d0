/*
 * Drives the campus Wi-Fi screen under Robolectric. Each test logs in through MainScreenTest, sets
 * what the shadow WifiManager reports, and opens WifiActivity from the mine tab. It then checks
 * the status text and what StandIn.SERVER's data records. Before each test, the portal and ping
 * addresses are put in system properties, so the portal calls go to StandIn.SERVER's URL. Log-in,
 * sync and heartbeat are driven by firing the app's own scheduled alarm PendingIntents, which are
 * found by their intent action.
 */
package com.alreto.school.teacherClient.account;

import android.app.AlarmManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.wifi.WifiActivity;
import com.alreto.school.teacherClient.ui.wifi.WifiAutoManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** campus Wi-Fi: the status of the school networks, the portal log-in, sync and heartbeat through the polling. */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        // the portals the code names, here the stand-in server
        String server = StandIn.SERVER.url().replaceAll("/$", "");
        System.setProperty("wifi.portal.xr", server);
        System.setProperty("wifi.portal.hw", server);
        // Points the ping at the loopback address, so whatever is pinged stays on the test
        // machine.
        System.setProperty("wifi.ping.host", "127.0.0.1");
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test failed, so the looper is drained and the EventBus
        // reset after every test.
        Steps.settle();
    }

    /** the device joins the network (none for null), and sees it around */
    private static void join(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With a null SSID the ShadowWifiInfo keeps its default SSID, and the scan results below
        // are empty.
        if (ssid != null) shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        // A non-null SSID is also the single scan result, at -50 dBm on 2412 MHz, so the network
        // is both joined and seen around.
        shadowOf(wifi).setScanResults(ssid == null ? Collections.emptyList()
                : Collections.singletonList(ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "", -50, 2412)));
    }

    /** the polling alarm of the action goes off (once the app has set it) */
    private static void poll(String action) throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // A one-element array lets the lambda hand the found PendingIntent out, since locals used
        // in a lambda must be effectively final.
        android.app.PendingIntent[] operation = new android.app.PendingIntent[1];
        StandIn.until(() -> {
            for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
                // Every scheduled alarm is checked, so if several carry the action the last one in
                // the list is kept.
                if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) operation[0] = a.operation;
            }
            return operation[0] != null;
        });
        // Sending the PendingIntent delivers its saved intent as the alarm going off would.
        operation[0].send();
    }

    /** the Wi-Fi screen from the mine tab, the device on the network (joined after the main screen's own check) */
    private static WifiActivity open(String ssid) {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        join(ssid);
        MyInfoTest.mine(main, R.id.wyswLL).performClick();
        return StandIn.next(main, WifiActivity.class);
    }

    @Test
    public void theSchoolNetworkIsLoggedInSyncedAndKeptAlive() throws Exception {
        WifiActivity wifi = open("XYTJY_WIFI");
        String status = ((TextView) wifi.findViewById(R.id.wifiStatusText)).getText().toString();
        // The status must start with the joined SSID and report the portal as connected.
        assertTrue(status, status.startsWith("当前网络：XYTJY_WIFI") && status.contains("认证状态：已连接"));
        TextView auth = wifi.findViewById(R.id.titleRightBtn);
        assertEquals("认证", auth.getText().toString());
        // The click changes the button text at once from 认证 to 已认证, before any polling runs.
        auth.performClick();
        assertEquals("已认证", auth.getText().toString());

        // The first polling alarm carries the portal log-in; its success is seen as the toast and
        // as a session in the server's "portal" object.
        poll(WifiAutoManager.ACTION_WIFI_POLLING);
        Steps.toast("认证成功");
        // Takes the first entry of the "portal" object, which relies on this test creating just
        // one session.
        Map.Entry<String, com.google.gson.JsonElement> session = StandIn.SERVER.data.getAsJsonObject("portal").entrySet().iterator().next();
        JsonObject s = session.getValue().getAsJsonObject();
        assertEquals("t1", s.get("userName").getAsString());
        poll(WifiAutoManager.ACTION_WIFI_SYNC_POLLING);
        // s is read again inside these lambdas, so each retry sees the sync flag and heartbeat
        // count as they are at that moment.
        StandIn.until(() -> s.get("synced").getAsBoolean());
        poll(WifiAutoManager.ACTION_WIFI_HEART_POLLING);
        StandIn.until(() -> s.get("heartbeats").getAsInt() == 1);

        wifi.findViewById(R.id.methodText).performClick();
        WebViewActivity page = StandIn.next(wifi, WebViewActivity.class);
        // The method link opens a WebViewActivity whose url extra is the server base plus the page
        // path.
        assertEquals(StandIn.SERVER.url() + "wifi/page/use.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void theOtherPortalLogsInToo() throws Exception {
        WifiActivity wifi = open("XYTJY_WIFI_XR");
        wifi.findViewById(R.id.titleRightBtn).performClick();
        poll(WifiAutoManager.ACTION_WIFI_POLLING);
        Steps.toast("认证成功");
        // The session key is expected as "xr:t1", which distinguishes this portal's session from
        // the first test's.
        assertTrue(StandIn.SERVER.data.getAsJsonObject("portal").has("xr:t1"));
    }

    @Test
    public void withoutASchoolNetworkThereIsNothingToLogIn() {
        WifiActivity wifi = open(null);
        String status = ((TextView) wifi.findViewById(R.id.wifiStatusText)).getText().toString();
        // With no SSID the status shows 无 and 未连接, and the log-in button is disabled.
        assertTrue(status, status.startsWith("当前网络：无") && status.contains("未连接"));
        assertFalse(wifi.findViewById(R.id.titleRightBtn).isEnabled());
    }

    @Test
    public void aTeacherWithoutASchoolRoleGetsTheSchoolDialog() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        com.alreto.school.teacherClient.utils.SharedHelper prefs = new com.alreto.school.teacherClient.utils.SharedHelper(main);
        com.alreto.school.teacherClient.bean.UserBean.User user = prefs.getUser();
        // Clearing the roles in the stored user before the screen opens is what makes the school
        // dialog show. The unlogin toast must not appear instead.
        user.setRoles("");
        prefs.setUser(user);
        MyInfoTest.mine(main, R.id.wyswLL).performClick();
        WifiActivity wifi = StandIn.next(main, WifiActivity.class);
        assertNotNull(StandIn.dialogWith(wifi.getString(R.string.wifi_toast_unschool)));
        assertFalse(ShadowToast.showedToast(wifi.getString(R.string.wifi_toast_unlogin)));
    }
}
