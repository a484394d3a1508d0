package com.alreto.school.teacherClient.adapter;

import android.content.Context;

import com.alreto.school.teacherClient.R;

import java.util.List;

/**
 * Spinner of labels. Callers mark the chosen row's R.id.textView5 as selected. The drop-down rows use the same view as the closed spinner.
 */
public class SpannerAdapter extends HDSpannerAdapter {

    public SpannerAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_spinner_msg, R.id.textView5);
    }
}
