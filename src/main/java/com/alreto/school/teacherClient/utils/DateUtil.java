package com.alreto.school.teacherClient.utils;

import com.alreto.school.teacherClient.bean.CustomDate;

import java.util.Calendar;

/** Month helpers for CalendarCard; months are 1..12 (0 and 13 roll into the next/previous year). */
public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** today's day of the month */
    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthDays(int year, int month) {
        Calendar c = monthStart(year, month);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** column (0 = Sunday) of the first day of the month */
    public static int getWeekDayFromDate(int year, int month) {
        Calendar c = monthStart(year, month);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static boolean isCurrentMonth(CustomDate date) {
        Calendar now = Calendar.getInstance();
        return date.year == now.get(Calendar.YEAR) && date.month == now.get(Calendar.MONTH) + 1;
    }

    /** true for any month after the current one */
    public static boolean isNextMonth(CustomDate date) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        return date.year * 12 + date.month > current;
    }

    /** true when the date is before today */
    public static boolean isBeforeToday(CustomDate date) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(date.year, date.month - 1, date.day);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return day.before(today);
    }

    private static Calendar monthStart(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar is lenient: month -1 and 12 (0-based) move into the neighbouring year
        c.set(year, month - 1, 1);
        return c;
    }
}
