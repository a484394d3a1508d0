/*
 * Reply with a dataList of grid points, each with a uuid, a name and an int risk level, plus two
 * client-side fields. Only index and checked have setters; until client code assigns them they
 * hold the Java defaults, 0 and false.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

/** Risk-control points of a grid; index and checked are set on the client. */
public class RiskShowItemBean {
    private boolean result;
    private List<DataBean> dataList;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getDataList() {
        return dataList;
    }

    public static class DataBean implements Serializable {
        private String uuid;
        private String gridName;
        private int riskLevel;
        private int index;
        /**
         * The selection state is a plain field, so it is serialized along with the rest of the
         * item.
         */
        private boolean checked;

        public String getUuid() {
            return uuid;
        }

        public String getGridName() {
            return gridName;
        }

        public int getRiskLevel() {
            return riskLevel;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
