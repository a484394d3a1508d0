package com.alreto.school.teacherClient.bean;

/** Answer of saveSafeRes; code 100 is success. */
public class SaveRes {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
