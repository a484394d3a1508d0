package com.alreto.school.teacherClient.adapter;

import android.content.Context;

import java.util.List;

/**
 * Spinner of goods type names for the patrol entry. The drop-down rows use the same view as the closed spinner.
 */
public class PatrolSpnnerAdapter extends HDSpannerAdapter {

    public PatrolSpnnerAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
