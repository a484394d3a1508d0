/*
 * Drives the patrol-entry flow under Robolectric. The route runs from the home screen through the
 * grid task list and the entry-type screen to the report form. After saving, the tests check what
 * reached the server through Patrol.lastSaved() and what the screens that follow show. The form
 * helper walks the shared route to the form for a given grid name. The first test fills in labels,
 * a level, a photo and a handling way chosen on a separate screen, whose result is passed back by
 * hand. The second test checks the validation toasts and a report that has only a description.
 * Both tests wait with StandIn.until for asynchronous loads before each tap.
 */
package com.alreto.school.teacherClient.patrol;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.patrolentry.NoPicEntryActivity;
import com.alreto.school.teacherClient.ui.patrolentry.PatrolPropertyEntry;
import com.alreto.school.teacherClient.ui.patrolmanager.CLFSActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity;
import com.alreto.school.teacherClient.ui.task.GridTaskActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** patrol entry from a grid task's 前往, grid tasks. */
@RunWith(RobolectricTestRunner.class)
public class PatrolEntryTest {

    @Before
    public void setUp() {
        // Runs before every test, so the counts and saved records asserted below start from what
        // StandIn.fresh() sets up rather than from another test's changes.
        StandIn.fresh();
    }

    /** home → my tasks 网格巡查 → 前往 on a grid → 物品安全 → the form */
    private static PatrolPropertyEntry form(MainActivity main, String grid) {
        Patrol.tap(main, "网格巡查");
        GridTaskActivity tasks = Patrol.next(main, GridTaskActivity.class);
        // The task rows load asynchronously, so the grid name must appear on screen first;
        // scanning the list earlier would find no row and click nothing.
        StandIn.until(() -> Patrol.screen(tasks).contains(grid));
        ListView list = tasks.findViewById(R.id.grid_task_list);
        // Only rows currently laid out as children are scanned, and every row whose views contain
        // the grid text has its next_btn clicked; a row scrolled off screen is not reached.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Patrol.find(list.getChildAt(i), grid) != null) list.getChildAt(i).findViewById(R.id.next_btn).performClick();
        }
        NoPicEntryActivity entry = Patrol.next(tasks, NoPicEntryActivity.class);
        // Waits for "巡查要求" so the entry screen has loaded before a type is chosen.
        StandIn.until(() -> Patrol.screen(entry).contains("巡查要求"));
        // wpsafe must be selected before btn_start; the second test shows that btn_start with no
        // type chosen only shows a toast and opens no form.
        entry.findViewById(R.id.wpsafe).performClick();
        entry.findViewById(R.id.btn_start).performClick();
        return Patrol.next(entry, PatrolPropertyEntry.class);
    }

    @Test
    public void aGridTaskLeadsToAReportWithLabelsLevelPhotosAndHandlingThatTheRecordsShow() throws Exception {
        MainActivity main = Patrol.home();
        PatrolPropertyEntry form = form(main, "操场");
        // Waits for the label "灭火器" to load; by then the type spinner is expected to sit on "消防器材"
        // already.
        StandIn.until(() -> Patrol.screen(form).contains("灭火器"));
        assertEquals("消防器材", ((Spinner) form.findViewById(R.id.mTypeslecte)).getSelectedItem());
        Patrol.tap(form, "灭火器");
        Patrol.tap(form, "过期");
        // seriou is the level choice that is saved as levelName "较大", as asserted below.
        form.findViewById(R.id.seriou).performClick();
        GridView photos = form.findViewById(R.id.photoGridView);
        // getView builds the cell at position 0 and clicks its image to start picking; after one
        // picture is picked the adapter holds 2 items.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img).performClick();
        Patrol.pick(form, AlbumHelper.tempSelectBitmap, Patrol.picture(form, "a"));
        assertEquals(2, photos.getAdapter().getCount());

        // showDeal reveals the handling section, whose clfs field opens CLFSActivity.
        form.findViewById(R.id.showDeal).performClick();
        form.findViewById(R.id.clfs).performClick();
        CLFSActivity ways = Patrol.next(form, CLFSActivity.class);
        Patrol.tapRow(ways.findViewById(R.id.pepeolist), "更换");
        // Robolectric does not deliver an activity result by itself, so the code and intent set by
        // CLFSActivity are handed back to the form through the intent it started for result;
        // without this clfs would keep its old text.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        assertEquals("更换", ((android.widget.TextView) form.findViewById(R.id.clfs)).getText().toString());
        ((android.widget.EditText) form.findViewById(R.id.csfy)).setText("35.5");
        ((android.widget.EditText) form.findViewById(R.id.edittext_content)).setText("已换新灭火器");
        // btn submits the report; the form then starts PatrolManagerActivity and finishes.
        form.findViewById(R.id.btn).performClick();

        PatrolManagerActivity records = Patrol.next(form, PatrolManagerActivity.class);
        JsonObject saved = Patrol.lastSaved();
        assertEquals("操场", saved.get("gridName").getAsString());
        // The two tapped labels are saved in tap order, joined by one space.
        assertEquals("灭火器 过期", saved.get("remarkLable").getAsString());
        assertEquals("较大", saved.get("levelName").getAsString());
        assertEquals("更换", saved.get("dealWay").getAsString());
        // With a handling way, handling text and a cost filled in, the saved status is "3"; the
        // description-only report in the next test saves "0".
        assertEquals("3", saved.get("status").getAsString());
        assertTrue(saved.get("picUrl").getAsString().startsWith("up/"));
        assertTrue(form.isFinishing());
        // The records spinner selects the saved grid asynchronously, so a position above 0 (past
        // the all-grids entry) is awaited before its item is read.
        StandIn.until(() -> ((Spinner) records.findViewById(R.id.spinnergrid)).getSelectedItemPosition() > 0);
        assertEquals("操场", ((Spinner) records.findViewById(R.id.spinnergrid)).getSelectedItem());
        StandIn.until(() -> Patrol.screen(records).contains("灭火器") && Patrol.screen(records).contains("已处置"));
    }

    @Test
    public void aPersonReportWithOnlyADescriptionIsSavedAndTheGridTaskIsDone() {
        MainActivity main = Patrol.home();
        Patrol.tap(main, "网格巡查");
        GridTaskActivity tasks = Patrol.next(main, GridTaskActivity.class);
        StandIn.until(() -> Patrol.screen(tasks).contains("教学楼一层"));
        ListView list = tasks.findViewById(R.id.grid_task_list);
        // Unlike form(), this clicks the first row directly and so relies on "教学楼一层" being the
        // first row loaded.
        list.getChildAt(0).findViewById(R.id.next_btn).performClick();
        NoPicEntryActivity entry = Patrol.next(tasks, NoPicEntryActivity.class);
        StandIn.until(() -> Patrol.screen(entry).contains("巡查要求"));
        entry.findViewById(R.id.btn_start).performClick();
        // Pressing start with no type chosen only shows a toast; rysafe is picked before trying
        // again.
        assertTrue(ShadowToast.showedToast("请选择录入类型"));
        entry.findViewById(R.id.rysafe).performClick();
        entry.findViewById(R.id.btn_start).performClick();
        PatrolPropertyEntry form = Patrol.next(entry, PatrolPropertyEntry.class);
        StandIn.until(() -> Patrol.screen(form).contains("外来人员"));
        form.findViewById(R.id.btn).performClick();
        // A submit with neither a description nor a label is refused with a toast; typing a
        // description is enough for the retry.
        assertTrue(ShadowToast.showedToast("请手动添加问题描述，或者选择事件标签"));
        ((android.widget.EditText) form.findViewById(R.id.edittext)).setText("楼道有陌生人逗留");
        form.findViewById(R.id.btn).performClick();
        // The save completes asynchronously, so the form's finishing is awaited before the saved
        // record is read.
        StandIn.until(form::isFinishing);
        assertEquals("人员问题", Patrol.lastSaved().get("problemName").getAsString());
        // No level or handling was chosen, and the saved record carries status "0" and level "一般".
        assertEquals("0", Patrol.lastSaved().get("status").getAsString());
        assertEquals("一般", Patrol.lastSaved().get("levelName").getAsString());
        // the grid task list reloads on the saved record: 教学楼一层 is done
        StandIn.until(() -> Patrol.screen(tasks).contains("已完成"));
    }
}
