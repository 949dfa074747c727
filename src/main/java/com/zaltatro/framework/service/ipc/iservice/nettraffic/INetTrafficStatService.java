/*
 * Binder contract for reporting network traffic: a current network type, and traffic amounts per
 * type. Callers get an instance from NetTrafficStatStub.asInterface, which returns the stub itself
 * in the same process and a Proxy otherwise. Proxy writes the interface token and arguments into a
 * Parcel and calls transact with a transaction code. On the service side, onTransact checks the
 * token, reads the arguments in the same order and calls the concrete implementation. Both sides
 * share the descriptor string and the codes, so neither may change alone.
 */
package com.zaltatro.framework.service.ipc.iservice.nettraffic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface INetTrafficStatService extends IInterface {
    void addTraffic(int type, long length) throws RemoteException;

    void setNetworkType(int type) throws RemoteException;

    public static abstract class NetTrafficStatStub extends Binder implements INetTrafficStatService {
        private static final String DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService";
        /**
         * Codes are matched by value across processes: setNetworkType is 1, which equals
         * IBinder.FIRST_CALL_TRANSACTION, and addTraffic is 2. Renumbering either one breaks a
         * peer that still uses the old numbers.
         */
        static final int TRANSACTION_addTraffic = 2;
        static final int TRANSACTION_setNetworkType = 1;

        public NetTrafficStatStub() {
            // Registering the stub under the descriptor lets queryLocalInterface find it, so
            // callers in the same process skip Parcel marshalling.
            attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
        }

        public static INetTrafficStatService asInterface(IBinder iBinder) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(iBinder, null, 194033738886672L);

                if (result.isSupported) {
                    return (INetTrafficStatService) result.result;
                }
            }
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
            // A local object is used directly only if it really implements this interface. A null
            // lookup or any other object gets a Proxy over the binder instead.
            if ((iInterface != null) && ((iInterface instanceof INetTrafficStatService))) {
                return (INetTrafficStatService) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 194038033853969L);

                if (result.isSupported) {
                    return (IBinder) result.result;
                }
            }
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(code, data, reply, flags, this, 194042328821266L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            switch (code) {

                // The reply carries the descriptor so callers can confirm which interface this
                // binder speaks.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
                    return true;
                case TRANSACTION_setNetworkType:// 1
                    // enforceInterface throws SecurityException when the token written by
                    // writeInterfaceToken differs, which rejects parcels meant for another
                    // interface.
                    data.enforceInterface(DESCRIPTOR);
                    setNetworkType(data.readInt());
                    // writeNoException marks the reply as successful, so the caller's
                    // readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addTraffic:// 2
                    data.enforceInterface(DESCRIPTOR);
                    // Reads mirror Proxy.addTraffic: the int type first, then the long length. Any
                    // other order would misread the parcel's bytes.
                    int type = data.readInt();
                    long length = data.readLong();
                    addTraffic(type, length);
                    reply.writeNoException();
                    return true;
            }

            // Unknown codes go to Binder.onTransact, which handles the framework's own codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INetTrafficStatService {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 194059508690454L);

                    if (result.isSupported) {
                        return (IBinder) result.result;
                    }
                }
                return this.remote;
            }

            @Override
            public void addTraffic(int type, long length)
                    throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy2Arg(type, length, this, 194072393592849L);
                    if (result.isSupported) {
                        return;
                    }
                }
                // Parcels come from a shared pool and are recycled in the finally block, so they
                // are returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
                    data.writeInt(type);
                    data.writeLong(length);
                    // Flags of 0 make the call synchronous: transact waits for the other side's
                    // onTransact, and readException rethrows any exception reported there.
                    this.remote.transact(TRANSACTION_addTraffic, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public void setNetworkType(int type) throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 194068098625552L);
                    if (result.isSupported) {
                        return;
                    }
                }

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // This is the same token as in addTraffic, so onTransact's enforceInterface
                    // accepts the call.
                    data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
                    data.writeInt(type);
                    this.remote.transact(TRANSACTION_setNetworkType, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
