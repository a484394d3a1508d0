package com.alreto.school.teacherClient.classspace;

import android.view.View;
import android.widget.EditText;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The way into this area's tests: log in and open a tab of the main screen. */
final class Teacher {

    private Teacher() {
    }

    static MainActivity loggedIn(String phone, String password) {
        StandIn.SERVER.url();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        StandIn.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return StandIn.next(login, MainActivity.class);
    }

    /** the teacher with two classes, on tab 1 (home-school, button homeschoolll) or 2 (class space, lotll) */
    static MainActivity onTab(int tab) {
        MainActivity main = loggedIn("13800000001", "Teach@2024");
        main.findViewById(tab == 1 ? R.id.homeschoolll : R.id.lotll).performClick();
        return main;
    }

    static View inTab(MainActivity main, int tab, int id) {
        return main.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    static String screen(android.app.Activity a) {
        return StandIn.texts(a.getWindow().getDecorView()).toString();
    }
}
