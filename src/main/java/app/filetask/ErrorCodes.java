/*
 * Sorts integer download error codes into four groups (cloud, recoverable, terminal and pausable),
 * each with a fixed list of literal values. Every test first hands its argument to SwordProxy when
 * SwordSwitches.switches2 is set, and returns the proxy's answer if the proxy reports support.
 * Otherwise the code is compared against the list. The groups are tested separately, so one code
 * can fall into more than one group.
 */
package app.filetask;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ErrorCodes
{
    public static class CloudErrors
    {
        /**
         * The IntRange lower bound is Integer.MIN_VALUE, so every int is accepted; for example,
         * 180004 gives true and 180006 gives false.
         */
        public static boolean isCloudErrorCode(@IntRange(from = -2147483648L) int errorCode) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(errorCode, null, 143615117047317L);
                // A supported proxy result replaces the whole list test, and the cast unboxes it,
                // so that result must be a non-null Boolean.
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return errorCode == 180007
                    || errorCode == 180004
                    || errorCode == 180005;
        }

    }

    /**
     * None of these nine codes appears in the terminal or pausable lists, so 18 gives true here
     * and false from both of those tests.
     */
    public static boolean isRecoverableError(int errCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(errCode, null, 141965849581077L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return (errCode == 18
                || errCode == 19
                || errCode == 21
                || errCode == 43
                || errCode == 142
                || errCode == 120
                || errCode == 121
                || errCode == 122
                || errCode == 123
        );
    }

    /**
     * Codes 103, 127, 128 and 129 also appear in isPausableError's list, so for them a caller that
     * checks both groups gets true from each.
     */
    public static boolean isTerminalError(int errCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(errCode, null, 141957259646483L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return errCode == 6
                || errCode == 22
                || errCode == 103
                || errCode == 108
                || errCode == 143
                || errCode == 111
                || errCode == 112
                || errCode == 113
                || errCode == 114
                || errCode == 127
                || errCode == 128
                || errCode == 129;
    }

    /**
     * Code 126 is the only one of these five that isTerminalError does not also accept.
     */
    public static boolean isPausableError(int errCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(errCode, null, 141952964679186L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return errCode == 103
                || errCode == 126
                || errCode == 127
                || errCode == 128
                || errCode == 129;
    }
}
