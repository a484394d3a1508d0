package com.alreto.school.teacherClient.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * LabelsView whose labels always show their whole text, wrapping it over several lines when it
 * is wider than the view (long grid names).
 */
public class LabelsViewFullName extends LabelsView {

    public LabelsViewFullName(Context context) {
        super(context);
    }

    public LabelsViewFullName(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isSingleLineLabel() {
        return false;
    }
}
