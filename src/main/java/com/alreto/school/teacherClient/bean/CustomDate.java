package com.alreto.school.teacherClient.bean;

import java.util.Calendar;

/**
 * A calendar day with a one-based month, as used by CalendarCard. A month of 0 or 13 (the card asks
 * for "month - 1" / "month + 1") is moved into the previous / next year.
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;
    public int week;

    /** Today. */
    public CustomDate() {
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
    }

    public CustomDate(int year, int month, int day) {
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The same year and month as date, on the given day. */
    public static CustomDate modifiDayForObject(CustomDate date, int day) {
        return new CustomDate(date.year, date.month, day);
    }

    /** "year-month-day" without padding, e.g. "2024-5-3"; callers parse it with "yyyy-MM-dd" / "yyyy-MM". */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
