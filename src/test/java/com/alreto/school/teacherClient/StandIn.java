package com.alreto.school.teacherClient;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The stand-in server for this test JVM, and the waits the tests share. */
public final class StandIn {

    public static final StandInServer SERVER;

    static {
        try {
            SERVER = new StandInServer(System.getProperty("standin.data", "stubs/server-data.json"));
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("school.server", SERVER.url());
    }

    private StandIn() {
    }

    /** the server back to its data file's state, for a test that starts afresh */
    public static void fresh() {
        try {
            SERVER.reset();
            // a new event bus: the screens of earlier tests stay subscribed to the old one, and its main-thread
            // poster may wait for a message that the main looper dropped when the last test ended
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // butterknife's click debounce is one static flag, re-armed by a message that a test may leave unrun
            org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        } catch (java.io.IOException | ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** no password reached the server in a request's address, where access logs keep it */
    public static void noPasswordInAddresses() {
        for (String address : SERVER.requested) {
            if (address.matches("(?i).*(password|pwd)[0-9]*=.*")) throw new AssertionError(address);
        }
    }

    /** runs the main looper (and its delayed tasks) until the condition holds, at most 60 s */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** waits out AppTools.isFastClick, which drops a second tap within a second */
    public static void afterFastClick() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** the activity the given one started last, created and resumed */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        android.content.Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // the screen is drawn before its first answers arrive, as on a device
        SERVER.hold();
        T activity;
        try {
            activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        } finally {
            SERVER.release();
        }
        return activity;
    }

    /** the showing dialog whose texts include the given one, or null */
    public static android.app.Dialog dialogWith(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).toString().contains(text)) return d;
        }
        return null;
    }

    /** the texts that the view shows, depth first */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
