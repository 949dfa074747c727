/*
 * Minimal binder interface for the Heytap open-id service: Proxy2 only keeps the remote binder and
 * returns it from asBinder, and HeytapServiceHelper reads that binder to make raw transactions
 * itself.
 */
package com.ixtatix.star.heytap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface IOpenId extends IInterface {
    @SdkMark(code = 532)
    public abstract static class Stub extends Binder implements IOpenId {
        public static final int TRANSACTION_getId = 0;
        @SdkMark(code = 532)
        public static class Proxy2 implements IOpenId {
            public IBinder remote;
            public Proxy2(IBinder remote) {
                this.remote = remote;
            }
            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
