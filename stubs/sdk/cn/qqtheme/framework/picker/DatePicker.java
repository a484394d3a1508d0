// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/** Year and month wheels (YEAR_MONTH mode) within the range; the month wheel follows the year. */
public class DatePicker extends WheelPicker {

    public static final int YEAR_MONTH = 1;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private int startYear = 2010, startMonth = 1;
    private int endYear = 2030, endMonth = 12;
    private int selectedYear, selectedMonth;
    private String yearLabel = "年", monthLabel = "月";
    private OnDatePickListener listener;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;

    /**
     * The mode argument is ignored: this stub always builds year and month wheels, whereas
     * AndroidPicker's DatePicker builds the wheels its mode names, such as a day wheel for the
     * year-month-day mode.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int year, int month) {
        startYear = year;
        startMonth = month;
    }

    public void setRangeEnd(int year, int month) {
        endYear = year;
        endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        String[] years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) years[i] = (startYear + i) + yearLabel;
        yearWheel = newWheel(years, selectedYear - startYear);
        monthWheel = newWheel(new String[0], 0);
        updateMonths();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = startYear + newVal;
                updateMonths();
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = minMonth() + newVal;
            }
        });
        row.addView(yearWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(monthWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private int minMonth() {
        return selectedYear == startYear ? startMonth : 1;
    }

    private void updateMonths() {
        int min = minMonth();
        int max = selectedYear == endYear ? endMonth : 12;
        selectedMonth = Math.max(min, Math.min(max, selectedMonth));
        String[] months = new String[max - min + 1];
        for (int i = 0; i < months.length; i++) months[i] = fillZero(min + i) + monthLabel;
        setValues(monthWheel, months, selectedMonth - min);
    }

    private static String fillZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onSubmit() {
        if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(String.valueOf(selectedYear), fillZero(selectedMonth));
        }
    }
}
