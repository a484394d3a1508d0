/*
 * Lets the user drag the layout within its parent by setting its x and y from the finger's
 * raw-screen movement since ACTION_DOWN. onInterceptTouchEvent takes every touch, so the whole
 * group acts as one target. onTouchEvent uses the touch slop to tell a click from a drag.
 * Positions are clamped to the parent, and moveToEdge animates x to whichever side edge is nearer
 * the view's center.
 */
package com.alreto.school.teacherClient.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Floating button container the user can drag around inside its parent. A touch that does not
 * move past the touch slop is a click. With nearScreenEdge on, it slides to the nearer side edge
 * when released (and at once when the option is switched on).
 */
public class FloatDragLayout extends FrameLayout {

    private final int touchSlop;
    private boolean nearScreenEdge;
    private boolean dragging;
    /**
     * Raw screen coordinates are used because the view moves under the finger, which would shift
     * view-relative coordinates.
     */
    private float downRawX, downRawY;
    /**
     * View position at ACTION_DOWN; the drag adds the finger's delta to it.
     */
    private float downX, downY;

    public FloatDragLayout(Context context) {
        this(context, null);
    }

    public FloatDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setNearScreenEdge(boolean nearScreenEdge) {
        this.nearScreenEdge = nearScreenEdge;
        if (nearScreenEdge) {
            moveToEdge();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never get the touch: the whole layout is one draggable button.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        if (parent == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                // Stops a running edge slide, so the drag starts from where the view is now.
                animate().cancel();
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // For example, with a 24 px slop, a move of (15, 20) is 25 px away and starts a
                // drag; (10, 10), about 14 px, does not.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                    // Stops ancestors such as scroll containers from taking over the gesture once
                    // it is a drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The upper bound is the parent size minus the view's own size, so the view
                    // stays fully inside the parent.
                    setX(clamp(downX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(downY + dy, 0, parent.getHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    if (nearScreenEdge) {
                        moveToEdge();
                    }
                } else {
                    // A touch that never passed the slop counts as a click, so click listeners
                    // still fire.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (dragging && nearScreenEdge) {
                    moveToEdge();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null || parent.getWidth() == 0) {
            return;
        }
        float centerX = getX() + getWidth() / 2f;
        // For example, parent 1080 wide, view 120 wide at x 500: the center 560 is not below 540,
        // so the view slides to 960.
        float targetX = centerX < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(200).start();
    }

    private static float clamp(float value, float min, float max) {
        // The inner Math.max(min, max) handles a view larger than its parent: the range collapses
        // to min, so the view pins at 0.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
