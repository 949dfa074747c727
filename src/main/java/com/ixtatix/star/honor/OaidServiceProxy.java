/*
 * Client-side binder proxy. Each call writes an interface token and the callback's binder, sends a
 * synchronous transaction and checks the reply for a remote exception. Exceptions are swallowed,
 * so callers get no signal of failure. Other Throwables recycle both parcels and propagate.
 */
package com.ixtatix.star.honor;

import android.os.IBinder;
import android.os.Parcel;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class OaidServiceProxy implements IOaidService {
    public IBinder remote;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public OaidServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void registerCallback(IOaidCallback callback) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            // A non-null callback is cast to IOaidCallback.Stub to be written as a strong binder;
            // null writes a null binder.
            data.writeStrongBinder(callback != null ? (IOaidCallback.Stub) callback : null);
            // Codes 2 here and 3 in unregisterCallback must match the service's method numbering.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } catch (Exception ignored) {
        } catch (Throwable throwable) {
            reply.recycle();
            data.recycle();
            throw throwable;
        }
        // Reached after success or a swallowed Exception, so the parcels are recycled on those
        // paths too.
        reply.recycle();
        data.recycle();
    }

    @Override
    public void unregisterCallback(IOaidCallback callback) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            data.writeStrongBinder(callback != null ? (IOaidCallback.Stub) callback : null);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } catch (Exception ignored) {
        } catch (Throwable throwable) {
            reply.recycle();
            data.recycle();
            throw throwable;
        }
        reply.recycle();
        data.recycle();
    }
}
