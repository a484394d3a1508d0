/*
 * Wraps the unit's subject list with a result flag. Each entry holds only a subject name.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Subjects of the unit. */
public class SubjectBean {
    private boolean result;
    /**
     * Stays null if nothing fills it, so check it before iterating.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String subjectName;

        public String getSubjectName() {
            return subjectName;
        }
    }
}
