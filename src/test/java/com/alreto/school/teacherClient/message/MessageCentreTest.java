/*
 * Drives the message centre (NotifyNewActivity) under Robolectric through three areas: the
 * received page's list with paging and refresh, the sent page that loads only once it is shown,
 * and mark-all-read with its effect on the main screen's unread badges. Each test logs in as the
 * same teacher and uses StandIn.until to wait for network results to reach the views before
 * asserting. Pages are looked up by their index in the centre's fragment manager, with 0 for the
 * received page and 1 for the sent page, so reordering the pages breaks these lookups.
 */
package com.alreto.school.teacherClient.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.main.NotifyNewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.NotifyDetailActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** received page, sent page, mark all read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * Runs before every test. The refresh test appends a message to StandIn.SERVER.data, so each
     * test relies on this call to begin from the same data.
     */
    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Returns the view with the given id inside the i-th fragment. That fragment's view must
     * already exist; otherwise getView returns null and the lookup throws.
     */
    private static View page(NotifyNewActivity centre, int i, int id) {
        Fragment f = centre.getSupportFragmentManager().getFragments().get(i);
        return f.getView().findViewById(id);
    }

    @Test
    public void theReceivedPageShowsNewestFirstMarksUnreadRefreshesAndLoadsMore() {
        NotifyNewActivity centre = Msgs.centre("13800000001", "Teach@2024");
        RecyclerView list = (RecyclerView) page(centre, 0, R.id.recycle);
        // getData returns the adapter's own list, so the condition below sees rows that later
        // network callbacks add to it.
        List<HomeMsgList.MsgListBean.ListBean> rows = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
        StandIn.until(() -> rows.size() == 15);
        assertEquals("关于开展消防演练的通知", rows.get(0).getTitle());
        // The decor is measured and laid out at 1080×1920 first, because
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        Msgs.layout(centre);
        // Row 0 is unread, so its read_img dot is visible and its sender line reads "由实验小学发送". Row
        // 1 is already read, so its dot is GONE.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.read_img).getVisibility());
        assertEquals("由实验小学发送", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sender)).getText().toString());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.read_img).getVisibility());

        // SmartRefreshLayout keeps its listeners in private fields, so they are fetched by
        // reflection and called directly instead of simulating a drag.
        SmartRefreshLayout swipe = (SmartRefreshLayout) page(centre, 0, R.id.swipe);
        ((OnLoadMoreListener) Msgs.field(swipe, SmartRefreshLayout.class, "mLoadMoreListener")).onLoadMore(swipe);
        // Loading more appends the next page: 15 + 3 = 18 rows, and the last one, at index 17, is
        // the oldest.
        StandIn.until(() -> rows.size() == 18);
        assertEquals("开学典礼", rows.get(17).getTitle());

        // The copy of an existing message keeps every field the list parses. The new uuid and the
        // createtime in 2099 make it the newest row.
        JsonObject m = StandIn.SERVER.data.getAsJsonArray("messages").get(0).getAsJsonObject().deepCopy();
        m.addProperty("uuid", "m99");
        m.addProperty("title", "临时停水通知");
        m.addProperty("createtime", "2099-01-01 08:00:00");
        StandIn.SERVER.data.getAsJsonArray("messages").add(m);
        ((OnRefreshListener) Msgs.field(swipe, SmartRefreshLayout.class, "mRefreshListener")).onRefresh(swipe);
        // Refresh replaces the list instead of appending to it. The count drops back from 18 to
        // 15, with the new message first, so the second page's "开学典礼" disappears from the screen.
        StandIn.until(() -> rows.size() == 15 && rows.get(0).getTitle().equals("临时停水通知"));
        assertFalse(Msgs.screen(centre).contains("开学典礼"));
    }

    @Test
    public void theSentPageLoadsOnFirstShowWithWhoHasRead() {
        NotifyNewActivity centre = Msgs.centre("13800000001", "Teach@2024");
        RecyclerView sent = (RecyclerView) page(centre, 1, R.id.recycle);
        // The sent page's adapter is still empty here, which shows that building the page alone
        // triggers no request.
        assertEquals("nothing asked before the page shows", 0, ((com.chad.library.adapter.base.BaseQuickAdapter) sent.getAdapter()).getData().size());
        // Switching to the sent tab starts its first fetch, which returns the 2 sent notices.
        centre.findViewById(R.id.linear_send).performClick();
        StandIn.until(() -> sent.getAdapter().getItemCount() == 2);
        Msgs.tapRow(centre, sent, "本周教研活动安排");
        NotifyDetailActivity detail = StandIn.next(centre, NotifyDetailActivity.class);
        // The detail screen lists readers and non-readers with counts: one teacher in each group.
        StandIn.until(() -> Msgs.screen(detail).contains("已读(1)：李老师"));
        assertTrue(Msgs.screen(detail).contains("未读(1)：孙老师"));
    }

    /**
     * Same lookup as page(), but on the main screen's tab fragments.
     */
    private static View inTab(MainActivity main, int tab, int id) {
        return main.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    @Test
    public void markAllReadClearsTheDotsAndTheBadgesOfHomeAndHomeSchool() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        TextView home = (TextView) inTab(main, 0, R.id.read_tv);
        // Before the test, tab 0's badge shows "2" and tab 1's badge is visible. These are the
        // numbers that mark-all-read must clear.
        StandIn.until(() -> home.getVisibility() == View.VISIBLE && home.getText().toString().equals("2")
                && inTab(main, 1, R.id.read_tv).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.msg_root).performClick();
        // Clicking only records the start intent. Msgs.started builds the activity as a controller
        // so the test can later pause, stop and destroy it.
        ActivityController<NotifyNewActivity> c = Msgs.started(main, NotifyNewActivity.class);
        RecyclerView list = (RecyclerView) page(c.get(), 0, R.id.recycle);
        StandIn.until(() -> list.getAdapter().getItemCount() == 15);

        c.get().findViewById(R.id.clear).performClick();
        Dialog confirm = StandIn.dialogWith("确认标记所有消息为已读？");
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast count of 2 matches the home badge read earlier.
        StandIn.until(() -> ShadowToast.showedToast("已将2条消息标记为已读"));
        StandIn.until(() -> {
            // The layout is redone on every poll, because the adapter changes after the request
            // returns and row 0's holder must be rebound.
            Msgs.layout(c.get());
            return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.read_img).getVisibility() == View.GONE;
        });

        // The badges are checked only after the centre has been torn down and the main screen is
        // back in front.
        c.pause().stop().destroy();
        StandIn.until(() -> home.getVisibility() == View.GONE && inTab(main, 1, R.id.read_tv).getVisibility() == View.GONE);
    }
}
