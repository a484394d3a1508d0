package com.alreto.school.teacherClient.bean;

/** Answer of the old showLableOfPerson call; only the envelope is kept. */
public class PresonLable {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
