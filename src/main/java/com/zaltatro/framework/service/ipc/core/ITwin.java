/*
 * Contract for a peer that reports whether it is alive, takes a proxy binder, and is told when it
 * starts.
 */
package com.zaltatro.framework.service.ipc.core;

import android.os.IBinder;

public interface ITwin {
    boolean isAlive();
    void attachBinder(IBinder proxyBinder);
    void onTwinStarted();
}
