/*
 * Robolectric tests of an app restart after login. restartAfterLogin logs in through LoginTest's
 * helpers, clears the two first-run flags in SharedHelper, optionally expires the stored token on
 * StandIn.SERVER, then builds SplashActivity, follows it to AdSplashActivity and clicks its skip
 * button. Each restart test then checks which activity the ad screen starts next. The update test
 * edits the app entry of StandIn.SERVER.data, expects a declinable offer and then a forced one,
 * and restores the entry in a finally block so later tests see the original version.
 */
package com.alreto.school.teacherClient;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.AdSplashActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.ui.open.SplashActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** auto-login by token, update prompt. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Before
    public void freshServer() {
        StandIn.fresh();
    }

    /** logs in, then starts the app again from its launcher and skips the ad */
    private Activity restartAfterLogin(boolean expire) {
        LoginActivity login = LoginTest.typeAndLogin(LoginTest.openLogin(), "13800000001", "Teach@2024");
        // Consumes the login's next started activity, so the login has finished before preferences
        // are read and the app is started again.
        StandIn.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        SharedHelper prefs = new SharedHelper(login);
        prefs.setIsAgreePrivacy(false);
        prefs.setIsFirstOpen(false);
        // Only the token kept in preferences is expired, so the restart finds a stored session the
        // server now rejects.
        if (expire) StandIn.SERVER.expire(prefs.getToken());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        AdSplashActivity ad = StandIn.next(splash, AdSplashActivity.class);
        Button pass = ad.findViewById(R.id.pass);
        // Clicks skip only after its text holds a digit from 1 to 4; returning the ad activity
        // lets each test read what that click starts.
        StandIn.until(() -> pass.getText().toString().matches(".*[1-4].*"));
        pass.performClick();
        return ad;
    }

    @Test
    public void aValidTokenOpensTheMainScreen() {
        Activity ad = restartAfterLogin(false);
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenLeadsToLogin() {
        Activity ad = restartAfterLogin(true);
        assertEquals(LoginActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOffered_forcedWhenTheServerSaysSo() {
        JsonObject app = StandIn.SERVER.data.getAsJsonObject("app");
        String version = app.get("version").getAsString();
        try {
            // A version ahead of the kept one with isForced 0 must give a dialog that can be
            // declined.
            app.addProperty("version", "9.0.0");
            app.addProperty("isForced", 0);
            LoginTest.openLogin();
            StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn) != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(StandIn.texts(offer.getWindow().getDecorView()).toString().contains("9.0.0"));
            assertTrue("may be declined", offer.findViewById(R.id.cancle_btn).isShown());

            app.addProperty("isForced", 1);
            LoginTest.openLogin();
            // Waits for a dialog other than the first offer, because getLatestDialog keeps
            // returning that offer until the new login screen shows its own.
            StandIn.until(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog() != null);
            Dialog forced = ShadowDialog.getLatestDialog();
            assertFalse("no way to decline", forced.findViewById(R.id.cancle_btn).isShown());
            assertFalse(shadowOf(forced).isCancelable());
        } finally {
            app.addProperty("version", version);
            app.addProperty("isForced", 0);
        }
    }
}
