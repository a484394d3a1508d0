// Stand-in for the FastBle library (no Bluetooth LE devices can be had here): only the members this app calls. A scan finds nothing: onScanStarted(true) at once, onScanFinished(empty list) when the scan times out or is cancelled, posted on the main thread as FastBle does.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;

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
    private Runnable scanFinish;

    public static BleManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        this.context = app;
    }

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

    public void scan(BleScanCallback callback) {
        if (scanCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        callback.onScanStarted(true);
        scanFinish = this::finishScan;
        long timeOut = scanRuleConfig.getScanTimeOut();
        if (timeOut > 0) {
            handler.postDelayed(scanFinish, timeOut);
        }
    }

    public void cancelScan() {
        if (scanCallback != null) {
            handler.removeCallbacks(scanFinish);
            handler.post(scanFinish);
        }
    }

    private void finishScan() {
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        scanFinish = null;
        if (callback != null) {
            callback.onScanFinished(new ArrayList<BleDevice>());
        }
    }

    // No device is ever connected.
    public void disconnectAllDevice() {
    }

    public void destroy() {
        if (scanFinish != null) {
            handler.removeCallbacks(scanFinish);
        }
        scanCallback = null;
        scanFinish = null;
    }
}
