/*
 * Stand-in for the QQ Music open API's service interface (no registry serves that SDK): one call,
 * an action name with its parameters, answered by the QQ Music app's bound service with a Bundle
 * ("code" 0 on success, else "code" and "error").
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQQMusicApi {

    Bundle execute(String action, Bundle params);

    final class Stub {
        private Stub() {
        }

        /** The api over a bound service's binder: the action and parameters go as one transaction. */
        public static IQQMusicApi asInterface(final IBinder binder) {
            // Unlike generated AIDL code, a failed or empty call returns a "code" -1 bundle
            // instead of throwing RemoteException.
            return new IQQMusicApi() {
                @Override
                public Bundle execute(String action, Bundle params) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeString(action);
                        data.writeBundle(params);
                        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                        Bundle result = reply.readBundle(IQQMusicApi.class.getClassLoader());
                        return result != null ? result : error(-1, "empty reply");
                    } catch (RemoteException | RuntimeException e) {
                        return error(-1, String.valueOf(e));
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                }
            };
        }

        private static Bundle error(int code, String message) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            bundle.putString("error", message);
            return bundle;
        }
    }
}
