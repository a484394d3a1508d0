/*
 * Drives the class-space screen end to end under Robolectric. It enables the class-space module in
 * the server data, saves that module as the teacher's grid selection, taps it on the home-school
 * tab, then checks the class spinner, the feed filter, a like and a new post against what the
 * server stores. Each step waits with StandIn.until because the screens load asynchronously. The
 * order of those waits matters: the spinner and the feed must have loaded before the selection
 * changes or a row is tapped.
 */
package com.alreto.school.teacherClient.classspace;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.AddClassSpaceActivity;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.ClassSpaceActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** class space on its own, opened from its module of the home-school grid. */
@RunWith(RobolectricTestRunner.class)
public class ClassSpaceScreenTest {

    /**
     * Runs before every test. Teacher.afresh clears the event bus's subscriber maps and points
     * external storage at the parent of Urls.FilePath, so screens left over from earlier tests in
     * this JVM receive none of this test's events.
     */
    @Before
    public void setUp() {
        StandIn.fresh();
        Teacher.afresh();
    }

    @Test
    public void theModuleOpensClassSpaceWithItsClassesFeedAddAndLike() {
        // the module is a native screen (isValid 1, is_h5 0); the teacher picked it for the grid under 更多
        for (JsonElement m : StandIn.SERVER.data.getAsJsonArray("modules")) {
            // Only the module whose link_url ends in .ClassSpaceActivity is set valid; every other
            // module keeps the value the data already had.
            if (m.getAsJsonObject().get("link_url").getAsString().endsWith(".ClassSpaceActivity")) m.getAsJsonObject().addProperty("isValid", 1);
        }
        // The post must have at least one reply, or remove(0) throws. With it removed, the later
        // like becomes reply 0 and the count should read 1.
        Teacher.post("二(3)班春游合影").getAsJsonArray("replies").remove(0); // not liked by 王老师 yet
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        // The selection is saved before the home-school tab opens, so the grid can find it when it
        // first loads.
        MoudleBean.ModuleListBean picked = new MoudleBean.ModuleListBean();
        picked.setGoods_uuid("m-jw-kj");
        picked.setModule_name("班级空间");
        new SharedHelper(main).saveSelectFunctionItem(Collections.singletonList(picked));
        main.findViewById(R.id.homeschoolll).performClick();
        // Fragment index 1 of the main screen is the home-school tab; inTab searches that
        // fragment's view for the id.
        RecyclerView grid = (RecyclerView) Teacher.inTab(main, 1, R.id.moudle_view);
        // The grid fills only after the module list arrives, so this test waits for the row before
        // tapping it.
        StandIn.until(() -> Teacher.row(grid, "班级空间") != null);
        Teacher.row(grid, "班级空间").performClick();
        ClassSpaceActivity space = StandIn.next(main, ClassSpaceActivity.class);

        RecyclerView feed = space.findViewById(R.id.recycle);
        Spinner classes = space.findViewById(R.id.title);
        // A spinner count of 2 and the handmade-work post in the feed together show that the first
        // class's feed has loaded.
        StandIn.until(() -> classes.getCount() == 2 && Teacher.feedIndex(feed, "孩子在家完成的手工作品") >= 0);
        classes.setSelection(1);
        // Both conditions are checked: the second class's post moves to index 0, and the first
        // class's post is gone, so the feed was replaced rather than appended to.
        StandIn.until(() -> Teacher.feedIndex(feed, "二(3)班春游合影") == 0 && Teacher.feedIndex(feed, "孩子在家完成的手工作品") < 0);

        Teacher.row(feed, "二(3)班春游合影").findViewById(R.id.linear_heart).performClick();
        StandIn.until(() -> ((TextView) Teacher.row(feed, "二(3)班春游合影").findViewById(R.id.num)).getText().toString().equals("1"));
        // The like is stored as a reply whose userId is t1. Because the earlier reply was removed,
        // it sits at index 0.
        assertEquals("t1", Teacher.post("二(3)班春游合影").getAsJsonArray("replies").get(0).getAsJsonObject().get("userId").getAsString());

        space.findViewById(R.id.add).performClick();
        AddClassSpaceActivity add = StandIn.next(space, AddClassSpaceActivity.class);
        ((EditText) add.findViewById(R.id.context)).setText("二(3)班合唱排练");
        add.findViewById(R.id.finish).performClick();
        StandIn.until(() -> Teacher.feedIndex(feed, "二(3)班合唱排练") == 0);
        // classId c2 shows that the publish screen took the class picked in the spinner, not the
        // first class.
        assertEquals("c2", Teacher.post("二(3)班合唱排练").get("classId").getAsString());
    }
}
