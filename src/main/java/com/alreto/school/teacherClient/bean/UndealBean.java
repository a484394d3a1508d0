package com.alreto.school.teacherClient.bean;

/** Answer of unDealNum; only the envelope is kept. */
public class UndealBean {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
