package com.zaltatro.common.msgcenter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps for log lines.
 */
public class TimeFormatUtils {

    public static String formatTime(long timeMillis) {
        // A fresh formatter on each call keeps concurrent callers apart, as SimpleDateFormat is
        // not thread-safe. The output uses the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }
}
