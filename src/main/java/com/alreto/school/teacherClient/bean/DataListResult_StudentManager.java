/*
 * Extends DataListResult with two int counts that stay 0 unless set; the fields are
 * package-private, so code in the same package can also write them directly.
 */
package com.alreto.school.teacherClient.bean;

import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;

public class DataListResult_StudentManager<Result> extends DataListResult<Result>{
    int count;
    int studentByParentsCount;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStudentByParentsCount() {
        return studentByParentsCount;
    }

    public void setStudentByParentsCount(int studentByParentsCount) {
        this.studentByParentsCount = studentByParentsCount;
    }
}
