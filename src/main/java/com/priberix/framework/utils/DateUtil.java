package com.priberix.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and countdown text helpers.
 */
public class DateUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** secondToTimeString format: minutes and seconds only */
    public static final int FORMAT_MINUTE_SECOND = 4;

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Today as yyyy-MM-dd. */
    public static String getDateYYYYMMDD() {
        return formatDate(System.currentTimeMillis(), DAY_PATTERN);
    }

    /** The yyyy-MM-dd date days after (or before, when negative) the given yyyy-MM-dd date. */
    public static String getCertainDate(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            DMLog.e("DateUtil", "getCertainDate: " + e.getMessage());
        }
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format.format(calendar.getTime());
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm:ss" times (a date alone also works): -1 when first is
     * earlier, 1 when later, 0 when equal or unreadable.
     */
    public static int compareDates(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        if (a == null || b == null) {
            return 0;
        }
        return Integer.signum(a.compareTo(b));
    }

    private static Date parse(String text) {
        if (StringUtil.isEmpty(text)) {
            return null;
        }
        String pattern = text.trim().length() > DAY_PATTERN.length() ? TIME_PATTERN : DAY_PATTERN;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whole days in a duration. */
    public static long formatLongToDay(long millis) {
        return millis / DAY_MILLIS;
    }

    /** The part of a duration below one day, as HH:mm:ss. */
    public static String formatLongToTimeStr(long millis) {
        return secondToTimeString((int) ((millis % DAY_MILLIS) / 1000));
    }

    /** Seconds as HH:mm:ss. */
    public static String secondToTimeString(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** Seconds as HH:mm:ss, or as mm:ss (minutes in all) for {@link #FORMAT_MINUTE_SECOND}. */
    public static String secondToTimeString(int seconds, int format) {
        if (format == FORMAT_MINUTE_SECOND) {
            int s = Math.max(0, seconds);
            return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
        }
        return secondToTimeString(seconds);
    }

    /**
     * Whether now falls within business hours given as "HH:mm-HH:mm" (several ranges may be
     * separated by "," or ";"; a range whose end is before its start runs past midnight).
     */
    public static boolean isInTheBusiness(String shopHours) {
        if (StringUtil.isEmpty(shopHours)) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (String range : shopHours.split("[,;，；]")) {
            String[] ends = range.trim().split("\\s*[-~]\\s*");
            if (ends.length != 2) {
                continue;
            }
            int start = toMinute(ends[0]);
            int end = toMinute(ends[1]);
            if (start < 0 || end < 0) {
                continue;
            }
            boolean inside = start <= end ? minute >= start && minute < end : minute >= start || minute < end;
            if (inside) {
                return true;
            }
        }
        return false;
    }

    private static int toMinute(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
