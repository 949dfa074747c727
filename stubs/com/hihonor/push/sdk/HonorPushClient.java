/*
 * Stand-in for the Honor push SDK, which no registry serves. The vendor's push service is not on
 * this machine: the client reports no support, and token requests fail through their callback.
 */
package com.hihonor.push.sdk;

import android.content.Context;

/** Stand-in (Honor push): the client the app registers with. */
public final class HonorPushClient {
    /** Error code given to callbacks when no Honor push service is on the device. */
    public static final int ERROR_SERVICE_MISSING = -1;
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, boolean autoInitToken) {
        this.context = context;
    }

    /** Honor push runs only where the vendor's service is installed, which is never the case here. */
    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_MISSING, context == null ? "not initialized" : "push service missing");
        }
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_MISSING, context == null ? "not initialized" : "push service missing");
        }
    }
}
