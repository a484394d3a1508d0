/*
 * Stores one class-and-teacher record on top of BaseModel: the class id and nickname, the class
 * master's id and name, the teacher's id, name and jobDuty, and the int ifbzr. The accessors only
 * read and write these fields.
 */
package com.alreto.school.teacherClient.bean;

import com.alreto.school.teacherClient.ui.h_base.bean.BaseModel;

public class ClassBean extends BaseModel {

    private String classId;
    private String nickName;
    /**
     * classMasterId and teacherId are held separately, and no code here compares them.
     */
    private String classMasterId;
    /**
     * An int, so it reads 0 when never set; nothing here limits it to particular values.
     */
    private int ifbzr;
    private String teacherName;
    private String classMasterName;
    private String jobDuty;
    private String teacherId;

    public String getClassMasterName() {
        return classMasterName;
    }

    public void setClassMasterName(String classMasterName) {
        this.classMasterName = classMasterName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getClassMasterId() {
        return classMasterId;
    }

    public void setClassMasterId(String classMasterId) {
        this.classMasterId = classMasterId;
    }

    public int getIfbzr() {
        return ifbzr;
    }

    public void setIfbzr(int ifbzr) {
        this.ifbzr = ifbzr;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getJobDuty() {
        return jobDuty;
    }

    public void setJobDuty(String jobDuty) {
        this.jobDuty = jobDuty;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
