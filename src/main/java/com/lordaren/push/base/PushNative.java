/*
 * Loads the pushbase native library once, when the class is first initialized, and exposes the
 * native entry points. The loaded flag records whether that load succeeded, and callers such as
 * sendRequest and PushTransferAgent check it before touching any native method.
 */
package com.lordaren.push.base;

import android.util.Log;

import sdk.SdkLoadIndicator_83;
import sdk.SdkMark;

@SdkMark(code = 83)
class PushNative {
    public final static String TAG = "PushNativeTag";
    /**
     * Volatile so that the unsynchronized reads in loadLibrary, sendRequest and isLoaded see the
     * value written inside the lock.
     */
    private static volatile boolean loaded = false;

    public static native long nativeSendRequest(String cmd, byte[] reqBuf, PushNativeCallback callback);

    public static native void nativePostNotification(String key, String value);

    public static native void nativeSetAppInfo(int appId, String deviceId, String channelId, String pushCbClazz);

    public static native void nativeSetTestEnv(String ip, short port);

    /**
     * Returns -1 without calling native code when the library failed to load; each call wraps the
     * callback in its own PushNativeCallback.
     */
    static public long sendRequest(String cmd, byte[] reqBuf, PushTransferAgent.TransferCallback callback) {
        if (!loaded) {
            return -1;
        }

        return nativeSendRequest(cmd, reqBuf, new PushNativeCallback(callback));
    }

    private static void loadLibrary() {
        if (loaded) {
            return;
        }

        synchronized (PushNative.class) {
            if (loaded) {
                return;
            }

            try {
                System.loadLibrary("pushbase");
            } catch (Throwable t) {
                Log.e(TAG, "load lib WnsLiteNetwork fail:" + t);
                loaded = false;
                return;
            }

            loaded = true;
        }
    }

    static {
        SdkLoadIndicator_83.trigger();
        loadLibrary();
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
