/*
 * Extends LinearLayoutManager so that, unless a RecyclerView is measured EXACTLY on both axes, it
 * is sized to its content by measuring the items one by one. Item sizes go into the shared
 * childDimensions array. That array carries the last measured size forward to items that can't be
 * measured, and to every item once setChildSize has been called. When the manager is built from a
 * RecyclerView whose overscroll mode is IF_CONTENT_SCROLLS, each measure pass also switches
 * overscroll to NEVER or ALWAYS, depending on whether the content fits.
 */
package com.alreto.school.teacherClient.ui.h_base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.utils.LogUtils;

import java.lang.reflect.Field;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Width and height of the last measured item, margins and decorations included; both entries
     * at zero means not yet seeded.
     */
    private final int[] childDimensions = new int[2];
    private static final int CHILD_WIDTH = 0;
    private static final int CHILD_HEIGHT = 1;
    private static final int DEFAULT_CHILD_SIZE = 100;
    /**
     * Static, so the reflective lookup of mInsetsDirty happens once per process and a failure
     * disables it for every instance.
     */
    private static boolean canMakeInsetsDirty = true;
    private static Field insetsDirtyField;
    /**
     * Null when built from a Context; then setOverScrollMode throws and onMeasure skips the
     * overscroll adjustment.
     */
    private final RecyclerView view;
    /**
     * Seed size along the scrolling axis, used by initChildDimensions; 100 unless setChildSize
     * changes it.
     */
    private int childSize;
    /**
     * When true, onMeasure stops measuring items and counts the current childDimensions for each
     * position.
     */
    private boolean hasChildSize;
    /**
     * Holds View overscroll constants: 0 ALWAYS, 1 IF_CONTENT_SCROLLS, 2 NEVER.
     */
    private int overScrollMode;
    /**
     * Scratch rect filled by calculateItemDecorationsForChild on each measured item.
     */
    private final Rect tmpRect;

    public FullyLinearLayoutManager(Context context) {
        super(context);
        this.childSize = 100;
        this.overScrollMode = 0;
        this.view = null;
        this.tmpRect = new Rect();
    }

    public FullyLinearLayoutManager(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.childSize = 100;
        this.view = recyclerView;
        // Captures the view's current overscroll mode so onMeasure can tell whether to adjust it.
        this.overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
        this.tmpRect = new Rect();
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.childSize = 100;
        this.overScrollMode = 0;
        this.view = null;
        this.tmpRect = new Rect();
    }

    public FullyLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
        this.childSize = 100;
        this.view = recyclerView;
        this.overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
        this.tmpRect = new Rect();
    }

    public void setOverScrollMode(int overScrollMode) {
        // Accepts only 0 to 2, and only when a RecyclerView was passed to the constructor.
        if (overScrollMode < 0 || overScrollMode > 2) {
            throw new IllegalArgumentException("Unknown overscroll mode: " + overScrollMode);
        } else if (this.view == null) {
            throw new IllegalStateException("view == null");
        } else {
            this.overScrollMode = overScrollMode;
            ViewCompat.setOverScrollMode(this.view, overScrollMode);
        }
    }

    public static int makeUnspecifiedSpec() {
        // Size 0 with mode 0 (UNSPECIFIED); measureChild receives this value as the size along the
        // scrolling axis.
        return View.MeasureSpec.makeMeasureSpec(0, 0);
    }

    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int originalWidthMode = View.MeasureSpec.getMode(widthSpec);
        int originalHeightMode = View.MeasureSpec.getMode(heightSpec);
        int originalWidthSize = View.MeasureSpec.getSize(widthSpec);
        int originalHeightSize = View.MeasureSpec.getSize(heightSpec);
        // True when the mode is not UNSPECIFIED, that is AT_MOST or EXACTLY, meaning the given
        // size bounds the result.
        boolean withUnspecifiedWidth = originalWidthMode != 0;
        boolean withUnspecifiedHeight = originalHeightMode != 0;
        // 1073741824 is MeasureSpec.EXACTLY (1 << 30).
        boolean withExactWidth = originalWidthMode == 1073741824;
        boolean withExactHeight = originalHeightMode == 1073741824;
        int unspecifiedMeasureSpec = makeUnspecifiedSpec();
        // Content-based measuring runs unless both axes are EXACTLY; in that case the size is
        // fixed and super.onMeasure handles it.
        if (!withExactWidth || !withExactHeight) {
            // Orientation 1 is VERTICAL: the scrolling axis is summed over the items, and the
            // cross axis is taken from item 0.
            boolean scrollVertical = getOrientation() == 1;
            this.initChildDimensions(originalWidthSize, originalHeightSize, scrollVertical);
            recycler.clear();
            int measuredWidth = 0;
            int measuredHeight = 0;
            // The adapter count can exceed the count for this layout pass during animations, and
            // positions past the state count can't be fetched from the recycler.
            int stateItemCount = state.getItemCount();
            int itemCount = this.getItemCount();

            for(int position = 0; position < itemCount; ++position) {
                int dimension;
                if (scrollVertical) {
                    if (!this.hasChildSize) {
                        if (position < stateItemCount) {
                            this.measureChild(recycler, position, originalWidthSize, unspecifiedMeasureSpec, this.childDimensions);
                        } else {
                            this.logMeasureWarning(position);
                        }
                    }

                    // When measuring is skipped or fails, childDimensions still hold the previous
                    // item's size (or the seed), so that size is counted again.
                    dimension = this.childDimensions[CHILD_HEIGHT];
                    measuredHeight += dimension;
                    if (position == 0) {
                        dimension = this.childDimensions[CHILD_WIDTH];
                        measuredWidth = dimension;
                    }

                    // Example: height AT_MOST 1920 with 30 items each 100 tall breaks at position
                    // 19 with 2000; padding is then added and the result capped to 1920. With
                    // UNSPECIFIED height all 30 are measured, giving 3000 plus padding.
                    if (withUnspecifiedHeight && measuredHeight >= originalHeightSize) {
                        break;
                    }
                } else {
                    if (!this.hasChildSize) {
                        if (position < stateItemCount) {
                            this.measureChild(recycler, position, unspecifiedMeasureSpec, originalHeightSize, this.childDimensions);
                        } else {
                            this.logMeasureWarning(position);
                        }
                    }

                    dimension = this.childDimensions[CHILD_WIDTH];
                    measuredWidth += dimension;
                    if (position == 0) {
                        dimension = this.childDimensions[CHILD_HEIGHT];
                        measuredHeight = dimension;
                    }

                    if (withUnspecifiedWidth && measuredWidth >= originalWidthSize) {
                        break;
                    }
                }
            }

            // An EXACTLY axis keeps its given size; otherwise padding is added, and the sum is
            // capped at the bound unless the mode is UNSPECIFIED.
            if (withExactWidth) {
                measuredWidth = originalWidthSize;
            } else {
                measuredWidth += this.getPaddingLeft() + this.getPaddingRight();
                if (withUnspecifiedWidth) {
                    measuredWidth = Math.min(measuredWidth, originalWidthSize);
                }
            }

            if (withExactHeight) {
                measuredHeight = originalHeightSize;
            } else {
                measuredHeight += this.getPaddingTop() + this.getPaddingBottom();
                if (withUnspecifiedHeight) {
                    measuredHeight = Math.min(measuredHeight, originalHeightSize);
                }
            }

            this.setMeasuredDimension(measuredWidth, measuredHeight);
            // With IF_CONTENT_SCROLLS only: the view's overscroll becomes NEVER when the scrolling
            // axis is UNSPECIFIED or the content is shorter than the bound, and ALWAYS otherwise.
            // The stored mode stays 1, so this repeats on each pass.
            if (this.view != null && this.overScrollMode == 1) {
                boolean notScrollableVertically = scrollVertical && (!withUnspecifiedHeight || measuredHeight < originalHeightSize);
                boolean notScrollableHorizontally = !scrollVertical && (!withUnspecifiedWidth || measuredWidth < originalWidthSize);
                boolean notScrollable = notScrollableVertically || notScrollableHorizontally;
                ViewCompat.setOverScrollMode(this.view, notScrollable ? 2 : 0);
            }
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

    }

    private void logMeasureWarning(int child) {
        LogUtils.w("LinearLayoutManager", "Can't measure child #" + child + ", previously used dimensions will be reused." + "To remove this message either use #setChildSize() method or don't run RecyclerView animations");
    }

    private void initChildDimensions(int width, int height, boolean vertical) {
        // Seeds only while both entries are 0: the cross axis takes the parent size and the
        // scrolling axis takes childSize. Once any item is measured, later calls keep the measured
        // values.
        if (this.childDimensions[CHILD_WIDTH] == 0 && this.childDimensions[CHILD_HEIGHT] == 0) {
            if (vertical) {
                this.childDimensions[CHILD_WIDTH] = width;
                this.childDimensions[CHILD_HEIGHT] = this.childSize;
            } else {
                this.childDimensions[CHILD_WIDTH] = this.childSize;
                this.childDimensions[CHILD_HEIGHT] = height;
            }
        }

    }

    public void setOrientation(int orientation) {
        // The null check is needed because LinearLayoutManager's constructor calls setOrientation
        // before this class's field initializers run. A real orientation change zeroes the
        // dimensions so initChildDimensions seeds them again for the new axis.
        if (this.childDimensions != null && this.getOrientation() != orientation) {
            this.childDimensions[CHILD_WIDTH] = 0;
            this.childDimensions[CHILD_HEIGHT] = 0;
        }

        super.setOrientation(orientation);
    }

    public void clearChildSize() {
        // setChildSize sets the flag and may request layout; the flag is then cleared so items are
        // measured again.
        this.setChildSize(100);
        this.hasChildSize = false;
    }

    public void setChildSize(int childSize) {
        // Measuring is switched off even when the size is unchanged, and layout is requested only
        // on a change. childDimensions are not reset here, so any previously measured values are
        // still what gets counted.
        this.hasChildSize = true;
        if (this.childSize != childSize) {
            this.childSize = childSize;
            this.requestLayout();
        }

    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize, int[] dimensions) {
        View child;
        try {
            // On failure the dimensions stay as they were, and onMeasure counts them for this
            // position.
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.w("LinearLayoutManager", "LinearLayoutManager doesn't work well with animations. Consider switching them off", e);
            return;
        }

        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)child.getLayoutParams();
        // Marking the insets dirty makes calculateItemDecorationsForChild recompute decoration
        // offsets instead of reusing cached ones.
        makeInsetsDirty(p);
        this.calculateItemDecorationsForChild(child, this.tmpRect);
        // The scrolling axis gets size 0. Because that axis can scroll, getChildMeasureSpec gives
        // wrap_content or match_parent items an UNSPECIFIED spec there, while fixed sizes stay
        // exact. The cross axis is bounded by the parent size minus padding, margins and
        // decorations.
        int childWidthSpec = getChildMeasureSpec(widthSize, this.getPaddingLeft() + this.getPaddingRight() + p.leftMargin + p.rightMargin + this.getRightDecorationWidth(child) + this.getLeftDecorationWidth(child), p.width, this.canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(heightSize, this.getPaddingTop() + this.getPaddingBottom() + p.topMargin + p.bottomMargin + this.getTopDecorationHeight(child) + this.getBottomDecorationHeight(child), p.height, this.canScrollVertically());
        child.measure(childWidthSpec, childHeightSpec);
        dimensions[CHILD_WIDTH] = this.getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
        dimensions[CHILD_HEIGHT] = this.getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;
        // Dirtied again so the real layout pass recomputes decorations rather than keeping values
        // cached during this measurement.
        makeInsetsDirty(p);
        // The view goes back to the recycler so the actual layout can reuse it.
        recycler.recycleView(child);
    }

    private static void makeInsetsDirty(RecyclerView.LayoutParams p) {
        if (canMakeInsetsDirty) {
            try {
                if (insetsDirtyField == null) {
                    insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }

                // mInsetsDirty is a private field of RecyclerView.LayoutParams reached by
                // reflection; if it is missing or inaccessible, further attempts are disabled.
                insetsDirtyField.set(p, true);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                onMakeInsertDirtyFailed();
            }

        }
    }

    private static void onMakeInsertDirtyFailed() {
        // Static flag, so once this runs no instance tries again for the rest of the process.
        canMakeInsetsDirty = false;
        LogUtils.w("LinearLayoutManager", "Can't make LayoutParams insets dirty, decorations measurements might be incorrect");
    }
}
