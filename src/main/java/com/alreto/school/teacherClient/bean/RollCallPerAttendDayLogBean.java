/*
 * Holds one attendance log entry: student and attendance ids, an operator name and message, a
 * batch number, a log time, baseURL and faceUrl strings and two int codes, each in one field with
 * a getter and setter. No method joins baseURL with faceUrl, so a caller that needs a full address
 * must combine them itself.
 */
package com.alreto.school.teacherClient.bean;

public class RollCallPerAttendDayLogBean {
    private String baseURL;
    private String faceUrl;
    private String studentId;
    private String optmsg;
    /**
     * optmemo and studentName are typed Object, so their runtime type depends on the reader; with
     * Gson a JSON string arrives as String and a number as Double, so check the type before
     * casting.
     */
    private Object optmemo;
    /**
     * opttype, id and type are primitives and stay 0 when a key is missing; their codes are not
     * interpreted here.
     */
    private int opttype;
    private String optname;
    private Object studentName;
    /**
     * batchnum is text, not a number, so any ordering by it sorts as strings: "10" comes before
     * "9".
     */
    private String batchnum;
    private int id;
    private String attendId;
    private int type;
    private String uuid;
    private String logtime;

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getOptmsg() {
        return optmsg;
    }

    public void setOptmsg(String optmsg) {
        this.optmsg = optmsg;
    }

    public Object getOptmemo() {
        return optmemo;
    }

    public void setOptmemo(Object optmemo) {
        this.optmemo = optmemo;
    }

    public int getOpttype() {
        return opttype;
    }

    public void setOpttype(int opttype) {
        this.opttype = opttype;
    }

    public String getOptname() {
        return optname;
    }

    public void setOptname(String optname) {
        this.optname = optname;
    }

    public Object getStudentName() {
        return studentName;
    }

    public void setStudentName(Object studentName) {
        this.studentName = studentName;
    }

    public String getBatchnum() {
        return batchnum;
    }

    public void setBatchnum(String batchnum) {
        this.batchnum = batchnum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }
}
