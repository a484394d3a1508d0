/*
 * Reuses the label adapter with the item_name row layout, writing each string into R.id.name.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;

import com.alreto.school.teacherClient.R;

import java.util.List;

/**
 * One row per name.
 */
public class NameAdapter extends HDSpannerAdapter {

    public NameAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_name, R.id.name);
    }
}
