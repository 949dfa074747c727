/*
 * Retrieves two identifier strings and a flag from an external bound service and hands them to an
 * IdCallback. init must run before startLoad, since it stores the callback and creates the
 * DidServiceConnector. startLoad runs bindTask on a shared executor. When the connection arrives,
 * the connector calls loadDid, which fills the fields and reports them. release unbinds only after
 * a load has finished.
 */
package com.ixtatix.star.asus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixtatix.star.ae.Logger;
import com.ixtatix.star.b.IdCallback;
import com.ixtatix.star.b.IdProvider;
import com.ixtatix.star.c.TaskExecutor2;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class DidManager implements IdProvider, IDidStatusListener {

    public String did;
    public String vaid;
    public boolean isLimit;
    /**
     * Becomes true only at the end of loadDid and gates release, so a service that never connected
     * is not unbound here.
     */
    public boolean loaded;
    public DidServiceConnector connector;
    public IdCallback callback;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public DidManager() {
        this.did = "";
        this.vaid = "";
        this.loaded = false;
        this.isLimit = false;
    }

    @Override
    public void onInit() {}

    @Override
    public void init(Context context, IdCallback idCallback) {
        this.callback = idCallback;
        this.connector = new DidServiceConnector(context);
    }

    @Override
    public boolean isLimited() {
        // Always reports not limited, whatever isLimit was read from the service.
        return false;
    }

    @Override
    public IBinder asBinder() {
        // No binder is exposed; null satisfies the IInterface contract.
        return null;
    }

    @Override
    public void startLoad() {
        // Binding runs off the caller's thread; if init was never called, connector is null and
        // bindTask does nothing.
        TaskExecutor2.instance.execute(this.bindTask);
    }

    @Override
    public void release() {
        // Clearing bound before unbindService stops a second release call from unbinding twice.
        if (this.loaded) {
            DidServiceConnector didConnector = this.connector;
            if (didConnector != null) {
                try {
                    if (didConnector.bound && didConnector.connection != null && didConnector.context != null) {
                        Logger.info("HSDID start to unbind did service");
                        didConnector.bound = false;
                        didConnector.context.unbindService(didConnector.connection);
                    }
                }
                catch (Exception e) {
                    Logger.error("HSDID error:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Each read has its own try, so one failing call leaves that field at its previous value while
     * the others still load. loaded is set and the callback fires regardless of failures.
     */
    public void loadDid(IDidService didService) {
        try {
            this.did = didService.getDid();
            if (this.did == null) {
                this.did = "";
            }
        }
        catch (Exception ignored) {
        }

        try {
            this.vaid = didService.getVaid();
            if (this.vaid == null) {
                this.vaid = "";
            }
        }
        catch (Exception ignored) {
        }

        try {
            this.isLimit = didService.isSupported();
        }
        catch (Exception ignored) {
        }

        this.loaded = true;
        if (this.callback != null) {
            // Arguments go as flag, vaid, did, with false last.
            this.callback.callbackOaid(this.isLimit, this.vaid, this.did, false);
        }
    }

    // did service bind runnable
    public final Runnable bindTask = new Runnable() {
        @Override
        public void run() {
            DidServiceConnector didConnector = connector;
            if (didConnector != null) {
                try {
                    // The connector calls back through listener, casting it to DidManager, so it
                    // must be set before bindService can deliver a connection.
                    didConnector.listener = DidManager.this;
                    Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
                    ComponentName componentName = new ComponentName("com.asus.msa.SupplementaryDID",
                            "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
                    // Setting an explicit component on a copy of the action intent targets exactly
                    // one service.
                    Intent serviceIntent = new Intent(intent);
                    serviceIntent.setComponent(componentName);
                    Logger.info("HSDID start to bind did service");
                    // A false result from bindService means no connection callback will come, so
                    // failure is reported here with null strings. bound keeps the result for
                    // release.
                    if (!(didConnector.bound = didConnector.context.bindService(serviceIntent,
                            didConnector.connection, Context.BIND_AUTO_CREATE))) {
                        IdCallback idCallback = ((DidManager) didConnector.listener).callback;
                        if (idCallback != null) {
                            idCallback.callbackOaid(false, null, null, false);
                        }
                    }
                }
                catch (Exception e) {
                    // Any exception while binding goes down the same failure path, calling
                    // callbackOaid with nulls.
                    didConnector.notifyBindStatus(false);
                }
            }
        }
    };
}
