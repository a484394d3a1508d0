/*
 * Carries one student's result in one exam project and can be passed between Android components as
 * a Parcelable. The Parcel constructor reads the eight strings in exactly the order writeToParcel
 * writes them, and CREATOR hands that constructor to the framework when a parcel is unpacked. The
 * no-argument constructor plus the setters let code build rows by hand.
 */
package com.alreto.school.teacherClient.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a report-card tab: a student's rank and score for one project (a subject, or
 * "总分" for the total).
 */
public class StudentReoportBean implements Parcelable {
    private String studentId;
    private String studentName;
    private String studentCode;
    private String classId;
    private String examId;
    private String project;
    /**
     * rank and score are strings, so sorting them as text puts "10" before "9". Parse them before
     * comparing by value.
     */
    private String rank;
    private String score;

    public StudentReoportBean() {
    }

    /**
     * The reads must match writeToParcel field for field. Swapping two of them would, for example,
     * put the rank into the score with no error, because every field is a string.
     */
    protected StudentReoportBean(Parcel in) {
        studentId = in.readString();
        studentName = in.readString();
        studentCode = in.readString();
        classId = in.readString();
        examId = in.readString();
        project = in.readString();
        rank = in.readString();
        score = in.readString();
    }

    /**
     * Android finds this field by name to rebuild objects from a Parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<StudentReoportBean> CREATOR = new Creator<StudentReoportBean>() {
        @Override
        public StudentReoportBean createFromParcel(Parcel in) {
            return new StudentReoportBean(in);
        }

        @Override
        public StudentReoportBean[] newArray(int size) {
            return new StudentReoportBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so null fields survive the round
        // trip.
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(studentCode);
        dest.writeString(classId);
        dest.writeString(examId);
        dest.writeString(project);
        dest.writeString(rank);
        dest.writeString(score);
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
