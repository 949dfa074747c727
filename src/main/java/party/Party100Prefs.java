/*
 * Reads and writes two skin-restore preferences in one named store through SpHelper: a stored skin
 * path and an auto-restore flag.
 */
package party;

import android.util.Log;

import com.zaltatro.common.utils.SpHelper;

/**
 * 皮肤恢复相关的偏好读写：last_skin_path / auto_restore_last_skin。
 */
public class Party100Prefs {

    private static final String PREF_NAME = "party_100_year.xml";
    private static final String KEY_LAST_SKIN_PATH = "last_skin_path";
    private static final String KEY_AUTO_RESTORE_ENABLED = "auto_restore_last_skin";

    public static String getLastSkinPath() {
        return SpHelper.getInstance(PREF_NAME).getString(KEY_LAST_SKIN_PATH);
    }

    public static boolean isAutoRestoreEnabled() {
        return SpHelper.getInstance(PREF_NAME).getBoolean(KEY_AUTO_RESTORE_ENABLED);
    }

    public static void setAutoRestoreEnabled(boolean enabled) {
        if (!enabled) {
            // Disabling logs the current stack trace, so the call site that turned restore off
            // shows up in logcat.
            Log.d("Party100Year", "reset auto restore: " + Log.getStackTraceString(new Throwable()));
        }
        SpHelper.getInstance(PREF_NAME).putBoolean(KEY_AUTO_RESTORE_ENABLED, enabled);
    }
}
