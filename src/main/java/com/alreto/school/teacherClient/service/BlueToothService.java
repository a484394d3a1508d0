/*
 * Runs a repeating Bluetooth LE scan through FastBle's BleManager and publishes the devices it
 * finds. Activities start and stop the service through the two static helpers. onStartCommand
 * configures BleManager and starts scanning, and every scan result passes through addDevice into a
 * shared static list. The whole list is posted on EventBus after each update, and the static
 * stopScan flag decides whether a finished scan starts again.
 */
package com.alreto.school.teacherClient.service;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙服务
 */
public class BlueToothService extends Service {

    private static boolean stopScan = false;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is meant to be started, not bound, so any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Initialisation and settings are reapplied on every start command: one reconnect attempt
        // after 1000 ms, and 1000 ms connect and operation timeouts.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 1000)
                .setConnectOverTime(1000)
                .setOperateTimeout(1000);

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        // When Bluetooth is off, the user only sees a toast and no scan starts, but the service
        // stays started until it is stopped.
        if(!BluetoothAdapter.getDefaultAdapter().isEnabled()){
            Toast.makeText(this, getString(R.string.please_open_blue), Toast.LENGTH_LONG).show();
        }else{
            stopScan = false;
            startScan();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void startScan(){
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                addDevice(result);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // 未停止时持续重新扫描
                if(!stopScan){
                    // Restarting from onScanFinished turns each single scan into a loop that ends
                    // only once stopScan is true.
                    startScan();
                }
            }
        });
    }

    private static List<BleDevice> bleDeviceList = new ArrayList<BleDevice>();

    /**
     * Entries with the same device key are removed before appending, so a device's latest result
     * sits at the end. Subscribers receive the shared static list object itself, not a copy.
     */
    public static void addDevice(BleDevice bleDevice) {
        removeDevice(bleDevice);
        bleDeviceList.add(bleDevice);
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REQUEST_BLUETOOTH_LIST_DATA, bleDeviceList));
    }


    public static void removeDevice(BleDevice bleDevice) {
        for (int i = 0; i < bleDeviceList.size(); i++) {
            BleDevice device = bleDeviceList.get(i);
            if (bleDevice.getKey().equals(device.getKey())) {
                bleDeviceList.remove(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BleManager.getInstance().cancelScan();
    }


    public static void startBlueToothService(Activity activity){
        activity.startService(new Intent(activity, BlueToothService.class));
        // stopScan is cleared so that scans started from now on keep restarting in onScanFinished.
        stopScan = false;
    }


    public static void stopBlueToothService(Activity activity){
        activity.stopService(new Intent(activity, BlueToothService.class));
        BleManager.getInstance().cancelScan();
        // Setting stopScan prevents the restart in onScanFinished, cancelScan ends the scan
        // currently running, and onDestroy cancels once more.
        stopScan = true;
    }
}
