package com.zaltatro.common.player.kugouplayer;

/**
 * Told by the native player library when the process crashes in native code; data holds the
 * extra traces, the signal message and the activity traces, in that order.
 */
public interface JniGlobalEventListen {

    void onNativeCrashed(String[] data);
}
