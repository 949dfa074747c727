package com.zaltatro.android.common.utils;

/**
 * Whether the app is in the foreground, as ForegroundTracker reports it on each resume and on the
 * delayed background step after a pause.
 */
public class KGSystemUtil {

    // Null until ForegroundTracker reports the first change.
    private static volatile Boolean sForeground;

    private static volatile Class<?> sForegroundActivity;

    public static void setForegroundFlag(boolean foreground, Class<?> activityClass) {
        sForeground = foreground;
        sForegroundActivity = foreground ? activityClass : null;
    }

    /** True while nothing has been reported yet. */
    public static boolean isAppOnForeground() {
        Boolean foreground = sForeground;
        return foreground == null || foreground;
    }

    /** False while nothing has been reported yet. */
    public static boolean isAppOnForegroundDeFaultFalse() {
        Boolean foreground = sForeground;
        return foreground != null && foreground;
    }

    /** The flag as the foreground process tracks it; false before its first report. */
    public static boolean isForegroundOnForeProcess() {
        return isAppOnForegroundDeFaultFalse();
    }
}
