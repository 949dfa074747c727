/*
 * Binder interface through which a report's sender learns of failure; CsccEntity.notifyFailed
 * invokes onFailed.
 */
package com.zaltatro.svapm.core.statistics.cscc;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICsccCallback extends IInterface {

    /**
     * 失败回调
     *
     * @param message 错误消息
     */
    void onFailed(String message) throws RemoteException;
}
