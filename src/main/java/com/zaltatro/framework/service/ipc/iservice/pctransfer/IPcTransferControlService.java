/*
 * Defines a Binder interface through which a caller can start and stop a remote service, ask
 * whether it is running and read a status string. Stub.asInterface turns an IBinder into a usable
 * object. If a local implementation is registered under the descriptor, it is returned as is.
 * Otherwise Proxy2 wraps the binder and turns each call into a Parcel transaction with a fixed
 * code. Each implemented method first checks SwordSwitches.switches2, and when it is set, the
 * SwordProxy hook may supply the result; a supported result skips the rest of the method.
 */
package com.zaltatro.framework.service.ipc.iservice.pctransfer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IPcTransferControlService extends IInterface {
    String getStatus() throws RemoteException;

    boolean isRunning() throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    public static abstract class Stub extends Binder implements IPcTransferControlService {
        /**
         * Returns null for a null binder. queryLocalInterface yields an object only when this
         * process registered one under exactly this descriptor string, and then calls reach it
         * directly with no Parcel copying. A binder from another process gets a new Proxy2 on each
         * call, since nothing here caches it.
         */
        public static IPcTransferControlService asInterface(IBinder obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __ret = SwordProxy.proxy1Arg(obj, null, 191504003111443L);
                if (__ret.isSupported) {
                    return (IPcTransferControlService) __ret.result;
                }
            }
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.pctransfer.IPcTransferControlService");
            if (iInterface != null && (iInterface instanceof IPcTransferControlService)) {
                return (IPcTransferControlService) iInterface;
            }
            return new Proxy2(obj);
        }

        /**
         * Client-side proxy around the remote binder. Every call writes the descriptor token first
         * so the receiver's interface check accepts the parcel. It then blocks on transact with
         * flags 0 until the reply arrives.
         */
        private static class Proxy2 implements IPcTransferControlService {
            private IBinder binder;

            Proxy2(IBinder remote) {
                this.binder = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy0Arg(this, 191435283633683L);
                    if (__ret.isSupported) {
                        return (IBinder) __ret.result;
                    }
                }
                return this.binder;
            }

            @Override // com.zaltatro.framework.service.ipc.iservice.pctransfer.IPcTransferControlService
            public void start() throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy0Arg(this, 191443873568277L);
                    if (__ret.isSupported) {
                        return;
                    }
                }
                // Both parcels come from the system pool and are recycled in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.pctransfer.IPcTransferControlService");
                    // The codes used here are 1 for start, 2 for stop, 3 for isRunning and 9 for
                    // getStatus. Each must match the number the receiving side dispatches on, or a
                    // different handler runs.
                    this.binder.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply. It has to come
                    // before reading any result, because the exception header is written first.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.zaltatro.framework.service.ipc.iservice.pctransfer.IPcTransferControlService
            public boolean isRunning() throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy0Arg(this, 191452463502871L);
                    if (__ret.isSupported) {
                        return ((Boolean) __ret.result).booleanValue();
                    }
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result = false;
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.pctransfer.IPcTransferControlService");
                    this.binder.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int: any nonzero value means running and 0 means
                    // not running.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.zaltatro.framework.service.ipc.iservice.pctransfer.IPcTransferControlService
            public void stop() throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy0Arg(this, 191448168535574L);
                    if (__ret.isSupported) {
                        return;
                    }
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.pctransfer.IPcTransferControlService");
                    // Same shape as start; only the code, 2, differs.
                    this.binder.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.zaltatro.framework.service.ipc.iservice.pctransfer.IPcTransferControlService
            public String getStatus() throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy0Arg(this, 191478233307157L);
                    if (__ret.isSupported) {
                        return (String) __ret.result;
                    }
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.pctransfer.IPcTransferControlService");
                    // The code is 9, not 4; the numbers need not be consecutive, they only have to
                    // agree with the receiver.
                    this.binder.transact(9, _data, _reply, 0);
                    _reply.readException();
                    // The string is returned exactly as the remote side wrote it, including null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
