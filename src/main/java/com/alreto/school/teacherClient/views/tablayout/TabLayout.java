package com.alreto.school.teacherClient.views.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Material TabLayout plus setSelectedTabIndicatorWidth: an indicator of fixed width centred
 * under the selected tab instead of one as wide as the tab.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param width indicator width in px; a tab narrower than this gets an indicator as wide as the tab
     */
    public void setSelectedTabIndicatorWidth(int width) {
        setSelectedTabIndicator(new FixedWidthIndicator(width));
    }

    /**
     * Bar of fixed width centred in the bounds TabLayout gives the indicator; TabLayout tints it
     * with the indicator colour and sets its height.
     */
    private static class FixedWidthIndicator extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int width;

        FixedWidthIndicator(int width) {
            this.width = width;
            paint.setColor(Color.BLACK);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            int half = Math.min(width, b.width()) / 2;
            canvas.drawRect(b.centerX() - half, b.top, b.centerX() + half, b.bottom, paint);
        }

        @Override
        public void setTintList(ColorStateList tint) {
            paint.setColor(tint == null ? Color.BLACK : tint.getColorForState(getState(), tint.getDefaultColor()));
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
