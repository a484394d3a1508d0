/*
 * Holds a reply whose data is one object, not a list, giving only a start time as a String.
 */
package com.alreto.school.teacherClient.bean;

public class DutyTimeBean {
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
        private String startTime;

        public String getStartTime() {
            return startTime;
        }
    }
}
