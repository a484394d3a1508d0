/*
 * Reply whose data gives attendNum and currentNum, the only fields that have no setters. The
 * remaining fields are set by client code when it builds one DataBean per slot row. Until then
 * type, canClick, index, classID and className hold the Java defaults 0, false, 0, null and null.
 */
package com.alreto.school.teacherClient.bean;

/**
 * Number of roll-call slots today and the current one. The other fields describe one row of the
 * slot list and are set on the client.
 */
public class RollCallMainBean {
    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int attendNum;
        private int currentNum;
        private int type;
        /**
         * False by default, so a row cannot be clicked unless client code enables it.
         */
        private boolean canClick;
        /**
         * Position in the slot list; it is 0 unless set, so rows built without setIndex all share
         * index 0.
         */
        private int index;
        private String classID;
        private String className;

        public int getAttendNum() {
            return attendNum;
        }

        public int getCurrentNum() {
            return currentNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCanClick() {
            return canClick;
        }

        public void setCanClick(boolean canClick) {
            this.canClick = canClick;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getClassID() {
            return classID;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
