/*
 * Starts and stops a native job that is given a WAV path and a JSON path, and releases its native
 * state. create() returns null when the native library fails to load. Public methods first offer
 * the call to SwordProxy when SwordSwitches.switches2 is non-null and use its result if
 * isSupported.
 */
package com.zaltatro.common.player.kugouplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class FeatureExtractor {

    /**
     * Package-private; no Java code shown reads it.
     */
    long mNativeContext = 0;

    /**
     * Builds a new extractor on each call that gets past the proxy; no instance is cached.
     */
    public static FeatureExtractor create() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(null, 128075925138963L);
            if (proxyRet.isSupported) {
                return (FeatureExtractor)proxyRet.result;
            }
        }
        return LibraryManager.loadLibrary() ? new FeatureExtractor() : null;
    }

    /**
     * Package-private, so code in this package can construct one without the library-load check in
     * create().
     */
    FeatureExtractor() {
        native_setup(new WeakReference<FeatureExtractor>(this));
    }

    final native void native_release();

    final native void native_setup(Object obj);

    public void release() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 128080220106260L).isSupported) {
            native_release();
        }
    }

    /**
     * Both paths are passed straight to native code; nothing is checked here.
     */
    public int startExtract(String wavPath, String jsonPath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy2Arg(wavPath, jsonPath, this, 128084515073557L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_start_extract(wavPath, jsonPath);
    }

    final native int native_start_extract(String wavPath, String jsonPath);

    public int stopExtract() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 128088810040854L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_stop_extract();
    }

    final native int native_stop_extract();
}
