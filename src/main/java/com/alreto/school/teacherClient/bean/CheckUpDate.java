/*
 * Models a reply with a success flag, a message and an app entry giving a download address and an
 * int forced flag.
 */
package com.alreto.school.teacherClient.bean;

public class CheckUpDate {
    private boolean result;
    private String msg;
    /**
     * Null if the reply has no app key.
     */
    private AppBean app;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public AppBean getApp() {
        return app;
    }

    public static class AppBean {
        private String downUrl;
        private int isForced;

        public String getDownUrl() {
            return downUrl;
        }

        public int getIsForced() {
            return isForced;
        }
    }
}
