/*
 * Supplies a GridView with ImageItem thumbnails, an optional add tile after the last image, and an
 * edit mode that puts a checkbox on each image. The isAdd flag appends the add tile and the
 * isDelete flag shows the checkboxes. showEdit and cancleEdit flip both together, so the add tile
 * and the checkboxes never show at the same time. Every tap goes to one onItemClickListener: the
 * add tile reports onAddClick, an image reports onImageClick, and a checkbox reports onSelectClick
 * with its new checked state.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import java.util.List;

public class ExpandableGridViewItemAdapter extends BaseAdapter {
    Context context;
    /**
     * Stored by reference. ExpandableGridAdapter passes the shared AlbumHelper.tempSelectBitmap,
     * so refilling that list changes this grid's content.
     */
    List<ImageItem> list;
    boolean isAdd = false;
    /**
     * Drawable resource that Glide loads into the add tile.
     */
    int addImgId = R.drawable.photo_add;
    String addImgTextStr = "";
    boolean isDelete = false;

    public ExpandableGridViewItemAdapter(Context context, List<ImageItem> list,
                                         boolean isAdd) {
        this.context = context;
        this.list = list;
        this.isAdd = isAdd;
    }

    public int getAddImgId() {
        return addImgId;
    }

    public void setAddImgId(int addImgId) {
        this.addImgId = addImgId;
    }

    public String getAddImgText() {
        return addImgTextStr;
    }

    public void setAddImgText(String addImgText) {
        this.addImgTextStr = addImgText;
    }

    /**
     * Turns on edit mode: the checkboxes show and the add tile drops out of the count. The caller
     * must call notifyDataSetChanged afterwards, as ExpandableGridAdapter does.
     */
    public void showEdit() {
        isDelete = true;
        isAdd = false;

    }

    public void cancleEdit() {
        isDelete = false;
        isAdd = true;
    }

    public interface onItemClickListener {

        public void onDeleteClick(ImageItem p, int position); //删除图片

        public void onAddClick();  //点击添加图片

        public void onSelectClick(int position, boolean isSelect, CheckBox selectBox);

        public void onImageClick(ImageItem p, int position);  //点击图片

    }

    onItemClickListener clickListener;

    public synchronized onItemClickListener getClickListener() {
        return clickListener;
    }

    public synchronized void setOnItemClickListener(onItemClickListener clickListener1) {
        this.clickListener = clickListener1;
    }

    @Override
    public int getCount() {
        // The extra cell is the add tile: three images give a count of four, with the tile at
        // position 3.
        if (isAdd) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (isAdd) {
            // The add tile position returns a blank ImageItem instead of reading past the end of
            // the list.
            if (position == list.size()) {
                return new ImageItem();
            }
            return list.get(position);
        } else
            return list.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.expandable_gridview_item, parent, false);
            holder.img = view.findViewById(R.id.img);
            holder.delete = view.findViewById(R.id.isSelect);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        if (isAdd && position == list.size()) {
            // Once the static album list holds AlbumHelper.num or more items, the add tile is
            // hidden but still takes up its cell. This checks tempSelectBitmap, not this adapter's
            // list.
            if (AlbumHelper.tempSelectBitmap.size() >= AlbumHelper.num) {
                holder.delete.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else {

                holder.delete.setVisibility(View.GONE);

                holder.img.setVisibility(View.VISIBLE);
                Glide.with(context).load(addImgId).into(holder.img);

                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onAddClick();
                        }
                    }
                });
            }
        } else {
            ImageItem item = list.get(position);
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(context).load(item.getImagePath()).into(holder.img);

            if (isDelete) {

                holder.delete.setVisibility(View.VISIBLE);
                // Every bind unticks the checkbox. Ticks are not kept here, only in whatever the
                // listener records.
                holder.delete.setChecked(false);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
            final CheckBox isSelectBox = holder.delete;
            // The listener is read at tap time, so a listener set after binding still receives the
            // click.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSelectClick(position, isSelectBox.isChecked(), isSelectBox);
                    }
                }
            });
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onImageClick(list.get(position), position);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Returns true for null, empty, and whitespace-only strings, using trim to strip leading and
     * trailing characters up to the space character.
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        if (str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Stored in the row's tag, so a recycled convertView reuses its views without calling
     * findViewById again.
     */
    private class ViewHolder {
        public CheckBox delete;
        public ImageView img;
    }
}
