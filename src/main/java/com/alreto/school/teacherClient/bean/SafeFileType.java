package com.alreto.school.teacherClient.bean;

/** Answer of safeFileTypeList; only the envelope is kept. */
public class SafeFileType {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
