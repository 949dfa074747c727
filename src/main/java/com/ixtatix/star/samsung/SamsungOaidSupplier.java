/*
 * Reports the Samsung AAID and OAID through an IdCallback by binding to the device-id service.
 * init stores the callback and creates a SamsungServiceHelper that receives this object as its
 * ServiceCallback. start runs task on TaskExecutor2, which binds the service and records the
 * outcome in helper.bound. fetchOaid reads both ids from the helper's service proxy and reports
 * them, and stop unbinds and clears the proxy. init must come before start, since task does
 * nothing while helper is null.
 */
package com.ixtatix.star.samsung;

import android.content.Context;
import android.content.Intent;

import com.ixtatix.star.log.Logger;
import com.ixtatix.star.oaid.IdCallback;
import com.ixtatix.star.oaid.IdProvider;
import com.ixtatix.star.task.TaskExecutor2;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class SamsungOaidSupplier implements IdProvider, SamsungServiceHelper.ServiceCallback {

    public IdCallback callback;
    public SamsungServiceHelper helper;
    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            SamsungServiceHelper helper = SamsungOaidSupplier.this.helper;
            if (helper != null) {
                Intent intent = new Intent();
                intent.setClassName("com.samsung.android.deviceidservice",
                        "com.samsung.android.deviceidservice.DeviceIdService");
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                // running; bindService returns false when the binding cannot be made.
                helper.bound = helper.context.bindService(intent, helper.connection, 1);
                if (!helper.bound && helper.callback != null) {
                    Logger.debug(new StringBuilder().append("SI")
                            .append(" bindService Failed!").toString());
                    ((SamsungOaidSupplier) helper.callback).fetchOaid(helper);
                    return;
                }
                // On success this task does not report the ids itself.
                Logger.debug(new StringBuilder().append("SI")
                        .append(" bindService Successful!")
                        .toString());
            }
        }
    };

    static {
        SdkLoadIndicator_532.trigger();
    }

    @Override
    public void init(Context context, IdCallback callback) {
        this.callback = callback;
        this.helper = new SamsungServiceHelper(context, this);
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    /**
     * Support means only that the helper currently holds a service proxy; no call is made to the
     * service.
     */
    public boolean isServiceSupported() {
        boolean r0 = false;
        if (this.helper != null) {
            try {
                if (this.helper.service == null) {
                    Logger.debug(new StringBuilder().append("SI")
                            .append(" Device not support opendeviceid")
                            .toString());
                } else {
                    Logger.debug(new StringBuilder().append("SI")
                            .append(" Device support opendeviceid")
                            .toString());
                    r0 = true;
                }
            } catch (Exception e) {
                Logger.debug(new StringBuilder().append("SI")
                        .append(" isSupport error, RemoteException!")
                        .toString());
            }
        }
        return r0;
    }

    @Override
    public void requestOaid() {

    }

    @Override
    public void fetchOaid(SamsungServiceHelper samsungServiceHelper) {
        IdCallback callback = this.callback;
        if (callback != null) {
            boolean isSupport = isServiceSupported();
            String aaid = "";
            if (isServiceSupported()) {
                samsungServiceHelper = this.helper;
                if (samsungServiceHelper.context == null) {
                    Logger.debug(new StringBuilder().append("SI")
                            .append(" Context is null.")
                            .toString());
                    // A helper without a context throws here, and fetchOaid does not catch it, so
                    // the callback is not reached.
                    throw new IllegalArgumentException("Context is null, must be new SxCore first");
                }
                String packageName = samsungServiceHelper.context.getPackageName();
                Logger.info("SIapackage：" + packageName);
                String result = null;
                // An empty or null package name leaves the AAID as an empty string without calling
                // the service.
                if (packageName == null || packageName.equals("")) {
                    Logger.debug(new StringBuilder().append("SI")
                            .append(" input package is null!")
                            .toString());
                } else {
                    try {
                        if (samsungServiceHelper.service != null) {
                            result = samsungServiceHelper.service.getAAID(packageName);
                            Logger.info("SI getAAID Package: " + packageName);
                        }
                    } catch (Exception e) {
                        result = null;
                        Logger.debug(new StringBuilder().append("SI")
                                .append(" geta error, RemoteException!")
                                .toString());
                    }
                }
                if (result != null) {
                    aaid = result;
                }
            } else {
                aaid = "";
            }
            String oaid = "";
            // The OAID follows the same rules as the AAID: no proxy, a thrown exception or a null
            // reply all give an empty string.
            if (isServiceSupported()) {
                samsungServiceHelper = this.helper;
                if (samsungServiceHelper.context == null) {
                    Logger.debug(new StringBuilder().append("SI")
                            .append(" Context is null.")
                            .toString());
                    throw new IllegalArgumentException("Context is null, must be new SxCore first");
                }
                String result = null;
                try {
                    if (samsungServiceHelper.service != null) {
                        String value = samsungServiceHelper.service.getOAID();
                        Logger.debug(new StringBuilder().append("SDI")
                                .append(" geto call")
                                .toString());
                        result = value;
                    }
                } catch (Exception e2) {
                    Logger.debug(new StringBuilder().append("SI")
                            .append(" geto error, RemoteException!")
                            .toString());
                    e2.printStackTrace();
                }
                if (result != null) {
                    oaid = result;
                }
            }
            // Example: with the proxy present, getAAID returning null and getOAID returning an id,
            // the callback gets true, an empty AAID and that id.
            callback.callbackOaid(isSupport, aaid, oaid, false);
        }
    }

    @Override
    public void start() {
        TaskExecutor2.INSTANCE.execute(task);
    }

    @Override
    public void stop() {
        // Unbinding is tried only after a successful bind and with a context, so calling stop
        // twice or before start does nothing.
        if (this.helper != null && this.helper.context != null && this.helper.bound) {
            try {
                this.helper.context.unbindService(this.helper.connection);
                Logger.debug(new StringBuilder().append("SI")
                        .append(" unBind Service successful")
                        .toString());
            } catch (IllegalArgumentException e) {
                // unbindService throws IllegalArgumentException for a connection that is not
                // registered; here it is logged and ignored.
                Logger.debug(new StringBuilder().append("SI")
                        .append(" unBind Service exception")
                        .toString());
            } finally {
                // Clearing the proxy and the flag either way makes later fetchOaid calls report no
                // support.
                this.helper.service = null;
                this.helper.bound = false;
            }
        }
    }
}
