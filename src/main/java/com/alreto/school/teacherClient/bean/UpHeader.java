package com.alreto.school.teacherClient.bean;

/** Answer of updateAvatar; only the envelope is kept. */
public class UpHeader {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
