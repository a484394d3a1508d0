/*
 * Holds one attendance summary row: the class as classid and classname, the date theDate as text,
 * and an integer count for each attendance category. Getters and setters only copy values, nothing
 * computes or checks totals, and unset counts stay 0.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;

public class WorkAttendaceSummaryBean implements Serializable {
    private String classid;
    private int normal;
    private String classname;
    /**
     * total is stored as received, and the code does not require it to equal attend or the sum of
     * the category counts, so summing the categories may give a different number.
     */
    private int total;
    private String theDate;
    private int attend;
    private int leaveEarly;////早退
    private int late;////迟到
    private int exception;//签到异常
    /**
     * absent and askForLeave are separate counters beside the annotated ones, and each reads 0
     * both when the count is zero and when the key is missing.
     */
    private int absent;
    private int askForLeave;

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTheDate() {
        return theDate;
    }

    public void setTheDate(String theDate) {
        this.theDate = theDate;
    }

    public int getAttend() {
        return attend;
    }

    public void setAttend(int attend) {
        this.attend = attend;
    }

    public int getLeaveEarly() {
        return leaveEarly;
    }

    public void setLeaveEarly(int leaveEarly) {
        this.leaveEarly = leaveEarly;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
    }

    public int getException() {
        return exception;
    }

    public void setException(int exception) {
        this.exception = exception;
    }

    public int getAskForLeave() {
        return askForLeave;
    }

    public void setAskForLeave(int askForLeave) {
        this.askForLeave = askForLeave;
    }

    public int getAbsent() {
        return absent;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }
}
