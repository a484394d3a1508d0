/*
 * Builds Retrofit services whose OkHttp clients rewrite the target host, append common query
 * parameters, inspect replies for point-task prompts and carry tokens and cookies. Each
 * getRetrofit call builds a new Gson converter, client and Retrofit instance and stores the
 * Retrofit in the static mRetrofit. Every new client is derived from one lazily created shared
 * client, so all of them share its disk cache, connection pool and dispatcher.
 * serverApiTransformer sets the threads of the observables these services return.
 */
package com.alreto.school.teacherClient.net.okhttp3.base;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.net.okhttp3.interceptor.AddCookiesInterceptor;
import com.alreto.school.teacherClient.net.okhttp3.interceptor.BaseUrlInterceptor;
import com.alreto.school.teacherClient.net.okhttp3.interceptor.CommonParamsInterceptor;
import com.alreto.school.teacherClient.net.okhttp3.interceptor.PointTaskInterceptor;
import com.alreto.school.teacherClient.net.okhttp3.interceptor.ReceivedCookiesInterceptor;
import com.alreto.school.teacherClient.net.okhttp3.interceptor.TokenInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import com.alreto.school.teacherClient.net.okhttp3.logging.LogInterceptor;
import com.alreto.school.teacherClient.utils.LogUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApi {
    public static final String TAG = "BaseApi";

    /**
     * Timeouts are in seconds and applied in getClient: a read may wait up to 100 s, a write or
     * connect up to 60 s.
     */
    public static final int READ_TIMEOUT = 100;
    public static final int WRITE_TIMEOUT = 60;
    public static final int CONNECT_TIMEOUT = 60;

    /**
     * Holds the Retrofit from the most recent createRetrofit call, and each call replaces it, so
     * callers should keep the instance they got back.
     */
    static Retrofit mRetrofit;

    /**
     * One client per process, so every request client shares its cache, connection pool and
     * dispatcher.
     */
    private static OkHttpClient sSharedClient;

    /**
     * Synchronized so that concurrent first calls still create only one client; the disk cache
     * sits in an http folder under the app cache directory, capped at 1024 * 1024 * 10 =
     * 10,485,760 bytes.
     */
    private static synchronized OkHttpClient sharedClient() {
        if (sSharedClient == null) {
            String dir = MyApplication.getInstance().getCacheDir() + "/http";
            sSharedClient = new OkHttpClient.Builder()
                    .cache(new Cache(new File(dir), 1024 * 1024 * 10))
                    .build();
        }
        return sSharedClient;
    }

    //每次请求重置
    protected static Retrofit getRetrofit(String url, Activity activity) {
        createRetrofit(url, activity);
        return mRetrofit;
    }

    //每次请求重置
    protected static Retrofit createRetrofit(String url, Activity activity) {
        Gson jsonSerializer = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        // Retrofit needs a base URL ending in a slash; BaseUrlInterceptor later replaces its
        // scheme, host and port, so this value mainly sets the path prefix of relative endpoints.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(jsonSerializer))
                .client(getClient(activity))

                .build();
        return mRetrofit;
    }

    /**
     * @return OkHttpClient
     */
    public static OkHttpClient getClient(Activity activity) {
        // BODY level logs headers and full bodies, but this interceptor is only added in debug
        // builds below.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient shared = sharedClient();
        Cache cache = shared.cache();
        Interceptor baseUrlInterceptor = new BaseUrlInterceptor(activity);
        Interceptor commonParamsInterceptor = new CommonParamsInterceptor(activity);
        Interceptor pointTaskInterceptor = new PointTaskInterceptor(activity);
        Interceptor tokenInterceptor = new TokenInterceptor();
        // Interceptors run in the order added, so the host is rewritten and appExt appended before
        // the token and cookie steps, and the debug loggers, added last, see the final request.
        OkHttpClient.Builder httpClient = shared.newBuilder()
                .cache(cache)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(baseUrlInterceptor)
                .addInterceptor(commonParamsInterceptor)
                .addInterceptor(pointTaskInterceptor)
                .addInterceptor(tokenInterceptor)
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new ReceivedCookiesInterceptor())
                .retryOnConnectionFailure(true)
        ;
        if (MyApplication.APP_DEBUG) {
            httpClient.addInterceptor(loggingInterceptor)
                    .addInterceptor(new LogInterceptor())
            ;
        }
        return httpClient.build();
    }

    public static ObservableTransformer serverApiTransformer() {
        // Subscribes on the IO scheduler and delivers on the main thread; doOnError only logs, and
        // the error still reaches the subscriber.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwabe -> {
                    LogUtils.i(TAG, "doOnError>>>" + throwabe.toString());
                });

    }
}
