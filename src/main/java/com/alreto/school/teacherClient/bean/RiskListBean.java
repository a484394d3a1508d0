/*
 * Holds a dataList of reports, each with an id, a title, a type, a school, separate day and time
 * strings, and a numeric level and status. There is no result flag, so success can only be judged
 * from dataList itself.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

/** Page of reported hidden dangers. */
public class RiskListBean {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Every field is a String or an int, so a single report serializes with no extra work.
     */
    public static class DataListBean implements Serializable {
        private String riskId;
        private String title;
        private String typeName;
        private String schoolName;
        private String addDay;
        private String addTime;
        private int level;
        private int riskStatus;

        public String getRiskId() {
            return riskId;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getAddDay() {
            return addDay;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getLevel() {
            return level;
        }

        public int getRiskStatus() {
            return riskStatus;
        }
    }
}
