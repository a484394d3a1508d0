/*
 * Clips the image view to a circle by giving it an oval outline and turning on outline clipping.
 */
package com.alreto.school.teacherClient.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to the largest circle centred in the view (avatars).
 */
public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth(), h = view.getHeight();
                // The radius is half the shorter side and the circle is centred: a 200 x 100 view
                // gets the oval from 50,0 to 150,100.
                int r = Math.min(w, h) / 2;
                outline.setOval(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r);
            }
        });
        // Without this the outline only shapes the shadow, not the drawn image.
        setClipToOutline(true);
    }
}
