/*
 * Receives callback transactions on the binder side and hands them to a local FAProcessCallback.
 * Errors go to onError, and responses are converted by ProcessCallbacks.fromResponse and go to
 * onSuccess. Unless the callback is an FAProcessMultiCallback, the reference is dropped after the
 * first delivered event, so later events are ignored.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

import android.os.RemoteException;

import process3.ProcessCallbacks;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CallbackForwarder extends IFAAIDLCallback.Stub {
    private FAProcessCallback callback;

    public CallbackForwarder(FAProcessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int i, String str) throws RemoteException {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(i, str, this, 262108970006554L).isSupported) {
            FAProcessCallback fAProcessCallback = this.callback;
            if (fAProcessCallback != null) {
                try {
                    fAProcessCallback.onError(i, str);
                    // A single-shot callback is cleared after one delivery, and the null check
                    // above then drops any further event. If the callback throws, this line is
                    // skipped and the callback stays set.
                    if (!(this.callback instanceof FAProcessMultiCallback)) {
                        this.callback = null;
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public void onResponse(FAAIDLProcessResponse response) throws RemoteException {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(response, this, 262104675039257L).isSupported) {
            FAProcessCallback fAProcessCallback = this.callback;
            // A null response is dropped without clearing the callback.
            if (fAProcessCallback != null && response != null) {
                try {
                    fAProcessCallback.onSuccess(ProcessCallbacks.fromResponse(response));
                    if (!(this.callback instanceof FAProcessMultiCallback)) {
                        this.callback = null;
                    }
                } catch (Exception unused) {
                }
            }
        }
    }
}
