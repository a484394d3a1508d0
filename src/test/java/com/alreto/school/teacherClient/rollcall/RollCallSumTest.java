/*
 * Checks the per-day summary of roll calls opened from the overview's sum layout. The first page
 * must hold 15 rows, and today's row shows the class title, the date, 5 expected and 1 unhandled.
 * Loading more is triggered by calling the SmartRefreshLayout's stored load-more listener through
 * reflection, which must bring the count to 17. Tapping the first row's root must then start the
 * record screen for slot "0", type gotoSchool and today's date.
 */
package com.alreto.school.teacherClient.rollcall;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallRecorderActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallSumActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the summary by day: pages of roll calls, a row opens that roll call's record. */
@RunWith(RobolectricTestRunner.class)
public class RollCallSumTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void theSummaryPagesAndARowOpensItsRecord() throws Exception {
        CheckMainActivity check = RollCall.open();
        check.findViewById(R.id.layout_sum).performClick();
        RollCallSumActivity sum = StandIn.next(check, RollCallSumActivity.class);
        RecyclerView rows = sum.findViewById(R.id.recycle);
        StandIn.until(() -> rows.getAdapter().getItemCount() == 15);
        String today = RollCall.screen(sum);
        // The date is computed at run time because the summary's first row belongs to today.
        assertTrue(today, today.contains("三年级2班统计") && today.contains(LocalDate.now().toString()) && today.contains("应到：5") && today.contains("未处置:1"));

        SmartRefreshLayout swipe = sum.findViewById(R.id.swipe);
        // The load-more listener sits in a private field, so reflection reads it and calls it
        // directly in place of a pull-up gesture.
        Field more = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        more.setAccessible(true);
        ((OnLoadMoreListener) more.get(swipe)).onLoadMore(swipe);
        // Going from 15 to 17 rows shows that the second page is appended to the first, not put in
        // its place.
        StandIn.until(() -> rows.getAdapter().getItemCount() == 17);

        RollCall.row(sum, R.id.recycle, 0).findViewById(R.id.root).performClick();
        Intent record = shadowOf(sum).getNextStartedActivity();
        assertEquals(RollCallRecorderActivity.class.getName(), record.getComponent().getClassName());
        // Here index travels as the string "0", unlike the int index the parents' screen passes to
        // its roll call.
        assertEquals("0", record.getStringExtra("index"));
        assertEquals("gotoSchool", record.getStringExtra("type"));
        assertEquals(LocalDate.now().toString(), record.getStringExtra("time"));
    }
}
