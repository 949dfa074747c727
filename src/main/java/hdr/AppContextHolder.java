/*
 * Holds one application Context: setAppContext stores the application context of the first
 * non-null context passed, and getAppContext returns it, or null before that. Both first defer to
 * SwordProxy when SwordSwitches.switches3 is set.
 */
package hdr;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AppContextHolder {

    /**
     * Volatile so the unlocked checks see a reference published inside the lock.
     */
    private static volatile Context appContext = null;

    public static Context getAppContext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 222075579244057L);
            if (proxyResult.isSupported) {
                return (Context) proxyResult.result;
            }
        }

        return appContext;
    }

    public static void setAppContext(Context appContext) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(appContext, null, 222079874211354L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (AppContextHolder.appContext != null || appContext == null) {
            return;
        }

        synchronized (AppContextHolder.class) {
            // Re-checked under the lock because another thread may have stored a context after the
            // unlocked check; the first writer wins.
            if (AppContextHolder.appContext == null) {
                AppContextHolder.appContext = appContext.getApplicationContext();
            }
        }
    }
}
