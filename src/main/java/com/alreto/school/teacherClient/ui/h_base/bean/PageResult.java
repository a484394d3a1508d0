/*
 * Paged response. getResult and setResult read and write the same data field.
 */
package com.alreto.school.teacherClient.ui.h_base.bean;

/**
 *带分页的对象
 */
public class PageResult<T> extends BaseDataResult {

    public Page<T> data;

    public Page<T> getResult() {
        return data;
    }

    public void setResult(Page<T> result) {
        this.data = result;
    }

}
