/*
 * Holds the process-wide KGUIBuilder and exposes its settings to the rest of the UI library. The
 * instance is created lazily, and the builder is created only on the first getBuild call. Because
 * of that, getAppContext, getImageAccessibilityListener and isEnabled throw NullPointerException
 * if they are called before getBuild. Each method except isDebug first defers to SwordProxy and
 * returns the proxy's result when it reports support.
 */
package com.zaltatro.uilib;

import android.content.Context;

import com.zaltatro.common.utils.DebugLog;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGUIManager implements IKGUI {
    private KGUIBuilder builder;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile KGUIManager instance;

    public static KGUIManager getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 268615845556765L);
            if (proxyResult.isSupported) {
                return (KGUIManager) proxyResult.result;
            }
        }
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (KGUIManager.class) {
                if (instance == null) {
                    instance = new KGUIManager();
                }
            }
        }
        return instance;
    }

    public Context getAppContext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 268637320393754L);
            if (proxyResult.isSupported) {
                return (Context) proxyResult.result;
            }
        }
        // Returns whatever setAppContext stored, which is null if it was never called.
        return builder.appContext;
    }

    public IKGUIBuild.IImageAccessibilityListener getImageAccessibilityListener() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 268624435491359L);
            if (proxyResult.isSupported) {
                return (IKGUIBuild.IImageAccessibilityListener) proxyResult.result;
            }
        }
        return builder.imageAccessibilityListener;
    }

    public IKGUIBuild getBuild() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 268620140524062L);
            if (proxyResult.isSupported) {
                return (IKGUIBuild) proxyResult.result;
            }
        }
        // Works on the shared instance from getInstance rather than on this: it creates the
        // builder once and returns that same builder on later calls.
        if (getInstance().builder == null) {
            getInstance().builder = new KGUIBuilder();
        }
        return getInstance().builder;
    }

    public boolean isEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 268628730459160L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return builder.enabled;
    }

    /** The UI library logs (UiLog) while the app's debug log is on. */
    public boolean isDebug() {
        return DebugLog.isDebugEnabled();
    }
}
