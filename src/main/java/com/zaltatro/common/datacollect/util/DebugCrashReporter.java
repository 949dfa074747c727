/*
 * Limits debug crash reports sent through KGUncaughtHandler.sendCrashToBugTree, keyed by a tag.
 * reportCrashThreshold keeps a per-tag counter and sends on the 1st, 2nd, 4th, 8th and later
 * doubling calls. reportCrashOnce sends only when the tag is absent from the counters map. Both
 * use that map, so a tag already counted by reportCrashThreshold is never sent by reportCrashOnce.
 * Both report paths are gated by isDebugEnabled, which is computed once and then cached.
 */
package com.zaltatro.common.datacollect.util;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.core2.PlayerLogger;
import config.switches.PlayConfigUtil;

import java.util.HashMap;

/**
 * Debug崩溃上报模块
 *  <pre>
 *      阈值上报：1，2，4，8...
 *  </pre>
 */
public class DebugCrashReporter
{
    private static class ThresholdCounter
    {
        public int count;
        public int threshold = 1;

        /**
         * Trace: call 1 matches threshold 1 and sends, raising it to 2; call 2 sends and raises it
         * to 4; call 3 does not; call 4 sends. Synchronization keeps concurrent calls from losing
         * increments.
         */
        synchronized public boolean shouldReport()
        {
            if (SwordSwitches.switches1 != null)
            {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 103070626704909L);
                if (localSwordProxyResult.isSupported)
                {
                    return (Boolean) localSwordProxyResult.result;
                }
            }
            count++;
            if (count == threshold)
            {
                threshold *= 2;
                return true;
            }
            return false;
        }
    }

    /**
     * Puts happen only under the DebugCrashReporter class lock.
     */
    private static final HashMap<String, ThresholdCounter> counters = new HashMap<String, ThresholdCounter>();

    /**
     * Null means not yet computed; after the first computation the value never changes.
     */
    private static Boolean debugEnabled;

    private static ThresholdCounter getCounter(String tag)
    {
        if (SwordSwitches.switches1 != null)
        {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(tag, null, 102374841992715L);
            if (localSwordProxyResult.isSupported)
            {
                return (ThresholdCounter) localSwordProxyResult.result;
            }
        }
        // The first lookup is unlocked; a miss is rechecked under the class lock so that two
        // threads asking for one new tag share a single counter.
        ThresholdCounter c = counters.get(tag);
        if (c == null)
        {
            synchronized (DebugCrashReporter.class)
            {
                c = counters.get(tag);
                if (c == null)
                {
                    c = new ThresholdCounter();
                    counters.put(tag, c);
                }
            }
        }
        return c;
    }

    public static boolean isDebugEnabled()
    {
        if (SwordSwitches.switches1 != null)
        {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(null, 102370547025418L);
            if (localSwordProxyResult.isSupported)
            {
                return (Boolean) localSwordProxyResult.result;
            }
        }
        if (debugEnabled == null)
        {
            // All three must hold: debug mode is on, biNoSendDebug is not in the disable config,
            // and the safe flag allows it; short-circuiting skips the later checks once one fails.
            debugEnabled = SystemUtils.isDebugMode() && !BiDisableChecker.isBiDisabled("biNoSendDebug")
                    && PlayConfigUtil.INSTANCE.isSafeFlagAllowed("biNoSendDebug");
        }
        return debugEnabled;
    }

    public static void debugLog(String msg)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, null, 102349072188429L).isSupported)
        {
            return;
        }
        if (DebugCrashReporter.isDebugEnabled())
        {
            // Unlike logMessage, which always logs, this writes only when debug reporting is
            // enabled.
            PlayerLogger.logSimple("siganid222", msg);
        }
    }

    public static void logMessage(String msg)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, null, 102344777221132L).isSupported)
        {
            return;
        }
        KGLog.logErrorWithTag("siganid222", msg);
    }

    /**
     * 触发崩溃signal的阈值上报
     */
    public static void reportCrashThreshold(String tag, Throwable crash, String localName)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(tag, crash, localName, null, 102361957090824L).isSupported)
        {
            return;
        }
        if (!isDebugEnabled())
        {
            return;
        }
        if (DebugCrashReporter.getCounter(tag).shouldReport())
        {
            KGUncaughtHandler.sendCrashToBugTree(crash, localName);
        }
    }

    /**
     * 触发崩溃signal的一次上报
     * 避免重复：HashMap中已有相同key时不上报
     */
    public static void reportCrashOnce(String tag, Throwable crash, String localName)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(tag, crash, localName, null, 102366252058121L).isSupported)
        {
            return;
        }
        if (!isDebugEnabled())
        {
            return;
        }
        boolean shouldReport = false;
        synchronized (DebugCrashReporter.class)
        {
            // The check and the put share one locked block, so only one caller per tag gets
            // shouldReport; the send itself runs outside the lock.
            if (!counters.containsKey(tag))
            {
                counters.put(tag, new ThresholdCounter());
                shouldReport = true;
            }
        }
        if (shouldReport)
        {
            KGUncaughtHandler.sendCrashToBugTree(crash, localName);
        }
    }
}
