/*
 * Holds receiver rows, each with a name and an int read flag, read-only.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Answer of receiverList: who received a message and whether they read it. */
public class ReadOrUnReadBean {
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
        private String name;
        /**
         * The read state is an int; to tally read and unread rows, test its value, since no
         * boolean is offered.
         */
        private int isread;

        public String getName() {
            return name;
        }

        public int getIsread() {
            return isread;
        }
    }
}
