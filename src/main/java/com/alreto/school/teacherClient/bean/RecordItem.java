package com.alreto.school.teacherClient.bean;

/** One voice clip of a leave request: full path and length in seconds. */
public class RecordItem {
    private String path;
    private int time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
