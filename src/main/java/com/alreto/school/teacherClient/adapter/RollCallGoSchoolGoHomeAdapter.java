/*
 * Shows each student in a roll call as a name cell whose border drawable depends on the item's
 * type: type 0 gets one drawable, and every other type gets the other.
 */
package com.alreto.school.teacherClient.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RollCallComfirmBean;

import java.util.List;

public class RollCallGoSchoolGoHomeAdapter extends BaseQuickAdapter<RollCallComfirmBean.DataBean.Bean4Adapter, BaseViewHolder> {


    public RollCallGoSchoolGoHomeAdapter(List<RollCallComfirmBean.DataBean.Bean4Adapter> data) {
        super(R.layout.layout_rollcall_student_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RollCallComfirmBean.DataBean.Bean4Adapter item) {
        TextView textView = helper.getView(R.id.item);
        textView.setText(item.getStudentName());
        // Both branches set a background, so a recycled cell never keeps the previous student's
        // style.
        if(item.getType()==0){
            textView.setBackgroundResource(R.drawable.selector_button_indigo_border);
        }else {
            textView.setBackgroundResource(R.drawable.selector_button_flesh_border);
        }

    }
}
