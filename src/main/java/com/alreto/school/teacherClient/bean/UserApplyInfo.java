package com.alreto.school.teacherClient.bean;

/** Answer of getUserApplyInfo: the user's pending application, if any. */
public class UserApplyInfo {
    private boolean result;
    private String msg;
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
