/*
 * Tests the hidden-danger detail and its close-out. detail logs in, opens the danger list from
 * home, waits for its 10 rows, searches the title until one row is left, and opens that row's
 * detail. closeOut taps the detail's button to open XiaoHaoActivity. Results are checked against
 * the server's risks array, looked up by riskId. The list is kept in a field so the first test can
 * refresh it after the close-out. Steps.track and Steps.settle bracket every test.
 */
package com.alreto.school.teacherClient.danger;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerDetilesActivity;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerList;
import com.alreto.school.teacherClient.ui.hidedager.XiaoHaoActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** a danger's detail and its close-out (销号), with the button's role and owner rule. */
@RunWith(RobolectricTestRunner.class)
public class HideDangerCloseTest {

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
     * Linear scan of the server's risks by riskId; it returns null if none matches.
     */
    private static JsonObject risk(String id) {
        for (com.google.gson.JsonElement r : StandIn.SERVER.data.getAsJsonArray("risks")) {
            if (r.getAsJsonObject().get("riskId").getAsString().equals(id)) return r.getAsJsonObject();
        }
        return null;
    }

    private HideDangerList list;

    /** the list as the account sees it, and the detail of the row with the title */
    private HideDangerDetilesActivity detail(String phone, String password, String title) {
        list = Steps.fromHome(MainScreenTest.loggedIn(phone, password), R.id.yhBtn, HideDangerList.class);
        ListView lv = list.findViewById(R.id.listview);
        // Waits for the full list of 10 before searching, so the later count of 1 comes from the
        // search and not a partial load.
        StandIn.until(() -> lv.getAdapter().getCount() == 10);
        ((EditText) list.findViewById(R.id.searchEt)).setText(title);
        list.findViewById(R.id.sreachTV).performClick();
        StandIn.until(() -> lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).performClick();
        HideDangerDetilesActivity detail = StandIn.next(list, HideDangerDetilesActivity.class);
        // Waits until the detail shows the expected name, which means the danger's data has
        // arrived.
        StandIn.until(() -> Steps.screen(detail).contains("刘校长"));
        return detail;
    }

    private static XiaoHaoActivity closeOut(HideDangerDetilesActivity detail) {
        detail.findViewById(R.id.btn).performClick();
        return StandIn.next(detail, XiaoHaoActivity.class);
    }

    @Test
    public void theReporterClosesADangerWithANoteAndPhotos() throws Exception {
        HideDangerDetilesActivity detail = detail("13800000001", "Teach@2024", "教学楼东侧消防通道堆放杂物");
        assertTrue(Steps.screen(detail).contains("消防安全-消防通道堵塞"));
        XiaoHaoActivity xh = closeOut(detail);

        xh.findViewById(R.id.btn).performClick();
        // Submitting without a note is refused with a toast, and the screen stays open.
        assertTrue(ShadowToast.showedToast("处理说明及要求不能为空"));

        ((EditText) xh.findViewById(R.id.edittext)).setText("杂物已清理，通道畅通");
        GridView grid = xh.findViewById(R.id.photoGridView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img).performClick();
        // The photo grid starts with only the add cell at index 0. After two photos are picked it
        // holds 3 cells: the photos plus the add cell.
        Steps.pickPhotos(xh, 2);
        assertEquals(3, grid.getAdapter().getCount());
        xh.findViewById(R.id.btn).performClick();
        StandIn.until(xh::isFinishing);

        JsonObject r = risk("r01");
        // The close-out sets riskStatus to "1" and stores the note and two comma-separated picture
        // paths.
        assertEquals("1", r.get("riskStatus").getAsString());
        assertEquals("杂物已清理，通道畅通", r.get("finishDetail").getAsString());
        assertEquals(2, r.get("finishPic").getAsString().split(",").length);
        // Hands the close-out screen's result code back to the detail, which then finishes.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(xh).getResultCode(), null);
        assertTrue(detail.isFinishing());

        // back on the list (kept on the keyword), a pull to refresh shows it closed
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.SwipeRefreshLayout))).onRefresh();
        ListView lv = list.findViewById(R.id.listview);
        // The single row left by the search should now show the closed label.
        StandIn.until(() -> StandIn.texts(lv.getAdapter().getView(0, null, lv)).contains("已销号"));
    }

    @Test
    public void aDangerClosedMeanwhileIsRefused() {
        XiaoHaoActivity xh = closeOut(detail("13800000001", "Teach@2024", "二楼走廊栏杆松动"));
        // The server marks the danger closed after the close-out screen has opened, so the submit
        // meets an already-closed danger.
        risk("r06").addProperty("riskStatus", "1");
        ((EditText) xh.findViewById(R.id.edittext)).setText("已加固");
        xh.findViewById(R.id.btn).performClick();
        StandIn.until(() -> ShadowToast.showedToast("该隐患已销号"));
        // The refused close-out keeps the screen open.
        assertFalse(xh.isFinishing());
    }

    @Test
    public void withoutRole3OnlyTheReporterMayCloseADanger() {
        HideDangerDetilesActivity others = detail("13800000003", "Bureau@2024", "宿舍楼私拉电线充电");
        // The same account sees no close-out button on another person's report but does on its
        // own.
        assertEquals(View.GONE, others.findViewById(R.id.btn).getVisibility());
        HideDangerDetilesActivity own = detail("13800000003", "Bureau@2024", "教室插座松脱");
        assertEquals(View.VISIBLE, own.findViewById(R.id.btn).getVisibility());
    }
}
