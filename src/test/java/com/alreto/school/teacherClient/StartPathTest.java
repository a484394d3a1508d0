/*
 * Drives the launch flow from SplashActivity in three cases. On a first start the privacy dialog
 * is accepted, and the test goes through the GuideActivity pages to LoginActivity. Refusing the
 * dialog finishes the splash screen and starts nothing. On a later start, with preferences set
 * beforehand, the AdSplashActivity screen is passed over to reach the login screen. Each step
 * moves on through StandIn.next, which checks which activity the previous screen started.
 */
package com.alreto.school.teacherClient;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alreto.school.teacherClient.ui.open.AdSplashActivity;
import com.alreto.school.teacherClient.ui.open.GuideActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.ui.open.SplashActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the app's start, up to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void freshServer() {
        // Each test needs the server data as loaded from its file, because the first-start path
        // depends on the guide having no server pictures.
        StandIn.fresh();
    }

    @Test
    public void firstStartGoesThroughPrivacyAndGuideToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.okBtn).performClick();
        SharedHelper prefs = new SharedHelper(splash);
        // The test expects getIsAgreePrivacy to read false once the dialog is accepted and true
        // while it is refused. In these tests the flag is true while consent is still pending.
        assertFalse("accepting is stored", prefs.getIsAgreePrivacy());

        // The next screen starts after the main looper has run. StandIn.until idles the looper
        // until the splash screen has started an activity, and it fails after 60 s.
        StandIn.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The first-open flag is cleared by the time the guide is chosen, so the next launch takes
        // the ad path instead.
        assertFalse(prefs.getIsFirstOpen());
        GuideActivity guide = StandIn.next(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // The guide's adapter is set after its picture request is answered, so the test waits for
        // the adapter before counting pages.
        StandIn.until(() -> pager.getAdapter() != null);
        assertEquals("the bundled pictures, as the server has none", 4, pager.getAdapter().getCount());
        Button start = guide.findViewById(R.id.guide_start);
        assertEquals(View.GONE, start.getVisibility());
        // Page index 3 is the fourth and last of the 4 pages. The start button is expected to be
        // GONE before this and VISIBLE only on the last page.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        LoginActivity login = StandIn.next(guide, LoginActivity.class);
        assertTrue(((TextView) login.findViewById(R.id.versionName)).getText().toString().contains("1.0.0"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginBtn).getVisibility());
    }

    @Test
    public void refusingPrivacyClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertTrue(splash.isFinishing());
        // Refusing leaves the flag as it was (true, still pending), so the privacy dialog would
        // show again on the next launch.
        assertTrue("still pending", new SharedHelper(splash).getIsAgreePrivacy());
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void laterStartShowsTheAdAndSkipsToLogin() {
        SharedHelper prefs = new SharedHelper(RuntimeEnvironment.getApplication());
        // With the privacy flag false (already accepted) and first-open false, the splash screen
        // skips both the dialog and the guide and starts AdSplashActivity directly.
        prefs.setIsAgreePrivacy(false);
        prefs.setIsFirstOpen(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AdSplashActivity ad = StandIn.next(splash, AdSplashActivity.class);
        Button pass = ad.findViewById(R.id.pass);
        // The skip button's text changes as the main looper runs. The test waits for a 3 or a 4 in
        // the text and taps it then, expecting LoginActivity to come next.
        StandIn.until(() -> pass.getText().toString().contains("3") || pass.getText().toString().contains("4"));
        pass.performClick();
        LoginActivity login = StandIn.next(ad, LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.account).getVisibility());
    }
}
