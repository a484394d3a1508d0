/*
 * Opens the safety archives module from the "更多" tile on the home-school tab and checks the
 * class's archive list and one archive's detail. It then verifies in StandIn.SERVER.data that
 * opening the archive set its read flag and left another archive's flag at 0. row() finds a
 * RecyclerView cell by its text, and archive() looks up an entry by its ids field. Switching the
 * class spinner then narrows the list to the other class.
 */
package com.alreto.school.teacherClient.patrol;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.moremoudle.MoreActivity;
import com.alreto.school.teacherClient.ui.Bside.home.safefile.SafeFileDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.safefile.SafeFileTypeListActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** the safety archives of the teacher's classes (the home-school tab's module 安全档案, under 更多): one read opens its detail and is marked read. */
@RunWith(RobolectricTestRunner.class)
public class SafetyArchivesTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** the row (a whole cell) of the list that shows the text */
    private static View row(RecyclerView list, String text) {
        // Only attached child views are searched, so a cell scrolled off screen returns null just
        // like an absent one.
        for (int i = 0; i < list.getChildCount(); i++) if (Patrol.find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    @Test
    public void anArchiveOfTheClassOpensAndIsMarkedRead() {
        MainActivity main = Patrol.home();
        main.findViewById(R.id.homeschoolll).performClick();
        // After the tab click, the home-school tab is the second fragment in the manager, and its
        // root view holds the module grid.
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        // Both the "更多" tile and the class name must appear before the tile is tapped.
        StandIn.until(() -> Patrol.find(tab.findViewById(R.id.moudle_view), "更多") != null && Patrol.screen(main).contains("一(1)班"));
        // The matching view may be a label without a click listener; the loop below climbs to the
        // first ancestor that has one, which is the tile itself.
        View tile = Patrol.find(tab.findViewById(R.id.moudle_view), "更多");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        MoreActivity more = Patrol.next(main, MoreActivity.class);
        RecyclerView all = more.findViewById(R.id.recyclerViewAll);
        StandIn.until(() -> row(all, "安全档案") != null);
        row(all, "安全档案").performClick();
        SafeFileTypeListActivity archives = Patrol.next(more, SafeFileTypeListActivity.class);

        RecyclerView list = archives.findViewById(R.id.recycler_view);
        // The first class has 4 archives; the target row must also be laid out, not only counted.
        StandIn.until(() -> list.getAdapter().getItemCount() == 4 && row(list, "王浩然的体质档案") != null);
        assertTrue(Patrol.screen(archives).contains("张小明的体质档案"));
        assertTrue(Patrol.screen(archives).contains("一(1)班"));
        row(list, "王浩然的体质档案").performClick();
        SafeFileDetailActivity detail = Patrol.next(archives, SafeFileDetailActivity.class);
        String shown = Patrol.screen(detail);
        assertTrue(shown, shown.contains("王浩然的体质档案") && shown.contains("春季体检报告") && shown.contains("建议注意口腔卫生"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycles)).getAdapter().getItemCount());
        // The read flag is updated asynchronously after the detail opens, so it is awaited;
        // archive 5 stays at 0, which shows only the opened archive is marked.
        StandIn.until(() -> archive(3).get("read").getAsInt() == 1);
        assertEquals(0, archive(5).get("read").getAsInt());

        // the other class's archives only
        ((Spinner) archives.findViewById(R.id.classnameSP)).setSelection(1);
        // Class position 1 reloads the list down to that class's single archive.
        StandIn.until(() -> list.getAdapter().getItemCount() == 1 && row(list, "陈雨桐的体质档案") != null);
    }

    /**
     * Scans safetyFiles for the matching integer ids; a missing id fails the test with an
     * AssertionError naming it rather than returning null.
     */
    private static com.google.gson.JsonObject archive(int ids) {
        for (com.google.gson.JsonElement f : StandIn.SERVER.data.getAsJsonArray("safetyFiles")) {
            if (f.getAsJsonObject().get("ids").getAsInt() == ids) return f.getAsJsonObject();
        }
        throw new AssertionError("no archive " + ids);
    }
}
