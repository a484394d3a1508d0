/*
 * Static helpers that let the H5 screens scan for Bluetooth LE devices with the FastBle BleManager
 * singleton. openBluetoothAndConnect asks for fine location permission on the UI thread. Once it
 * is granted, the method configures the manager and starts a scan if the adapter is on. Found
 * devices and the end of the scan are posted as EventBus events. addDevice keeps a caller-owned
 * list with one entry per device key.
 */
package com.alreto.school.teacherClient.ui.Bside.H5.ext;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class H5BlueTooth {
    public static void openBluetoothAndConnect(Activity activity)
    {
        // The permission request and the Toasts run on the UI thread, so callers may invoke this
        // from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Android requires location permission to return BLE scan results, so the scan
                // waits for this grant.
                new RxPermissions(activity).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean)
                        {
                            //初始化蓝牙管理
                            BleManager.getInstance().init(activity.getApplication());
                            //配置蓝牙扫描参数（设置连接超时时间、操作超时时间）
                            BleManager.getInstance()
                                    .enableLog(true)
                                    .setReConnectCount(1, 1000)
                                    .setConnectOverTime(1000)
                                    .setOperateTimeout(1000);
                            //配置扫描规则
                            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                                    .build();
                            // The rule builder sets no filter, so every advertising device nearby
                            // is reported. The settings above (one reconnect after 1000 ms, 1000
                            // ms connect and operate limits) apply to later connections made
                            // through the same singleton.
                            BleManager.getInstance().initScanRule(scanRuleConfig);
                            //判断蓝牙是否打开?
                            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()){
                                // With the adapter off nothing is scanned, and the user is only
                                // told to turn Bluetooth on.
                                Toast.makeText(activity,"请先打开蓝牙",Toast.LENGTH_LONG).show();
                            }else {
                                startScan();
                            }

                        }else {
                            Toast.makeText(activity,"请您允许相关权限，否则无法连接设备",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }

    //扫描蓝牙设备
    public static void startScan()
    {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Each device is posted as soon as it is found, while the scan is still running.
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.E_ACTION_SCAN_DEVICE_SUCCESS,"",bleDevice));
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.E_ACTION_SCAN_DEVICE_FINISH));
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }
        });
    }

    //取消蓝牙扫描
    public static void cancelBlueToothService()
    {
        if (BleManager.getInstance() != null){
            BleManager.getInstance().cancelScan();
        }
    }

    /**
     * Removes any entry with the same key, then appends the new one: for [B, A], adding a fresh B
     * gives [A, B] with the new B object at the end. bleDevice must be non-null and have a
     * non-null key.
     */
    public static void addDevice(BleDevice bleDevice,List<BleDevice> bleDeviceList)
    {
        removeDevice(bleDevice,bleDeviceList);
        bleDeviceList.add(bleDevice);
    }
    private static void removeDevice(BleDevice bleDevice,List<BleDevice> bleDeviceList)
    {
        for (int i=0;i<bleDeviceList.size();i++)
        {
            BleDevice device = bleDeviceList.get(i);
            if (bleDevice.getKey().equals(device.getKey())) {
                bleDeviceList.remove(i);
            }
        }
    }

    /**
     * Returns 0 when the default adapter is off and 1 when it is on.
     */
    public static int isOpenBluetooth()
    {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()){
            return 0;//未打开蓝牙
        }else {
            return 1;
        }
    }
}
