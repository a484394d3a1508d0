/*
 * Base fragment that wraps subclass content in a shared layout holding a banner container and a
 * content container, and runs a fixed startup sequence. onCreateView inflates this shell.
 * onActivityCreated then stores the activity as context, registers with the default EventBus, and
 * calls initView and then loadData, so subclasses can rely on views existing before data loading
 * begins. It also offers a lazily created spinner progress dialog, and unregisters from EventBus
 * in onDestroy.
 */
package com.alreto.school.teacherClient.ui.h_base.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";

    public FrameLayout mBannerContainer;
    public FrameLayout mContentContainer;

    public Context mContext;

    ProgressDialog mProgressDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set only here, so showProgressDialog and subclass code that uses it must run
        // after this callback.
        mContext = getActivity();
        // Registration comes before initView so events can be received while views are built; the
        // isRegistered check avoids EventBus's duplicate-registration error if this callback runs
        // again.
        onSubscribeRxBus();
        initView(getView());
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.h_fragment_base, container, false);
        mBannerContainer = (FrameLayout) contentView.findViewById(R.id.banner_container_base);
        mContentContainer = (FrameLayout) contentView.findViewById(R.id.content_container_base);
        return contentView;
    }

    protected void setContentView(int contentViewId) {
        // The view is inflated without a parent and inserted at index 0, so it is drawn beneath
        // any children already in the content container.
        View view = getActivity().getLayoutInflater().inflate(contentViewId, null, false);
        mContentContainer.addView(view, 0);
    }

    protected abstract void initView(View rootView);

    protected abstract void loadData();

    private void onSubscribeRxBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void showProgressDialog(String msg) {
        // The dialog is created once and reused; later calls only replace the message and show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxBusCall(EventBus_Event rxEvent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
    }
}
