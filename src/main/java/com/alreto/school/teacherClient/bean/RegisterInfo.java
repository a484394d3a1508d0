/*
 * Read-only envelope holding a success flag, a message and applyId.
 */
package com.alreto.school.teacherClient.bean;

/** Answer of an account application. */
public class RegisterInfo {
    private boolean result;
    private String msg;
    /**
     * The application id as text; it stays null when the reply carries none.
     */
    private String applyId;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getApplyId() {
        return applyId;
    }
}
