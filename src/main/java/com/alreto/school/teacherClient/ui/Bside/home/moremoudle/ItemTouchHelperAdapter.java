/*
 * Operations an adapter exposes so drag gestures can reorder its items, dismiss one, and mark a
 * held item as selected or released.
 */
package com.alreto.school.teacherClient.ui.Bside.home.moremoudle;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    /**
     * start and end are adapter positions; the implementation moves the item from start to end and
     * notifies the view.
     */
    void onItemMove(RecyclerView.ViewHolder holder, int start, int end);

    void onItemDismiss(RecyclerView.ViewHolder holder);

    void onItemSelect(RecyclerView.ViewHolder holder);

    void onItemClear(RecyclerView.ViewHolder holder);
}
