/*
 * Reply listing grids, each with an id, a name, a Bluetooth MAC and an int risk-control flag.
 * Every value is read-only except bluetoothStatus, which only client code writes, through its
 * setter.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class NoRiskGridBean {
    private boolean result;
    private String msg;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String gridName;
        private String bluetoothMac;
        private int hasRiskControl;
        private int bluetoothStatus; // not in the JSON: -1 no beacon, 0 not found yet

        public String getUuid() {
            return uuid;
        }

        public String getGridName() {
            return gridName;
        }

        public String getBluetoothMac() {
            return bluetoothMac;
        }

        public int getHasRiskControl() {
            return hasRiskControl;
        }

        public int getBluetoothStatus() {
            return bluetoothStatus;
        }

        /**
         * As an int, the field reads 0 until this is called, which matches the not-found-yet code.
         */
        public void setBluetoothStatus(int bluetoothStatus) {
            this.bluetoothStatus = bluetoothStatus;
        }
    }
}
