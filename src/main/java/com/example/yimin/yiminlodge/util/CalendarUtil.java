/*
 * Calendar arithmetic for a month grid and for counting stay days. Month arguments are 1 to 12 and
 * are shifted to Calendar's 0-based months. Day counts parse the two date strings in UTC and
 * include both ends.
 */
package com.example.yimin.yiminlodge.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {
    /** Days in a month, month 1..12. */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the date set below counts. For example,
        // month 2 of a leap year gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysOfMonth(int year, int month) {
        return getDaysInMonth(year, month);
    }

    /** Blank cells before day 1 in a grid whose first column is Sunday. */
    public static int getLeadingBlanks(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A month starting on Wednesday (4)
        // therefore gets 3 blanks, and one starting on Sunday gets 0.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getFirstDayOfWeek(int year, int month) {
        return getLeadingBlanks(year, month);
    }

    /** Days from start to end counting both ends, dates written yyyy-M-d or yyyyMMdd. */
    public static int daysBetween(String start, String end) {
        // Two dates two days apart give 172800000 ms divided by 86400000, which is 2, plus 1,
        // which is 3. The same date gives 1, and an end one day before the start gives 0.
        return (int) ((toMillis(end) - toMillis(start)) / 86400000L) + 1;
    }

    public static int countDays(String start, String end) {
        return daysBetween(start, end);
    }

    public static int getDaysBetween(String start, String end) {
        return daysBetween(start, end);
    }

    private static long toMillis(String date) {
        try {
            // A '-' anywhere selects the dashed pattern, so mixing the two forms in one string
            // fails to parse.
            SimpleDateFormat format = new SimpleDateFormat(date.contains("-") ? "yyyy-M-d" : "yyyyMMdd", Locale.US);
            // UTC has no daylight-saving shifts, so every day is exactly 86400000 ms and the
            // integer division never truncates a 23-hour day.
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return format.parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
