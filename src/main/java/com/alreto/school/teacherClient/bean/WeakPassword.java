package com.alreto.school.teacherClient.bean;

/** Answer of doModifyWeakPwd; only the envelope is kept. */
public class WeakPassword {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
