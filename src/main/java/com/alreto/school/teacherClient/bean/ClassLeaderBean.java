/*
 * Holds one tagged group: its uuid, tag name, a string of data and a list of entries that each
 * carry only a student id. Unlike most replies here, it has no result or message field.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class ClassLeaderBean {
    private String uuid;
    private String tagName;
    private String dataStr;
    private List<DataBean> data;

    public String getUuid() {
        return uuid;
    }

    public String getTagName() {
        return tagName;
    }

    public String getDataStr() {
        return dataStr;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String studentId;

        public String getStudentId() {
            return studentId;
        }
    }
}
