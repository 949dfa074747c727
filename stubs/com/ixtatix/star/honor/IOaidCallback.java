/*
 * Stand-in for the Honor OAID service's callback interface (a vendor AIDL no registry serves):
 * the binder type that OaidServiceProxy hands to the service. No Honor service runs here.
 */
package com.ixtatix.star.honor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOaidCallback extends IInterface {

    /**
     * Unlike an AIDL-generated Stub, this has no onTransact, so the service's calls reach no
     * method.
     */
    abstract class Stub extends Binder implements IOaidCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
