/*
 * Receives HornetEntity reports from other processes over Binder: Stub binds itself to the
 * interface descriptor, and onTransact unpacks each incoming report call and passes the entity to
 * the report method that a subclass supplies. Each method first offers the call to SwordProxy
 * while SwordSwitches.switches2 is set. It runs its own body only when the proxy result is not
 * supported.
 */
package com.zaltatro.framework.service.ipc.iservice.statis.hornet;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.statistics.entity.HornetEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IHornetService extends IInterface{
    void report(HornetEntity entity) throws RemoteException;

    abstract class Stub extends Binder implements IHornetService{

        /**
         * Interface token: a caller must write this exact string first, or enforceInterface
         * rejects the call.
         */
        private static final String DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.statis.hornet.IHornetService";

        static final int TRANSACTION_report = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Registering the descriptor lets queryLocalInterface hand this object straight to callers
         * in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 191680096773140L);
                if (proxyResult.isSupported) {
                    return (IBinder) proxyResult.result;
                }
            }
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy4Arg(code, data, reply, flags, this, 191684391740437L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_report: {
                    data.enforceInterface(DESCRIPTOR);
                    HornetEntity _phone;
                    // A leading int marks presence: 0 means a null entity was sent, and any other
                    // value means HornetEntity.CREATOR data follows.
                    if ((0 != data.readInt())) {
                        _phone = HornetEntity.CREATOR.createFromParcel(data);
                    }
                    else {
                        _phone = null;
                    }
                    this.report(_phone);
                    // Written only after report returns, so the caller sees success once the
                    // entity has been handed over.
                    reply.writeNoException();
                    return true;
                }
            }

            // Codes other than INTERFACE_TRANSACTION and TRANSACTION_report fall back to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

    }
}
