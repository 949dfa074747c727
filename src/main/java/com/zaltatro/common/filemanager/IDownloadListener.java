package com.zaltatro.common.filemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;

/**
 * A Binder interface through which the file manager service tells a listener in another process
 * about its downloads: a state change, a download the user may not make (with its deny code), and
 * a finished job. Stub receives the calls in the listener's process; Proxy sends them.
 */
public interface IDownloadListener extends IInterface {

    void onDownloadStateChanged(long callbackId, KGDownloadingInfo info) throws RemoteException;

    void onDownloadDenied(long callbackId, KGDownloadingInfo info, int denyCode) throws RemoteException;

    /** A listener that has nothing to do when a job finishes keeps this empty body. */
    default void onFinish(long jobId, KGDownloadingInfo info) throws RemoteException {
    }

    abstract class Stub extends Binder implements IDownloadListener {
        /**
         * Both sides must carry this exact string; enforceInterface rejects a call whose token
         * differs.
         */
        private static final String DESCRIPTOR = "com.zaltatro.common.filemanager.IDownloadListener";
        /**
         * These codes are the wire contract between the two processes, so renumbering or
         * reordering them breaks a peer built with the old numbers.
         */
        static final int TRANSACTION_STATE_CHANGED = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_DENIED = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_FINISH = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder; a binder of this process is returned as it is. */
        public static IDownloadListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadListener) {
                return (IDownloadListener) local;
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
                case TRANSACTION_STATE_CHANGED:
                    data.enforceInterface(DESCRIPTOR);
                    // The reads follow Proxy's write order: the id, then the null flag and the
                    // info.
                    onDownloadStateChanged(data.readLong(), readInfo(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_DENIED: {
                    data.enforceInterface(DESCRIPTOR);
                    // Locals fix the read order to match Proxy's writes: id, then info, then the
                    // deny code.
                    long callbackId = data.readLong();
                    KGDownloadingInfo info = readInfo(data);
                    onDownloadDenied(callbackId, info, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_FINISH:
                    data.enforceInterface(DESCRIPTOR);
                    onFinish(data.readLong(), readInfo(data));
                    reply.writeNoException();
                    return true;
                // The descriptor query is answered without a token check or an exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder, which reports them as not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static KGDownloadingInfo readInfo(Parcel data) {
            // A leading 0 marks a null info. Any other value means a parcelled KGDownloadingInfo
            // follows, and writeInfo always writes 1 for that.
            return data.readInt() != 0 ? KGDownloadingInfo.CREATOR.createFromParcel(data) : null;
        }

        private static void writeInfo(Parcel data, KGDownloadingInfo info) {
            if (info == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                // Flags 0: the info is written as a plain argument, not as a return value.
                info.writeToParcel(data, 0);
            }
        }

        /**
         * The Proxy sends onFinish too. Only a local Stub that does not override it gets the empty
         * default body.
         */
        private static class Proxy implements IDownloadListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDownloadStateChanged(long callbackId, KGDownloadingInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(callbackId);
                    writeInfo(data, info);
                    // Flags 0 make this a two-way call, so the caller blocks until the listener's
                    // method returns.
                    remote.transact(TRANSACTION_STATE_CHANGED, data, reply, 0);
                    // This rethrows an exception that the listener's side wrote into the reply.
                    // The finally block still recycles both parcels when it throws.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadDenied(long callbackId, KGDownloadingInfo info, int denyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(callbackId);
                    writeInfo(data, info);
                    data.writeInt(denyCode);
                    remote.transact(TRANSACTION_DENIED, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFinish(long jobId, KGDownloadingInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(jobId);
                    writeInfo(data, info);
                    remote.transact(TRANSACTION_FINISH, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
