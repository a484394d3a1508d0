/*
 * Lays out its children in a square by measuring with the width spec for both sides.
 */
package com.alreto.school.teacherClient.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height always equals its width.
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec gives the height the same limit and mode as
        // the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
