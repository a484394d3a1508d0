/*
 * Opens the record screen for one student over a three-day range and checks its header, its counts
 * by kind and its lists by kind. The screen is reached through the personal-detail helpers of
 * WorkAttendancePersonalDetailTest. The counts and rows load after the screen opens, so every
 * check on loaded data first waits through StandIn.until.
 */
package com.alreto.school.teacherClient.attendance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** one student's record over a date range. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class WorkAttendanceRecordTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void theRangeIsCountedByKindAndAKindListsItsDays() {
        LocalDate today = LocalDate.now();
        // The range runs from two days before today through today, both ends included, so three
        // days are counted and the total below must reach 3.
        WorkAttendanceRecordActivity a = WorkAttendancePersonalDetailTest.history(WorkAttendancePersonalDetailTest.open(), today.minusDays(2), today);
        assertEquals("张小明", Att.text(a, R.id.name));
        assertEquals(today.minusDays(2) + " " + today, Att.text(a, R.id.time));
        // today and yesterday normal, the day before late
        StandIn.until(() -> Att.text(a, R.id.f_all_num).equals("3"));
        assertEquals("1", Att.text(a, R.id.f_cd_num));
        assertEquals("0", Att.text(a, R.id.f_kk_num));

        // Tapping the late tile shows its RecyclerView with one row per late day, found here by
        // the clock-in time 07:52:10 from two days ago.
        a.findViewById(R.id.f_cd).performClick();
        RecyclerView late = a.findViewById(R.id.recycle_cd);
        assertEquals(View.VISIBLE, late.getVisibility());
        StandIn.until(() -> Att.row(late, today.minusDays(2) + " 07:52:10") != null);

        // A kind with no records, here 旷课, shows a toast instead and keeps its list hidden.
        a.findViewById(R.id.f_kk).performClick();
        assertTrue(ShadowToast.showedToast("暂无旷课记录"));
        assertEquals(View.GONE, a.findViewById(R.id.recycle_kk).getVisibility());
    }
}
