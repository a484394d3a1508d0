package com.alreto.school.teacherClient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;

import java.util.List;

/**
 * One tag per student name in the homework's read or unread list.
 */
public class HomeWorkReadTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeWorkReadTagAdapter(List<String> data) {
        super(R.layout.item_homework_read_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);
    }
}
