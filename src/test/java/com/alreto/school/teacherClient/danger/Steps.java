package com.alreto.school.teacherClient.danger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The steps the danger tests share: log in, open a home button, pick photos, confirm dialogs. */
final class Steps {

    private Steps() {
    }

    /** clicks a button of the home tab and opens the screen it starts */
    static <T extends Activity> T fromHome(MainActivity main, int button, Class<T> type) {
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        StandIn.until(() -> home.findViewById(button) != null);
        StandIn.afterFastClick();
        home.findViewById(button).performClick();
        return StandIn.next(main, type);
    }

    /** clicks the view that shows the text (depth first), or the row around it that takes the click */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v != root && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** confirms the showing dialog that offers the text */
    static void confirm(String text) {
        StandIn.until(() -> StandIn.dialogWith(text) != null);
        Dialog d = StandIn.dialogWith(text);
        click(d.getWindow().getDecorView(), text);
        StandIn.until(() -> !d.isShowing());
    }

    /** picks photos as the picker does (fills its selection and answers the request) */
    static void pickPhotos(Activity form, int count) throws Exception {
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        for (int i = 0; i < count; i++) {
            File f = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.setImagePath(f.getAbsolutePath());
            AlbumHelper.tempSelectBitmap.add(item);
        }
        shadowOf(form).receiveResult(request, 1, null);
    }

    /**
     * lets the calls still on their way finish and their answers reach the main thread, so that nothing of this
     * test is left queued (a main-thread EventBus delivery dropped at the test's end would hold back the next test's)
     */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        StandIn.until(() -> System.currentTimeMillis() > end);
        // the screens of this test stay alive (nothing destroys them): they leave the bus, as onDestroy would have them
        for (Activity a : opened) if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(a)) org.greenrobot.eventbus.EventBus.getDefault().unregister(a);
        opened.clear();
    }

    private static final java.util.List<Activity> opened = new java.util.ArrayList<>();

    /** notes each screen the test opens, for settle() */
    static void track() {
        org.robolectric.RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) { opened.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** the texts the activity shows */
    static String screen(Activity a) {
        return StandIn.texts(a.getWindow().getDecorView()).toString();
    }
}
