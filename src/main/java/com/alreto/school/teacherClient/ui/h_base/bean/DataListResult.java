/*
 * Response carrying a list payload in data, plus the inherited status fields.
 */
package com.alreto.school.teacherClient.ui.h_base.bean;

import java.util.List;

/**
 * 数据返回, 一个json的base类
 */
public class DataListResult<Result> extends BaseDataResult {
    public List<Result> data;
}
