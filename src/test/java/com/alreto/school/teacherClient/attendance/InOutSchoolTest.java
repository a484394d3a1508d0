/*
 * Tests the in/out-of-school module. The class is split between the InSchoolFragment page (已在校)
 * and the other page (未在校), and each TabLayout tab shows a count. A teacher can switch one
 * student's state by hand on the detail screen, and students can be found by name search. open
 * reaches the module from Att.homeSchool through its 家校交接 row and waits until both fragments exist
 * and each shows a known student. Tests change StandIn.SERVER's "gates" or "classes" data, or act
 * on screens, then wait for both tabs and counts to follow.
 */
package com.alreto.school.teacherClient.attendance;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.fragment.inoutSchool.InSchoolFragment;
import com.alreto.school.teacherClient.ui.Bside.home.inoutSchool.InOutSchoolActivity;
import com.alreto.school.teacherClient.ui.Bside.home.inoutSchool.InOutSchoolDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.inoutSchool.InOutSchoolSearchActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendancePersonalDetailActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.views.tablayout.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** in/out of school, one student's in/out detail, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class InOutSchoolTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** the 已在校 (in = true) or 未在校 tab's page */
    private static View tab(InOutSchoolActivity a, boolean in) {
        // With in false, the first fragment that is not an InSchoolFragment is taken; if no
        // fragment matches, an AssertionError is thrown.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if ((f instanceof InSchoolFragment) == in) return f.getView();
        throw new AssertionError();
    }

    private static String count(InOutSchoolActivity a, int tab) {
        // The tab's custom view texts as a list string, for example "[已在校, (2)]".
        return Att.texts(((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(tab).getCustomView()).toString();
    }

    /** the module that the stand-in names on the home-school tab */
    static InOutSchoolActivity open() {
        MainActivity main = Att.homeSchool();
        StandIn.until(() -> Att.row(main, "家校交接") != null);
        Att.row(main, "家校交接").performClick();
        InOutSchoolActivity a = StandIn.next(main, InOutSchoolActivity.class);
        StandIn.until(() -> a.getSupportFragmentManager().getFragments().size() == 2
                && Att.row(tab(a, true), "张小明") != null && Att.row(tab(a, false), "刘洋") != null);
        return a;
    }

    private static InOutSchoolDetailActivity detail(InOutSchoolActivity a, View list, String name) {
        Att.row(list, name).performClick();
        return StandIn.next(a, InOutSchoolDetailActivity.class);
    }

    private static void switchByHand(InOutSchoolDetailActivity d, String label) {
        d.findViewById(R.id.saveDutyByTeacher).performClick();
        // The popup is the latest PopupWindow the application shows. Its button label must name
        // the state the student will be switched to.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(label, ((android.widget.TextView) popup.getContentView().findViewById(R.id.change_inout_btn)).getText().toString());
        popup.getContentView().findViewById(R.id.change_inout_btn).performClick();
    }

    @Test
    public void theClassIsSplitInAndOutWithCounts() {
        InOutSchoolActivity a = open();
        assertTrue(Att.texts(Att.row(tab(a, true), "李思思")).contains("已在校园"));
        assertTrue(Att.texts(Att.row(tab(a, false), "刘洋")).contains("已回家"));
        assertTrue(Att.texts(Att.row(tab(a, false), "王浩然")).contains("未在校园"));
        assertNull(Att.row(tab(a, true), "刘洋"));
        // The counts come in after the rows, so the test waits for two in school and two out.
        StandIn.until(() -> count(a, 0).equals("[已在校, (2)]") && count(a, 1).equals("[未在校, (2)]"));

        // a class with nobody in school empties that tab
        StandIn.SERVER.data.getAsJsonArray("gates").add(com.google.gson.JsonParser.parseString(
                "{\"studentId\":\"s4\",\"time\":\"" + java.time.LocalDate.now() + " 11:30:00\",\"accessType\":\"0\",\"devicePos\":\"南门\"}"));
        ((android.widget.Spinner) a.findViewById(R.id.title)).setSelection(1);
        // After the spinner's second entry is chosen, 陈雨桐 must appear under 未在校. The 已在校 count
        // must drop to 0, even with the new gate record added above.
        StandIn.until(() -> Att.row(tab(a, false), "陈雨桐") != null);
        StandIn.until(() -> count(a, 0).equals("[已在校, (0)]") && Att.row(tab(a, true), "李思思") == null);
    }

    @Test
    public void aTeacherWithoutAClassIsNotLeftBehindTheLoadingDialog() {
        MainActivity main = Att.homeSchool();
        StandIn.until(() -> Att.row(main, "家校交接") != null);
        // the school takes the teacher's classes away before the module is opened
        StandIn.SERVER.data.add("classes", new com.google.gson.JsonArray());
        Att.row(main, "家校交接").performClick();
        StandIn.next(main, InOutSchoolActivity.class);
        assertTrue(StandIn.dialogWith("加载中...") != null);
        // The loading dialog shows first and must then close by itself rather than stay up.
        StandIn.until(() -> StandIn.dialogWith("加载中...") == null);
    }

    @Test
    public void aStudentsDayIsSwitchedByHandAndBothTabsFollow() {
        // CALL_PHONE is granted up front so the call confirmation below can lead to a dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        InOutSchoolActivity a = open();
        InOutSchoolDetailActivity d = detail(a, tab(a, true), "张小明");
        StandIn.until(() -> Att.row(d, "07:21") != null);
        // Today's 07:21 record must show the entry text with the gate position 南门.
        assertTrue(Att.screen(d), Att.texts(Att.row(d, "07:21")).contains("进入校园 \n南门"));
        assertEquals("一(1)班", Att.text(d, R.id.classes));

        // 张小明 is in school, so the popup offers 已出校.
        switchByHand(d, "已出校");
        StandIn.until(() -> Att.row(d, "走出校园 \n王老师确认出校") != null);
        // The switch on the detail screen must move 张小明 between the list's tabs. The counts go
        // from 2 and 2 to 1 and 3.
        StandIn.until(() -> Att.row(tab(a, true), "张小明") == null && Att.row(tab(a, false), "张小明") != null);
        StandIn.until(() -> count(a, 0).equals("[已在校, (1)]") && count(a, 1).equals("[未在校, (3)]"));

        d.findViewById(R.id.detal).performClick();
        StandIn.dialogWith("确认拨打：13900000001").findViewById(R.id.ok).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        // Confirming the dialog starts an activity whose data is the tel: URI of the shown number.
        assertEquals("tel:13900000001", call.getDataString());

        d.findViewById(R.id.history).performClick();
        WorkAttendancePersonalDetailActivity h = StandIn.next(d, WorkAttendancePersonalDetailActivity.class);
        // The history screen counts today's two gate events: the 07:21 entry and the manual exit.
        StandIn.until(() -> Att.row(h, "出校") != null && Att.screen(h).contains("今日进出校共2次"));
    }

    @Test
    public void aStudentFoundByNameIsSwitchedAndTheClassFollows() {
        InOutSchoolActivity a = open();
        a.findViewById(R.id.search).performClick();
        InOutSchoolSearchActivity s = StandIn.next(a, InOutSchoolSearchActivity.class);
        // An empty search shows a toast instead of searching.
        s.findViewById(R.id.search).performClick();
        assertTrue(ShadowToast.showedToast("请您输入学生姓名"));
        ((EditText) s.findViewById(R.id.context)).setText("刘");
        s.findViewById(R.id.search).performClick();
        StandIn.until(() -> Att.row(s, "刘洋") != null);
        // "刘" matches 刘洋 but not 张小明, so the search filters by name.
        assertNull(Att.row(s, "张小明"));

        Att.row(s, "刘洋").performClick();
        InOutSchoolDetailActivity d = StandIn.next(s, InOutSchoolDetailActivity.class);
        // 刘洋 was out, so the popup offers 已进校. The module screen still open behind the search must
        // move 刘洋 to 已在校.
        switchByHand(d, "已进校");
        StandIn.until(() -> Att.row(tab(a, true), "刘洋") != null && Att.row(tab(a, false), "刘洋") == null);
    }
}
