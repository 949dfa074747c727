/*
 * Decides whether the next video to play should be fetched over P2P instead of from the CDN,
 * starts and stops those P2P jobs through an injected IVideoCacheSdkCallback, and relays the SDK's
 * progress, success and failure events to registered listeners on the main thread. Callers go
 * through tryP2Pdownload or breakPointDownIfNotCached, which test timing and cache state before
 * startP2PDownload queues the job on a background executor. Running jobs are kept in the static
 * sJobIdMap keyed by url; the SDK event methods update or remove those entries, report statistics
 * and post to UiListenerHandler. setP2PDownloadCallback and setDiskUsage need to be called before
 * any download starts.
 */
package com.zaltatro.svplayer.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.VideoCacheEntry;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.p2p.P2PInfo;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.svplayer.utils.NetWorkUtils;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;
import com.zaltatro.svplayer.videocache.ProxyCacheUtils;
import com.zaltatro.svplayer.videocache.file.DiskUsage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each static method here begins with the same guard: when SwordSwitches.switches3 is non-null and
 * SwordProxy reports the call as supported, the method returns SwordProxy's result (or simply
 * returns, if void) and none of the body below it runs. All state is static, so the class is used
 * without instances.
 */
public class SvP2PDownload {

    private static final String TAG = "SvP2PDownload";

    //已经请求服务器到响应，但是在io异常阶段播放下一个
    public static final int BREAK_POINT_IOEXCEPTIO_REQUEST = 1009;

    /**
     * Error code substituted in onP2PFailed when the failed job had been marked as cancelled by
     * stopP2PDownload(String), so the statistics tell cancellations apart from SDK errors.
     */
    private static final int INTERRUT_AND_CANCEL_P2P_REQUEST = 1008;
    /**
     * Fallback bit rate in bits per second that calcPreLoadAndCreateTime uses when it is given a
     * rate under 1000.
     */
    public static final long DEFAULT_BITRATE = 1100000;
    //最小预留2s，请求video到真正播放最少时间
    public static float minPreCreateTime = 2f;

    /**
     * Average CDN speed in bytes per second that calcPreLoadAndCreateTime divides by; replaced
     * through setCDNAverageSpeed or setsCDNAverageSpeed.
     */
    private static float sCDNAverageSpeed = 2340000f;

    /**
     * Written only by setBitRate, which ignores values that are not positive.
     */
    public static float sBitRate = 1100000f;
    //默认cdn下车速度2.34M byte/s
    private static float DEFAULT_CDN_SPEED = 2340000f;
    //预估值可以优化
    private static final float p2pdownSpeed = 360000f;
    /**
     * Bridge to the SDK that actually runs P2P jobs and proxies; while it is null, start, stop and
     * clear requests do nothing, except that startP2PDownload throws in debug builds.
     */
    private static IVideoCacheSdkCallback sDownloadCallback;
    /**
     * Running jobs keyed by video url. Every change to the map is made while holding its own
     * monitor, and each new start empties it and stops the jobs it held before adding its own
     * entry.
     */
    private static final HashMap<String, P2PInfo> sJobIdMap = new HashMap<>();
    /**
     * Progress listeners held by soft reference, so registering does not by itself keep a listener
     * alive. The same list object is handed to sUiListenerHandler, and CopyOnWriteArrayList lets
     * the main thread iterate while other threads register or remove.
     */
    private static final List<SoftReference<DownLoadProgressListener>> listeners = new CopyOnWriteArrayList<>();
    /**
     * P2P result callbacks, also soft-referenced; UiListenerHandler reads this static list
     * directly when dispatching success and failure messages.
     */
    private static final List<SoftReference<IP2PDownloadCallback>> sP2PCallbacksSoftReference = new CopyOnWriteArrayList<>();
    /**
     * Single main-thread dispatcher through which every SDK event reaches listeners and callbacks.
     */
    private static final UiListenerHandler sUiListenerHandler = new UiListenerHandler(listeners);
    /**
     * Used to touch the target cache file before each P2P start so its last-use time is refreshed;
     * must be set through setDiskUsage first.
     */
    private static DiskUsage sDiskUsage;

    /**
     * 未缓存直接走断点下载
     */
    public static boolean breakPointDownIfNotCached(String nextUrl, int moduleType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(nextUrl, moduleType, null, 231490147697177L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Delegates with a null hash; startP2PDownload then derives the hash from the url.
        return breakPointDownIfNotCached(nextUrl, null, moduleType);
    }

    /**
     * 能否走p2P下载，同步判断.
     *
     * @param assesstimeleft        预计当前视频播放剩余时间
     * @param durationSec           待下载视频时长
     * @param needPreLoadOrCreatSec 待预加载Video时长
     * @param bitrate               待下载视频码率(bps)，不大于1000时使用默认码率计算
     * @param isFreeflowurl         是否为免流地址，为免流地址不做p2p下载
     */
    public static boolean canUseP2PDownload(float assesstimeleft, long bitrate, float durationSec, float needPreLoadOrCreatSec, boolean isFreeflowurl) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(assesstimeleft, bitrate, durationSec, needPreLoadOrCreatSec, isFreeflowurl, null, 231378478545439L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Delegates with a null url, which the full overload uses only in its log lines.
        return canUseP2PDownload(assesstimeleft, bitrate, durationSec, needPreLoadOrCreatSec, null, isFreeflowurl);
    }

    /**
     * 文件是否下载过或者正在下载
     */
    public static boolean isDowningOrDowned(String nextUrl) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(nextUrl, null, 231399953382428L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Delegates with a null hash to the two-argument check.
        return isDowningOrDowned(nextUrl, null);
    }

    /**
     * p2p下载
     *
     * @param nextUrl 下一个播放的url
     * @return 是否成功
     */
    public static boolean startP2PDownload(int moduleType, String nextUrl) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(moduleType, nextUrl, null, 231391363447834L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Delegates with a null hash; the background task then splits the hash out of the url.
        return startP2PDownload(moduleType, nextUrl, null);
    }


    /**
     * 停止指定url的P2p下载
     */
    public static void stopP2PDownload(final String url) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(url, null, 231408543317022L).isSupported) {
                return;
            }
        }
        // The lookup and stop run on the background executor, so this returns at once; nothing is
        // done when no SDK bridge is set.
        if (sDownloadCallback != null) {
            ExecutorUtils.getBackgroundExecutor(SvP2PDownload.TAG).execute(new Runnable() {
                @Override
                public void run() {
                    P2PInfo p2PInfo = null;
                    // Only jobs with a non-negative id are marked. onP2PFailed later reads this
                    // flag to treat the ending as a cancellation; the entry itself stays in the
                    // map until an SDK result callback removes it.
                    synchronized (sJobIdMap) {
                        p2PInfo = sJobIdMap.get(url);
                        if (p2PInfo != null) {
                            if (p2PInfo.jobId >= 0) {
                                p2PInfo.cancelJob = true;
                            }
                        }
                    }
                    // The SDK stop call is made after the lock is released, so other threads
                    // waiting on sJobIdMap are not held up by it.
                    if (p2PInfo != null) {
                        if (p2PInfo.jobId >= 0) {
                            PlayerLog.e(TAG, " stopP2PDownload interrupt by cdn download and cancel Job " + p2PInfo);
                            stopP2PDownload(p2PInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * 预加载
     *
     * @param curUrl                  当前正在播放的url
     * @param curAssesstimeleft       当前正在播放视频的剩余播放时间*s
     * @param curBitrate              当前正在播放视频码率
     * @param nextUrl                 下一个预加载的url
     * @param nextDurationSec         下一个预加载的视频时长*s
     * @param nextNeedPreLoadOrCreatS 下一个预加载视频需要预留的最小时间
     * @param freeFlowUrl             是否为免流地址，免流地址不做p2p下载
     * @return 是否发起了p2p下载
     */
    public static boolean tryP2Pdownload(final String curUrl, final float curAssesstimeleft,
                                         final long curBitrate, String nextUrl, float nextDurationSec, float nextNeedPreLoadOrCreatS, boolean freeFlowUrl,
                                         int moduleType, final IP2PDownloadCallback callback) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{curUrl, curAssesstimeleft, curBitrate, nextUrl, nextDurationSec, nextNeedPreLoadOrCreatS, freeFlowUrl, moduleType, callback}, null, 231481557762079L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Delegates with null hashes for both the current and the next video.
        return tryP2Pdownload(curUrl, null, curAssesstimeleft, curBitrate, nextUrl, null, nextDurationSec, nextNeedPreLoadOrCreatS, freeFlowUrl, moduleType, callback);
    }

    public static boolean breakPointDownIfNotCached(String nextUrl, String nextHash, int moduleType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(nextUrl, nextHash, moduleType, null, 231494442664474L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Behind a network proxy no P2P download is attempted.
        if (NetWorkUtils.isProxy(VideoCacheEntry.sAppContext)) {
            PlayerLog.e(TAG, " breakPointDownIfNotCached: isProxy ");
            return false;
        }
        PlayerLog.i(TAG, " breakPointDownIfNotCached curPlayIndex has downloaded, down next " +
                " nextUrl:" + nextUrl + " nextHash:" + nextHash);
        // Returns true when a start was requested, not when it succeeded: startP2PDownload works
        // in the background and its result is ignored. A url that is already tracked in sJobIdMap
        // or already cached returns false.
        if (!isDowningOrDowned(nextUrl, nextHash)) {
            startP2PDownload(moduleType, nextUrl, nextHash);
            return true;
        }
        return false;
    }

    public static boolean canUseP2PDownload(float curAssesstimeleft, long bitrate, float nextDurationSec, float nextNeedPreLoadOrCreatS, String nextUrl, boolean freeFlowUrl) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(curAssesstimeleft, bitrate, nextDurationSec, nextNeedPreLoadOrCreatS, nextUrl, freeFlowUrl, null, 231382773513240L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Rules are checked in order and the first match decides: a network proxy or a free-flow
        // url rules P2P out, and break-point mode allows it whatever the timing. Only otherwise is
        // the timing estimate computed.
        if (NetWorkUtils.isProxy(VideoCacheEntry.sAppContext)) {
            PlayerLog.e(TAG, " canUseP2PDownload: isProxy ");
            return false;
        }
        //走cdn地址 不做p2p
        if (freeFlowUrl) {
            PlayerLog.e(TAG, " canUseP2PDownload: freeFlow ");
            return false;
        }
        //支持断点续传p2p下载
        if (MediaDownload.isEnableP2PBreakPointDown()) {
            PlayerLog.e(TAG, " canUseP2PDownload: isEnableP2PBreakPointDown:true ");
            return true;
        }
        // A bit rate of 1000 or less is treated as unknown and replaced by 2,000,000 bps.
        if (bitrate <= 1000) {
            bitrate = 2000000;
        }
        //  需要计算下一个视频所需要的数据量
        long fileSize = (long) (bitrate / 8f * nextDurationSec);
        //理论空闲时间内可下载完成  可以走p2p 否则采用cdn
        float idleTime = calcIdleTime(curAssesstimeleft, nextNeedPreLoadOrCreatS);
        float p2pDownloadTime = calcP2PDownTime(fileSize);
        // Example: bitrate 1,100,000 and a 10 s next video give fileSize 1,375,000 bytes, which at
        // 360,000 bytes/s takes about 3.82 s; with 5 s left and 2 s reserved the idle time is 5 -
        // 2 + 1 = 4 s, so 4 >= 3.82 and P2P is allowed. With 4 s left the idle time is 3 s and the
        // CDN is kept.
        boolean canUse = idleTime >= p2pDownloadTime;
        if (canUse) {
            PlayerLog.d(TAG, " canUseP2PDownload?:" + true + " bitRate = [" + bitrate + "], fileSize = [" + fileSize + "], curTimeLeftS = [" + curAssesstimeleft + "], duration = [" + nextDurationSec + "], preLoadAndCreateTime = [" + nextNeedPreLoadOrCreatS + "] , idleTime = [" + idleTime + "], p2pDownloadTime = [" + p2pDownloadTime + "] " + nextUrl);
        } else {
            PlayerLog.e(TAG, " canUseP2PDownload?:fase bitRate = [" + bitrate + "], fileSize = [" + fileSize + "],  curTimeLeftS = [" + curAssesstimeleft + "],duration = [" + nextDurationSec + "], preLoadAndCreateTime = [" + nextNeedPreLoadOrCreatS + "] , idleTime = [" + idleTime + "], p2pDownloadTime = [" + p2pDownloadTime + "] " + nextUrl);
        }
        return canUse;
    }

    /**
     * 文件是否下载过或者正在下载
     */
    public static boolean isDowningOrDowned(String nextUrl, String nextHash) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(nextUrl, nextHash, null, 231404248349725L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // A url counts as in progress as soon as it has a job entry; otherwise the cache-file
        // check on url and hash decides.
        if (sJobIdMap.containsKey(nextUrl)) {
            return true;
        }
        return MediaDownloadUtils.exists(nextUrl, nextHash);
    }

    /**
     * p2p下载
     *
     * @param nextUrl  下一个播放的url
     * @param inHash hash
     * @return 是否成功
     */
    public static boolean startP2PDownload(final int moduleType, final String nextUrl, final String inHash) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(moduleType, nextUrl, inHash, null, 231395658415131L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // With no SDK bridge nothing is started; debug builds throw so a missing
        // setP2PDownloadCallback surfaces early.
        if (sDownloadCallback != null) {
            MediaDownload.getProxy();
            // Only the finished cache file is checked on the caller's thread; the rest happens
            // later on the background executor. The method returns false on every path, and the
            // outcome shows up through sJobIdMap and the SDK callbacks.
            final File file = MediaDownloadUtils.generateCacheFile(nextUrl, inHash);
            if (file.exists()) {
                PlayerLog.e(TAG, " startP2pDownload: url:" + nextUrl + " is exist ");
                return false;
            } else {
                ExecutorUtils.getBackgroundExecutor(SvP2PDownload.TAG).execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //更新文件最新使用时间
                            sDiskUsage.touch(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        HashMap<String, P2PInfo> tempMap = null;
                        // Under the lock a second start for the same url is dropped; otherwise the
                        // current jobs are copied out and the map emptied, so they can be stopped
                        // without holding the lock. Example: a job for url A is running and B is
                        // started, so A is stopped and the map then holds only B once B gets a job
                        // id.
                        synchronized (sJobIdMap) {
                            if (sJobIdMap.containsKey(nextUrl)) {
                                // 如果已经存在，不做任何操作
                                return;
                            }
                            tempMap = new HashMap<String, P2PInfo>(sJobIdMap);
                            sJobIdMap.clear();
                        }
                        stopP2PDownloadInMap(tempMap);
                        String hash = inHash;
                        // A hash that is null or not exactly 32 characters long is replaced by one
                        // split out of the url.
                        if (inHash == null || inHash.length() != 32) {
                            hash = ProxyCacheUtils.splitHashFromUrl(nextUrl);
                        }
                        long time = SystemClock.elapsedRealtime();
                        boolean enableP2PBreakPointDown = MediaDownload.isEnableP2PBreakPointDown();
                        PlayerLog.i(TAG, " startP2PDownload()  hash = [" + hash + "] inhash = [" + inHash + "]url = [" + nextUrl + "] mapSize:" + sJobIdMap.size());
                        // A negative job id means the SDK did not accept the job: nothing is
                        // stored and only the error below is logged, so isDowningOrDowned will not
                        // see this url as in progress.
                        long jobId = sDownloadCallback.startP2PDownload(moduleType, MediaDownload.getCacheRoot(), nextUrl, hash, enableP2PBreakPointDown);
                        if (jobId >= 0) {
                            P2PInfo p2PInfo = new P2PInfo(nextUrl, moduleType, jobId, time);
                            synchronized (sJobIdMap) {
                                sJobIdMap.put(nextUrl, p2PInfo);
                            }
                            PlayerLog.i(TAG, " startP2PDownload() jobId = [" + jobId + "], hash = [" + hash + "] url = [" + nextUrl + "] mapSize:" + sJobIdMap.size());
                            // In break-point mode the SDK also exposes the job as a proxy url; it
                            // is stored on the P2PInfo so stop and failure handling can close it,
                            // and handed to the local cache proxy as the source to download from.
                            if (MediaDownload.isEnableP2PBreakPointDown()) {
                                String proxyUrl = sDownloadCallback.getProxyUrl(jobId);
                                PlayerLog.i(TAG, " startP2PDownload() jobId = [" + jobId + "], hash = [" + hash + "] url = [" + nextUrl + "] p2pUrl:" + proxyUrl);
                                p2PInfo.setP2pProxyUrl(proxyUrl);
                                MediaDownload.getProxy().startP2PProxyDownload(nextUrl, hash, proxyUrl, moduleType);
                            }
                            return;
                        }
                        PlayerLog.e(TAG, " startP2PDownload() jobId = [" + jobId + "], hash = [" + hash + "] url = [" + nextUrl + "] dirPath:" + MediaDownload.getCacheRoot());
                    }
                });
            }
        } else {
            if (VideoCacheEntry.isDebug()) {
                throw new IllegalArgumentException("startP2PDownload sDownloadCallback is null!!!");
            }
        }
        return false;
    }


    /**
     * 预加载
     *
     * @param curUrl                  当前正在播放的url
     * @param curAssesstimeleft       当前正在播放视频的剩余播放时间*s
     * @param curBitrate              当前正在播放视频码率
     * @param nextUrl                 下一个预加载的url
     * @param nextDurationSec         下一个预加载的视频时长*s
     * @param nextNeedPreLoadOrCreatS 下一个预加载视频需要预留的最小时间
     * @param freeFlowUrl             是否为免流地址，免流地址不做p2p下载
     * @return 是否发起了p2p下载
     */
    public static boolean tryP2Pdownload(final String curUrl, String curHash, final float curAssesstimeleft,
                                         final long curBitrate, String nextUrl, String nextHash, float nextDurationSec, float nextNeedPreLoadOrCreatS, boolean freeFlowUrl,
                                         int moduleType, final IP2PDownloadCallback callback) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{curUrl, curHash, curAssesstimeleft, curBitrate, nextUrl, nextHash, nextDurationSec, nextNeedPreLoadOrCreatS, freeFlowUrl, moduleType, callback}, null, 231485852729880L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // With less time left in the current video than the next one must reserve, nothing is
        // tried; for example 1.5 s left against 2 s needed returns false at once.
        if (nextNeedPreLoadOrCreatS > curAssesstimeleft) {
            PlayerLog.e(TAG, " tryP2Pdownload " + " " + " preLoadAndCreateTimeS=" + nextNeedPreLoadOrCreatS + " greater than curTimeLeftS="+curAssesstimeleft + " curUrl = " + curUrl);
            return false;
        }
        // Computed once up front and reused by the branches below.
        final boolean canP2P = canUseP2PDownload(curAssesstimeleft, curBitrate, nextDurationSec, nextNeedPreLoadOrCreatS, nextUrl, freeFlowUrl);
        // Three cases: the current video is fully cached, so the next may start now if allowed;
        // the next video is already cached, so the callback hears success at once and false is
        // returned; otherwise the decision waits until the current video finishes downloading.
        if (MediaDownloadUtils.exists(curUrl,curHash)) {
            PlayerLog.i(TAG, " tryP2Pdownload curPlayIndex has downloaded, down next bitRate=" + curBitrate + ",canUseP2PDownload=" + canP2P + " nextUrl:" + nextUrl + " curUrl:" + curUrl);
            if (canP2P && !isDowningOrDowned(nextUrl, nextHash)) {
                startP2PDownload(moduleType, nextUrl, nextHash);
                return true;
            }
        }else if(MediaDownloadUtils.exists(nextUrl,nextHash)){
            PlayerLog.e(TAG, " tryP2Pdownload  file exists nextUrl = " +nextUrl + " nextHash = " + nextHash);
            if(callback != null){
                callback.onP2PSucceeded(nextUrl);
            }
        } else {
            // The deferred case needs a current url to watch; a listener is registered on it and
            // true is returned even though no download has started yet.
            if (canP2P && !TextUtils.isEmpty(curUrl) && !isDowningOrDowned(nextUrl, nextHash)) {
                PlayerLog.d(TAG, " tryP2Pdownload  bitRate =" + curBitrate + ",nextVideoDuration = " + nextDurationSec + ",preLoadAndCreateTimeS=" + nextNeedPreLoadOrCreatS + ",canUseP2PDownload=" + canP2P + " nextUrl:" + nextUrl);
                //注册监听器
                final long starTime = SystemClock.elapsedRealtime();
                final DownLoadProgressListener listener = new DownLoadProgressListener() {
                    @Override
                    public void onProgress(String url, int percentsAvailable, float avgSpeed) {
                        if (SwordSwitches.switches3 != null) {
                            if (SwordProxy.proxy3Arg(url, percentsAvailable, avgSpeed, this, 231335528871965L).isSupported) {
                                return;
                            }
                        }
                        PlayerLog.i("abcd1235", " onProgress() called , percentsAvailable = [" + percentsAvailable + "], avgSpeed = [" + avgSpeed + "] " + url);
                        // Only events for the current url count, and the work runs once
                        // percentsAvailable reaches 100.
                        if (TextUtils.equals(curUrl, url)) {
                            //当前播放已经进入下载完成
                            if (percentsAvailable >= 100) {
                                //当前下载完成后，重新计算剩余时间
                                float tempCurTimeLeftS = (float) (curAssesstimeleft - (SystemClock.elapsedRealtime() - starTime) / 1000.0);
                                // Example: 8 s left at registration and the current file
                                // completing 3000 ms later gives tempCurTimeLeftS = 8 - 3.0 = 5 s,
                                // and the timing test is rerun with that value; if it fails, the
                                // callback hears onP2PFailed for the current url instead.
                                if (canUseP2PDownload(tempCurTimeLeftS, curBitrate, nextDurationSec, nextNeedPreLoadOrCreatS, nextUrl, freeFlowUrl)) {
                                    PlayerLog.i(TAG, " tryP2Pdownload cur down success p2p down next,curTimeLeftS: " + curAssesstimeleft + " tempCurTimeLeftS:" + tempCurTimeLeftS + " curUrl = " + url + " nextUrl = " + nextUrl + " nextHash = " + nextHash);
                                    startP2PDownload(moduleType, nextUrl, nextHash);
                                } else {
                                    if (callback != null) {
                                        callback.onP2PFailed(url);
                                        PlayerLog.e(TAG, " tryP2Pdownload cur down success but curTimeLeftS: " + curAssesstimeleft + " tempCurTimeLeftS:" + tempCurTimeLeftS + "  is not enough to preload " + " url = " + url + " nextUrl = " + nextUrl + " nextHash = " + nextHash);
                                    }
                                }

                            }
                        }
                    }
                };
                // Registered with MediaDownload for the current url and hash, which is where the
                // progress events above come from.
                MediaDownload.registerProgressListener(listener, curUrl, curHash);
                return true;
            }
        }
        return false;
    }

    private static void stopP2PDownload(P2PInfo p2PInfo) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(p2PInfo, null, 231417133252120L).isSupported) {
                return;
            }
        }
        if (sDownloadCallback != null) {
            PlayerLog.e(TAG, " stopP2PDownload() called with:" + p2PInfo);
            //通知自己关闭代理下载
            if (p2PInfo != null) {
                // In break-point mode the proxy url is cleared on the info before the SDK proxy is
                // stopped, so a later stop or failure for the same info finds it empty and does
                // not stop it again; the job itself is then stopped through the SDK.
                if (!TextUtils.isEmpty(p2PInfo.p2pProxyUrl)) {
                    PlayerLog.e(TAG, " stopP2PDownload() stopProxy:" + p2PInfo);
                    String url = p2PInfo.p2pProxyUrl;
                    //p2p地址暂时传递为空
                    p2PInfo.setP2pProxyUrl(null);
                    sDownloadCallback.stopProxy(url);
                }
            }
            sDownloadCallback.stopP2PDownload(p2PInfo);
        }
    }

    /**
     * 计算预估空闲时间，剩余时间减去必要预留时间再加1s
     */
    private static float calcIdleTime(float curTimeLeftS, float preLoadAndCreateTimeS) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(curTimeLeftS, preLoadAndCreateTimeS, null, 231369888610845L);
            if (result.isSupported) {
                return (float) result.result;
            }
        }
        //          剩余时间 - 必要最小预留时间 + 1s
        float idleTime = curTimeLeftS - preLoadAndCreateTimeS + 1;
        // Example: 5 s left and 2 s reserved give 5 - 2 + 1 = 4 s of idle time.
        return idleTime;
    }

    /**
     * 计算预估p2p下载时间
     */
    private static float calcP2PDownTime(long fileSize) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileSize, null, 231365593643548L);
            if (result.isSupported) {
                return (float) result.result;
            }
        }
        // Bytes divided by the fixed 360,000 bytes/s estimate; 720,000 bytes gives 2 s.
        return fileSize / p2pdownSpeed;
    }

    /**
     * 计算视频最少预留时间,请求播放
     *
     * @param bitRate  码率
     * @param duration 视频时长
     */
    public static float calcPreLoadAndCreateTime(long bitRate, float duration) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(bitRate, duration, null, 231374183578142L);
            if (result.isSupported) {
                return (float) result.result;
            }
        }
        // Rates under 1000 fall back to DEFAULT_BITRATE.
        if (bitRate < 1000) {
            bitRate = DEFAULT_BITRATE;
        }
        float fileSize = bitRate * duration;
        float cndDownloadTime = fileSize / sCDNAverageSpeed / 8f;
        //存一帧，保险起见 存三帧
        float preLoadAndCreateTime = bitRate * 3 / sCDNAverageSpeed / 8f;
        preLoadAndCreateTime = preLoadAndCreateTime < minPreCreateTime ? minPreCreateTime : preLoadAndCreateTime;

        PlayerLog.d(TAG, " calcPreLoadAndCreateTime() called with: bitRate = [" + bitRate + "], duration = [" + duration + "], cndDownloadTime = [" + cndDownloadTime + "] , preLoadAndCreateTime = [" + preLoadAndCreateTime + "]");
        return preLoadAndCreateTime;
    }

    /**
     * 清除p2p下载缓存
     */
    public static void clearP2PDownloadCache() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(null, 231430018154011L).isSupported) {
                return;
            }
        }
        // The bridge is checked again inside the task because it may be replaced or cleared before
        // the task runs.
        if (sDownloadCallback != null) {
            ExecutorUtils.getBackgroundExecutor(SvP2PDownload.TAG).execute(new Runnable() {
                @Override
                public void run() {
                    if (sDownloadCallback != null) {
                        PlayerLog.d(TAG, " clearP2PDownloadCache();");
                        sDownloadCallback.clearP2PDownloadCache();
                    }
                }
            });
        }
    }

    /**
     * 清除分享的种子
     */
    public static void clearShareSeedFile(final String fileName, final String dirName) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(fileName, dirName, null, 231425723186714L).isSupported) {
                return;
            }
        }
        // Runs on the caller's thread, unlike the cache clear above.
        if (sDownloadCallback != null) {
            PlayerLog.d(TAG, " clearShareSeedFile() called with: fileName = [" + fileName + "], dirPath = [" + dirName + "]");
            sDownloadCallback.clearShareSeedFile(fileName, dirName);
        }
    }

    /**
     * 生成种子
     */
    public static void generateShareSeed(final String fileName, final String dirPath, String url) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy3Arg(fileName, dirPath, url, null, 231421428219417L).isSupported) {
                return;
            }
        }
        // Only fileName and dirPath reach the SDK; the url is logged and nothing more.
        if (sDownloadCallback != null) {
            PlayerLog.d(TAG, " generateShareSeed() called with: fileName = [" + fileName + "], dirPath = [" + dirPath + "] url: " + url);
            sDownloadCallback.generateShareSeed(fileName, dirPath);
        }
    }

    public static void onP2PConnected(long jobId, String url, long fileSize, long downloadSize, long curSpeed, long avgSpeed) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy6Arg(jobId, url, fileSize, downloadSize, curSpeed, avgSpeed, null, 231447198023199L).isSupported) {
                return;
            }
        }
        synchronized (sJobIdMap) {
            P2PInfo p2PInfo = sJobIdMap.get(url);
            if (p2PInfo != null) {
                // The first connect time is recorded only once: -1 marks it as unset and later
                // connect events leave it unchanged. It is reported with the success and failure
                // statistics.
                if (p2PInfo.jobId >= 0 && p2PInfo.p2pConnectTime == -1) {
                    p2PInfo.p2pConnectTime = p2PInfo.durationMS();
                    PlayerLog.i("onP2PConnected", "onP2PConnected  speedNow:" + curSpeed + " speedAvg:" + avgSpeed + "  downloadSize:" + downloadSize + " fileSize:" + fileSize + " p2pConnectTime:" + p2PInfo.p2pConnectTime + " jobId:" + jobId + " url = " + url);
                }
            }
        }
    }

    public static void onP2PDowning(long jobId, String url, long fileSize, long downloadSize, long curSpeed, long avgSpeed) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy6Arg(jobId, url, fileSize, downloadSize, curSpeed, avgSpeed, null, 231442903055902L).isSupported) {
                return;
            }
        }
        // Percent is 0 when the total size is zero or negative instead of dividing by it; 500 of
        // 2000 bytes gives 25.0, truncated to 25 when posted.
        float percent = fileSize <= 0 ? 0 : downloadSize * 1.0f / fileSize * 100;
        PlayerLog.i("onP2PDowning", "onP2PDowning  speedNow:" + curSpeed + " speedAvg:" + avgSpeed + "  downloadSize:" + downloadSize + " fileSize:" + fileSize + " percents:" + percent + " jobId:" + jobId + " url = " + url);
        // The main-thread message carries only the url and percent, so listeners receive 0 as the
        // speed.
        sUiListenerHandler.onProgress(url, (int) percent, avgSpeed);
    }

    /**
     * p2p下载失败
     */
    public static void onP2PFailed(long jobId, String url, long fileSize, long downloadSize, String filePath, int errorCode) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy6Arg(jobId, url, fileSize, downloadSize, filePath, errorCode, null, 231451492991000L).isSupported) {
                return;
            }
        }
        PlayerLog.i(TAG, "onP2PFailed() called with: jobId = [" + jobId + "], url = [" + url + "], fileSize = [" + fileSize + "], downloadSize = [" + downloadSize + "], tempPath = [" + filePath + "], error = [" + errorCode + "]");
        // In break-point mode the break-point handler takes over entirely and no statistics are
        // reported here.
        if (MediaDownload.isEnableP2PBreakPointDown()) {
            onP2PFailedBreakPoint(jobId, url, fileSize, downloadSize, filePath, errorCode);
            return;
        }
        P2PInfo p2PInfo = null;
        synchronized (sJobIdMap) {
            // Removing the entry ends tracking for this url whatever the reason, so
            // isDowningOrDowned falls back to the cache-file check.
            p2PInfo = sJobIdMap.remove(url);
        }
        if (p2PInfo != null) {
            long curSystemTime = SystemClock.elapsedRealtime();
            long time = curSystemTime - p2PInfo.mStartTime;
            // A job that stopP2PDownload marked as cancelled does not notify listeners and is
            // reported with INTERRUT_AND_CANCEL_P2P_REQUEST instead of the SDK's code. time is the
            // milliseconds since the job entry was created.
            if (!p2PInfo.cancelJob) {
                sUiListenerHandler.onP2PFailed(url);
                PlayerLog.e(TAG, "onP2PFailed error:" + errorCode + " cancelJob:" + p2PInfo.cancelJob + " p2PInfo:" + p2PInfo + " fileSize:" + fileSize + " downloadSize:" + downloadSize + " time:" + time + " url = " + url);
            } else {
                PlayerLog.i(TAG, "onP2PFailed error:" + errorCode + " cancelJob:" + p2PInfo.cancelJob + " p2PInfo:" + p2PInfo + " fileSize:" + fileSize + " downloadSize:" + downloadSize + " time:" + time + " url = " + url);
                errorCode = INTERRUT_AND_CANCEL_P2P_REQUEST;
            }
            // Speed, failure rate and connect time are reported through one chained
            // SVPlayerStatistics instance.
            SVPlayerStatistics sStatistics = new SVPlayerStatistics();
            sStatistics.reportP2PDownSpeed(p2PInfo.moduleId, false, fileSize, downloadSize, time, errorCode)
                    .reportP2PDownFailedRate(p2PInfo.moduleId, false, errorCode)
                    .reportP2PConnectedTime(p2PInfo.moduleId, false, fileSize, downloadSize, p2PInfo.p2pConnectTime);
        }
    }

    public static void onP2PFailedBreakPoint(long jobId, String url, long fileSize, long downloadSize, String filePath, int errorCode) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy6Arg(jobId, url, fileSize, downloadSize, filePath, errorCode, null, 231455787958297L).isSupported) {
                return;
            }
        }
        P2PInfo p2PInfo = null;
        synchronized (sJobIdMap) {
            p2PInfo = sJobIdMap.remove(url);
        }
        if (p2PInfo != null) {
            //本地代理下载
            if (!TextUtils.isEmpty(p2PInfo.p2pProxyUrl)) {
                if (sDownloadCallback != null) {
                    PlayerLog.e(TAG, " onP2PFailedBreakPoint stopProxy:" + p2PInfo);
                    sDownloadCallback.stopProxy(p2PInfo.p2pProxyUrl);
                }
            }
            //停止本地代理下载
            MediaDownload.getProxy().stopP2PProxyDownload(url);
            PlayerLog.e(TAG, " onP2PFailed() jobId = [" + jobId + "] url = [" + url + "] p2pUrl:" + p2PInfo.p2pProxyUrl);
            long curSystemTime = SystemClock.elapsedRealtime();
            long time = curSystemTime - p2PInfo.mStartTime;
            // Cancelled jobs only log; unlike onP2PFailed, no statistics are reported in this
            // mode.
            if (!p2PInfo.cancelJob) {
                sUiListenerHandler.onP2PFailed(url);
                PlayerLog.e(TAG, "onP2PFailed error:" + errorCode + " cancelJob:" + p2PInfo.cancelJob + " p2PInfo:" + p2PInfo + " fileSize:" + fileSize + " downloadSize:" + downloadSize + " time:" + time + " url = " + url);
            } else {
                PlayerLog.i(TAG, "onP2PFailed error:" + errorCode + " cancelJob:" + p2PInfo.cancelJob + " p2PInfo:" + p2PInfo + " fileSize:" + fileSize + " downloadSize:" + downloadSize + " time:" + time + " url = " + url);
            }
        }
    }

    /**
     * p2p下载文件下载完成
     */
    public static void onP2PSucceeded(long jobId, String url, long fileSize, String filePath) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy4Arg(jobId, url, fileSize, filePath, null, 231434313121308L).isSupported) {
                return;
            }
        }
        PlayerLog.i(TAG, "onP2PSucceeded() called with: jobId = [" + jobId + "], url = [" + url + "], fileSize = [" + fileSize + "], path = [" + filePath + "]");
        if (MediaDownload.isEnableP2PBreakPointDown()) {
            onP2PSucceededBreakPoint(jobId, url, fileSize, filePath);
            return;
        }
        P2PInfo p2PInfo = null;
        synchronized (sJobIdMap) {
            p2PInfo = sJobIdMap.remove(url);
        }
        // Statistics are reported only for a tracked entry with a valid job id, but listeners are
        // told of success in every case, including urls this class never started.
        if (p2PInfo != null && p2PInfo.jobId >= 0) {
            long curSystemTime = SystemClock.elapsedRealtime();
            long time = curSystemTime - p2PInfo.mStartTime;
            PlayerLog.i(TAG, "onP2PSucceeded " + p2PInfo + " " + filePath + " exists:" + new File(filePath).exists() + " jobId:" + jobId + " url = " + url);
            // Speed is bytes per millisecond, so 1,000,000 bytes in 2000 ms logs 500; the time > 0
            // check keeps the division away from zero.
            if(time > 0) {
                PlayerLog.i(TAG, "onP2PSucceeded  fileSize:" + fileSize + " time:" + time + " speed = " + fileSize * 1f / time);
            }
            SVPlayerStatistics sStatistics = new SVPlayerStatistics();
            sStatistics.reportP2PDownSpeed(p2PInfo.moduleId, true, fileSize, fileSize, time, 0)
                    .reportP2PDownFailedRate(p2PInfo.moduleId, true, 0)
                    .reportP2PDownloadMode(p2PInfo.moduleId, true, 0)
                    .reportP2PConnectedTime(p2PInfo.moduleId, false, fileSize, fileSize, p2PInfo.p2pConnectTime);
        }
        sUiListenerHandler.onP2PSucceeded(url);
    }

    public static void onP2PSucceededBreakPoint(long jobId, String url, long fileSize, String filePath) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy4Arg(jobId, url, fileSize, filePath, null, 231438608088605L).isSupported) {
                return;
            }
        }
        P2PInfo p2PInfo = null;
        synchronized (sJobIdMap) {
            p2PInfo = sJobIdMap.remove(url);
        }
        // Same bookkeeping as onP2PSucceeded without statistics; the SDK proxy, if one was stored,
        // is closed.
        if (p2PInfo != null && p2PInfo.jobId >= 0) {
            long curSystemTime = SystemClock.elapsedRealtime();
            long time = curSystemTime - p2PInfo.mStartTime;
            PlayerLog.i(TAG, "onP2PSucceeded " + p2PInfo + " " + filePath + " exists:" + new File(filePath).exists() + " jobId:" + jobId + " url = " + url);
            if(time > 0) {
                PlayerLog.i(TAG, "onP2PSucceeded  fileSize:" + fileSize + " time:" + time + " speed = " + fileSize * 1f / time);
            }
            //关闭本地代理文件下载
            if (!TextUtils.isEmpty(p2PInfo.p2pProxyUrl)) {
                if (sDownloadCallback != null) {
                    PlayerLog.i(TAG, " onP2PSucceededBreakPoint stopProxy:" + p2PInfo);
                    sDownloadCallback.stopProxy(p2PInfo.p2pProxyUrl);
                }
            }
        }
        sUiListenerHandler.onP2PSucceeded(url);
    }

    public static void onP2PWatting(long jobId, String url, long fileSize, long downloadSize, String filePath) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy5Arg(jobId, url, fileSize, downloadSize, filePath, null, 231460082925594L).isSupported) {
                return;
            }
        }
        // Only logs when the url is tracked; no state changes.
        synchronized (sJobIdMap) {
            P2PInfo p2PInfo = sJobIdMap.get(url);
            if (p2PInfo != null) {
                PlayerLog.i(TAG, " onP2PWatting " + p2PInfo + " url = " + url);
            }
        }
    }

    public static void registerP2PDownloadCallback(IP2PDownloadCallback callback) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(callback, null, 231472967827485L).isSupported) {
                return;
            }
        }
        // A callback equal to a live entry is not added twice. Entries whose referent has been
        // collected stay in the list; dispatch skips them.
        for (SoftReference<IP2PDownloadCallback> softReference : sP2PCallbacksSoftReference) {
            IP2PDownloadCallback c = softReference.get();
            if (c != null) {
                if (c.equals(callback)) {
                    PlayerLog.i(TAG, " registerP2PDownloadCallback: callback:" + callback);
                    return;
                }
            }
        }
        sP2PCallbacksSoftReference.add(new SoftReference<>(callback));
    }

    public static void registerProgressListener(DownLoadProgressListener listener) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(listener, null, 231464377892891L).isSupported) {
                return;
            }
        }
        // A listener equal to a live one already in the list is not added twice.
        for (SoftReference<DownLoadProgressListener> softReference : listeners) {
            DownLoadProgressListener l = softReference.get();
            if (l != null) {
                if (l.equals(listener)) {
                    PlayerLog.i(TAG, " registerP2PDownloadCallback: listener:" + l);
                    return;
                }
            }
        }
        listeners.add(new SoftReference<>(listener));
    }

    /**
     * 设置视频码率
     */
    public static void setBitRate(float bitRate) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(bitRate, null, 231352708741657L).isSupported) {
                return;
            }
        }
        // Non-positive values are ignored and the previous rate is kept.
        if (bitRate > 0) {
            sBitRate = bitRate;
            PlayerLog.i(TAG, "setBitRate: [" + sBitRate + "]");
        }
    }

    /**
     * 当前优化的cdn平均下车速度
     */
    public static void setCDNAverageSpeed(float cdnAverageSpeed) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(cdnAverageSpeed, null, 231361298676251L).isSupported) {
                return;
            }
        }
        // Non-positive speeds fall back to DEFAULT_CDN_SPEED, which setDefaultCdnSpeed may have
        // changed; this is the only place that default is read.
        if (cdnAverageSpeed <= 0) {
            cdnAverageSpeed = DEFAULT_CDN_SPEED;
        }
        sCDNAverageSpeed = cdnAverageSpeed;
        PlayerLog.d(TAG, "setCDNAverageSpeed() called with: cdnAverageSpeed = [" + cdnAverageSpeed + "]");
    }

    /**
     * 默认cdn下车速度
     */
    public static void setDefaultCdnSpeed(float defaultCdnSpeed) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(defaultCdnSpeed, null, 231503032599068L).isSupported) {
                return;
            }
        }
        // Affects only later setCDNAverageSpeed calls with non-positive values; sCDNAverageSpeed
        // keeps its current value.
        DEFAULT_CDN_SPEED = defaultCdnSpeed;
    }

    public static void setDiskUsage(DiskUsage diskUsage) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(diskUsage, null, 231357003708954L).isSupported) {
                return;
            }
        }
        sDiskUsage = diskUsage;
    }

    public static void setP2PDownloadCallback(IVideoCacheSdkCallback downloadCallback) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(downloadCallback, null, 231387068480537L).isSupported) {
                return;
            }
        }
        PlayerLog.i(TAG, "setDownloadCallback: ");
        sDownloadCallback = downloadCallback;
    }

    public static void setsCDNAverageSpeed(float speed) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(speed, null, 231498737631771L).isSupported) {
                return;
            }
        }
        // Stored as given, with no fallback for zero or negative values.
        sCDNAverageSpeed = speed;
    }

    public static void stopP2PDownloadInMap(Map<String, P2PInfo> map) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(map, null, 231412838284319L).isSupported) {
                return;
            }
        }
        // A null map is a no-op. The map is not changed; each entry is stopped through
        // stopP2PDownload(P2PInfo), which also closes any stored SDK proxy.
        if (map == null) {
            return;
        }
        for (Map.Entry<String, P2PInfo> entry : map.entrySet()) {
            P2PInfo p2PInfo = entry.getValue();
            PlayerLog.e(TAG, " stopAllP2PDownload() p2PInfo:" + p2PInfo);
            stopP2PDownload(p2PInfo);
        }
    }

    public static void unregisterCacheListener(DownLoadProgressListener listener) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(listener, null, 231468672860188L).isSupported) {
                return;
            }
        }
        // Removes the first live entry equal to the listener and clears its reference;
        // CopyOnWriteArrayList allows the removal while the loop walks its snapshot.
        for (SoftReference<DownLoadProgressListener> softReference : listeners) {
            DownLoadProgressListener l = softReference.get();
            if (l != null) {
                if (l.equals(listener)) {
                    listeners.remove(softReference);
                    softReference.clear();
                    PlayerLog.i(TAG, " unregisterCacheListener: listener:" + l);
                    break;
                }
            }
        }
    }

    public static void unregisterP2PDownloadCallback(IP2PDownloadCallback callback) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(callback, null, 231477262794782L).isSupported) {
                return;
            }
        }
        // Same removal rule as unregisterCacheListener, applied to the result callbacks.
        for (SoftReference<IP2PDownloadCallback> softReference : sP2PCallbacksSoftReference) {
            IP2PDownloadCallback c = softReference.get();
            if (c != null) {
                if (c.equals(callback)) {
                    sP2PCallbacksSoftReference.remove(softReference);
                    softReference.clear();
                    PlayerLog.i(TAG, " unregisterP2PDownloadCallback: callback:" + callback);
                    break;
                }
            }
        }
    }


    //在主线程分发回调的handler
    private final static class UiListenerHandler extends Handler implements DownLoadProgressListener, IP2PDownloadCallback {

        /**
         * Message codes carried in msg.what, one per event kind.
         */
        private final static int MESSAGE_PROGRESS = 0;
        private final static int MESSAGE_P2P_SUCCESS = 1;
        private final static int MESSAGE_P2P_FAILED = 2;
        /**
         * The same list object as the outer listeners field, so registrations made there are seen
         * here.
         */
        private final List<SoftReference<DownLoadProgressListener>> listeners;

        public UiListenerHandler(List<SoftReference<DownLoadProgressListener>> listeners) {
            // Bound to the main looper, so handleMessage and every listener call run on the UI
            // thread whatever thread posted the event.
            super(Looper.getMainLooper());
            this.listeners = listeners;
        }

        @Override
        public void handleMessage(Message msg) {
            // An exception from one listener is logged and ends dispatch of that message, so later
            // entries in the list miss it.
            try {
                switch (msg.what) {
                    case MESSAGE_PROGRESS: {
                        for (SoftReference<DownLoadProgressListener> softReference : listeners) {
                            DownLoadProgressListener listener = softReference.get();
                            if (listener != null) {
                                //缓存百分比 缓存速度
                                listener.onProgress((String) msg.obj, msg.arg1, 0);
                            }
                        }
                        break;
                    }
                    case MESSAGE_P2P_SUCCESS: {
                        for (SoftReference<IP2PDownloadCallback> softReference : sP2PCallbacksSoftReference) {
                            IP2PDownloadCallback p2PDownloadCallback = softReference.get();
                            if (p2PDownloadCallback != null) {
                                p2PDownloadCallback.onP2PSucceeded((String) msg.obj);
                            }
                        }
                        break;
                    }
                    case MESSAGE_P2P_FAILED: {
                        for (SoftReference<IP2PDownloadCallback> softReference : sP2PCallbacksSoftReference) {
                            IP2PDownloadCallback p2PDownloadCallback = softReference.get();
                            if (p2PDownloadCallback != null) {
                                p2PDownloadCallback.onP2PFailed((String) msg.obj);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                PlayerLog.e(TAG, "cacheListener exception:" + e.getMessage());
            }
        }

        @Override
        public void onP2PFailed(String p2pUrl) {
            if (SwordSwitches.switches3 != null) {
                if (SwordProxy.proxy1Arg(p2pUrl, this, 231348413774360L).isSupported) {
                    return;
                }
            }
            // Takes a pooled Message from this handler; the url travels in obj.
            Message message = obtainMessage();
            message.what = MESSAGE_P2P_FAILED;
            message.obj = p2pUrl;
            sendMessage(message);
        }

        @Override
        public void onP2PSucceeded(String p2pUrl) {
            if (SwordSwitches.switches3 != null) {
                if (SwordProxy.proxy1Arg(p2pUrl, this, 231344118806559L).isSupported) {
                    return;
                }
            }
            Message message = obtainMessage();
            message.what = MESSAGE_P2P_SUCCESS;
            message.obj = p2pUrl;
            sendMessage(message);
        }

        @Override
        public void onProgress(String url, int percentsAvailable, float avgspeed) {
            if (SwordSwitches.switches3 != null) {
                if (SwordProxy.proxy3Arg(url, percentsAvailable, avgspeed, this, 231339823839262L).isSupported) {
                    return;
                }
            }
            Message message = obtainMessage();
            message.what = MESSAGE_PROGRESS;
            // Percent goes in arg1 and the url in obj; avgspeed is not put in the message.
            message.arg1 = percentsAvailable;
            message.obj = url;
            sendMessage(message);
        }
    }
}
