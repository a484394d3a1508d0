/*
 * Works through a patrol record's detail screen, opened from the patrol records list. It converts
 * the record to a hidden danger, confirms that no handling is needed, assigns it with input
 * checks, has the assignee reform it with a handling way and a photo, and gives the final
 * confirmation. open() filters the list by a status spinner position and taps the record's row.
 * stored() finds the record in the StandIn server data, so each step can check the status it left
 * behind ("1", "4", "3"). The last test reuses one records screen for three opens, each relying on
 * the list reloading for the newly chosen status.
 */
package com.alreto.school.teacherClient.patrol;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger.HiddenDangerUploadFirstActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.CLFSActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolDetailsNewActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.ZhiPaiActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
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

/** a patrol's detail and its actions, assign and reform. */
@RunWith(RobolectricTestRunner.class)
public class PatrolDetailTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Linear search over the server's "patrols" by patrolId; returns null once the record is gone,
     * and the refusal test removes the very object this returns.
     */
    private static JsonObject stored(String id) {
        for (com.google.gson.JsonElement e : StandIn.SERVER.data.getAsJsonArray("patrols")) {
            if (e.getAsJsonObject().get("patrolId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** a record among those of a status (spinner position), opened with a tap on its row */
    private static PatrolDetailsNewActivity open(PatrolManagerActivity records, int status, String id) {
        // The status argument is a spinner position, and rows are matched by comparing
        // getStatusName() with the spinner's selected item.
        ListView list = records.findViewById(R.id.listview);
        Spinner statuses = records.findViewById(R.id.spinnerarea);
        statuses.setSelection(status);
        // A one-element array lets the waiting lambda write the found index, since a lambda can
        // only capture effectively final locals.
        int[] at = {-1};
        // Waits until every row's status name matches the selected spinner item, so rows left over
        // from the previous status are not used, and then until the id is among them. An empty
        // list keeps at[0] at -1, so the wait continues.
        StandIn.until(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (!((PatrolList.DataBean) list.getAdapter().getItem(i)).getStatusName().equals(statuses.getSelectedItem())) return false;
            }
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((PatrolList.DataBean) list.getAdapter().getItem(i)).getPatrolId().equals(id)) at[0] = i;
            }
            return at[0] >= 0;
        });
        // Scrolls the row into view before tapping it. The child index is the adapter position
        // minus the first visible one, so position 7 with 5 first visible is child 2.
        list.setSelection(at[0]);
        StandIn.until(() -> list.getFirstVisiblePosition() <= at[0] && list.getLastVisiblePosition() >= at[0]);
        list.getChildAt(at[0] - list.getFirstVisiblePosition()).performClick();
        PatrolDetailsNewActivity detail = Patrol.next(records, PatrolDetailsNewActivity.class);
        // 巡查人： appears only once the detail has loaded from the server.
        StandIn.until(() -> Patrol.screen(detail).contains("巡查人："));
        return detail;
    }

    @Test
    public void theDetailShowsTheReportAndNoNeedToHandleConfirmsIt() {
        PatrolManagerActivity records = Patrol.records();
        PatrolDetailsNewActivity detail = open(records, 1, "p01");
        String screen = Patrol.screen(detail);
        assertTrue(screen, screen.contains("教学楼一层") && screen.contains("巡查人：李老师") && screen.contains("灭火器 过期")
                && screen.contains("指派给巡查人") && screen.contains("转成隐患"));

        // Converting goes through a confirm dialog whose sure_btn starts
        // HiddenDangerUploadFirstActivity with the record in "dataBean".
        Patrol.tap(detail, "转成隐患");
        StandIn.until(() -> StandIn.dialogWith("确定要转成隐患吗？") != null);
        StandIn.dialogWith("确定要转成隐患吗？").findViewById(R.id.sure_btn).performClick();
        Intent danger = shadowOf(detail).getNextStartedActivity();
        assertEquals(HiddenDangerUploadFirstActivity.class.getName(), danger.getComponent().getClassName());
        assertEquals("p01", ((PatrolList.DataBean) danger.getSerializableExtra("dataBean")).getPatrolId());
        // The expected gridType keeps its exact spacing: two spaces in the middle and one at the
        // end.
        assertEquals("教学区  过期 ", danger.getStringExtra("gridType"));

        // 无需处理 asks for confirmation in an AlertDialog. Its positive button stores status "1" and
        // finishes the detail, after which the list must hold 5 rows.
        Patrol.tap(detail, "无需处理");
        ((AlertDialog) StandIn.dialogWith("确定对该巡查进行确认吗？")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.until(detail::isFinishing);
        assertEquals("1", stored("p01").get("status").getAsString());
        ListView list = records.findViewById(R.id.listview);
        StandIn.until(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void aRefusedAssignmentLeavesTheButtonForAnotherTry() {
        PatrolDetailsNewActivity detail = open(Patrol.records(), 1, "p01");
        Patrol.tap(detail, "指派");
        ZhiPaiActivity assign = Patrol.next(detail, ZhiPaiActivity.class);
        // The level and the requirement are both filled, so the only reason left for a refusal is
        // the record removed below.
        assign.findViewById(R.id.danger).performClick();
        ((EditText) assign.findViewById(R.id.edittext)).setText("今天内更换灭火器");
        // the record was taken away meanwhile
        StandIn.SERVER.data.getAsJsonArray("patrols").remove(stored("p01"));
        assign.findViewById(R.id.wcBtn).performClick();
        StandIn.until(() -> ShadowToast.showedToast("巡查记录不存在"));
        // After the 巡查记录不存在 refusal, the submit button must be enabled and clickable again, and
        // the screen must stay open.
        assertTrue(assign.findViewById(R.id.wcBtn).isEnabled() && assign.findViewById(R.id.wcBtn).isClickable());
        assertFalse(assign.isFinishing());
    }

    @Test
    public void anAssignedRecordIsReformedByTheAssigneeAndThenConfirmed() throws Exception {
        PatrolManagerActivity records = Patrol.records();
        PatrolDetailsNewActivity detail = open(records, 1, "p01");
        Patrol.tap(detail, "指派");
        ZhiPaiActivity assign = Patrol.next(detail, ZhiPaiActivity.class);
        // The assignee field starts with 李老师, the name shown as the record's 巡查人.
        assertEquals("李老师", ((TextView) assign.findViewById(R.id.zgzrr)).getText().toString());
        // Submitting with no level chosen is refused with 请选择严重程度.
        assign.findViewById(R.id.wcBtn).performClick();
        assertTrue(ShadowToast.showedToast("请选择严重程度"));
        // Picking 王老师 in PeopleListActivity only takes effect once its result is passed back to
        // the assign screen by hand.
        assign.findViewById(R.id.zgzrr).performClick();
        PeopleListActivity people = Patrol.next(assign, PeopleListActivity.class);
        Patrol.tap(people, "王老师");
        shadowOf(assign).receiveResult(shadowOf(assign).getNextStartedActivityForResult().intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assign.findViewById(R.id.danger).performClick();
        // With a level but no requirement text, submitting is refused with 填写处理要求.
        assign.findViewById(R.id.wcBtn).performClick();
        assertTrue(ShadowToast.showedToast("填写处理要求"));
        ((EditText) assign.findViewById(R.id.edittext)).setText("今天内更换灭火器");
        assign.findViewById(R.id.wcBtn).performClick();
        StandIn.until(assign::isFinishing);
        JsonObject r = stored("p01");
        // A successful assignment stores status "4", level 重大 from the danger choice, and the
        // typed requirement inside "process".
        assertEquals("4", r.get("status").getAsString());
        assertEquals("重大", r.get("levelName").getAsString());
        assertTrue(r.get("process").toString().contains("今天内更换灭火器"));

        // Spinner position 4 lists the assigned record; the same records screen is reused, so
        // open() waits for the list to match the new status.
        PatrolDetailsNewActivity mine = open(records, 4, "p01");
        StandIn.until(() -> Patrol.screen(mine).contains("指派给") && Patrol.screen(mine).contains("整改"));
        Patrol.tap(mine, "整改");
        ZhiPaiActivity reform = Patrol.next(mine, ZhiPaiActivity.class);
        // The reform screen reuses ZhiPaiActivity and starts with 已整改 already in the text field.
        assertEquals("已整改", ((EditText) reform.findViewById(R.id.edittext)).getText().toString());
        // Without a handling way, submitting is refused with 选择处理方式.
        reform.findViewById(R.id.wcBtn).performClick();
        assertTrue(ShadowToast.showedToast("选择处理方式"));
        // The way 维修 is tapped in CLFSActivity's list, and the reform screen only sees it once
        // that screen's result is passed back by hand.
        reform.findViewById(R.id.clfs).performClick();
        CLFSActivity ways = Patrol.next(reform, CLFSActivity.class);
        Patrol.tapRow(ways.findViewById(R.id.pepeolist), "维修");
        shadowOf(reform).receiveResult(shadowOf(reform).getNextStartedActivityForResult().intent, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        GridView photos = reform.findViewById(R.id.photoGridView);
        // No photo has been added yet, so item 0 of the photo grid is clicked to start the picker.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img).performClick();
        // Patrol.pick supplies one picture file and puts it in AlbumHelper.tempSelectBitmap, then
        // returns RESULT_OK to the reform screen.
        Patrol.pick(reform, AlbumHelper.tempSelectBitmap, Patrol.picture(reform, "r"));
        reform.findViewById(R.id.wcBtn).performClick();
        StandIn.until(reform::isFinishing);
        assertTrue(ShadowToast.showedToast("整改成功"));
        // A successful reform stores status "3", dealWay 维修, and an uploaded dealPic path under
        // "up/".
        assertEquals("3", stored("p01").get("status").getAsString());
        assertEquals("维修", stored("p01").get("dealWay").getAsString());
        assertTrue(stored("p01").get("dealPic").getAsString().startsWith("up/"));

        // Spinner position 2 now lists the reformed record. Confirming it must set the stored
        // status back to "1" and make the detail show 确认.
        PatrolDetailsNewActivity done = open(records, 2, "p01");
        Patrol.tap(done, "确认整改");
        ((AlertDialog) StandIn.dialogWith("确定对该巡查进行确认吗？")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> "1".equals(stored("p01").get("status").getAsString()) && Patrol.find(done.getWindow().getDecorView(), "确认") != null);
    }
}
