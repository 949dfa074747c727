/*
 * Binder contract for reporting the outcome of a push tag operation: a success flag with a tag
 * string, then a completion signal. asInterface either returns a local object that implements the
 * interface or wraps a remote binder in TagOperationCallBackProxy. The proxy defines the wire
 * format. Each of its two methods writes the interface token, then its arguments in a fixed order,
 * and makes a synchronous transact that rethrows any exception the remote recorded.
 */
package com.zaltatro.common.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface ITagOperationCallBack extends IInterface {
    abstract class TagOperationCallBackStub extends Binder implements ITagOperationCallBack {

        public static ITagOperationCallBack asInterface(IBinder obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(obj, null, 157535106261014L);
                if (result.isSupported) {
                    return (ITagOperationCallBack) result.result;
                }
            }
            if (obj == null) {
                return null;
            }
            // The descriptor is declared on the proxy class. A local object that implements the
            // interface is returned as is; otherwise a new proxy wraps obj.
            IInterface iin = obj.queryLocalInterface(TagOperationCallBackProxy.DESCRIPTOR);
            if (iin != null && iin instanceof ITagOperationCallBack) {
                return (ITagOperationCallBack)iin;
            }
            return new TagOperationCallBackProxy(obj);
        }

        private static class TagOperationCallBackProxy implements ITagOperationCallBack {
            private IBinder remote;
            /**
             * The receiving end must check for this same token; the stub reads it through the
             * proxy class.
             */
            private static final String DESCRIPTOR = "com.zaltatro.common.push.ITagOperationCallBack";
            /**
             * FIRST_CALL_TRANSACTION is 1, so onTagOperationResult is sent as code 1 and
             * onTagOperationDone as code 2.
             */
            private static final int TRANSACTION_ON_TAG_OPERATION_RESULT
                    = IBinder.FIRST_CALL_TRANSACTION;
            private static final  int TRANSACTION_ON_TAG_OPERATION_DONE
                    = IBinder.FIRST_CALL_TRANSACTION + 1;

            TagOperationCallBackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 156774897038357L);
                    if (result.isSupported) {
                        return (IBinder)result.result;
                    }
                }
                return remote;
            }

            @Override
            public void onTagOperationResult(boolean s, String tagsString)
                    throws RemoteException {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(s, tagsString, this, 156783486972951L).isSupported) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The success flag goes as int 1 or 0 before tagsString, and a receiver has to
                    // read them in that order.
                    _data.writeInt(s ? 1 : 0);
                    _data.writeString(tagsString);
                    remote.transact(TRANSACTION_ON_TAG_OPERATION_RESULT, _data, reply, 0);
                    // Rethrows any exception the remote recorded in the reply; both parcels are
                    // still recycled in finally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTagOperationDone() throws RemoteException {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 156787781940752L).isSupported) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written; the call has no arguments but still waits for the
                    // reply and its exception status.
                    remote.transact(TRANSACTION_ON_TAG_OPERATION_DONE, _data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onTagOperationResult(boolean success, String tagsString) throws RemoteException;

    void onTagOperationDone() throws RemoteException;
}
