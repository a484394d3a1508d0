/*
 * Holds one message with class and student names, text, time, a file address and an audio time,
 * all as Strings. It has no result or message field, no list and no setters.
 */
package com.alreto.school.teacherClient.bean;

public class LeaveMsgBean {
    private String className;
    private String studentName;
    private String content;
    private String createtime;
    private String fileUrl;
    private String audioTime;

    public String getClassName() {
        return className;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getAudioTime() {
        return audioTime;
    }
}
