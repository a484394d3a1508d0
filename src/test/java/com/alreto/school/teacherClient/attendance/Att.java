package com.alreto.school.teacherClient.attendance;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;

import java.util.List;

/** What the attendance tests share: the home-school tab of a school with devices, and finding a list's row. */
final class Att {

    private Att() {
    }

    /** logged in as the class teacher of 一(1)班, on the home-school tab once it knows the school has devices */
    static MainActivity homeSchool() {
        MainActivity main = com.alreto.school.teacherClient.MainScreenTest.loggedIn("13800000001", "Teach@2024");
        main.findViewById(R.id.homeschoolll).performClick();
        StandIn.until(() -> screen(main).contains("应到:4") && main.findViewById(R.id.dutyll).getVisibility() == View.VISIBLE);
        return main;
    }

    static String screen(Activity a) {
        return StandIn.texts(a.getWindow().getDecorView()).toString();
    }

    /** the row (a direct child of a RecyclerView or ListView) that shows the text, or null */
    static View row(View v, String text) {
        if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView || v.getParent() instanceof android.widget.AbsListView) {
            if (StandIn.texts(v).contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    static List<String> texts(View v) {
        return StandIn.texts(v);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
