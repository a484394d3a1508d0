/*
 * Parses and formats date strings with a new SimpleDateFormat per call, and reads year, month and
 * day fields through a Calendar in the default time zone.
 */
package com.alreto.school.teacherClient.ui.h_base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static Date parseDate(String date, String pattern) throws ParseException {
        // Parses from the start of date and ignores trailing text; throws ParseException when
        // nothing matches at the start.
        return new SimpleDateFormat(pattern).parse(date);
    }

    /** re-formats date from one pattern to another; the input is returned when it cannot be parsed */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern).format(parseDate(date, fromPattern));
        } catch (Exception e) {
            return date;
        }
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Both dates go through the default-time-zone Calendar, so two instants an hour apart
        // count as different days when midnight falls between them.
        Calendar c1 = calendar(date1);
        Calendar c2 = calendar(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** 1..12 */
    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, so January's 0 becomes 1.
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}
