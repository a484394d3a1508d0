package com.alreto.school.teacherClient.bean;

/** One entry of a student's monthly roll-call status (attendMonth). */
public class RollCallPerAtteStatusBean {
    private String day;
    private int status;

    public String getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }
}
