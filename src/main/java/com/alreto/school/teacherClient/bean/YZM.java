package com.alreto.school.teacherClient.bean;

/** Answer of the SMS code and password reset calls; code 100 is success. */
public class YZM {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
