/*
 * Envelope whose data carries its own msg and type code, separate from the outer msg.
 */
package com.alreto.school.teacherClient.bean;

/** Roll-call summary line for the home-school tab. */
public class RollCallIndexBean {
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
        /**
         * Inner text, distinct from the outer reply message; read it through getData().getMsg().
         */
        private String msg;
        private int type;

        public String getMsg() {
            return msg;
        }

        public int getType() {
            return type;
        }
    }
}
