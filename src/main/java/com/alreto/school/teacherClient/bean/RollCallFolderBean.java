/*
 * Read-only reply whose data holds a total, an arrived count, and separate counters for status
 * codes 1 to 5 and 7.
 */
package com.alreto.school.teacherClient.bean;

/** Counts of one roll-call slot by status. */
public class RollCallFolderBean {
    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int allcount;
        /**
         * Kept apart from the status counters; this class does not derive it from them.
         */
        private int arrivedcount;
        private int status1;
        private int status2;
        private int status3;
        private int status4;
        /**
         * There is no status6 counter, so a status 6 count in the reply has no field here to land
         * in.
         */
        private int status5;
        private int status7;

        public int getAllcount() {
            return allcount;
        }

        public int getArrivedcount() {
            return arrivedcount;
        }

        public int getStatus1() {
            return status1;
        }

        public int getStatus2() {
            return status2;
        }

        public int getStatus3() {
            return status3;
        }

        public int getStatus4() {
            return status4;
        }

        public int getStatus5() {
            return status5;
        }

        public int getStatus7() {
            return status7;
        }
    }
}
