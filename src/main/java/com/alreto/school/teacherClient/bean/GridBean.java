/*
 * Carries a reply listing areas, each with a name, a type, demand text, a beacon address and two
 * int flags. Each area is serializable and has a blueToothStatus slot that only callers set, so
 * every area holds 0 there after parsing.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class GridBean {
    private boolean result;
    private String msg;
    private List<AreaListBean> areaList;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    /**
     * Static with only String and int fields, so an area serializes on its own. blueToothStatus
     * travels with it, since the field is not transient.
     */
    public static class AreaListBean implements Serializable {
        private String uuid;
        private String gridName;
        private String gridType;
        private String typeName;
        private String demand;
        /**
         * Null if the reply omits the address for an area.
         */
        private String bluetoothMac;
        private int hasRiskControl;
        private int isdone;
        private int blueToothStatus; // not in the JSON: -1 no beacon, 0 not found yet

        public String getUuid() {
            return uuid;
        }

        public String getGridName() {
            return gridName;
        }

        public String getGridType() {
            return gridType;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getDemand() {
            return demand;
        }

        public String getBluetoothMac() {
            return bluetoothMac;
        }

        public int getHasRiskControl() {
            return hasRiskControl;
        }

        public int getIsdone() {
            return isdone;
        }

        public int getBlueToothStatus() {
            return blueToothStatus;
        }

        public void setBlueToothStatus(int blueToothStatus) {
            this.blueToothStatus = blueToothStatus;
        }
    }
}
