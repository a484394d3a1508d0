/*
 * Opens two modules from the home-school tab's 更多 list and checks them against StandIn.SERVER's
 * data. The first is SendManagerActivity, with one IndexFragment tab per notice type. The second
 * is MsgActivity, the safety messages, with a type filter and pull-up paging. module() does the
 * shared navigation: it logs in, switches tabs, waits for the module grid, clicks the 更多 cell,
 * then taps the named row in MoreActivity. Row counts come from adapter data, or from
 * MsgActivity's private arrayList by reflection, so they include rows that are not laid out.
 */
package com.alreto.school.teacherClient.message;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.fragment.HomeSchoolFragment;
import com.alreto.school.teacherClient.ui.Bside.home.moremoudle.MoreActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.IndexFragment;
import com.alreto.school.teacherClient.ui.Bside.home.notify.NotifyDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.SendManagerActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.schoolwork.MsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C-U2 "我发出的通知" (SendManagerActivity, IndexFragment) and C-U3 the safety messages (MsgActivity), each a module of the home-school tab's 更多 list. */
@RunWith(RobolectricTestRunner.class)
public class MessageModulesTest {

    /**
     * Called before every test, so each one starts from what StandIn.fresh sets up.
     */
    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** logs in as t1 and opens the module from the home-school tab's 更多 list */
    private static <T extends Activity> T module(String name, Class<T> type) {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        // Switches the main screen to the home-school tab, whose fragment is then found by type
        // rather than by index.
        main.findViewById(R.id.homeschoolll).performClick();
        View tab = null;
        // If no HomeSchoolFragment exists, tab stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeSchoolFragment) tab = f.getView();
        RecyclerView grid = tab.findViewById(R.id.moudle_view);
        StandIn.until(() -> {
            Msgs.layout(main);
            // Seeing both 更多 in the grid and the class name "一(1)班" on screen means both the
            // module list and the class data have loaded.
            return StandIn.texts(grid).contains("更多") && Msgs.screen(main).contains("一(1)班");
        });
        View cell = grid;
        // The click listener may sit on an inner view of the cell, so after the loop the code
        // descends through first children until it reaches a view that has one.
        for (int i = 0; i < grid.getChildCount(); i++) if (StandIn.texts(grid.getChildAt(i)).contains("更多")) cell = grid.getChildAt(i);
        while (!cell.hasOnClickListeners()) cell = ((android.view.ViewGroup) cell).getChildAt(0);
        cell.performClick();
        MoreActivity more = StandIn.next(main, MoreActivity.class);
        Msgs.tapRow(more, more.findViewById(R.id.recyclerViewAll), name);
        // StandIn.next returns the activity that MoreActivity started and fails if it is of
        // another type.
        return StandIn.next(more, type);
    }

    /**
     * Tabs are told apart by the keyId string in their arguments, for example "22" or "13". An
     * unknown keyId fails with its value.
     */
    private static IndexFragment page(SendManagerActivity a, String keyId) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment && keyId.equals(f.getArguments().getString("keyId"))) return (IndexFragment) f;
        }
        throw new AssertionError("no tab of type " + keyId);
    }

    /**
     * Counts adapter data rather than child views, so rows outside the laid-out area are included.
     */
    private static int shown(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void sentNoticesByTypeOpenTheirDetailWithReaders() {
        SendManagerActivity sent = module("我发出的通知", SendManagerActivity.class);
        StandIn.until(() -> Msgs.screen(sent).contains("考试成绩"));
        String screen = Msgs.screen(sent);
        // The screen must show the page title and the two type tabs, and must not show "隐患排查".
        assertTrue(screen, screen.contains("我发出的通知") && screen.contains("校园通知") && screen.contains("作业管理") && !screen.contains("隐患排查"));

        RecyclerView notices = page(sent, "22").getView().findViewById(R.id.recyclerView_notify);
        SwipeRefreshLayout homework = page(sent, "13").getView().findViewById(R.id.swipeLayout);
        // Waiting until the homework tab is no longer refreshing ensures its load has finished, so
        // the 0 asserted next is a real empty result and not a pending request.
        StandIn.until(() -> shown(notices) == 2 && !homework.isRefreshing());
        assertEquals("no homework notice was sent", 0, shown(homework.findViewById(R.id.recyclerView_notify)));

        Msgs.tapRow(sent, notices, "家长会通知");
        NotifyDetailActivity detail = StandIn.next(sent, NotifyDetailActivity.class);
        // The detail screen fills in asynchronously, so the read count is awaited before the
        // content is checked.
        StandIn.until(() -> Msgs.screen(detail).contains("未读(1)"));
        assertTrue(Msgs.screen(detail), Msgs.screen(detail).contains("本周五下午四点召开一(1)班家长会。") && Msgs.screen(detail).contains("已读(1)"));
    }

    /**
     * MsgActivity keeps its loaded rows in the private field arrayList, which is read here by
     * reflection.
     */
    private static List<MsgBean.DataBean> rows(MsgActivity a) {
        return Msgs.field(a, MsgActivity.class, "arrayList");
    }

    /** the module 安全消息, once its first three rows show */
    private static MsgActivity safetyMessages() {
        MsgActivity msgs = module("安全消息", MsgActivity.class);
        ListView list = msgs.findViewById(R.id.listview);
        StandIn.until(() -> {
            Msgs.layout(msgs);
            // getChildCount counts laid-out rows only, which is why the layout is redone on every
            // poll. The first page shows 3 rows.
            return list.getChildCount() == 3;
        });
        return msgs;
    }

    @Test
    public void safetyMessagesOfTheAccountFilteredByType() {
        MsgActivity msgs = safetyMessages();
        ListView list = msgs.findViewById(R.id.listview);
        String screen = Msgs.screen(msgs);
        // The default filter, "全部类型", shows both "防汛安全通知" and "巡查通知", while "食堂安全检查" is absent
        // from this account's list.
        assertTrue(screen, screen.contains("全部类型") && screen.contains("防汛安全通知") && screen.contains("巡查通知") && !screen.contains("食堂安全检查"));

        Spinner type = msgs.findViewById(R.id.msgtype);
        // Selects spinner position 2. This should leave the single message "高温天气预警", whose type
        // label is "安全预警".
        type.setSelection(2, true);
        StandIn.until(() -> {
            Msgs.layout(msgs);
            // Both the loaded data and the visible list must shrink to 1 row.
            return rows(msgs).size() == 1 && list.getChildCount() == 1;
        });
        assertEquals("高温天气预警", rows(msgs).get(0).getTitle());
        assertTrue(Msgs.screen(msgs).contains("安全预警"));
    }

    @Test
    public void pullingUpAtTheEndFindsNoMore() {
        MsgActivity msgs = safetyMessages();
        View swipe = msgs.findViewById(R.id.SwipeRefreshLayout);
        // All three events share the same downTime t, so the view treats them as one gesture: a
        // 600 px upward drag, from y 1200 to 600, within 100 ms.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 600, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 600, 0));
        // The account has only 3 safety messages, so asking for the next page shows "没有更多数据了" and
        // the row count stays at 3.
        StandIn.until(() -> ShadowToast.showedToast("没有更多数据了"));
        assertEquals(3, rows(msgs).size());
    }
}
