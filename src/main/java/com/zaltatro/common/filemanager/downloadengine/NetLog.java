/*
 * Routes network-engine log calls through one static entry point to a pluggable ILog sink. Each
 * method first gives the Sword proxy a chance to intercept the call, keyed by a constant unique to
 * that method. When the proxy does not claim the call, the method reads the shared static logger
 * and forwards to it, or silently does nothing if none is set.
 */
package com.zaltatro.common.filemanager.downloadengine;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Static logging facade; every method first lets the Sword hot-patch proxy
 * take over the call and otherwise forwards to the installed logger, if any.
 */
public class NetLog {

    /**
     * Contract for the sink; each method here mirrors one static NetLog method of the same
     * purpose.
     */
    public static interface ILog {

        void infoThrowable(Throwable tr);

        void warnThrowable(Throwable tr);

        void errorThrowable(Throwable tr);

        void debug(String message);

        void debugWithTag(String tag, String message);

        void error(String message);

        void errorWithTag(String tag, String message);

        void warn(String message);

        boolean isDebug();

    }

    /**
     * Shared sink for all static methods; null means every log call is dropped and isDebugEnabled
     * reports false.
     */
    private static ILog logger;

    public static void debug(String message) {
        // The proxy is consulted only when switches3 is non-null; if it reports isSupported, the
        // intercepted implementation has handled the call and forwarding is skipped.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(message, null, 235510237146137L).isSupported) {
            return;
        }
        // Copying the field into a local means the null check and the call use the same reference,
        // even if another thread replaces logger in between.
        ILog log = logger;
        if (log != null) {
            log.debug(message);
        }
    }

    public static void debugWithTag(String tag, String message) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, message, null, 235514532113434L).isSupported) {
            return;
        }
        ILog log = logger;
        if (log != null) {
            log.debugWithTag(tag, message);
        }
    }

    public static void error(String message) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(message, null, 235518827080731L).isSupported) {
            return;
        }
        ILog log = logger;
        if (log != null) {
            log.error(message);
        }
    }

    public static void errorWithTag(String tag, String message) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, message, null, 235523122048028L).isSupported) {
            return;
        }
        ILog log = logger;
        if (log != null) {
            log.errorWithTag(tag, message);
        }
    }

    public static void warn(String message) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(message, null, 235531711982622L).isSupported) {
            return;
        }
        ILog log = logger;
        if (log != null) {
            log.warn(message);
        }
    }

    public static boolean isDebugEnabled() {
        if (SwordSwitches.switches3 != null) {
            // Unlike the void methods, this one needs the proxy's returned value, so it keeps the
            // result and unboxes it as a Boolean.
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 235557481786908L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        ILog log = logger;
        // With no sink installed this yields false, so debug-only work guarded by this check is
        // skipped.
        return log != null ? log.isDebug() : false;
    }

    public static void errorThrowable(Throwable tr) {
        // Throwable variants pass the exception itself as the proxied argument, in place of a
        // message string.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(tr, null, 235553186819611L).isSupported) {
            return;
        }
        ILog log = logger;
        if (log != null) {
            log.errorThrowable(tr);
        }
    }

    public static void warnThrowable(Throwable tr) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(tr, null, 235548891852314L).isSupported) {
            return;
        }
        ILog log = logger;
        if (log != null) {
            log.warnThrowable(tr);
        }
    }

    public static void infoThrowable(Throwable tr) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(tr, null, 235544596885017L).isSupported) {
            return;
        }
        ILog log = logger;
        if (log != null) {
            log.infoThrowable(tr);
        }
    }

}
