package com.alreto.school.teacherClient.bean;

/** One picture of a class-space post and its position in the post. */
public class SpacePicsBean {
    private String path;
    private int index;

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }
}
