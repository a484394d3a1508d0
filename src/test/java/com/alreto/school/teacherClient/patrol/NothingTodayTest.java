/*
 * Covers two ways of closing grid tasks. The first ticks every risk point of a grid as safe from
 * the property form. The second reports 今日无情况 for several grids at once. The helpers open the grid
 * task list from the home tab, open a row's entry screen, and count today's stored records with
 * status "1" for a grid in the StandIn server data. A third test removes a grid from the server
 * data mid-flow to check that a refused report keeps the screen open.
 */
package com.alreto.school.teacherClient.patrol;

import android.app.Activity;
import android.widget.ListView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.patrolentry.NoPicEntryActivity;
import com.alreto.school.teacherClient.ui.patrolentry.PatrolPropertyEntry;
import com.alreto.school.teacherClient.ui.patrolentry.PatrolPropertySelectRiskPointActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.NothingActivity;
import com.alreto.school.teacherClient.ui.task.GridTaskActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** a grid's risk points confirmed safe, 今日无情况 for several grids. */
@RunWith(RobolectricTestRunner.class)
public class NothingTodayTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Taps 网格巡查 and waits until the task list shows 教学楼一层, so rows exist before go() reads them.
     */
    private static GridTaskActivity tasks(MainActivity main) {
        Patrol.tap(main, "网格巡查");
        GridTaskActivity tasks = Patrol.next(main, GridTaskActivity.class);
        StandIn.until(() -> Patrol.screen(tasks).contains("教学楼一层"));
        return tasks;
    }

    /**
     * row is a child index of the ListView, not an adapter position, so it only reaches rows
     * currently laid out on screen. The helper waits for 巡查要求 so the entry screen has loaded.
     */
    private static NoPicEntryActivity go(GridTaskActivity tasks, int row) {
        ((ListView) tasks.findViewById(R.id.grid_task_list)).getChildAt(row).findViewById(R.id.next_btn).performClick();
        NoPicEntryActivity entry = Patrol.next(tasks, NoPicEntryActivity.class);
        StandIn.until(() -> Patrol.screen(entry).contains("巡查要求"));
        return entry;
    }

    /**
     * Counts records whose gridId matches, whose addDay equals today's LocalDate in yyyy-MM-dd
     * form, and whose status is "1". A record written with another day or status is not counted.
     */
    private static long records(String grid) {
        long n = 0;
        for (JsonElement e : StandIn.SERVER.data.getAsJsonArray("patrols")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("gridId").getAsString().equals(grid) && r.get("addDay").getAsString().equals(java.time.LocalDate.now().toString())
                    && r.get("status").getAsString().equals("1")) n++;
        }
        return n;
    }

    @Test
    public void everyRiskPointTickedMarksTheGridSafeAndItsTaskDone() {
        GridTaskActivity tasks = tasks(Patrol.home());
        NoPicEntryActivity entry = go(tasks, 0);
        // wpsafe followed by btn_start opens the property form for the grid of row 0.
        entry.findViewById(R.id.wpsafe).performClick();
        entry.findViewById(R.id.btn_start).performClick();
        PatrolPropertyEntry form = Patrol.next(entry, PatrolPropertyEntry.class);
        // Waits for both the risk point 配电箱 and its level 三级风险 before acting on the form.
        StandIn.until(() -> Patrol.screen(form).contains("配电箱") && Patrol.screen(form).contains("三级风险"));
        Patrol.tap(form, "风险点安全");
        PatrolPropertySelectRiskPointActivity risks = Patrol.next(form, PatrolPropertySelectRiskPointActivity.class);
        // Only one of the two risk points is ticked, so submitting must be refused with the
        // 请确认所有风险点安全 toast.
        Patrol.tap(risks, "配电箱");
        risks.findViewById(R.id.submitTv).performClick();
        assertTrue(ShadowToast.showedToast("请确认所有风险点安全"));
        Patrol.tap(risks, "消防栓");
        risks.findViewById(R.id.submitTv).performClick();
        StandIn.until(risks::isFinishing);
        assertEquals(100, shadowOf(risks).getResultCode());
        // Exactly one record for g1 is checked, so the refused first submit must not have stored
        // anything.
        assertEquals(1, records("g1"));
        // Every entry in "riskPoints" in the server data must carry today's date in safeDays, not
        // only the two ticked here.
        for (JsonElement r : StandIn.SERVER.data.getAsJsonArray("riskPoints")) {
            assertTrue(r.getAsJsonObject().getAsJsonArray("safeDays").toString().contains(java.time.LocalDate.now().toString()));
        }
        // Hands the risk screen's result to the form, which must then finish, returning the user
        // to the task list.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 100, null);
        assertTrue(form.isFinishing());
        // The task list must refresh itself and show 已完成 for the grid.
        StandIn.until(() -> Patrol.screen(tasks).contains("已完成"));
    }

    @Test
    public void nothingTodayForTwoGridsStoresOneRecordEachAndLeavesRiskGridsOut() {
        GridTaskActivity tasks = tasks(Patrol.home());
        NoPicEntryActivity entry = go(tasks, 1);
        Patrol.tap(entry, "今日无情况");
        NothingActivity nothing = Patrol.next(entry, NothingActivity.class);
        StandIn.until(() -> Patrol.screen(nothing).contains("食堂") && Patrol.screen(nothing).contains("教学楼一层"));
        // The entry was opened from row 1, and its grid 操场 must already be selected when
        // NothingActivity opens.
        assertTrue("the grid it came from is chosen", Patrol.find(nothing.findViewById(R.id.wglabels), "操场").isSelected());
        // Tapping 操场 again deselects it, leaving no grid, so submitting is refused with 选择网格.
        Patrol.tap(nothing, "操场");
        nothing.findViewById(R.id.submitTv).performClick();
        assertTrue(ShadowToast.showedToast("选择网格"));
        Patrol.tap(nothing, "操场");
        Patrol.tap(nothing, "食堂");
        Patrol.tap(nothing, "教学楼一层");
        // 教学楼一层 has risk points and sits in cannotSelectLabels, where tapping leaves it
        // unselected.
        assertTrue("a grid with risk points can't be chosen here", !Patrol.find(nothing.findViewById(R.id.cannotSelectLabels), "教学楼一层").isSelected());
        nothing.findViewById(R.id.submitTv).performClick();
        StandIn.until(nothing::isFinishing);
        // Each chosen grid gets one record and the risk grid g1 none. For example, 操场 plus 食堂 give
        // two records, while the tap on 教学楼一层 adds nothing.
        assertEquals(1, records("g2"));
        assertEquals(1, records("g3"));
        assertEquals(0, records("g1"));
        // Removing every character except 已 leaves one 已 per 已完成 label, so a length of 2 means
        // both reported grids show as done.
        StandIn.until(() -> Patrol.screen(tasks).replaceAll("[^已]", "").length() == 2);
    }

    @Test
    public void aRefusedReportIsNotCalledASuccessAndTheScreenStays() {
        NoPicEntryActivity entry = go(tasks(Patrol.home()), 1);
        Patrol.tap(entry, "今日无情况");
        NothingActivity nothing = Patrol.next(entry, NothingActivity.class);
        StandIn.until(() -> Patrol.screen(nothing).contains("食堂"));
        // the grid it came from was taken away meanwhile
        com.google.gson.JsonArray grids = StandIn.SERVER.data.getAsJsonArray("grids");
        // Walks the array backwards so that removing an element does not shift the next unchecked
        // one into the index just visited.
        for (int i = grids.size() - 1; i >= 0; i--) if (grids.get(i).getAsJsonObject().get("uuid").getAsString().equals("g2")) grids.remove(i);
        nothing.findViewById(R.id.submitTv).performClick();
        // The server refuses the report for the removed grid with 网格不存在, so no success toast may
        // appear and NothingActivity must stay open.
        StandIn.until(() -> ShadowToast.showedToast("网格不存在"));
        assertFalse(ShadowToast.showedToast("上报成功!"));
        assertFalse(nothing.isFinishing());
    }
}
