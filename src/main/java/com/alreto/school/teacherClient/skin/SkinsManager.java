/*
 * Keeps the app's skin as JSON in the preferences and applies its theme colour to the status bar.
 * checkSkin fetches the current skin from the server, stores it only on a successful result with
 * data, and immediately applies it through loadCurrentSkin. loadCurrentSkin can also be called
 * alone to reapply the stored skin.
 */
package com.alreto.school.teacherClient.skin;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.h_base.bean.DataResult;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.google.gson.Gson;

/**
 * The app's skin: checkSkin asks the server for the current one and keeps it; loadCurrentSkin
 * applies the kept one to a screen.
 */
public class SkinsManager {

    private static final String KEY = "currentSkin";
    /**
     * An eagerly created singleton. It holds no fields, so all state lives in the preferences.
     */
    private static final SkinsManager INSTANCE = new SkinsManager();

    public static SkinsManager getInstance() {
        return INSTANCE;
    }

    public void loadCurrentSkin(Activity activity) {
        // The skin is reparsed from the preferences on each call rather than cached here.
        SkinBean skin = new Gson().fromJson(new SharedHelper(activity).getString(KEY, ""), SkinBean.class);
        // Nothing is applied when there is no parsed skin or it has no colour, so the status bar
        // keeps its current colour.
        if (skin != null && !TextUtils.isEmpty(skin.getThemeColor())) {
            activity.getWindow().setStatusBarColor(Color.parseColor(skin.getThemeColor()));
        }
    }

    public void checkSkin(Activity activity) {
        ServerApi.checkSkin(activity).subscribe(new BaseSubscriber<DataResult<SkinBean>>() {
            @Override
            public void onNext(DataResult<SkinBean> value) {
                // A false result or missing data leaves the stored skin as it was.
                if (value.result && value.data != null) {
                    new SharedHelper(activity).putString(KEY, new Gson().toJson(value.data));
                    loadCurrentSkin(activity);
                }
            }

            @Override
            protected void onErrorResult(String error) {
            }
        });
    }
}
