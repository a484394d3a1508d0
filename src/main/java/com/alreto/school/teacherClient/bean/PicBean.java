package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Answer of a file upload: the stored relative paths, in upload order. */
public class PicBean {
    private boolean result;
    private String title;
    private List<String> path;

    public boolean isResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPath() {
        return path;
    }
}
