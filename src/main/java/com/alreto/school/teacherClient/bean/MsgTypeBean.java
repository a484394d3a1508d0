package com.alreto.school.teacherClient.bean;

import java.util.List;

public class MsgTypeBean {
    private boolean result;
    private String msg;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    // Only named as a list element type (MsgActivity); no member is read.
    public static class DataBean {
    }
}
