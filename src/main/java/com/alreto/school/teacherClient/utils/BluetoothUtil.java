/*
 * Configures the FastBle BleManager singleton, starts and stops Bluetooth LE scans, and turns scan
 * results into BlueDeviceBean objects or log lines. initBluetooth has to run first so the manager
 * has a context, timeouts and a scan rule. startScan only scans once the adapter is on and
 * location permission is granted, and each device seen during the scan is posted to the default
 * EventBus. Conversion hex-encodes each scan record once and cuts fixed character ranges out of
 * that string for major, minor and UUID, using -1 when the record is too short.
 */
package com.alreto.school.teacherClient.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.BlueDeviceBean;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BluetoothUtil {


    public static void initBluetooth(Activity activity) {
        // Uses the application context, so the singleton does not keep a reference to the calling
        // activity.
        BleManager.getInstance().init(activity.getApplication());
        // Reconnects once after 5000 ms, gives up a connection after 20000 ms, and limits other
        // operations to 5000 ms.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
        // Each scan ends by itself after 5000 ms, so callers need not stop it to get a bounded
        // scan.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(5000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    public static void startScan(Activity activity) {
        // The scan may start later, after the user answers the permission prompt, or not at all if
        // Bluetooth is off or permission is refused.
        checkPermissions(activity);
    }

    public static void stopScan() {
        // Cancels the scan before disconnecting and destroying, so no scan callback fires against
        // a torn-down manager.
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    /**
     * Only logs and returns nothing; each record is hex-encoded once and the same string feeds all
     * three parsers.
     */
    public static void ListData2String(List<BleDevice> resultList) {
        for (int i = 0; i < resultList.size(); i++) {
            String raw = bytesToHexString(resultList.get(i).getScanRecord());
            LogUtils.e("蓝牙信息", "key:" + resultList.get(i).getKey() +
                    " mac:" + resultList.get(i).getMac() +
                    " name:" + resultList.get(i).getName() +
                    " device:" + resultList.get(i).getDevice() +
                    " rssi:" + resultList.get(i).getRssi() +
                    " timestamp:" + resultList.get(i).getTimestampNanos() +
                    " byte[]:" + raw
                    + " --->转换后的数据--》major-->" + getMajorInfo(raw) + " minor-->" + getMinorInfo(raw) + " UUID-->" + getUUID(raw)
            );
        }
    }

    /**
     * Builds one bean per device in input order; an empty list gives an empty list. Major and
     * minor are stored as strings, so a record too short to parse shows "-1".
     */
    public static List<BlueDeviceBean> ListData(List<BleDevice> resultList) {
        List<BlueDeviceBean> list = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            BlueDeviceBean bean = new BlueDeviceBean();
            String raw = bytesToHexString(resultList.get(i).getScanRecord());
            bean.setByteData(raw);
            bean.setKey(resultList.get(i).getKey());
            bean.setName(resultList.get(i).getName());
            bean.setDevice(resultList.get(i).getDevice() + "");
            bean.setRssi(resultList.get(i).getRssi() + "");
            bean.setMac(resultList.get(i).getMac());
            bean.setMajor(getMajorInfo(raw) + "");
            bean.setMinor(getMinorInfo(raw) + "");
            bean.setUuid(getUUID(raw));
            LogUtils.e("蓝牙信息", "key:" + resultList.get(i).getKey() +
                    " mac:" + resultList.get(i).getMac() +
                    " name:" + resultList.get(i).getName() +
                    " device:" + resultList.get(i).getDevice() +
                    " rssi:" + resultList.get(i).getRssi() +
                    " timestamp:" + resultList.get(i).getTimestampNanos() +
                    " byte[]:" + raw + " --->转换后的数据--》major-->" + getMajorInfo(raw) +
                    " minor-->" + getMinorInfo(raw) + " UUID-->" + getUUID(raw)
            );
            list.add(bean);
        }
        return list;
    }


    private static void checkPermissions(Activity activity) {
        // With the adapter off, the method shows a toast and returns without requesting
        // permission, so startScan must be called again after Bluetooth is enabled.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Toast.makeText(activity, activity.getString(R.string.please_open_blue), Toast.LENGTH_LONG).show();
            return;
        }
        // On refusal, a dialog that cannot be cancelled either finishes the activity or opens
        // location settings; nothing here rescans after the user comes back from settings.
        new RxPermissions(activity).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                startScan();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(R.string.notifyTitle)
                        .setMessage(R.string.gpsNotifyMsg)
                        .setNegativeButton(R.string.cancel,
                                (dialog, which) -> activity.finish())
                        .setPositiveButton(R.string.setting,
                                (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    activity.startActivity(intent);
                                })
                        .setCancelable(false);
                builder.show();
            }
        });
    }

    /**
     * 查询设备
     */
    private static void startScan() {
        // Only onScanning passes data on; the start and finish callbacks are empty, so the
        // scanResultList at the end is dropped.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Each device is posted as an EventBus_Event with code 55, so subscribers must
                // check for that code to receive scan hits.
                EventBus.getDefault().post(new EventBus_Event(55, bleDevice));
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        });
    }


    /**
     * 获取major值
     *
     * @return major int型
     */
    private static int getMajorInfo(String byteData) {
        try {
            String hex = byteData;
            // Bytes 25 and 26 of the record are hex characters 50 to 53; for example "0102" parses
            // to 258. A record under 27 bytes makes substring throw, giving -1.
            hex = hex.substring(25 * 2, 25 * 2 + 4);
            int resultInt = Integer.parseInt(hex, 16);
            return resultInt;
        } catch (Exception e) {
            //计算major值异常，返回-1
            return -1;
        }
    }

    /**
     * 获取minor值
     *
     * @return minor int型
     */
    private static int getMinorInfo(String byteData) {
        try {
            String hex = byteData;
            // Reads the next two bytes, 27 and 28 (characters 54 to 57), so the result is in 0 to
            // 65535 or -1 when the record is under 29 bytes.
            hex = hex.substring(25 * 2 + 4, 25 * 2 + 8);
            int resultInt = Integer.parseInt(hex, 16);
            return resultInt;
        } catch (Exception e) {
            //计算minor值异常，返回-1
            return -1;
        }
    }

    /**
     * 获取UUID
     *
     * @return UUID的HEX字符串，解析失败时为"-1"
     */
    private static String getUUID(String byteData) {
        try {
            String hex = byteData;
            // Returns the 16 bytes starting at byte 9 (characters 18 to 49) as uppercase hex
            // without dashes, or "-1" when the record is under 25 bytes.
            hex = hex.substring(9 * 2, 9 * 2 + 32);
            return hex;
        } catch (Exception e) {
            //计算UUID值异常，返回-1
            return "-1";
        }
    }

    /**
     * byte 转HEX
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer(bytes.length);
        String hexString;
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF turns the signed byte into 0 to 255; byte -1 becomes "ff" and then
            // "FF", and byte 10 becomes "a" and is padded to "0A" by the check below.
            hexString = Integer.toHexString(bytes[i] & 0xFF);
            if (hexString.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hexString.toUpperCase());
        }
        return stringBuffer.toString();
    }


}
