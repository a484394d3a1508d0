/*
 * Tests reporting a hidden danger through the two-step upload form, opened either from the list's
 * title-bar button or directly with the extras a patrol record passes. Shared helpers fill the
 * form: pickType works the two-wheel type dialog, person returns a pick made in
 * PeopleListActivity, and second moves on to step two with the leader filled and the deadline
 * confirmed. Each child screen's result is handed back by hand with shadowOf(...).receiveResult,
 * since Robolectric does not pass it between activities on its own. After uploading, a test finds
 * the risk by title in StandIn.SERVER's data and checks its stored fields.
 */
package com.alreto.school.teacherClient.danger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger.HiddenDangerDealMethodsActivity;
import com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger.HiddenDangerUploadFirstActivity;
import com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger.HiddenDangerUploadSecondActivity;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerList;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** reporting a hidden danger: from the list's "录入", and from a patrol record (toDanger). */
@RunWith(RobolectricTestRunner.class)
public class ReportDangerTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        Steps.track();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    /**
     * Set only by fromList, so the first test can refresh the list after uploading; it stays unset
     * in the patrol test, which builds the form directly.
     */
    private HideDangerList list;

    /**
     * titleRightBtn on the list starts the first upload step.
     */
    private HiddenDangerUploadFirstActivity fromList() {
        list = Steps.fromHome(MainScreenTest.loggedIn("13800000001", "Teach@2024"), R.id.yhBtn, HideDangerList.class);
        list.findViewById(R.id.titleRightBtn).performClick();
        return StandIn.next(list, HiddenDangerUploadFirstActivity.class);
    }

    /** picks the type at the given places of the two wheels */
    private static void pickType(Activity first, int one, int two) {
        // Repeats the click on every poll until a dialog offering 確定 is showing, so a click that
        // does not open it yet is retried.
        StandIn.until(() -> {
            first.findViewById(R.id.linear_type).performClick();
            return StandIn.dialogWith("确定") != null;
        });
        // The wheels are reached by position: the second child of the content's first child holds
        // the two NumberPickers, first level then second level, so a change to the dialog layout
        // breaks this path.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) StandIn.dialogWith("确定").findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(one);
        ((NumberPicker) wheels.getChildAt(1)).setValue(two);
        Steps.confirm("确定");
    }

    /**
     * Linear search by riskTitle that returns the first match, or null when none is stored; the
     * refusal test relies on that null.
     */
    private static JsonObject stored(String title) {
        for (JsonElement r : StandIn.SERVER.data.getAsJsonArray("risks")) {
            if (r.getAsJsonObject().get("riskTitle").getAsString().equals(title)) return r.getAsJsonObject();
        }
        return null;
    }

    /** picks someone in the people list the row opens, and hands the pick back */
    private static void person(Activity form, int row, String name) {
        form.findViewById(row).performClick();
        PeopleListActivity people = StandIn.next(form, PeopleListActivity.class);
        RecyclerView rv = people.findViewById(R.id.main_recycler);
        StandIn.until(() -> rv.getAdapter().getItemCount() > 0);
        StandIn.until(() -> Steps.screen(people).contains(name));
        Steps.click(rv, name);
        // Passes the people list's result code and intent back to the form as the answer to the
        // next request the form started, which is the one this row click opened.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
    }

    /** the second step, up to its leader being filled in, with a time limit of today */
    private static HiddenDangerUploadSecondActivity second(HiddenDangerUploadFirstActivity first) {
        first.findViewById(R.id.next).performClick();
        HiddenDangerUploadSecondActivity second = StandIn.next(first, HiddenDangerUploadSecondActivity.class);
        // The second step fills zgld with 孙校长 by itself; tests that need another leader overwrite
        // it after this returns.
        StandIn.until(() -> ((TextView) second.findViewById(R.id.zgld)).getText().toString().equals("孙校长"));
        // Confirms the deadline picker without changing it, which leaves today as the time limit.
        second.findViewById(R.id.frame_deal_time).performClick();
        Steps.confirm("确定");
        return second;
    }

    @Test
    public void aMajorDangerIsReportedWithMeasuresAndShowsInTheList() throws Exception {
        HiddenDangerUploadFirstActivity first = fromList();
        ((EditText) first.findViewById(R.id.title)).setText("实验楼楼梯扶手断裂");
        // Wheel places 2 and 1 give the type shown as 设施安全---栏杆松动, which is stored as typeSecond
        // rt32.
        pickType(first, 2, 1);
        assertEquals("设施安全---栏杆松动", ((TextView) first.findViewById(R.id.type)).getText().toString());
        first.findViewById(R.id.rgbtn_important).performClick();
        ((EditText) first.findViewById(R.id.content)).setText("三楼东侧楼梯扶手断裂，学生易跌落");
        GridView grid = first.findViewById(R.id.imgs_recycle);
        // Clicking the first grid cell's image starts the picker request that pickPhotos answers.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img).performClick();
        Steps.pickPhotos(first, 1);

        HiddenDangerUploadSecondActivity second = second(first);
        ((EditText) second.findViewById(R.id.content)).setText("立即封闭楼梯，三日内更换扶手");
        // With rg_no picked, dealWay is stored as 2; the patrol test, which leaves this choice
        // alone, gets 1.
        second.findViewById(R.id.rg_no).performClick();
        person(second, R.id.frame_zgr, "陈安全员");
        // The risk was marked important with rgbtn_important, so this first upload must stop at a
        // toast until the measures page is filled.
        second.findViewById(R.id.upload).performClick();
        assertTrue(ShadowToast.showedToast("请您点击重大隐患进行信息完善"));

        second.findViewById(R.id.frame_important).performClick();
        HiddenDangerDealMethodsActivity methods = StandIn.next(second, HiddenDangerDealMethodsActivity.class);
        RecyclerView rv = methods.findViewById(R.id.rg);
        // Waits until all 5 measures are listed, 停止使用 among them, before clicking any of them.
        StandIn.until(() -> rv.getAdapter().getItemCount() == 5 && Steps.screen(methods).contains("停止使用"));
        Steps.click(rv, "设置警示标志");
        Steps.click(rv, "停止使用");
        ((EditText) methods.findViewById(R.id.content)).setText("安排专人值守");
        methods.findViewById(R.id.ok).performClick();
        // Hands the measures page's result back to the second step as the answer to its pending
        // request; only then does important_tips read 已选.
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
        assertEquals("已选", ((TextView) second.findViewById(R.id.important_tips)).getText().toString());

        second.findViewById(R.id.upload).performClick();
        // A successful upload closes both steps.
        StandIn.until(() -> second.isFinishing() && first.isFinishing());
        JsonObject r = stored("实验楼楼梯扶手断裂");
        assertEquals("rt32", r.get("typeSecond").getAsString());
        assertEquals("3", r.get("riskLevel").getAsString());
        assertEquals("2", r.get("dealWay").getAsString());
        assertEquals("陈安全员", r.get("dealUser").getAsString());
        assertEquals("王老师", r.get("pcUser").getAsString());
        assertEquals("孙校长", r.get("leadUser").getAsString());
        // measure is stored as a JSON string of the picked measures in the order they were
        // clicked.
        assertEquals("[{\"id\":\"m1\",\"name\":\"设置警示标志\"},{\"id\":\"m3\",\"name\":\"停止使用\"}]", r.get("measure").getAsString());
        assertEquals("安排专人值守", r.get("othermeasure").getAsString());
        assertTrue(r.get("riskPic").getAsString().startsWith("up/"));

        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.SwipeRefreshLayout))).onRefresh();
        ListView lv = list.findViewById(R.id.listview);
        // The refreshed first page has 10 rows; each row is rendered from the adapter and its
        // texts are searched for the new title.
        StandIn.until(() -> lv.getAdapter().getCount() == 10 && java.util.stream.IntStream.range(0, 10)
                .anyMatch(i -> StandIn.texts(lv.getAdapter().getView(i, null, lv)).contains("实验楼楼梯扶手断裂")));
    }

    @Test
    public void aPatrolRecordTurnedIntoADangerIsSavedWithThePatrolsId() {
        // Only logs in; the form is then built directly instead of being opened from a screen.
        MainScreenTest.loggedIn("13800000001", "Teach@2024");
        // the extras PatrolDetailsNewActivity.toDanger puts
        PatrolList.DataBean patrol = new com.google.gson.Gson().fromJson("{\"patrolId\":\"p7\",\"gridName\":\"食堂\","
                + "\"lableName\":\"灭火器过期\",\"picUrl\":\"patrol/p7-1.png,patrol/p7-2.png\",\"status\":\"0\"}", PatrolList.DataBean.class);
        // The patrol's picture paths are relative, so the base URL points them at the server's
        // files/ path.
        patrol.setBaserUrl(StandIn.SERVER.url() + "files/");
        Intent intent = new Intent().putExtra("dataBean", patrol).putExtra("gridType", "物品安全  消防器材 ");
        HiddenDangerUploadFirstActivity first = Robolectric.buildActivity(HiddenDangerUploadFirstActivity.class, intent).setup().get();
        assertEquals("食堂", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // The content joins gridType and lableName with nothing between them, so the trailing
        // space of gridType stays in the text.
        assertEquals("物品安全  消防器材 灭火器过期", ((TextView) first.findViewById(R.id.content)).getText().toString());
        // Two patrol pictures plus the grid's add cell: 2 + 1 = 3.
        assertEquals(3, ((GridView) first.findViewById(R.id.imgs_recycle)).getAdapter().getCount());
        pickType(first, 0, 1);

        HiddenDangerUploadSecondActivity second = second(first);
        ((EditText) second.findViewById(R.id.content)).setText("更换灭火器");
        second.findViewById(R.id.upload).performClick();
        StandIn.until(second::isFinishing);
        JsonObject r = stored("食堂");
        assertEquals("p7", r.get("patrolUuid").getAsString());
        // Neither level nor dealing way was picked, so riskLevel and dealWay are both stored as 1.
        assertEquals("1", r.get("riskLevel").getAsString());
        assertEquals("1", r.get("dealWay").getAsString());
    }

    @Test
    public void theFormRejectsAMissingTitleOrTypeAndTheServerAnUnknownLeader() {
        HiddenDangerUploadFirstActivity first = fromList();
        // The title is checked first and then the type, each with its own toast, before the form
        // can go on.
        first.findViewById(R.id.next).performClick();
        assertTrue(ShadowToast.showedToast("请输入隐患标题"));
        ((EditText) first.findViewById(R.id.title)).setText("围墙外侧杂草丛生");
        first.findViewById(R.id.next).performClick();
        assertTrue(ShadowToast.showedToast("请选择隐患类型"));
        pickType(first, 2, 0);
        ((EditText) first.findViewById(R.id.content)).setText("杂草易引发火灾");

        HiddenDangerUploadSecondActivity second = second(first);
        ((EditText) second.findViewById(R.id.content)).setText("清除杂草");
        ((EditText) second.findViewById(R.id.zgld)).setText("张主任");
        second.findViewById(R.id.upload).performClick();
        StandIn.until(() -> ShadowToast.showedToast("主管领导不存在，请重新填写"));
        // The server's refusal keeps the second step open and stores nothing under this title.
        assertFalse(second.isFinishing());
        assertEquals(null, stored("围墙外侧杂草丛生"));
    }

    @Test
    public void aReportSentAgainAfterTheServerRefusedItKeepsEachPhotoOnce() throws Exception {
        HiddenDangerUploadFirstActivity first = fromList();
        ((EditText) first.findViewById(R.id.title)).setText("操场围栏螺丝脱落");
        pickType(first, 2, 1);
        ((EditText) first.findViewById(R.id.content)).setText("操场北侧围栏螺丝脱落");
        GridView grid = first.findViewById(R.id.imgs_recycle);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img).performClick();
        Steps.pickPhotos(first, 2);

        HiddenDangerUploadSecondActivity second = second(first);
        ((EditText) second.findViewById(R.id.content)).setText("重新紧固螺丝");
        ((EditText) second.findViewById(R.id.zgld)).setText("张主任");
        second.findViewById(R.id.upload).performClick();
        StandIn.until(() -> ShadowToast.showedToast("主管领导不存在，请重新填写"));
        ((EditText) second.findViewById(R.id.zgld)).setText("孙校长");
        // Sends the same form a second time, now with a leader the server accepts.
        second.findViewById(R.id.upload).performClick();
        StandIn.until(second::isFinishing);
        String pics = stored("操场围栏螺丝脱落").get("riskPic").getAsString();
        // riskPic holds the paths joined by commas; after both sends the two picked photos must
        // give exactly 2 parts.
        assertEquals(pics, 2, pics.split(",").length);
    }

    @Test
    public void theRulePageLoadsFromTheServer() throws Exception {
        HiddenDangerUploadFirstActivity first = fromList();
        first.findViewById(R.id.tip).performClick();
        WebViewActivity web = StandIn.next(first, WebViewActivity.class);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The rule page must load from the server's bweb/HiddenDangerRule.html.
        assertTrue(url, url.startsWith(StandIn.SERVER.url()) && url.endsWith("bweb/HiddenDangerRule.html"));
        // Fetches that URL over HTTP and checks the page body decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("重大隐患"));
        }
    }
}
