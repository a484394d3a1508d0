package com.alreto.school.teacherClient.adapter;

import android.content.Context;

import java.util.List;

/**
 * Spinner of filter labels for the patrol list. The drop-down rows use the same view as the closed spinner.
 */
public class PASpannerAdapter extends HDSpannerAdapter {

    public PASpannerAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
