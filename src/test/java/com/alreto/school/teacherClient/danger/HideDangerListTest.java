/*
 * Drives the hidden-danger list screen under Robolectric, from a logged-in home tab to load more,
 * filters, search and refresh. Rows load asynchronously, so every step waits with StandIn.until
 * for the row count it expects before going on. The filters and search stay in force through the
 * last step, where a risk added to StandIn.SERVER's data must show up on refresh. setUp resets the
 * shared state and starts Steps.track, so tearDown's Steps.settle can take every screen opened
 * here off EventBus.
 */
package com.alreto.school.teacherClient.danger;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerList;
import com.alreto.school.teacherClient.views.MSwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** the hidden-danger list: filters, search, refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class HideDangerListTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        // Records each activity created from here on, for settle() to unregister at the end.
        Steps.track();
    }

    @After
    public void tearDown() {
        // Waits 1.5 seconds so pending answers reach the main thread, then unregisters the
        // recorded screens from EventBus.
        Steps.settle();
    }

    /**
     * The ListView's adapter also counts footer views, so they are subtracted to leave data rows:
     * 10 items plus one footer gives 11 - 1 = 10.
     */
    private static int rows(HideDangerList list) {
        return ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount()
                - ((ListView) list.findViewById(R.id.listview)).getFooterViewsCount();
    }

    private static void pick(HideDangerList list, int spinner, int position) {
        ((Spinner) list.findViewById(spinner)).setSelection(position);
    }

    @Test
    public void filtersSearchRefreshAndLoadMore() throws Exception {
        HideDangerList list = Steps.fromHome(MainScreenTest.loggedIn("13800000001", "Teach@2024"), R.id.yhBtn, HideDangerList.class);
        // The type spinner must have its adapter before pick() selects in it later; the first page
        // holds 10 rows.
        StandIn.until(() -> rows(list) == 10 && ((Spinner) list.findViewById(R.id.yhlx)).getAdapter() != null);
        assertTrue(Steps.screen(list), Steps.screen(list).contains("教学楼东侧消防通道堆放杂物"));

        // pull up at the end of the list: the 2 older ones
        ListView lv = list.findViewById(R.id.listview);
        // The upward drag below only counts as a pull at the end of the list once row 9 is the
        // last visible one.
        lv.setSelection(9);
        StandIn.until(() -> lv.getLastVisiblePosition() == 9);
        MSwipeRefreshLayout swipe = list.findViewById(R.id.SwipeRefreshLayout);
        // A drag from y 800 to y 300 within 100 ms is sent straight to the refresh layout; it
        // brings the 2 older risks, 10 + 2 = 12 rows.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        StandIn.until(() -> rows(list) == 12);

        pick(list, R.id.yhjb, 3);                // 重大
        StandIn.until(() -> rows(list) == 3);
        pick(list, R.id.yhlx, 1);                // 消防安全
        StandIn.until(() -> rows(list) == 2);
        pick(list, R.id.yhzt, 2);                // 未销号
        // The status filter keeps both rows, so the count stays 2; the wait still lets that reload
        // finish before the search starts.
        StandIn.until(() -> rows(list) == 2);
        ((TextView) list.findViewById(R.id.searchEt)).setText("图书馆");
        // The search only runs on clicking sreachTV; setting the text alone does not filter.
        list.findViewById(R.id.sreachTV).performClick();
        StandIn.until(() -> rows(list) == 1);
        assertTrue(Steps.screen(list).contains("图书馆安全出口被锁"));

        // a danger stored meanwhile shows on refresh, under the same filters
        com.google.gson.JsonObject r = StandIn.SERVER.data.getAsJsonArray("risks").get(6).getAsJsonObject().deepCopy();
        r.addProperty("riskId", "r99");
        r.addProperty("riskTitle", "图书馆灭火器缺失");
        StandIn.SERVER.data.getAsJsonArray("risks").add(r);
        // SwipeRefreshLayout keeps its OnRefreshListener in the private mListener field; calling
        // it by reflection triggers the refresh without a pull-down gesture.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The earlier match plus the new risk: 1 + 1 = 2 rows.
        StandIn.until(() -> rows(list) == 2);
        // Renders row 0 from the adapter to check that its level label still matches the level
        // filter picked first.
        assertEquals("重大", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.level)).getText().toString());
    }
}
