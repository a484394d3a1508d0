/*
 * Shows a class space's pictures, loading each path with Glide and showing a default image on
 * error. Tapping a picture opens GalleryActivity over the paths of every picture in the
 * constructor's list, starting at the tapped picture's index. That list is held both by the base
 * adapter and by this class for building the gallery's path list.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.SpacePicsBean;
import com.alreto.school.teacherClient.views.WHImageView;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassSpaceItemAdapter extends BaseQuickAdapter<SpacePicsBean, BaseViewHolder> {

    private Context mContext;
    /**
     * The same list handed to super; the click handler reads it to gather every path.
     */
    private List<SpacePicsBean> allImg;

    public ClassSpaceItemAdapter(Context mContext, List<SpacePicsBean> allImg) {
        super(R.layout.adapter_item_item_classspace, allImg);
        this.mContext = mContext;
        this.allImg = allImg;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SpacePicsBean data) {
        WHImageView imgView = helper.getView(R.id.imgView);

        Glide.with(mContext)
                .load(data.getPath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_zw))
                .into(imgView);

        // A new listener is attached on each bind and captures the bean currently shown.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths are collected at tap time, in list order, so the gallery receives the list
                // as it is at the moment of the tap.
                ArrayList<String> pathList = new ArrayList<>();
                for (int i = 0; i < allImg.size(); i++) {
                    pathList.add(allImg.get(i).getPath());
                }
                Intent intent = new Intent(mContext, GalleryActivity.class);
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, and mContext is typed only as Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The start index comes from the bean's own getIndex, not from the adapter
                // position. It has to equal the bean's position in allImg for the gallery to open
                // on the tapped image.
                intent.putExtra("ID", data.getIndex());
                intent.putExtra("isDo", false);
                intent.putExtra("type", 1);
                intent.putExtra("titleName", "图片");
                intent.putExtra("imgPaths", pathList);
                mContext.startActivity(intent);
            }
        });
    }
}
