/*
 * A service built on RemoteConnector.AdhesiveService that calls
 * KGNotificationOperation.promoteProcessAdj with itself and true, both on creation and on every
 * start. When DebugLog logging is on, it also logs the connector state from
 * RemoteConnector.getConnectState. onCreate records the creation with StartupMonitor, and both
 * callbacks first let SwordProxy handle the call while SwordSwitches.switches2 is set.
 */
package com.zaltatro.framework.service.ipc.peripheral.connect;

import android.content.Intent;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.core.RemoteConnector;
import com.zaltatro.framework.service.operator.KGNotificationOperation;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.StartupMonitor;

public class SupportService extends RemoteConnector.AdhesiveService {

    @Override
    public void onCreate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 195098890791952L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag("RConnector", "SupportService onCreate from: "+ RemoteConnector.getConnectState());
        }
        // Recorded once per service creation, unlike the promotion below, which onStartCommand
        // repeats for each start request.
        StartupMonitor.getInstance().markServiceCreate();
        KGNotificationOperation.getInstance().promoteProcessAdj(this,true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(intent, flags, startId, this, 195103185759249L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag("RConnector", "SupportService onStartCommand:"+RemoteConnector.getConnectState());
        }
        KGNotificationOperation.getInstance().promoteProcessAdj(this,true);
        // The return mode comes from the base class.
        return super.onStartCommand(intent, flags, startId);
    }

}
