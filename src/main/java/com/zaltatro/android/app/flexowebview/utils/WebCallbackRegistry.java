/*
 * Static registry mapping a web callback's toString() text to an integer id. It answers whether
 * any callbacks are held, whether a given one is present and which id it has, and it removes
 * entries. Because every lookup keys on toString(), two callbacks with equal strings share one
 * entry, and a null callback throws on toString(). The map is a plain HashMap accessed without
 * locking. SwordProxy is consulted first when SwordSwitches.switches1 is set.
 */
package com.zaltatro.android.app.flexowebview.utils;

import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import util.holder.FlaggedInt;

public class WebCallbackRegistry {
    /**
     * Keys are callback.toString() values, and values are the ids that getCallbackId returns.
     */
    private static Map<String, Integer> callbacks = new HashMap<>();

    public static boolean isRegistryEmpty() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 11892764619784L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        return callbacks.isEmpty();
    }


    /**
     * A registered callback yields a FlaggedInt holding its id; an unregistered one gets a
     * FlaggedInt built from 0 and true.
     */
    public static FlaggedInt getCallbackState(IKugouBaseWebCallback callback) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(callback, null, 11888469651983L);
            if (proxyResult.isSupported) {
                return (FlaggedInt) proxyResult.result;
            }
        }

        if (isRegistered(callback)) {
            return new FlaggedInt(getCallbackId(callback));
        }
        return new FlaggedInt(0, true);
    }

    /**
     * Returns the stored id, or 0 when the callback is absent. containsKey is checked first so
     * that a missing entry never unboxes null.
     */
    public static int getCallbackId(IKugouBaseWebCallback callback) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(callback, null, 11879879717389L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        if (callbacks.containsKey(callback.toString())) {
            return callbacks.get(callback.toString());
        }
        return 0;
    }


    public static boolean isRegistered(IKugouBaseWebCallback callback) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(callback, null, 11884174684686L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        return callbacks.containsKey(callback.toString());
    }


    public static void unregister(IKugouBaseWebCallback callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, null, 11875584750092L).isSupported) {
            return;
        }

        // Removing a callback that is not registered leaves the map unchanged.
        callbacks.remove(callback.toString());
    }
}
