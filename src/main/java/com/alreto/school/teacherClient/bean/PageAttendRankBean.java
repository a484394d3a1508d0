/*
 * Holds one row of a ranking list: a row number, a student total, a count named chuqin, a double
 * rate, a class name and a uuid. All members are plain get/set pairs with no computation between
 * them.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;

public class PageAttendRankBean implements Serializable {
    private int rownum;
    private int stuTotal;
    /**
     * Stored as given; nothing here derives it from chuqin and stuTotal, so code showing them
     * together must keep them consistent.
     */
    private double rate;
    private int chuqin;
    private String className;
    private String uuid;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getStuTotal() {
        return stuTotal;
    }

    public void setStuTotal(int stuTotal) {
        this.stuTotal = stuTotal;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getChuqin() {
        return chuqin;
    }

    public void setChuqin(int chuqin) {
        this.chuqin = chuqin;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
