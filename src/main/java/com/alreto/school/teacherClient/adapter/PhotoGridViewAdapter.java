/*
 * Shows each string of the given list as a centre-cropped photo cell. getView reuses a recycled
 * cell or inflates item_photo_grid. It then asks Glide to load the string at that position into
 * the cell's image view, falling back to default_zw when loading fails.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;

import java.util.ArrayList;

/**
 * Read-only grid of photos given by their full URLs or paths.
 */
public class PhotoGridViewAdapter extends BaseAdapter {

    /**
     * Kept by reference, so the grid reflects later changes to the caller's list once notified.
     */
    private ArrayList<String> urls;
    private Context context;

    public PhotoGridViewAdapter(ArrayList<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell keeps its layout; only the image request below is renewed.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.img);
        // The string goes to Glide unchanged, with no host prefix added, so it must already be a
        // complete address or local path.
        Glide.with(context).load(urls.get(position))
                .apply(new RequestOptions().centerCrop().error(R.drawable.default_zw))
                .into(img);
        return convertView;
    }
}
