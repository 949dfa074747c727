/*
 * Binder IPC contract that carries push events across process boundaries: pull readiness,
 * acknowledgements and message batches. MessageListenerStub is the receiving side: onTransact
 * checks the interface token, reads the arguments for each transaction code and calls the matching
 * abstract method. MessageListenerProxy is the sending side: each call writes the token and
 * arguments into a Parcel, makes a synchronous transact and rethrows any exception the remote
 * recorded. asInterface chooses between a local object and a new proxy. Both sides must agree on
 * the codes and the argument order.
 */
package com.zaltatro.common.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.push.entity.PushMessage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IMessageListener extends IInterface {
    void onPullEvent(boolean ready) throws RemoteException;

    void onPushAck(String clientId, String data) throws RemoteException;

    void onPushMessages(PushMessage[] messages) throws RemoteException;

    abstract class MessageListenerStub extends Binder implements IMessageListener {
        /**
         * The proxy writes this token and the stub enforces it; if the strings differ,
         * enforceInterface throws SecurityException.
         */
        private static final String DESCRIPTOR = "com.zaltatro.common.push.IMessageListener";

        /**
         * Codes start at FIRST_CALL_TRANSACTION, so onPushAck is sent as 1, onPushMessages as 2
         * and onPullEvent as 3; renumbering breaks any peer using the current values.
         */
        static final int TRANSACTION_onPushAck = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPushMessages = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPullEvent = IBinder.FIRST_CALL_TRANSACTION + 2;

        public static IMessageListener asInterface(IBinder obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(obj, null, 156564443637780L);
                if (result.isSupported) {
                    return (IMessageListener) result.result;
                }
            }
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // A local object that implements this interface is returned directly, with no Parcel
            // marshalling; otherwise calls go through a new proxy over obj.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMessageListener))) {
                return (IMessageListener)iin;
            }
            return new IMessageListener.MessageListenerStub.MessageListenerProxy(obj);
        }
        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 156568738605077L);
                if (result.isSupported) {
                    return (IBinder) result.result;
                }
            }
            return this;
        }

        @Override
        public abstract void onPullEvent(boolean ready) throws RemoteException;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(code, data, reply, flags, this, 156573033572374L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query; replying with
                // DESCRIPTOR identifies this interface to callers.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPushAck: {
                    // Arguments are read in the order the proxy writes them: clientId first, then
                    // the data string.
                    data.enforceInterface(DESCRIPTOR);
                    final String clientId = data.readString();
                    final String jsonText = data.readString();
                    MessageListenerStub.this.onPushAck(clientId, jsonText);
                    // writeNoException marks a normal return, so the proxy's readException
                    // completes without throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPushMessages: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArray rebuilds each element through PushMessage.CREATOR to match
                    // writeTypedArray on the proxy side; a null array read back comes out as null.
                    final PushMessage[] messages = data.createTypedArray(PushMessage.CREATOR);
                    MessageListenerStub.this.onPushMessages(messages);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPullEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: the proxy writes 1 or 0, and any nonzero value
                    // reads as true.
                    final boolean ready = data.readInt() != 0;
                    MessageListenerStub.this.onPullEvent(ready);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unrecognized codes fall back to Binder's default handling, which serves framework
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class MessageListenerProxy implements IMessageListener {
            /**
             * Binder of the remote stub; each of the three calls transacts on it.
             */
            private IBinder remote;

            MessageListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 156585918474769L);
                    if (result.isSupported) {
                        return (IBinder) result.result;
                    }
                }
                return remote;
            }

            @Override
            public void onPullEvent(boolean ready) throws RemoteException {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ready, this, 156603098343957L).isSupported) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ready ? 1 : 0);
                    remote.transact(TRANSACTION_onPullEvent, _data, reply, 0);
                    // readException rethrows an exception that the remote side wrote into the
                    // reply; after a normal return it reads only the no-exception marker.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel's pool and are returned in finally, even when
                    // transact throws.
                    reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPushAck(String clientId, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // clientId is written before data, matching the order in which the stub's
                    // TRANSACTION_onPushAck case reads them.
                    _data.writeString(clientId);
                    _data.writeString(data);
                    remote.transact(TRANSACTION_onPushAck, _data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPushMessages(PushMessage[] messages) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 writes the elements without PARCELABLE_WRITE_RETURN_VALUE; a null
                    // array is written as a length of -1.
                    _data.writeTypedArray(messages, 0);
                    remote.transact(TRANSACTION_onPushMessages, _data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
