/*
 * Opens the home-school tab as the patrol teacher and waits until today's duty students have
 * loaded from the StandIn server. It then checks that the list holds only today's two students. It
 * also checks that a student's comment button opens WebViewActivity on the comment page for that
 * student, carrying the token saved by SharedHelper.
 */
package com.alreto.school.teacherClient.patrol;

import android.content.Intent;
import android.view.View;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the home-school tab's duty students of the day and their 点评 page. */
@RunWith(RobolectricTestRunner.class)
public class DutyStudentsTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void todaysDutyStudentsOfTheClassAreShownAndOpenTheirComments() {
        MainActivity main = Patrol.home();
        // Switches the main screen to the home-school tab; the duty list loads only after this.
        main.findViewById(R.id.homeschoolll).performClick();
        StandIn.until(() -> Patrol.screen(main).contains("今日值日生") && Patrol.screen(main).contains("王浩然"));
        androidx.recyclerview.widget.RecyclerView duty = main.findViewById(R.id.duty_RecyclerView);
        // The assertion message says the list must leave out yesterday's duty students, so the
        // count is exactly 2.
        assertEquals("the two of today, not yesterday's", 2, duty.getAdapter().getItemCount());
        View name = Patrol.find(duty, "张小明");
        ((View) name.getParent()).findViewById(R.id.commentBtn).performClick();
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), comment.getComponent().getClassName());
        String url = comment.getStringExtra("url");
        // The URL must start with the server's address and end with the comment page plus the
        // current token and studentUuid "s1", the id the test expects for 张小明.
        assertTrue(url, url.startsWith(StandIn.SERVER.url()) && url.endsWith("/bweb/commentDetails.html?token=" + new SharedHelper(main).getToken() + "&studentUuid=s1"));
    }
}
