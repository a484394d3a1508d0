/*
 * Binds student report entries to rows of a BaseQuickAdapter list. The library inflates the row
 * layout and calls convert on each bind, and convert sets each row's code, name and score text
 * from its item.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.StudentReoportBean;

import java.util.List;

public class ReportCardItemAdapter extends BaseQuickAdapter<StudentReoportBean, BaseViewHolder> {

    private Activity activity;

    public ReportCardItemAdapter(Activity activity, List<StudentReoportBean> data) {
        super(R.layout.list_item_report_card, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentReoportBean item) {
        // Every bind sets all three fields, so recycled rows never show another student's values.
        helper.setText(R.id.top, item.getStudentCode());
        helper.setText(R.id.name, item.getStudentName());
        helper.setText(R.id.personal_info, item.getScore());
    }
}
