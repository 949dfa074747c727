/*
 * Routes network-layer log calls to one pluggable ILog held in a static field. setLogger installs
 * the sink, and the log methods and isDebug read it, forwarding to the matching ILog method only
 * while it is non-null. Calls made before setLogger, or after a null is set, are dropped, and
 * isDebug then reports false. When SwordSwitches.switches2 is non-null, each method first asks
 * SwordProxy and returns early, without touching the logger, if the proxy reports the call as
 * supported.
 */
package com.zaltatro.common.network.networkutils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NetLog {

    /**
     * Shared by all callers and threads; null until setLogger runs, and each reader checks it for
     * null before use.
     */
    private static ILog logger;

    public static void debug(String tag, String msg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, msg, null, 202756817594391L).isSupported) {
            return;
        }
        if (logger != null) {
            logger.d(tag, msg);
        }
    }

    public static void error(String tag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tag, null, 202761112562192L).isSupported) {
            return;
        }
        if (logger != null) {
            logger.e(tag);
        }
    }

    public static void errorTagged(String tagInfo, String message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tagInfo, message, null, 202765407529489L).isSupported) {
            return;
        }
        if (logger != null) {
            logger.e(tagInfo, message);
        }
    }

    public static void errorWithCause(String tagInfo, String message, Throwable cause) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(tagInfo, message, cause, null, 202769702496786L).isSupported) {
            return;
        }
        if (logger != null) {
            logger.e(tagInfo, message, cause);
        }
    }

    public static void info(String tag, String msg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, msg, null, 202778292431380L).isSupported) {
            return;
        }
        if (logger != null) {
            logger.i(tag, msg);
        }
    }

    /**
     * Replaces the sink for all later calls; passing null turns every log method into a no-op.
     */
    public static void setLogger(ILog logger) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(logger, null, 202748227659797L).isSupported) {
            return;
        }
        NetLog.logger = logger;
    }

    /**
     * NetLog maps debug to d, info to i, the three error variants to the matching e overloads and
     * logException to logThrowable.
     */
    public interface ILog {

        boolean isDebug();

        void d(final String tag, final String msg);

        void e(final String tag);

        void e(String tagInfo, String message);

        void e(String tagInfo, String message, Throwable cause);

        void i(final String tag, final String msg);

        void logThrowable(Throwable throwable);

    }

    /**
     * Uses the proxy's Boolean result when the proxy supports the call; otherwise it is false
     * without a logger and the logger's own answer with one.
     */
    public static boolean isDebug() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 202786882365974L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return null != logger && logger.isDebug();
    }

    public static void logException(Throwable cause) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(cause, null, 202782587398677L).isSupported) {
            return;
        }
        if (null != logger) {
            logger.logThrowable(cause);
        }
    }

}
