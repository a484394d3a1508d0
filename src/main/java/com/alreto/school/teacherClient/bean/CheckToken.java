/*
 * Holds a reply with an int code, not a boolean result, and a message.
 */
package com.alreto.school.teacherClient.bean;

public class CheckToken {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
