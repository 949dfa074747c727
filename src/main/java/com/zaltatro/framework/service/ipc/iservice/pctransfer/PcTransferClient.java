/*
 * Wraps a remote PC-transfer control service in static calls that never throw. Each public method
 * first lets SwordProxy intercept it, then gets a binder through getService and forwards one call
 * to it. A missing connector or a RemoteException is swallowed, its stack trace printed only when
 * DebugLog.loggingActive is set, and turned into a neutral result. No state is kept, so the
 * service is looked up again on every call.
 */
package com.zaltatro.framework.service.ipc.iservice.pctransfer;

import android.os.RemoteException;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PcTransferClient {
    public static void start() {
        // When switches are present and the proxy marks the call as supported, the proxy's outcome
        // replaces the remote call; the same guard opens every method here.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy0Arg(null, 191405218862100L);
            if (__ret.isSupported) {
                return;
            }
        }
        try {
            // Callers get no signal when the service is unreachable or the remote start fails.
            getService().start();
        } catch (net2.ConnectorNotFoundException e) {
            if (DebugLog.loggingActive) {
                e.printStackTrace();
            }
        } catch (RemoteException e) {
            if (DebugLog.loggingActive) {
                e.printStackTrace();
            }
        }
    }

    private static IPcTransferControlService getService() throws net2.ConnectorNotFoundException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy0Arg(null, 191400923894803L);
            if (__ret.isSupported) {
                return (IPcTransferControlService) __ret.result;
            }
        }
        // AIDL asInterface gives null for a null binder, so a missing service becomes the checked
        // exception below, which every caller handles like a remote failure.
        IPcTransferControlService inter = IPcTransferControlService.Stub.asInterface(RemoteServiceHelper.getService("@2:@jit:PcTransfer"));
        if (inter == null) {
            throw new net2.ConnectorNotFoundException("@2:@jit:PcTransfer");
        }
        return inter;
    }

    /**
     * Returns an empty string on either failure, which callers can't tell apart from an empty
     * status reported by the service.
     */
    public static String getStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy0Arg(null, 191426693699089L);
            if (__ret.isSupported) {
                return (String) __ret.result;
            }
        }
        try {
            return getService().getStatus();
        } catch (net2.ConnectorNotFoundException e) {
            if (DebugLog.loggingActive) {
                e.printStackTrace();
            }
            return "";
        } catch (RemoteException e) {
            if (DebugLog.loggingActive) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * An unreachable service or failed remote call reads as not running.
     */
    public static boolean isRunning() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy0Arg(null, 191413808796694L);
            if (__ret.isSupported) {
                return ((Boolean) __ret.result).booleanValue();
            }
        }
        try {
            return getService().isRunning();
        } catch (net2.ConnectorNotFoundException e) {
            if (DebugLog.loggingActive) {
                e.printStackTrace();
                return false;
            }
            return false;
        } catch (RemoteException e) {
            if (DebugLog.loggingActive) {
                e.printStackTrace();
                return false;
            }
            return false;
        }
    }

    /**
     * Mirrors start: failures are only logged, never reported.
     */
    public static void stop() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy0Arg(null, 191409513829397L);
            if (__ret.isSupported) {
                return;
            }
        }
        try {
            getService().stop();
        } catch (net2.ConnectorNotFoundException e) {
            if (DebugLog.loggingActive) {
                e.printStackTrace();
            }
        } catch (RemoteException e) {
            if (DebugLog.loggingActive) {
                e.printStackTrace();
            }
        }
    }
}
