package com.alreto.school.teacherClient.classspace;

import android.view.View;
import android.widget.EditText;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The way into this area's tests: log in and open a tab of the main screen. */
final class Teacher {

    private Teacher() {
    }

    /**
     * a fresh start of the app in this test JVM: no screens of earlier tests
     * still listening on the event bus, and the device storage where the app's fixed file folder (Urls.FilePath,
     * set once per JVM) lies
     */
    static void afresh() {
        try {
            for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber"}) {
                java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField(name);
                f.setAccessible(true);
                ((java.util.Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        java.io.File storage = new java.io.File(com.alreto.school.teacherClient.net.Urls.FilePath).getParentFile();
        storage.mkdirs();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
    }

    /** the teacher with two classes, on tab 1 (home-school, button homeschoolll) or 2 (class space, lotll) */
    static MainActivity onTab(int tab) {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        main.findViewById(tab == 1 ? R.id.homeschoolll : R.id.lotll).performClick();
        return main;
    }

    static View inTab(MainActivity main, int tab, int id) {
        return main.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    /** the row of a list that shows the given text, or null */
    static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** the stored post of the stand-in with the given content, or null */
    static com.google.gson.JsonObject post(String content) {
        for (com.google.gson.JsonElement e : StandIn.SERVER.data.getAsJsonArray("classSpace")) {
            if (e.getAsJsonObject().get("content").getAsString().equals(content)) return e.getAsJsonObject();
        }
        return null;
    }

    /** pulls a SmartRefreshLayout down, as a finger would */
    static void pull(View refresh) {
        try {
            java.lang.reflect.Field f = refresh.getClass().getDeclaredField("mRefreshListener");
            f.setAccessible(true);
            ((com.scwang.smartrefresh.layout.listener.OnRefreshListener) f.get(refresh)).onRefresh((com.scwang.smartrefresh.layout.api.RefreshLayout) refresh);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** where a post with the given content stands in a feed's list, or -1 */
    static int feedIndex(androidx.recyclerview.widget.RecyclerView feed, String content) {
        java.util.List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) feed.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (content.equals(((com.alreto.school.teacherClient.bean.ClassSpaceList.DataBean) data.get(i)).getContent())) return i;
        }
        return -1;
    }

    static String screen(android.app.Activity a) {
        return StandIn.texts(a.getWindow().getDecorView()).toString();
    }
}
