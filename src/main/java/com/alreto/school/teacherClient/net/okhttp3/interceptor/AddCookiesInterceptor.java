/*
 * Adds the cookie string saved by the receiving interceptor as a Cookie header on each outgoing
 * request, reading it from the preferences on every call.
 */
package com.alreto.school.teacherClient.net.okhttp3.interceptor;

import android.text.TextUtils;

import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies kept by ReceivedCookiesInterceptor ("name=value; name2=value2") with every
 * request.
 */
public class AddCookiesInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String cookies = new SharedHelper(MyApplication.getInstance())
                .getString(ReceivedCookiesInterceptor.KEY_COOKIE, "");
        Request request = chain.request();
        // When nothing is stored yet, the request goes out unchanged.
        if (TextUtils.isEmpty(cookies)) {
            return chain.proceed(request);
        }
        // header() replaces any Cookie header already set on the request rather than adding a
        // second one.
        return chain.proceed(request.newBuilder().header("Cookie", cookies).build());
    }
}
