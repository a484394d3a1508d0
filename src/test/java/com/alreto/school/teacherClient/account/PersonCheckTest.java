/*
 * Tests the admin's applicant review screen, opened from the mine tab row R.id.personCheck_layout.
 * The list first shows three applications, the last already refused. Ticking a row's check box
 * shows an action bar with agree and refuse. Each action must toast, relabel the row and change
 * the application's stored status, and an agreed applicant can then log in.
 */
package com.alreto.school.teacherClient.account;

import android.view.View;
import android.widget.ListView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.PersonCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** review the applicants to the school. */
@RunWith(RobolectricTestRunner.class)
public class PersonCheckTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    private static String shown(ListView list) {
        // A ListView creates no child rows until it is measured and laid out, so each read forces
        // an exact 1080x1600 layout before collecting the texts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return StandIn.texts(list).toString();
    }

    private static void tick(ListView list, String name) {
        // Only rows that are currently laid out are searched, so the named applicant must fit
        // inside the 1600-pixel window. The first row whose texts contain the name gets its check
        // box clicked. If none does, the failure message shows every text in the list.
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).findViewById(R.id.check_box).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in " + shown(list));
    }

    @Test
    public void agreeingAndRefusingChangeTheApplications() {
        MainActivity main = MainScreenTest.loggedIn("13800000008", "Admin@2024");
        MyInfoTest.mine(main, R.id.personCheck_layout).performClick();
        PersonCheckActivity check = StandIn.next(main, PersonCheckActivity.class);
        ListView list = check.findViewById(R.id.grid_task_list);
        // The expected string flattens each row's texts in order: name and phone for all three
        // applicants, and the refused label only on the third.
        StandIn.until(() -> shown(list).equals("[周老师, 13900000011, 吴老师, 13900000012, 郑老师, 13900000013, 已拒绝]"));

        tick(list, "周老师");
        assertEquals(View.VISIBLE, check.findViewById(R.id.check_layout).getVisibility());
        check.findViewById(R.id.agree_tv).performClick();
        Steps.toast("已同意");
        StandIn.until(() -> shown(list).startsWith("[周老师, 13900000011, 已同意, 吴老师, 13900000012, 郑老师"));
        // Agreeing sets status 1. Refusing, below, sets 0, and RegisterTest expects 2 for a new
        // application that is still waiting.
        assertEquals(1, Steps.stored("applications", "uuid", "ap1").get("status").getAsInt());

        tick(list, "吴老师");
        check.findViewById(R.id.refuse_tv).performClick();
        Steps.toast("已拒绝");
        StandIn.until(() -> shown(list).startsWith("[周老师, 13900000011, 已同意, 吴老师, 13900000012, 已拒绝"));
        assertEquals(0, Steps.stored("applications", "uuid", "ap2").get("status").getAsInt());
        // After the refusal the action bar is gone again, since no row is ticked any more.
        assertEquals(View.GONE, check.findViewById(R.id.check_layout).getVisibility());

        // the agreed applicant is now a teacher of the school
        assertFalse(MainScreenTest.loggedIn("13900000011", "Apply@2024").isFinishing());
    }
}
