/*
 * Binds class report entries to BaseQuickAdapter rows, showing each entry's exam name and class
 * nickname.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassReportBean;

import java.util.List;

public class ReportCardListAdapter extends BaseQuickAdapter<ClassReportBean.DataBean, BaseViewHolder> {

    private Activity activity;

    public ReportCardListAdapter(List<ClassReportBean.DataBean> data, Activity activity) {
        super(R.layout.list_item_reportcard, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassReportBean.DataBean item) {
        // Both texts are set on every bind, so a recycled row is fully overwritten.
        helper.setText(R.id.tips, item.getExamName());
        helper.setText(R.id.classes, item.getNickName());
    }
}
