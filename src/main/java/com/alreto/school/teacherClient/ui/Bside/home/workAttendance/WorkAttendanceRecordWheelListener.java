/*
 * Forwards each item selection from a WheelView to WorkAttendanceRecordActivity._lambda$null$8, a
 * static handler. The call carries the three wheels, the option list, the selection array and the
 * two text views captured at construction, then the wheel, item and position from the event.
 */
package com.alreto.school.teacherClient.ui.Bside.home.workAttendance;

import android.widget.TextView;

import com.zyyoona7.wheel.WheelView;

import java.util.List;

public final class WorkAttendanceRecordWheelListener implements WheelView.OnItemSelectedListener {
    public final WheelView firstWheel;
    public final List options;
    public final WheelView secondWheel;
    public final WheelView thirdWheel;
    /**
     * Because this is an array, slots the handler changes are visible to every other holder of the
     * same array.
     */
    public final int[] selected;
    public final TextView firstText;
    public final TextView secondText;

    public WorkAttendanceRecordWheelListener(WheelView firstWheel, List options, WheelView secondWheel, WheelView thirdWheel, int[] selected, TextView firstText, TextView secondText) {
        this.firstWheel = firstWheel;
        this.options = options;
        this.secondWheel = secondWheel;
        this.thirdWheel = thirdWheel;
        this.selected = selected;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void onItemSelected(WheelView wheelView, Object date, int position) {
        WorkAttendanceRecordActivity._lambda$null$8(this.firstWheel, this.options, this.secondWheel, this.thirdWheel, this.selected, this.firstText, this.secondText, wheelView, date, position);
    }
}
