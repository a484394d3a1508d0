/*
 * Mutable holder for one Bluetooth device entry. It keeps key, name, device, rssi, MAC, major,
 * minor, uuid and byteData, all as strings, each with a getter and setter.
 */
package com.alreto.school.teacherClient.bean;

public class BlueDeviceBean {
    private String key;
    private String name;
    private String device;
    /**
     * rssi, major and minor are strings, so comparing or sorting them needs parsing first. As
     * strings, "10" sorts before "9".
     */
    private String rssi;
    private String mac;
    private String major;
    private String minor;
    private String uuid;
    private String byteData;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getByteData() {
        return byteData;
    }

    public void setByteData(String byteData) {
        this.byteData = byteData;
    }
}
