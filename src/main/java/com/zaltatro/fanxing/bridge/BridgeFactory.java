/*
 * Builds bridge objects by reflection and hands them out through LiveBridgeRegistry. Loading this
 * class runs registerBridges, which stores lazy providers; the first lookup of a key calls its
 * provider, which loads the named class and calls its no-argument constructor. Load failures go to
 * the crash handler when crash reporting is on, and yield null.
 */
package com.zaltatro.fanxing.bridge;

import user.EnvManager;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.kuiklybridge.IKGJalderelBridge;
import com.zaltatro.kuiklybridge.IKGJalderelViewBridge;

public class BridgeFactory {

    static {
        registerBridges();
    }

    static Object loadBridge(String bridgeClassName, String specifiedInstanceClassName) {
        return instantiate(bridgeClassName, specifiedInstanceClassName);
    }

    public static <T> T lookup(String bridgeClassName) {
        try {
            // The cast is unchecked because of erasure, so a wrong type throws ClassCastException
            // where the caller assigns the result, outside this try.
            return (T) LiveBridgeRegistry.resolve(bridgeClassName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T> T instantiate(String bridgeClassName, String specifiedInstanceClassName) {
        try {
            Class<?> cls = Class.forName(specifiedInstanceClassName);
            // Needs an accessible no-argument constructor; LazyBridgeProvider does not cache a
            // null, so a failed load is retried on the next lookup.
            return (T) cls.newInstance();
        } catch (Throwable th) {
            if (EnvManager.isCrashReportEnabled()) {
                KGUncaughtHandler.sendCrashToBugTree(th);
            }
        }
        return null;
    }

    private static void registerBridges() {
        LiveBridgeRegistry.register("", new LiveBridgeRegistry.LazyBridgeProvider<IKGJalderelBridge>() {
            @Override
            public IKGJalderelBridge createValue() {
                return (IKGJalderelBridge) loadBridge("", "");
            }
        });
        LiveBridgeRegistry.register("", new LiveBridgeRegistry.LazyBridgeProvider<IKGJalderelViewBridge>() {
            @Override
            public IKGJalderelViewBridge createValue() {
                return (IKGJalderelViewBridge) loadBridge("", "");
            }
        });
    }

}
