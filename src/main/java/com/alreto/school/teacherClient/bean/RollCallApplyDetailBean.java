/*
 * Reply for one student's roll-call request: a type code, a reason text, and either a delay or
 * leave start and end dates.
 */
package com.alreto.school.teacherClient.bean;

/** A parent's late (type 1) or leave reply to a roll call. */
public class RollCallApplyDetailBean {
    private boolean result;
    private String msg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String studentId;
        private String reason;
        private int type;
        /**
         * The delay is a string here, while RollCallStudentBean stores delay as an int, so convert
         * it when moving values between the two.
         */
        private String delay;
        /**
         * Leave dates stay as text; parse them before comparing ranges.
         */
        private String leaveStartDate;
        private String leaveEndDate;

        public String getStudentId() {
            return studentId;
        }

        public String getReason() {
            return reason;
        }

        public int getType() {
            return type;
        }

        public String getDelay() {
            return delay;
        }

        public String getLeaveStartDate() {
            return leaveStartDate;
        }

        public String getLeaveEndDate() {
            return leaveEndDate;
        }
    }
}
