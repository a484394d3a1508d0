/*
 * Square image view: normal measuring sets the width, then the height is forced to match it.
 */
package com.alreto.school.teacherClient.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height equals its measured width (square picture cells in grids).
 */
public class WHImageView extends AppCompatImageView {

    public WHImageView(Context context) {
        super(context);
    }

    public WHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Overrides the measured height, so the layout's own height setting has no effect.
        setMeasuredDimension(width, width);
    }
}
