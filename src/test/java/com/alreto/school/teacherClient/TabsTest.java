/*
 * Checks the four tabs of the main screen after a login through MainScreenTest.loggedIn. Tabs are
 * reached by fragment index in the support fragment manager: 0 home, 1 home-school, 2 class space,
 * 3 mine. Most checks poll the flattened visible texts of the whole window, so a test passes once
 * any visible view shows the expected words. One test edits StandIn.SERVER.data while the app
 * runs, and the next request sees the change without a reset.
 */
package com.alreto.school.teacherClient;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** home tab, home-school tab, class-space tab, mine tab. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void freshServer() {
        StandIn.fresh();
    }

    /**
     * Turns the list form "[a, b, c]" into one string so that contains() matches any single
     * visible text. Hidden views and everything below them are left out.
     */
    private static String screen(MainActivity main) {
        return StandIn.texts(main.getWindow().getDecorView()).toString();
    }

    /** the hot popup: the ad dialog that pages through its pictures */
    private static boolean hasPager(View v) {
        // A depth-first search that returns on the first ViewPager it finds. Unlike StandIn.texts,
        // it does not check visibility.
        if (v instanceof androidx.viewpager.widget.ViewPager) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasPager(((android.view.ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static View inTab(MainActivity main, int tab, int id) {
        // This relies on the fragment list order matching the tab order. It also needs the
        // fragment's view to exist, so the tab must already have been created.
        List<androidx.fragment.app.Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.get(tab).getView().findViewById(id);
    }

    @Test
    public void theHomeTabShowsModulesTasksMessagesNewsAndRefreshes() throws Exception {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        // The four strings come from different sections of the home tab, so the wait lasts until
        // all of them are on screen at once.
        StandIn.until(() -> screen(main).contains("隐患排查") && screen(main).contains("网格巡查")
                && screen(main).contains("关于开展消防演练的通知") && screen(main).contains("夏季防溺水安全提示"));
        assertEquals("unread badge", "2", ((TextView) inTab(main, 0, R.id.read_tv)).getText().toString());
        assertEquals("daily sign", View.VISIBLE, inTab(main, 0, R.id.sign_layout).getVisibility());
        // The popup is recognised only by the ViewPager inside its window, because the dialog
        // class is not named here.
        StandIn.until(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && hasPager(d.getWindow().getDecorView())));

        // deepCopy keeps the new entry separate from article 0. Without it, setting uuid and name
        // would also change the existing article in the server data.
        JsonObject article = StandIn.SERVER.data.getAsJsonArray("articles").get(0).getAsJsonObject().deepCopy();
        article.addProperty("uuid", "n9");
        article.addProperty("name", "寒假安全须知");
        article.addProperty("create_time", "2099-01-01 08:00:00");
        StandIn.SERVER.data.getAsJsonArray("articles").add(article);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) inTab(main, 0, R.id.swipeLayout);
        // The refresh listener is the private field mListener. Calling its onRefresh runs the
        // tab's reload directly, without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StandIn.until(() -> screen(main).contains("寒假安全须知"));
    }

    @Test
    public void theHomeSchoolTabLoadsOnFirstShowAndSwitchesTheClassForBothTabs() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        SharedHelper prefs = new SharedHelper(main);
        // The app stores "currentClassId" once the classes are known. The first class is c1, and
        // the wait also needs tab 1's spinner to exist before the next lines use it.
        StandIn.until(() -> prefs.getString("currentClassId", "").equals("c1") && inTab(main, 1, R.id.classnameSP) != null);
        // The home-school tab loads its content only when it is first shown, so none of its texts
        // are on screen yet.
        assertFalse("nothing loaded before the tab shows", screen(main).contains("作业"));
        main.findViewById(R.id.homeschoolll).performClick();
        StandIn.until(() -> screen(main).contains("作业") && screen(main).contains("一(1)班"));
        Spinner classes = (Spinner) inTab(main, 1, R.id.classnameSP);
        assertEquals(2, classes.getCount());
        // Choosing position 1 should store c2 and move the class-space spinner in tab 2 to
        // position 1 as well. Both tabs share the chosen class through this preference.
        classes.setSelection(1);
        StandIn.until(() -> prefs.getString("currentClassId", "").equals("c2"));
        Spinner spaceClasses = (Spinner) inTab(main, 2, R.id.classnameSP);
        StandIn.until(() -> spaceClasses.getSelectedItemPosition() == 1);
    }

    @Test
    public void theClassSpaceTabShowsTheClassFeedAndMine() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        main.findViewById(R.id.lotll).performClick();
        StandIn.until(() -> screen(main).contains("今天的升旗仪式") && screen(main).contains("孩子在家完成的手工作品"));
        // The mine filter should keep the teacher's own post and drop the other class post. The
        // class filter brings that post back.
        inTab(main, 2, R.id.type_mine).performClick();
        StandIn.until(() -> screen(main).contains("今天的升旗仪式") && !screen(main).contains("孩子在家完成的手工作品"));
        inTab(main, 2, R.id.type_class).performClick();
        StandIn.until(() -> screen(main).contains("孩子在家完成的手工作品"));
    }

    @Test
    public void theMineTabShowsNameRolesAndScore() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        main.findViewById(R.id.myll).performClick();
        // The phone number is expected to be masked, with the middle four digits shown as
        // asterisks.
        StandIn.until(() -> screen(main).contains("王老师") && screen(main).contains("安全员") && screen(main).contains("138****0001"));
        TextView score = (TextView) inTab(main, 3, R.id.score_tip);
        assertNotNull(score);
        // The regex accepts only three-digit values from 120 to 199. For example, "125" passes,
        // while "99" and "200" keep the wait going until it times out.
        StandIn.until(() -> score.getText().toString().matches("1[2-9][0-9]"));
        assertTrue(Integer.parseInt(score.getText().toString()) >= 120);
    }
}
