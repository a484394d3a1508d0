/*
 * Tests the leave list, which has two fragments: pending (index 0) and done (index 1), switched by
 * the undo and done buttons. open reaches it from Att.homeSchool and waits until both fragments
 * exist and a known pending row is drawn; Ask4LeaveDetailTest reuses open and page. Extra leaves
 * are deep copies of the second stored leave with a new uuid and createTime, so every other field
 * is shared with it.
 */
package com.alreto.school.teacherClient.attendance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** leave approvals: pending and done tabs, refresh, load more; from the home-school tab and from a leave message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class Ask4LeaveListTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    static View page(Ask4LeaveListActivity a, int i) {
        // The fragment manager's list order is taken as the page order: 0 pending, 1 done.
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    static Ask4LeaveListActivity open() {
        MainActivity main = Att.homeSchool();
        main.findViewById(R.id.ask4leave).performClick();
        Ask4LeaveListActivity a = StandIn.next(main, Ask4LeaveListActivity.class);
        // Both conditions are needed because the fragments can exist before the pending list has
        // loaded its rows.
        StandIn.until(() -> a.getSupportFragmentManager().getFragments().size() == 2 && Att.row(page(a, 0), "李思思的请假申请") != null);
        return a;
    }

    private static JsonObject leave(String uuid, String createTime) {
        // The deep copy keeps the new uuid and createTime from overwriting stored leave 1 itself.
        JsonObject l = StandIn.SERVER.data.getAsJsonArray("leaves").get(1).getAsJsonObject().deepCopy();
        l.addProperty("uuid", uuid);
        l.addProperty("createTime", createTime);
        return l;
    }

    @Test
    public void pendingAndDoneLeavesRefreshAndLoadMore() throws Exception {
        // 15 older leaves wait too: more than a page of 15
        for (int i = 0; i < 15; i++) StandIn.SERVER.data.getAsJsonArray("leaves").add(leave("old" + i, "2000-01-01 08:" + (10 + i)));
        Ask4LeaveListActivity a = open();
        View pending = page(a, 0);
        assertTrue(Att.texts(Att.row(pending, "李思思的请假申请")).contains("待审批"));
        assertTrue(Att.texts(Att.row(pending, "陈雨桐的请假申请")).contains("二(3)班"));
        assertNull(Att.row(pending, "王浩然的请假申请"));
        RecyclerView list = pending.findViewById(R.id.recycle);
        // Each try scrolls to the last item so a page-end load can start. It stops once the
        // adapter's last position is 18, that is 19 items.
        StandIn.until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() - 1 == 18;
        });

        a.findViewById(R.id.done).performClick();
        // The done button moves the ViewPager to item 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        StandIn.until(() -> Att.row(page(a, 1), "王浩然的请假申请") != null);
        assertTrue(Att.texts(Att.row(page(a, 1), "王浩然的请假申请")).contains("审批通过"));
        a.findViewById(R.id.undo).performClick();

        // a new leave arrives: a pull shows it
        StandIn.SERVER.data.getAsJsonArray("leaves").add(leave("new", "2099-01-01 08:00"));
        SwipeRefreshLayout swipe = pending.findViewById(R.id.swipe);
        // The private mListener field is read by reflection and called directly, as a pull gesture
        // would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        list.scrollToPosition(0);
        // The row is found by the date text "2099.01.01", which comes from the new leave's
        // createTime "2099-01-01 08:00".
        StandIn.until(() -> Att.row(pending, "2099.01.01") != null);
    }

    @Test
    public void aLeaveMessageOpensTheApprovals() {
        // the parent's leave message is the newest, so the home tab shows it
        StandIn.SERVER.data.getAsJsonArray("messages").get(1).getAsJsonObject().addProperty("createtime", "2099-01-01 08:00:00");
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        // The leave message becomes the newest by its createtime, so its row shows on the home
        // tab; clicking it must open the approvals.
        StandIn.until(() -> Att.row(main, "请假申请") != null);
        Att.row(main, "请假申请").performClick();
        Ask4LeaveListActivity a = StandIn.next(main, Ask4LeaveListActivity.class);
        // The pending page is expected to hold 张小明's leave once both fragments exist.
        StandIn.until(() -> a.getSupportFragmentManager().getFragments().size() == 2 && Att.row(page(a, 0), "张小明的请假申请") != null);
    }
}
