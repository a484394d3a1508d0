/*
 * Fills a homework list row with its creation time, its title, a one-character subject label taken
 * from the title, and the content prefixed by the sender name in square brackets.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.HomeWorkBean;

import java.util.List;

public class HomeWorkItemAdapter extends BaseQuickAdapter<HomeWorkBean.DataBean, BaseViewHolder> {
    private Activity activity;

    public HomeWorkItemAdapter(List<HomeWorkBean.DataBean> data, Activity activity) {
        super(R.layout.list_item_homework, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeWorkBean.DataBean item) {
        helper.setText(R.id.time, item.getCreatetime());

        helper.setText(R.id.title, item.getTitle());
        TextView subject = (TextView) helper.getView(R.id.subject);//科目
        // The label is the first character after the first "(". For example, "Notes(Xyz)" splits
        // into "Notes" and "Xyz)", giving "X". A title ending in "(" splits into one part because
        // trailing empty strings are dropped. Index 1 then throws, and the catch blanks the label.
        if (item.getTitle() != null && !item.getTitle().equals("") && item.getTitle().contains("(")) {
            try {

                subject.setText(item.getTitle().split("\\(")[1].substring(0, 1));
            } catch (Exception e) {
                e.printStackTrace();
                subject.setText("");
            }
        } else {
            subject.setText("");
        }
        helper.setText(R.id.content, "[" + item.getSenderName() + "] " + item.getContent());

    }
}
