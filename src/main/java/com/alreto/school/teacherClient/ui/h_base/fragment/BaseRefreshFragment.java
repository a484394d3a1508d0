/*
 * Places subclass content inside a SwipeRefreshLayout and runs a load cycle that either subscribes
 * to a server Observable or fills views locally. loadData, called at startup by the base fragment,
 * triggers loadDataInfo when isFirstLoad allows it; swipe gestures trigger it too. For server
 * loads the subclass supplies the Observable and the BaseObserver. This class attaches a listener
 * that stops the spinner on completion and reports errors, lets subclasses add their own listener,
 * then subscribes.
 */
package com.alreto.school.teacherClient.ui.h_base.fragment;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observable;

import java.util.Objects;

public abstract class BaseRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "BaseRefreshFragment";
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 初始化view
     */
    @Override
    protected void initView(View view) {
        // setContentView adds the refresh layout to the content container first, so the
        // SwipeRefreshLayout can be found on the root view below.
        setContentView(R.layout.h_activity_base_refresh);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this);
        // 24dp is converted to pixels for the current screen density and used as the spinner's end
        // offset.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        View contentView = onCreateContentView();
        swipeRefreshLayout.addView(contentView);

    }

    public abstract View onCreateContentView();

    public abstract void loadDataErrorResultByServer(String errorStr);

    public abstract void loadDataToViewNoServer();

    public abstract boolean isByServer();

    @Override
    protected void loadData() {
        if (this.isFirstLoad()) {
            loadDataInfo();
        }
    }

    public boolean isFirstLoad() {
        return true;
    }

    public void loadDataInfo() {
        setRefreshing(true);
        if (isByServer()) {
            loadDataByServer();
        } else {
            loadDataToViewNoServer();
            // Local loads finish synchronously, so the spinner is stopped right after.
            setRefreshing(false);
        }
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    private void loadDataByServer() {
        LogUtils.d("BaseRefreshFragment","loadDataByServer()");

        Observable observable = onInfoSubscribe();
        BaseObserver observer = onInfoObserve();

        // Each null check throws NullPointerException with the given message before anything is
        // subscribed.
        Objects.requireNonNull(observer, "observer is null");
        observer.setBaseObserverListener(new BaseObserver.BaseObserverListener() {

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onErrorResult(String errorStr) {

                if (isShowDefaultErrorMsg()) {
                    ToastHelper.showShortToast(errorStr);
                }
                // Subclasses decide what an error means for their views, after the optional toast.
                loadDataErrorResultByServer(errorStr);
            }
        });
        Objects.requireNonNull(observable, "observable is null");
        // Subclass listeners are attached before subscribe so no emission can arrive before they
        // are in place.
        onSetObserverListener(observer);
        observable.subscribe(observer);
    }

    public void onSetObserverListener(BaseObserver observer) {
    }

    public abstract BaseObserver onInfoObserve();

    public abstract Observable onInfoSubscribe();

    public boolean isShowDefaultErrorMsg() {
        return true;
    }

    @Override
    public void onRefresh() {
        loadDataInfo();
    }
}
