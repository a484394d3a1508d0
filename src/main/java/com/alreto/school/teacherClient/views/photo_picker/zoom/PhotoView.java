/*
 * Displays one drawable through an image matrix built from two parts. baseMatrix fits the picture
 * centred in the view and is rebuilt whenever the drawable or the size changes; suppMatrix holds
 * the user's zoom and pan on top of it. onTouchEvent sends pinches to a ScaleGestureDetector,
 * double taps to a GestureDetector that starts an AnimatedZoom, and drags straight into
 * suppMatrix. After each change, checkAndApply shifts suppMatrix so the picture is centred or
 * covers the view, then sets the combined matrix. The current zoom is read back from suppMatrix's
 * x scale.
 */
package com.alreto.school.teacherClient.views.photo_picker.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for viewing one picture: fitted to the view, zoomed by pinching (1x to 3x) or by
 * double-tapping (1x and 2x), and moved by dragging while zoomed. Inside a ViewPager the drag is
 * handed back to the pager once the picture's edge is reached, so pages still swipe.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Zoom levels relative to the fitted size: 1 is fitted, 2 is the double-tap level and 3 is the
     * pinch limit.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    /**
     * Length of an animated zoom, in ms.
     */
    private static final long ZOOM_DURATION = 200;

    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix holding baseMatrix followed by suppMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Drawable bounds mapped through drawMatrix, in view coordinates; refreshed by
     * updateDisplayRect.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastX, lastY;
    /**
     * Number of pointers in the last average; a change resets lastX and lastY.
     */
    private int lastPointerCount;
    /**
     * Zoom animation now running, if any.
     */
    private AnimatedZoom animatedZoom;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Grows only below 3x and shrinks only above 0.75x, allowing a slight under-zoom
                // that ACTION_UP springs back; e.g. at 3x a factor of 1.1 is ignored but 0.9
                // applies.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE * 0.75f || factor > 1f)) {
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndApply();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x (with a small float tolerance) goes to 2x, otherwise back to 1x; e.g.
                // 1.5x goes to 2x and 2.5x goes to 1x.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap is ruled out, so click listeners do not see the
                // first tap of a double tap.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture is fitted again and any zoom is dropped.
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fitting needs the final size; earlier calls see width 0 and return.
        updateBaseMatrix();
    }

    /** Fits the picture into the view (centred) and resets the zoom. */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // Called from the super constructor too, before the fields exist.
        if (baseMatrix == null || d == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing can be fitted before layout, or for drawables without an intrinsic size.
        if (viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio: a 2000 x 1000 picture in a 1000 x 1000 view is halved to
        // 1000 x 500 and placed 250 down.
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        apply();
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the x scale is read; every scale applied here is uniform, so it equals the y scale.
        return matrixValues[Matrix.MSCALE_X];
    }

    private boolean updateDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }
        // Same composition as apply, used to find where the picture lies now.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return true;
    }

    /** Keeps the picture centred when smaller than the view and its edges outside the view otherwise. */
    private void checkAndApply() {
        if (!updateDisplayRect()) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        // E.g. in a view 1000 high, a picture 600 high at top 100 moves down 100 to top 200,
        // centred; a picture 1500 high at top 50 moves up 50 so no gap shows.
        if (displayRect.height() <= viewHeight) {
            dy = (viewHeight - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < viewHeight) {
            dy = viewHeight - displayRect.bottom;
        }
        if (displayRect.width() <= viewWidth) {
            dx = (viewWidth - displayRect.width()) / 2 - displayRect.left;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
        } else if (displayRect.right < viewWidth) {
            dx = viewWidth - displayRect.right;
        }
        // The correction goes into suppMatrix, so later gestures start from the corrected
        // position.
        suppMatrix.postTranslate(dx, dy);
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        if (animatedZoom != null) {
            // Only one zoom animates at a time; the old one stops at its next frame.
            animatedZoom.cancelled = true;
        }
        animatedZoom = new AnimatedZoom(getScale(), scale, focusX, focusY);
        SDK16.postOnAnimation(this, animatedZoom);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Without a picture there is nothing to move, so touches are handled as by a plain
            // view.
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        // Taken before the detectors run. A double tap fires on the second ACTION_DOWN and
        // replaces animatedZoom, and only the earlier zoom may be cancelled below.
        AnimatedZoom previousZoom = animatedZoom;
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // Average of the pointers, so adding or lifting a finger does not make the picture jump.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        boolean pointerUp = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        int used = 0;
        for (int i = 0; i < count; i++) {
            // A lifting pointer is still in the event, so it is left out: with fingers at x 100
            // and 300, lifting the second moves the average from 200 to 100.
            if (pointerUp && i == event.getActionIndex()) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        if (used > 0) {
            x /= used;
            y /= used;
        }
        // When the finger count changes the reference point restarts, so that jump of the average
        // is not applied as a drag.
        if (used != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = used;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (previousZoom != null) {
                    previousZoom.cancelled = true;
                }
                if (parent != null) {
                    // Keeps a parent pager from taking the gesture while the picture may move.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                lastX = x;
                lastY = y;
                // During a pinch the detector's scaling is the only change.
                if (!scaleDetector.isInProgress()) {
                    suppMatrix.postTranslate(dx, dy);
                    checkAndApply();
                    // Give the gesture back to the pager when the picture cannot move further that way.
                    float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    // The picture is at an edge when it fits the width, when the drag heads right
                    // with the left edge showing, or when it heads left with the right edge
                    // showing; 0.5 px allows for float error.
                    boolean atEdge = displayRect.width() <= viewWidth + 0.5f
                            || (dx > 0 && displayRect.left >= -0.5f)
                            || (dx < 0 && displayRect.right <= viewWidth + 0.5f);
                    // Only single-finger drags are released, so a pinch stays with the picture.
                    if (atEdge && count == 1 && parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                // A pinch below 1x springs back to the fitted size around the picture's centre.
                if (getScale() < MIN_SCALE) {
                    updateDisplayRect();
                    zoomTo(MIN_SCALE, displayRect.centerX(), displayRect.centerY());
                }
                break;
        }
        // Always consumed, so the view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * Moves the zoom from fromScale to toScale around a fixed focus, one step per frame, along an
     * accelerate-decelerate curve over ZOOM_DURATION.
     */
    private class AnimatedZoom implements Runnable {
        private final float fromScale, toScale, focusX, focusY;
        private final long startTime = System.currentTimeMillis();
        boolean cancelled;

        AnimatedZoom(float fromScale, float toScale, float focusX, float focusY) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.focusX = focusX;
            this.focusY = focusY;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // Progress from 0 to 1 comes from elapsed time, so a late frame skips ahead rather
            // than slowing the zoom.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
            float scale = fromScale + (toScale - fromScale) * interpolator.getInterpolation(t);
            // The scale is applied as a ratio to the current zoom, so each frame lands on the
            // curve even after checkAndApply shifted the matrix; e.g. halfway from 1x to 2x the
            // curve gives 1.5x, and at 1.2x now the factor is 1.25.
            float factor = scale / getScale();
            suppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndApply();
            if (t < 1f) {
                // Repeats until t reaches 1; a cancelled run stops at the check above.
                SDK16.postOnAnimation(PhotoView.this, this);
            }
        }
    }
}
