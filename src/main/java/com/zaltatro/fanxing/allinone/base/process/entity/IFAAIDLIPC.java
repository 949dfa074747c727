/*
 * Defines the binder interface for handing a request to another process, as a Stub and Proxy pair
 * sharing DESCRIPTOR. sendRequest is fire-and-forget: the Proxy sends transaction 1 one-way with
 * no reply parcel, and the Stub writes nothing back. process is a blocking round trip on
 * transaction 2 that returns a response, or null. In each method a SwordProxy result replaces the
 * body when switches3 is set and isSupported is true.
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

public interface IFAAIDLIPC extends IInterface {
    void sendRequest(FAAIDLProcessRequest request) throws RemoteException;

    FAAIDLProcessResponse process(FAAIDLProcessRequest request) throws RemoteException;

    public static abstract class Stub extends Binder implements IFAAIDLIPC {
        /**
         * The Proxy writes this as the interface token, and the Stub's enforceInterface rejects
         * any other token, so both sides must match.
         */
        private static final String DESCRIPTOR = "com.zaltatro.fanxing.allinone.base.process.entity.IFAAIDLIPC";

        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262448272428057L);
                if (swordProxyResult.isSupported) {
                    return (IBinder) swordProxyResult.result;
                }
            }
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFAAIDLIPC asInterface(IBinder binder) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(binder, null, 262443977460760L);
                if (swordProxyResult.isSupported) {
                    return (IFAAIDLIPC) swordProxyResult.result;
                }
            }
            if (binder == null) {
                return null;
            }
            // A same-process caller gets the Stub itself and calls it directly. A binder from
            // elsewhere gets a Proxy.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IFAAIDLIPC)) {
                return new Proxy(binder);
            }
            return (IFAAIDLIPC) localInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(code, data, reply, flags, this, 262452567395354L);
                if (swordProxyResult.isSupported) {
                    return ((Boolean) swordProxyResult.result).booleanValue();
                }
            }
            // One reserved code is answered with the descriptor alone. The rest are dispatched by
            // number.
            if (code != 1598968902) {
                // Both cases share this variable. It stays null when the leading int is 0, which
                // is how the Proxy encodes a null request.
                FAAIDLProcessRequest request = null;
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        if (data.readInt() != 0) {
                            request = FAAIDLProcessRequest.CREATOR.createFromParcel(data);
                        }
                        // Nothing is written back here, because the Proxy sends this code one-way
                        // and reads no reply.
                        sendRequest(request);
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        if (data.readInt() != 0) {
                            request = FAAIDLProcessRequest.CREATOR.createFromParcel(data);
                        }
                        FAAIDLProcessResponse response = process(request);
                        // The reply layout is a no-exception header, then 1 plus the parceled
                        // response, or 0 for null. The Proxy's process method reads the fields in
                        // this order.
                        reply.writeNoException();
                        if (response != null) {
                            reply.writeInt(1);
                            // Flag 1 tells writeToParcel that the object is being written as a
                            // return value.
                            response.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements IFAAIDLIPC {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262426797591068L);
                    if (swordProxyResult.isSupported) {
                        return (IBinder) swordProxyResult.result;
                    }
                }
                return this.remote;
            }

            @Override
            public void sendRequest(FAAIDLProcessRequest request) throws RemoteException {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(request, this, 262435387525662L).isSupported) {
                    return;
                }
                // Only a data parcel is needed, because the call below passes no reply.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 1 makes the call one-way, so transact returns without waiting for the
                    // Stub and remote exceptions do not reach this caller.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public FAAIDLProcessResponse process(FAAIDLProcessRequest request) throws RemoteException {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(request, this, 262439682492959L);
                    if (swordProxyResult.isSupported) {
                        return (FAAIDLProcessResponse) swordProxyResult.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 block until the Stub has written its reply.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // readException first rethrows any remote exception. After that, a marker of 0
                    // yields null and any other value parses a response.
                    return reply.readInt() != 0 ? FAAIDLProcessResponse.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
