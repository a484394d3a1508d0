// Stand-in for the FastBle library (not served by any registry): only the members this app calls. As FastBle, a scan runs on the platform's Bluetooth LE scanner (android.bluetooth.le.BluetoothLeScanner) until the scan rule's time-out or cancelScan(); each sighting goes to onLeScan, each new device (by key) to onScanning, and onScanFinished gets the devices found, all on the main thread. With Bluetooth off, or a scan already running, onScanStarted(false) and nothing more.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

public class BleManager {

    private static final BleManager instance = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private boolean enableLog;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime;
    private int operateTimeout;
    private BleScanCallback scanCallback;
    private BluetoothLeScanner scanner;
    private ScanCallback leCallback;
    private final List<BleDevice> found = new ArrayList<>();
    private Runnable scanFinish;

    public static BleManager getInstance() {
        return instance;
    }

    /**
     * Only the application is kept here, and nothing reads it; FastBle also takes the Bluetooth
     * manager and adapter at this point.
     */
    public void init(Application app) {
        this.context = app;
    }

    /**
     * Logging, reconnect, connect time-out and operation time-out settings are only stored here
     * and never read, since this stub connects nothing; in FastBle they switch its logging and
     * govern connecting and retrying.
     */
    public BleManager enableLog(boolean enable) {
        this.enableLog = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        this.reConnectCount = count;
        this.reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        this.connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        this.operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRuleConfig = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void scan(final BleScanCallback callback) {
        BluetoothLeScanner le = isBlueEnable() ? BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() : null;
        if (scanCallback != null || le == null) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        scanner = le;
        found.clear();
        callback.onScanStarted(true);
        leCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                final BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                        result.getScanRecord() != null ? result.getScanRecord().getBytes() : null, result.getTimestampNanos());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sighted(callback, device);
                    }
                });
            }
        };
        // No filter is passed, so every advertising device is reported; FastBle's scan rule can
        // also limit a scan by service UUID, name or address, which this stub's rule lacks.
        scanner.startScan(null, new ScanSettings.Builder().build(), leCallback);
        scanFinish = this::finishScan;
        long timeOut = scanRuleConfig.getScanTimeOut();
        if (timeOut > 0) {
            handler.postDelayed(scanFinish, timeOut);
        }
    }

    private void sighted(BleScanCallback callback, BleDevice device) {
        if (scanCallback != callback) return;
        callback.onLeScan(device);
        for (BleDevice d : found) {
            if (d.getKey().equals(device.getKey())) return;
        }
        found.add(device);
        callback.onScanning(device);
    }

    public void cancelScan() {
        if (scanCallback != null) {
            handler.removeCallbacks(scanFinish);
            handler.post(scanFinish);
        }
    }

    private void finishScan() {
        BleScanCallback callback = scanCallback;
        if (callback == null) return;
        stopLeScan();
        List<BleDevice> result = new ArrayList<>(found);
        found.clear();
        callback.onScanFinished(result);
    }

    private void stopLeScan() {
        if (scanner != null && leCallback != null) scanner.stopScan(leCallback);
        scanner = null;
        leCallback = null;
        scanCallback = null;
        scanFinish = null;
    }

    // No device is ever connected.
    public void disconnectAllDevice() {
    }

    public void destroy() {
        if (scanFinish != null) {
            handler.removeCallbacks(scanFinish);
        }
        stopLeScan();
        found.clear();
    }
}
