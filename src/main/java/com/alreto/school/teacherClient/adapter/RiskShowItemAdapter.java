/*
 * Lists risk items with a name and a level label, and opens a web page for an item when its row is
 * tapped. Levels 1 to 4 each get their own label text and color. The page URL is built at tap time
 * from values read through SharedHelper (a base address tied to the account, the token and the
 * user's organisation name) plus the item's uuid. It is then passed to WebViewActivity.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RiskShowItemBean;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.List;

public class RiskShowItemAdapter extends BaseQuickAdapter<RiskShowItemBean.DataBean, BaseViewHolder> {

    private Activity activity;

    public RiskShowItemAdapter(List<RiskShowItemBean.DataBean> data, Activity activity) {
        super(R.layout.layout_item_risk_show, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskShowItemBean.DataBean item) {
        helper.setText(R.id.riskName, item.getGridName());
        TextView view = helper.getView(R.id.lv);
        // A level outside 1 to 4 matches no case, so the label keeps whatever text and color the
        // recycled row had.
        switch (item.getRiskLevel()) {
            case 1:
                view.setText("一级风险");
                view.setTextColor(Color.parseColor("#F28492"));
                break;
            case 2:
                view.setText("二级风险");
                view.setTextColor(Color.parseColor("#FFB47C"));
                break;
            case 3:
                view.setText("三级风险");
                view.setTextColor(Color.parseColor("#EBC27E"));
                break;
            case 4:
                view.setText("四级风险");
                view.setTextColor(Color.parseColor("#76A6DF"));
                break;
        }
        // Replaced on every bind so the lambda captures the item now shown in this row.
        helper.getView(R.id.root).setOnClickListener(v -> {
            Intent intent = new Intent(activity, WebViewActivity.class);
            StringBuilder builder = new StringBuilder();
            // Builds the base address, the detail page path, then token, uuid, unitName and a
            // fixed roles=-1 as query parameters. The values are read when the row is tapped, not
            // when it is bound.
            String s = builder.append(new SharedHelper(activity).getSthInfo(new SharedHelper(activity).getAccount()))
                    .append("/bweb/riskControl/riskControlDetail.html?")
                    .append("token=")
                    .append(new SharedHelper(activity).getToken())
                    .append("&uuid=")
                    .append(item.getUuid())
                    .append("&unitName=")
                    .append(new SharedHelper(mContext).getUser().getOrgName())
                    .append("&roles=-1")
                    .toString();
            intent.putExtra("url", s);
            // Passed along with the URL for WebViewActivity to read.
            intent.putExtra("top", "none");
            intent.putExtra("title", "");
            mContext.startActivity(intent);
        });
    }
}
