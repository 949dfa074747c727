package com.ixtatix.star.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface IDeviceIdService extends IInterface {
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
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String str = null;
                try {
                    parcel.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    parcel.writeString(pkgName);
                    this.remote.transact(3, parcel, parcel2, 0);
                    parcel2.readException();
                    str = parcel2.readString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return str;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() {
                String str = null;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    this.remote.transact(1, parcel, parcel2, 0);
                    parcel2.readException();
                    str = parcel2.readString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return str;
            }
        }
    }
}
