package com.alreto.school.teacherClient.bean;

/** Holder of the per-type attendance counts of a class (getDutyNumOfClass). */
public class WorkAttendaceBean {
    public static class WorkAttendaceNumBean {
        private String dutyType;
        private int cnt;

        public String getDutyType() {
            return dutyType;
        }

        public int getCnt() {
            return cnt;
        }
    }
}
