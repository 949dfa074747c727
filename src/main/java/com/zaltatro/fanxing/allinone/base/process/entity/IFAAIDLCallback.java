/*
 * Defines the binder interface that carries a result or an error back to another process, as a
 * Stub and Proxy pair. The Proxy marshals onResponse and onError into transactions 1 and 2 under
 * DESCRIPTOR. The Stub's onTransact unmarshals them in the same field order and calls the
 * implementing subclass. asInterface chooses between the local object and a new Proxy. In every
 * method, when SwordSwitches.switches3 is set and the SwordProxy call reports isSupported, its
 * result replaces the normal body.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IFAAIDLCallback extends IInterface {
    void onError(int i, String str) throws RemoteException;

    void onResponse(FAAIDLProcessResponse response) throws RemoteException;

    public static abstract class Stub extends Binder implements IFAAIDLCallback {
        /**
         * The Proxy writes this as the interface token and the Stub checks it with
         * enforceInterface. Both sides must use this exact string or the transaction is rejected.
         */
        private static final String DESCRIPTOR = "com.zaltatro.fanxing.allinone.base.process.entity.IFAAIDLCallback";

        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262418207656474L);
                if (swordProxyResult.isSupported) {
                    return (IBinder) swordProxyResult.result;
                }
            }
            return this;
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface return this
            // object when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IFAAIDLCallback asInterface(IBinder binder) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(binder, null, 262413912689177L);
                if (swordProxyResult.isSupported) {
                    return (IFAAIDLCallback) swordProxyResult.result;
                }
            }
            if (binder == null) {
                return null;
            }
            // A same-process binder yields the Stub itself, so calls are direct Java calls. Any
            // other binder is wrapped in a Proxy that marshals each call.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IFAAIDLCallback)) {
                return new Proxy(binder);
            }
            return (IFAAIDLCallback) localInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(code, data, reply, flags, this, 262422502623771L);
                if (swordProxyResult.isSupported) {
                    return ((Boolean) swordProxyResult.result).booleanValue();
                }
            }
            // For this one code the stub only writes its descriptor into the reply. Every other
            // code is dispatched by number below.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        // A leading int of 0 marks a null response, matching the Proxy's
                        // writeInt(0). Otherwise the response is rebuilt through its CREATOR.
                        onResponse(data.readInt() != 0 ? FAAIDLProcessResponse.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        // The int and the string are read in the same order the Proxy wrote them,
                        // so changing only one side misaligns the parcel.
                        onError(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements IFAAIDLCallback {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262396732819485L);
                    if (swordProxyResult.isSupported) {
                        return (IBinder) swordProxyResult.result;
                    }
                }
                return this.remote;
            }

            @Override
            public void onResponse(FAAIDLProcessResponse response) throws RemoteException {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(response, this, 262405322754079L).isSupported) {
                    return;
                }
                Parcel data = Parcel.obtain();
                // Both parcels come from the pool and are recycled in the finally block, whether
                // or not transact or readException throws.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (response != null) {
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking call. readException then rethrows any exception
                    // the remote Stub recorded with writeNoException's counterpart.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int i, String str) throws RemoteException {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(i, str, this, 262409617721880L).isSupported) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeString(str);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
