/*
 * Binder interface for the Ack service, with no calls of its own beyond IInterface.asBinder.
 * AckServiceStub.asInterface turns a raw IBinder into an IAckService. It returns the in-process
 * object when one is registered under this descriptor, and otherwise wraps the binder in Proxy,
 * whose only job is to hand the binder back.
 */
package com.zaltatro.framework.service.ipc.iservice.elrezo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IAckService extends IInterface {
    public static abstract class AckServiceStub
            extends Binder
            implements IAckService {
        public static IAckService asInterface(IBinder iBinder) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(iBinder, null, 194265667123734L);
                if (proxyResult.isSupported) {
                    return (IAckService) proxyResult.result;
                }
            }
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface finds only an object in this process attached under exactly this
            // descriptor string, so the string must match the one the service side registers.
            IInterface iInterface = iBinder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.elrezo.IAckService");
            if ((iInterface == null) || (!(iInterface instanceof IAckService))) {
                return new Proxy(iBinder);
            }
            return (IAckService) iInterface;
        }

        private static class Proxy implements IAckService {
            private IBinder remote;

            Proxy(IBinder paramIBinder) {
                this.remote = paramIBinder;
            }

            @Override
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 194166882874391L);
                    if (proxyResult.isSupported) {
                        return (IBinder) proxyResult.result;
                    }
                }
                return this.remote;
            }

        }
    }
}
