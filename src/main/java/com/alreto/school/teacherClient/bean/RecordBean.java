package com.alreto.school.teacherClient.bean;

/** Answer of a back-filled patrol record. */
public class RecordBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
