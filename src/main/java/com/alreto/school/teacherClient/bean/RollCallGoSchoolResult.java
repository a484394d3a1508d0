/*
 * Holds a roll-call result as two lists of RollCallStudentBean, normalStudentList and
 * leaveStudentList; each setter stores the list reference it gets, and a list stays null until
 * set.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class RollCallGoSchoolResult {
    private List<RollCallStudentBean> normalStudentList;
    private List<RollCallStudentBean> leaveStudentList;

    public List<RollCallStudentBean> getNormalStudentList() {
        return normalStudentList;
    }

    public void setNormalStudentList(List<RollCallStudentBean> normalStudentList) {
        this.normalStudentList = normalStudentList;
    }

    public List<RollCallStudentBean> getLeaveStudentList() {
        return leaveStudentList;
    }

    public void setLeaveStudentList(List<RollCallStudentBean> leaveStudentList) {
        this.leaveStudentList = leaveStudentList;
    }
}
