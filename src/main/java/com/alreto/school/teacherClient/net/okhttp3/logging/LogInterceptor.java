/*
 * Logs each OkHttp request, how long the server took to answer, the response headers and the whole
 * response body at warn level. It then returns the caller a copy of the response whose body is
 * rebuilt from the bytes it read.
 */
package com.alreto.school.teacherClient.net.okhttp3.logging;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {

    private String TAG="okhttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.w(TAG, "request:" + request.toString());

       // The two nanoTime readings are divided by 1e6 to get milliseconds, e.g. a gap of 2,500,000
       // ns is logged as 2.5ms.
       long t1 = System.nanoTime();
        Response response = chain.proceed(chain.request());
        long t2 = System.nanoTime();
        Log.w(TAG, String.format(Locale.getDefault(),"Received response for %s in %.1fms%n%s",
                response.request().url(), (t2-t1) / 1e6d, response.headers()));

        MediaType mediaType = response.body().contentType();
        // Reading the body with bytes() consumes it, so a new body is built from the same bytes
        // and media type for the caller.
        byte[] bytes = response.body().bytes();
        // Falls back to UTF-8 when the response has no content type, or when its content type
        // names no charset.
        Charset charset = mediaType != null
                ? mediaType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
        String content = new String(bytes, charset);
        Log.w(TAG, "response body:" + content);
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, bytes))
                .build();
    }

}
