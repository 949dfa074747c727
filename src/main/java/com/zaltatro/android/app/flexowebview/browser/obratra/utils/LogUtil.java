/*
 * Sends debug, info and error messages through a replaceable LogProxy: the static methods get the
 * current proxy from getProxy and pass it the tag and message. The built-in defaultProxy writes to
 * KGLog, and getProxy returns it whenever the proxy field is null. Every method first asks
 * SwordProxy when SwordSwitches.switches1 is set. If that call reports isSupported, the method
 * returns early, or returns the proxy's result.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra.utils;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LogUtil {

    /**
     * Writes nothing unless KGLog.isDebugEnabled() is true. This holds for error as well as for
     * debug and info, so with debug logging off even error messages are dropped.
     */
    public static final LogProxy defaultProxy = new LogProxy() {
        @Override
        public void debug(String tag, String msg) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, msg, this, 12949326589966L).isSupported) {
                return;
            }
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix(tag, msg);
            }
        }

        @Override
        public void info(String tag, String msg) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, msg, this, 12953621557263L).isSupported) {
                return;
            }
            if (KGLog.isDebugEnabled()) {
                KGLog.logInfoWithTag(tag, msg);
            }
        }

        @Override
        public void error(String tag, String msg) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, msg, this, 12962211492361L).isSupported) {
                return;
            }
            if (KGLog.isDebugEnabled()) {
                KGLog.logErrorWithTag(tag, msg);
            }
        }
    };

    /**
     * Volatile so that a proxy stored by one thread is seen by getProxy on another thread; it
     * starts as defaultProxy.
     */
    private static volatile LogProxy proxy = defaultProxy;

    public interface LogProxy {
        void debug(String tag, String msg);

        void error(String tag, String msg);

        void info(String tag, String msg);
    }

    public static void debug(String tag, String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, msg, null, 12979391361549L).isSupported) {
            return;
        }
        getProxy().debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, msg, null, 12987981296143L).isSupported) {
            return;
        }
        getProxy().info(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, msg, null, 13009456133132L).isSupported) {
            return;
        }
        getProxy().error(tag, msg);
    }

    public static LogProxy getProxy() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 13022341035023L);
            if (proxyResult.isSupported) {
                return (LogProxy) proxyResult.result;
            }
        }
        // Falling back here keeps this path from handing callers null, even if the field has been
        // cleared.
        return proxy == null ? defaultProxy : proxy;
    }
}
