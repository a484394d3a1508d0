/*
 * Checks the patrol records list: paging by pull-up, filtering by the status spinner and then the
 * grid spinner, and refreshing by pull-down after a record is added straight to
 * StandIn.SERVER.data. count() leaves out footer views, so only record rows are compared.
 */
package com.alreto.school.teacherClient.patrol;

import android.widget.ListView;
import android.widget.Spinner;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** the patrol records (巡查处理): filters, refresh, load more. */
@RunWith(RobolectricTestRunner.class)
public class PatrolRecordsTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * A ListView adapter's count includes footer views such as a load-more footer, so they are
     * subtracted; with 10 rows and one footer the adapter reports 11 and this returns 10.
     */
    private static int count(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void theRecordsPageFilterByStatusAndGridAndRefresh() throws Exception {
        PatrolManagerActivity records = Patrol.records();
        ListView list = records.findViewById(R.id.listview);
        // The first page holds 10 rows; one pull-up brings the total of 12, and a second pull-up
        // only shows the no-more-data toast.
        assertEquals(10, count(list));
        Patrol.pullUp(list);
        StandIn.until(() -> count(list) == 12);
        Patrol.pullUp(list);
        StandIn.until(() -> ShadowToast.showedToast("没有更多数据了"));
        assertEquals(12, count(list));

        ((Spinner) records.findViewById(R.id.spinnerarea)).setSelection(1);
        // Status position 1 keeps the 6 rows whose status name is "未处置".
        StandIn.until(() -> count(list) == 6);
        for (int i = 0; i < count(list); i++) assertEquals("未处置", ((PatrolList.DataBean) list.getAdapter().getItem(i)).getStatusName());
        Spinner grids = records.findViewById(R.id.spinnergrid);
        assertEquals("全部网格", grids.getItemAtPosition(0));
        // Position 0 is "全部网格", so position 2 is the second grid, expected to be "操场"; it narrows
        // the list to 3 rows.
        grids.setSelection(2);
        assertEquals("操场", grids.getSelectedItem());
        StandIn.until(() -> count(list) == 3);
        for (int i = 0; i < count(list); i++) assertEquals("操场", ((PatrolList.DataBean) list.getAdapter().getItem(i)).getGridName());

        // The copy of the second server record gets a new id, status "0", today's date and a new
        // label, so it passes both active filters; after the refresh it is the fourth row and
        // sorts first.
        JsonObject added = StandIn.SERVER.data.getAsJsonArray("patrols").get(1).getAsJsonObject().deepCopy();
        added.addProperty("patrolId", "p99");
        added.addProperty("status", "0");
        added.addProperty("addDay", java.time.LocalDate.now().toString());
        added.addProperty("lableName", "篮球架");
        StandIn.SERVER.data.getAsJsonArray("patrols").add(added);
        Patrol.pullDown(records.findViewById(R.id.SwipeRefreshLayout));
        StandIn.until(() -> count(list) == 4 && "篮球架".equals(((PatrolList.DataBean) list.getAdapter().getItem(0)).getLableName()));
        ((Spinner) records.findViewById(R.id.spinnerarea)).setSelection(3);
        // Status position 3 leaves no rows under the grid filter, and the list shows the empty
        // text instead.
        StandIn.until(() -> Patrol.screen(records).contains("暂无巡查记录"));
    }
}
