/*
 * Binds a list of image URL strings to image views, using an empty drawable as placeholder and
 * error image. A tap opens GalleryActivity over the same list, starting at the tapped image. The
 * start position is found by searching the list for the tapped string rather than by using the
 * adapter position.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.WHImageView;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.util.ArrayList;

public class ClassSpacePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity activity;
    /**
     * The same list given to super; it is passed whole to the gallery as imgPaths.
     */
    private ArrayList<String> data;

    public ClassSpacePicAdapter(ArrayList<String> data, Activity activity) {
        super(R.layout.list_item_class_item_pic,data);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        WHImageView img = helper.getView(R.id.img);

        // R.drawable.empty is shown both while loading and when the load fails.
        Glide.with(activity)
                .load(item)
                .apply(new RequestOptions()
                        .error(R.drawable.empty)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.empty))
                .into(img);

        img.setOnClickListener(v -> {
            // last position whose path matches this item
            int id_pos = 0;
            // E.g. with data [a, b, a], tapping either a gives 2 and tapping b gives 1. If nothing
            // matches, id_pos stays 0.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).equals(item))
                    id_pos = i;
            }

            // Uses mContext inherited from BaseQuickAdapter rather than the activity field;
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even if that context is not an
            // Activity.
            final Intent intent = new Intent(mContext, GalleryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ID", id_pos);
            intent.putExtra("isDo", false);
            intent.putExtra("type", 1);
            intent.putExtra("titleName", "图片");
            intent.putExtra("imgPaths", data);
            mContext.startActivity(intent);
        });
    }
}
