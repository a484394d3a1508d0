package com.alreto.school.teacherClient.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.alreto.school.teacherClient.app.MyApplication;

/**
 * Toasts on the application context.
 */
public class ToastHelper {

    public static void showShortToast(String msg) {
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
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        ImageView image = new ImageView(context.getApplicationContext());
        image.setImageResource(imgRes);
        toast.setView(image);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
