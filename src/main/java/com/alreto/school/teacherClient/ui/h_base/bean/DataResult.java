/*
 * Response holding one item in data and a list in datas.
 */
package com.alreto.school.teacherClient.ui.h_base.bean;

import java.util.List;

/**
 * 返回的数据集合
 */
public class DataResult<Result> extends BaseDataResult {
    public Result data;
    public List<Result> datas;

}
