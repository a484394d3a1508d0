/*
 * Holds only the result flag and message of the report answer.
 */
package com.alreto.school.teacherClient.bean;

/** Answer of a hidden-danger report. */
public class SaveRisk {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
