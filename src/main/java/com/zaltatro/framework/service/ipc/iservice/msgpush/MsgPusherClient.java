/*
 * Static client that looks up the message-push service by name and reads its push state.
 * loadService turns the looked-up binder into the interface and throws ConnectorNotFoundException
 * when it cannot. getPushState wraps that lookup and the remote call, and returns 0 on any
 * failure.
 */
package com.zaltatro.framework.service.ipc.iservice.msgpush;

import android.os.RemoteException;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net2.ConnectorNotFoundException;

public class MsgPusherClient {

    private static final String MPUSHER_SERVICE_NAME = "@2:@jit:MsgPusher";

    /**
     * SwordProxy may supply the service first; a null from asInterface means no binder was found
     * under the name.
     */
    private static IMessagePusherService loadService() throws ConnectorNotFoundException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 194368746340374L);
            if (result.isSupported) {
                return (IMessagePusherService) result.result;
            }
        }
        IMessagePusherService instance = IMessagePusherService.MsgPusherStub
                .asInterface(RemoteServiceHelper.getService(MPUSHER_SERVICE_NAME));
        if (instance == null) {
            throw new ConnectorNotFoundException(MPUSHER_SERVICE_NAME);
        } else {
            return instance;
        }
    }

    public static int getPushState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 194385926210066L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        // 0 is returned when the lookup or the remote call throws, so it also stands for failure.
        int state = 0;
        try {
            state = MsgPusherClient.loadService().getPushState();
        } catch (RemoteException | ConnectorNotFoundException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
        }
        return state;
    }
}
