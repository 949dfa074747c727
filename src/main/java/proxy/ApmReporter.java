/*
 * Collects connection metrics for a sampled share of processes. shouldSample rolls once and caches
 * the result in a static field, so roughly one process in a hundred records anything. setHost,
 * markStartTime and reportError write into a caller-owned ConnectionStat only when sampled, and
 * reportError picks an error type and code from how the connection failed.
 */
package proxy;

import android.os.SystemClock;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.SecureRandom;

public class ApmReporter {

    /**
     * A mutable record owned by the caller and filled in place; hasError is set to 1 when
     * reportError classifies a failure.
     */
    public static class ConnectionStat {
        public long startTime;
        public int hasError;
        public String host, errorType, errorCode;
    }

    /**
     * Null until the first shouldSample call decides; the Boolean wrapper lets null mean
     * undecided.
     */
    private static Boolean sampled;

    private static boolean shouldSample() {
        if (SwordSwitches.switches1 != null){SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 88798450167818L); if (swordProxyResult.isSupported) { return (Boolean) swordProxyResult.result;}}
        if (sampled == null) {
            SecureRandom random = new SecureRandom();
            float sampleRoll = random.nextFloat();
            // nextFloat lies in [0, 1), so the chance is 1%: a roll of 0.004 is sampled, and a
            // roll of 0.5 is not.
            sampled = sampleRoll < (1f / 100);
            if (KGLog.loggingActive){KGLog.logInfoWithTag("HttpProxyServer-ChannelProxyApmUtils", "isPickedUp = " + sampled);}
        }
        return sampled;
    }

    public static void reportConnected(ConnectionStat connectionStat, boolean firstConnect) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(connectionStat, firstConnect, null, 88815630037006L).isSupported) { return;}
    }

    public static void reportError(ConnectionStat connectionStat, boolean waited, boolean firstTry, Exception error) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(connectionStat, waited, firstTry, error, null, 88811335069709L).isSupported) {return;}
        if (!shouldSample()) {
            return;
        }
        // The checks run in order: waited takes precedence over firstTry, and only a later attempt
        // is classified by its exception.
        if (waited) {
            connectionStat.errorType = "E4";
            connectionStat.errorCode = "1";
            connectionStat.hasError = 1;
        } else if (firstTry) {
            connectionStat.errorType = "E1";
            connectionStat.errorCode = "10002";
            connectionStat.hasError = 1;
        } else {
            // connect error
            if (error != null) {
                // e code:错误类型
                connectionStat.errorType = "E1";
                // code:错误码
                if (error instanceof java.nio.channels.UnresolvedAddressException) {
                    connectionStat.errorCode = "10004";
                } else if (error instanceof java.nio.channels.UnsupportedAddressTypeException) {
                    connectionStat.errorCode = "10005";
                } else if (error instanceof java.nio.channels.ClosedByInterruptException) {
                    connectionStat.errorCode = "10006";
                } else if (error instanceof java.lang.InterruptedException) {
                    connectionStat.errorCode = "10007";
                } else {
                    connectionStat.errorCode = "10003";
                }
                connectionStat.hasError = 1;
            }
        }
    }

    public static void setHost(ConnectionStat connectionStat, String host) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(connectionStat, host, null, 88807040102412L).isSupported) {return;}
        if (!shouldSample()) {
            return;
        }
        connectionStat.host = host;
    }

    public static void markStartTime(ConnectionStat connectionStat) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(connectionStat, null, 88802745135115L).isSupported) {return;}
        if (!shouldSample()) {
            return;
        }
        connectionStat.startTime = SystemClock.elapsedRealtime();
    }
}
