/*
 * Fills a Cache lazily from an HTTP or P2P Source and serves reads out of it. A reader calls
 * readWithCache, which loops: it starts a background download through readSourceAsync, waits up to
 * 60 ms on dataLock, then checks the error counter, until the cache holds enough bytes, is
 * completed or the proxy stops; then it reads from the cache. On the background thread, readSource
 * opens the chosen source at the cache's current length and appends 8 KB chunks under stopLock,
 * waking waiters after each one; it marks the cache complete once its length equals the source
 * length. A static URL list keeps one download per songId in flight across instances, and shutdown
 * sets stopped and closes the cache. Every method except the constructor and onError first hands
 * its arguments to SwordProxy when SwordSwitches.switches3 is non-null, and returns the proxy's
 * result instead when it reports the call supported.
 */
package com.zaltatro.svplayer.videocache;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.VideoCacheEntry;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.api.MediaDownloadUtils;
import com.zaltatro.svplayer.api.SvP2PDownload;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.svplayer.utils.NetWorkUtils;
import com.zaltatro.svplayer.videocache.file.FileCache;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lazy read data from source and save it in cache.
 */
class ProxyCache {

    public static final String TAG = "ProxyCache";
    /**
     * When the error counter reaches this, checkReadSourceErrorsCount throws OutOfCountException;
     * readSource jumps the counter straight to this value on an OutOfCountException while the
     * network is available.
     */
    public static final int MAX_READ_SOURCE_OUT_OF_COUNT = 10000;
    /**
     * Ordinary failures: once the counter reaches 5 but is below the out-of-count limit, the check
     * resets it to 0 and throws ProxyCacheException, so each five failed reads surface as one
     * error.
     */
    private static final int MAX_READ_SOURCE_ATTEMPTS = 5;
    /**
     * Shared by all instances, and every access to it holds the ProxyCache.class lock; holds the
     * songIds whose background download is currently scheduled or running.
     */
    public static List<String> mUrlList = new ArrayList<>();
    private final Source mHttpSource;
    private final Cache mCache;
    /**
     * Readers wait on this in waitForSourceData; notifyNewCacheDataAvailable notifies it after
     * each appended chunk.
     */
    private final Object dataLock = new Object();
    /**
     * Serializes cache appends and completion in readSource and tryComplete with the cache close
     * in shutdown.
     */
    protected final Object stopLock = new Object();
    private final AtomicInteger readSourceErrorsCount;
    protected volatile boolean stopped;
    /**
     * -1 means nothing reported yet, so the first computed percentage always counts as a change.
     */
    private volatile int percentsAvailable = -1;
    /**
     * Kilobytes per second: bytes read since the current readSource began, times 1000, over
     * elapsed milliseconds, over 1024.
     */
    private float avgDownloadSpeed = -1;
    /**
     * End of the download window; -1 means no limit. readWithCache(long, String) sets it and
     * readWithCache(byte[], ...) pushes it forward by httpCommonPartialSize.
     */
    protected long mEndOffset = -1;
    public long httpCommonPartialSize = MediaDownload.getDownloadBlockSizeB();
    public long MIN_CACHE_SIZE = 3000000;
    /**
     * True from the moment a download is scheduled until its task finishes, so readSourceAsync
     * never schedules a second download for the same instance.
     */
    private AtomicBoolean mReadingInProgress = new AtomicBoolean(false);
    /**
     * Reassigned at the start of each readSource; closeSource, tryComplete and
     * caculateDownloadSpeed act on whichever source that run picked.
     */
    private Source mSource;
    protected int mModuleId = 0;
    private Source mP2PSource;
    private boolean useP2P = false;

    /**
     * The cache-file check in readWithCache runs only on the first call.
     */
    private boolean isFistDownload = true;
    /**
     * False when a cache file for the songId already exists; readWithCache then never downloads
     * and serves only what the cache holds.
     */
    private boolean canDownload = true;

    /**
     * Baseline for caculateDownloadSpeed: bytes past mDownloadStartOffset over time since this
     * elapsedRealtime value.
     */
    protected long mDownloadStartTime = 0;
    protected long mDownloadStartOffset = 0;
    /**
     * Cache length when the latest readSource started; used only in log lines.
     */
    private long mStartOffset = 0;


    /**
     * Blocks until the cache covers offset+length, is complete, or has passed the end of the
     * download window, then returns the cache's read result, or -1 when stopped or the cache is
     * closed.
     */
    public int readWithCache(byte[] buffer, long offset, int length, String songId) throws ProxyCacheException, OutOfCountException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy4Arg(buffer, offset, length, songId, this, 232336256266782L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        ProxyCacheUtils.assertBuffer(buffer, offset, length);
        long totalOffset = offset + length;
        // Example: window end 1,000,000, cache length 1,000,500, request reaching 1,000,100: the
        // cache already passed the window end and the request reaches it, so the end moves to
        // 1,000,000 plus httpCommonPartialSize and the loop below may fetch the next block.
        if (!this.stopped && !this.mCache.isCompleted() && -1 != this.mEndOffset && this.mCache.length() != -1 && this.mCache.length() > this.mEndOffset && totalOffset >= this.mEndOffset) {
            this.mEndOffset = this.mEndOffset + this.httpCommonPartialSize;
            PlayerLog.i(TAG,
                    "readWithCache +++++ offset:" + offset + "  minCacheOffset:" + totalOffset + "  mCache.length:" + this.mCache.length() + " mEndOffset:" + this.mEndOffset
                            + " canDownload:" + this.canDownload + " mReadingInProgress.get():" + this.mReadingInProgress.get() + " " + songId);
        }
        // On the first call only: with no cache file for songId any P2P download for it is stopped
        // and CDN downloading allowed; with an existing file downloading is disabled.
        if (this.isFistDownload) {
            this.isFistDownload = false;
            File file = MediaDownloadUtils.generateCacheFile(songId, null);
            if (!file.exists()) {
                SvP2PDownload.stopP2PDownload(songId);
                this.canDownload = true;
                PlayerLog.i(TAG, "CDNDownload?:" + this.canDownload + "  has Cached?:" + this.mCache.isCompleted() + "  file:" + file.getAbsoluteFile() + " url = " + songId);
            } else {
                this.canDownload = false;
                PlayerLog.e(TAG, "CDNDownload?:" + this.canDownload + " has Cached?:" + this.mCache.isCompleted() + "  file:" + file.getAbsoluteFile() + " url = " + songId);
            }
        }
        // Each pass schedules a download (a no-op while one is running), waits at most 60 ms and
        // rethrows accumulated errors; it ends as soon as the cache length reaches offset+length.
        while (this.canDownload && !this.stopped && !this.mCache.isCompleted() && this.mCache.length() != -1 && this.mCache.length() < totalOffset) {
            // Stops once the cache holds more than mEndOffset bytes even if the request reaches
            // further; the final read then returns only what the cache has.
            if (this.mEndOffset != -1 && this.mCache.length() >= 1 + this.mEndOffset) {
                break;
            }
            // readSource ignores this offset and always resumes at the cache's current length.
            readSourceAsync(songId, offset, this.mEndOffset);
            waitForSourceData();
            checkReadSourceErrorsCount();
        }
        if (this.stopped || !this.mCache.isOpened()) {
            PlayerLog.i(TAG, "readWithCache  stopped:" + this.stopped + "  mCache.isOpened():" + this.mCache.isOpened() + "  mCache.length:" + this.mCache.length());
            return -1;
        }
        return this.mCache.read(buffer, offset, length);
    }


    /**
     * Prefetch: sets the window end and downloads until the cache length reaches it; with
     * endOffset -1 it runs until the cache completes, the length is unknown or the proxy stops.
     */
    public void readWithCache(long endOffset, String songId) throws ProxyCacheException, OutOfCountException {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(endOffset, songId, this, 232340551234079L).isSupported) {
            this.mEndOffset = endOffset;
            int skip = 0;
            // Nothing to fetch when already stopped or the cache already reaches the requested
            // end.
            if (this.stopped || (this.mEndOffset != -1 && this.mCache.length() >= this.mEndOffset)) {
                skip = 1;
            }
            if (skip == 0) {
                while (true) {
                    if (this.stopped || this.mCache.isCompleted() || this.mCache.length() == -1 || (this.mCache.length() >= this.mEndOffset && this.mEndOffset != -1)) {
                        break;
                    }
                    readSourceAsync(songId, this.mCache.length(), this.mEndOffset);
                    waitForSourceData();
                    checkReadSourceErrorsCount();
                }
            }
        }
    }

    public ProxyCache(Source source, Cache cache) {
        this.mHttpSource = Preconditions.checkNotNull(source);
        this.mCache = Preconditions.checkNotNull(cache);
        this.readSourceErrorsCount = new AtomicInteger();
    }


    /**
     * Called after readSource completes the cache. For a FileCache in module 1 it first passes the
     * file path, its directory and the source URL to generateShareSeed, then reports bytes per
     * second: 4,000,000 bytes past the start offset in 2000 ms give 4,000,000 / 2.0 = 2,000,000.
     */
    private void caculateDownloadSpeed() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 232404975744542L).isSupported) {
            if ((this.mCache instanceof FileCache) && 1 == this.mModuleId) {
                FileCache fileCache = (FileCache) this.mCache;
                SvP2PDownload.generateShareSeed(fileCache.file.getAbsolutePath(), fileCache.file.getParent(), this.mSource.getUrl());
            }
            long elapsedRealtime = SystemClock.elapsedRealtime() - this.mDownloadStartTime;
            // A non-positive elapsed time returns before dividing; the share seed has already been
            // generated by then.
            if (elapsedRealtime <= 0) {
                return;
            }
            try {
                long length = this.mSource.length() - this.mDownloadStartOffset;
                float speed = length / (elapsedRealtime / 1000.0f);
                PlayerLog.e("downloadSpeed", "mDownloadStartTime:" + this.mDownloadStartTime + " mDownloadStartOffset:" + this.mDownloadStartOffset
                        + " mSource.length:" + this.mSource.length() + " length:" + length + " time:" + elapsedRealtime
                        + " speed:" + speed);
                SvP2PDownload.setCDNAverageSpeed(speed);
                new SVPlayerStatistics().reportCdnDownSpeed(this.mModuleId, true, length, elapsedRealtime).reportP2PDownloadMode(this.mModuleId, false, 0);
            } catch (ProxyCacheException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Example: a count of 5 resets to 0 and throws ProxyCacheException; 10,000 throws
     * OutOfCountException and leaves the count as is, so every later check throws again.
     */
    private void checkReadSourceErrorsCount() throws ProxyCacheException, OutOfCountException {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 232344846201880L).isSupported) {
            int count = this.readSourceErrorsCount.get();
            if (count >= MAX_READ_SOURCE_OUT_OF_COUNT) {
                throw new OutOfCountException("OutOfCount");
            } else if (count >= MAX_READ_SOURCE_ATTEMPTS) {
                this.readSourceErrorsCount.set(0);
                throw new ProxyCacheException("Error reading source " + count + " times");
            }
        }
    }

    /**
     * Close failures go to onError instead of being thrown, so readSource's finally block still
     * notifies waiters and reports progress.
     */
    private void closeSource() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 232396385809948L).isSupported) {
            try {
                this.mSource.close();
            } catch (ProxyCacheException e) {
                onError(new ProxyCacheException("Error closing source " + this.mSource, e));
            }
        }
    }

    /**
     * Interruption of the calling thread, normally the background download thread, counts as a
     * stop too.
     */
    private boolean isStopped() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 232392090842651L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return Thread.currentThread().isInterrupted() || this.stopped;
    }

    /**
     * Updates the percentage first, then wakes waiting readers so they recheck the cache before
     * their 60 ms timeout.
     */
    private void notifyNewCacheDataAvailable(long cacheAvailable, long sourceLength) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(cacheAvailable, sourceLength, this, 232362026071068L).isSupported) {
            onCacheAvailable(cacheAvailable, sourceLength);
            synchronized (this.dataLock) {
                this.dataLock.notifyAll();
            }
        }
    }

    /**
     * Runs at the end of every readSource; once the cache is complete it reports 100 percent
     * exactly once, since the stored value then stops the repeat.
     */
    private void onSourceRead() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 232383500908057L).isSupported) {
            if (this.mCache.isCompleted()) {
                int percents = this.percentsAvailable;
                if (percents < 100) {
                    this.percentsAvailable = 100;
                    String tag = TAG;
                    StringBuilder sb = new StringBuilder();
                    sb.append("videocache progress onSourceRead file:");
                    sb.append(((FileCache) this.mCache).file.getAbsolutePath());
                    sb.append(" ");
                    sb.append(((HttpUrlSource) this.mSource).getUrl());
                    PlayerLog.e(tag, sb.toString());
                    onCachePercentsAvailableChanged(this.percentsAvailable, this.avgDownloadSpeed);
                }
            }
        }
    }

    /**
     * Runs on the background thread. P2P is chosen only when useP2P is set, a P2P source was given
     * and its P2P URL is non-empty; otherwise the HTTP source is used.
     */
    private void readSource(long endOffset) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(endOffset, this, 232379205940760L).isSupported) {
            if (!this.useP2P || this.mP2PSource == null || TextUtils.isEmpty(this.mP2PSource.getP2PUrl())) {
                this.mSource = this.mHttpSource;
                PlayerLog.i(TAG, "readSource: mHttpSource ");
            } else {
                this.mSource = this.mP2PSource;
                PlayerLog.e(TAG, "readSource: mP2PSource ");
            }
            long currentTimeMillis = System.currentTimeMillis();
            long offset = 0;
            long startOffset = 0;
            long sourceLength = -1;
            try {
                // Nothing to download when the cache already holds the whole known source length;
                // tryComplete only marks it complete.
                if (this.mSource.length() > 0 && this.mCache.length() >= this.mSource.length()) {
                    tryComplete();
                    PlayerLog.e(TAG, "tryComplete0000:  mStartOffset:" + this.mStartOffset + " mEndOffset:" + this.mEndOffset + " url:" + this.mSource.getUrl());
                    return;
                }
                // Resumes at the cache's current length; when stopped or the cache is closed the
                // request starts at 0.
                if (!this.stopped && this.mCache.isOpened()) {
                    offset = this.mCache.length();
                    this.mStartOffset = offset;
                }
                startOffset = offset;
                boolean open = this.mSource.open(offset, endOffset, "Cac");
                // A failed open counts one error; the finally block still runs.
                if (!open) {
                    this.readSourceErrorsCount.incrementAndGet();
                    PlayerLog.e(TAG, "readSource: offset:" + offset + " endOffset:" + endOffset + " Cac success:" + open + " " + this.mSource.getUrl());
                    return;
                }
                PlayerLog.i(TAG, "readSource: offset:" + offset + " endOffset:" + endOffset + " Cac success:" + open + " " + this.mSource.getUrl());
                sourceLength = this.mSource.length();
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = this.mSource.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // Append and stop check share stopLock so shutdown cannot close the cache
                    // between them; on a stop the cache is completed if full and the loop ends.
                    synchronized (this.stopLock) {
                        this.mCache.append(buffer, read);
                        if (isStopped()) {
                            if (tryComplete()) {
                                PlayerLog.e(TAG, "tryComplete1111:  mStartOffset:" + this.mStartOffset + " mEndOffset:" + this.mEndOffset + " url:" + this.mSource.getUrl());
                                caculateDownloadSpeed();
                            }
                            break;
                        }
                    }
                    offset += (long) read;
                    // Example: 2,048,000 bytes read in 1000 ms give 2,048,000 * 1000 / 1000 / 1024
                    // = 2000 KB/s.
                    this.avgDownloadSpeed = (offset - startOffset) * 1000.0f / (System.currentTimeMillis() - currentTimeMillis) / 1024.0f;
                    notifyNewCacheDataAvailable(offset, sourceLength);
                }
                if (tryComplete()) {
                    PlayerLog.e(TAG, "tryComplete2222:  mStartOffset:" + this.mStartOffset + " mEndOffset:" + this.mEndOffset + " url:" + this.mSource.getUrl());
                    caculateDownloadSpeed();
                }
            } catch (OutOfCountException e) {
                if (NetWorkUtils.isNetWorkAvailable()) {
                    this.readSourceErrorsCount.set(MAX_READ_SOURCE_OUT_OF_COUNT);
                } else {
                    this.readSourceErrorsCount.incrementAndGet();
                }
                PlayerLog.e(TAG, "readSource OutOfCountException ErrorCount:" + this.readSourceErrorsCount.get() + " e=" + e.getMessage() + " " + endOffset
                        + " " + NetWorkUtils.isNetWorkAvailable() + " " + this.mSource.getUrl());
            } catch (Throwable e) {
                this.readSourceErrorsCount.incrementAndGet();
                PlayerLog.e(TAG, "readSource", "Throwable ErrorCount:" + this.readSourceErrorsCount.get() + " e=" + e.getMessage(), 0, endOffset, this.mSource.getUrl());
                onError(e);
            } finally {
                this.avgDownloadSpeed = (offset - startOffset) * 1000.0f / (System.currentTimeMillis() - currentTimeMillis) / 1024.0f;
                closeSource();
                PlayerLog.e(TAG, "videocache progress readSource: finally");
                notifyNewCacheDataAvailable(offset, sourceLength);
                onSourceRead();
            }
        }
    }

    /**
     * Synchronized on the instance, and on the class for the URL list. Schedules readSource on the
     * background executor chosen by songId, unless stopped, already reading, the cache is closed
     * or complete, or any instance already has a download for this songId.
     */
    private synchronized void readSourceAsync(final String songId, final long offset, final long endOffset) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy3Arg(songId, offset, endOffset, this, 232353436136474L).isSupported) {
            if (!this.stopped && !this.mReadingInProgress.get() && this.mCache.isOpened() && !this.mCache.isCompleted()) {
                synchronized (ProxyCache.class) {
                    if (this.mCache.isCompleted()) {
                        return;
                    } else if (mUrlList.contains(songId)) {
                        return;
                    } else {
                        mUrlList.add(songId);
                    }
                }
                // Set before scheduling so another call cannot schedule a second download before
                // this task starts.
                this.mReadingInProgress.set(true);
                try {
                    ExecutorUtils.getBackgroundExecutor(songId).execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ProxyCache.this.readSource(endOffset);
                            } catch (Throwable e) {
                                PlayerLog.e(ProxyCache.TAG, "readSourceAsync", " error:" + e.getMessage(), offset, endOffset, songId);
                            } finally {
                                ProxyCache.this.mReadingInProgress.set(false);
                                synchronized (ProxyCache.class) {
                                    ProxyCache.mUrlList.remove(songId);
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    this.readSourceErrorsCount.incrementAndGet();
                    PlayerLog.e(TAG, "readSourceAsync", "ErrorCount:" + this.readSourceErrorsCount.get() + " e=" + e.toString(), 0, endOffset, songId);
                    onError(e);
                    synchronized (ProxyCache.class) {
                        mUrlList.remove(songId);
                    }
                    this.mReadingInProgress.set(false);
                }
            }
        }
    }

    /**
     * Marks the cache complete only when its length equals the source length, under stopLock so it
     * cannot run alongside shutdown's close; returns true only when complete was called.
     */
    private boolean tryComplete() throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 232387795875354L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        if (!isStopped()) {
            PlayerLog.i(TAG, "abcde tryComplete", "mCache.length()=" + this.mCache.length() + " mSource.length()=" + this.mSource.length() + (this.mCache.length() == this.mSource.length() ? " 完成" : " 完成片段") + " time:" + (System.currentTimeMillis() - VideoCacheEntry.prepareTime), this.mStartOffset, this.mEndOffset, this.mSource.getUrl());
        }
        synchronized (this.stopLock) {
            if (this.mCache.length() != this.mSource.length()) {
                return false;
            }
            this.mCache.complete();
            return true;
        }
    }

    /**
     * Waits at most 60 ms, so callers keep polling even without a notification; interruption
     * becomes a ProxyCacheException.
     */
    private void waitForSourceData() throws ProxyCacheException {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 232357731103771L).isSupported) {
            synchronized (this.dataLock) {
                try {
                    this.dataLock.wait(60);
                } catch (InterruptedException e) {
                    throw new ProxyCacheException("Waiting source data is interrupted!", e);
                }
            }
        }
    }

    /**
     * True when offset lies past the data: for a complete cache of length 1000, offset 1000 is
     * out. Otherwise false when the source is null or its length is positive and covers offset; a
     * source length of 0 or less counts as out of range.
     */
    public boolean checkOffsetOutOfRange(Cache cache, Source source, long offset, String songId) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy4Arg(cache, source, offset, songId, this, 232400680777245L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        if (!this.stopped && cache != null && cache.isCompleted() && offset > cache.length() - 1) {
            PlayerLog.e(TAG, songId, "OOR", offset, source != null ? source.length() : -1, source != null ? source.getUrl() : null);
            return true;
        } else if (source == null || (source.length() > 0 && offset <= source.length() - 1)) {
            return false;
        } else {
            PlayerLog.e(TAG, songId, "OOR", offset, source.length(), source.getUrl());
            return true;
        }
    }

    public void onCacheAvailable(long cacheAvailable, long sourceLength) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(cacheAvailable, sourceLength, this, 232366321038365L).isSupported) {
            // Example: 250,000 of 1,000,000 bytes gives 25; a source length of 0 gives 100. A
            // negative source length gives a value that is stored but never reported.
            int percents = sourceLength == 0 ? 100 : (int) ((((float) cacheAvailable) / ((float) sourceLength)) * 100.0f);
            boolean changed = percents != this.percentsAvailable;
            if (sourceLength >= 0 && changed) {
                onCachePercentsAvailableChanged(percents, this.avgDownloadSpeed);
            }
            this.percentsAvailable = percents;
        }
    }

    /**
     * Empty here; a progress value passed to it has no effect unless the method is overridden.
     */
    public void onCachePercentsAvailableChanged(int percents, float avgSpeed) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(percents, avgSpeed, this, 232370616005662L).isSupported) {
        }
    }

    /**
     * Interruption is logged at debug level only; any other error is logged with its stack trace.
     */
    public final void onError(Throwable e) {
        if (e instanceof InterruptedProxyCacheException) {
            Log.d(TAG, "ProxyCache is interrupted");
        } else {
            Log.e(TAG, "ProxyCache error", e);
        }
    }

    public void onProxyState(int state) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(state, this, 232374910972959L).isSupported) {
        }
    }

    /**
     * Takes effect on the next readSource, which picks its source at start.
     */
    public void setP2PSource(Source source) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(source, this, 232331961299485L).isSupported) {
            this.mP2PSource = source;
            PlayerLog.d(TAG, "setP2PSource() called with: p2pSource = [" + source + "]");
        }
    }

    /**
     * Read only when readSource starts, so a running download keeps its source.
     */
    public void setUseP2P(boolean useP2P) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(useP2P, this, 232327666332188L).isSupported) {
            this.useP2P = useP2P;
            PlayerLog.i(TAG, "setUseP2P() called with: useP2P = [" + useP2P + "]");
        }
    }

    /**
     * The stopped flag ends the reader loops and the background copy loop; closing under stopLock
     * waits for any append in progress to finish.
     */
    public void shutdown() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 232349141169177L).isSupported) {
            this.stopped = true;
            PlayerLog.e(TAG, " shutdown  stopped:" + this.stopped);
            synchronized (this.stopLock) {
                try {
                    this.mCache.close();
                } catch (ProxyCacheException e) {
                    onError(e);
                }
            }
        }
    }
}
