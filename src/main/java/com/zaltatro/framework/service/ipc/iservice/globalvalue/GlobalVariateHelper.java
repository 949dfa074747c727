/*
 * Reads and writes values in a cross-process global store, reached as an IGlobalVariate binder
 * looked up by name through RemoteServiceHelper. Every method first offers its arguments to
 * SwordProxy when SwordSwitches.switches2 is non-null, and returns the proxy's result instead
 * whenever that result reports isSupported. Otherwise it looks up the remote interface afresh and
 * calls it. Getters absorb any exception and fall back to a caller default or null, while setters
 * print the stack trace and drop the write.
 */
package com.zaltatro.framework.service.ipc.iservice.globalvalue;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GlobalVariateHelper {

    /**
     * Any exception thrown while getting the interface or calling it yields defValue.
     */
    public static boolean getBoolean(int key, boolean defValue) {
        if (SwordSwitches.switches2 != null) {
            // The proxy result is cast and unboxed, so a supported result must hold a non-null
            // Boolean or this line throws.
            SwordProxyResult proxyTwoArg = SwordProxy.proxy2Arg(Integer.valueOf(key), Boolean.valueOf(defValue), null, 191349384286231L);
            if (proxyTwoArg.isSupported) {
                return ((Boolean) proxyTwoArg.result).booleanValue();
            }
        }
        try {
            return getGlobalVariate().getBoolean(key);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Null comes back both when the remote side has no bundle and when the call fails, so callers
     * cannot tell those cases apart.
     */
    public static Bundle getBundle(int key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(Integer.valueOf(key), null, 191375154090517L);
            if (proxyOneArg.isSupported) {
                return (Bundle) proxyOneArg.result;
            }
        }
        try {
            return getGlobalVariate().getBundle(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Nothing is cached: each getter and setter pays one service lookup per call, so a restarted
     * remote service is picked up on the next call.
     */
    private static IGlobalVariate getGlobalVariate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyZeroArg = SwordProxy.proxy0Arg(null, 191332204417043L);
            if (proxyZeroArg.isSupported) {
                return (IGlobalVariate) proxyZeroArg.result;
            }
        }
        return IGlobalVariate.Stub.asInterface(RemoteServiceHelper.getServiceLogged("@twin:GlobalVariate"));
    }

    public static int getInt(int key, int defValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyTwoArg = SwordProxy.proxy2Arg(Integer.valueOf(key), Integer.valueOf(defValue), null, 191340794351637L);
            if (proxyTwoArg.isSupported) {
                return ((Integer) proxyTwoArg.result).intValue();
            }
        }
        try {
            return getGlobalVariate().getInt(key);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long getLong(int key, long defValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyTwoArg = SwordProxy.proxy2Arg(Integer.valueOf(key), Long.valueOf(defValue), null, 191357974221329L);
            if (proxyTwoArg.isSupported) {
                return ((Long) proxyTwoArg.result).longValue();
            }
        }
        try {
            return getGlobalVariate().getLong(key);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Reads through getBundle, so a proxied getBundle also feeds this path, and a failure reaching
     * the store already comes back as null rather than landing in this catch.
     */
    public static Parcelable getParcelable(int key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(Integer.valueOf(key), null, 191383744025111L);
            if (proxyOneArg.isSupported) {
                return (Parcelable) proxyOneArg.result;
            }
        }
        try {
            Bundle bundle = getBundle(key);
            // The entry is read under the key's decimal text, so key 42 reads "42"; this matches
            // the layout putParcelable writes.
            return bundle == null ? null : bundle.getParcelable(key + "");
        } catch (Exception e) {
            // This is the only getter that logs its failure through DebugLog; the others return
            // their fallback silently.
            DebugLog.logException(e);
            return null;
        }
    }

    /**
     * A null from the store counts as absent and keeps defValue, and an exception does the same
     * without any logging.
     */
    public static String getString(int key, String defValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyTwoArg = SwordProxy.proxy2Arg(Integer.valueOf(key), defValue, null, 191366564155923L);
            if (proxyTwoArg.isSupported) {
                return (String) proxyTwoArg.result;
            }
        }
        try {
            String value = getGlobalVariate().getString(key);
            if (value != null) {
                defValue = value;
            }
        } catch (Exception e) {
        }
        return defValue;
    }

    public static void putBoolean(int key, boolean value) {
        // Unlike the getters, a setter does not read a proxy result: a supported proxy consumes
        // the write, and the remote store is never touched.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Integer.valueOf(key), Boolean.valueOf(value), null, 191345089318934L).isSupported) {
            return;
        }
        try {
            // Each setter passes true as the first argument; a failed call leaves the store
            // unchanged, and the caller only sees a printed stack trace.
            getGlobalVariate().putBoolean(true, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putBundle(int key, Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Integer.valueOf(key), bundle, null, 191370859123220L).isSupported) {
            return;
        }
        try {
            // putParcelable also lands here, so a Bundle written here under key k replaces any
            // parcelable stored under k.
            getGlobalVariate().putBundle(true, key, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putInt(int key, int value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Integer.valueOf(key), Integer.valueOf(value), null, 191336499384340L).isSupported) {
            return;
        }
        try {
            getGlobalVariate().putInt(true, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putLong(int key, long value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Integer.valueOf(key), Long.valueOf(value), null, 191353679254032L).isSupported) {
            return;
        }
        try {
            getGlobalVariate().putLong(true, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The parcelable is wrapped in a bundle stored under the same key.
    public static void putParcelable(int key, Parcelable parcelable) {
        // The Bundle is built locally and stored through putBundle, so the parcelable must survive
        // parceling across the binder; for example, key 7 is stored as entry "7".
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Integer.valueOf(key), parcelable, null, 191379449057814L).isSupported) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable(key + "", parcelable);
            putBundle(key, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putString(int key, String value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Integer.valueOf(key), value, null, 191362269188626L).isSupported) {
            return;
        }
        try {
            getGlobalVariate().putString(true, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The runnable is not run now; it is handed to RemoteServiceHelper as a connection listener,
     * so when it runs depends on that helper.
     */
    public static void post(@NonNull Runnable runnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(runnable, null, 191396628927506L).isSupported) {
            return;
        }
        RemoteServiceHelper.addConnectionListener(runnable);
    }
}
