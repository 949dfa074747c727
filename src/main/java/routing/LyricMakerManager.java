/*
 * A lazily created singleton for the lyric maker module. `registerModule` reflectively calls the
 * module's static `registerFragmentAndActivity` at most once per success, guarded by a volatile
 * flag checked before and inside `mRegisterSyncLock`. `exitLyricMaker` reflectively calls a static
 * `exitMakerLyric` on a utility class every time it is invoked, with no guard or state.
 */
package routing;

import com.zaltatro.common.utils.DebugLog;

import java.lang.reflect.Method;

public class LyricMakerManager {


    private static volatile LyricMakerManager sInstance = null;

    private volatile boolean isRegistered = false;
    private final byte mRegisterSyncLock[] = new byte[0];
    private volatile boolean sInited = false;
    private final byte mPendingSyncLock[] = new byte[0];

    private LyricMakerManager() {
    }

    /**
     * Double-checked singleton creation on the class monitor.
     */
    public static LyricMakerManager getInstance() {
        if (sInstance == null) {
            synchronized (LyricMakerManager.class) {
                if (sInstance == null) {
                    sInstance = new LyricMakerManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void registerModule() { // com.zaltatro.android.plugin.LyricMakerModule.registerFragmentAndActivity()

        // Unlocked fast path once registration has succeeded.
        if (isRegistered) {
            return;
        }

        synchronized (mRegisterSyncLock) {
            if (isRegistered) {
                return;
            }

            // On failure the flag stays false and the error is only logged, so a later call
            // retries the whole lookup and invoke.
            try {
                Class<?> cls = Class.forName("com.zaltatro.android.plugin.LyricMakerModule");
                Method mRouterMethod = cls.getMethod("registerFragmentAndActivity");
                if (mRouterMethod != null) {
                    mRouterMethod.invoke(null);
                }

                isRegistered = true;
                DebugLog.logDebugWithPrefix("lyric maker", "registerLyricMakerModule end");
            } catch (Exception e) {
                DebugLog.logThrowable("lyric maker", e);
            }
        }
    }

    public void exitLyricMaker() {
        // Catches `Throwable`, unlike `registerModule`, so errors raised while loading or running
        // the utility class, such as `ExceptionInInitializerError`, are logged instead of thrown
        // to the caller.
        try {
            Class<?> cls = Class.forName("com.zaltatro.android.lyricmaker.util.LyricMakerUtil");
            Method method = cls.getMethod("exitMakerLyric");
            if (method != null) {
                method.invoke(null);
            }

            DebugLog.logDebugWithPrefix("lyric maker", "exitMakerLyric end");
        } catch (Throwable e) {
            DebugLog.logThrowable("lyric maker", e);
        }
    }
}
