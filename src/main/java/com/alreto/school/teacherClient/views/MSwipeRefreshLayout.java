/*
 * Wraps a child ListView so that an upward drag ending at its last row starts loading the next
 * page. dispatchTouchEvent records where a finger went down and where it last was. On release, and
 * on every scroll of the list, canLoad checks five things: a load-more listener is set, nothing is
 * loading or refreshing, the drag went up by at least the touch slop, and the last row is visible.
 * loadData then shows the footer through setLoading(true), raises page and calls the listener. The
 * listener must call setLoading(false) when its page has arrived, because until then every further
 * load is refused.
 */
package com.alreto.school.teacherClient.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout around a ListView that also loads the next page: pulling up at the end of
 * the list shows a "loading" footer and calls OnLoadMoreListener with the next page number.
 * The page counter starts at 1 and goes back to 1 on pull-to-refresh and setPageRefresh().
 */
public class MSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    /**
     * Smallest upward travel in px that isPullUp counts as a pull-up.
     */
    private final int touchSlop;
    private ListView listView;
    private View footerView;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set before the listener is called and cleared only by setLoading(false); while it is true,
     * canLoad refuses.
     */
    private boolean isLoading;
    /**
     * Last page requested. loadData raises it before calling the listener, so the first load-more
     * after a reset asks for page 2.
     */
    private int page = 1;
    /**
     * Raw screen y of the last ACTION_DOWN and of the latest move; both go back to 0 when loading
     * ends.
     */
    private float downY;
    private float lastY;

    public MSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView = createFooter(context);
    }

    private static View createFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        // 10 dp in px, e.g. 30 px at density 3.
        int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progressBar);
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(pad, 0, 0, 0);
        footer.addView(text);
        return footer;
    }

    public void setmOnLoadListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        // The page counter is reset before the caller's listener runs, so a load-more after a
        // refresh asks for page 2; a null listener stays null.
        super.setOnRefreshListener(listener == null ? null : () -> {
            page = 1;
            listener.onRefresh();
        });
    }

    /**
     * The list is reloaded from page 1, so the next load-more asks for page 2.
     */
    public void setPageRefresh() {
        page = 1;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        if (listView == null) {
            return;
        }
        if (loading) {
            // Added only while the list has no footer, so repeated setLoading(true) calls do not
            // stack it; false makes the footer row not selectable.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView, null, false);
            }
        } else {
            listView.removeFooterView(footerView);
            // Clearing the drag makes isPullUp false, so scroll callbacks after a load cannot
            // start another one until a new upward drag.
            downY = 0;
            lastY = 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ListView is looked up among the direct children on the first layout that has one,
        // and kept afterwards.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    listView = (ListView) getChildAt(i);
                    // Replaces any scroll listener the list already had.
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            // Lets a fling that keeps scrolling after the finger is up reach the
                            // last row and still load.
                            if (canLoad()) {
                                loadData();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        // Events always go on to SwipeRefreshLayout, so pull-to-refresh and list scrolling keep
        // working.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        return onLoadMoreListener != null && !isLoading && !isRefreshing() && isPullUp() && isBottom();
    }

    private boolean isPullUp() {
        // The finger must have ended higher than it went down: with a slop of 8, down at 900 and
        // last at 880 gives 20, a pull-up.
        return downY - lastY >= touchSlop;
    }

    private boolean isBottom() {
        if (listView == null) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        // True only when the adapter's last position is on screen; an empty or missing adapter
        // never counts as the bottom.
        return adapter != null && adapter.getCount() > 0
                && listView.getLastVisiblePosition() == adapter.getCount() - 1;
    }

    private void loadData() {
        // Loading is set before the listener runs, so scroll callbacks during the call cannot
        // start a second load.
        setLoading(true);
        page++;
        onLoadMoreListener.onLoadMore(page);
    }
}
