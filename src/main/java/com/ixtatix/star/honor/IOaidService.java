/*
 * Registers and unregisters an IOaidCallback with a remote service over a binder.
 */
package com.ixtatix.star.honor;

import android.os.IInterface;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface IOaidService extends IInterface {
    void registerCallback(IOaidCallback callback);

    void unregisterCallback(IOaidCallback callback);
}
