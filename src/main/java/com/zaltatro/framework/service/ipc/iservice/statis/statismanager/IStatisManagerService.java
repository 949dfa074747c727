/*
 * Exposes over Binder a setter for a statistics key and a query for an enabled flag. Stub decodes
 * each incoming transaction, calls the matching abstract method that a subclass implements, and
 * writes the reply. As in the other stubs, each method first lets SwordProxy answer while
 * SwordSwitches.switches2 is set.
 */
package com.zaltatro.framework.service.ipc.iservice.statis.statismanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 统计参数的管理
 */
public interface IStatisManagerService extends IInterface {
    void setStatisKey(String key) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    abstract class Stub extends Binder implements IStatisManagerService{

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 191521182980631L);
                if (proxyResult.isSupported) {
                    return (IBinder) proxyResult.result;
                }
            }
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy4Arg(code, data, reply, flags, this, 191525477948432L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // The string is read exactly as it was written, so a null key sent by the caller
                // reaches setStatisKey as null.
                case TRANSACTION_setStatisKey:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _userId;
                    _userId = data.readString();
                    this.setStatisKey(_userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled = isEnabled();
                    // The no-exception header must come before the result, because a reader takes
                    // the header first and then the int, where 1 means enabled and 0 means
                    // disabled.
                    reply.writeNoException();
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                }
            }

            // Codes other than the two transactions below and INTERFACE_TRANSACTION go to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final String DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.statis.statismanager.IStatisManagerService";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1, giving 1 for setStatisKey and
         * 2 for isEnabled; the caller and the stub must agree on these numbers.
         */
        static final int TRANSACTION_setStatisKey = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_isEnabled = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}
