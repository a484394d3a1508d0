/*
 * Shows task modules as tiles with an icon, a name and a pending-item count, and routes a tap to a
 * web page or a native screen. A getIsValid() of 0 opens the detail URL in WebViewActivity.
 * Otherwise a getIs_h5() of 0 starts an activity named inside the link, and any other value opens
 * the link itself in WebViewActivity. Identity and class values for the query strings are read
 * from SharedHelper at tap time.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.List;

public class MyTaskAdapter extends BaseQuickAdapter<MoudleBean.ModuleListBean, BaseViewHolder> {


    public MyTaskAdapter( List<MoudleBean.ModuleListBean> data) {
        super(R.layout.item_task_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MoudleBean.ModuleListBean data) {
        ImageView iv_img = helper.getView(R.id.img);
        TextView tv_name = helper.getView(R.id.name);
        TextView grid_num = helper.getView(R.id.grid_num);
        // A count of zero or less hides the badge with INVISIBLE rather than GONE, so the tile
        // keeps its layout; a count of 3 shows "3".
        if(data.getUndelNumber()>0) {
            grid_num.setVisibility(View.VISIBLE);
            grid_num.setText("" + data.getUndelNumber());
        }else{
            grid_num.setVisibility(View.INVISIBLE);
        }
        // The icon URL is always the base URL plus the source image path, with no empty-path
        // check, so a missing image depends on the error drawable.
        Glide.with(mContext)
                .load(data.getBaseUrl()+data.getImage_list().getSourceImage())
                .apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.empty))
                .into(iv_img);
        tv_name.setText(data.getModule_name());
        helper.getView(R.id.root).setOnClickListener(view->{
            if(data.getIsValid()==0){
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // Each getter call constructs a new SharedHelper. The query carries token, userId,
                // userRole and unitId, in that order.
                intent.putExtra("url", data.getDetail_url()+"?token=" + new SharedHelper(mContext).getToken() + "&userId=" + new SharedHelper(mContext).getUserId() + "&userRole=" + new SharedHelper(mContext).getUser().getRoles() + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid());
                intent.putExtra("top", "none");
                intent.putExtra("title", data.getModule_name());
                mContext.startActivity(intent);

            }else{
                if(data.getIs_h5()==0){
                    // Native page: the first comma-separated part of the link is the activity class name
                    if (data.getLink_url() != null && data.getLink_url().toString() != null && !data.getLink_url().toString().equals("")) {
                        // A link without a comma is ignored and nothing opens. For
                        // "a.b.XActivity,extra" only "a.b.XActivity" is used, as a class name
                        // resolved inside this app's package.
                        if (data.getLink_url().toString().contains(",")) {
                            String[] urlArray = data.getLink_url().toString().split(",");
                            String activityPath = urlArray[0];
                            Intent intent = new Intent();
                            ComponentName comp = new ComponentName(mContext.getPackageName(), activityPath);
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.setComponent(comp);
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is
                            // not an Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }

                }else{
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // Web modules get the link plus token, userId, unitId, userRole and the class
                    // id saved under currentClassId, which is empty when none was stored. No title
                    // extra is set on this path, unlike the detail-URL path.
                    intent.putExtra("url", data.getLink_url().toString()
                            + "?token=" + new SharedHelper(mContext).getToken()
                            + "&userId=" + new SharedHelper(mContext).getUser().getUserid()
                            + "&unitId=" + new SharedHelper(mContext).getUser().getOrgid()
                            + "&userRole=" + new SharedHelper(mContext).getUser().getRoles()
                            + "&classId=" + new SharedHelper(mContext).getString("currentClassId", ""));
                    intent.putExtra("top", "none");
                    mContext.startActivity(intent);
                }
            }
        });

    }

}
