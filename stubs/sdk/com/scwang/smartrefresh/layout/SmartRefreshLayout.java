// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling it down past the header height refreshes, pulling it up at its
 * end past the footer height loads more; the header or footer stays shown until the matching
 * finish call.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final LinearLayout mHeader;
    private final LinearLayout mFooter;
    private final TextView mHeaderText;
    private final TextView mFooterText;
    private final int mTouchSlop;
    private final int mBarHeight;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mState = IDLE;
    private float mDownY;
    private float mDownX;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout reads the XML attributes here. The library's layout also reads its own
     * attributes, such as whether load more is enabled.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBarHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderText = new TextView(context);
        mFooterText = new TextView(context);
        mHeader = createBar(context, mHeaderText, Gravity.TOP);
        mFooter = createBar(context, mFooterText, Gravity.BOTTOM);
    }

    private LinearLayout createBar(Context context, TextView text, int gravity) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        bar.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        text.setTextColor(0xFF666666);
        text.setPadding(mBarHeight / 5, 0, 0, 0);
        bar.addView(text);
        bar.setVisibility(INVISIBLE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mContent = child;
                break;
            }
        }
        if (mContent != null) {
            mHeader.bringToFront();
            mFooter.bringToFront();
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /**
     * This returns to rest at once. The library's finishRefresh() first waits a short moment and
     * lets the header show a finished state.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
            animateTo(0);
        }
        return this;
    }

    /**
     * This returns to rest at once, like finishRefresh() here. The library also delays it and
     * shows a finished footer first.
     */
    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == LOADING) {
            mState = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev);
    }

    // Starts a pull once the finger has moved vertically past the slop and the content cannot scroll that way.
    private boolean startPull(MotionEvent ev) {
        if (mContent == null || mState != IDLE) return false;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(ev.getX() - mDownX)) return false;
        if (dy > 0 && mRefreshListener != null && !canScroll(mContent, -1, ev.getX(), ev.getY())) {
            mState = PULL_DOWN;
        } else if (dy < 0 && mLoadMoreListener != null && !canScroll(mContent, 1, ev.getX(), ev.getY())) {
            mState = PULL_UP;
        } else {
            return false;
        }
        mDownY = ev.getY();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE) startPull(ev);
                if (mState == PULL_DOWN || mState == PULL_UP) {
                    float offset = (ev.getY() - mDownY) / 2;
                    setOffset(mState == PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_DOWN && mOffset >= mBarHeight) {
                    mState = REFRESHING;
                    animateTo(mBarHeight);
                    mRefreshListener.onRefresh(this);
                } else if (mState == PULL_UP && -mOffset >= mBarHeight) {
                    mState = LOADING;
                    animateTo(-mBarHeight);
                    mLoadMoreListener.onLoadMore(this);
                } else if (mState == PULL_DOWN || mState == PULL_UP) {
                    mState = IDLE;
                    animateTo(0);
                }
                return true;
        }
        return true;
    }

    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateTo(float target) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        if (mContent != null) mContent.setTranslationY(offset);
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mHeader.setTranslationY(offset - mBarHeight);
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        mFooter.setTranslationY(offset + mBarHeight);
        if (mState == REFRESHING) {
            mHeaderText.setText("正在刷新...");
        } else {
            mHeaderText.setText(offset >= mBarHeight ? "释放立即刷新" : "下拉可以刷新");
        }
        if (mState == LOADING) {
            mFooterText.setText("正在加载...");
        } else {
            mFooterText.setText(-offset >= mBarHeight ? "释放立即加载" : "上拉加载更多");
        }
    }
}
