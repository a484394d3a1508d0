package com.calnovo.baselibrary.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionOwner;

/**
 * Base fragment with lazy loading. A fragment counts as visible while it is resumed, not hidden
 * and (inside a FragmentPagerAdapter) the pager's current page. The first time it becomes visible
 * with its view in place, onLazyAfterView runs; onVisible/onInvisible follow every change.
 * Subclasses that are ImmersionOwners get these calls from their ImmersionProxy instead, so they
 * are not made here a second time.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    /** visibility last reported through onVisible/onInvisible */
    private boolean mVisible;
    private boolean mLazyBeforeViewDone;
    private boolean mLazyAfterViewDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this instanceof ImmersionOwner) {
            return;
        }
        // A pager may make a page current before its view exists.
        if (isVisibleToUser && getView() == null && !mLazyBeforeViewDone) {
            mLazyBeforeViewDone = true;
            onLazyBeforeView();
        }
        if (isResumed()) {
            dispatchVisible(isShownToUser());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(isShownToUser());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(isShownToUser());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a view built again later must load its data again
        mVisible = false;
        mLazyBeforeViewDone = false;
        mLazyAfterViewDone = false;
    }

    private boolean isShownToUser() {
        return isResumed() && !isHidden() && getUserVisibleHint() && getView() != null;
    }

    private void dispatchVisible(boolean visible) {
        if (this instanceof ImmersionOwner || visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mLazyAfterViewDone) {
                mLazyAfterViewDone = true;
                onLazyAfterView();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** Runs once when the fragment is made the visible page before its view is created. */
    public void onLazyBeforeView() {
    }

    /** Runs once, the first time the fragment is visible with its view created. */
    public void onLazyAfterView() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }
}
