/*
 * Holds a reply listing students: a success flag, a message, a base file address and one entry per
 * student. Nothing in these classes assigns the reply fields, so they hold only what the parsed
 * reply carries, and a missing key leaves null, 0 or false.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class CheckMainItemBean {
    private boolean result;
    private String msg;
    private String BASE_FILE_URL;
    /**
     * Null when the reply has no data key, so check it before looping over the entries.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String studentId;
        private String studentName;
        private String img;
        private String parentPhone;
        private int studentStatus;
        private int leaveState;
        private int index; // not in the JSON: position in the reply

        public String getUuid() {
            return uuid;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getImg() {
            return img;
        }

        /**
         * img can be replaced after parsing, as can studentStatus and leaveState; each change
         * stays in this one entry.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public String getParentPhone() {
            return parentPhone;
        }

        public int getStudentStatus() {
            return studentStatus;
        }

        public void setStudentStatus(int studentStatus) {
            this.studentStatus = studentStatus;
        }

        public int getLeaveState() {
            return leaveState;
        }

        public void setLeaveState(int leaveState) {
            this.leaveState = leaveState;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Nothing in the class numbers the entries, so index reads 0 for every entry until a
         * caller sets it.
         */
        public void setIndex(int index) {
            this.index = index;
        }
    }
}
