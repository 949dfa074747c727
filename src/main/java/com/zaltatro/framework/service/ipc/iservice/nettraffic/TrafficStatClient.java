/*
 * Static helpers that send traffic reports to the NetTrafficStat binder service. Each call looks
 * the service up again through getService, converts the enum to its ordinal and makes a
 * synchronous binder call. A missing service or a remote failure is caught and only printed when
 * DebugLog.loggingActive is set, so callers get no error in either case.
 */
package com.zaltatro.framework.service.ipc.iservice.nettraffic;

import android.os.RemoteException;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net2.ConnectorNotFoundException;

import traffic.TrafficType;

public class TrafficStatClient {
    private static INetTrafficStatService getService()
            throws ConnectorNotFoundException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult1 = SwordProxy.proxy0Arg(null, 194046623788563L);
            if (proxyMethodResult1.isSupported) {
                return (INetTrafficStatService) proxyMethodResult1.result;
            }
        }

        // A null binder makes asInterface return null, which the check below turns into a
        // ConnectorNotFoundException naming the service.
        INetTrafficStatService service = INetTrafficStatService.NetTrafficStatStub.asInterface(RemoteServiceHelper.getService("@2:@manual:NetTrafficStat"));
        if (service == null) {
            throw new ConnectorNotFoundException("@2:@manual:NetTrafficStat");
        }
        return service;
    }

    public static void setNetworkType(TrafficType trafficType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(trafficType, null, 194050918755860L).isSupported) {
            return;
        }
        try {
            // The enum ordinal goes over the wire, so reordering TrafficType constants changes
            // the meaning for a peer built with the old order.
            getService().setNetworkType(trafficType.ordinal());
            return;
        } catch (ConnectorNotFoundException e) {
            if (DebugLog.loggingActive) e.printStackTrace();
        } catch (RemoteException e) {
            if (DebugLog.loggingActive) e.printStackTrace();

        }
    }

    public static void addTraffic(TrafficType trafficType, long length) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(trafficType, length, null, 194055213723157L).isSupported) {
            return;
        }
        try {
            // The length is sent unchanged as a long; only the type is reduced to its ordinal, as
            // in setNetworkType.
            getService().addTraffic(trafficType.ordinal(), length);
        } catch (ConnectorNotFoundException e) {
            if (DebugLog.loggingActive)

                e.printStackTrace();
        } catch (RemoteException e) {
            if (DebugLog.loggingActive)
                e.printStackTrace();
        }
    }
}
