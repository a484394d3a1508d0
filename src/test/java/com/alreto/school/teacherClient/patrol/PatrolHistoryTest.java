/*
 * Tests the patrol-history calendar reached from the records screen. The first test back-fills a
 * patrol on a past day by tapping that day's calendar cell. The second confirms handled patrols as
 * a batch. history() opens the calendar and waits for its date map, state() reads a day's status
 * from that map, and wheel() finds the month wheel inside a picker dialog. Both tests check the
 * result in StandIn.SERVER.data as well as on screen.
 */
package com.alreto.school.teacherClient.patrol;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.patrolmanager.DailyTaskListActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrodealListActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity;
import com.alreto.school.teacherClient.views.CalendarCard;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the patrol history calendar and a back-fill, batch confirm of handled patrols. */
@RunWith(RobolectricTestRunner.class)
public class PatrolHistoryTest {

    @Before
    public void setUp() {
        // Every test begins from StandIn.fresh(), which the row counts and day states asserted
        // below depend on.
        StandIn.fresh();
    }

    /**
     * Returns only once the first CalendarCard in calendarContainer has a non-empty date map, so
     * callers can read day states right away.
     */
    private static DailyTaskListActivity history() {
        PatrolManagerActivity records = Patrol.records();
        Patrol.tap(records, "巡查历史");
        DailyTaskListActivity history = Patrol.next(records, DailyTaskListActivity.class);
        CalendarCard card = (CalendarCard) ((ViewGroup) history.findViewById(R.id.calendarContainer)).getChildAt(0);
        StandIn.until(() -> !card.getDateMap().isEmpty());
        return history;
    }

    /**
     * Depth-first search for the first NumberPicker whose displayed values include the label; a
     * picker with no displayed values is skipped, and null means none was found.
     */
    private static NumberPicker wheel(View v, String label) {
        if (v instanceof NumberPicker && ((NumberPicker) v).getDisplayedValues() != null
                && Arrays.asList(((NumberPicker) v).getDisplayedValues()).contains(label)) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker w = wheel(((ViewGroup) v).getChildAt(i), label);
                if (w != null) return w;
            }
        }
        return null;
    }

    /** the day's status in the stand-in's calendar data as the screen holds it */
    private static String state(CalendarCard card, LocalDate day) {
        // Compares each entry's date text with LocalDate.toString, which is in yyyy-MM-dd form;
        // null means the loaded month holds no entry for that day, which the month switch below
        // waits on.
        for (com.alreto.school.teacherClient.bean.MyDate d : card.getDateMap().values()) if (d.date.equals(day.toString())) return d.state;
        return null;
    }

    @Test
    public void aPastDayWithoutPatrolIsBackFilledFromTheCalendar() {
        DailyTaskListActivity history = history();
        CalendarCard card = (CalendarCard) ((ViewGroup) history.findViewById(R.id.calendarContainer)).getChildAt(0);
        // Six days back lies inside the one-week window named by the back-fill dialog; when that
        // day falls in the previous month the calendar is switched first.
        LocalDate day = LocalDate.now().minusDays(6);
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            // the month wheel of the picker that the month title opens
            history.findViewById(R.id.tvCurrentMonth).performClick();
            Dialog picker = StandIn.dialogWith("确认");
            // Month labels are two digits plus the suffix, so month 3 gives "03月".
            String label = String.format("%02d月", day.getMonthValue());
            NumberPicker months = wheel(picker.getWindow().getDecorView(), label);
            int to = Arrays.asList(months.getDisplayedValues()).indexOf(label);
            // NumberPicker.setValue does not notify its listener, so the listener is called
            // directly with the old and new index.
            shadowOf(months).getOnValueChangeListener().onValueChange(months, months.getValue(), to);
            Patrol.find(picker.getWindow().getDecorView(), "确认").performClick();
            StandIn.until(() -> state(card, day) != null);
        }
        // The day starts in state "0" and must read "-1" once the back-fill succeeds.
        assertEquals("0", state(card, day));
        // Finds the column of day 1 in a Sunday-first week: getValue is 1 for Monday through 7 for
        // Sunday, and % 7 maps Sunday to 0. For a month that starts on a Wednesday, first is 3,
        // and day 10 gives at = 12, which is row 1, column 5.
        int first = java.time.LocalDate.of(day.getYear(), day.getMonthValue(), 1).getDayOfWeek().getValue() % 7;
        int at = first + day.getDayOfMonth() - 1;
        // Cells are taken as squares whose side is the smaller of height / 6 and width / 7; the
        // touch goes to the centre of the cell, so at = 12 gives x = 5.5 cells and y = 1.5 cells.
        float cell = Math.min(card.getHeight() / 6f, card.getWidth() / 7f);
        float x = (at % 7 + 0.5f) * cell, y = (at / 7 + 0.5f) * cell;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make the tap the card reads as choosing
        // a day.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Two dialogs come in order, a notice and then a confirmation, and each is closed with its
        // sure_btn.
        StandIn.until(() -> StandIn.dialogWith("您可补录一周内的巡查！") != null);
        StandIn.dialogWith("您可补录一周内的巡查！").findViewById(R.id.sure_btn).performClick();
        StandIn.until(() -> StandIn.dialogWith("您确定要补录吗？") != null);
        StandIn.dialogWith("您确定要补录吗？").findViewById(R.id.sure_btn).performClick();
        StandIn.until(() -> "-1".equals(state(card, day)));
        assertTrue(ShadowToast.showedToast("补录成功"));
        // The server records the back-fill as the first patrolFills entry, carrying the day's date
        // text.
        assertEquals(day.toString(), StandIn.SERVER.data.getAsJsonArray("patrolFills").get(0).getAsJsonObject().get("date").getAsString());
    }

    @Test
    public void handledPatrolsAreConfirmedTogether() {
        DailyTaskListActivity history = history();
        Patrol.tap(history, "批量确认");
        PatrodealListActivity batch = Patrol.next(history, PatrodealListActivity.class);
        ListView list = batch.findViewById(R.id.listview);
        // Waits for three rows and at least two laid-out children, because the checkboxes below
        // are read from the first two child views.
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && list.getChildCount() >= 2);
        Patrol.tap(batch, "全部确认");
        // Confirming with nothing checked only shows a toast.
        assertTrue(ShadowToast.showedToast("请选择要确认的项目!"));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.check)).performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.check)).performClick();
        Patrol.tap(batch, "全部确认");
        // Confirming the two checked rows leaves 1 of the 3 after the list reloads.
        StandIn.until(() -> list.getAdapter().getCount() == 1);
        assertTrue(ShadowToast.showedToast("确认成功"));
        // Counts p02 and p06 in the server data with status "1"; both must be confirmed, so the
        // first two rows are expected to be exactly these.
        int confirmed = 0;
        for (JsonElement e : StandIn.SERVER.data.getAsJsonArray("patrols")) {
            String id = e.getAsJsonObject().get("patrolId").getAsString();
            if ((id.equals("p02") || id.equals("p06")) && e.getAsJsonObject().get("status").getAsString().equals("1")) confirmed++;
        }
        assertEquals(2, confirmed);
    }
}
