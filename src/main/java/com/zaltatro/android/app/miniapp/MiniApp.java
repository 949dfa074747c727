/*
 * Holds one lazily created instance that hands out the application context and tracks whether the
 * mini app is paused. getInstance uses double-checked locking on a volatile field, so concurrent
 * first calls build only one object. onPause and onResume set the flag that getPause reads.
 * getInstance, getContext, getPause and onPause first consult SwordProxy, which can take the call
 * over and supply its own result.
 */
package com.zaltatro.android.app.miniapp;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

@Keep
public class MiniApp {
    public static final String TAG = "kg_miniapp";
    public static final String TAG_URL = "kg_url_miniapp";
    public static final String MINI_APP_VERSION = "1.0.25";
    /**
     * These constants are plain key=value strings.
     */
    public static final String SHOW_FLOAT_BALL = "showFloatBall=1";
    public static final String NATIVE_ANI = "nativeanimation=1";

    /**
     * The warning about a static field is suppressed; the instance stores no Context, and
     * getContext fetches one from AppState on every call.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile MiniApp app = null;

    private MiniApp() {
    }

    public static MiniApp getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(null, 22041772491275L);
            if (proxy0Arg.isSupported) {
                return (MiniApp) proxy0Arg.result;
            }
        }
        if (app == null) {
            synchronized (MiniApp.class) {
                if (app == null) {
                    app = new MiniApp();
                }
            }
        }
        return app;
    }

    public Context getContext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 22046067458572L);
            if (proxy0Arg.isSupported) {
                return (Context) proxy0Arg.result;
            }
        }
        return AppState.getContext();
    }

    /**
     * Starts as false; only onPause and onResume write it.
     */
    private Boolean isPause = false;

    public Boolean getPause() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 22054657393166L);
            if (proxy0Arg.isSupported) {
                return (Boolean) proxy0Arg.result;
            }
        }
        return isPause;
    }

    public void onPause() {
        // The condition is inverted here: the flag is set unless the proxy reports the call as
        // supported.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 22050362425869L).isSupported) {
            isPause = true;
        }
    }

    /**
     * Unlike onPause, this has no proxy check, so it clears the flag on every call.
     */
    public void onResume() {
        isPause = false;
    }
}
