/*
 * Tests Bluetooth LE scanning for patrol points through Robolectric's Bluetooth shadows, with one
 * beacon at CANTEEN added to the LE scanner's results. On the patrol route, the 食堂 entry starts
 * BlueToothService, which the test builds and runs itself. The entry's label then moves from
 * 搜索中... to 已连接, the state carries over to the patrol form, and the saved record has bluetooth
 * "1". On the web route, the NativeMethod bridge starts and cancels a scan, and Events collects
 * the EventBus posts with what 60 and 61.
 */
package com.alreto.school.teacherClient.patrol;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.service.BlueToothService;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.patrolentry.NoPicEntryActivity;
import com.alreto.school.teacherClient.ui.patrolentry.PatrolPropertyEntry;
import com.alreto.school.teacherClient.ui.task.GridTaskActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.NativeMethod;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** the Bluetooth LE scan for patrol points: the patrol entry's scan service (event 55) and the web pages' scan (events 60, 61). */
@RunWith(RobolectricTestRunner.class)
public class BleScanTest {

    /** the patrol point of 食堂, as its beacon is seen by the scanner */
    private static final String CANTEEN = "A4:C1:38:00:00:01";

    @Before
    public void setUp() {
        StandIn.fresh();
        // Fine location is granted before any screen tries to scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // BleManager.getInstance() returns one shared manager, so it is destroyed after each test.
        BleManager.getInstance().destroy();
    }

    /** Bluetooth on, and the beacon in reach of the scanner */
    private static void beacon() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Adds a result for the CANTEEN device with RSSI -58, no scan record and timestamp 0.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice(CANTEEN), null, -58, 0));
    }

    /** the scan service that a screen started, started as the system does */
    private static void runService() {
        // Robolectric records started services without running them. The test therefore waits for
        // the start, checks that it targets BlueToothService, and then runs create and
        // startCommand with flags 0 and startId 1.
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BlueToothService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(BlueToothService.class, start).create().startCommand(0, 1);
    }

    /** home → my tasks 网格巡查 → 前往 on 食堂 */
    private static NoPicEntryActivity canteenEntry() {
        MainActivity main = Patrol.home();
        Patrol.tap(main, "网格巡查");
        GridTaskActivity tasks = Patrol.next(main, GridTaskActivity.class);
        StandIn.until(() -> Patrol.screen(tasks).contains("食堂"));
        ListView list = tasks.findViewById(R.id.grid_task_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Presses 前往 (next_btn) in the list row that contains 食堂.
            if (Patrol.find(list.getChildAt(i), "食堂") != null) list.getChildAt(i).findViewById(R.id.next_btn).performClick();
        }
        return Patrol.next(tasks, NoPicEntryActivity.class);
    }

    @Test
    public void theCanteensBeaconIsFoundAndItsPatrolIsStoredAsOnSite() {
        beacon();
        NoPicEntryActivity entry = canteenEntry();
        TextView state = entry.findViewById(R.id.bluetooth);
        // The label shows "搜索中..." until the service runs, then "已连接" once the beacon is found.
        StandIn.until(() -> "搜索中...".equals(state.getText().toString()));
        runService();
        StandIn.until(() -> "已连接".equals(state.getText().toString()));

        // rysafe is selected before btn_start, and the form then shows the matching item "外来人员".
        entry.findViewById(R.id.rysafe).performClick();
        entry.findViewById(R.id.btn_start).performClick();
        PatrolPropertyEntry form = Patrol.next(entry, PatrolPropertyEntry.class);
        TextView formState = form.findViewById(R.id.bluetooth);
        // the service scans on, and its next pass reaches the form
        StandIn.until(() -> "已连接".equals(formState.getText().toString()));
        StandIn.until(() -> Patrol.screen(form).contains("外来人员"));
        ((android.widget.EditText) form.findViewById(R.id.edittext)).setText("后门未上锁");
        form.findViewById(R.id.btn).performClick();
        StandIn.until(form::isFinishing);
        JsonObject saved = Patrol.lastSaved();
        assertEquals("食堂", saved.get("gridName").getAsString());
        // The record saved last has the grid name 食堂 and bluetooth "1".
        assertEquals("1", saved.get("bluetooth").getAsString());
    }

    @Test
    public void withBluetoothOffTheEntryAsksToTurnItOn() {
        // beacon() is not called, so the adapter stays off and the entry asks to turn Bluetooth
        // on.
        NoPicEntryActivity entry = canteenEntry();
        StandIn.until(() -> StandIn.dialogWith("蓝牙功能尚未打开，是否打开蓝牙连接?") != null);
        ((android.app.AlertDialog) StandIn.dialogWith("蓝牙功能尚未打开")).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the dismissal before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("打开蓝牙并连接", ((TextView) entry.findViewById(R.id.bluetooth)).getText().toString());
    }

    /** what the web page's scan posts */
    public static class Events {
        final List<EventBus_Event> got = new ArrayList<>();

        @Subscribe
        public void on(EventBus_Event e) {
            if (e.getWhat() == 60 || e.getWhat() == 61) got.add(e);
        }
    }

    @Test
    public void aWebPageScanHandsOnEachDeviceAndTheEnd() {
        beacon();
        MainActivity main = Patrol.home();
        Patrol.tap(main, "风险防控");
        WebViewActivity page = Patrol.next(main, WebViewActivity.class);
        // The bridge is read from the WebView's registered JavaScript interfaces under the name
        // "NativeMethod".
        NativeMethod bridge = (NativeMethod) shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getJavascriptInterface("NativeMethod");
        assertNotNull(bridge);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Returns 1 because beacon() switched the adapter on.
            assertEquals(1, bridge.isOpenBluetooth());
            bridge.openBlueTooth();
            StandIn.until(() -> !events.got.isEmpty());
            assertEquals(60, events.got.get(0).getWhat());
            // The first event is 60 and carries the BleDevice found at CANTEEN.
            assertEquals(CANTEEN, ((BleDevice) events.got.get(0).getObj()).getMac());
            bridge.cancelBlueTooth();
            StandIn.until(() -> events.got.size() == 2);
            // Cancelling the scan posts 61 as the second event.
            assertEquals(61, events.got.get(1).getWhat());
        } finally {
            // The subscriber is unregistered in finally, so the default bus never keeps it into
            // later tests.
            EventBus.getDefault().unregister(events);
        }
    }
}
