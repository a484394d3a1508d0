/*
 * covers choosing modules for the home tab, with at most nine, and for the home-school tab, with
 * at most four. button finds the add or delete control on the cell that holds a name, and grid
 * lists a grid's texts after a layout. Each test adds one module at the limit and gets a toast,
 * removes one and then adds it again. The first test also drags a module to the front and checks
 * the order on a freshly built MainActivity.
 */
package com.alreto.school.teacherClient.web;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.moremoudle.MoreActivity;
import com.alreto.school.teacherClient.ui.Bside.home.moremoudle.MoreFirstActivity;
import com.alreto.school.teacherClient.ui.Bside.home.moremoudle.MoudleBlockAdapter;
import com.alreto.school.teacherClient.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** home modules, home-school modules. */
@RunWith(RobolectricTestRunner.class)
public class PickModulesTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** the add (all modules) or delete (chosen ones) button on a module's cell */
    private static View button(Activity a, int grid, String name) {
        // lays the screen out first so the grid's cells exist. Only cells attached to the
        // RecyclerView are searched, so the name must be in a laid-out cell, or an AssertionError
        // is thrown.
        RecyclerView rv = a.findViewById(grid);
        Web.layout(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i);
            if (Web.text(cell, name) != null) return cell.findViewById(R.id.btn);
        }
        throw new AssertionError(name + " not in the grid");
    }

    private static List<String> grid(Activity a, int grid) {
        Web.layout(a);
        return StandIn.texts(a.findViewById(grid));
    }

    @Test
    public void homeModulesAddRemoveDragAtMostNineAndStay() {
        MainActivity main = Web.teacher();
        StandIn.until(() -> StandIn.texts(Web.inTab(main, 0, R.id.moudle_view)).contains("更多"));
        Web.tap(main, "更多");
        MoreFirstActivity more = StandIn.next(main, MoreFirstActivity.class);
        // the chosen grid starts with nine modules, the limit, so the first add is refused with a
        // toast.
        assertEquals(9, ((RecyclerView) more.findViewById(R.id.recyclerViewExist)).getAdapter().getItemCount());
        button(more, R.id.recyclerViewAll, "安全教育").performClick();
        assertTrue(ShadowToast.showedToast("选中的模块不能超过9个"));
        // removing one module frees a place, so the second add goes through and the new module
        // becomes the ninth, at adapter position 8.
        button(more, R.id.recyclerViewExist, "巡查管理").performClick();
        button(more, R.id.recyclerViewAll, "安全教育").performClick();
        RecyclerView chosen = more.findViewById(R.id.recyclerViewExist);
        Web.layout(more);
        ((MoudleBlockAdapter) chosen.getAdapter()).onItemMove(chosen.findViewHolderForAdapterPosition(8), 8, 0);
        assertEquals("安全教育", grid(more, R.id.recyclerViewExist).get(0));
        Web.tap(more, "保存");
        // saving finishes the picker screen.
        assertTrue(more.isFinishing());

        StandIn.until(() -> StandIn.texts(Web.inTab(main, 0, R.id.moudle_view)).indexOf("安全教育") == 0);
        assertFalse(StandIn.texts(Web.inTab(main, 0, R.id.moudle_view)).contains("巡查管理"));
        // a MainActivity built from scratch must show the same order and contents, so the choice
        // outlives the first screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.until(() -> {
            Web.layout(again);
            List<String> home = StandIn.texts(Web.inTab(again, 0, R.id.moudle_view));
            return home.indexOf("安全教育") == 0 && home.contains("隐患排查") && !home.contains("巡查管理");
        });
    }

    @Test
    public void homeSchoolModulesAtMostFour() {
        MainActivity main = Web.teacher();
        main.findViewById(R.id.homeschoolll).performClick();
        // the home-school tab is ready once its grid offers more and the class name shows.
        StandIn.until(() -> StandIn.texts(Web.inTab(main, 1, R.id.moudle_view)).contains("更多") && Web.screen(main).contains("一(1)班"));
        List<String> before = StandIn.texts(Web.inTab(main, 1, R.id.moudle_view));
        assertTrue(before.toString(), before.contains("作业") && !before.contains("成绩单"));
        Web.tap(Web.inTab(main, 1, R.id.moudle_view), "更多");
        StandIn.until(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        MoreActivity more = StandIn.next(main, MoreActivity.class);
        button(more, R.id.recyclerViewAll, "成绩单").performClick();
        // four is the limit for this tab, so adding a fifth module is refused until one is
        // removed.
        assertTrue(ShadowToast.showedToast("选中的模块不能超过4个"));
        button(more, R.id.recyclerViewExist, "作业").performClick();
        button(more, R.id.recyclerViewAll, "成绩单").performClick();
        Web.tap(more, "保存");
        StandIn.until(() -> {
            Web.layout(main);
            List<String> now = StandIn.texts(Web.inTab(main, 1, R.id.moudle_view));
            return now.contains("成绩单") && !now.contains("作业");
        });
    }
}
