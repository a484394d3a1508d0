/*
 * Holds one record that repeats many fields of InOutList's DutyListBean. It adds inoutstatus,
 * accessType, description, currentClass, parentPhone, and lower-case unitid, studentid and
 * studentname. The class is Serializable, and every field is a primitive or a String. Fields are
 * plain storage whose declarations are mixed in with their getters and setters; that ordering has
 * no effect on behaviour.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;

public class InOutSchoolBean implements Serializable {
    /**
     * inoutstatus and accessType are ints with no range check. Any value is stored, and an absent
     * one is 0.
     */
    private int inoutstatus;
    private int accessType;
    private String description;
    private String currentClass;

    public String getCurrentClass() {
        return currentClass;
    }

    public void setCurrentClass(String currentClass) {
        this.currentClass = currentClass;
    }

    /**
     * unitid and unitId, studentid and studentId, and studentname and studentName are three pairs
     * of separate fields that differ only in case. Writing one leaves its partner unchanged, and
     * name-based mapping fills each only from its exactly spelled key.
     */
    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getStudentid() {
        return studentid;
    }

    private String unitid;
    private String studentid;

    public int getInoutstatus() {
        return inoutstatus;
    }

    public void setInoutstatus(int inoutstatus) {
        this.inoutstatus = inoutstatus;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public int getAccessType() {
        return accessType;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    private String studentname;

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This field can be read or written through isSMS/setSMS or isIsSMS/setIsSMS; all four methods
     * touch the same field.
     */
    public boolean isSMS() {
        return isSMS;
    }

    public void setSMS(boolean SMS) {
        isSMS = SMS;
    }

    private boolean isSMS;

    public String getParentPhone() {
        return parentPhone;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    private String parentPhone;

    /**
     * cardId is a String here, unlike the int cardId of DutyListBean, so a missing value is null
     * rather than 0.
     */
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    private String createTime;
    private String classId;
    private String compare;


    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isIsSMS() {
        return isSMS;
    }

    public void setIsSMS(boolean isSMS) {
        this.isSMS = isSMS;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTheDate() {
        return theDate;
    }

    public void setTheDate(String theDate) {
        this.theDate = theDate;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getDevicePos() {
        return devicePos;
    }

    public void setDevicePos(String devicePos) {
        this.devicePos = devicePos;
    }

    /**
     * id and deviceId are primitive ints that default to 0, so an unset value and zero cannot be
     * told apart.
     */
    private int id;
    private String theDate;
    private String studentId;
    private String arriveTime;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    private String className;
    private String ruleId;
    private String studentName;
    private String devicePos;
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    private String unitId;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    private int deviceId;

    @Override
    public String toString() {
        // Prints cardId through deviceId as listed. inoutstatus, accessType, description,
        // currentClass, unitid, studentid, studentname and parentPhone are not printed, so two
        // beans that differ only in those fields log the same text.
        return "InOutSchoolBean{" +
                "cardId=" + cardId +
                ", createTime='" + createTime + '\'' +
                ", classId='" + classId + '\'' +
                ", compare='" + compare + '\'' +
                ", img='" + img + '\'' +
                ", isSMS=" + isSMS +
                ", id=" + id +
                ", theDate='" + theDate + '\'' +
                ", studentId='" + studentId + '\'' +
                ", arriveTime='" + arriveTime + '\'' +
                ", ruleId='" + ruleId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", devicePos='" + devicePos + '\'' +
                ", className='" + className + '\'' +
                ", comment='" + comment + '\'' +
                ", unitId='" + unitId + '\'' +
                ", deviceId=" + deviceId +
                '}';
    }
}
