/*
 * Backs an H5 key-value store in per-id DiskCache directories under GlobalEnv.ROOT_PATH +
 * "offlinePkg/", driven by JSON commands passed to handleCacheCommand. Only one DiskCache is held
 * at a time, paired with its id in openCache. getOrOpenCache reopens it under the class lock when
 * the id changes or the cache is closed, first trimming the root and closing the previous cache.
 * The get, set, remove and clear commands reply with a JSON string built by buildSuccessResult
 * (status 1) or buildErrorResult (status 0). Methods first defer to SwordProxy when
 * SwordSwitches.switches1 is set and the proxy reports support.
 */
package com.zaltatro.android.app.flexowebview.utils;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import cache.DiskCache;

public class OfflinePkgCacheMgr {

    /**
     * Each id gets a subdirectory named after it; for example, id abc maps to ROOT_PATH +
     * "offlinePkg/abc".
     */
    private static final String cacheRoot = GlobalEnv.ROOT_PATH + "offlinePkg/";

    /**
     * The id and its open DiskCache. It is volatile so that the unlocked needsReopen check and the
     * final read in getOrOpenCache see the latest pair, and the clear command sets it to null.
     */
    private static volatile Pair<String, DiskCache> openCache;
    /**
     * Records whether the last open attempt succeeded; handleCacheCommand rejects every command
     * while it is false.
     */
    private static boolean cacheReady;

    /**
     * Once the root exceeds 100 * 1024 * 1024 = 104857600 bytes, deletes the single entry with the
     * oldest modification time, which may be a whole id directory. One call removes at most one
     * entry, so the root can stay over the limit until later opens trim it again.
     */
    private static void trimCacheDir() {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(null, 11751030696463L).isSupported) {
            return;
        }

        String innerCache = cacheRoot;
        if (FileUtil.getDirSize(innerCache) > 100 * 1024 * 1024) {
            File dir = new File(innerCache);
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    File oldFile = null;
                    // Starting from Long.MAX_VALUE lets the first file listed become the
                    // candidate.
                    long lastMod = Long.MAX_VALUE;
                    for (File f : files) {
                        if (f.lastModified() < lastMod) {
                            lastMod = f.lastModified();
                            oldFile = f;
                        }
                    }

                    if (oldFile != null) {
                        FileUtil.deleteByPath(oldFile.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Builds an error reply holding status 0, errMsg and errCode; for example, ("初始化失败", -1)
     * produces an object with exactly those three fields.
     */
    private static String buildErrorResult(String errMsg, int errCode) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(errMsg, errCode, null, 11759620631561L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }


        JSONObject obj = new JSONObject();
        try {
            obj.put("status", 0);
            obj.put("errMsg", errMsg);
            obj.put("errCode", errCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * A non-empty operateResult must be JSON text, and only its value field is copied. Otherwise
     * data is used as the value as-is, and with both empty the reply carries status 1 alone. A
     * malformed operateResult is printed, and the reply still has status 1 but no value.
     */
    private static String buildSuccessResult(String operateResult, String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(operateResult, data, null, 11763915598858L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("status", 1);
            if (!TextUtils.isEmpty(operateResult)) {
                obj.put("value", new JSONObject(operateResult).opt("value"));
            } else if (!TextUtils.isEmpty(data)) {
                obj.put("value", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Nullable
    private static DiskCache getOrOpenCache(String id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(id, null, 11742440761869L);
            if (proxyResult.isSupported) {
                return (DiskCache) proxyResult.result;
            }
        }



        // Double-checked: the unlocked test skips the lock on the common path, and the recheck
        // under the lock stops two threads from both reopening.
        if (needsReopen(id)) {
            synchronized (OfflinePkgCacheMgr.class) {
                if (needsReopen(id)) {


                    trimCacheDir();

                    String cacheDir = resolveCacheDir(id);
                    File dir = new File(cacheDir);
                    // A failed mkdirs clears cacheReady. The open below still runs, and its own
                    // outcome sets the flag again.
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            cacheReady = false;
                        }
                    }

                    DiskCache cache;
                    try {
                        // The previous cache, possibly for another id, is closed before the new
                        // one replaces it, so this class holds at most one open cache.
                        if (openCache != null && openCache.second != null
                                && !openCache.second.getCache().isClosed()) {
                            openCache.second.close();
                        }
                        cache = DiskCache.open(dir, 1, 3 * 1024 * 1024);
                        openCache = new Pair<>(id, cache);
                        cacheReady = true;
                    } catch (Exception e) {
                        DebugLog.logException(e);
                        cacheReady = false;
                    }
                }
            }
        }

        // Read once into a local so that a concurrent clear setting openCache to null cannot take
        // effect between the null check and the use.
        Pair<String, DiskCache> current = openCache;
        return current == null ? null : current.second;
    }

    private static String resolveCacheDir(String id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(id, null, 11755325664264L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return cacheRoot + id;
    }

    /**
     * params is a JSON object with handle, key and an optional isFile. The reply is always a JSON
     * string, and any exception becomes an error carrying the exception message. The host fragment
     * is used only by set with isFile.
     */
    public static String handleCacheCommand(Fragment host, String id, String params) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(host, id, params, null, 11738145794572L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        if (!TextUtils.isEmpty(params)) {

            DiskCache diskCache = getOrOpenCache(id);

            if (!cacheReady || diskCache == null) {
                return buildErrorResult("初始化失败", -1);
            }

            try {

                JSONObject json = new JSONObject(params);
                String handleType = json.optString("handle");
                String key = json.optString("key");
                boolean isFile = json.optBoolean("isFile", false);

                // Every handle except clear needs a non-empty key. A missing handle reads as an
                // empty string and, when a key is present, falls to the default branch.
                if (!TextUtils.equals(handleType, "clear") && TextUtils.isEmpty(key)) {
                    return buildErrorResult("key 值不存在", -1);
                }


                String value;

                switch (handleType) {
                    case "get":
                        // contains is checked first, so a missing key produces the key 值不存在 error.
                        if (diskCache.contains(key)) {
                            value = diskCache.get(key).getString();
                            return buildSuccessResult(value, null);
                        }
                        return buildErrorResult("key 值不存在", -1);
                    case "set":
                        // With isFile, the key is an image address that must end with png, webp,
                        // gif, jpg or jpeg. The check is case-sensitive, so a key ending in PNG is
                        // refused. Glide downloads the image, and get() blocks until it finishes.
                        // The reply's value is a file Uri from KGPermission.getFileUri, and
                        // nothing is written to the DiskCache.
                        if (isFile) {
                            if (!TextUtils.isEmpty(key) && (key.endsWith("png") || key.endsWith("webp") || key.endsWith("gif") || key.endsWith("jpg") || key.endsWith("jpeg"))) {

                                File srcFile = (File) Glide.with(host.getActivity())
                                        .load(key)
                                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                if (srcFile.length() > 0) {
                                    return buildSuccessResult(null, KGPermission.getFileUri(host, srcFile).toString());
                                } else {
                                    // An empty download is deleted and reported as 图片地址错误.
                                    if (srcFile.exists()) {
                                        srcFile.delete();
                                    }
                                    return buildErrorResult("图片地址错误", -1);
                                }
                            }


                            return buildErrorResult("不支持此资源格式", -1);
                        }

                        // The whole params text is stored under key. A later get unwraps it
                        // through buildSuccessResult: a set with
                        // {"handle":"set","key":"k","value":"v"} makes get for k reply with status
                        // 1 and value "v".
                        diskCache.put(key, params);
                        return buildSuccessResult(null, null);
                    case "remove":
                        diskCache.remove(key);
                        return buildSuccessResult(null, null);
                    case "clear":
                        // Deletes the underlying cache and closes it, then clears openCache under
                        // the class lock. The next command, for any id, therefore reopens through
                        // getOrOpenCache.
                        diskCache.getCache().delete();
                        diskCache.close();
                        synchronized (OfflinePkgCacheMgr.class) {
                            openCache = null;
                        }
                        return buildSuccessResult(null, null);
                    default:
                        return buildErrorResult("不支持的操作", -1);
                }


            } catch (Exception e) {
                DebugLog.logException(e);
                // Parse, disk and download failures all become a -1 error with the exception
                // message.
                return buildErrorResult(e.getMessage(), -1);
            }
        }

        // Null or empty params get the same error as a command without a key.
        return buildErrorResult("key 值不存在", -1);
    }

    /**
     * True when nothing is open, when the open cache belongs to another id (for example, switching
     * from a to b), when its DiskCache is null, or when its underlying cache reports closed.
     */
    private static boolean needsReopen(String id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(id, null, 11746735729166L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        return openCache == null
                || !TextUtils.equals(id, openCache.first)
                || openCache.second == null
                || openCache.second.getCache().isClosed();
    }

    /**
     * Marker annotation retained at runtime, with no members.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface CacheOpt {

    }
}
