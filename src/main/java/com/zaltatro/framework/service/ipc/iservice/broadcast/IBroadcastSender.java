/*
 * Defines a one-method binder interface for asking another process to send an Intent broadcast,
 * with a stub for the serving side and a proxy for callers. fromBinder returns the local object
 * when the binder lives in this process, and otherwise wraps it in the proxy. The proxy marshals
 * the mode and the Intent into transaction 1. The stub's onTransact unpacks them in the same order
 * and calls the subclass's sendBroadcast. Each method except the constructor first consults
 * SwordProxy and returns its result when it reports support.
 */
package com.zaltatro.framework.service.ipc.iservice.broadcast;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IBroadcastSender extends IInterface {

    /**
     * The int is a mode chosen by callers (3 or 1 in BroadcastHelper). It travels unchanged, and
     * the implementation decides its meaning.
     */
    public abstract void sendBroadcast(int i, Intent intent) throws RemoteException;

    public static abstract class BroadcastSenderStub extends Binder implements IBroadcastSender {

        private static class BroadcastSenderProxy implements IBroadcastSender {
            private IBinder binder;

            BroadcastSenderProxy(IBinder binder2) {
                this.binder = binder2;
            }

            @Override
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 191113161081872L);
                    if (result.isSupported) {
                        return (IBinder) result.result;
                    }
                }
                return this.binder;
            }

            @Override
            public void sendBroadcast(int type, Intent intent) throws RemoteException {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(type, intent, this, 191121751016466L).isSupported) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The interface token must match the descriptor that onTransact enforces, or
                    // the receiving side rejects the call.
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.broadcast.IBroadcastSender");
                    _data.writeInt(type);
                    // A 1/0 presence flag precedes the Intent so that a null Intent can be sent.
                    // onTransact reads the same flag to decide whether to unparcel one.
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call. readException then rethrows any
                    // exception the server wrote into the reply.
                    this.binder.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 191147520820752L);
                if (result.isSupported) {
                    return (IBinder) result.result;
                }
            }
            return this;
        }

        public BroadcastSenderStub() {
            attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.broadcast.IBroadcastSender");
        }

        public static IBroadcastSender fromBinder(IBinder binder) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(binder, null, 191143225852951L);
                if (result.isSupported) {
                    return (IBroadcastSender) result.result;
                }
            }
            if (binder == null) {
                return null;
            }
            IInterface iIn = binder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.broadcast.IBroadcastSender");
            // When no matching local object is attached, the binder belongs to another process and
            // calls must go through the marshalling proxy.
            if (iIn == null || !(iIn instanceof IBroadcastSender)) {
                return new BroadcastSenderProxy(binder);
            }
            return (IBroadcastSender) iIn;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(code, data, reply, flags, this, 191151815788049L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            switch (code) {
                case 1:
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.broadcast.IBroadcastSender");
                    // Reads in the exact order the proxy wrote: mode, then presence flag, then the
                    // Intent only when the flag is nonzero.
                    sendBroadcast(data.readInt(), data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                // This code equals IBinder.INTERFACE_TRANSACTION and is answered with the
                // descriptor string.
                case 1598968902:
                    reply.writeString("com.zaltatro.framework.service.ipc.iservice.broadcast.IBroadcastSender");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
