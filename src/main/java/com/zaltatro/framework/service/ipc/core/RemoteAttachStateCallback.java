/*
 * Callback told whether the remote side is now attached or detached.
 */
package com.zaltatro.framework.service.ipc.core;

/**
 * @Description : 远程系统server的事件回调。
 */
public interface RemoteAttachStateCallback {
    void onAttachStateChanged(boolean isAttached);
}
