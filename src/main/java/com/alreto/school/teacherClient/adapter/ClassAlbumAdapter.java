/*
 * Binds class-album entries into square image cells; the entries are held as Objects in the base
 * adapter's list. Each bind casts the entry to ClassAlbumBean and takes one of two paths, chosen
 * by isVideo. A video shows the play mark over a fixed cover drawable. An image is loaded by Glide
 * from the host URL read off the hosting ClassAlbumActivity, joined with the entry's path.
 * getPositionListByDay reuses the same isVideo test to pick out one day's images.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassAlbumBean;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.ClassAlbumActivity;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Square cells of the class album. Images load from the album's file host; videos (".mp4") show
 * the video cover with a play mark.
 */
public class ClassAlbumAdapter extends BaseRecyclerAdapter<ClassAlbumAdapter.ViewHolder> {

    public ClassAlbumAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    /**
     * Positions of the images (videos left out) taken on the given day, in list order.
     */
    public List<Integer> getPositionListByDay(String yearMonthDay) {
        // Example: entries [image day A, video day A, image day B, image day A] with day A give
        // [0, 3]. The video at index 1 is skipped, and the indexes still point into the full list,
        // not into a list of images only.
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ClassAlbumBean bean = (ClassAlbumBean) list.get(i);
            if (bean.getYearMonthDay().equals(yearMonthDay) && !isVideo(bean)) {
                positions.add(i);
            }
        }
        return positions;
    }

    /**
     * A null path counts as an image. Only a path ending in exactly ".mp4", in that letter case,
     * is treated as a video.
     */
    private boolean isVideo(ClassAlbumBean bean) {
        return bean.getImgPath() != null && bean.getImgPath().endsWith(".mp4");
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder holder, int position) {
        // Every entry must be a ClassAlbumBean; any other object in the list makes this cast
        // throw.
        ClassAlbumBean bean = (ClassAlbumBean) list.get(position);
        if (isVideo(bean)) {
            // Both branches set the play mark's visibility because holders are recycled. Without
            // the GONE below, a reused video cell would keep its mark when it shows an image.
            holder.play.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.video_default).into(holder.img);
        } else {
            holder.play.setVisibility(View.GONE);
            // The activity keeps the file host of the last page loaded.
            String baseUrl = ((ClassAlbumActivity) context).BASE_FILE_URL;
            // The URL is plain concatenation, so any separator must come from one of the two
            // strings, e.g. host "h/" and path "a.jpg" give "h/a.jpg". The cast above requires
            // this adapter's context to be a ClassAlbumActivity.
            Glide.with(context).load(baseUrl + bean.getImgPath())
                    .apply(new RequestOptions().centerCrop().error(R.drawable.default_zw))
                    .into(holder.img);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the cell itself, while the parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_album, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public ImageView play;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            play = itemView.findViewById(R.id.play);
        }
    }
}
