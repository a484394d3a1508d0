/*
 * Holds a reply with a success flag, a message and an avatar value, which is null if omitted.
 */
package com.alreto.school.teacherClient.bean;

public class CurrentUser {
    private boolean result;
    private String msg;
    private String avatar;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getAvatar() {
        return avatar;
    }
}
