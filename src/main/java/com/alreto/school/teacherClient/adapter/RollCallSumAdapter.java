/*
 * Binds one daily roll-call summary per row and opens that day's detailed record when the row is
 * tapped. Each item's type chooses between two layouts. Type 1 shows the expected count with five
 * status counts under one header. Any other type shows the normal and postponed dismissal counts
 * under the other header. The tap passes the class id and name given to the constructor, a
 * zero-based index derived from the item's num, and the strings "gotoSchool" or "goHome", which
 * are the values RollCallRecorderAdapter tests its type against.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RollCallSumBean;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallRecorderActivity;

import java.util.List;

public class RollCallSumAdapter extends BaseQuickAdapter<RollCallSumBean.DataBean.ListBean, BaseViewHolder> {
    private String classId;
    private String className;
    private Activity activity;


    public RollCallSumAdapter(List<RollCallSumBean.DataBean.ListBean> data, Activity activity, String classId, String className) {
        super(R.layout.list_item_roll_call_sum, data);
        this.activity = activity;
        this.classId = classId;
        this.className = className;
    }


    @Override
    protected void convert(BaseViewHolder helper, RollCallSumBean.DataBean.ListBean item) {
        // The same date string fills both the time and datetime views.
        helper.setText(R.id.time, item.getDate());
        helper.setText(R.id.datetime, item.getDate());
        TextView yd = helper.getView(R.id.yd);
        TextView zc = helper.getView(R.id.zc);
        TextView wcz = helper.getView(R.id.wcz);
        TextView qj = helper.getView(R.id.qj);
        TextView cd = helper.getView(R.id.cd);
        TextView kk = helper.getView(R.id.kk);
        TextView tcfx = helper.getView(R.id.tcfx);


        // The expected total is written before the branch because both layouts show it.
        yd.setText("应到：" + item.getStutotal());
        // Each branch sets the visibility of every view it touches, both shown and hidden, so a
        // recycled row from the other type does not keep the wrong set of counters.
        if (item.getType() == 1) {
            helper.getView(R.id.sxdm).setVisibility(View.VISIBLE);
            helper.getView(R.id.fxdm).setVisibility(View.GONE);
            tcfx.setVisibility(View.GONE);
            wcz.setVisibility(View.VISIBLE);
            zc.setVisibility(View.VISIBLE);
            qj.setVisibility(View.VISIBLE);
            cd.setVisibility(View.VISIBLE);
            kk.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the font tag, so only the count after the colon takes the
            // given colour while the label keeps the view's default colour.
            zc.setText(Html.fromHtml("正常" + ":" + "<font color=\"#00C8B4\">" + item.getStatus1() + "</font>"));
            cd.setText(Html.fromHtml("迟到" + ":" + "<font color=\"#F5A623\">" + item.getStatus3() + "</font>"));
            qj.setText(Html.fromHtml("请假" + ":" + "<font color=\"#F5A623\">" + item.getStatus2() + "</font>"));
            kk.setText(Html.fromHtml("旷课" + ":" + "<font color=\"#F5A623\">" + item.getStatus4() + "</font>"));
            wcz.setText(Html.fromHtml("未处置" + ":" + "<font color=\"#F5A623\">" + item.getStatus5() + "</font>"));
        } else {
            tcfx.setVisibility(View.VISIBLE);
            zc.setVisibility(View.VISIBLE);
            wcz.setVisibility(View.GONE);
            qj.setVisibility(View.GONE);
            cd.setVisibility(View.GONE);
            kk.setVisibility(View.GONE);
            helper.getView(R.id.sxdm).setVisibility(View.GONE);
            helper.getView(R.id.fxdm).setVisibility(View.VISIBLE);
            // In the non-type-1 layout the zc view is reused for the normal dismissal count, with
            // a different label from the type-1 layout, and tcfx shows status7.
            zc.setText(Html.fromHtml("正常放学" + ":" + "<font color=\"#00C8B4\">" + item.getStatus1() + "</font>"));
            tcfx.setText(Html.fromHtml("推迟放学" + ":" + "<font color=\"#F5A623\">" + item.getStatus7() + "</font>"));
        }

        LinearLayout root = helper.getView(R.id.root);
        root.setOnClickListener(v -> {
            if (item.getType() == 1) {
                // num is parsed as a decimal integer and shifted to a zero-based index, so num "1"
                // becomes 0 and "3" becomes 2; a num that is null or not numeric throws at tap
                // time. The 0 and the date follow as further arguments.
                RollCallRecorderActivity.startActivity(activity, classId, className, Integer.parseInt(item.getNum()) - 1, "gotoSchool", 0, item.getDate());
            } else {
                RollCallRecorderActivity.startActivity(activity, classId, className, Integer.parseInt(item.getNum()) - 1, "goHome", 0, item.getDate());
            }
        });
    }

}
