/*
 * Lays out one TextView per data item in rows from left to right, starting a new row when the next
 * label would pass the available width. labels keeps each data item at the same index as its child
 * view. Each label's tag holds that position, and onClick and setLabelSelect use it to find the
 * item. Selection lives only in each TextView's selected flag; setLabelSelect is the only place
 * that changes it and reports the change. onMeasure and onLayout use the same row-break rule, and
 * both stop after LESS_LINES rows when showLess is on.
 */
package com.alreto.school.teacherClient.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow layout of text labels, one per data item, wrapped onto as many lines as needed. A label
 * tap fires OnLabelClickListener; with selectType single or multi it also toggles the label's
 * selected state (shown through state_selected of labelBackground / labelTextColor) and fires
 * OnLabelSelectChangeListener. setShowLess(true) shows only the first two lines.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    /**
     * Gives each label its text; it also receives the TextView, so it can style it.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private static final int SELECT_NONE = 0;
    private static final int SELECT_SINGLE = 1;
    private static final int SELECT_MULTI = 2;
    /**
     * Row limit used in both onMeasure and onLayout while showLess is on.
     */
    private static final int LESS_LINES = 2;

    private final int selectType;
    private final int labelBackground;
    private final ColorStateList labelTextColor;
    private final float labelTextSize;
    private final int wordMargin;
    private final int lineMargin;
    private final int labelPaddingH;
    private final int labelPaddingV;

    /**
     * Data items by position, parallel to the child views.
     */
    private final List<Object> labels = new ArrayList<>();
    private boolean showLess;
    private boolean labelsClickable = true;
    private OnLabelClickListener onLabelClickListener;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        selectType = a.getInt(R.styleable.LabelsView_selectType, SELECT_NONE);
        labelBackground = a.getResourceId(R.styleable.LabelsView_labelBackground, 0);
        ColorStateList color = a.getColorStateList(R.styleable.LabelsView_labelTextColor);
        // Without a color attribute, every state uses one fixed color, so selection then shows
        // only through the background.
        labelTextColor = color != null ? color : ColorStateList.valueOf(0xFF333333);
        labelTextSize = a.getDimension(R.styleable.LabelsView_labelTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Default gaps are 8 dp; for example, 24 px at density 3.
        wordMargin = a.getDimensionPixelSize(R.styleable.LabelsView_wordMargin, Math.round(8 * density));
        lineMargin = a.getDimensionPixelSize(R.styleable.LabelsView_lineMargin, Math.round(8 * density));
        a.recycle();
        labelPaddingH = Math.round(10 * density);
        labelPaddingV = Math.round(5 * density);
    }

    /**
     * Replaces all labels; the selection is cleared without notifying the listener.
     */
    public <T> void setLabels(List<T> data, LabelTextProvider<T> provider) {
        // Removing the children drops their selected state without any select-change callback.
        removeAllViews();
        labels.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                T item = data.get(i);
                TextView label = createLabel();
                // The tag is the index into labels, read back in onClick and setLabelSelect.
                label.setTag(i);
                label.setText(provider.getLabelText(label, i, item));
                label.setOnClickListener(this);
                labels.add(item);
                addView(label);
            }
        }
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setPadding(labelPaddingH, labelPaddingV, labelPaddingH, labelPaddingV);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        label.setTextColor(labelTextColor);
        label.setGravity(Gravity.CENTER);
        if (labelBackground != 0) {
            // A background with its own <padding> replaces the default padding.
            label.setBackgroundResource(labelBackground);
        }
        if (isSingleLineLabel()) {
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
        }
        return label;
    }

    /**
     * Labels longer than a line are cut with "..." here; LabelsViewFullName wraps them instead.
     */
    protected boolean isSingleLineLabel() {
        return true;
    }

    /**
     * Selects the labels at the given positions (only the first one in single mode) after
     * clearing the current selection; no positions just clears it. Listeners are notified.
     */
    public void setSelects(int... positions) {
        // Clearing first reports a deselect for each label that was selected before the new
        // selects are reported.
        clearAllSelect();
        if (selectType == SELECT_NONE || positions == null) {
            return;
        }
        for (int position : positions) {
            // Out-of-range positions are skipped. In single mode the first valid one wins:
            // setSelects(9, 2, 4) with five labels selects only 2.
            if (position >= 0 && position < getChildCount()) {
                setLabelSelect((TextView) getChildAt(position), true);
                if (selectType == SELECT_SINGLE) {
                    break;
                }
            }
        }
    }

    public void setShowLess(boolean showLess) {
        if (this.showLess != showLess) {
            this.showLess = showLess;
            requestLayout();
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.onLabelSelectChangeListener = listener;
    }

    /**
     * false makes the labels ignore taps (the selection can then only change through setSelects).
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Kept apart from the view's own clickable flag because taps arrive through each label's
        // listener, not through this view.
        labelsClickable = clickable;
    }

    @Override
    public void onClick(View v) {
        if (!labelsClickable) {
            return;
        }
        TextView label = (TextView) v;
        int position = (Integer) label.getTag();
        if (selectType != SELECT_NONE) {
            // Tapping a selected label deselects it, even in single mode, so single mode can end
            // with nothing selected.
            if (label.isSelected()) {
                setLabelSelect(label, false);
            } else {
                if (selectType == SELECT_SINGLE) {
                    // Clearing before selecting means the listener hears the old label's deselect
                    // before the new label's select.
                    clearAllSelect();
                }
                setLabelSelect(label, true);
            }
        }
        // Fires on every accepted tap, after any selection change.
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick(label, labels.get(position), position);
        }
    }

    private void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            setLabelSelect((TextView) getChildAt(i), false);
        }
    }

    private void setLabelSelect(TextView label, boolean select) {
        // No-op when nothing changes, so the listener hears only real changes.
        if (label.isSelected() == select) {
            return;
        }
        label.setSelected(select);
        int position = (Integer) label.getTag();
        if (onLabelSelectChangeListener != null) {
            onLabelSelectChangeListener.onLabelSelectChange(label, labels.get(position), select, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so all labels fit on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        // AT_MOST lets a label be as wide as its text but no wider than a row; a longer
        // single-line label is then ellipsized.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxLineWidth),
                widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lines = 0, lineWidth = 0, lineHeight = 0, contentHeight = 0, contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            // A label starts a new row if it is the first, or if the gap plus its width overflows.
            // For example, max 300, row 200, gap 20, label 90: 310 > 300, so a new row starts.
            if (lines == 0 || lineWidth + wordMargin + w > maxLineWidth) {
                // With showLess, the loop stops when row three would start, so later labels add no
                // height or width.
                if (showLess && lines == LESS_LINES) {
                    break;
                }
                if (lines > 0) {
                    contentHeight += lineHeight + lineMargin;
                }
                lines++;
                lineWidth = w;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += wordMargin + w;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            contentWidth = Math.max(contentWidth, lineWidth);
        }
        // Adds the last row's height; each earlier row was added together with lineMargin when the
        // next row began.
        contentHeight += lineHeight;
        // Only an exact width is taken as given; otherwise the widest row plus padding is used,
        // and resolveSize caps it at an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : contentWidth + getPaddingLeft() + getPaddingRight();
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit inside the padding, in local coordinates; it equals maxLineWidth from
        // onMeasure when the final width matches the measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop();
        int lines = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lines == 0 || x + wordMargin + w > maxRight) {
                if (showLess && lines == LESS_LINES) {
                    // Labels past the visible lines get no room.
                    for (int j = i; j < getChildCount(); j++) {
                        // Zero-size bounds keep the hidden labels as children but give them no
                        // room.
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    return;
                }
                if (lines > 0) {
                    y += lineHeight + lineMargin;
                }
                lines++;
                x = getPaddingLeft();
                lineHeight = h;
            } else {
                x += wordMargin;
                lineHeight = Math.max(lineHeight, h);
            }
            // Labels are aligned to the top of their row, not centered on the row's height.
            child.layout(x, y, x + w, y + h);
            x += w;
        }
    }
}
