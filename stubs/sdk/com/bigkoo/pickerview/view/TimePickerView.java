// Stand-in for Android-PickerView 4.x (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Year, month and day wheels (as setType asks) kept within the range; hour, minute and second
 * come from the preset date.
 */
public class TimePickerView extends BasePickerView {

    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : newDate(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : newDate(2100, 11, 31);
        selected = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        boolean[] type = options.type;
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        // Only type[0] to type[2] are read; the library also shows hour, minute and second wheels
        // when type[3], type[4] or type[5] is true.
        yearWheel.setVisibility(type.length > 0 && type[0] ? View.VISIBLE : View.GONE);
        monthWheel.setVisibility(type.length > 1 && type[1] ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(type.length > 2 && type[2] ? View.VISIBLE : View.GONE);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int year = selected.get(Calendar.YEAR);
                int month = selected.get(Calendar.MONTH);
                int day = selected.get(Calendar.DAY_OF_MONTH);
                if (picker == yearWheel) {
                    year = start.get(Calendar.YEAR) + newVal;
                } else if (picker == monthWheel) {
                    month = monthMin(year) + newVal;
                } else {
                    day = dayMin(year, month) + newVal;
                }
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(Calendar.YEAR, year);
                selected.set(Calendar.MONTH, month);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                refresh();
            }
        };
        yearWheel.setOnValueChangedListener(listener);
        monthWheel.setOnValueChangedListener(listener);
        dayWheel.setOnValueChangedListener(listener);
        refresh();
    }

    // Clamps the selection into the range and rebuilds the three wheels around it.
    private void refresh() {
        if (selected.before(start)) setDay(selected, start);
        if (selected.after(end)) setDay(selected, end);
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH);
        int startYear = start.get(Calendar.YEAR);
        setWheelValues(yearWheel, labels(startYear, end.get(Calendar.YEAR), 0, "年"), year - startYear);
        int mMin = monthMin(year);
        setWheelValues(monthWheel, labels(mMin, monthMax(year), 1, "月"), month - mMin);
        int dMin = dayMin(year, month);
        setWheelValues(dayWheel, labels(dMin, dayMax(year, month), 0, "日"), selected.get(Calendar.DAY_OF_MONTH) - dMin);
    }

    private int monthMin(int year) {
        return year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : 0;
    }

    private int monthMax(int year) {
        return year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
    }

    private int dayMin(int year, int month) {
        return year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int dayMax(int year, int month) {
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH)) return end.get(Calendar.DAY_OF_MONTH);
        return newDate(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String[] labels(int from, int to, int shift, String unit) {
        String[] labels = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < labels.length; i++) {
            int value = from + i + shift;
            labels[i] = (value < 10 ? "0" + value : String.valueOf(value)) + unit;
        }
        return labels;
    }

    private static void setDay(Calendar target, Calendar source) {
        target.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar newDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mOptions.timeSelectListener != null) mOptions.timeSelectListener.onTimeSelect(selected.getTime(), submitView);
    }
}
