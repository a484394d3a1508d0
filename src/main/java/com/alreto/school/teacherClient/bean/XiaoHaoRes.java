package com.alreto.school.teacherClient.bean;

/** Answer of closing a hidden danger. */
public class XiaoHaoRes {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
