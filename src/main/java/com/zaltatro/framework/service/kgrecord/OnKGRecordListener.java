/*
 * Defines a Binder callback interface for recording events and the receiving stub that turns
 * incoming transactions back into method calls. After an optional SwordProxy override, onTransact
 * matches the transaction code, checks the interface token, reads arguments from the Parcel in the
 * order they were written, calls the callback a subclass implements, then writes a no-exception
 * reply. The sending side must use the same codes and argument order.
 */
package com.zaltatro.framework.service.kgrecord;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface OnKGRecordListener extends android.os.IInterface {
    void onRecordStarted() throws RemoteException;

    void onRecordFileSaved(long duration, String path) throws RemoteException;

    void onRecordVolumeChanged(int arg, int sample) throws RemoteException;

    void onRecordStateChanged(int arg, int sample) throws RemoteException;

    abstract class RecordListenerStub extends Binder implements OnKGRecordListener {

        private static final String DESCRIPTOR
                = "com.zaltatro.framework.service.kgrecord.OnKGRecordListener";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and are not in declaration order: volume
         * is +3 and state is +2, so a sender must use these exact values.
         */
        static final int TRANSACTION_onRecordStarted = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_onRecordFileSaved = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onRecordVolumeChanged = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onRecordStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * attachInterface lets a same-process queryLocalInterface for DESCRIPTOR return this
         * object directly instead of going through a transaction.
         */
        public RecordListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 195206264975889L);
                if (result.isSupported) {
                    return (IBinder) result.result;
                }
            }
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // A supported SwordProxy result short-circuits all dispatch below, including the
            // descriptor check.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(code, data, reply, flags, this, 195210559943186L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            switch (code) {
                // Answers the interface-descriptor query without reading data or calling any
                // callback.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRecordStarted: {
                    // enforceInterface consumes the sender's interface token and throws
                    // SecurityException if it does not match DESCRIPTOR, so it must precede any
                    // argument reads.
                    data.enforceInterface(DESCRIPTOR);
                    this.onRecordStarted();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onRecordFileSaved: {
                    data.enforceInterface(DESCRIPTOR);
                    long arg0;
                    // The long is read before the string, matching onRecordFileSaved(duration,
                    // path); reading them in another order would misparse the Parcel.
                    arg0 = data.readLong();
                    java.lang.String arg1;
                    arg1 = data.readString();
                    this.onRecordFileSaved(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecordVolumeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0;
                    arg0 = data.readInt();
                    int arg1;
                    arg1 = data.readInt();
                    this.onRecordVolumeChanged(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecordStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0;
                    arg0 = data.readInt();
                    int arg1;
                    arg1 = data.readInt();
                    this.onRecordStateChanged(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }

            }
            // Codes not matched above go to Binder's default handling, which covers built-in codes
            // and reports the rest as unhandled.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
