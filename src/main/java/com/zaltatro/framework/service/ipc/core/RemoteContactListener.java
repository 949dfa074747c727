/*
 * Listener with paired callbacks for a contact connecting and disconnecting.
 */
package com.zaltatro.framework.service.ipc.core;

public interface RemoteContactListener {
    void onContactConnected();
    void onContactDisconnected();
}
