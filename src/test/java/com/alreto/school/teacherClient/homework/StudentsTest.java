/*
 * Covers the class roster screen and the screens it opens: adding a student, the weekly duty list,
 * class leaders, the more-menu's invite, transfer and quit actions, and reaching the roster from a
 * web page. Most tests start at openRoster(), which picks the roster module, logs in and opens it
 * from the home-school grid. Helpers drive toolbar menus, alert dialogs and popup windows, and
 * row() finds records in StandIn.SERVER.data so tests can check what was stored. Results sent back
 * from a started activity are passed to the caller by hand with receiveResult.
 */
package com.alreto.school.teacherClient.homework;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.student_management.AddStudentActivity;
import com.alreto.school.teacherClient.ui.Bside.home.student_management.ClassLeaderListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.student_management.DutyListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.student_management.StudentManagerActivity;
import com.alreto.school.teacherClient.ui.Bside.home.student_management.StudentsSelectorActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.utils.NativeMethod;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.alreto.school.teacherClient.homework.HomeworkTest.screen;
import static com.alreto.school.teacherClient.homework.HomeworkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the roster, adding a student, duties and leaders, invite, transfer, quitting the class. */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** the home-school tab's grid with the modules the teacher picked for it */
    static MainActivity withModules(String... goodsUuids) {
        // Each uuid becomes a ModuleListBean with only its goods uuid set, in argument order.
        java.util.List<com.alreto.school.teacherClient.bean.MoudleBean.ModuleListBean> picked = new java.util.ArrayList<>();
        for (String uuid : goodsUuids) {
            com.alreto.school.teacherClient.bean.MoudleBean.ModuleListBean m = new com.alreto.school.teacherClient.bean.MoudleBean.ModuleListBean();
            m.setGoods_uuid(uuid);
            picked.add(m);
        }
        // Saved before loggedIn() builds the main screen, which callers rely on to find the picked
        // modules in the home-school grid.
        new com.alreto.school.teacherClient.utils.SharedHelper(org.robolectric.RuntimeEnvironment.getApplication()).saveSelectFunctionItem(picked);
        return MainScreenTest.loggedIn("13800000001", "Teach@2024");
    }

    /** the home-school tab's 学生管理 module */
    static StudentManagerActivity openRoster() {
        // A single module uuid is picked; the grid must then show 学生管理, which the next steps wait
        // for and tap.
        MainActivity main = withModules("11c97daa94dc47da8314965a9dec8889");
        main.findViewById(R.id.homeschoolll).performClick();
        StandIn.until(() -> screen(main).contains("学生管理"));
        tap(main.getWindow().getDecorView(), "学生管理");
        StudentManagerActivity roster = StandIn.next(main, StudentManagerActivity.class);
        // Returns only once 张小明 is listed, so callers start from a loaded roster of the default
        // class.
        StandIn.until(() -> screen(roster).contains("张小明"));
        return roster;
    }

    private static void menu(android.app.Activity a, String title) {
        Toolbar bar = a.findViewById(R.id.toolbar);
        // Items are matched by exact title; the first match is run through
        // performIdentifierAction, as a tap on the item would be.
        for (int i = 0; i < bar.getMenu().size(); i++) {
            if (bar.getMenu().getItem(i).getTitle().toString().equals(title)) {
                bar.getMenu().performIdentifierAction(bar.getMenu().getItem(i).getItemId(), 0);
                return;
            }
        }
        // Reached only when no item has that title, failing the test with the title asked for.
        throw new AssertionError("no menu " + title);
    }

    /**
     * Brings a row into view, since off-screen rows are not laid out and their text can't be
     * found; e.g. position 3 is the fourth student.
     */
    private static void scrollTo(android.app.Activity a, int position) {
        ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.recycler_view)).scrollToPosition(position);
    }

    static JsonObject row(String list, String uuid) {
        // Linear scan of the named array by its uuid field; gives null when nothing matches, and
        // throws if an element is not an object or lacks uuid.
        for (com.google.gson.JsonElement e : StandIn.SERVER.data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Clicks the positive button of the latest dialog, so it must follow right after the dialog to
     * confirm has appeared.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** the popup window's views: the last window added to the window manager */
    @SuppressWarnings("unchecked")
    private static View lastWindow() throws Exception {
        // Reads WindowManagerGlobal's private mViews list by reflection, because a popup window is
        // not a dialog and ShadowDialog does not track it.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> all = (List<View>) views.get(global);
        // The most recently added view is taken as the popup, so call this right after the popup
        // opens; an empty list makes get(-1) throw.
        return all.get(all.size() - 1);
    }

    @Test
    public void theRosterShowsTheClassStudentsCardsParentsAndCounts() {
        StudentManagerActivity roster = openRoster();
        String shown = screen(roster);
        assertTrue(shown, shown.contains("一年级1班") && shown.contains("A1001") && shown.contains("绘画"));
        // Scrolling to the fourth row lays out 刘洋 and the 暂无绑定 status shown for that student.
        scrollTo(roster, 3);
        StandIn.until(() -> screen(roster).contains("刘洋") && screen(roster).contains("暂无绑定"));
        // Checked on the text captured before the scroll, so the counts line must be on screen
        // from the first load: 4 students, 4 with parents bound.
        assertTrue(shown.contains("班内人数：4人 ；已绑定家长学生：4人"));
        Spinner classes = roster.findViewById(R.id.classnameSP);
        // Selecting the second class must swap the list, bringing in 陈雨桐 and dropping 张小明, with
        // the count falling to 2.
        classes.setSelection(1);
        StandIn.until(() -> screen(roster).contains("陈雨桐") && !screen(roster).contains("张小明"));
        assertTrue(screen(roster).contains("班内人数：2人"));
    }

    @Test
    public void theWebBridgeOpensTheRosterOnItsClassAndLeavingReturnsToThePage() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        Intent page = new Intent(main, WebViewActivity.class).putExtra("url", StandIn.SERVER.url() + "bweb/classManage/index.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The argument carries comma-separated parts, the first two being the class id c2 and name
        // 二(3)班; the roster must then show that class's students.
        new NativeMethod(web).open(StudentManagerActivity.class.getName(), "c2,二(3)班,0");
        // The web page finishes as soon as it hands over to the roster.
        assertTrue(web.isFinishing());
        StudentManagerActivity roster = StandIn.next(web, StudentManagerActivity.class);
        StandIn.until(() -> screen(roster).contains("陈雨桐") && screen(roster).contains("赵子轩"));
        // onDestroy is called directly by reflection; leaving the roster must start the
        // class-manage page again with a token and classId=c2.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(roster, "onDestroy");
        Intent back = shadowOf(roster).getNextStartedActivity();
        assertTrue(back.getStringExtra("url"), back.getStringExtra("url").contains("/bweb/classManage/index.html?token=") && back.getStringExtra("url").contains("classId=c2"));
    }

    @Test
    public void anAddedStudentIsStoredAndShownAndTheFormChecksItsFields() {
        StudentManagerActivity roster = openRoster();
        roster.findViewById(R.id.commentManager).performClick();
        AddStudentActivity add = StandIn.next(roster, AddStudentActivity.class);
        // Saving an empty form must be refused with the name-required toast.
        menu(add, "保存");
        assertTrue(ShadowToast.showedToast("姓名不能为空！"));
        ((EditText) add.findViewById(R.id.name)).setText("孙悦");
        add.findViewById(R.id.sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sex list stores 女, as the server check at the end shows.
        sex.getListView().performItemClick(sex.getListView(), 1, 1);
        ((TextView) add.findViewById(R.id.birthday)).setText("2017-03-08");
        menu(add, "保存");
        confirm();
        StandIn.until(add::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not deliver activity results by itself, so the form's RESULT_OK is
        // handed to the roster here to make it reload.
        shadowOf(roster).receiveResult(add.getIntent(), android.app.Activity.RESULT_OK, null);
        // The class count rises from 4 to 5 while the bound-parent count stays at 4, the new
        // student adding only to the first.
        StandIn.until(() -> screen(roster).contains("班内人数：5人 ；已绑定家长学生：4人"));
        // Position 4 is the fifth row, where the new student is expected.
        scrollTo(roster, 4);
        StandIn.until(() -> screen(roster).contains("孙悦"));
        // A plain substring of the serialised data, so name, sex and birthday must be stored in
        // this field order.
        assertTrue(StandIn.SERVER.data.toString().contains("\"studentName\":\"孙悦\",\"sex\":\"女\",\"birthday\":\"2017-03-08\""));
    }

    @Test
    public void theDutyRosterStoresTheStudentsPickedWithSelectAll() {
        StudentManagerActivity roster = openRoster();
        roster.findViewById(R.id.dutyManager).performClick();
        DutyListActivity duty = StandIn.next(roster, DutyListActivity.class);
        // 星期一 already lists two students, joined by 、.
        StandIn.until(() -> screen(duty).contains("星期一") && screen(duty).contains("李思思、王浩然"));
        tap(duty.getWindow().getDecorView(), "星期二");
        StudentsSelectorActivity selector = StandIn.next(duty, StudentsSelectorActivity.class);
        StandIn.until(() -> screen(selector).contains("刘洋"));
        selector.findViewById(R.id.okBtn).performClick();
        // Confirming with nothing picked is refused by toast.
        assertTrue(ShadowToast.showedToast("请至少选择一个学生！"));
        // Runs the tasks queued by the refused click before 全选 is chosen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        menu(selector, "全选");
        selector.findViewById(R.id.okBtn).performClick();
        confirm();
        StandIn.until(selector::isFinishing);
        Intent picked = shadowOf(selector).getResultIntent();
        // 全选 picks every student of the class: four comma-separated ids, matching the roster count
        // of 4.
        assertEquals(4, picked.getStringExtra("studentIdsSelected").split(",").length);
        // Handed back by hand as in the add test; the duty list must then show the picked names
        // for 星期二.
        shadowOf(duty).receiveResult(selector.getIntent(), android.app.Activity.RESULT_OK, picked);
        StandIn.until(() -> screen(duty).contains("刘洋") && screen(duty).contains("张小明"));
    }

    @Test
    public void aClassLeaderIsStored() {
        StudentManagerActivity roster = openRoster();
        roster.findViewById(R.id.classLeaderManager).performClick();
        ClassLeaderListActivity leaders = StandIn.next(roster, ClassLeaderListActivity.class);
        StandIn.until(() -> screen(leaders).contains("班长") && screen(leaders).contains("学习委员"));
        tap(leaders.getWindow().getDecorView(), "学习委员");
        StudentsSelectorActivity selector = StandIn.next(leaders, StudentsSelectorActivity.class);
        StandIn.until(() -> screen(selector).contains("李思思"));
        // Tapping a name selects that single student.
        tap(selector.getWindow().getDecorView(), "李思思");
        selector.findViewById(R.id.okBtn).performClick();
        confirm();
        StandIn.until(selector::isFinishing);
        shadowOf(leaders).receiveResult(selector.getIntent(), android.app.Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        StandIn.until(() -> StandIn.texts(leaders.getWindow().getDecorView()).contains("李思思"));
        JsonObject stored = row("classAdmins", "ad2");
        // The admin record ad2, shown as 学习委员, must now hold exactly the picked student, stored as
        // id s2.
        assertEquals("[\"s2\"]", stored.get("students").toString());
    }

    @Test
    public void theMenuInvitesParentsTransfersTheHeadTeacherAndQuitsAClass() throws Exception {
        StudentManagerActivity roster = openRoster();
        // The more button opens a popup window, read back with lastWindow().
        roster.findViewById(R.id.more).performClick();
        View popup = lastWindow();
        tap(popup, "邀请家长");
        // Inviting starts the invite web page directly; its URL must carry a token and the class
        // name 一(1)班.
        Intent invite = shadowOf(roster).getNextStartedActivity();
        assertTrue(invite.getStringExtra("url").contains("/bweb/invite/classCode.html?token=") && invite.getStringExtra("url").contains("className=一(1)班"));

        // The popup is opened again and re-read for each later choice.
        roster.findViewById(R.id.more).performClick();
        tap(lastWindow(), "转让班主任");
        // The transfer dialog names the class in its long form, 一年级1班; confirming opens the
        // teacher-picker page.
        tap(StandIn.dialogWith("确定要转让一年级1班班主任权限吗？").getWindow().getDecorView(), "确认");
        assertTrue(shadowOf(roster).getNextStartedActivity().getStringExtra("url").contains("/bweb/selectTeacher.html?token="));

        roster.findViewById(R.id.more).performClick();
        tap(lastWindow(), "退出班级");
        tap(StandIn.dialogWith("确定要退出一年级1班吗？").getWindow().getDecorView(), "确认");
        // Quitting the first class is refused with 退出班级失败, and the roster stays open.
        StandIn.until(() -> ShadowToast.showedToast("退出班级失败"));
        assertFalse(roster.isFinishing());

        ((Spinner) roster.findViewById(R.id.classnameSP)).setSelection(1);
        StandIn.until(() -> screen(roster).contains("陈雨桐"));
        roster.findViewById(R.id.more).performClick();
        popup = lastWindow();
        // In the second class the transfer item is hidden; the assert message marks the teacher as
        // not its head teacher.
        assertEquals("not the head teacher of 二(3)班", View.GONE, popup.findViewById(R.id.transfer).getVisibility());
        tap(popup, "退出班级");
        tap(StandIn.dialogWith("确定要退出二年级3班吗？").getWindow().getDecorView(), "确认");
        // Here the quit succeeds: the roster finishes and starts itself again, and teacher t1 is
        // dropped from class c2's teachers.
        StandIn.until(roster::isFinishing);
        assertEquals(StudentManagerActivity.class.getName(), shadowOf(roster).getNextStartedActivity().getComponent().getClassName());
        assertFalse(row("classes", "c2").get("teachers").toString().contains("t1"));
    }
}
