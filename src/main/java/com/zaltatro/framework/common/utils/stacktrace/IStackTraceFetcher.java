package com.zaltatro.framework.common.utils.stacktrace;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Asks the other process for the stack holders it recorded: StackTraceManager publishes a Stub in
 * each process and reaches the other's through a Proxy.
 */
public interface IStackTraceFetcher extends IInterface {
    /** The holder chain recorded under seq in process pid, or null. */
    StackTraceHolder fetchHolder(int pid, int seq) throws RemoteException;

    /** The caller no longer needs the holder recorded under seq. */
    void removeHolder(int pid, int seq) throws RemoteException;

    abstract class Stub extends Binder implements IStackTraceFetcher {
        /**
         * Written as the interface token and checked by enforceInterface; both processes must use
         * the same string, or the call throws.
         */
        private static final String DESCRIPTOR = "com.zaltatro.framework.common.utils.stacktrace.IStackTraceFetcher";
        /**
         * Both sides must number the methods the same way. A new method takes the next code.
         */
        static final int TRANSACTION_fetchHolder = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_removeHolder = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null.
         */
        public static IStackTraceFetcher asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned, so calls are direct, with no
            // parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStackTraceFetcher) {
                return (IStackTraceFetcher) local;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_fetchHolder: {
                    data.enforceInterface(DESCRIPTOR);
                    // The arguments are read in the order the Proxy writes them: pid, then seq.
                    StackTraceHolder holder = fetchHolder(data.readInt(), data.readInt());
                    // Written before the result, because the Proxy calls readException before it
                    // reads anything.
                    reply.writeNoException();
                    // A leading 0 marks no holder.
                    if (holder != null) {
                        reply.writeInt(1);
                        // Writes the whole chain, following next.
                        holder.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_removeHolder:
                    data.enforceInterface(DESCRIPTOR);
                    removeHolder(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here go to Binder.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IStackTraceFetcher {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public StackTraceHolder fetchHolder(int pid, int seq) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    data.writeInt(seq);
                    // Flags 0 make this a blocking call that waits for the reply.
                    remote.transact(TRANSACTION_fetchHolder, data, reply, 0);
                    reply.readException();
                    // Reads the marker from onTransact: a nonzero value means a holder and its
                    // chain follow.
                    return reply.readInt() != 0 ? StackTraceHolder.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels go back to the pool whether or not the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeHolder(int pid, int seq) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    data.writeInt(seq);
                    // Also blocking, so this returns only after the other side's removeHolder has
                    // run.
                    remote.transact(TRANSACTION_removeHolder, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
