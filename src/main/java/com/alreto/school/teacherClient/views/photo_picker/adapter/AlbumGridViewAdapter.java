/*
 * Adapter for a grid that shows each ImageItem either as the camera tile or as a Glide-loaded
 * picture with a check mark. It reads dataList and selectedList by reference, so changes show
 * after notifyDataSetChanged. Cells are reused without a holder, so children are looked up on
 * every bind.
 */
package com.alreto.school.teacherClient.views.photo_picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import java.util.ArrayList;

/**
 * Plain album grid: the camera tile and every picture with a check mark when it is in the
 * selected list; taps are not handled.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ImageItem> dataList;
    private final ArrayList<ImageItem> selectedList;

    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedList) {
        this.context = context;
        this.dataList = dataList;
        this.selectedList = selectedList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_picker_image_item, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.image);
        CheckBox checkBox = convertView.findViewById(R.id.checkbox);
        ImageItem item = dataList.get(position);
        // The check box only shows state; it does not toggle on a tap.
        checkBox.setClickable(false);
        if (item.isCamera) {
            // Cancels a picture load still pending for a reused cell, which could otherwise
            // replace the camera icon.
            Glide.with(context).clear(image);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.drawable.photo_picker_camera);
            checkBox.setVisibility(View.GONE);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(item.getImagePath()).apply(new RequestOptions().centerCrop()).into(image);
            checkBox.setVisibility(View.VISIBLE);
            // contains matches the very same ImageItem object, as ImageItem keeps Object's equals.
            checkBox.setChecked(selectedList.contains(item));
        }
        return convertView;
    }
}
