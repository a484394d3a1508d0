// Stand-in for the Baidu location SDK's options: only the setters this app calls; the values are kept.
package com.baidu.location;

public class LocationClientOption {

    /**
     * Only Hight_Accuracy is declared here; the SDK's LocationMode also has Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * No getters exist in this stub, so the stored values are never read back; in the SDK they
     * configure the LocationClient they are passed to.
     */
    private LocationMode locationMode;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean needLocationDescribe;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private boolean ignoreKillProcess;
    private boolean needLocationPoiList;
    private boolean ignoreCacheException;
    private boolean openGps;
    private boolean needAltitude;
    private boolean autoNotify;
    private int autoNotifyMinTime;
    private int autoNotifyMinDistance;
    private int autoNotifySensitivity;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.needLocationDescribe = need;
    }

    public void setNeedDeviceDirect(boolean need) {
        this.needDeviceDirect = need;
    }

    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.needLocationPoiList = need;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        this.ignoreCacheException = ignore;
    }

    public void setOpenGps(boolean open) {
        this.openGps = open;
    }

    public void setIsNeedAltitude(boolean need) {
        this.needAltitude = need;
    }

    public void setOpenAutoNotifyMode() {
        this.autoNotify = true;
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) {
        this.autoNotify = true;
        this.autoNotifyMinTime = minTimeInterval;
        this.autoNotifyMinDistance = minDistance;
        this.autoNotifySensitivity = sensitivity;
    }
}
