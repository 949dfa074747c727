package com.tencent.qqmusic.sword;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the hooks at the start of the app's methods. Each hooked method calls
 * proxyNArg(args..., this, id) once SwordSwitches are set, and returns early with the result when
 * isSupported is true.
 *
 * The id packs the method id in its upper 32 bits; the lower 32 bits hold the method's switch
 * position as (byte index << 9) | (switches array number << 3) | bit, the layout that
 * CalculateUtils uses to fill SwordSwitches.
 *
 * A call is offered to the registered extensions in order of registration; the first one that
 * handles it gives the result. With no extension, or none handling it, a new unsupported result
 * is returned, so no caller ever shares a result object with another.
 */
public class SwordProxy {
    private static final String TAG = "Sword##SwordProxy";
    /**
     * Shared by every call without arguments; a zero-length array has no slots an extension could
     * change.
     */
    private static final Object[] NO_ARGS = new Object[0];
    /**
     * Iteration works on a snapshot, so register or unregister during a call neither throws
     * ConcurrentModificationException nor changes the extensions that call sees.
     */
    private static final CopyOnWriteArrayList<IExtension> sExtensions = new CopyOnWriteArrayList<>();

    public SwordProxy() {
    }

    /**
     * Adds an extension; registering the same one again has no effect.
     */
    public static void register(IExtension extension) {
        if (extension != null && sExtensions.addIfAbsent(extension)) {
            SwordLog.getInstance().logI(TAG, "register " + extension);
        }
    }

    public static void unregister(IExtension extension) {
        if (extension != null && sExtensions.remove(extension)) {
            SwordLog.getInstance().logI(TAG, "unregister " + extension);
        }
    }

    public static SwordProxyResult proxy0Arg(Object thiz, long id) {
        return proxy(NO_ARGS, thiz, id);
    }

    public static SwordProxyResult proxy1Arg(Object a, Object thiz, long id) {
        return proxy(new Object[]{a}, thiz, id);
    }

    public static SwordProxyResult proxy2Arg(Object a, Object b, Object thiz, long id) {
        return proxy(new Object[]{a, b}, thiz, id);
    }

    public static SwordProxyResult proxy3Arg(Object a, Object b, Object c, Object thiz, long id) {
        return proxy(new Object[]{a, b, c}, thiz, id);
    }

    public static SwordProxyResult proxy4Arg(Object a, Object b, Object c, Object d, Object thiz, long id) {
        return proxy(new Object[]{a, b, c, d}, thiz, id);
    }

    public static SwordProxyResult proxy5Arg(Object a, Object b, Object c, Object d, Object e, Object thiz, long id) {
        return proxy(new Object[]{a, b, c, d, e}, thiz, id);
    }

    public static SwordProxyResult proxy6Arg(Object a, Object b, Object c, Object d, Object e, Object f, Object thiz, long id) {
        return proxy(new Object[]{a, b, c, d, e, f}, thiz, id);
    }

    public static SwordProxyResult proxy7Arg(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object thiz, long id) {
        return proxy(new Object[]{a, b, c, d, e, f, g}, thiz, id);
    }

    /**
     * For methods with more than seven parameters; a null array is treated as no arguments.
     */
    public static SwordProxyResult proxyALotArgs(Object[] args, Object thiz, long id) {
        return proxy(args != null ? args : NO_ARGS, thiz, id);
    }

    private static SwordProxyResult proxy(Object[] args, Object thiz, long id) {
        if (!sExtensions.isEmpty()) {
            // The unsigned shift keeps only the upper half and drops the switch position, e.g. id
            // 0x0000000500000123 gives methodId 5.
            int methodId = (int) (id >>> 32);
            for (IExtension extension : sExtensions) {
                try {
                    SwordProxyResult result = extension.proxy(args, thiz, methodId);
                    // A null or unsupported result passes the call on to the next extension.
                    if (result != null && result.isSupported) {
                        return result;
                    }
                } catch (Throwable e) {
                    // A failing extension must not break the hooked method: its own body runs.
                    SwordLog.getInstance().logE(TAG, "proxy error, methodId = " + methodId + ",extension = " + extension, e);
                }
            }
        }
        // Unsupported: the hooked method runs its own body.
        return new SwordProxyResult();
    }
}
