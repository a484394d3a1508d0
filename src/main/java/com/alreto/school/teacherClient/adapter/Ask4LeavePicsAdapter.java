/*
 * Shows leave-request pictures as images and opens a gallery when one is tapped. Each tap rebuilds
 * the full list of icon paths from the adapter's data, so the gallery can page through every
 * picture starting at the tapped one.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ActivityItemBean;
import com.alreto.school.teacherClient.views.WHImageView;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class Ask4LeavePicsAdapter extends BaseQuickAdapter<ActivityItemBean, BaseViewHolder> {

    private Activity activity;
    private List<ActivityItemBean> data;

    public Ask4LeavePicsAdapter(List<ActivityItemBean> data, Activity activity) {
        super(R.layout.adapter_item_item_classspace, data);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityItemBean item) {
        WHImageView img = helper.getView(R.id.imgView);
        img.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(item.getIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
        // The path list is built at click time, not bind time, so it reflects the data list as it
        // stands when the user taps.
        img.setOnClickListener(v -> {
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                images.add(data.get(i).getIcon());
            }
            // indexOf returns the first equal entry, so a duplicated item opens at its first copy,
            // and an item no longer in the list gives -1.
            Intent intent = new Intent(mContext, GalleryActivity.class);
            // NEW_TASK lets startActivity work even when mContext is not an Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The tapped picture's position is sent as "ID", next to the full path list in "imgPaths".
            intent.putExtra("ID", data.indexOf(item));
            intent.putExtra("isDo", false);
            intent.putExtra("type", 1);
            intent.putExtra("titleName", "图片");
            intent.putExtra("imgPaths", images);
            mContext.startActivity(intent);
        });
    }
}
