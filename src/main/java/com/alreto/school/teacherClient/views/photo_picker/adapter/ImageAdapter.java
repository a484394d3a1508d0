/*
 * Builds the picker's grid cells from dataList and reports taps to one OnItemClickListener.
 * getView reuses cells through a ViewHolder. Each cell shows either the camera tile, or a
 * Glide-loaded picture with a check box for membership in selectedList. Click handlers are bound
 * again on every call so they carry the current position and item. Both lists are read by
 * reference, and the adapter never changes the selection itself.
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
 * Picker grid: the camera tile (an item with isCamera) and the pictures, each with a check box
 * that shows whether it is in the selected list. The activity decides what a tap does.
 */
public class ImageAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        /** The check box was tapped; isChecked is its new state. */
        void onSelectClick(int position, boolean isChecked, CheckBox checkBox);

        /** The picture itself was tapped. */
        void onItemClick(int position, boolean isChecked, CheckBox checkBox, ImageItem item);

        void onCameraClick();
    }

    private final Context context;
    private final ArrayList<ImageItem> dataList;
    private final ArrayList<ImageItem> selectedList;
    /**
     * Null until set; taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ImageAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedList) {
        this.context = context;
        this.dataList = dataList;
        this.selectedList = selectedList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_picker_image_item, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.image);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            // The holder is kept in the tag, so reused cells skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageItem item = dataList.get(position);
        if (item.isCamera) {
            // Cancels a load still pending for a reused cell so it cannot cover the camera icon.
            Glide.with(context).clear(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(R.drawable.photo_picker_camera);
            holder.checkBox.setVisibility(View.GONE);
            // Listeners are set on every bind because cells are reused; a recycled cell would
            // otherwise still report its old position.
            holder.image.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onCameraClick();
                }
            });
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(item.getImagePath())
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.image);
            holder.checkBox.setVisibility(View.VISIBLE);
            // contains matches the very same ImageItem object, since ImageItem does not override
            // equals.
            holder.checkBox.setChecked(selectedList.contains(item));
            holder.checkBox.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // By the time this runs the check box has already toggled itself, so the new
                    // state is passed; the listener can undo it through the box it receives.
                    onItemClickListener.onSelectClick(position, holder.checkBox.isChecked(), holder.checkBox);
                }
            });
            holder.image.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, holder.checkBox.isChecked(), holder.checkBox, item);
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        CheckBox checkBox;
    }
}
