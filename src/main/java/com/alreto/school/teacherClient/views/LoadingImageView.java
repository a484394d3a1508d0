/*
 * Draws a 270-degree arc spinner with optional text centered below it. It keeps the spinner
 * turning by asking for a new frame from each onDraw while the view is shown. The start angle
 * advances by the time passed since the previous frame, so the speed does not depend on the frame
 * rate. A lastFrame of 0 means there was no previous frame. lastFrame is reset when the view is
 * not shown, and onVisibilityChanged restarts the loop when the view becomes visible.
 */
package com.alreto.school.teacherClient.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Loading indicator for the progress dialog: a spinning arc with the message text under it.
 */
public class LoadingImageView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int spinnerSize;
    private final int gap;
    /**
     * Never null; an empty string means no text row and no extra height.
     */
    private String loadingText = "";
    private float startAngle;
    private long lastFrame;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinnerSize = dp(36);
        gap = dp(10);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(dp(3));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLoadingText(String text) {
        loadingText = text == null ? "" : text;
        // New text changes the measured size, so it needs a layout pass as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = (int) Math.ceil(textPaint.measureText(loadingText));
        // Width fits the wider of the spinner and the text; for example, a 36 dp spinner at
        // density 3 next to 150 px of text gives max(108, 150) = 150, plus padding.
        int w = Math.max(spinnerSize, textWidth) + getPaddingLeft() + getPaddingRight();
        int h = spinnerSize + getPaddingTop() + getPaddingBottom();
        if (!TextUtils.isEmpty(loadingText)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // The text row is descent minus ascent (ascent is negative), placed below the gap.
            h += gap + (int) Math.ceil(fm.descent - fm.ascent);
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float cx = getPaddingLeft() + contentWidth / 2f;
        // The radius is reduced by the full stroke width, so the stroked arc stays inside the
        // spinner square.
        float half = spinnerSize / 2f - arcPaint.getStrokeWidth();
        float cy = getPaddingTop() + spinnerSize / 2f;
        arcRect.set(cx - half, cy - half, cx + half, cy + half);
        canvas.drawArc(arcRect, startAngle, 270, false, arcPaint);
        if (!TextUtils.isEmpty(loadingText)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the negative ascent puts the top of the text one gap below the spinner.
            float baseline = getPaddingTop() + spinnerSize + gap - fm.ascent;
            canvas.drawText(loadingText, cx, baseline, textPaint);
        }
        // One turn per second while the view is shown.
        long now = System.currentTimeMillis();
        if (lastFrame != 0) {
            // 0.36 degrees per millisecond is one turn per second; for example, a 16 ms frame
            // moves 5.76 degrees.
            startAngle = (startAngle + (now - lastFrame) * 0.36f) % 360;
        }
        lastFrame = now;
        if (isShown()) {
            postInvalidateOnAnimation();
        } else {
            // Reset so the first frame after the view shows again does not add the time it spent
            // hidden.
            lastFrame = 0;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Restarts the frame loop, which stopped posting frames while the view was not shown.
            invalidate();
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
