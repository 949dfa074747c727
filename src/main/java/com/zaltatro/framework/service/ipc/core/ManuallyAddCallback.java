/*
 * Callback invoked with a service name when that service is added manually.
 */
package com.zaltatro.framework.service.ipc.core;

/**
 * @Description : 远程系统server的事件回调。
 */
public interface ManuallyAddCallback {
    void onManualAdd(String name);
}
