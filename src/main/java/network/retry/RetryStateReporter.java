/*
 * Records the outcome of a socket connect retry as one APM phase, using a static retrying flag as
 * a one-shot latch. startRetry sets the flag and marks the phase start. The first later call to
 * reportRetryError or reportRetryRecovered clears the flag, writes a "state" value of 0 or 1 plus
 * any error details, and starts the phase; further reports before the next startRetry do nothing.
 * Every method is static and synchronized on the class, so checking and clearing the flag is
 * atomic across threads.
 */
package network.retry;

import androidx.annotation.IntRange;

import app.apm2.NetApmData;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.network.Utils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Report retry error when the first error happens.
 * Report retry recovered info, if retry works.
 */
public final class RetryStateReporter {

    /**
     * Shared by all callers; true only between startRetry and the first report after it.
     */
    private static boolean retrying = false;

    /**
     * Reports the retry error once after {@link #startRetry()}.
     *
     * @param e     To get error info.
     * @param type  Error code used when {@code e} is null.
     * @param error Error info used when {@code e} is null.
     */
    public static synchronized void reportRetryError(Exception e, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int type, String error) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(e, type, error, null, 158029027507729L).isSupported) {
            return;
        }
        // With no pending retry nothing is recorded, which makes the report fire once per
        // startRetry.
        if (!retrying) {
            return;
        }
        retrying = false;
        // State 0 marks failure; reportRetryRecovered writes 1.
        String state = String.valueOf(0);
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT_RETRY, "state", state);
        NetApmData data;
        // With an exception, the fields come from Utils.toApmError. Otherwise a NetApmData is
        // built with type "E4", the source set to type as a decimal string (503 becomes "503") and
        // the given message.
        if (e != null) {
            data = Utils.toApmError(e);
        } else {
            data = new NetApmData();
            data.setType("E4");
            data.setSource(String.valueOf(type));
            data.setErrMsg(error);
        }
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT_RETRY, "te", data.getType());
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT_RETRY, "fs", data.getSource());
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT_RETRY, "para2", data.getErrMsg());
        // Uses the same -2L argument as markStart in startRetry, which pairs this phase with that
        // start.
        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT_RETRY, -2L);
    }

    /**
     * Report recover value.
     */
    public static synchronized void reportRetryRecovered() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 158024732540432L).isSupported) {
            return;
        }
        if (!retrying) {
            return;
        }
        retrying = false;
        String state = String.valueOf(1);
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT_RETRY, "state", state);
        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT_RETRY, -2L);
    }

    public static synchronized boolean isRetrying() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 158016142605334L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return retrying;
    }

    public static synchronized void startRetry() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 158020437572631L).isSupported) {
            return;
        }
        retrying = true;
        // Calling this again before any report just sets the flag again and marks a new start.
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT_RETRY, -2L);
    }
}
