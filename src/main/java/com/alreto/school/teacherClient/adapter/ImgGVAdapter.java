/*
 * Drives a photo grid with an optional trailing add cell, tied to the AlbumHelper.tempSelectBitmap
 * selection. Position list.size() is the add cell whenever isAdd is set, and getCount, getItem and
 * getView all use that rule. getView fills either the add cell or a photo cell and sends taps to
 * the one onItemClickListener. Once tempSelectBitmap reaches AlbumHelper.num entries, the add cell
 * is left blank. The grid shows changes to either list only when it redraws.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import java.util.List;

public class ImgGVAdapter extends BaseAdapter {

    Context c;
    List<ImageItem> list;

    int wh=0;
    /**
     * isDelete controls the delete icon on photo cells, and isAdd adds the trailing add cell.
     */
    boolean isDelete;
    boolean isAdd;
    /**
     * This is the add-cell drawable, which setAddImgId can change.
     */
    int addImgId=R.drawable.photo_add;
    /**
     * This is the add-cell caption; isEmpty decides whether it is shown.
     */
    String addImgTextStr="";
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

    public ImgGVAdapter(Context c, List<ImageItem> list, boolean isDelete,boolean isAdd,int wh) {
        this.wh=wh;
        this.c = c;
        // The list passed in is cleared and then kept as this adapter's data. The caller and the
        // grid share it, so later additions by the caller show up here.
        list.clear();
        this.list = list;
        this.isDelete=isDelete;
        this.isAdd=isAdd;
    }

    @Override
    public int getCount() {
        // For example, 2 photos with isAdd give 3 cells, and without isAdd they give 2.
        if (isAdd) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // A new empty ImageItem stands for the add cell, so nothing is read past the end of the
        // list.
        if (isAdd && position == list.size()) {
            return new ImageItem();
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Stores the cell's views in its tag so that reused cells need no lookups.
     */
    private class ViewHolder{
        public ImageView img;
        public ImageView delete;
        public TextView addImgText;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder hold = null;
        if (view == null) {
            hold = new ViewHolder();
            view = LayoutInflater.from(c).inflate(R.layout.img_gv, viewGroup, false);
            hold.img = (ImageView) view.findViewById(R.id.img);
            hold.delete = (ImageView) view.findViewById(R.id.delete);
            hold.addImgText=(TextView) view.findViewById(R.id.addImgText);

            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }

        // The add branch is taken only for the last position and only when isAdd is set.
        if (isAdd && position == list.size()) {
            //已达到可选图片上限时隐藏添加按钮
            if(AlbumHelper.tempSelectBitmap.size()>=AlbumHelper.num){
                // At the limit, the cell stays in the grid with every child view hidden.
                hold.delete.setVisibility(View.GONE);
                hold.img.setVisibility(View.GONE);
                hold.addImgText.setVisibility(View.GONE);

            }else{

                hold.delete.setVisibility(View.GONE);
                hold.img.setVisibility(View.VISIBLE);

                // Unlike the photo grid for tempForZXCLSelectBitmap, the add drawable here is
                // loaded with disk cache ALL.
                Glide.with(c)
                        .load(addImgId)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                        .into(hold.img);


                // The listener is rebound every time, because reused cells may previously have
                // been photo cells.
                hold.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onAddClick();
                        }
                    }
                });
                if(isEmpty(addImgTextStr)){
                    hold.addImgText.setVisibility(View.GONE);
                }else{
                    hold.addImgText.setVisibility(View.VISIBLE);
                    hold.addImgText.setText(addImgTextStr);
                }


            }


        } else {
            // This restores views that the add branch hides, in case the cell was reused from the
            // add position.
            hold.addImgText.setVisibility(View.GONE);
            hold.img.setVisibility(View.VISIBLE);
            final ImageItem item = list.get(position);
            hold.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(c)
                    .load(item.getImagePath())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                    .into(hold.img);

            if (isDelete) {
                hold.delete.setVisibility(View.VISIBLE);
            } else {
                hold.delete.setVisibility(View.GONE);
            }
            // position is captured by each click handler, and the item is looked up again at click
            // time.
            hold.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onDeleteClick(list.get(position),position);
                    }
                }
            });
            hold.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onImageClick(list.get(position), position);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Returns true for null, for an empty string, or for text that is empty after trim; for
     * example "\t" counts as empty.
     */
    public static boolean isEmpty(String s) {
        if (null == s) {
            return true;
        }
        if (s.length() == 0) {
            return true;
        }
        if (s.trim().length() == 0) {
            return true;
        }
        return false;
    }



    /**
     * One listener takes all three tap kinds; while it is null, taps are ignored.
     */
    onItemClickListener clickListener;

    /**
     * Access through these methods is synchronized, but the click handlers read the field without
     * locking.
     */
    public synchronized  onItemClickListener getClickListener() {
        return clickListener;
    }

    public synchronized  void setOnItemClickListener(onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface onItemClickListener {
        public void onAddClick();

        public void onDeleteClick(ImageItem m,int position);

        public void onImageClick(ImageItem m, int position);
    }
}
