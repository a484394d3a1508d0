/*
 * Two-field reply envelope, a success flag and a message, with getters only.
 */
package com.alreto.school.teacherClient.bean;

public class OnlyCheckUpdate {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
