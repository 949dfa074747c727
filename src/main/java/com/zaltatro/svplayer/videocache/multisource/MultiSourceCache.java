/*
 * Serves a video url's bytes to a player socket while filling a file cache from a CDN source or,
 * when enabled, a P2P source. The socket overload of processRequest writes HTTP headers and then
 * uses isUseCache to pick one of three paths: stream from the cache while a background task
 * (readSourceAsync, then readHttpSource) appends CDN data, stream from the offline cache region,
 * or stream straight from a fresh source. The other processRequest overload preloads ahead of
 * playback through cdnCache or p2pCache. Readers and downloaders share mCache, stopLock and
 * sourceDataLock, and shutdown sets stopped, which the download and response loops check.
 */
package com.zaltatro.svplayer.videocache.multisource;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.SdkConstants;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.VideoCacheEntry;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.api.SvP2PDownload;
import com.zaltatro.svplayer.entity.VideoCacheLimitParam;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.utils.CacheUtils;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.svplayer.utils.NetWorkUtils;
import com.zaltatro.svplayer.videocache.Cache;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;
import com.zaltatro.svplayer.videocache.GetRequest;
import com.zaltatro.svplayer.videocache.HttpProxyCacheListener;
import com.zaltatro.svplayer.videocache.HttpUrlSource;
import com.zaltatro.svplayer.videocache.HttpUtils;
import com.zaltatro.svplayer.videocache.IProxyCache;
import com.zaltatro.svplayer.videocache.IVideoPlayInfoListener;
import com.zaltatro.svplayer.videocache.IVideoSourceInfoListener;
import com.zaltatro.svplayer.videocache.InterruptedProxyCacheException;
import com.zaltatro.svplayer.videocache.OutOfCountException;
import com.zaltatro.svplayer.videocache.Preconditions;
import com.zaltatro.svplayer.videocache.ProxyCacheException;
import com.zaltatro.svplayer.videocache.ProxyCacheUtils;
import com.zaltatro.svplayer.videocache.RequestCountCheck;
import com.zaltatro.svplayer.videocache.Source;
import com.zaltatro.svplayer.videocache.SourceFactory;
import com.zaltatro.svplayer.videocache.file.FileCache;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves {@link Source} data to a {@link java.net.Socket}.
 * It reads data from a CDN {@link Source} or a P2P {@link Source} and writes it to {@link Cache} asynchronously.
 */
public class MultiSourceCache implements IProxyCache {

    public static final String TAG = MultiSourceCache.class.getSimpleName();

    /**
     * Public limit for callers; no code in this class reads it.
     */
    public static final int MAX_READ_SOURCE_OUT_OF_COUNT = 10000;

    /**
     * checkReadSourceErrorsCount throws once readSourceErrorsCount reaches this value, so the
     * fifth failed CDN read aborts a socket read.
     */
    private static final int MAX_READ_SOURCE_ATTEMPTS = 5;
    /**
     * Holds each url whose CDN read task is queued or running in any instance; readSourceAsync
     * adds the url and the task's finally block removes it.
     */
    public static List<String> mUrlList = new ArrayList<String>();

    /**
     * CDN source. Its length is also the completion target in tryComplete and the length used for
     * statistics, even while data comes from P2P.
     */
    private final Source mSource;
    /**
     * May be null; the P2P read path runs only when it is non-null and canUseP2PProxy is set.
     */
    private Source mP2PSource;
    private final Cache mCache;
    /**
     * Monitor that readers wait on in waitForSourceData with a 60 ms timeout and that downloaders
     * notify after each chunk. Because of the timeout, a missed notify delays a reader by at most
     * 60 ms.
     */
    private final Object sourceDataLock = new Object();
    private DownLoadProgressListener listener;
    private IVideoPlayInfoListener videoPlayInfoListener;
    /**
     * Set only by shutdown; volatile so background download tasks see it without a lock.
     */
    protected volatile boolean stopped;
    /**
     * Guards each append together with its stop check, the compare-and-complete in tryComplete,
     * and the close in shutdown, so no chunk is appended after the cache is closed.
     */
    protected final Object stopLock = new Object();
    /**
     * Counts CDN failures: a rejected task submission, a failed open, or any throwable while
     * reading. Only cdnCache's byte-array overload checks it.
     */
    private final AtomicInteger readSourceErrorsCount;
    private HttpProxyCacheListener httpProxyCacheListener;
    /**
     * Starts at -1, so the first computed percentage always differs from it and is reported when
     * the source length is known.
     */
    private volatile int percentsAvailable = -1;
    /**
     * Kilobytes per second, as bytes * 1000 / elapsed ms / 1024. For example, 512,000 bytes in
     * 2,000 ms gives 250.
     */
    private float avgDownloadSpeed = -1;

    /**
     * Default from MediaDownload; processRequest replaces it on every socket request. getEndOffset
     * falls back to it when no bitrate-based preload size is available.
     */
    public long httpCommonPartialSize = MediaDownload.getDownloadBlockSizeB();
    private IVideoSourceInfoListener videoSourceInfoListener;
    /**
     * Allows at most one queued or running CDN read task per instance.
     */
    private AtomicBoolean mReadingInProgress = new AtomicBoolean(false);
    /**
     * Rejects overlapping calls to readP2PSource. The P2P read itself runs on the caller's thread.
     */
    private AtomicBoolean mP2PDownloadInProgress = new AtomicBoolean(false);

    /**
     * Set by both processRequest overloads; used for statistics and for isP2PModuleID.
     */
    protected int mModuleId = 0;

    /**
     * Set by useP2PProxy. It is cleared by stopP2PProxy, by a failed P2P open and in the finally
     * block of every P2P read, so each P2P read needs a fresh useP2PProxy call.
     */
    private volatile boolean canUseP2PProxy = false;
    private volatile boolean isP2PDownloading = false;
    /**
     * elapsedRealtime of the last stopP2PProxy call, or -1 if it was never called; readHttpSource
     * reports the gap from it to the start of a CDN read.
     */
    private long stopP2PTime = -1;
    /**
     * Only ever set to true in this class, so once a socket request has been handled, p2pCache
     * returns at once for the rest of this instance's life.
     */
    private AtomicBoolean mProcessSocketRequestIng = new AtomicBoolean(false);
    /**
     * Enables the offline region: isUseCache may then return 2, and responseWithoutCache copies
     * what it streams into that region.
     */
    private boolean mOfflineCache;
    /**
     * Upper bound for the tolerance in isUseCache. A 10,000,000-byte source gives 20% = 2,000,000,
     * which is capped to 1,200,000.
     */
    private static final float NO_CACHE_MAX_SIZE = 1200000.0f; // 1.2MB
    /**
     * Fraction of the source length allowed past the cached end before isUseCache bypasses the
     * cache. A 4,000,000-byte source gives 800,000, which stays under the cap.
     */
    private static final float NO_CACHE_BARRIER = 0.2f; // 总文长20%(0~1)
    /**
     * source and cache must be non-null, because Preconditions.checkNotNull rejects null;
     * p2pSource may be null.
     */
    public MultiSourceCache(Source source, FileCache cache, Source p2pSource, boolean offlineCache) {
        this.mSource = Preconditions.checkNotNull(source);
        mP2PSource = p2pSource;
        this.mCache = Preconditions.checkNotNull(cache);
        this.readSourceErrorsCount = new AtomicInteger();
        this.mOfflineCache = offlineCache;
    }

    /**
     * Also true when the current thread is interrupted, so an interrupt of the executor thread
     * ends the download loops as well.
     */
    private boolean isStopped() {
        return Thread.currentThread().isInterrupted() || stopped;
    }

    /**
     * Reads http source (from the offset in the buffer) asynchronously
     * (with downloading its data in cache simultaneously).
     */

    private synchronized void readSourceAsync(final String url, final long offset, final long endOffset, final boolean useFreeFlow) {
        // Only one CDN reader per instance: mReadingInProgress is set before the task is queued
        // and cleared in the task's finally block, on the early return below, or when submitting fails.
        if (!stopped && !mReadingInProgress.get() && mCache.isOpened() && !mCache.isCompleted()) {
            mReadingInProgress.set(true);
            // mUrlList is static and guarded by the class lock, so two instances for the same url
            // never read at the same time. This early return clears mReadingInProgress so a later
            // call can try again.
            synchronized (MultiSourceCache.class) {
                if (mCache.isCompleted() || mUrlList.contains(url)) {
                    mReadingInProgress.set(false);
                    return;
                }
                mUrlList.add(url);
            }
            PlayerLog.i("yyb_cache", "readSourceAsync: url=" + url);
            try {
                // Any throwable from submitting the task goes to the catch below, which undoes the
                // reservation made above.
                ExecutorUtils.getBackgroundExecutor(url).execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checked again because shutdown may run between queueing the task and
                            // its start.
                            if (!stopped) {
                                // Only endOffset is passed on: readHttpSource always starts at the
                                // cache's current length, and offset appears only in the error
                                // log.
                                readHttpSource(endOffset, useFreeFlow);
                            }
                        } catch (Throwable e) {
                            PlayerLog.e(TAG, "readSourceAsync", " error:" + e.getMessage(), offset, endOffset, url);
                        } finally {
                            synchronized (MultiSourceCache.class) {
                                mReadingInProgress.set(false);
                                mUrlList.remove(url);
                            }
                        }
                    }
                });
            } catch (Throwable throwable) {
                // A submission failure counts as a read error, so repeated rejections eventually
                // make checkReadSourceErrorsCount throw in the socket read path.
                readSourceErrorsCount.incrementAndGet();
                PlayerLog.e(TAG, "readSourceAsync", "ErrorCount:" + readSourceErrorsCount.get() + " e=" + throwable.toString(), 0, endOffset, url);
                onError(throwable);
                synchronized (MultiSourceCache.class) {
                    mUrlList.remove(url);
                }
                mReadingInProgress.set(false);
            }
        }
    }

    /**
     * Reads source, cache simultaneously and notifies about it readed data
     */
    private void readHttpSource(long endOffset, boolean useFreeFlow) {
        if (VideoCacheEntry.isDebug()) {
            PlayerLog.i(TAG, "readHttpSource stopP2PTime:" + stopP2PTime + " stopP2PTime duration:" + (stopP2PTime == -1 ? 0 : SystemClock.elapsedRealtime() - stopP2PTime) + " endOffset:" + endOffset + " cacheLen:" + mCache.length() + " " + mSource.getUrl());
        }
        // Runs only after stopP2PProxy has recorded a time. stopP2PTime is not reset here, so each
        // later CDN read reports the gap again.
        if (stopP2PTime > 0) {
            SVPlayerStatistics statistics = new SVPlayerStatistics();
            statistics.reportP2PSwitchCdnTime(mModuleId, SystemClock.elapsedRealtime() - stopP2PTime);
        }
        // Starting at the cache's length means bytes already appended by earlier CDN or P2P reads
        // are not fetched again.
        long startOffset = mCache.length();
        try {
            PlayerLog.i("yyb_cache", "endOffset11: " + endOffset);
            // endOffset不小于源长度时不限制结束位置
            if (endOffset >= mSource.length()) {
                endOffset = -1;
            }
        } catch (ProxyCacheException e) {
            e.printStackTrace();
        }

        if (VideoCacheEntry.isDebug()) {
            Log.i("chh_p2p", "开始 cdn 下载， rangeSize:" + (endOffset - startOffset) + " start offset:" + startOffset + " end offset:" + endOffset + "url:" + mSource.getUrl());
        }
        // A cache length of -1 ends the read before the source is opened, without counting an
        // error or running the finally block below.
        if (startOffset == -1) {
            PlayerLog.e(TAG, "readHttpSource:------  startOffset" + startOffset + " url:" + mSource.getUrl());
            return;
        }
        int readBytes;
        int sleepBytes = 0;
        long readOffset = startOffset;
        long sourceLength = -1;
        long openTime = SystemClock.elapsedRealtime();
        try {
            // Opens the source only when its length is unknown (zero or less) or the cache is
            // still shorter; otherwise the else branch just tries to mark the cache complete.
            if (mSource.length() <= 0 || mCache.length() < mSource.length()) {
                boolean success = mSource.open(readOffset, endOffset, "Cac");
                // A failed open counts as an error but does not reach onError; the finally block
                // still closes the source, wakes waiting readers and reports progress.
                if (!success) {
                    readSourceErrorsCount.incrementAndGet();
                    PlayerLog.e(TAG, "readHttpSource:------ offset:" + startOffset + " endOffset:" + endOffset + " Cac success:" + success + " isP2PDownloading:" + isP2PDownloading + " " + mSource.getUrl());
                    return;
                } else {
                    PlayerLog.i(TAG, "readHttpSource: offset:" + startOffset + " endOffset:" + endOffset + " Cac success:" + success + " isP2PDownloading:" + isP2PDownloading + " " + mSource.getUrl());
                }
                // The length is read after open and passed to every progress notification of this
                // read.
                sourceLength = mSource.length();
                byte[] buffer = new byte[8192];
                long startTime = SystemClock.elapsedRealtime();
                long curCachePos = readOffset;
                while ((readBytes = mSource.read(buffer)) != -1) {
                    // The stop check and the append share stopLock with shutdown, so the cache
                    // cannot be closed between them.
                    synchronized (stopLock) {
                        if (isStopped()) {
                            PlayerLog.e(TAG, "readHttpSource: isStopped " + " startOffset:" + startOffset + " endOffset:" + endOffset + " url:" + mSource.getUrl());
                            break;
                        }
                        mCache.append(readOffset, buffer, readBytes);
                        readOffset += readBytes;
                        curCachePos = readOffset;
                    }
                    // Running average since the source was opened. For example, 819,200 bytes
                    // after 4,000 ms gives 819,200 * 1000 / 4000 / 1024 = 200 KB/s.
                    avgDownloadSpeed = (float) (readOffset - startOffset) * 1000 / (SystemClock.elapsedRealtime() - openTime) / 1024;
                    // Wakes readers blocked in waitForSourceData, which then retry their cache
                    // read.
                    notifyNewCacheDataAvailable(readOffset, sourceLength);
                    // Throttling applies only without free flow. Each read returns at most 8,192
                    // bytes, so a full read triggers httpCacheLimitSpeed at once, and partial
                    // reads are summed until they reach 8,192. The elapsed time is measured since
                    // the previous throttle point.
                    if (!useFreeFlow) {
                        sleepBytes += readBytes;
                        if (sleepBytes >= 8192) {
                            httpCacheLimitSpeed(sleepBytes, SystemClock.elapsedRealtime() - startTime, curCachePos);
                            sleepBytes = 0;
                            startTime = SystemClock.elapsedRealtime();
                        }
                    }
                }
                if (VideoCacheEntry.isDebug()) {
                    Log.i("chh_p2p", "cdn 下载结束，url:" + mSource.getUrl()
                            + " cache:" + mCache.length()
                            + (mCache.length() == mSource.length() ? "完成" : "未完成"));
                }
                // tryComplete succeeds only when the cache length equals the CDN length; only then
                // is a share seed generated.
                if (tryComplete()) {
                    if (VideoCacheEntry.isDebug()) {
                        PlayerLog.i(TAG, "readHttpSource success fileComplete: " + " startOffset:" + startOffset + " endOffset:" + endOffset + " isP2PDownloading:" + isP2PDownloading + " cacheLen:" + mCache.length() + " sourecLen:" + mSource.length() + " url:" + mSource.getUrl());
                    }
                    generateShareSeed();
                } else {
                    if (VideoCacheEntry.isDebug()) {
                        PlayerLog.i(TAG, "readHttpSource success:------   startOffset:" + startOffset + " endOffset:" + endOffset + " isP2PDownloading:" + isP2PDownloading + " cacheLen:" + mCache.length() + " sourecLen:" + mSource.length() + " url:" + mSource.getUrl());
                    }
                }
                // Speed statistics are reported only when the read ends normally, not after an
                // exception.
                caculateDownloadSpeed(false, startOffset, readOffset, SystemClock.elapsedRealtime() - openTime);
            } else {
                // The cache already holds the whole known length, so the only step left is to mark
                // it complete.
                tryComplete();
                PlayerLog.e(TAG, "readHttpSource tryComplete 000:  startOffset:" + startOffset + " endOffset:" + endOffset + " url:" + mSource.getUrl());
            }
        } catch (Throwable error) {
            readSourceErrorsCount.incrementAndGet();
            PlayerLog.e(TAG, "readHttpSource Throwable ErrorCount:" + readSourceErrorsCount.get() + " e=" + error.getMessage() + " startOffset:" + startOffset + " endOffset:" + endOffset + " " + mSource.getUrl());
            onError(error);
        } finally {
            long readTime = SystemClock.elapsedRealtime() - openTime;
            avgDownloadSpeed = (float) (readOffset - startOffset) * 1000 / readTime / 1024;
            // The final notification runs even when nothing was read, so readers waiting on
            // sourceDataLock re-evaluate at once instead of waiting for the timeout.
            closeSource();
            notifyNewCacheDataAvailable(readOffset, sourceLength);
            onSourceRead();
            if (VideoCacheEntry.isDebug()) {
                PlayerLog.i(TAG, "readHttpSourcee HttpSource: finally readTime:" + readTime + "   startOffset:" + startOffset + " endOffset:" + endOffset + " isP2PDownloading:" + isP2PDownloading + " cacheLen:" + mCache.length() + " url:" + mSource.getUrl());
            }
        }
    }

    /**
     * Close failures are logged through onError and never thrown, so the finally block in
     * readHttpSource always continues.
     */
    private void closeSource() {
        try {
            mSource.close();
        } catch (ProxyCacheException e) {
            onError(new ProxyCacheException("Error closing source " + mSource, e));
        }
    }

    /**
     * Does nothing when there is no P2P source. Close errors are logged like those in closeSource.
     */
    private void closeP2PSourceIfNeed() {
        try {
            if (mP2PSource != null) {
                if (VideoCacheEntry.isDebug()) {
                    Log.i("chh_p2p", "关闭 p2p connect cache:" + mCache.length() + " url:" + mSource.getUrl());
                }
                mP2PSource.close();
            }
        } catch (ProxyCacheException e) {
            onError(new ProxyCacheException("Error closing source " + mSource, e));
        }
    }

    /**
     * Locale.US keeps %d output in ASCII digits whatever the device locale is, as HTTP headers
     * require.
     */
    private String format(String pattern, Object... args) {
        return String.format(Locale.US, pattern, args);
    }

    /**
     * Builds the response head and also sets request.endOffset to rangeOffset + firstPartialSize -
     * 1, which processRequest passes to responseWithCache. For a 1,000,000-byte length and a
     * partial request at 200,000, it writes Content-Length 800,000 and Content-Range bytes
     * 200000-999999/1000000. Both callers in this class pass a null connection, so they get the
     * second branch.
     */
    private String newResponseHeaders(GetRequest request, int httpCode, HttpURLConnection connection)
            throws IOException, ProxyCacheException {
        String mime = mSource.getMime();
        boolean mimeEmpty = TextUtils.isEmpty(mime);
        // A completed cache's own length takes precedence over the source length.
        long length = mCache.isCompleted() ? mCache.length() : mSource.length();
        boolean lengthKnown = length >= 0;
        long contentLength = request.partial ? length - request.rangeOffset : length;
        long firstPartialSize = getFirstPartialSize(request);
        request.endOffset = request.rangeOffset + firstPartialSize - 1;
        PlayerLog.i(TAG, "videocache newResponseHeaders httpCode:" + httpCode);
        // Content-Range is added only for partial requests whose length is known; if the length is
        // negative, Content-Length is left out as well.
        boolean addRange = lengthKnown && request.partial;
        String headers;
        // Used when a connection whose response code HttpUtils.responseIsOk accepts is given: the
        // status line, Content-Range and Content-Type are copied from it, and Content-Length is
        // still computed locally.
        if (connection != null && HttpUtils.responseIsOk(connection.getResponseCode())) {
            String statusLine = format("HTTP/1.1 %d %s\r\n", connection.getResponseCode(), connection.getResponseMessage());
            String contentRange = connection.getHeaderField("Content-Range");
            String contentType = connection.getHeaderField("Content-Type");
            headers = new StringBuilder()
                    .append(statusLine)
                    .append("Accept-Ranges: bytes\r\n")
                    .append(lengthKnown ? format("Content-Length: %d\r\n", contentLength) : "")
                    .append(!TextUtils.isEmpty(contentRange) ? format("Content-Range: %s\r\n", contentRange) : "")
                    .append(!mimeEmpty ? format("Content-Type: %s\r\n", contentType) : "")
                    .append("\r\n")
                    .toString();
            PlayerLog.i(TAG, "videocache newResponseHeaders connection headers:" + headers);
        } else {
            // 206 or 200 depending on whether the request asked for a range, unless httpCode fails
            // HttpUtils.responseIsOk. In that case the status line carries that code with the
            // reason text error.
            String statusLine = request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n";
            if (!HttpUtils.responseIsOk(httpCode)) {
                statusLine = format("HTTP/1.1 %d %s\r\n", httpCode, "error");
            }
            headers = new StringBuilder()
                    .append(statusLine)
                    .append("Accept-Ranges: bytes\r\n")
                    .append(lengthKnown ? format("Content-Length: %d\r\n", contentLength) : "")
                    .append(addRange ? format("Content-Range: bytes %d-%d/%d\r\n", request.rangeOffset, length - 1, length) : "")
                    .append(!mimeEmpty ? format("Content-Type: %s\r\n", mime) : "")
                    .append("\r\n")
                    .toString();
            PlayerLog.i(TAG, "videocache newResponseHeaders connect == null headers:" + headers);
        }
        return headers;
    }

    /**
     * Bytes to preload: the configured seconds minus the seconds already buffered in the
     * extractor, times bitRate * 1000 / 8. For example, 10 s with 75 frames at 30 fps gives 10 - 2
     * = 8 s, because the cast truncates 2.5, and 8 * 800 * 1000 / 8 = 800,000. It returns -1
     * without a bitrate and 0 when the extractor already holds more than the configured seconds.
     */
    private long getPreLoadSize(int preLoadSizeSec) {
        float bitRate = videoSourceInfoListener != null ? videoSourceInfoListener.getBitRate(mSource.getUrl()) : 0f;
        if (bitRate <= 0.0f) {
            return -1;
        }
        float frameRate = 0;
        int extractorBufferedSize = 0;
        if (videoPlayInfoListener != null) {
            extractorBufferedSize = videoPlayInfoListener.getExtractorBufferedSize();
            frameRate = videoPlayInfoListener.getFrameRate();
        }
        long secOfExcludeExtractorBuffer = preLoadSizeSec;
        if (frameRate != 0) {
            secOfExcludeExtractorBuffer -= (long) (((float) extractorBufferedSize) / frameRate);
        }
        secOfExcludeExtractorBuffer = secOfExcludeExtractorBuffer <= 0 ? 0 : secOfExcludeExtractorBuffer;
        long preloadSize = (long)(secOfExcludeExtractorBuffer* bitRate * 1000f / 8);
        if (PlayerLog.isDebug) {
            PlayerLog.i(TAG + "yyb_cache", "getPreLoadSize: preloadSize=" + preloadSize
                    + " bitRate=" + bitRate
                    + " extractorBufferedSize=" + extractorBufferedSize
                    + " secOfExcludeExtractorBuffer=" + secOfExcludeExtractorBuffer
                    + " preLoadConfigSec=" + preLoadSizeSec
                    + " frameRate=" + frameRate
                    + "\n url=" + mSource.getUrl());
        }
        return preloadSize;
    }

    /**
     * False when the cache is complete or its length is unknown. Otherwise it is true until the
     * byte at endOffset is cached: with the cache at 500,000 bytes, endOffset 499,999 gives false.
     * With the -2 from getEndOffset, endOffset + 1 is -1, so nothing is downloaded.
     */
    private boolean hasMoreDataToDownload(long endOffset) {
        return !mCache.isCompleted() && mCache.length() != -1 && mCache.length() < endOffset + 1;
    }

    private boolean cacheEnoughForPlay(long offset) {
        return mCache.length() >= offset;
    }

    /**
     * Slows CDN reads once enough is buffered ahead of playback, by sleeping until the chunk has
     * taken as long as downloading at 2x bitrate would take, or 1.5x when more than secondSecLimit
     * seconds are ahead. It returns without sleeping if there are no limits, no bitrate, less than
     * 3 s of extractor frames, or fewer than minSecLimit seconds ahead.
     */
    private void httpCacheLimitSpeed(int readBytes, long downloadTime, long curCachePos) {
        VideoCacheLimitParam param = MediaDownload.getVideoCacheLimitParam();
        if (param == null) {
            return;
        }
        int minSecLimit = param.minSecLimit;
        int secondSecLimit = param.secondSecLimit;
        if (minSecLimit <= 0 || secondSecLimit <= 0) {
            return;
        }
        float frameRate = 0;
        float currentDecodingPTS = 0;
        if (videoPlayInfoListener != null) {
            frameRate = videoPlayInfoListener.getFrameRate();
            currentDecodingPTS = (float) videoPlayInfoListener.getCurrentDecodingPTS(); // 当前解码pts  单位us
        }
        long curPlayPositionSec = 0;
        if (videoSourceInfoListener != null) {
            curPlayPositionSec = videoSourceInfoListener.getCurPlayPositionUs(mSource.getUrl()) / 1000000;
        }
        float bitRate = videoSourceInfoListener != null ? videoSourceInfoListener.getBitRate(mSource.getUrl()) : 0f;
        if (readBytes <= 0 || bitRate <= 0) {
            return;
        }
        long extractorMemorySec = 0;
        if (frameRate > 0 && videoPlayInfoListener != null) {
            extractorMemorySec = (long) (videoPlayInfoListener.getExtractorBufferedSize() / frameRate);
        }
        if (extractorMemorySec < 3) {
            return;
        }
        long curDecodingSec = currentDecodingPTS > 0 ? (long) (currentDecodingPTS / 1000000) : 0;
        // Seconds cached beyond the later of the play and decode positions. For example, 1,024,000
        // bytes at bitRate 800 gives 1,024,000 * 8 / 1024 / 800 = 10 s; with play at 4 s, that is
        // 6 s ahead.
        long hadCacheWithoutPlaySec = (long) (curCachePos * 8 / 1024 / bitRate - Math.max(curPlayPositionSec, curDecodingSec));

        PlayerLog.i(TAG + "yyb_cache", "httpCacheLimitSpeed: hadCacheWithoutPlaySec=" + hadCacheWithoutPlaySec
                + " curDecodingSec=" + curDecodingSec
                + " curPlayPositionSec=" + curPlayPositionSec
                + " minSecLimit=" + minSecLimit
                + " bitRate=" + bitRate
                + " extractorMemorySec=" + extractorMemorySec
                + " currentDecodingPTS=" + currentDecodingPTS
                + "\n readBytes=" + readBytes);

        if (hadCacheWithoutPlaySec < minSecLimit) {
            return;
        }
        float speed = hadCacheWithoutPlaySec > secondSecLimit ? 1.5f : 2f;
        // Expected milliseconds for this chunk. For example, 8,192 bytes at speed 2 and bitRate
        // 800 gives 65,536,000 / 1,600,000 = 40.96 ms; if the chunk took 10 ms, the thread sleeps
        // 30 ms.
        float expectDownloadTime = readBytes * 8000 / (speed * bitRate * 1000);
        long deltaTime = (long) (expectDownloadTime - downloadTime);
        PlayerLog.i(TAG + "yyb_cache", "httpCacheLimitSpeed: deltaTimeMs = " + deltaTime
                + " expectDownloadTimeMs=" + expectDownloadTime
                + " curBytesDownloadTimeMs=" + downloadTime);
        if (deltaTime > 0) {
            try {
                Thread.sleep(deltaTime);
                PlayerLog.i(TAG + "yyb_cache", "httpCacheLimitSpeed: had sleep=" + deltaTime);
            } catch (InterruptedException e) {
            }
        }
        return;
    }

    @Override
    public void processRequest(GetRequest request, Socket socket, int moduleId, boolean useFreeFlow) throws IOException, ProxyCacheException, OutOfCountException {
        // Marks that a socket request has run, which from then on makes p2pCache return at once.
        mProcessSocketRequestIng.set(true);
        // Buffered, so headers and data reach the socket only when the stream is flushed or its
        // buffer fills.
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        PlayerLog.i(TAG, "pRq", "request= " + request, -1, -1, null);
        PlayerLog.i(TAG, "pRq", "socket = " + socket, -1, -1, null);
        long offset = request.rangeOffset;
        // Starts from the request's partial size, then replaces it with preLoadSec * bitRate *
        // 1024 / 8 when a bitrate and a positive config exist. For example, 10 s at 800 gives
        // 1,024,000 bytes.
        httpCommonPartialSize = request.commonPartialSize;

        //修改分断请求大小
        if (videoSourceInfoListener != null) {
            float bitRate = videoSourceInfoListener.getBitRate(request.uri);
            if (bitRate > 0) {
                int preLoadSizeSec = CacheUtils.getPreLoadConfigSec();
                if (preLoadSizeSec > 0) {
                    httpCommonPartialSize = (long) (preLoadSizeSec * bitRate * 1024 / 8);
                }
                if (PlayerLog.isDebug) {
                    PlayerLog.i(TAG + "yyb_cache", "processRequest: bitRate=" + bitRate + " httpCommonPartialSize=" + httpCommonPartialSize);
                }
            }
        }
        String url = ProxyCacheUtils.decode(request.uri);
        // 处理utf-8格式汉字
        request.uri = url;

        long sourceLen = mSource.length();
        long cacheLen = mCache.length();
        // While P2P is downloading and the cache already holds at least 3 s, this returns without
        // writing anything to the socket, headers included.
        if (!needStopP2PToCDN(url)) {
            PlayerLog.i(TAG, "needStopP2PToCDN: false");
            return;
        }
        //关闭p2p下载
        stopP2PDownloadIfNeed(url);

        boolean isOOR = checkOffsetOutOfRange(mCache, mSource, offset, "pRq");

        // An out-of-range offset gets a 416 head only and reports proxy state 1001 to the
        // registered listener.
        if (isOOR) {
            out.write(newResponseHeaders(request, 416, null).getBytes("UTF-8"));
            out.flush();
            onProxyState(1001);
            return;
        }

        mModuleId = moduleId;
        boolean resumeRequest = request.partial;
        int statusCode = resumeRequest ? 206 : 200;

        // Headers are written before a path is chosen; this call also sets request.endOffset for
        // the cache path.
        String contentResponse = newResponseHeaders(request, statusCode, null);
        out.write(contentResponse.getBytes("UTF-8"));

        switch (isUseCache(request)) {
            case 1:// 使用缓存文件
                responseWithCache(out, offset, request.endOffset, url, useFreeFlow);
                break;
            case 2: // 从离线缓存区读取,请求范围完全命中离线缓存
                responseWithOffline(out, offset, url);
                break;
            case 0: //未命中
            default:
                responseWithoutCache(request, out, offset, moduleId, useFreeFlow);
                break;
        }
    }

    /**
     * Preload entry: it runs on the caller's thread and, on the CDN path, blocks until the cache
     * reaches the adjusted endOffset, completes, or the instance stops. A non-empty p2pUrl chooses
     * the P2P path, which does nothing unless useP2PProxy was called.
     */
    @Override
    public void processRequest(GetRequest request, int moduleId, boolean useFreeFlow) throws IOException, ProxyCacheException, OutOfCountException {
        mModuleId = moduleId;
        calculateEndOffset(request);
        String url = ProxyCacheUtils.decode(request.uri);
        PlayerLog.i(TAG, "videocache preDownload Req request.endOffset=" + request.endOffset + " url=" + url);
        if (VideoCacheEntry.isDebug()) {
            Log.i("chh_p2p", (!TextUtils.isEmpty(request.p2pUrl) ? "使用 p2p 预下载" : " 使用 cdn 预下载")
                    + " url:" + url
                    + " 已缓存：" + mCache.length()
                    + " endOffset:" + request.endOffset);
        }
        if (!TextUtils.isEmpty(request.p2pUrl)) {
            p2pCache(request.endOffset, url);
        } else {
            cdnCache(request.endOffset, url, useFreeFlow);
        }
    }

    /**
     * 区分使用缓存文件或离线缓存:
     * 源长度可用、分段请求且offset超出 已缓存长度 + min(源长度20%, 1.2MB) 时不使用缓存文件,
     * 此时若离线缓存区完整命中请求范围则使用离线缓存
     *
     * @param request
     * @return 0 --未命中, 1 --使用缓存文件, 2 --使用离线缓存
     * @throws ProxyCacheException
     */
    private int isUseCache(GetRequest request) throws ProxyCacheException {
        // A url over its request count bypasses both caches and is streamed directly.
        if (RequestCountCheck.getInstance().checkRequestOutOfCount(request.uri)) {
            return 0;
        }
        long sourceLength = mSource.length();
        boolean isSourceAvailable = sourceLength > 0;
        long cacheAvailable = mCache.length();
        float noCacheMaxSize = sourceLength * NO_CACHE_BARRIER; // 未完整缓存的20%
        noCacheMaxSize = noCacheMaxSize > NO_CACHE_MAX_SIZE ? NO_CACHE_MAX_SIZE : noCacheMaxSize;
        int result = 1;
        // Only partial requests with a known source length can bypass the cache. For example, with
        // 4,000,000 source bytes and 1,000,000 cached, the tolerance is 800,000: offset 1,800,000
        // uses the cache, while 1,800,001 does not.
        if (isSourceAvailable && request.partial && !(request.rangeOffset <= cacheAvailable + noCacheMaxSize)) {
            result = 0;
        }

        if (result == 0 && isSourceAvailable) {
            // 再检测离线缓存区
            boolean useOffline = mCache != null && mOfflineCache;
            long offset = request.rangeOffset;
            // The offline region must hold every byte from the offset to the end of the source,
            // not just the start of the range.
            if (useOffline && mCache.hasCached(offset, sourceLength - 1)) {
                result = 2;
            }
        }
        PlayerLog.i(TAG, "videocache isUseCache request.rangeOffset:" + request.rangeOffset + " cacheAvailable=" + cacheAvailable + " noCacheMaxSize=" + noCacheMaxSize + " result=" + result + " url=" + request.uri);
        return result;
    }

    /**
     * 缓存未完成且endOffset在源长度范围内时保留endOffset, 否则不限制结束位置
     *
     * @param request
     */
    private void calculateEndOffset(GetRequest request) throws ProxyCacheException {
        // For example, with a 1,000,000-byte source, endOffset 499,999 is kept, while 999,999
        // (since 1,000,000 is not below the length) or 0 becomes -1.
        if (!mCache.isCompleted()) {
            if (request.endOffset > 0 && request.endOffset + 1 < mSource.length()) {
                return;
            }
        }
        request.endOffset = -1L;
    }

    /**
     * Bitrate-based size when a listener reports a bitrate and a preload config exists: 10 s at
     * bitRate 800 gives 10 * 800 * 1000 / 8 = 1,000,000 bytes. Otherwise it uses the request's own
     * value.
     */
    private long getFirstPartialSize(GetRequest request) {
        if (videoSourceInfoListener != null) {
            float bitRate = videoSourceInfoListener.getBitRate(request.uri);
            if (bitRate > 0) {
                int preLoadSizeSec = CacheUtils.getPreLoadConfigSec();
                if (preLoadSizeSec > 0) {
                    return (long) (preLoadSizeSec * bitRate * 1000 / 8);
                }
            }
        }
        return request.firstPartialSize;
    }

    /**
     * Decides how far a player read at playerReadOffset should push the CDN download. It returns
     * -2, meaning no download, when the cached seconds past the play position exceed half the
     * configured preload seconds and the extractor holds at least 2 s of frames. Otherwise it
     * returns an absolute end offset.
     */
    private long getEndOffset(long playerReadOffset) {
        int preLoadSizeSec = CacheUtils.getPreLoadConfigSec();
        long currentPlayPTS = 0;
        float bitRate = 0;
        long currentDecodingPTS = 0;
        int curState = 0;
        // Without a preload config or either listener, bitRate stays 0, so the -2 shortcut is
        // skipped and sizing falls through to the partial-size fallback.
        if(preLoadSizeSec > 0
                && videoPlayInfoListener !=null && videoSourceInfoListener != null){
            currentDecodingPTS = videoPlayInfoListener.getCurrentDecodingPTS(); // 当前解码pts  单位us
            bitRate = videoSourceInfoListener.getBitRate(mSource.getUrl());
            currentPlayPTS = videoSourceInfoListener.getCurPlayPositionUs(mSource.getUrl());
            curState = videoSourceInfoListener.getCurState(mSource);
            long curConsumerOffset = (long)(Math.max(currentPlayPTS, currentDecodingPTS) * bitRate *1024/ 8/1000000);
            if(PlayerLog.isDebug) {
                PlayerLog.i("yyb_cache", "preLoadSize: " + "currentDecodingPTSUs="+currentDecodingPTS
                        + " currentPlayPTSUs=" + currentPlayPTS + "\n"
                        + " curConsumerOffset=" + curConsumerOffset
                        + " playerReadOffset=" + playerReadOffset
                        + " \nbitRate=" + bitRate
                        + " mCache.length()=" + mCache.length()
                        + " result=" + (bitRate > 0 ? (mCache.length()*8/1024/bitRate - currentPlayPTS/1000000) : 0)
                        + " (mCache.length() - playerReadOffset)=" + (mCache.length() - playerReadOffset)
                        +" getPreLoadConfigSec=" + preLoadSizeSec
                        +" curState=" + curState
                        + " \n url=" + mSource.getUrl());
            }
        }
        if(bitRate > 0.0f){ // 获取时长
            // For example, 1,024,000 cached bytes at bitRate 800 is 10 s; with play at 3 s,
            // leaveSec 7 exceeds 10 / 2 = 5, so the frame check decides.
            final int leaveSec = (int)(mCache.length() * 8 / 1024 / bitRate - currentPlayPTS/1000000);
            if (leaveSec > preLoadSizeSec /2 ){
                float frameRate = videoPlayInfoListener != null ? videoPlayInfoListener.getFrameRate() : 0.0f;
                boolean hasEnouphFrames = frameRate > 0.0f
                        && (((float)videoPlayInfoListener.getExtractorBufferedSize())/frameRate >= 2.0f);
                if(PlayerLog.isDebug) PlayerLog.d(TAG+"yyb_cache", "preLoadSize: currentDecodingPTSUs: has enough data,  no request range"
                        +" leaveSec="+leaveSec
                        +" preLoadConfigSec="+preLoadSizeSec
                        + " playerReadOffset=" + playerReadOffset
                        +" mCache.length()="+mCache.length()
                        +" bitRate="+bitRate
                        +" curPlayPtsUs="+currentPlayPTS
                        +" \nurl="+mSource.getUrl());
                if(hasEnouphFrames){
                    return -2;
                }
            }
        }
        long preload2CacheSize = preLoadSizeSec > 0 ? getPreLoadSize(preLoadSizeSec) : -1;
        long endOffset;
        // With no bitrate-based size, the request covers half the partial size when that size is
        // at least 2,000,000 and the cache already reaches halfway past the read offset. For
        // example, partial 2,000,000 with reads at 0 and cache 1,200,000 gives end 1,000,000;
        // otherwise the end is offset + partial.
        if (preload2CacheSize < 0){ // 当已下载庆>size/2时在下载size/2
            long dataSize = mCache.length() >= playerReadOffset + httpCommonPartialSize /2 && httpCommonPartialSize >= 2000000 ?
                    httpCommonPartialSize /2 : httpCommonPartialSize ;
            endOffset = playerReadOffset + dataSize;
        } else if(mCache.length() > 0) { // 已预加载大小 + 已缓存
            endOffset = mCache.length() + preload2CacheSize;
        } else { // 已请求pos + endOffset
            endOffset = playerReadOffset + preload2CacheSize;
        }
        if(PlayerLog.isDebug) PlayerLog.i("yyb_cache", "preLoadSize: "
                + preload2CacheSize
                + " endOffset="+endOffset
                +" httpCommonPartialSize="+httpCommonPartialSize
                + " playerReadOffset=" + playerReadOffset
                +" mCache.length()="+mCache.length());
        return endOffset;
    }

    /**
     * Keeps a CDN task queued and polls every 60 ms until the instance stops, the cache closes or
     * completes, or it reaches endOffset; -1 means until complete. Interrupts and failed reads are
     * not rethrown, and the errors counter is not consulted, so failures are retried on the next
     * pass.
     */
    public void cdnCache(long endOffset, String url, boolean useFreeFlow) {
        while (!stopped && isCacheNotComplete() && (mCache.length() < endOffset || endOffset == -1)) {
            readSourceAsync(url, mCache.length(), endOffset, useFreeFlow);
            try {
                waitForSourceData();
            } catch (ProxyCacheException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the P2P download synchronously on the caller's thread. offset is only logged, since the
     * read always starts at the cache length.
     */
    private void readP2PSource(String url, long offset, long endOffset) {
        if (stopped || mP2PDownloadInProgress.get()) {
            return;
        }
        if (mCache.isOpened() && !mCache.isCompleted()) {
            mP2PDownloadInProgress.set(true);
            try {
                if (canUseP2PProxy && mP2PSource != null) {
                    PlayerLog.i(TAG, "readP2PSourceAsync " + " canUseP2PProxy：" + canUseP2PProxy + " offset:" + offset + " endOffset：" + endOffset + " " + url);
                    readP2PSource(endOffset);
                } else {
                    PlayerLog.e(TAG, "readP2PSourceAsync" + " mP2PSource = null" + (mP2PSource == null) + "  canUseP2PProxy：" + canUseP2PProxy + " offset:" + offset + " endOffset：" + endOffset + " " + url);
                }
            } catch (Throwable e) {
                PlayerLog.e(TAG, "readP2PSourceAsync " + " offset：" + offset + " endOffset：" + endOffset + " e：" + e.getMessage() + " " + url);
                onError(e);
            } finally {
                mP2PDownloadInProgress.set(false);
            }
        }
    }

    /**
     * P2P顺序下载, 从当前缓存末尾读取到endOffset并写入缓存
     *
     * @param endOffset
     */
    private void readP2PSource(long endOffset) {
        isP2PDownloading = true;
        long startOffset = mCache.length();
        long sourceLength = -1;
        if (startOffset == -1) {
            PlayerLog.e(TAG, "readP2PSource:****** open:startOffset" + startOffset + " url:" + mSource.getUrl());
            return;
        }
        long openTime = SystemClock.elapsedRealtime();
        long readOffset = startOffset;
        try {
            // Unlike the CDN path, the open check uses the P2P source's own length.
            if (mP2PSource.length() <= 0 || mCache.length() < mP2PSource.length()) {
                boolean success = mP2PSource.open(startOffset, endOffset, "Cac");
                if (VideoCacheEntry.isDebug()) {
                    PlayerLog.e(TAG, "readP2PSource:****** open:startOffset" + startOffset
                            + " endOffset:" + endOffset + " success:" + success
                            + " openTime:" + (SystemClock.elapsedRealtime() - openTime)
                            + " isP2PDownloading:" + isP2PDownloading + " " + mP2PSource.getUrl());
                }
                if (!success) {
                    PlayerLog.e(TAG, "readP2PSource P2PSource:****** error "
                            + "startOffset:" + startOffset
                            + " endOffset:" + endOffset
                            + " Cac success:" + success
                            + " isP2PDownloading:" + isP2PDownloading
                            + " canUseP2PProxy:" + canUseP2PProxy
                            + " " + mP2PSource.getUrl());
                    // A failed open disables P2P until useP2PProxy is called again, and reports a
                    // failed attempt with zero bytes.
                    canUseP2PProxy = false;
                    long readTime = SystemClock.elapsedRealtime() - openTime;
                    SVPlayerStatistics statistics = new SVPlayerStatistics();
                    statistics.reportP2PDownSpeed(mModuleId, false, mP2PSource.length(), 0, readTime, 0)
                            .reportP2PDownFailedRate(mModuleId, false, 0);
                    return;
                }
                sourceLength = -1;
                if (VideoCacheEntry.isDebug()) {
                    PlayerLog.i(TAG, "readP2PSource: " + "startOffset:" + startOffset + " endOffset:" + endOffset + " Cac success:" + success + " is P2PUrlSource :" + (mP2PSource instanceof P2PUrlSource) + " " + mP2PSource.getUrl());
                }
                sourceLength = mP2PSource.length();
                byte[] buffer = new byte[8192];
                int readBytes;
                while ((readBytes = mP2PSource.read(buffer)) != -1) {
                    synchronized (stopLock) {
                        // stopP2PProxy clears canUseP2PProxy from another call; checking it per
                        // chunk under stopLock ends the P2P append loop after the current chunk.
                        if (!canUseP2PProxy || isStopped()) {
                            if (!canUseP2PProxy) {
                                PlayerLog.e(TAG, "readP2PSource: isStopped " + isStopped() + " canUseP2PProxy:" + canUseP2PProxy + " stopP2PTime:" + (SystemClock.elapsedRealtime() - stopP2PTime) + " openTime:" + (SystemClock.elapsedRealtime() - openTime) + " startOffset:" + startOffset + " endOffset:" + endOffset + " url:" + mP2PSource.getUrl());
                            } else {
                                PlayerLog.i(TAG, "readP2PSource: isStopped " + isStopped() + " canUseP2PProxy:" + canUseP2PProxy + " startOffset:" + startOffset + " endOffset:" + endOffset + " url:" + mP2PSource.getUrl());
                            }
                            break;
                        }
                        mCache.append(readOffset, buffer, readBytes);
                        readOffset += readBytes;
                    }
                    avgDownloadSpeed = (float) (readOffset - startOffset) * 1000 / (SystemClock.elapsedRealtime() - openTime) / 1024;
                    notifyNewCacheDataAvailable(readOffset, sourceLength);
                }
                // Completion compares the cache with the CDN source's length, not the P2P
                // source's.
                if (tryComplete()) {// 全部下载完成
                    if (VideoCacheEntry.isDebug()) {
                        PlayerLog.e(TAG, "readP2PSource P2PSource fileComplete: "
                                + " startOffset:" + startOffset
                                + " endOffset:" + endOffset
                                + " cacheLen:" + mCache.length()
                                + " sourecLen:" + mP2PSource.length()
                                + " url:" + mP2PSource.getUrl());
                    }
                    generateShareSeed();
                } else {
                    if (VideoCacheEntry.isDebug()) {
                        PlayerLog.e(TAG, "readP2PSource P2PSource success:******* "
                                + "  startOffset:" + startOffset
                                + " endOffset:" + endOffset
                                + " cacheLen:" + mCache.length()
                                + " sourecLen:" + mP2PSource.length()
                                + " url:" + mP2PSource.getUrl());

                    }
                }
                caculateDownloadSpeed(true, startOffset, readOffset, SystemClock.elapsedRealtime() - openTime);
            } else {
                tryComplete();
                PlayerLog.e(TAG, "readP2PSource tryComplete 000:  startOffset:" + startOffset
                        + " endOffset:" + endOffset
                        + " url:" + mP2PSource.getUrl());
            }
        } catch (OutOfCountException outofCount) {
            PlayerLog.e(TAG, "readP2PSource OutOfCountException ErrorCount:" + readSourceErrorsCount.get() + " e=" + outofCount.getMessage() + " " + endOffset + " " + NetWorkUtils.isNetWorkAvailable() + " " + mP2PSource.getUrl());
        } catch (Throwable error) {
            PlayerLog.e(TAG, "readP2PSource P2PSource Throwable "
                    + " startOffset:" + startOffset
                    + " endOffset:" + endOffset
                    + " cacheLen:" + mCache.length()
                    + " stopP2PTime:" + (SystemClock.elapsedRealtime() - stopP2PTime)
                    + " openTime:" + (SystemClock.elapsedRealtime() - openTime)
                    + " e=" + error.getMessage()
            );
            caculateDownloadSpeed(true, startOffset, readOffset, SystemClock.elapsedRealtime() - openTime);
        } finally {
            long readTime = SystemClock.elapsedRealtime() - openTime;
            avgDownloadSpeed = (float) (readOffset - startOffset) * 1000 / readTime / 1024;
            if (VideoCacheEntry.isDebug()) {
                Log.i("chh_p2p", "p2p 读取完毕");
            }
            closeP2PSourceIfNeed();
            notifyNewCacheDataAvailable(readOffset, sourceLength);
            onSourceRead();
            if (VideoCacheEntry.isDebug()) {
                PlayerLog.e(TAG, " readP2PSource P2PSource: finally "
                        + "readTime:" + readTime
                        + " startOffset:" + startOffset
                        + " endOffset:" + endOffset
                        + " cacheLen:" + mCache.length()
                        + " url:" + mP2PSource.getUrl());
            }
            // Both flags drop on every exit through this block, so needStopP2PToCDN sees P2P as
            // inactive and the next P2P read needs useP2PProxy again.
            isP2PDownloading = false;
            canUseP2PProxy = false;
        }
    }

    /**
     * Speed in bytes per second: 2,000,000 bytes in 4,000 ms gives 500,000. It is skipped for a
     * non-positive time or a negative end. Only the CDN branch also feeds
     * SvP2PDownload.setCDNAverageSpeed.
     */
    private void caculateDownloadSpeed(boolean isP2P, long startOffset, long endOffset, long downloadTime) {
        if (downloadTime <= 0) {
            return;
        }
        if (endOffset < 0) {
            PlayerLog.e(TAG, "caculateDownloadSpeed "
                    + " mModuleId:" + mModuleId
                    + " startOffset:" + startOffset
                    + " mCache.length:" + endOffset
                    + " " + mSource.getUrl());
            return;
        }
        long downloadSize = endOffset - startOffset;
        float speed = downloadSize / (downloadTime / 1000f);
        try {
            if (isP2P) {
                SVPlayerStatistics statistics = new SVPlayerStatistics();
                statistics.reportP2PDownSpeed(mModuleId, true, mSource.length(), downloadSize, downloadTime, 0)
                        .reportP2PDownFailedRate(mModuleId, true, 0)
                        .reportP2PDownloadMode(mModuleId, true, 0)
                        .reportDownloadContentLen(mModuleId, true, downloadSize, downloadTime);
                PlayerLog.e(TAG, "caculateDownloadSpeed P2P"
                        + " mModuleId:" + mModuleId
                        + " startOffset:" + startOffset
                        + " mCache.length:" + endOffset
                        + " mSource.length:" + mSource.length()
                        + " length:" + downloadSize
                        + " downloadTime:" + downloadTime
                        + " speed:" + speed
                        + " " + mSource.getUrl());
            } else {
                SvP2PDownload.setCDNAverageSpeed(speed);
                SVPlayerStatistics statistics = new SVPlayerStatistics();
                statistics.reportCdnDownSpeed(mModuleId, true, downloadSize, downloadTime)
                        .reportP2PDownloadMode(mModuleId, false, 0)
                        .reportDownloadContentLen(mModuleId, false, downloadSize, downloadTime);
                PlayerLog.i(TAG, "caculateDownloadSpeed Http"
                        + " mModuleId:" + mModuleId
                        + " startOffset:" + startOffset
                        + " mCache.length:" + endOffset
                        + " mSource.length:" + mSource.length()
                        + " length:" + downloadSize
                        + " downloadTime:" + downloadTime
                        + " speed:" + speed
                        + " " + mSource.getUrl());
            }
        } catch (ProxyCacheException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when P2P is active and the cache holds at least 3 s. For example, 384,000
     * bytes at bitRate 800 gives 384,000 * 8 / 1024 / 800 = 3.75 s. Without a bitrate the seconds
     * stay 0, so it returns true.
     */
    private boolean needStopP2PToCDN(String url) {
        float bitRate = videoSourceInfoListener != null ? videoSourceInfoListener.getBitRate(url) : 0;
        float cacheLenSec = 0;
        if (canUseP2PProxy && isP2PDownloading) {
            if (bitRate > 0 && mCache != null) {
                cacheLenSec = (float) (mCache.length() * 8) / 1024.0f / bitRate;
            }
            if (cacheLenSec >= 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always returns true. It stops the local P2P read and also tells SvP2PDownload to stop the
     * url.
     */
    private boolean stopP2PDownloadIfNeed(String url) {
        if (canUseP2PProxy && isP2PDownloading) {
            PlayerLog.e(TAG, "stopP2PDownloadIfNeed stop" + "  url = " + url);
            stopP2PProxy();
            SvP2PDownload.stopP2PDownload(url);
        }
        return true;
    }

    /**
     * Read step for responseWithCache. It computes endOffset once, then, while the buffer's range
     * is not cached and more can be downloaded, queues a CDN task, waits up to 60 ms and checks
     * the error count, which throws after five failures. It finally copies from the cache,
     * returning -1 once stopped or closed.
     */
    public int cdnCache(byte[] buffer, long offset, int length, String url, boolean useFreeFlow)
            throws ProxyCacheException, OutOfCountException {
        ProxyCacheUtils.assertBuffer(buffer, offset, length);
        long endOffset = getEndOffset(offset);
        boolean hasMoreDataToDown = hasMoreDataToDownload(endOffset);
        if (PlayerLog.isDebug) {
            PlayerLog.i(TAG + "chh_p2p", "cdnCache: mCache.length() " + mCache.length()
                    + " playerReadOffset=" + offset
                    + " endOffset=" + endOffset
                    + " httpCommonPartialSize=" + httpCommonPartialSize
                    + " mCache.isCompleted()=" + mCache.isCompleted()
                    + " hasMoreDataToDown=" + hasMoreDataToDown);
        }
        // The loop also ends when hasMoreDataToDownload turns false, so a partly cached range is
        // returned without waiting for the full buffer.
        while (!stopped
                && mCache.length() < (offset + length)
                && hasMoreDataToDownload(endOffset)) {
            readSourceAsync(url, offset, endOffset, useFreeFlow);
            waitForSourceData();
            checkReadSourceErrorsCount();
        }

        if (!stopped
                && mCache.isOpened()) {
            int readCount = mCache.read(buffer, offset, length);
            if (readCount < 0 && !mCache.isCompleted() && mCache.length() != -1 && endOffset == -2) {
                //读取结果为负数的时候，而且缓存并未完成，缓存长度以及知道 当期缓存播放点恰好是endOffset==-2的位置时
                //不应该认为是播放完成（返回-1），返回重试的机会。
                return 0;
            }
            return readCount;
        } else {
            PlayerLog.i(TAG, "readWithCache  stopped:" + stopped + "  mCache.isOpened():" + mCache.isOpened() + "  mCache.length:" + mCache.length());
        }
        return -1;
    }

    /**
     * Requires useP2PProxy to have been called and no socket request to have run; the download
     * then runs synchronously.
     */
    public void p2pCache(long endOffset, String url)
            throws ProxyCacheException, OutOfCountException {
        if (mProcessSocketRequestIng.get() || !canUseP2PProxy) {
            return;
        }
        if (stopped) {
            return;
        }
        if (isCacheNotComplete()
                && (mCache.length() < endOffset || endOffset == -1)) {
            readP2PSource(url, mCache.length(), endOffset);
        }
    }

    /**
     * Reads only from the offline region; responseWithOffline stops at a negative result.
     */
    public int offlineCache(byte[] buffer, long offset, int length) throws ProxyCacheException {
        return mCache.readCache(buffer, offset, length);
    }

    /**
     * Out of range when a complete cache has no byte at offset (ignored once stopped), or when the
     * source length is unknown or zero, or when offset is past its last byte. For a 1,000,000-byte
     * source, 999,999 passes and 1,000,000 fails.
     */
    public boolean checkOffsetOutOfRange(Cache cache, Source source, long offset, String tag) throws ProxyCacheException {
        if (!stopped && cache != null && cache.isCompleted() && offset > cache.length() - 1) {
            PlayerLog.e(TAG, tag, "OOR", offset, source.length(), source.getUrl());
            return true;
        }
        if (source != null && (source.length() <= 0 || offset > source.length() - 1)) {
            PlayerLog.e(TAG, tag, "OOR", offset, source.length(), source.getUrl());
            return true;
        }
        return false;
    }

    /**
     * The compare and complete run under stopLock, so they cannot interleave with an append or
     * with shutdown's close.
     */
    private boolean tryComplete() throws ProxyCacheException {
        if (VideoCacheEntry.isDebug() && !isStopped()) {
            PlayerLog.i(TAG, "abcde tryComplete mCache.length()=" + mCache.length() + " mSource.length()=" + mSource.length() + (mCache.length() == mSource.length() ? " 完成" : " 完成片段") + " " + mSource.getUrl());
        }
        synchronized (stopLock) {
            if (mCache.length() != mSource.length()) {
                return false;
            }
            mCache.complete();
        }
        return true;
    }

    private boolean isCacheNotComplete() {
        return mCache.isOpened() && !mCache.isCompleted();
    }

    /**
     * Resets the counter before throwing, so the next request starts counting from zero.
     */
    private void checkReadSourceErrorsCount() throws ProxyCacheException, OutOfCountException {
        int errorsCount = readSourceErrorsCount.get();
        if (errorsCount >= MAX_READ_SOURCE_ATTEMPTS) {
            readSourceErrorsCount.set(0);
            throw new ProxyCacheException("Error reading source " + errorsCount + " times");
        }

    }


    @Override
    public void shutdown() {

        // stopped is set before close, so an append running under stopLock finishes first and
        // every later append sees stopped. Sources are not closed here; the read loops end at
        // their next chunk.
        stopped = true;
        if (VideoCacheEntry.isDebug()) {
            PlayerLog.e(TAG, " shutdown  stopped:" + stopped + " url:" + mSource.getUrl());
            Log.i("chh_p2p", "关闭下载: url:" + mSource.getUrl() + " cache: p2p正在下载？" + (isP2PDownloading ? "是" : "否") + " cache:" + mCache.length());
        }
        synchronized (stopLock) {
            try {
                mCache.close();
            } catch (ProxyCacheException e) {
                onError(e);
            }
        }
    }

    /**
     * The progress callback runs before waiting readers are woken.
     */
    private void notifyNewCacheDataAvailable(long cacheAvailable, long sourceAvailable) {
        onCacheAvailable(cacheAvailable, sourceAvailable);
        synchronized (sourceDataLock) {
            sourceDataLock.notifyAll();
        }
    }

    /**
     * Only logs; interruptions at debug level. Callers continue as if the error were handled.
     */
    public final void onError(final Throwable error) {
        boolean interruption = error instanceof InterruptedProxyCacheException;
        if (interruption) {
            Log.d(TAG, "ProxyCache is interrupted");
        } else {
            Log.e(TAG, "ProxyCache error", error);
        }
    }

    /**
     * Integer percent of the source length, for example 250,000 of 1,000,000 gives 25; a zero
     * length counts as 100. The listener is called only when the length is known and the percent
     * changed.
     */
    public void onCacheAvailable(long cacheAvailable, long sourceLength) {
        int percents = sourceLength == 0 ? 100 : (int) ((float) cacheAvailable / sourceLength * 100);
        boolean percentsChanged = percents != percentsAvailable;
        if (sourceLength >= 0 && percentsChanged) {
            onCachePercentsAvailableChanged(percents, avgDownloadSpeed);
        }
        percentsAvailable = percents;
    }

    public void onCachePercentsAvailableChanged(int percentsAvailable, float avgDownloadSpeed) {
        if (listener != null) {
            listener.onProgress(mSource.getUrl(), percentsAvailable, avgDownloadSpeed);
        }
    }

    /**
     * Clearing the flag stops the P2P append loop at its next chunk; the recorded time is what
     * readHttpSource reports as the switch delay.
     */
    public void stopP2PProxy() {
        canUseP2PProxy = false;
        stopP2PTime = SystemClock.elapsedRealtime();
        if (VideoCacheEntry.isDebug()) {
            Log.i("chh_p2p", "p2p 手动关闭");
        }
        closeP2PSourceIfNeed();
        PlayerLog.i(TAG, "stopP2PProxyDownload() -------- stop" + " mCache.length():" + mCache.length());
    }

    /**
     * Must be called before each p2pCache, because every P2P read clears the flag when it ends.
     */
    public void useP2PProxy() {
        canUseP2PProxy = true;
        PlayerLog.e(TAG, "useP2P() ******** P2PSource");
    }

    private void onSourceRead() {
        // Forces 100% once the cache is complete, even if the last computed percent was lower.
        if (mCache.isCompleted() && percentsAvailable < 100) {
            percentsAvailable = 100;
            if (VideoCacheEntry.isDebug()) {
                PlayerLog.e(TAG, "videocache progress onSourceRead file:" + ((FileCache) mCache).file.getAbsolutePath() + " " + ((HttpUrlSource) mSource).getUrl());
            }
            onCachePercentsAvailableChanged(percentsAvailable, avgDownloadSpeed);
        }
    }

    /**
     * Returns on notify, on the 60 ms timeout or on a spurious wakeup; every caller re-checks its
     * loop condition afterwards. An interrupt becomes a ProxyCacheException.
     */
    private void waitForSourceData() throws ProxyCacheException {
        synchronized (sourceDataLock) {
            try {
                sourceDataLock.wait(60L);
            } catch (InterruptedException e) {
                throw new ProxyCacheException("Waiting source data is interrupted!", e);
            }
        }
    }

    private void generateShareSeed() {
        // Only file caches for module ids 1 or 20 get a seed, built from the file path, its parent
        // directory and the url.
        if (mCache instanceof FileCache && isP2PModuleID()) {
            FileCache fileCache = (FileCache) mCache;
            SvP2PDownload.generateShareSeed(fileCache.file.getAbsolutePath(), fileCache.file.getParent(), mSource.getUrl());
        }
    }

    private boolean isP2PModuleID() {
        return mModuleId == 1 || mModuleId == 20;
    }


    /**
     * 从缓存持续读取数据写入输出流，缓存不足时从源下载
     *
     * @param offset
     * @param endOffset
     * @param url
     */
    private void responseWithCache(OutputStream out, long offset, long endOffset, String url, boolean useFreeFlow)
            throws ProxyCacheException, IOException, OutOfCountException {
        byte[] buffer = new byte[8192];

        int readBytes = 0;

        try {
            // cdnCache returns 0 when the player should retry, so the offset advances only by
            // bytes actually written; a negative result ends the response.
            while ((readBytes = cdnCache(buffer, offset, buffer.length, url, useFreeFlow)) >= 0) {
                if (stopped) {
                    PlayerLog.e(TAG, "responseWithCache "
                            + "stopped:" + stopped + " offset:" + offset + " cache.len:" + mCache.length() + " readBytes:" + readBytes + " " + url);
                    break;
                }
                if (readBytes > 0) {
                    out.write(buffer, 0, readBytes);
                    offset += readBytes;
                }
            }
        } finally {
            out.flush();
        }
    }

    private void responseWithOffline(OutputStream out, long offset, String url) throws ProxyCacheException, IOException, OutOfCountException {
        PlayerLog.i(TAG, "responseWithOffline", null, offset, -1, url);

        byte[] buffer = new byte[8192];

        int readBytes = 0;
        long startOffset = offset;
        try {
            // isUseCache returned 2 only after hasCached confirmed the whole range from offset to
            // the end.
            while ((readBytes = offlineCache(buffer, offset, buffer.length)) >= 0) {
                if (stopped) {
                    PlayerLog.e(TAG, "responseWithOffline "
                            + "stopped:" + stopped + " offset:" + offset + " cache.len:" + mCache.length() + " readBytes:" + readBytes + " " + url);
                    break;
                }
                if (readBytes > 0) {
                    out.write(buffer, 0, readBytes);
                    offset += readBytes;
                }
            }
            PlayerLog.i(TAG, "responseWithOffline: write [" + startOffset + ", +" + (offset - startOffset) + "), url: " + url);
        } finally {
            out.flush();
        }
    }

    public void responseWithoutCache(GetRequest request, OutputStream out, long offset, int moduleId, boolean useFreeFlow) throws ProxyCacheException {
        // In debug mode, moduleId 404 fails fast with an exception.
        if (SdkConstants.isDebugMode() && moduleId == 404) {
            throw new IllegalArgumentException("responseWithoutCache moduleId is KG_ANDROID_ERROR,please DataSource.setModuleId()");
        }
        PlayerLog.i(TAG, "Noc", "responseWithoutCache", offset, request.endOffset, request.uri);
        Source source = SourceFactory.createSource(mSource, moduleId, useFreeFlow);
        try {
            // Opened from the requested offset with no end limit, bypassing the main cache.
            source.open(offset, -1, "NoC");
            boolean writeCache = mCache != null && mOfflineCache;

            // reset file
            if (writeCache) {
                try {
                    // A zero-length write at offset prepares the offline region; if it fails,
                    // streaming continues without writing to the cache.
                    mCache.cache(offset, null, 0);
                } catch (Throwable e) {
                    PlayerLog.e(TAG, "init SubFileCache exception: " + e.getMessage());
                    writeCache = false;
                }
            }
            int totalWriteCache = 0;
            byte[] buffer = new byte[8192];
            int readBytes;
            int sleepBytes = 0;
            long startTime = SystemClock.elapsedRealtime();
            // stopped is tested after each read, so a chunk read after shutdown is dropped rather
            // than written.
            while ((readBytes = source.read(buffer)) != -1 && !stopped) {
                out.write(buffer, 0, readBytes);
                if (writeCache && readBytes > 0) {
                    try {
                        // Written at the chunk's own offset before offset advances; the first
                        // failure turns off further cache writes.
                        mCache.cache(offset, buffer, readBytes);
                    } catch (Throwable e) {
                        PlayerLog.e(TAG, "cache SubFileCache exception: " + e.getMessage() + ", @" + offset);
                        writeCache = false;
                    }
                    totalWriteCache += readBytes;
                }
                offset += readBytes;
                // Same throttling as readHttpSource, based on the absolute offset streamed so far.
                if (!useFreeFlow) {
                    sleepBytes += readBytes;
                    if (sleepBytes >= 8192) {
                        httpCacheLimitSpeed(sleepBytes, SystemClock.elapsedRealtime() - startTime, offset);
                        sleepBytes = 0;
                        startTime = SystemClock.elapsedRealtime();
                    }
                }
            }
            if (writeCache && PlayerLog.isDebug) {
                PlayerLog.i(TAG, "cxj", "writeOfflineCache", offset - totalWriteCache, totalWriteCache, request.uri);
            }
            out.flush();
        } catch (Throwable error) {
            PlayerLog.e(TAG, "responseWithoutCache:" + error.getMessage());
            onError(error);
        } finally {
            // Always closes the source; a close failure propagates as ProxyCacheException.
            source.close();
        }
    }

    @Override
    public void registerHttpProxyCacheListener(HttpProxyCacheListener listener) {
        this.httpProxyCacheListener = listener;
    }

    @Override
    public void registerCacheListener(DownLoadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void registerPlayInfoListener(IVideoPlayInfoListener listener) {
        this.videoPlayInfoListener = listener;
    }

    @Override
    public void registerSourceInfoListener(IVideoSourceInfoListener listener) {
        this.videoSourceInfoListener = listener;
    }

    @Override
    public void onProxyState(int type) {
        if (httpProxyCacheListener != null) {
            httpProxyCacheListener.onHttpProxyState(mSource.getUrl(), type);
        }
    }

}
