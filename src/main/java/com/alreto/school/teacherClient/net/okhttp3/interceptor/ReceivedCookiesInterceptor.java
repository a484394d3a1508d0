/*
 * Updates the cookies kept in the preferences from each reply's Set-Cookie headers. It parses the
 * stored string into a name-to-value map, lays the new pairs over it, and writes the map back as
 * one string in the format AddCookiesInterceptor sends.
 */
package com.alreto.school.teacherClient.net.okhttp3.interceptor;

import android.text.TextUtils;

import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Keeps the cookies a reply sets (only name=value, attributes dropped) in the preferences, merged
 * by name with the ones kept before, for AddCookiesInterceptor.
 */
public class ReceivedCookiesInterceptor extends BaseInterceptor {
    /**
     * This key is package-private so that AddCookiesInterceptor reads the same entry this class
     * writes.
     */
    static final String KEY_COOKIE = "cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        // A reply without Set-Cookie leaves the stored cookies untouched.
        if (setCookies.isEmpty()) {
            return response;
        }
        SharedHelper helper = new SharedHelper(MyApplication.getInstance());
        // A LinkedHashMap keeps first-seen order. Putting an existing name replaces its value in
        // place, so new values override stored ones by name.
        Map<String, String> cookies = new LinkedHashMap<>();
        String stored = helper.getString(KEY_COOKIE, "");
        if (!TextUtils.isEmpty(stored)) {
            // The "; " separator matches the one used when the map is joined back below.
            for (String pair : stored.split("; ")) {
                put(cookies, pair);
            }
        }
        for (String setCookie : setCookies) {
            // Only the part before the first ';' is kept. For example, "sid=abc; Path=/; HttpOnly"
            // becomes "sid=abc".
            int end = setCookie.indexOf(';');
            put(cookies, end < 0 ? setCookie : setCookie.substring(0, end));
        }
        StringBuilder value = new StringBuilder();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            if (value.length() > 0) {
                value.append("; ");
            }
            value.append(cookie.getKey()).append('=').append(cookie.getValue());
        }
        helper.putString(KEY_COOKIE, value.toString());
        return response;
    }

    private static void put(Map<String, String> cookies, String pair) {
        int eq = pair.indexOf('=');
        // eq > 0 skips text without '=' and pairs with an empty name such as "=x".
        if (eq > 0) {
            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }
}
