/*
 * Callbacks for network connect, disconnect, integer state changes, stop and pause.
 */
package com.zaltatro.common.network;

public interface INetworkState {
    void onConnected();

    void onDisconnected();

    void onStateChanged(int currentState);

    void onStop();

    void onPause();
}
