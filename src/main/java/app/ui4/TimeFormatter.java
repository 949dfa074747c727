package app.ui4;

import java.util.Locale;

/**
 * Durations as the short-video editor shows them.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** A duration in ms as minutes and seconds, "mm:ss" (15999 ms is "00:15"). */
    public static String formatTime(long milliseconds) {
        // Negative times show as 00:00, and seconds are cut, not rounded.
        long seconds = Math.max(0, milliseconds) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A time in ms as a clock: "mm:ss", or with showHours "hh:mm:ss" (3723000 ms is "01:02:03");
     * without hours the minutes go on past 59.
     */
    public static String formatClock(long milliseconds, boolean showHours) {
        long seconds = Math.max(0, milliseconds) / 1000;
        if (showHours) {
            // Hours are not capped; 100 hours or more gives three digits.
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Same mm:ss as formatTime, so 3723000 ms reads 62:03.
        return formatTime(milliseconds);
    }
}
