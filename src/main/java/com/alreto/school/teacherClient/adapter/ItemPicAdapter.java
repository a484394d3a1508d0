/*
 * Binds a list of image location strings to picture rows. Each row loads its string into an
 * ImageView with Glide. Tapping the row's root passes that same string to the callback given at
 * construction.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;

import java.util.List;

public class ItemPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Activity activity;
    private List<String> list;

    /**
     * Callback that receives the exact string bound to the tapped row, the same value that was
     * handed to Glide.
     */
    public interface onPictureClick{
        void onPictureClick(String string);
    }

    private onPictureClick onPictureClick;

    public ItemPicAdapter(Activity activity, List<String> data,onPictureClick onPictureClick) {
        super(R.layout.layout_pic, data);
        this.activity = activity;
        this.list = data;
        this.onPictureClick = onPictureClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(activity).load(item).into(imageView);
        LinearLayout linearLayout = helper.getView(R.id.root);
        linearLayout.setOnClickListener( v->{
            onPictureClick.onPictureClick(item);
        });
    }
}
