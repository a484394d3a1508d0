/*
 * Maps a reply listing per-student records behind a result flag and message. Each record has a
 * uuid, a name, a creation time and an int timeState.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class CheckErrorBean {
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
        private String uuid;
        private String studentName;
        private String createTime;
        /**
         * timeState is an int code whose values are not defined here; it is 0 when the reply omits
         * it.
         */
        private int timeState;

        public String getUuid() {
            return uuid;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getTimeState() {
            return timeState;
        }
    }
}
