/*
 * Adapts a binder callback from another process to the local FAProcessCallback interface. onError
 * is passed straight through, and onSuccess converts the ProcessResponse with
 * ProcessCallbacks.toResponse before calling onResponse. Each call first checks that the remote
 * binder is still alive. Any exception from the call is swallowed, so a dead or failing peer does
 * not disturb the caller.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

import android.os.IBinder;

import process3.ProcessCallbacks;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RemoteCallbackWrapper implements FAProcessCallback {
    private IFAAIDLCallback remoteCallback;

    public RemoteCallbackWrapper(IFAAIDLCallback remoteCallback) {
        this.remoteCallback = remoteCallback;
    }

    private boolean isCallbackAlive() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262220639157788L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        IFAAIDLCallback callback = this.remoteCallback;
        if (callback == null) {
            return false;
        }
        IBinder binder = callback.asBinder();
        // The callback counts as alive only when its binder reports alive and also answers a ping.
        // A null callback is never called.
        return binder.isBinderAlive() && binder.pingBinder();
    }

    @Override
    public void onError(int i, String str) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(i, str, this, 262216344190491L).isSupported) {
            if (isCallbackAlive()) {
                try {
                    this.remoteCallback.onError(i, str);
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public void onSuccess(ProcessResponse response) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(response, this, 262212049223194L).isSupported) {
            if (isCallbackAlive()) {
                try {
                    this.remoteCallback.onResponse(ProcessCallbacks.toResponse(response));
                } catch (Exception unused) {
                }
            }
        }
    }
}
