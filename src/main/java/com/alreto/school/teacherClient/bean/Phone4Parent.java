/*
 * Reply carrying a success flag and data that holds one phone string; no message field is kept.
 */
package com.alreto.school.teacherClient.bean;

/** Parent phone of one student. */
public class Phone4Parent {
    private boolean result;
    /**
     * Null until filled; check it before reading the phone.
     */
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String patriarchPhone;

        public String getPatriarchPhone() {
            return patriarchPhone;
        }
    }
}
