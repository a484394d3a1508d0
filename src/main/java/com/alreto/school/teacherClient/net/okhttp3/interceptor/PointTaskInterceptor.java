/*
 * Lets each request complete, then reads the reply to decide whether UserPointTaskController
 * should check point rules for a dialog tied to the request path. Only replies whose JSON parses
 * to a DataResult with result true are considered, and the listNewUserPointTask and
 * listUserPointTask paths pass through untouched. Roles come from the login reply on the
 * checkLogin path and from the stored user otherwise; any role other than "2", "6" or "13"
 * triggers the check. Errors while reading are logged, and the response is still returned.
 */
package com.alreto.school.teacherClient.net.okhttp3.interceptor;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.control.UserPointTaskController;
import com.alreto.school.teacherClient.ui.h_base.bean.DataResult;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * <SUMMARY>
 * 用户行为拦截器
 * </SUMMARY>
 */

public class PointTaskInterceptor extends BaseInterceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Activity activity;

    public PointTaskInterceptor(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // This is the path only, without the query; matching below is by substring, so any path
        // containing these fragments is treated the same.
        String url = request.url().url().getPath();
        if (url.contains("android/shopping/listNewUserPointTask") ||
                url.contains("android/shopping/listUserPointTask")) {
            return response;
        }

        try {
            ResponseBody responseBody = response.body();

            // OkHttp reports -1 for an unknown length, so the != 0 test below skips only bodies
            // known to be empty, and chunked replies are still read.
            long contentLength = responseBody.contentLength();
            if (HttpHeaders.hasBody(response)) {

                BufferedSource source = responseBody.source();
                // Loads the whole body into the source's buffer; the read below works on a clone,
                // which leaves that buffer intact, so the caller still receives the full body.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    // Uses the declared charset, falling back to UTF-8 when the content type names
                    // none.
                    charset = contentType.charset(UTF8);
                }

                if (contentLength != 0) {
                    String body = buffer.clone().readString(charset);
                    Gson gson = new Gson();
                    // A non-JSON body makes Gson throw, which the catch below logs; a null entity
                    // or a false result ends inspection.
                    DataResult entity = gson.fromJson(body, DataResult.class);
                    if (entity != null && entity.result) {
                        if (url.contains("android/login/checkLogin")) {
                            //登录接口
                            UserBean userBean = gson.fromJson(body, UserBean.class);
                            List<UserBean.UserRole> roles = userBean.getUserRole();
                            if (roles != null) {

                                // 存在除2、6、13以外的身份时才弹框
                                boolean showDialog = false;
                                // Stops at the first qualifying role: roles "2","6" give no check,
                                // while "2","5" trigger it at the second entry.
                                for (int i = 0; i < roles.size(); i++) {
                                    String currRole = roles.get(i).getRoles();
                                    if (!TextUtils.isEmpty(currRole) && !"2".equals(currRole)
                                            && !"6".equals(currRole)
                                            && !"13".equals(currRole)) {
                                        showDialog = true;
                                        break;
                                    }
                                }

                                if (showDialog) {
                                    UserPointTaskController.getInstance().checkPointRuleForDialog(activity, url);
                                }
                            }

                        } else {
                            //非登录接口 取的是当前身份，身份已经在登录时存入本地
                            SharedHelper sharedHelper = new SharedHelper(activity);
                            // Stored roles are comma-separated: "2,13" gives no check, "13,7"
                            // does, and empty pieces from ",," are skipped; a null roles string
                            // throws here and is caught below.
                            String roles = sharedHelper.getUser().getRoles();
                            String[] rolesArray = roles.split(",");

                            boolean showDialog = false;
                            for (String role : rolesArray) {
                                if (!TextUtils.isEmpty(role) && !"2".equals(role)
                                        && !"6".equals(role)
                                        && !"13".equals(role)) {
                                    showDialog = true;
                                    break;
                                }
                            }

                            if (showDialog) {
                                UserPointTaskController.getInstance().checkPointRuleForDialog(activity, url);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("PointTaskInterceptor", "<-- HTTP FAILED: " + e);
            e.printStackTrace();
        }
        // The same response object is returned on every path, whether or not it was inspected.
        return response;
    }


}
