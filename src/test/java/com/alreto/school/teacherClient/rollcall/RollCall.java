package com.alreto.school.teacherClient.rollcall;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The way to roll call: the teacher of a school without attendance devices logs in and opens it from the home-school tab. */
final class RollCall {

    private RollCall() {
    }

    /** the texts the screen shows, laid out afresh */
    static String screen(android.app.Activity a) {
        layout(a);
        return StandIn.texts(a.getWindow().getDecorView()).toString();
    }

    /** the home-school tab's attendance row, once the IoT check has answered none and the summary shows */
    static CheckMainActivity open() {
        MainActivity main = MainScreenTest.loggedIn("13800000009", "Roll@2024");
        main.findViewById(R.id.homeschoolll).performClick();
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        StandIn.until(() -> ((TextView) tab.findViewById(R.id.kq)).getText().toString().contains("点名"));
        tab.findViewById(R.id.dutyll).performClick();
        CheckMainActivity check = StandIn.next(main, CheckMainActivity.class);
        RecyclerView rows = check.findViewById(R.id.recycle);
        StandIn.until(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        return check;
    }

    /** the stored marks of a class's roll call of today */
    static com.google.gson.JsonObject marks(String classId, int index) {
        for (com.google.gson.JsonElement e : StandIn.SERVER.data.getAsJsonArray("rollCalls")) {
            com.google.gson.JsonObject r = e.getAsJsonObject();
            if (r.get("classId").getAsString().equals(classId) && r.get("date").getAsString().equals(java.time.LocalDate.now().toString())
                    && r.get("index").getAsInt() == index) return r.getAsJsonObject("marks");
        }
        return null;
    }

    /** lays the screen out again so that new rows get views */
    static void layout(android.app.Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** row i of a list, laid out */
    static View row(android.app.Activity a, int list, int i) {
        RecyclerView r = a.findViewById(list);
        StandIn.until(() -> {
            layout(a);
            return r.findViewHolderForAdapterPosition(i) != null;
        });
        return r.findViewHolderForAdapterPosition(i).itemView;
    }
}
