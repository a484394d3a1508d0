package com.alreto.school.teacherClient.net.okhttp3.interceptor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.Response;

/**
 * Watches every reply for a lost login: an envelope whose "isLogin" flag is present and false
 * (the token is expired, or the account was removed on the web side). It then posts event 56 with
 * the server's "msg", which MainActivity shows before logging out. The response itself is passed
 * on untouched; the body is only peeked.
 */
public class TokenInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) {
            return response;
        }
        try {
            JsonElement json = JsonParser.parseReader(new InputStreamReader(response.body().source().peek().inputStream(), StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                JsonObject envelope = json.getAsJsonObject();
                JsonElement isLogin = envelope.get("isLogin");
                if (isLogin != null && isLogin.isJsonPrimitive() && !isLogin.getAsBoolean()) {
                    JsonElement msg = envelope.get("msg");
                    String text = msg != null && msg.isJsonPrimitive() ? msg.getAsString() : null;
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REQUEST_ACCOUNT_DELETE_BY_WEBSITE, text));
                }
            }
        } catch (Exception e) {
            // not a JSON envelope (file, page): nothing to check
        }
        return response;
    }
}
