/*
 * Sends an Intent broadcast, plain or ordered, through a remote sender service looked up as
 * "@twin:Broadcast". Each method first lets SwordProxy take over the call when its switch is set.
 */
package com.zaltatro.framework.service.ipc.iservice.broadcast;

import android.content.Intent;

import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BroadcastHelper {
    private static IBroadcastSender getSender() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 191156110755346L);
            if (result.isSupported) {
                return (IBroadcastSender) result.result;
            }
        }
        // The binder is looked up on every call, so no sender is cached. fromBinder returns null
        // for a null binder, and the callers' catch blocks absorb the resulting exception.
        return IBroadcastSender.BroadcastSenderStub.fromBinder(RemoteServiceHelper.getServiceLogged("@twin:Broadcast"));
    }

    public static void sendBroadcast(Intent intent) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(intent, null, 191160405722643L).isSupported) {
            return;
        }
        try {
            // Mode 3 here, and 1 in the ordered variant, is the only difference between the two
            // methods.
            getSender().sendBroadcast(3, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendBroadcastOrdered(Intent intent) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(intent, null, 191164700689940L).isSupported) {
            return;
        }
        try {
            getSender().sendBroadcast(1, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
