/*
 * Shows a series of tips over the current activity. addPage queues TipData entries. show adds a
 * dim full-screen layer to the window's decor view and calls next. next replaces the layer's
 * content with the following tip, placed above or below its target, and removes the layer after
 * the last one. Taps on the layer call next, and so does an optional repeating 3 s timer.
 */
package com.alreto.school.teacherClient.views.guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide over the screen: its pages, each a tip placed above or below the view it points at,
 * shown one after another; a tap moves on, and the guide goes after the last page.
 */
public class GuideHelper {

    /**
     * Holds the tip view, the target view, and a gravity. The gravity's vertical part puts the tip
     * above the target (TOP) or below it (anything else); its horizontal part aligns the tip
     * across the layer.
     */
    public static class TipData {
        final View tipView;
        final int gravity;
        final View target;

        public TipData(View tipView, int gravity, View target) {
            this.tipView = tipView;
            this.gravity = gravity;
            this.target = target;
        }
    }

    private final Activity activity;
    private final List<TipData> pages = new ArrayList<>();
    private FrameLayout layer;
    private int current;

    public GuideHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Inflated without a parent, so the root's layout params are dropped; next supplies its own.
     */
    public View inflate(int layoutId) {
        return activity.getLayoutInflater().inflate(layoutId, null);
    }

    public GuideHelper addPage(TipData data) {
        pages.add(data);
        return this;
    }

    /** @param autoPlay when true the pages also move on by themselves, every 3 s */
    public void show(boolean autoPlay) {
        if (pages.isEmpty()) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // A clickable layer also takes the taps meant for the screen under it.
        layer.setOnClickListener(v -> next());
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = -1;
        next();
        if (autoPlay) layer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap may have finished the guide already; a null layer then stops the timer.
                if (layer != null) {
                    next();
                    if (layer != null) layer.postDelayed(this, 3000);
                }
            }
        }, 3000);
    }

    private void next() {
        // Clears the previous tip so only the current one shows.
        layer.removeAllViews();
        if (++current >= pages.size()) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            layer = null;
            return;
        }
        TipData page = pages.get(current);
        int[] at = new int[2];
        page.target.getLocationInWindow(at);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                page.gravity & Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.TOP);
        // Unspecified measure specs give the tip's natural height before any layout.
        page.tipView.measure(0, 0);
        // Above: the tip's bottom meets the target's top but never goes past the screen top; e.g.
        // target y 400 and a tip 150 high give 250. Below: the margin is the target's y plus its
        // height.
        lp.topMargin = (page.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                ? Math.max(0, at[1] - page.tipView.getMeasuredHeight()) : at[1] + page.target.getHeight();
        layer.addView(page.tipView, lp);
    }
}
