/*
 * Puts the subclass's content view inside a SwipeRefreshLayout and runs loads that either read
 * local data synchronously or subscribe an RxJava observer to a server Observable. loadDataInfo
 * turns the spinner on. The local path turns it off right away; the server path turns it off when
 * the observer reports an error or completion. Subclasses supply the Observable, the observer and
 * the handlers for local data and server errors.
 */
package com.alreto.school.teacherClient.ui.h_base.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observable;

import java.util.Objects;

public abstract class BaseRefreshActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "BasePageListActivity";

    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void initView() {
        swipeRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.basecolor));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner's end offset is 24 dp, converted to pixels for the current screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        View contentView = onCreateContentView();
        // The content view is added as the refresh layout's child, which is what lets a pull on it
        // trigger onRefresh.
        swipeRefreshLayout.addView(contentView);
    }

    @Override
    protected void loadData() {
        // Loads once at startup unless a subclass returns false from isFirstLoad.
        if(isFirstLoad()){
            loadDataInfo();
        }
    }

    public boolean isFirstLoad(){
        return true;
    }

    public void loadDataInfo() {
        setRefreshing(true);
        if(isByServer()){//服务器
            loadDataByServer();
        }else{//本地数据
            loadDataToViewNoServer();
            setRefreshing(false);
        }
    }

    public abstract boolean isByServer();

    public abstract void loadDataToViewNoServer();

    public void setRefreshing(boolean isRefreshing){
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    private void loadDataByServer() {
        LogUtils.d(TAG, "loadDataByServer()");
        Observable observable = onInfoSubscribe();
        BaseObserver baseObserver = onInfoObserve();
        // Both providers must return non-null values; otherwise requireNonNull throws
        // NullPointerException with the given message.
        baseObserver = Objects.requireNonNull(baseObserver, "observer is null");
        baseObserver.setBaseObserverListener(new BaseObserver.BaseObserverListener() {
            @Override
            public void onErrorResult(String errorStr) {
                // On error the spinner stops and the message is toasted unless
                // isShowDefaultErrorMsg is overridden to false. The subclass error handler runs
                // last.
                setRefreshing(false);
                if(isShowDefaultErrorMsg()){
                    ToastHelper.showShortToast(mContext, errorStr);
                }
                loadDataErrorResultByServer(errorStr);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });

        observable = Objects.requireNonNull(observable, "observable is null");
        // Subclasses attach their result listeners here, after the error and completion listener
        // and before subscribe. That way every callback is in place before the Observable can
        // emit.
        onSetObserverListener(baseObserver);
        observable.subscribe(baseObserver);
    }

    public boolean isShowDefaultErrorMsg() {
        return true;
    }

    public void onSetObserverListener(BaseObserver baseObserver) {

    }

    public abstract void loadDataErrorResultByServer(String errorStr);

    public abstract BaseObserver onInfoObserve();

    public abstract Observable onInfoSubscribe();

    public abstract View onCreateContentView();

    @Override
    public void onRefresh() {
        loadDataInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh layout comes from this layout, so initView can only find
        // swipe_refresh_layout once this content view is set.
        setContentView(R.layout.h_activity_base_refresh);
    }
}
