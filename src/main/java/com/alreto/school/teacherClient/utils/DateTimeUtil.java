/*
 * Formats and compares dates for display with SimpleDateFormat in the default locale. now() reads
 * an optional clock override from the school.clock system property and feeds getDateTime and
 * getWeekTime. The display formatters compare against Calendar.getInstance(). Their input strings
 * go through parse, which accepts full timestamps or bare dates, and text it cannot read is
 * returned as given.
 */
package com.alreto.school.teacherClient.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** now as "yyyy-MM-dd HH:mm:ss" */
    public static String getDateTime() {
        return getDateTime(now(), FULL_PATTERN);
    }

    public static String getDateTime(String pattern) {
        return getDateTime(now(), pattern);
    }

    /** now: the system clock, or the time that the setting school.clock names ("yyyy-MM-dd HH:mm") */
    public static Date now() {
        // An absent property gives "", which selects the device clock.
        String clock = System.getProperty("school.clock", "");
        try {
            return clock.isEmpty() ? new Date() : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(clock);
        } catch (java.text.ParseException e) {
            // An override that does not parse also falls back to the device clock instead of
            // failing.
            return new Date();
        }
    }

    public static String getDateTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** today as "yyyy-MM-dd" */
    public static String getDate() {
        return getDateTime("yyyy-MM-dd");
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1..12 */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the + 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** day of the week, 1 = Monday .. 7 = Sunday */
    public static int getWeekTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now());
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 through Saturday as 7; this shifts Monday (2) to 1 and
        // moves Sunday to 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /** true when now lies within [begin, end] */
    public static boolean isEffectiveDate(Date now, Date begin, Date end) {
        // after and before exclude equal times, so the endpoints are checked first to make the
        // range inclusive.
        if (now.getTime() == begin.getTime() || now.getTime() == end.getTime()) {
            return true;
        }
        return now.after(begin) && now.before(end);
    }

    /** home card: "HH:mm" for today, "MM-dd" earlier this year, otherwise "yyyy-MM-dd" */
    public static String time4safeStudentTime(String time) {
        Date date = parse(time);
        if (date == null) {
            // Unreadable input is shown as given, and null becomes "".
            return time == null ? "" : time;
        }
        Calendar then = calendar(date);
        Calendar now = Calendar.getInstance();
        // A time later today still counts as today here.
        if (sameDay(then, now)) {
            return getDateTime(date, "HH:mm");
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return getDateTime(date, "MM-dd");
        }
        return getDateTime(date, "yyyy-MM-dd");
    }

    /** "今天 HH:mm", "昨天 HH:mm", "MM月dd日 HH:mm" this year, otherwise "yyyy年MM月dd日" */
    public static String timeRead4Man(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar then = calendar(date);
        Calendar now = Calendar.getInstance();
        if (sameDay(then, now)) {
            return "今天 " + getDateTime(date, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day through Calendar crosses month and year boundaries, so on the first of
        // a month this finds the last day of the previous one.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(then, yesterday)) {
            return "昨天 " + getDateTime(date, "HH:mm");
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return getDateTime(date, "MM月dd日 HH:mm");
        }
        return getDateTime(date, "yyyy年MM月dd日");
    }

    /** relative: "刚刚", "N分钟前", "N小时前" (today), "昨天 HH:mm", otherwise "yyyy-MM-dd HH:mm" */
    public static String timeRead4Man2(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar then = calendar(date);
        Calendar now = Calendar.getInstance();
        long diff = now.getTimeInMillis() - date.getTime();
        // Only past times from today get relative text; a future time today falls through to the
        // full format.
        if (sameDay(then, now) && diff >= 0) {
            long minutes = diff / (60 * 1000);
            if (minutes < 1) {
                return "刚刚";
            }
            if (minutes < 60) {
                return minutes + "分钟前";
            }
            // Whole hours are truncated: 90 minutes gives "1小时前", and 59 minutes gives "59分钟前".
            return minutes / 60 + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(then, yesterday)) {
            return "昨天 " + getDateTime(date, "HH:mm");
        }
        return getDateTime(date, "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd HH:mm:ss" -> "yyyy-MM-dd" */
    public static String transTime2YMD(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return getDateTime(date, "yyyy-MM-dd");
    }

    private static Date parse(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            // parse stops where the pattern ends, so trailing text after the seconds is ignored; a
            // bare date lacks the time and drops through to the second pattern.
            return new SimpleDateFormat(FULL_PATTERN).parse(time);
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(time);
            } catch (Exception ignored) {
                // When both patterns fail the result is null, which each caller turns back into
                // the raw string.
                return null;
            }
        }
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // DAY_OF_YEAR is compared together with YEAR so that the same date in different years does
        // not match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
