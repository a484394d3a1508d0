package com.alreto.school.teacherClient.views;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a picture grid: horizontalSpace between columns and verticalSpace
 * between rows (both in dp), none on the outer edges.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public RecyclerItemDecoration(int horizontalSpaceDp, int verticalSpaceDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.horizontalSpace = Math.round(horizontalSpaceDp * density);
        this.verticalSpace = Math.round(verticalSpaceDp * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        // Each column gives up the same total width, so all cells stay equally wide.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }
}
