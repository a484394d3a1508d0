package com.alreto.school.teacherClient.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.main.NotifyNewActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ways into the message centre and through its lists that the tests of this area share. */
final class Msgs {

    private Msgs() {
    }

    /** logs in and opens the message centre from the home tab's bell */
    static NotifyNewActivity centre(String phone, String password) {
        MainActivity main = MainScreenTest.loggedIn(phone, password);
        StandIn.until(() -> main.findViewById(R.id.msg_root) != null);
        main.findViewById(R.id.msg_root).performClick();
        return StandIn.next(main, NotifyNewActivity.class);
    }

    /** the received page's list */
    static RecyclerView received(NotifyNewActivity centre) {
        return centre.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycle);
    }

    /** the first teacher's message centre, once its 15 received messages are listed */
    static NotifyNewActivity fullCentre() {
        NotifyNewActivity centre = centre("13800000001", "Teach@2024");
        StandIn.until(() -> received(centre).getAdapter().getItemCount() == 15);
        return centre;
    }

    static String screen(Activity a) {
        layout(a);
        return StandIn.texts(a.getWindow().getDecorView()).toString();
    }

    static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** taps the row of the list that shows the given text */
    static void tapRow(Activity a, RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(a);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && StandIn.texts(row.itemView).contains(text)) {
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** the activity that the given one started last, as a controller that the test can destroy */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        layout(c.get());
        return c;
    }

    static <T> T field(Object o, Class<?> type, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            @SuppressWarnings("unchecked") T v = (T) f.get(o);
            return v;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
