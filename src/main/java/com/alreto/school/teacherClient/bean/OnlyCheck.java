/*
 * Reply listing check tasks, each with an id, a title, a planned day and a numeric status, all
 * read-only.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class OnlyCheck {
    private boolean result;
    private String msg;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String taskId;
        private String taskTitle;
        /**
         * The planned day stays text, so it must be parsed before days can be compared.
         */
        private String planDay;
        /**
         * The status is a raw int code; callers decide what each value means.
         */
        private int taskStatus;

        public String getTaskId() {
            return taskId;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getPlanDay() {
            return planDay;
        }

        public int getTaskStatus() {
            return taskStatus;
        }
    }
}
