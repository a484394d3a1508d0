/*
 * Shows each notify target's name in a list_item_sendnotify row. Tapping the row opens
 * SendNotifyFinalActivity with the item's name and id, plus a "type" extra of "next".
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.SendNotifyObjBean;
import com.alreto.school.teacherClient.ui.Bside.home.notify.sendNotifyMsg.SendNotifyFinalActivity;

import java.util.List;

public class SendNotifyFirstAdapter extends BaseQuickAdapter<SendNotifyObjBean.DataBean, BaseViewHolder> {
    /**
     * Kept for the adapter's lifetime; it serves both as the Intent's context and as the launcher
     * of the next screen.
     */
    private Activity activity;
    public SendNotifyFirstAdapter(List<SendNotifyObjBean.DataBean> data, Activity context) {
        super(R.layout.list_item_sendnotify, data);
        activity = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, SendNotifyObjBean.DataBean item) {
        TextView tip = helper.getView(R.id.tip);
        tip.setText(item.getName());
        FrameLayout root = helper.getView(R.id.root);
        // A new listener is set on every bind and captures this row's item, so a recycled row
        // always sends the values of the item it currently shows.
        root.setOnClickListener(v -> {

            Intent intent = new Intent(activity, SendNotifyFinalActivity.class);
            intent.putExtra("name", item.getName());
            intent.putExtra("id", item.getId());
            intent.putExtra("type", "next");
            activity.startActivity(intent);
        });

    }
}
