/*
 * Base RxJava observer that turns any stream error into a short message for the user and shows it
 * as a toast through onErrorResult; subclasses supply onNext. onError rethrows the throwable
 * inside a try so the catch clauses can choose the text by type: an HTTP error by its status code,
 * a ConnectException, a NullPointerException, or any other throwable. Subclasses may override
 * onErrorResult to handle the chosen message themselves instead of showing the toast.
 */
package com.alreto.school.teacherClient.net.okhttp3.subscriber;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

public abstract class BaseSubscriber<T> implements Observer<T> {
    static final String TAG = "BaseSubscriber";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.d(TAG, "onError:" + e);
        String message = "";
        try {
            throw e;
        } catch (HttpException httpException) {
            // Only 403, 404, 504 and 500 get their own text; every other code falls to the
            // default, e.g. a 401 or a 502 shows the generic network error message.
            switch (httpException.code()) {
                case FORBIDDEN:
                    message = "文件太大，请分批上传";
                    break;
                case NOT_FOUND:
                    message = "网络连接失败";
                    break;
                case GATEWAY_TIMEOUT:
                    message = "连接超时，请重新尝试";
                    break;
                case INTERNAL_SERVER_ERROR:
                    message = "服务器错误";
                    break;
                default:
                    message = "网络错误，请重新尝试";
                    break;
            }
        } catch (ConnectException t) {
            t.printStackTrace();
            message = "网络连接失败，请重新尝试";
        } catch (NullPointerException t) {
            t.printStackTrace();
            message = "暂无数据";
        } catch (Throwable t) {
            t.printStackTrace();
            message = "获取数据失败，请检查网络连接";
        }
        onErrorResult(message);
    }

    /**
     * 网络错误信息
     */
    protected void onErrorResult(String error) {
        ToastHelper.showShortToast(MyApplication.getInstance(), error);
    }

    /**
     * http错误码
     * 200 对的请求
     * 201 对象已经创建
     * 202 已经受理
     * 204 良好的请求但是没有要返回的资源
     * 400 错误的请求
     * 401 未被授权
     * 403 被服务器拒绝 (常用于api)
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
}
