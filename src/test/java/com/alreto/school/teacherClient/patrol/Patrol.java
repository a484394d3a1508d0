package com.alreto.school.teacherClient.patrol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import android.widget.EditText;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The steps the patrol tests share: log in and open a home entry, find and tap what the user sees, pick photos. */
final class Patrol {

    private Patrol() {
    }

    /** the teacher with patrol tasks on the home tab, its modules and my tasks loaded */
    static MainActivity home() {
        return home("13800000001", "Teach@2024", "网格巡查");
    }

    /** an account's home tab, once it shows the text */
    static MainActivity home(String phone, String password, String shows) {
        MainActivity main = com.alreto.school.teacherClient.MainScreenTest.loggedIn(phone, password);
        StandIn.until(() -> screen(main).contains(shows));
        return main;
    }

    static String screen(Activity a) {
        return StandIn.texts(a.getWindow().getDecorView()).toString();
    }

    /** the visible text view showing exactly text, or null */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** taps the text (or the nearest of its parents that reacts to a tap), once the screen shows it */
    static void tap(Activity a, String text) {
        StandIn.until(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton) && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** taps the row of a list view that shows the text */
    static void tapRow(ListView list, String text) {
        StandIn.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), text) != null) return true;
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                int at = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), at, list.getItemIdAtPosition(at));
                return;
            }
        }
    }

    /** the activity that from started last, as next() builds it */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        StandIn.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return StandIn.next(from, type);
    }

    /** a picture file, as the camera or the gallery would leave it */
    static String picture(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name + ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** the picker that the screen started gives back the pictures chosen in it (in the selection list that it fills) */
    static void pick(Activity screen, java.util.List<ImageItem> selection, String... paths) {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        for (String p : paths) {
            ImageItem item = new ImageItem();
            item.setImagePath(p);
            selection.add(item);
        }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
    }

    /** the patrol records (巡查处理) opened from the home tab, their first page shown */
    /** the patrol record that the stand-in stored last */
    static com.google.gson.JsonObject lastSaved() {
        com.google.gson.JsonArray all = StandIn.SERVER.data.getAsJsonArray("patrols");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    static com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity records() {
        MainActivity main = home();
        tap(main, "巡查管理");
        com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity records =
                next(main, com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity.class);
        ListView list = records.findViewById(R.id.listview);
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return records;
    }

    /** a pull upwards over the list, at its end */
    static void pullUp(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        StandIn.until(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
        View swipe = (View) list.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 900, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 500, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
    }

    /** a pull downwards: the swipe layout's refresh */
    static void pullDown(androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe) throws Exception {
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
