/*
 * Exposes a static facade over one lazily built HttpProxyCacheServer that caches and pre-downloads
 * video over HTTP, plus process-wide cache settings that other classes read through getters. Every
 * method first checks SwordSwitches.switches3. When it is non-null, the arguments and a fixed
 * numeric id go to SwordProxy, and if the result is supported, that value is returned instead of
 * running the body. Overloads without an md5 forward a null md5 to the fuller form, which calls
 * getProxy(). The max cache size and file name generator are handed to the builder only in
 * newProxy, so they must be set before the first getProxy() call, or before a rebuild after
 * releaseProxy().
 */
package com.zaltatro.svplayer.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.zaltatro.svplayer.NetFlowStatistic;
import com.zaltatro.svplayer.VideoCacheEntry;
import com.zaltatro.svplayer.entity.VideoCacheCDNParam;
import com.zaltatro.svplayer.entity.VideoCacheLimitParam;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.statistics.UserAgentConfig;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;
import com.zaltatro.svplayer.videocache.HttpProxyCacheListener;
import com.zaltatro.svplayer.videocache.HttpProxyCacheServer;
import com.zaltatro.svplayer.videocache.HttpUtils;
import com.zaltatro.svplayer.videocache.StorageUtils;
import com.zaltatro.svplayer.videocache.file.FileCache;
import com.zaltatro.svplayer.videocache.file.FileNameGenerator;
import com.zaltatro.svplayer.videocache.file.HashFileNameGenerator;
import com.zaltatro.svplayer.videocache.proxy.ISVProxyCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All state is kept in static fields, so settings are shared across the process. getProxy,
 * releaseProxy, the free-flow pair and the proxy callback are guarded by the class lock, while the
 * other setters write their fields without it.
 */
@SuppressWarnings("unused")
public class MediaDownload {
    /**
     * Decimal unit used by setDownloadBlockSizeMB, unlike MB, which is 1024 * 1024. Passing 4
     * there stores 4,000,000 bytes, not 4,194,304.
     */
    public static final int BLOCK_SIZE_MB_UNIT = 1000000;
    public static final int GB = 1073741824;
    public static final int KB = 1024;
    /**
     * Equals 5 * GB, i.e. 5,368,709,120 bytes; setMaxCacheSize rejects anything larger.
     */
    private static final long MAX_SIZE = 5368709120L; // 最大缓存空间
    /**
     * 838,860,800 bytes; stays in effect when setMaxCacheSize is never called or only gets
     * out-of-range values.
     */
    private static final long DEFAULT_MAX_SIZE = 800 * 1024 * 1024L; // 默认最大缓存空间
    /**
     * 209,715,200 bytes; the smallest value setMaxCacheSize accepts.
     */
    private static final long DEFAULT_MIN_SIZE = 200 * 1024 * 1024L; // 默认最小缓存空间
    public static final int MB = 1048576;
    private static final String TAG = "MediaDownload";
    /**
     * Null until setCacheRoot or the first successful getVideoCacheDir fills it; getVideoCacheDir
     * does not recompute it once it is set.
     */
    private static String sCacheRoot = null; // 缓存路径
    /**
     * Read only in newProxy, so a change reaches the server only when the server is next built.
     */
    private static long mMaxCacheSize = DEFAULT_MAX_SIZE; // 设置缓存空间大小
    public static int sModuleId = 0;
    private static ISVProxyCallback mProxyCallback = null;
    private static List<Integer> mFreeFlowModuleIds = new ArrayList<>();
    /**
     * Passed to the proxy builder in newProxy only when non-null; after
     * setFileNameGenerator(null), builder.fileNameGenerator is not called at all.
     */
    private static FileNameGenerator sFileNameGenerator = new HashFileNameGenerator();
    /**
     * The single shared server: created by getProxy, cleared by releaseProxy.
     */
    private static HttpProxyCacheServer proxy;
    /**
     * 2,000,000 bytes, the same as setDownloadBlockSizeMB(2) would store.
     */
    private static int sDownloadBlockSizeB = 2000000; // 分段下载块大小
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Pair<String, Integer> mFreeFlow = null;//是否是免流地址
    private static float sMinVideoCacheDurationS = 0.0f;  //最小缓存时长，单位秒
    private static boolean isEnableP2PBreakPointDown = true; //是否开启P2P断点下载，默认开启
    private static boolean isEnableOfflineSeekCache = false; //是否开启离线可seek的缓存方案，默认关闭
    private static VideoCacheCDNParam sVideoCacheCDNParam;
    /**
     * Package-private, so same-package code can read it directly, skipping getVideoCacheLimitParam
     * and its SwordProxy check.
     */
    static VideoCacheLimitParam sVideoCacheLimitParam;
    /**
     * Deletes the partial-download data for url by passing a null md5 to the two-argument form.
     */
    public static boolean deleteDownloadCacheFilePath(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 231159435210268L);
            if (result.isSupported) return ((Boolean) result.result).booleanValue();
        }
        return deleteDownloadCacheFilePath(url, null);
    }

    /**
     * Returns the absolute path of the cache file the proxy maps to url and md5, but only when
     * that file exists on disk; otherwise null. getCacheFile is called twice, once for the check
     * and once for the path.
     */
    public static String getDownloadFinishFilePath(String url, String md5) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, md5, null, 231146550308377L);
            if (result.isSupported) return ((String) result.result);
        }
        if (getProxy().getCacheFile(url, md5).exists()) {
            return getProxy().getCacheFile(url, md5).getAbsolutePath();
        }
        return null;
    }

    /**
     * HTTP urls come back as proxy urls and others unchanged; the md5 is null.
     */
    public static String getProxyPath(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 231215269786137L);
            if (result.isSupported) return ((String) result.result);
        }
        return getProxyPath(url, null);
    }

    /**
     * Pre-downloads download_size bytes of videoUrl for module_id with no md5.
     */
    public static void preDownload(int module_id, String videoUrl, long download_size,
            boolean isExclusive) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy4Arg(module_id, videoUrl, download_size, isExclusive, null, 231176615079960L);
            if (result.isSupported) return;
        }
        preDownload(module_id, videoUrl, null, download_size, isExclusive);
    }

    /**
     * Registers the listener with null as the third url argument.
     */
    public static void registerHttpProxyCacheListener(HttpProxyCacheListener listener, String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy2Arg(listener, url, null, 231133665405982L);
            if (result.isSupported) return;
        }
        registerHttpProxyCacheListener(listener, url, null);
    }

    /**
     * Registers the progress listener with null as the third url argument.
     */
    public static void registerProgressListener(DownLoadProgressListener listener, String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy2Arg(listener, url, null, 231120780504091L);
            if (result.isSupported) return;
        }
        registerProgressListener(listener, url, null);
    }

    /**
     * Tags videoUrl with module_id using a null md5.
     */
    public static void setModuleId(String videoUrl, int module_id, boolean isExclusive) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy3Arg(videoUrl, module_id, isExclusive, null, 231112190569497L);
            if (result.isSupported) return;
        }
        setModuleId(videoUrl, null, module_id, isExclusive);
    }

    /**
     * Removes the ".download" sibling of the finished cache file for finalUrl and videoMd5, not
     * the finished file itself. For a finished file "x" it targets "x.download". It deletes each
     * entry FileCache.listSubFiles returns, then deletes that path and returns the result.
     * Deleting entries first matters because File.delete does not remove a non-empty directory.
     * Returns false when getCacheFile gives null or the ".download" path does not exist.
     */
    public static boolean deleteDownloadCacheFilePath(String finalUrl, String videoMd5) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy2Arg(finalUrl, videoMd5, null, 231163730177565L);
            if (result.isSupported) return ((Boolean) result.result).booleanValue();
        }
        File finishFile = getProxy().getCacheFile(finalUrl, videoMd5);
        if (finishFile != null) {
            Log.e("MediaDownload", "deleteDownloadCacheFilePath: finishFile= " + finishFile.getAbsolutePath());
            File file = new File(finishFile.getParentFile(), finishFile.getName() + ".download");
            // A failure while listing or deleting entries is logged and swallowed, so the final
            // delete of the path still runs.
            try {
                File[] subFiles = FileCache.listSubFiles(file);
                if (subFiles != null) {
                    for (int i = 0; i < subFiles.length; i++) {
                        if (subFiles[i].exists()) {
                            subFiles[i].delete();
                        }
                    }
                }
            } catch (Exception e) {
                PlayerLog.e("MediaDownload", "deleteDownloadCacheFilePath: subFiles=" + file.getAbsolutePath() + ", exception: " + e.getMessage());
            }
            if (file.exists()) {
                Log.e("MediaDownload", "deleteDownloadCacheFilePath: file= " + file.getAbsolutePath());
                return file.delete();
            }
        }
        return false;
    }

    /**
     * HTTP sources are routed through the local server via getProxyUrl, so reads go through its
     * cache. A url that HttpUtils.isHTTPSource rejects is returned as is, and the ternary then
     * never calls getProxy(), so no server is built for it.
     */
    public static String getProxyPath(String url, String md5) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy2Arg(url, md5, null, 231219564753434L);
            if (result.isSupported) return ((String) result.result);
        }
        return HttpUtils.isHTTPSource(url) ? getProxy().getProxyUrl(url, md5) : url;
    }

    /**
     * Hands the request to the server with the arguments reordered: url, md5, size, module id,
     * exclusive flag.
     */
    public static void preDownload(int module_id, String videoUrl, String videoMd5,
            long download_size, boolean isExclusive) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy5Arg(module_id, videoUrl, videoMd5, download_size, isExclusive, null, 231180910047257L);
            if (result.isSupported) return;
        }
        getProxy().preDownload(videoUrl, videoMd5, download_size, module_id, isExclusive);
    }

    /**
     * The listener and both url arguments are passed on unchanged to the server.
     */
    public static void registerHttpProxyCacheListener(
            HttpProxyCacheListener listener, String url8, String url16) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy3Arg(listener, url8, url16, null, 231137960373279L);
            if (result.isSupported) return;
        }
        getProxy().registerHttpProxyCacheListener(listener, url8, url16);
    }

    /**
     * The listener and both url arguments are passed on unchanged to the server.
     */
    public static void registerProgressListener(DownLoadProgressListener listener, String url8,
            String url16) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy3Arg(listener, url8, url16, null, 231125075471388L);
            if (result.isSupported) return;
        }
        getProxy().registerProgressListener(listener, url8, url16);
    }

    /**
     * Tags the url/md5 pair with module_id on the server; isExclusive is passed through as given.
     */
    public static void setModuleId(String videoUrl, String videoMd5, int module_id,
            boolean isExclusive) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy4Arg(videoUrl, videoMd5, module_id, isExclusive, null, 231116485536794L);
            if (result.isSupported) return;
        }
        getProxy().setModuleId(videoUrl, videoMd5, module_id, isExclusive);
    }

    /**
     * Looks up the finished file with a null md5.
     */
    public static String getDownloadFinishFilePath(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 231150845275674L);
            if (result.isSupported) return ((String) result.result);
        }
        return getDownloadFinishFilePath(url, null);
    }

    /**
     * Chains to the four-argument preDownload, which supplies the fixed size.
     */
    public static void preDownload(int module_id, String videoUrl, boolean isExclusive) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy3Arg(module_id, videoUrl, isExclusive, null, 231185205014554L);
            if (result.isSupported) return;
        }
        preDownload(module_id, videoUrl, null, isExclusive);
    }

    /**
     * With no size argument the request uses 512 * 1024 * 1024 = 536,870,912 bytes, which still
     * fits in an int.
     */
    public static void preDownload(
            int module_id, String videoUrl, String videoMd5, boolean isExclusive) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy
                    .proxy4Arg(module_id, videoUrl, videoMd5, isExclusive, null, 231189499981851L);
            if (result.isSupported) return;
        }
        getProxy().preDownload(videoUrl, videoMd5, 512 * 1024 * 1024, module_id, isExclusive);
    }

    /**
     * Sets the pair to null so getFreeFlow returns null. This is the only place it is cleared,
     * because setFreeFlow ignores a null url.
     */
    public static synchronized void disableFreeFlow() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231202384883742L);
            if (result.isSupported) return;
        }
        mFreeFlow = null;
    }

    /**
     * Resolves through getVideoCacheDir with the application context held by VideoCacheEntry. It
     * returns sCacheRoot when already set, and can return null if that context is null and no root
     * was ever set.
     */
    public static String getCacheRoot() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231253924492314L);
            if (result.isSupported) return ((String) result.result);
        }
        return getVideoCacheDir(VideoCacheEntry.sAppContext);
    }

    /**
     * Bytes per download block: 2,000,000 unless setDownloadBlockSizeMB changed it.
     */
    public static int getDownloadBlockSizeB() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231258219459611L);
            if (result.isSupported) return ((Integer) result.result).intValue();
        }
        return sDownloadBlockSizeB;
    }

    /**
     * Looks up a finished file using finalUrl with ".mp4" appended as the url and finalUrl itself
     * as the md5; for "abc" that is getCacheFile("abc.mp4", "abc"). A null finalUrl returns null
     * without touching the server.
     */
    public static String getDownloadFinishFilePathWithHash(String finalUrl) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(finalUrl, null, 231155140242971L);
            if (result.isSupported) return ((String) result.result);
        }
        if (finalUrl == null) {
            return null;
        } else {
            return getDownloadFinishFilePath(finalUrl + ".mp4", finalUrl);
        }
    }

    /**
     * The generator handed to the server at build time; replacing it later does not rebuild the
     * server.
     */
    public static FileNameGenerator getFileNameGenerator() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231236744622622L);
            if (result.isSupported) return ((FileNameGenerator) result.result);
        }
        return sFileNameGenerator;
    }

    @SuppressWarnings("unchecked")
    public static synchronized Pair<String, Integer> getFreeFlow() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231206679851039L);
            if (result.isSupported) return ((Pair) result.result);
        }
        return mFreeFlow;
    }

    /**
     * The configured limit in bytes: the 838,860,800 default or a value between 209,715,200 and
     * 5,368,709,120.
     */
    public static long getMaxCacheSize() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231099305667102L);
            if (result.isSupported) return ((Long) result.result).longValue();
        }
        return mMaxCacheSize;
    }

    /**
     * In seconds, converted from milliseconds by setMinVideoCacheDurationMs.
     */
    public static float getMinVideoCacheDurationS() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231283989263897L);
            if (result.isSupported) return ((Float) result.result).floatValue();
        }
        return sMinVideoCacheDurationS;
    }

    /**
     * Builds the server on first use and returns the same instance until releaseProxy. The class
     * lock keeps two threads from each building one.
     */
    public static synchronized HttpProxyCacheServer getProxy() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231107895602200L);
            if (result.isSupported) return (HttpProxyCacheServer) result.result;
        }
        if (proxy == null) {
            proxy = newProxy();
        }
        return proxy;
    }

    /**
     * Shares the class lock with setProxyCallback; null until a callback is set.
     */
    public static synchronized ISVProxyCallback getProxyCallback() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231232449655325L);
            if (result.isSupported) return ((ISVProxyCallback) result.result);
        }
        return mProxyCallback;
    }

    public static VideoCacheCDNParam getVideoCacheCDNParam() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231271104361502L);
            if (result.isSupported) return ((VideoCacheCDNParam) result.result);
        }
        return sVideoCacheCDNParam;
    }

    /**
     * Resolves StorageUtils.getIndividualCacheDirectory once and keeps the path in sCacheRoot, so
     * later calls ignore context. If context is null or the lookup throws, the exception is
     * swallowed, nothing is stored, and the current sCacheRoot is returned, which may be null. A
     * later call with a usable context tries again.
     */
    public static String getVideoCacheDir(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 231249629525017L);
            if (result.isSupported) return ((String) result.result);
        }
        if (sCacheRoot == null && context != null) {
            try {
                sCacheRoot = StorageUtils.getIndividualCacheDirectory(context).getAbsolutePath();
                PlayerLog.i(TAG, "getVideoCacheDir: sCacheRoot:" + sCacheRoot);
            } catch (Exception e) {
            }
        }
        return sCacheRoot;
    }

    public static VideoCacheLimitParam getVideoCacheLimitParam() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231279694296600L);
            if (result.isSupported) return ((VideoCacheLimitParam) result.result);
        }
        return sVideoCacheLimitParam;
    }

    /**
     * Defaults to false until setEnableOfflineSeekCache changes it.
     */
    public static boolean isEnableOfflineSeekCache() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231301169133085L);
            if (result.isSupported) return ((Boolean) result.result).booleanValue();
        }
        return isEnableOfflineSeekCache;
    }

    /**
     * Defaults to true until setEnableP2PBreakPointDown changes it.
     */
    public static boolean isEnableP2PBreakPointDown() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231292579198491L);
            if (result.isSupported) return ((Boolean) result.result).booleanValue();
        }
        return isEnableP2PBreakPointDown;
    }

    /**
     * Builds the server from the current settings: the application context, mMaxCacheSize and,
     * when non-null, sFileNameGenerator. The builder's disk usage is also given to SvP2PDownload,
     * so it holds the object the server is built with. It is called only from getProxy, under that
     * method's lock.
     */
    private static HttpProxyCacheServer newProxy() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231193794949148L);
            if (result.isSupported) return ((HttpProxyCacheServer) result.result);
        }
        // Logs whether the application context is null, since the builder receives it as is.
        PlayerLog.i(TAG, "newProxy " + (VideoCacheEntry.sAppContext == null ? " SVPlayerEntry.sAppContext空 " : " 非空 "));
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(
                VideoCacheEntry.sAppContext);
        builder.maxCacheSize(mMaxCacheSize);
        if (sFileNameGenerator != null) {
            builder.fileNameGenerator(sFileNameGenerator);
        }
        SvP2PDownload.setDiskUsage(builder.getDiskUsage());
        return builder.build();
    }

    /**
     * Shuts the server down and drops it. The next getProxy call builds a new one from the
     * settings current at that time.
     */
    public static synchronized void releaseProxy() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 231210974818840L);
            if (result.isSupported) return;
        }
        if (proxy != null) {
            proxy.shutdown();
            proxy = null;
        }
    }

    public static void setCDNAdvanceCacheParams(VideoCacheCDNParam params) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(params, null, 231266809394205L);
            if (result.isSupported) return;
        }
        sVideoCacheCDNParam = params;
    }

    /**
     * Replaces the stored root outright, even after getVideoCacheDir has resolved one. Passing
     * null makes the next getVideoCacheDir call with a context resolve it again.
     */
    public static void setCacheRoot(String cacheRoot) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cacheRoot, null, 231245334557720L);
            if (result.isSupported) return;
        }
        sCacheRoot = cacheRoot;
    }

    public static void setCacheSpeedLimit(VideoCacheLimitParam params) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(params, null, 231275399328799L);
            if (result.isSupported) return;
        }
        sVideoCacheLimitParam = params;
    }

    /**
     * Accepts 1 to 50 inclusive and stores the size in bytes using the decimal unit, so 3 gives
     * 3,000,000. Zero, negatives and values of 51 or more are ignored, and the previous size is
     * kept.
     */
    public static void setDownloadBlockSizeMB(int sizeMB) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sizeMB, null, 231262514426908L);
            if (result.isSupported) return;
        }
        if (sizeMB > 0 && sizeMB <= 50) {
            sDownloadBlockSizeB = sizeMB * BLOCK_SIZE_MB_UNIT;
        }
    }

    public static void setEnableOfflineSeekCache(boolean isEnable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isEnable, null, 231305464100382L);
            if (result.isSupported) return;
        }
        isEnableOfflineSeekCache = isEnable;
    }

    /**
     * Stores the flag. Only when enabling does it convert minPreCreateTime from milliseconds to
     * seconds into SvP2PDownload.minPreCreateTime, so 2500 becomes 2.5. Disabling leaves that
     * value as it was.
     */
    public static void setEnableP2PBreakPointDown(boolean isEnable, long minPreCreateTime) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(isEnable, minPreCreateTime, null, 231296874165788L);
            if (result.isSupported) return;
        }
        isEnableP2PBreakPointDown = isEnable;
        PlayerLog.i(TAG, "setEnableP2PBreakPointDown: isEnableP2PBreakPointDown:" + isEnableP2PBreakPointDown);
        if (isEnableP2PBreakPointDown) {
            // The float cast before dividing keeps the fraction; long division would turn 2500
            // into 2.
            SvP2PDownload.minPreCreateTime = (float) minPreCreateTime / 1000;
            PlayerLog.i(TAG, "setEnableP2PBreakPointDown: minPreCreateTime:" + SvP2PDownload.minPreCreateTime);
        }
    }

    /**
     * Read by newProxy when the server is built, so an already built server keeps the generator it
     * was given.
     */
    public static void setFileNameGenerator(FileNameGenerator fileNameGenerator) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileNameGenerator, null, 231241039589919L);
            if (result.isSupported) return;
        }
        sFileNameGenerator = fileNameGenerator;
    }

    /**
     * A null url leaves the current pair unchanged; only disableFreeFlow clears it. Each accepted
     * call replaces the pair with a new one.
     */
    public static synchronized void setFreeFlow(String url, int moduleId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, moduleId, null, 231198089916445L);
            if (result.isSupported) return;
        }
        if (url != null) {
            mFreeFlow = new Pair<>(url, moduleId);
        }
    }

    /**
     * Accepts 209,715,200 to 5,368,709,120 bytes inclusive. For example, 100 MB or 6 GB is ignored
     * and the previous value stays. The value only reaches a server built after this call.
     */
    public static void setMaxCacheSize(long maxCacheSize) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(maxCacheSize, null, 231095010699805L);
            if (result.isSupported) return;
        }
        if (maxCacheSize <= MAX_SIZE && DEFAULT_MIN_SIZE <= maxCacheSize) {
            mMaxCacheSize = maxCacheSize;
        }
    }

    /**
     * Converts to seconds with a float divide, so 1500 ms becomes 1.5. The value is stored without
     * a range check.
     */
    public static void setMinVideoCacheDurationMs(long minVideoCacheDurationMs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(minVideoCacheDurationMs, null, 231288284231194L);
            if (result.isSupported) return;
        }
        sMinVideoCacheDurationS = (float) minVideoCacheDurationMs / 1000;
        PlayerLog.i(TAG, "setMinVideoCacheDurationMs: sMinVideoCacheDurationS:" + sMinVideoCacheDurationS);
    }

    /**
     * Passes the listener to the NetFlowStatistic singleton; the server is not touched.
     */
    public static void setNetFlowStatisticListener(INetFlowStatisticListener listener) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listener, null, 231223859720731L);
            if (result.isSupported) return;
        }
        //网络流量统计监听
        NetFlowStatistic.getInstance().setNetFlowStatisticListener(listener);
    }

    /**
     * Shares the class lock with getProxyCallback.
     */
    public static synchronized void setProxyCallback(ISVProxyCallback callback) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(callback, null, 231228154688028L);
            if (result.isSupported) return;
        }
        mProxyCallback = callback;
    }

    /**
     * An empty or null id is ignored, so any earlier id stays in UserAgentConfig.
     */
    public static void setUserId(String qqUin) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(qqUin, null, 231103600634399L);
            if (result.isSupported) return;
        }
        if (!TextUtils.isEmpty(qqUin)) {
            UserAgentConfig.getInstance().setUserId(qqUin);
        }
    }

    /**
     * Forwards to the server, building it first if needed, then logs the url.
     */
    public static void shutdownClient(String finalUrl) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(finalUrl, null, 231168025144862L);
            if (result.isSupported) return;
        }
        getProxy().shutdownClient(finalUrl);
        PlayerLog.i(TAG, "shutdownClient url:" + finalUrl);
    }

    /**
     * Same path as shutdownClient, but calls the server's tryShutdownClient; how the two differ is
     * decided in the server.
     */
    public static void tryShutdownClient(String finalUrl) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(finalUrl, null, 231172320112159L);
            if (result.isSupported) return;
        }
        getProxy().tryShutdownClient(finalUrl);
        PlayerLog.i(TAG, "tryShutdownClient url:" + finalUrl);
    }

    /**
     * Forwards to the server, building it first if none exists.
     */
    public static void unregisterHttpProxyCacheListener(HttpProxyCacheListener listener) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listener, null, 231142255341080L);
            if (result.isSupported) return;
        }
        getProxy().unregisterHttpProxyCacheListener(listener);
    }

    /**
     * Removes the progress listener through the server's unregisterCacheListener.
     */
    public static void unregisterProgressListener(DownLoadProgressListener listener) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listener, null, 231129370438685L);
            if (result.isSupported) return;
        }
        getProxy().unregisterCacheListener(listener);
    }

}
