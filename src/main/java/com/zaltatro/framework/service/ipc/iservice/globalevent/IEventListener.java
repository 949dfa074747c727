/*
 * Defines the callback binder interface through which a hub delivers an event type and an optional
 * Bundle to a listener, possibly in another process. The proxy packs both into transaction 1 and
 * blocks for the reply. The stub unpacks them in the same order and calls the subclass's onEvent.
 * fromBinder returns the same-process object when one is attached, so local listeners are called
 * directly.
 */
package com.zaltatro.framework.service.ipc.iservice.globalevent;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEventListener extends IInterface {
    void onEvent(int i, Bundle bundle) throws RemoteException;

    public static abstract class EventListenerStub extends Binder implements IEventListener {

        private static class EventListenerProxy implements IEventListener {
            private IBinder binder;

            EventListenerProxy(IBinder binder2) {
                this.binder = binder2;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void onEvent(int eventType, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventListener");
                    _data.writeInt(eventType);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 means the notifying thread waits for the listener to finish, and
                    // sees its exceptions through readException.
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
            return this;
        }

        /**
         * Redeclared abstract so that subclasses of the stub must supply onEvent; the stub only
         * routes transactions to it.
         */
        @Override
        public abstract void onEvent(int i, Bundle bundle) throws RemoteException;

        public static IEventListener fromBinder(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iIn = binder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventListener");
            // A fresh proxy is made per call, so two lookups of one remote binder give distinct
            // objects that share the same asBinder.
            if (iIn == null || !(iIn instanceof IEventListener)) {
                return new EventListenerProxy(binder);
            }
            return (IEventListener) iIn;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventListener");
                    // Reads the event type first, then the presence marker, matching the proxy's
                    // write order.
                    onEvent(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString("com.zaltatro.framework.service.ipc.iservice.globalevent.IEventListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
