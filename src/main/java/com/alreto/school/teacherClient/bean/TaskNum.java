/*
 * Holds three open-task counters in one data object under a result flag.
 */
package com.alreto.school.teacherClient.bean;

/** Open task counts of the user. */
public class TaskNum {
    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All three counts are ints that default to 0, so a missing counter reads as no open tasks
         * instead of failing.
         */
        private int gridNum;
        private int tranNum;
        private int teamNum;

        public int getGridNum() {
            return gridNum;
        }

        public int getTranNum() {
            return tranNum;
        }

        public int getTeamNum() {
            return teamNum;
        }
    }
}
