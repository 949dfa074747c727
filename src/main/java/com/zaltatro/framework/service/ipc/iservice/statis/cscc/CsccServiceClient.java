/*
 * Client-side helpers that send CsccEntity objects to a remote service looked up by name through
 * RemoteServiceHelper. Both public methods run the same SwordProxy early-return check, then
 * resolve the service through getService on every call and report the outcome as a boolean instead
 * of throwing.
 */
package com.zaltatro.framework.service.ipc.iservice.statis.cscc;

import android.os.RemoteException;

import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net2.ConnectorNotFoundException;

public class CsccServiceClient {
    private static ICsccManagerService getService() throws ConnectorNotFoundException {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 191650032001557L);
            if(result.isSupported) {
                return (ICsccManagerService) result.result;
            }
        }
        ICsccManagerService service = ICsccManagerService.Stub.asInterface(RemoteServiceHelper.getService("@1:@jit:CsccManager"));
        // asInterface returns null for a null binder, so a service that is not registered surfaces
        // here as ConnectorNotFoundException.
        if(service == null) {
            throw new ConnectorNotFoundException("@1:@jit:CsccManager");
        }else {
            return service;
        }
    }

    public static boolean isAvailable() {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 191654326968854L);
            if(result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        boolean available = false;

        try {
            // getService throws instead of returning null, so this comparison is true whenever the
            // lookup succeeds and only the catch yields false; no remote method is called.
            available = getService() != null;
        } catch (ConnectorNotFoundException e) {
            e.printStackTrace();
            available = false;
        }

        return available;
    }

    public static boolean uploadEntity(CsccEntity entity, boolean isSaveDb) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(entity, isSaveDb, null, 191658621936151L);
            if(result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        try {
            return getService().saveEntity(entity, isSaveDb);
        } catch (ConnectorNotFoundException | RemoteException e) {
            // Failures are printed only when KGLog.loggingActive is set. In every case the caller
            // gets false, the same value a service returns when it declines to save.
            if(KGLog.loggingActive) {
                e.printStackTrace();
            }

            return false;
        }
    }

}
