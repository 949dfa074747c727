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

    /**
     * The transaction codes are the wire contract with the remote side: 1 is setNetworkType and 2
     * is addTraffic. Changing them breaks any peer built against these values.
     */
    public static abstract class NetTrafficStatStub extends Binder implements INetTrafficStatService {
        /**
         * The descriptor is checked by enforceInterface on every call, and written as the
         * interface token by the Proxy.
         */
        private static final String DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService";
        static final int TRANSACTION_addTraffic = 2;
        static final int TRANSACTION_setNetworkType = 1;

        public NetTrafficStatStub() {
            // Registers this object under the descriptor so that asInterface in the same process
            // returns it directly and skips the IPC.
            attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
        }

        public static INetTrafficStatService asInterface(IBinder iBinder) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResultasInterface = SwordProxy.proxy1Arg(iBinder, null, 194033738886672L);

                if (proxyResultasInterface.isSupported) {
                    return (INetTrafficStatService) proxyResultasInterface.result;
                }
            }
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
            if ((iInterface != null) && ((iInterface instanceof INetTrafficStatService))) {
                return (INetTrafficStatService) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResultasBinder = SwordProxy.proxy0Arg(this, 194038033853969L);

                if (proxyResultasBinder.isSupported) {
                    return (IBinder) proxyResultasBinder.result;
                }
            }
            return this;
        }

        /**
         * Unknown codes fall back to Binder.onTransact; each handled code returns true after
         * writing "no exception" to the reply.
         */
        @Override
        public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {

            if (SwordSwitches.switches2 != null) {
                SwordProxyResult onTransactonTransact = SwordProxy.proxy4Arg(paramInt1, paramParcel1, paramParcel2, paramInt2, this, 194042328821266L);
                if (onTransactonTransact.isSupported) {
                    return ((Boolean) onTransactonTransact.result).booleanValue();
                }
            }
            switch (paramInt1) {

                // 1598968902 is IBinder.INTERFACE_TRANSACTION; the reply carries the descriptor so
                // callers can confirm which interface this binder speaks.
                case 1598968902:
                    paramParcel2.writeString("com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
                    return true;
                case TRANSACTION_setNetworkType:// 1
                    // Rejects a parcel whose interface token does not match, before any argument
                    // is read.
                    paramParcel1.enforceInterface(DESCRIPTOR);
                    setNetworkType(paramParcel1.readInt());
                    paramParcel2.writeNoException();
                    return true;
                case TRANSACTION_addTraffic:// 2
                    paramParcel1.enforceInterface(DESCRIPTOR);
                    // Reads the int type first and then the long length, mirroring the order
                    // Proxy.addTraffic writes them.
                    int i = paramParcel1.readInt();
                    long l = paramParcel1.readLong();
                    addTraffic(i, l);
                    paramParcel2.writeNoException();
                    return true;
            }

            return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }

        /**
         * Client-side marshaller. Each call writes the token and then the arguments in the order
         * onTransact reads them, and rethrows any remote exception through readException.
         */
        private static class Proxy implements INetTrafficStatService {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResultasBinder = SwordProxy.proxy0Arg(this, 194059508690454L);

                    if (proxyResultasBinder.isSupported) {
                        return (IBinder) proxyResultasBinder.result;
                    }
                }
                return this.remote;
            }

            @Override
            public void addTraffic(int type, long length)
                    throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult mcalladdTraffic = SwordProxy.proxy2Arg(type, length, this, 194072393592849L);
                    if (mcalladdTraffic.isSupported) {
                        return;
                    }
                }
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
                    localParcel1.writeInt(type);
                    localParcel1.writeLong(length);
                    // Flag 0 makes the call synchronous, so the reply can be checked for an
                    // exception.
                    this.remote.transact(TRANSACTION_addTraffic, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }


            @Override
            public void setNetworkType(int type) throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult methodSetNetworkType = SwordProxy.proxy1Arg(type, this, 194068098625552L);
                    if (methodSetNetworkType.isSupported) {
                        return;
                    }
                }

                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService");
                    localParcel1.writeInt(type);
                    this.remote.transact(TRANSACTION_setNetworkType, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }
}
