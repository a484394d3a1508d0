/*
 * Checks the roll-call overview of the teacher's first class. The abnormal-students prompt is
 * dismissed with its negative button, and the list must then hold four slots. Expanding the
 * morning slot with show_data must fill its counts, and the second slot must still offer its
 * leave-school start. The class spinner must list two classes, and the second one shows a start
 * button on its first slot.
 */
package com.alreto.school.teacherClient.rollcall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** the day's roll-call overview of a class, from the home-school tab of a school without attendance devices. */
@RunWith(RobolectricTestRunner.class)
public class RollCallOverviewTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Reads the text of the TextView with the given id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theOverviewShowsTheSlotsTheirCountsAndThePromptForAbnormalStudents() {
        CheckMainActivity check = RollCall.open();
        StandIn.until(() -> StandIn.dialogWith("您还有1个学生异常") != null);
        ((AlertDialog) StandIn.dialogWith("您还有1个学生异常")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        RecyclerView rows = check.findViewById(R.id.recycle);
        assertEquals("four roll calls a day", 4, rows.getAdapter().getItemCount());
        View morning = RollCall.row(check, R.id.recycle, 0);
        morning.findViewById(R.id.show_data).performClick();
        // The counts fill in only after show_data loads them, so the test waits for yd to reach
        // "3/5". The other counts for the first class are then read directly: cd 1, qj 1, kk 0 and
        // yc 1.
        StandIn.until(() -> text(morning, R.id.yd).equals("3/5"));
        assertEquals("1", text(morning, R.id.cd));
        assertEquals("1", text(morning, R.id.qj));
        assertEquals("0", text(morning, R.id.kk));
        assertEquals("1", text(morning, R.id.yc));
        assertTrue(StandIn.texts(RollCall.row(check, R.id.recycle, 1)).contains("开始放学点名"));

        Spinner classes = check.findViewById(R.id.className);
        assertEquals(2, classes.getCount());
        // Switching the spinner reloads the slots for the second class, whose first slot has not
        // been called yet.
        classes.setSelection(1);
        StandIn.until(() -> StandIn.texts(RollCall.row(check, R.id.recycle, 0)).contains("开始点名"));
    }
}
