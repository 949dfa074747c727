/*
 * A lazily created singleton that registers the H5 module once through reflection. It loads the
 * module class by name and calls its static `registerFragmentAndActivity`. A check of the volatile
 * `isRegistered` flag before and inside `mRegisterSyncLock` keeps concurrent callers from
 * registering twice. The router reads `isRegistered` to decide whether to dispatch at once or
 * register first.
 */
package routing;

import com.zaltatro.common.utils.DebugLog;

import java.lang.reflect.Method;

public class H5ModManager {

    private static volatile H5ModManager sInstance = null;

    private volatile boolean isRegistered = false;
    private final byte mRegisterSyncLock[] = new byte[0];
    private volatile boolean sInited = false;
    private final byte mPendingSyncLock[] = new byte[0];

    private H5ModManager() {}

    /**
     * Double-checked singleton creation on the class monitor.
     */
    public static H5ModManager getInstance() {
        if (sInstance == null) {
            synchronized (H5ModManager.class) {
                if (sInstance == null) {
                    sInstance = new H5ModManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void registerModule() { // com.zaltatro.h5.plugin.H5MakerModule.registerFragmentAndActivity()

        // A fast path that skips the lock once registration has succeeded.
        if (isRegistered) {
            return;
        }

        synchronized (mRegisterSyncLock) {
            if (isRegistered) {
                return;
            }

            // Any exception is logged and swallowed. `isRegistered` then stays false, so the next
            // `registerModule` call tries again.
            try {
                Class<?> cls = Class.forName("com.zaltatro.h5.plugin.H5MakerModule");
                Method mRouterMethod = cls.getMethod("registerFragmentAndActivity");
                if (mRouterMethod != null) {
                    // The argument is null because the target method is static.
                    mRouterMethod.invoke(null);
                }

                isRegistered = true;
                DebugLog.logDebugWithPrefix("H5ModManager", "registerH5Module end");
            } catch (Exception e) {
                DebugLog.logThrowable("H5ModManager", e);
            }
        }
    }
}
