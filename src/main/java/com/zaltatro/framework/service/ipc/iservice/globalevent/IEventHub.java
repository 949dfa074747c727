/*
 * Defines the event hub's binder interface, with a caller-side proxy that marshals each call into
 * a numbered transaction and a stub that unmarshals it on the serving side. dispatchEvent is
 * transaction 1, registerListener is 2, unregisterListener is 3 and clearListeners is 4. Each is
 * written as an interface token followed by its arguments in declaration order. Listeners cross as
 * binders and are rebuilt on arrival with IEventListener.EventListenerStub.fromBinder. fromBinder
 * returns the local object for a binder in this process, so same-process callers skip marshalling
 * entirely.
 */
package com.zaltatro.framework.service.ipc.iservice.globalevent;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEventHub extends IInterface {
    void clearListeners(int i) throws RemoteException;

    /**
     * The implementation interprets the flag's bits; EventManager2 passes 3 and EventHubTwin
     * forwards with 1.
     */
    void dispatchEvent(int flag, int type, Bundle args) throws RemoteException;

    void registerListener(int i, IEventListener iEventListener) throws RemoteException;

    void unregisterListener(int i, IEventListener iEventListener) throws RemoteException;

    public static abstract class EventHubStub extends Binder implements IEventHub {

        private static class EventHubProxy implements IEventHub {
            private IBinder binder;

            EventHubProxy(IBinder binder2) {
                this.binder = binder2;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void dispatchEvent(int flag, int type, Bundle args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
                    _data.writeInt(flag);
                    _data.writeInt(type);
                    // A 1/0 marker precedes the Bundle so that null can be sent. Case 1 of
                    // onTransact reads the marker before deciding whether to unparcel.
                    if (args != null) {
                        _data.writeInt(1);
                        args.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Two-way call (flags 0): it blocks until the server replies, and
                    // readException rethrows any exception the server reported.
                    this.binder.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerListener(int type, IEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
                    _data.writeInt(type);
                    // Only the listener's binder is sent, so a listener whose asBinder returns
                    // null arrives on the other side as null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.binder.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterListener(int type, IEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
                    _data.writeInt(type);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Uses the same argument layout as registerListener; only the transaction code
                    // differs.
                    this.binder.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearListeners(int eventType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
                    _data.writeInt(eventType);
                    // Carries only the event type; the serving implementation decides what
                    // clearing removes.
                    this.binder.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public EventHubStub() {
            attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
        }

        public static IEventHub fromBinder(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iIn = binder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
            // Without a matching local object the binder is remote, and a new proxy is made on
            // every call.
            if (iIn == null || !(iIn instanceof IEventHub)) {
                return new EventHubProxy(binder);
            }
            return (IEventHub) iIn;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
                    // Java evaluates arguments left to right, so the three readInt calls take the
                    // flag, the type and the Bundle marker in the order the proxy wrote them.
                    dispatchEvent(data.readInt(), data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
                    // readStrongBinder may yield null, in which case the implementation receives a
                    // null listener.
                    registerListener(data.readInt(), IEventListener.EventListenerStub.fromBinder(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
                    unregisterListener(data.readInt(), IEventListener.EventListenerStub.fromBinder(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
                    clearListeners(data.readInt());
                    reply.writeNoException();
                    return true;
                // IBinder.INTERFACE_TRANSACTION answers a descriptor query without checking the
                // token.
                case 1598968902:
                    reply.writeString("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventHub");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
