package com.alreto.school.teacherClient.ui.h_base.bean;

import java.util.List;

/**
 * 分页数据, list holds the items of the page.
 */
public class Page<T> {
    public List<T> list;
}
