/*
 * RxJava observer base that turns a failed request into one user-facing message string and hands
 * it on. onError rethrows the error so the catch clauses pick the message by exception type. It
 * then passes the message first to the overridable onErrorResult, which shows a short toast by
 * default, and then to the optional BaseObserverListener. onComplete is forwarded to the same
 * listener. Subclasses supply onNext. onSubscribe only logs and does not keep the Disposable.
 */
package com.alreto.school.teacherClient.ui.h_base.observer;

import com.google.gson.JsonSyntaxException;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.ui.h_base.exception.SubmitException;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    static final String TAG = "BaseObserver";
    /**
     * Only NOT_FOUND, INTERNAL_SERVER_ERROR and GATEWAY_TIMEOUT get their own text in onError; any
     * other HTTP code, such as 502, falls to the default network-error text.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Optional listener; while it is null, errors and completion reach only the hook methods of
     * this class.
     */
    BaseObserverListener baseObserverListener;

    public BaseObserverListener getBaseObserverListener() {
        return baseObserverListener;
    }

    public void setBaseObserverListener(BaseObserverListener baseObserverListener) {
        this.baseObserverListener = baseObserverListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.d(TAG, "onSubscribe");
    }


    @Override
    public void onComplete() {
        LogUtils.d(TAG, "onCompleted");
        if (baseObserverListener != null) {
            baseObserverListener.onComplete();
        }
    }


    @Override
    public void onError(Throwable e) {
        LogUtils.d(TAG, "onError:" + e);
        String errorStr;
        try {
            throw e;
        } catch (HttpException httpException) {
            switch (httpException.code()) {
                case NOT_FOUND:
                    errorStr = "网络连接失败";
                    break;
                case INTERNAL_SERVER_ERROR:
                    errorStr = "服务器错误";
                    break;
                case GATEWAY_TIMEOUT:
                    errorStr = "连接超时，请重新尝试";
                    break;
                default:
                    errorStr = "网络错误，请重新尝试";
            }
        } catch (ConnectException e1) {
            e1.printStackTrace();
            errorStr = "网络连接失败，请重新尝试";
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
            errorStr = "应用解析数据错误，请重启app";
        } catch (SubmitException e1) {
            e1.printStackTrace();
            errorStr = "提交数据失败，请重新提交";
        } catch (NullPointerException e1) {
            e1.printStackTrace();
            errorStr = "暂无数据";
        } catch (Throwable e1) {
            e1.printStackTrace();
            errorStr = "获取数据失败，请检查网络连接";
        }
        // The hook runs before the listener, so a subclass that overrides onErrorResult changes
        // the toast without stopping the listener callback.
        onErrorResult(errorStr);
        LogUtils.d(TAG, "onErrorResult:" + errorStr);
        if (baseObserverListener != null)
            baseObserverListener.onErrorResult(errorStr);
    }


    /**
     * Uses the application context, so the toast can show even when no activity is at hand.
     */
    protected void onErrorResult(String errorStr) {
        ToastHelper.showShortToast(MyApplication.getInstance().getApplicationContext(), errorStr);
    }


    public interface BaseObserverListener {
        void onErrorResult(String errorStr);

        void onComplete();
    }


}
