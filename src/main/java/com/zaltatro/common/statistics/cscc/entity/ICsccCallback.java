package com.zaltatro.common.statistics.cscc.entity;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told when a statistics entity could not be sent; it crosses to the statistics process with the
 * entity, so it is a binder interface.
 */
public interface ICsccCallback extends IInterface {

    void onFailed(String message) throws RemoteException;
}
