// Stand-in for ImmersionBar 2.3.x (not served by any registry): only the members this app calls.
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Turns a fragment's lifecycle into the owner's lazy-load, visibility and status-bar calls. */
public class ImmersionProxy {

    private Fragment mFragment;
    private ImmersionOwner mOwner;
    private boolean mIsActivityCreated;
    private boolean mIsLazyBeforeView;
    private boolean mIsLazyAfterView;

    public ImmersionProxy(Fragment fragment) {
        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment must implement ImmersionOwner");
        }
        this.mFragment = fragment;
        this.mOwner = (ImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (mFragment == null) return;
        if (mFragment.getUserVisibleHint()) {
            lazyBeforeView();
            if (mIsActivityCreated) {
                showing();
                mOwner.onVisible();
            }
        } else if (mIsActivityCreated) {
            mOwner.onInvisible();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mFragment != null && mFragment.getUserVisibleHint()) lazyBeforeView();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mIsActivityCreated = true;
        if (mFragment != null && mFragment.getUserVisibleHint()) showing();
    }

    public void onResume() {
        if (mFragment != null && mFragment.getUserVisibleHint()) mOwner.onVisible();
    }

    public void onPause() {
        if (mFragment != null) mOwner.onInvisible();
    }

    public void onDestroy() {
        if (mFragment != null && mFragment.getActivity() != null && mOwner.immersionBarEnabled()) {
            // With this stub's ImmersionBar, destroy() does nothing, so this call has no effect.
            ImmersionBar.with(mFragment).destroy();
        }
        mFragment = null;
        mOwner = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mFragment != null && mFragment.getUserVisibleHint()) {
            if (mOwner.immersionBarEnabled()) mOwner.initImmersionBar();
            mOwner.onVisible();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (mFragment != null) mFragment.setUserVisibleHint(!hidden);
    }

    private void lazyBeforeView() {
        if (!mIsLazyBeforeView) {
            mIsLazyBeforeView = true;
            mOwner.onLazyBeforeView();
        }
    }

    private void showing() {
        if (mOwner.immersionBarEnabled()) mOwner.initImmersionBar();
        if (!mIsLazyAfterView) {
            mIsLazyAfterView = true;
            mOwner.onLazyAfterView();
        }
    }
}
