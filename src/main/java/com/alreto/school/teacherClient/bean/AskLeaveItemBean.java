/*
 * Pairs a name with a checked flag; the class offers getters only.
 */
package com.alreto.school.teacherClient.bean;

public class AskLeaveItemBean {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}
