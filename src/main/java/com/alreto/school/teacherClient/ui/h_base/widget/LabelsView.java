/*
 * Lays children out left to right and wraps to a new line when the next one would pass the content
 * width, separating labels by wordMargin and lines by lineMargin. setLabels rebuilds the children
 * from a list; onMeasure and onLayout then apply the same wrapping rule, one to size the view and
 * one to position children, so the two must stay in step. Each line is as tall as its tallest
 * label, and children keep their measured sizes.
 */
package com.alreto.school.teacherClient.ui.h_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;

import java.util.List;

/**
 * Read-only flow layout of small text labels (student interests). Each label gets its own copy of
 * R.drawable.h_label_bg (a level-list) as background; LabelStyleProvider styles every label
 * (colour, drawable level) before its text is set.
 */
public class LabelsView extends ViewGroup {

    public interface LabelStyleProvider {
        void setLabelStyle(TextView label, int position);
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /**
     * Both margins are 6dp, converted to pixels once at construction.
     */
    private final int wordMargin;
    private final int lineMargin;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordMargin = dp(6);
        lineMargin = dp(6);
    }

    public <T> void setLabels(List<T> data, LabelStyleProvider styleProvider, LabelTextProvider<T> textProvider) {
        // Old labels are dropped first, so a null list leaves the view empty.
        removeAllViews();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            TextView label = new TextView(getContext());
            label.setBackgroundResource(R.drawable.h_label_bg);
            label.setPadding(dp(8), dp(2), dp(8), dp(2));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            if (styleProvider != null) {
                styleProvider.setLabelStyle(label, i);
            }
            // textProvider is called without a null check, so it is required whenever data is
            // non-empty; it also receives the label and may style it further.
            label.setText(textProvider.getLabelText(label, i, data.get(i)));
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit everything stays on one line; otherwise a line may use the width
        // minus horizontal padding.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        // AT_MOST keeps each label no wider than a line, so a single overlong label fills one line
        // by itself; heights are left unlimited.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxLineWidth),
                widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int lineWidth = 0, lineHeight = 0, contentWidth = 0, contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            // Wrap test: with maxLineWidth 200 and wordMargin 6, widths 80 and 90 share a line
            // (80+6+90=176), and a third of 50 wraps because 176+6+50=232 exceeds 200.
            if (i == 0 || lineWidth + wordMargin + w > maxLineWidth) {
                if (i > 0) {
                    // A line's height plus the line gap is added only when the next line starts;
                    // the last line's height is added after the loop.
                    contentHeight += lineHeight + lineMargin;
                }
                lineWidth = w;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += wordMargin + w;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            contentWidth = Math.max(contentWidth, lineWidth);
        }
        // With no children lineHeight is 0, so the height comes from padding alone.
        contentHeight += lineHeight;
        // resolveSize then caps the result by an AT_MOST limit or replaces it with an EXACTLY
        // size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : contentWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in local coordinates; since x starts at the left padding, the test below
        // matches onMeasure's width minus padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (i == 0 || x + wordMargin + w > maxRight) {
                if (i > 0) {
                    y += lineHeight + lineMargin;
                }
                x = getPaddingLeft();
                lineHeight = h;
            } else {
                // wordMargin is added only between labels on the same line, never before the first
                // label of a line.
                x += wordMargin;
                lineHeight = Math.max(lineHeight, h);
            }
            child.layout(x, y, x + w, y + h);
            x += w;
        }
    }

    private int dp(float value) {
        // Rounds to whole pixels, e.g. 6dp at density 1.5 gives 9.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
