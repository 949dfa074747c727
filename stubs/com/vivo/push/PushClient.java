/*
 * Stand-in for the vivo push SDK, which no registry serves. The vendor's push service is not on
 * this machine: push counts as unsupported, a registration id query fails, and the switch calls
 * end in an error state.
 */
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

/** Stand-in (vivo push): the client the app initializes, switches and queries. */
public final class PushClient {
    /** State and error code given when no vivo push service is on the device. */
    public static final int STATE_SERVICE_MISSING = -1;
    private static PushClient instance;
    private PushConfig config;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    /**
     * Fixed false here; the vivo SDK answers whether the device's system supports vivo push.
     */
    public boolean isSupport() {
        return false;
    }

    /** Takes the settings; the privacy statement must be agreed before the client may start. */
    public synchronized void initialize(PushConfig config) {
        if (config == null || !config.isAgreePrivacyStatement()) {
            throw new IllegalStateException("privacy statement not agreed");
        }
        this.config = config;
    }

    public void turnOnPush(IPushActionListener listener) {
        notifyState(listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        notifyState(listener);
    }

    public void deleteRegid(IPushActionListener listener) {
        notifyState(listener);
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (listener != null) {
            listener.onFail(STATE_SERVICE_MISSING);
        }
    }

    private void notifyState(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_SERVICE_MISSING);
        }
    }
}
