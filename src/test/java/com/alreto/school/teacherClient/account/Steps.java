package com.alreto.school.teacherClient.account;

import android.app.Activity;
import android.widget.EditText;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The steps this area's tests share: typing, the stored items, settling, toasts. */
final class Steps {

    private Steps() {
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** the stored item of the server's list key whose field has the value, or null */
    static com.google.gson.JsonObject stored(String key, String field, String value) {
        for (com.google.gson.JsonElement e : StandIn.SERVER.data.getAsJsonArray(key)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * lets the answers still on their way reach the main thread, then gives the app a new default
     * EventBus: a main-thread event left queued when a test ends blocks that bus for the tests after
     */
    static void settle() {
        for (int i = 0; i < 60; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** waits for a toast with the text (other toasts, such as earned points, may come between), then forgets the toasts */
    static void toast(String text) {
        try {
            StandIn.until(() -> ShadowToast.showedToast(text));
            ShadowToast.reset();
        } catch (AssertionError e) {
            throw new AssertionError("expected the toast " + text + ", the latest is " + ShadowToast.getTextOfLatestToast());
        }
    }
}
