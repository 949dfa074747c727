/*
 * Keeps a process-wide map from a key built out of a page's launch Bundle to a URL, so a later
 * launch with the same web_url, package pid and package path can find the URL stored earlier.
 * getCacheKey builds the key, putCachedUrl stores under it and getCachedUrl reads it, and both of
 * those ignore bundles that yield no key. Each method first offers its arguments to SwordProxy,
 * and when the proxy reports support its result is returned in place of the method's own logic.
 */
package com.zaltatro.android.app.flexowebview;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

final class FlexWebCache {

    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final Object lock = new Object();
    /** 缓存命中表。仅在 {@code synchronized(lock)} 内读写。 */
    private static final Map<String, String> urlCache = new HashMap<>();

    /**
     * Reads the three launch extras and joins them into one key. It returns null when web_url and
     * the package pid are both null or empty, so a bundle carrying only a package path never gets
     * a key.
     */
    @Nullable
    static String getCacheKey(Bundle bundle) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bundle, null, 11605001806349L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String webUrl = bundle.getString("web_url");
        String pkgPid = bundle.getString("kg_flex_web_h5_pkg_pid");
        String pkgPath = bundle.getString("kg_flex_web_h5_pkg_path");
        if (TextUtils.isEmpty(webUrl) && TextUtils.isEmpty(pkgPid)) {
            return null;
        }
        return joinKeyParts(webUrl, pkgPid, pkgPath);
    }

    /**
     * Returns null both when the bundle yields no key and when nothing was stored under that key,
     * so callers cannot tell these two cases apart.
     */
    @Nullable
    static String getCachedUrl(Bundle bundle) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bundle, null, 11596411871755L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String cacheKey = getCacheKey(bundle);
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        synchronized (lock) {
            return urlCache.get(cacheKey);
        }
    }

    @AnyThread
    static void preload(AbsFrameworkFragment fragment, Bundle bundle) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(fragment, bundle, null, 11592116904458L).isSupported) {
            return;
        }
    }

    /**
     * Drops the URL without error when the bundle yields no key, and replaces any entry already
     * stored for the same key. HashMap accepts a null url as a value, and getCachedUrl then reads
     * it back as null.
     */
    static void putCachedUrl(Bundle bundle, String url) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy2Arg(bundle, url, null, 11600706839052L).isSupported) {
            String cacheKey = getCacheKey(bundle);
            if (TextUtils.isEmpty(cacheKey)) {
                return;
            }
            synchronized (lock) {
                urlCache.put(cacheKey, url);
            }
        }
    }

    private static String joinKeyParts(String webUrl, String pkgPid, String pkgPath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(webUrl, pkgPid, pkgPath, null, 11609296773646L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Parts are joined with no separator, and a null part becomes the text "null". For
        // example, web_url "p/x" with no pid or path gives "p/xnullnull". Stores and lookups still
        // match because both build the key through this same method.
        return webUrl + pkgPid + pkgPath;
    }
}
