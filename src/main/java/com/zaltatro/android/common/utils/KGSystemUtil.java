package com.zaltatro.android.common.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Whether the app is in the foreground, as ForegroundTracker reports it on each resume and on the
 * delayed background step after a pause.
 */
public class KGSystemUtil {

    // Null until ForegroundTracker reports the first change.
    private static volatile Boolean sForeground;

    private static volatile Class<?> sForegroundActivity;

    // Set on each resume and cleared on each pause, so it is null while no activity of the app is on top.
    private static volatile Class<?> sRealTimeTopActivity;

    private static volatile boolean sMediaActivityAlive;

    /** The app's activity on top, and whether one of its activities is on top at all. */
    public static class TopTaskInfo {
        public String name;
        public boolean isOnTop;
    }

    /** Tags a login screen's intent with its source, as UserLoginAndRegActivity.start does. */
    public static void createLoginIntent(Intent intent, String sourceType) {
        // The same extra key that startLoginFragment uses for sourceType.
        intent.putExtra("login_source_type", sourceType);
    }

    public static void setForegroundFlag(boolean foreground, Class<?> activityClass) {
        sForeground = foreground;
        // The activity is kept only while in the foreground; a background report clears it.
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

    public static void setRealTimeTopActivityName(Class<?> activityClass) {
        sRealTimeTopActivity = activityClass;
    }

    /**
     * With realTime, what the last resume or pause left; otherwise what the foreground flag last
     * reported, which a pause changes only once the app has gone to the background.
     */
    public static TopTaskInfo getTopTaskInfo(boolean realTime) {
        Class<?> top = realTime ? sRealTimeTopActivity : sForegroundActivity;
        TopTaskInfo info = new TopTaskInfo();
        info.name = top == null ? null : top.getName();
        // With realTime, on top means some activity of the app is between resume and pause;
        // otherwise it is the reported flag, false before the first report.
        info.isOnTop = realTime ? top != null : isAppOnForegroundDeFaultFalse();
        return info;
    }

    public static void setMediaActivityAlive(boolean alive) {
        sMediaActivityAlive = alive;
    }

    public static boolean isMediaActivityAlive() {
        return sMediaActivityAlive;
    }

    /**
     * The SQL condition that picks a song's file rows: by its mix id where it has one, else by its
     * music hash (escaped as an SQL string literal).
     */
    public static String checkMixIdHash(String mixIdColumn, long mixId, String hashColumn, String hash) {
        if (mixId > 0) {
            // mixId is a long, so it goes into the SQL as plain digits with no quoting.
            return mixIdColumn + " = " + mixId;
        }
        // sqlEscapeString quotes the hash and doubles any quote inside, e.g. ab'c becomes 'ab''c'.
        return hashColumn + " = " + android.database.DatabaseUtils.sqlEscapeString(hash == null ? "" : hash);
    }

    /**
     * Opens the login screen (com.zalnelor's UserLoginAndRegActivity, named by class) for a caller
     * that waits on its result: source names the caller and travels as the "source" extra,
     * sourceType is the login source type.
     */
    public static void startLoginFragment(Context context, String source, String sourceType) {
        Intent intent = new Intent().setClassName(context, "com.zalnelor.common.useraccount.login.UserLoginAndRegActivity");
        intent.putExtra("source", source);
        intent.putExtra("login_source_type", sourceType);
        // A context outside an activity has no task to start into, so the login screen needs a
        // task of its own.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks the launcher to pin a shortcut that starts activityClassName, labelled with the app's name. */
    public static void createShortcut(Context context, String activityClassName) {
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, activityClassName);
        // The class name is also the shortcut id, so pinning the same activity again reuses that
        // id.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, activityClassName)
                .setShortLabel(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setIntent(launch)
                .build();
        // Only a request: the launcher may ask the user or refuse, and with no callback nothing
        // reports which.
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
