/*
 * Holds the binding state and turns service-connection events into calls on the owning DidManager.
 * On connect it wraps the binder as an IDidService, stores it and triggers loadDid. On disconnect
 * or bind failure it reports failure through the manager's callback. listener must be a
 * DidManager, since both paths cast it.
 */
package com.ixtatix.star.asus;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.ixtatix.star.ae.Logger;
import com.ixtatix.star.b.IdCallback;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class DidServiceConnector {

    public IDidService didService;
    public IDidStatusListener listener;
    /**
     * Set from bindService's result in DidManager.bindTask and cleared by release before
     * unbinding.
     */
    public boolean bound = false;
    public Context context;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public DidServiceConnector(Context context) {
        this.context = context;
    }

    /**
     * On false the cast to DidManager is not inside a try, so a listener of another type throws
     * here; on true the catch only logs.
     */
    public final void notifyBindStatus(boolean z) {
        if (z) {
            try {
                ((DidManager) listener).loadDid(didService);
            }
            catch (Exception e) {
                Logger.error("HSDID notify did bind status error :" + e.getMessage());
            }
        } else {
            IdCallback callback = ((DidManager) listener).callback;
            if (callback != null) {
                callback.callbackOaid(false, null, null, false);
            }
        }
    }

    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger.info("HSDID did service binded");
            DidServiceConnector connector = DidServiceConnector.this;
            int version = IDidService.DidStub.version;
            IDidService service;
            if (iBinder == null) {
                service = null;
            } else {
                // A same-process service yields its local implementation; otherwise DidProxy
                // marshals calls over the binder. With a null binder, service is null, each call
                // in loadDid throws and is caught, and the callback still fires with the old
                // values.
                IInterface localInterface = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                service = localInterface instanceof IDidService
                        ? (IDidService) localInterface
                        : new IDidService.DidStub.DidProxy(iBinder);
            }
            connector.didService = service;
            notifyBindStatus(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // A disconnect after a successful load still reports failure, so the callback can run
            // twice.
            notifyBindStatus(false);
        }
    };
}
