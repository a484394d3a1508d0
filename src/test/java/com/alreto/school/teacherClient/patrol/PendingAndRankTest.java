/*
 * Covers two home modules. The first test lists the patrols waiting for the signed-in teacher's
 * handling and opens one in a detail screen that offers rectification. The second shows the patrol
 * ranking to a different account, passed to Patrol.home. Both tests read rows from the list
 * adapters as bean objects and compare their fields with the expected data.
 */
package com.alreto.school.teacherClient.patrol;

import android.widget.ListView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.bean.RankBean;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatroUndealListActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolDetailsNewActivity;
import com.alreto.school.teacherClient.ui.rank.PatrolRankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** the patrols waiting for my handling, the patrol ranking: both from home modules. */
@RunWith(RobolectricTestRunner.class)
public class PendingAndRankTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void thePatrolsAssignedToMeAreListedAndOpenForReform() {
        MainActivity main = Patrol.home();
        Patrol.tap(main, "处置任务");
        PatroUndealListActivity pending = Patrol.next(main, PatroUndealListActivity.class);
        ListView list = pending.findViewById(R.id.listview);
        // Waits for the adapter count and the laid-out children both to reach 2, because a row is
        // clicked below through its child view.
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        // Both pending rows belong to the same grid and name the same next handler.
        for (int i = 0; i < 2; i++) {
            PatrolList.DataBean row = (PatrolList.DataBean) list.getAdapter().getItem(i);
            assertEquals("实验楼", row.getGridName());
            assertEquals("王老师", row.getNext_user_name());
        }
        assertEquals("灭火器", ((PatrolList.DataBean) list.getAdapter().getItem(0)).getLableName());
        list.getChildAt(0).performClick();
        PatrolDetailsNewActivity detail = Patrol.next(pending, PatrolDetailsNewActivity.class);
        // The detail has loaded once the remark text and a view labelled "整改" are both present.
        StandIn.until(() -> Patrol.screen(detail).contains("请尽快整改") && Patrol.find(detail.getWindow().getDecorView(), "整改") != null);
    }

    @Test
    public void theRankingCountsEachTeachersPatrols() {
        // Signs in with a different account through the three-argument Patrol.home, unlike the
        // no-argument call the other tests use.
        MainActivity main = Patrol.home("13800000003", "Bureau@2024", "巡查排名");
        Patrol.tap(main, "巡查排名");
        PatrolRankActivity rank = Patrol.next(main, PatrolRankActivity.class);
        // Waits for the header text shown for an account that is not in the list before the list
        // itself is read.
        StandIn.until(() -> Patrol.screen(rank).contains("我的排名 未上榜"));
        ListView list = rank.findViewById(R.id.listview);
        // Two teachers are ranked, with 8 patrols and then 6; the signed-in account has 0 and is
        // not on the list.
        assertEquals(2, list.getAdapter().getCount());
        RankBean.DataBean.RankListBean first = (RankBean.DataBean.RankListBean) list.getAdapter().getItem(0);
        assertEquals("王老师", first.getRealname());
        assertEquals(8, first.getPatrolnum());
        assertEquals(6, ((RankBean.DataBean.RankListBean) list.getAdapter().getItem(1)).getPatrolnum());
        assertTrue(Patrol.screen(rank).contains("我的巡查次数 0次"));
    }
}
