/*
 * Rewrites the scheme, host and port of each outgoing request while keeping its path and query. A
 * "domin" header chooses the target and is stripped before sending: "host" picks Urls.HOST_SERVER,
 * "dynamical" the address saved by SharedHelper, and any other value Urls.UPLOAD_SERVER_XYT.
 * Without that header, the address saved for the current account is used, or
 * Urls.UPLOAD_SERVER_XYT when no account is saved.
 */
package com.alreto.school.teacherClient.net.okhttp3.interceptor;

import android.content.Context;
import android.util.Log;

import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {
    private Context context;

    public BaseUrlInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldUrl = request.url();
        Request.Builder builder = request.newBuilder();
        List<String> head = request.headers("domin");
        SharedHelper helper = new SharedHelper(context);
        if (null != head && head.size() > 0) {
            //有配置头
            builder.removeHeader("domin");
            HttpUrl url = null;
            // Each value overwrites url, so only the last header value decides; with the values
            // "host" then "dynamical", the dynamical address wins.
            for (int i = 0; i < head.size(); i++) {
                if (head.get(i).equals("host")) {
                    //匹配获得到新的配置信息
                    Log.e("Interceptor", "HOST-->host");
                    url = HttpUrl.parse(Urls.HOST_SERVER);
                } else if (head.get(i).equals("dynamical")) {
                    //获取动态配置域名头部
                    Log.e("Interceptor", "HOST-->dynamical\n" + helper.getDynamicalDomainInfo());
                    url = HttpUrl.parse(helper.getDynamicalDomainInfo());
                } else {
                    //使用默认地址
                    Log.e("Interceptor", "HOST-->special");
                    url = HttpUrl.parse(Urls.UPLOAD_SERVER_XYT);
                }
            }
            // Only scheme, host and port come from the target; HttpUrl.port() gives the scheme's
            // default, 443 for https, when the target names none.
            HttpUrl.Builder newBuilder = oldUrl.newBuilder()
                    .scheme(url.scheme())
                    .host(url.host())
                    .port(url.port());
            return chain.proceed(builder.url(newBuilder.build()).build());
        }
        //从本地获取用户账号，然后从本地存取的key值获取动态域名
        String account = helper.getAccount();
        String baseUrl = "";
        if (null != account && !account.equals("")) {
            LogUtils.e("Interceptor", "拦截器用户key存在-->" + "");
            //获取该用户的域名
            baseUrl = helper.getSthInfo(account);
        } else {
            LogUtils.e("Interceptor", "拦截器用户key不存在-->" + "");
            baseUrl = Urls.UPLOAD_SERVER_XYT;
        }
        LogUtils.e("Interceptor", "HOST-->" + baseUrl);
        // The stored string must be a full http or https URL, since HttpUrl.parse returns null
        // otherwise.
        HttpUrl hostUrl = HttpUrl.parse(baseUrl);
        HttpUrl.Builder newBuilder = oldUrl.newBuilder()
                .scheme(hostUrl.scheme())
                .host(hostUrl.host())
                .port(hostUrl.port());

        return chain.proceed(builder.url(newBuilder.build()).build());
    }
}
