/*
 * Runs the app's launcher activity once and saves an image of what it shows. Reading
 * StandIn.SERVER first starts the StandIn server, and then SplashActivity is built and set up. The
 * test takes the showing dialog's window if there is one, or else the activity's own window. It
 * prints that window's visible texts and draws the window into target/start.png.
 */
package com.alreto.school.teacherClient;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alreto.school.teacherClient.ui.open.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command: the stand-in server up, the launcher activity started, run to the
 * first screen that waits for the user; prints that screen and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // This is the first use of StandIn. Its static initializer starts the server and sets the
        // "school.server" system property, so both are in place before SplashActivity is built on
        // the next line.
        System.out.println("stand-in server at " + StandIn.SERVER.url());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.until(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog covers the activity, so its window is the one captured. A dialog that
        // exists but is dismissed is passed over.
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName() + (dialog != null && dialog.isShowing() ? " (dialog shown)" : ""));
        System.out.println("texts: " + StandIn.texts(view));
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}
