/*
 * Draws a copy of the nearest section header over the top of a RecyclerView, using a holder made
 * by the list's own adapter. Callers register, for each view type, a creator that decides whether
 * a given position is a header; isPinnedHeader asks it. On each draw, getPinnedHeader searches
 * back from the first visible position, then creates or reuses the holder, binds it, measures it
 * and records its position. onDrawOver then uses that position to find the next header, which may
 * push the pinned one up.
 */
package com.alreto.school.teacherClient.utils;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the section header of the first visible row drawn at the top of the list. Rows of a
 * registered view type are headers when their creator agrees; the next header pushes it up.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }

    /**
     * Maps a view type to the creator that decides, position by position, whether a row of that
     * type is a header. Types with no entry are never headers.
     */
    private final SparseArray<PinnedHeaderCreator> mTypePinnedHeaderFactories = new SparseArray<>();
    /**
     * The one holder whose view is drawn as the pinned header. It lives outside the RecyclerView's
     * pool and is made again only when the header's view type changes.
     */
    private RecyclerView.ViewHolder mPinnedHeaderHolder;
    /**
     * Adapter position last bound into the holder. getPinnedHeader sets it and onDrawOver reads it
     * during the same draw.
     */
    private int mPinnedHeaderPosition = RecyclerView.NO_POSITION;
    private int mPinnedHeaderType;

    /**
     * Registering the same type a second time replaces the first creator.
     */
    public void registerTypePinnedHeader(int itemType, PinnedHeaderCreator pinnedHeaderCreator) {
        mTypePinnedHeaderFactories.put(itemType, pinnedHeaderCreator);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View header = getPinnedHeader(parent);
        if (header == null) {
            return;
        }
        int offset = 0;
        // the next header row, when it reaches the pinned one, pushes it up
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Only the first header after the pinned one is checked, whether or not it overlaps;
            // hence the break.
            if (position > mPinnedHeaderPosition && isPinnedHeader(parent, position)) {
                int top = child.getTop();
                // Example: with a 60-pixel header and the next header's top at 40, offset is -20
                // and the pinned header is drawn 20 pixels higher. A top of 0 or less, or of 60 or
                // more, leaves offset at 0.
                if (top < header.getHeight() && top > 0) {
                    offset = top - header.getHeight();
                }
                break;
            }
        }
        // Saving and restoring the canvas keeps the translation away from any other drawing.
        int save = c.save();
        // Shifting right by the left padding matches the width measured without padding; the
        // vertical offset is 0 or negative.
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restoreToCount(save);
    }

    private View getPinnedHeader(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return null;
        }
        // If the first child has no adapter position, first is NO_POSITION (-1), the loop does not
        // run and nothing is drawn.
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = RecyclerView.NO_POSITION;
        // Walking back from the first visible row finds the header of the current section even
        // after that header has scrolled off.
        for (int position = first; position >= 0; position--) {
            if (isPinnedHeader(parent, position)) {
                headerPosition = position;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        int type = adapter.getItemViewType(headerPosition);
        if (mPinnedHeaderHolder == null || mPinnedHeaderType != type) {
            mPinnedHeaderHolder = adapter.createViewHolder(parent, type);
            mPinnedHeaderType = type;
        }
        // bound on every draw so that filtered or reloaded data shows at once
        adapter.bindViewHolder(mPinnedHeaderHolder, headerPosition);
        mPinnedHeaderPosition = headerPosition;
        View header = mPinnedHeaderHolder.itemView;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // A fixed layout height is used exactly. Wrap_content, match_parent or missing params let
        // the header take its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private boolean isPinnedHeader(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Positions outside the adapter, such as -1, are not headers.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        PinnedHeaderCreator creator = mTypePinnedHeaderFactories.get(adapter.getItemViewType(position));
        return creator != null && creator.create(parent, position);
    }
}
