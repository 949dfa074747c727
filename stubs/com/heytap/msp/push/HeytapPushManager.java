/*
 * Stand-in for the HeyTap (OPPO) push SDK, which no registry serves. The vendor's push service is
 * not on this machine: push counts as unsupported, and a registration answers an error code with
 * no registration id.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/** Stand-in (HeyTap push): init, registration and deregistration. */
public final class HeytapPushManager {
    /** Response code given when no HeyTap push service is on the device. */
    public static final int CODE_SERVICE_MISSING = -1;
    private static Context context;
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static synchronized void init(Context ctx, boolean debug) {
        context = ctx;
    }

    /**
     * Always false here. The HeyTap SDK checks the device for its push service.
     */
    public static boolean isSupportPush(Context ctx) {
        return false;
    }

    public static synchronized void register(Context ctx, String appKey, String appSecret, ICallBackResultService cb) {
        context = ctx;
        callback = cb;
        if (cb != null) {
            cb.onRegister(CODE_SERVICE_MISSING, null, ctx == null ? null : ctx.getPackageName(), "push service missing");
        }
    }

    public static synchronized void unRegister() {
        if (callback != null) {
            callback.onUnRegister(CODE_SERVICE_MISSING, context == null ? null : context.getPackageName(), "push service missing");
        }
    }
}
