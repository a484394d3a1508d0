/*
 * Shows short, long and picture toasts. Every toast is built on the application context, so none
 * of them keeps the calling activity alive.
 */
package com.alreto.school.teacherClient.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alreto.school.teacherClient.app.MyApplication;

/**
 * Toasts on the application context.
 */
public class ToastHelper {

    public static void showShortToast(String msg) {
        // Takes the context from MyApplication.getInstance(), for callers that have none at hand.
        showShortToast(MyApplication.getInstance(), msg);
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /** A toast that shows a picture (and the text, if any) in the middle of the screen. */
    public static void showImgToast(Context context, String msg, int imgRes) {
        // makeText only gives a toast with the right duration here; setView below replaces its
        // standard view with the custom layout.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        ImageView image = new ImageView(context.getApplicationContext());
        image.setImageResource(imgRes);
        TextView text = new TextView(context.getApplicationContext());
        text.setText(msg);
        LinearLayout layout = new LinearLayout(context.getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(image);
        // The text view is added only for a non-empty message, so null or "" gives a toast with
        // just the image.
        if (msg != null && msg.length() > 0) layout.addView(text);
        toast.setView(layout);
        // CENTER with zero offsets shows the toast in the middle of the screen instead of the
        // default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
