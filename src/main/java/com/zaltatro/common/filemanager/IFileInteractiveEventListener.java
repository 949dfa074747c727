package com.zaltatro.common.filemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Binder interface through which the file manager service asks the UI process to act on its
 * downloads: all downloads stopped, a progress tick, the queue state changed, and a request to
 * free space on the volume of a path. Stub receives the calls in the listener's process; Proxy
 * sends them.
 */
public interface IFileInteractiveEventListener extends IInterface {

    void onDownloadStopped() throws RemoteException;

    void onDownloadTick() throws RemoteException;

    void onQueueStateChanged(int state) throws RemoteException;

    void requestFreeSpace(String filePath) throws RemoteException;

    abstract class Stub extends Binder implements IFileInteractiveEventListener {
        private static final String DESCRIPTOR = "com.zaltatro.common.filemanager.IFileInteractiveEventListener";
        static final int TRANSACTION_DOWNLOAD_STOPPED = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_DOWNLOAD_TICK = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_QUEUE_STATE_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_REQUEST_FREE_SPACE = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder; a binder of this process is returned as it is. */
        public static IFileInteractiveEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFileInteractiveEventListener) {
                return (IFileInteractiveEventListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_DOWNLOAD_STOPPED:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadStopped();
                    break;
                case TRANSACTION_DOWNLOAD_TICK:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadTick();
                    break;
                case TRANSACTION_QUEUE_STATE_CHANGED:
                    data.enforceInterface(DESCRIPTOR);
                    onQueueStateChanged(data.readInt());
                    break;
                case TRANSACTION_REQUEST_FREE_SPACE:
                    data.enforceInterface(DESCRIPTOR);
                    requestFreeSpace(data.readString());
                    break;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IFileInteractiveEventListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the call; a String or Integer argument is written after the token. */
            private void call(int code, Object arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg instanceof Integer) {
                        data.writeInt((Integer) arg);
                    } else if (arg != null || code == TRANSACTION_REQUEST_FREE_SPACE) {
                        data.writeString((String) arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadStopped() throws RemoteException {
                call(TRANSACTION_DOWNLOAD_STOPPED, null);
            }

            @Override
            public void onDownloadTick() throws RemoteException {
                call(TRANSACTION_DOWNLOAD_TICK, null);
            }

            @Override
            public void onQueueStateChanged(int state) throws RemoteException {
                call(TRANSACTION_QUEUE_STATE_CHANGED, state);
            }

            @Override
            public void requestFreeSpace(String filePath) throws RemoteException {
                call(TRANSACTION_REQUEST_FREE_SPACE, filePath);
            }
        }
    }
}
