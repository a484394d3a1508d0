/*
 * Serves a fixed list of ready-made views as ViewPager pages.
 */
package com.alreto.school.teacherClient.views.photo_picker.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages are the given views, in order.
 */
public class MyPagerAdapter extends PagerAdapter {

    private final ArrayList<View> views;

    public MyPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view itself is the page key, so isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing it lets the same view be added again when the pager returns to this position.
        container.removeView((View) object);
    }
}
