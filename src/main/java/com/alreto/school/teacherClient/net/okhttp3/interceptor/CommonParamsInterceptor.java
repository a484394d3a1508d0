/*
 * Appends an appExt query parameter to every request: a JSON object holding the stored teacher and
 * unit ids, plus an app string made of platform, OS release, device model and app version name.
 * addQueryParameter percent-encodes the value.
 */
package com.alreto.school.teacherClient.net.okhttp3.interceptor;

import android.content.Context;
import android.os.Build;

import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CommonParamsInterceptor extends BaseInterceptor {

    private Context context;

    public CommonParamsInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        //这种方式就是通过url把参数带上
        Request request = chain.request();

        // 老的url
        HttpUrl url = request.url();

        // 添加新的参数
        HttpUrl modifiedUrl = addCommonParams(url.newBuilder());
        // 新的请求
        Request newRequest = request.newBuilder()
                .url(modifiedUrl)
                .build();
        return chain.proceed(newRequest);
    }


    private HttpUrl addCommonParams(HttpUrl.Builder newurl) {

        SharedHelper sp = new SharedHelper(context);
        // Produces four comma-separated fields followed by a trailing comma.
        String app = "android,"+Build.VERSION.RELEASE+","
                +Build.MODEL+","
                +AppTools.getAppVersionName(context)+",";
        JSONObject o = new JSONObject();
        try {
            o.put("teacherid", sp.getUserId());
            o.put("unitid", sp.getUnitId());
            o.put("app", app);
        } catch (Exception e) {
            // A failing put is only logged, and the fields set so far are still sent.
            e.printStackTrace();
        }
        // Deletes every square bracket anywhere in the JSON text, including inside values, so a
        // value "[a]" is sent as "a".
        String appExt = o.toString().replace("[", "");
        String appExt1 = appExt.replace("]", "");

        return newurl
                .addQueryParameter("appExt",appExt1)
                .build();
    }


}
