package com.alreto.school.teacherClient.ui.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the state of the device's Wi-Fi: adapter state, current connection and nearby networks.
 */
public class WifiAdmin {

    private final WifiManager wifiManager;
    private final WifiInfo wifiInfo;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * WifiManager.WIFI_STATE_*: 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4 unknown.
     */
    public int checkNetCardState() {
        return wifiManager.getWifiState();
    }

    /**
     * Networks found by the latest scan (a new scan is requested for next time); empty if none.
     */
    public List<ScanResult> getScanList() {
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        return results != null ? results : new ArrayList<ScanResult>();
    }

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    /**
     * SSID of the current connection as WifiInfo gives it (in quotes), "NULL" without one.
     */
    public String getSSID() {
        return wifiInfo == null ? "NULL" : wifiInfo.getSSID();
    }

    /**
     * Dotted IPv4 address of the current connection, e.g. "192.168.1.23".
     */
    public String getIPAddressStr() {
        int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        // WifiInfo keeps the address with its first byte lowest.
        return String.format(Locale.ENGLISH, "%d.%d.%d.%d",
                ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }
}
