/*
 * Links the two views of the news list screen to the activity's fields, looking them up by id in a
 * given view or in the window's decor view. unbind clears the activity reference and both fields.
 * A second call throws because the reference is already gone.
 */
package com.alreto.school.teacherClient.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.school.teacherClient.R;

public class NewsListActivity_ViewBinding implements Unbinder {
    private NewsListActivity target;

    public NewsListActivity_ViewBinding(NewsListActivity target) {
        // With no source view given, the views are looked up in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
        this.target = target;

        target.mRecyclerViewNotify = Utils.findRequiredViewAsType(source, R.id.recyclerView_news, "field 'mRecyclerViewNotify'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewsListActivity target = this.target;
        // The cleared reference marks these bindings as already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewNotify = null;
        target.mSwipeLayout = null;
    }
}
