package com.zaltatro.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for logs and stores.
 */
public class DateFormatUtil {

    public static String format(Date date, String pattern) {
        // SimpleDateFormat is not thread-safe, so a fresh one per call lets any thread use these
        // methods.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    /** The time in milliseconds of a date in the pattern; -1 when the text does not parse. */
    public static long parseTime(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? -1 : date.getTime();
        } catch (Exception e) {
            // The catch covers more than parse errors: a null text or an invalid pattern also
            // gives -1.
            return -1;
        }
    }

    /** The time in milliseconds of a "yyyy-MM-dd HH:mm:ss" date (the server's form); -1 when it does not parse. */
    public static long parseTime(String text) {
        return parseTime(text, "yyyy-MM-dd HH:mm:ss");
    }

    /** The month and day ("MMdd") of a "yyyyMMdd" date; "" when the date is shorter. */
    public static String formatMmdd(String yyyyMMdd) {
        // Takes characters 4 to 7; anything after the eighth character is ignored.
        return yyyyMMdd == null || yyyyMMdd.length() < 8 ? "" : yyyyMMdd.substring(4, 8);
    }

    /** seconds: a time in seconds since the epoch. */
    public static String format(long seconds, String pattern) {
        // Multiplying by 1000L keeps the product in long; for example, 2,000,000,000 seconds times
        // 1000 would overflow an int.
        return format(new Date(seconds * 1000L), pattern);
    }

    public static String formatTime(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    /** millis: a time in ms since the epoch, as date and time of day for logs. */
    public static String formatTime(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    /** The local calendar year of a time in ms since the epoch. */
    public static int getYear(long millis) {
        return Integer.parseInt(format(new Date(millis), "yyyy"));
    }

    /** millis: a time in ms since the epoch; true when it falls on today's local date. */
    public static boolean isToday(long millis) {
        // Compares local calendar dates, not a 24-hour window, and uses the device clock, unlike
        // getExpiryCutoff.
        return format(new Date(millis), "yyyyMMdd").equals(format(new Date(), "yyyyMMdd"));
    }

    /** The start of today's local date (server time) in ms: stored day records before it have expired. */
    public static long getExpiryCutoff() {
        long now = SystemUtils.getCurrentTime();
        // Formatting to "yyyyMMdd" and parsing back drops the time of day, which leaves local
        // midnight; the result is -1 only if that parse fails.
        return parseTime(format(new Date(now), "yyyyMMdd"), "yyyyMMdd");
    }

    /**
     * Called when the account changes. Every format above is made per call, so no cached format
     * can outlive the account and there is nothing to drop.
     */
    public static void clearCache() {
    }
}
