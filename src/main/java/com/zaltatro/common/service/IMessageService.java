/*
 * Defines a five-method cross-process interface whose methods take no arguments and return
 * nothing, together with its Binder plumbing. MessageServiceStub is the receiving side: a service
 * subclasses it, and onTransact turns each incoming transaction code back into a method call.
 * MessageServiceProxy is the sending side: each method writes the interface token, sends the
 * matching code through the remote IBinder and waits for the reply. asInterface chooses between
 * them, and the codes 1 to 5 in onTransact and in the proxy methods must match one to one.
 */
package com.zaltatro.common.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IMessageService extends IInterface {
    void onHeartbeat() throws RemoteException;

    void onIdleCheck() throws RemoteException;

    void onLoginSuccess() throws RemoteException;

    void notifyLogout() throws RemoteException;

    void releasePush() throws RemoteException;

    abstract class MessageServiceStub extends Binder implements IMessageService {
        public MessageServiceStub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it and asInterface can skip the proxy.
            attachInterface(this, "com.zaltatro.common.service.IMessageService");
        }

        public static IMessageService asInterface(IBinder obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(obj, null, 158815006534672L);
                if (proxyOneArg.isSupported) {
                    return (IMessageService) proxyOneArg.result;
                }
            }
            // A null binder, for example before a connection exists, yields null rather than a
            // proxy.
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface("com.zaltatro.common.service.IMessageService");
            // A local object of the right type is returned as is; anything else, such as a binder
            // from another process, is wrapped in a new MessageServiceProxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IMessageService)) ? new MessageServiceProxy(obj) : (IMessageService) queryLocalInterface;
        }

        @Override // android.os.Binder, android.os.IInterface
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 158819301501969L);
                if (proxyOneArg.isSupported) {
                    return (IBinder) proxyOneArg.result;
                }
            }
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyFiveArg = SwordProxy.proxy4Arg(code, data, reply, flags, this, 158823596469266L);
                if (proxyFiveArg.isSupported) {
                    return ((Boolean) proxyFiveArg.result).booleanValue();
                }
            }
            // Code to method: 1 is onLoginSuccess, 2 notifyLogout, 3 onIdleCheck, 4 releasePush, 5
            // onHeartbeat. Each case first checks the token the proxy wrote with
            // writeInterfaceToken, then writes an empty success reply.
            switch (code) {
                case 1: {
                    data.enforceInterface("com.zaltatro.common.service.IMessageService");
                    onLoginSuccess();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.zaltatro.common.service.IMessageService");
                    notifyLogout();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.zaltatro.common.service.IMessageService");
                    onIdleCheck();
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.zaltatro.common.service.IMessageService");
                    releasePush();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.zaltatro.common.service.IMessageService");
                    onHeartbeat();
                    reply.writeNoException();
                    return true;
                }
                // Answers a request for the interface descriptor with the same string that
                // attachInterface and enforceInterface use.
                case 1598968902: {
                    reply.writeString("com.zaltatro.common.service.IMessageService");
                    return true;
                }
                default:
                    // Codes this interface does not define go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class MessageServiceProxy implements IMessageService {
            /**
             * The binder of the receiving service; every call goes through it.
             */
            private IBinder remote;

            MessageServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // com.zaltatro.common.service.IMessageService
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 158767761893397L);
                    if (proxyOneArg.isSupported) {
                        return (IBinder) proxyOneArg.result;
                    }
                }
                return this.remote;
            }

            @Override
            public void onHeartbeat() throws RemoteException {
                call(5);
            }

            @Override
            public void onIdleCheck() throws RemoteException {
                call(3);
            }

            @Override
            public void onLoginSuccess() throws RemoteException {
                call(1);
            }

            @Override
            public void notifyLogout() throws RemoteException {
                call(2);
            }

            @Override
            public void releasePush() throws RemoteException {
                call(4);
            }

            // Sends an argument-less call to the remote service and waits for its reply
            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zaltatro.common.service.IMessageService");
                    // Flags 0 makes a blocking two-way call, so the caller waits until the
                    // receiving side's onTransact has returned.
                    this.remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the receiving side recorded in the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
