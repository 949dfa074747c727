/*
 * Defines a Binder interface with two remote calls, cancelAll and showNotification, and an
 * abstract stub that receives them. Each incoming transaction must carry the interface token.
 * onTransact checks that token, unpacks the arguments in the order they were written and calls the
 * abstract method that a subclass supplies. It then writes an empty no-exception reply.
 */
package com.zaltatro.common.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.entity.KGNotificationInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IKGNotification extends IInterface {

    abstract class IKGNotificationStub extends Binder implements IKGNotification {

        public IKGNotificationStub() {
            // Registers this stub under the descriptor string, so that queryLocalInterface in the
            // same process returns this object instead of a proxy.
            attachInterface(this, "com.zaltatro.common.notification.IKGNotification");
        }

        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                // When the switch holder is set and the proxy reports the call as supported, the
                // proxy's result replaces the method body. onTransact opens with the same guard.
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 155619550818832L);
                if (result.isSupported) {
                    return (IBinder) result.result;
                }
            }
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(code, data, reply, flags, this, 155623845786129L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            switch (code) {
                // This code is answered with the descriptor string alone, and nothing is read from
                // data.
                case 1598968902:
                    reply.writeString("com.zaltatro.common.notification.IKGNotification");
                    return true;
                case 1:
                    data.enforceInterface("com.zaltatro.common.notification.IKGNotification");
                    cancelAll();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.zaltatro.common.notification.IKGNotification");
                    // Arguments are read in write order. First comes an int presence marker:
                    // nonzero means a KGNotificationInfo follows, and zero means null. Then comes
                    // an int whose nonzero value becomes the boolean flag.
                    showNotification(data.readInt() != 0 ? KGNotificationInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled above go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * When the call comes from another process, implementations run on a Binder pool thread.
     */
    void cancelAll() throws RemoteException;

    /**
     * info is null when the sender wrote a zero presence marker.
     */
    void showNotification(KGNotificationInfo info, boolean flag) throws RemoteException;
}
