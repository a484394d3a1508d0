package com.alreto.school.teacherClient.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of this area share: logging in to the main screen, finding and tapping what the user sees. */
final class Web {

    private Web() {
    }

    static MainActivity teacher() {
        return MainScreenTest.loggedIn("13800000001", "Teach@2024");
    }

    static String screen(Activity a) {
        return StandIn.texts(a.getWindow().getDecorView()).toString();
    }

    static View inTab(MainActivity main, int tab, int id) {
        return main.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    /** the shown text view with exactly this text, or null */
    static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** taps the nearest clickable view around the given text, as a finger on it would */
    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View v = text(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** the page the web view asked for, as the stand-in serves it */
    static String fetch(String url) throws java.io.IOException {
        try (InputStream in = new URL(java.net.URI.create(url).toASCIIString()).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    static String loadedUrl(Activity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
