/*
 * Page of patrol records, with a filePath held at the top level of the reply. Each record carries
 * names, a day, a time, status text and picUrl. baserUrl starts null and is filled only through
 * setBaserUrl, so a record that is detached from its reply keeps the base path only if it was
 * copied in first.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class PatrolList {
    private boolean result;
    private String msg;
    /**
     * The base path is held once for the whole page rather than in every record.
     */
    private String filePath;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable works here because every field is a String or an int; a field of a
     * non-serializable type would make writing a record throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String patrolId;
        private String gridName;
        private String problemName;
        private String lableName;
        private String levelName;
        private String userName;
        private String addDay;
        private String addTime;
        /**
         * The status is text here, unlike the int status codes of other replies; statusName is
         * carried beside it as a separate field.
         */
        private String status;
        private String statusName;
        private String next_user_name;
        private String picUrl;
        private int is_upgrade;
        private String baserUrl; // not in the JSON: set from the reply's filePath

        public String getPatrolId() {
            return patrolId;
        }

        public String getGridName() {
            return gridName;
        }

        public String getProblemName() {
            return problemName;
        }

        public String getLableName() {
            return lableName;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getUserName() {
            return userName;
        }

        public String getAddDay() {
            return addDay;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getNext_user_name() {
            return next_user_name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getIs_upgrade() {
            return is_upgrade;
        }

        public String getBaserUrl() {
            return baserUrl;
        }

        public void setBaserUrl(String baserUrl) {
            this.baserUrl = baserUrl;
        }

        /**
         * Lists only patrolId, gridName, lableName, status, statusName, picUrl and baserUrl, each
         * in single quotes. Null fields print as 'null', and problemName, levelName, userName,
         * addDay, addTime, next_user_name and is_upgrade are left out.
         */
        @Override
        public String toString() {
            return "DataBean{patrolId='" + patrolId + "', gridName='" + gridName + "', lableName='" + lableName
                    + "', status='" + status + "', statusName='" + statusName + "', picUrl='" + picUrl
                    + "', baserUrl='" + baserUrl + "'}";
        }
    }
}
