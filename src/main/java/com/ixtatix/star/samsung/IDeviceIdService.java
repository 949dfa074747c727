/*
 * Binder interface for the Samsung device-id service. Proxy2 marshals each call by hand: it writes
 * the interface token and any argument into a Parcel, sends it with transact, lets readException
 * rethrow an error the service reported, and reads one string reply.
 */
package com.ixtatix.star.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface IDeviceIdService extends IInterface {
    /**
     * Returns the AAID for the given package name, or null when the call fails.
     */
    String getAAID(String pkgName);

    String getOAID();

    @SdkMark(code = 532)
    public abstract static class Stub extends Binder implements IDeviceIdService {
        public static final int TRANSACTION_getAAID = 0;

        @SdkMark(code = 532)
        public static class Proxy2 implements IDeviceIdService {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public String getAAID(String pkgName) {
                // The service expects the token first and then the package name, under transaction
                // code 3.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String aaid = null;
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    data.writeString(pkgName);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    aaid = reply.readString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return aaid;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() {
                String oaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // getOAID sends only the token, under transaction code 1.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return oaid;
            }
        }
    }
}
