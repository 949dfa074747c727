/*
 * Decides the database setup once, in a static initializer that runs on first use of the class. On
 * non-x86 devices it loads a native SQLite library. It then sets two global flags from the device
 * type and from config values, and logs each decision.
 */
package database;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.relinker.ReLinker;
import com.zaltatro.common.utils.DebugLog;

import java.util.Locale;

import app.AppState;
import config3.ConfigManager2;
import ralridex.SoInstallChecker;
import soloader.LibraryId;

public class DatabaseSetup {
    public static boolean sqliteCompat;
    public static boolean walEnabled;

    static {

        boolean isX86 = SoInstallChecker.isX86Device();
        if (!isX86) ReLinker.loadLibrary(AppState.getContext(),LibraryId.LIB_SQLITEX);

        boolean shouldDisable = ConfigManager2.getInstance().getBoolean(CommonConfigKeys.disableCustomDb);
        boolean enableWAL = ConfigManager2.getInstance().getBoolean(CommonConfigKeys.enableWalMode);

        // Compatibility mode is forced on x86, where the native library is not loaded, or when
        // config disables the custom database.
        sqliteCompat = isX86 || shouldDisable;
        walEnabled = enableWAL;

        logDebug(String.format(Locale.getDefault(), "isX86: %b", isX86));
        logDebug(String.format(Locale.getDefault(), "custom db: %s",shouldDisable?"disable":"enable"));
        logDebug(String.format(Locale.getDefault(), "wal mode: %s",enableWAL?"enable":"disable"));
    }

    public static void logDebug(String msg) {
        DebugLog.logDebugWithPrefix("Database_Global", msg);
    }
}
