/*
 * Runs one keyed HTTP download on a thread pool and writes the body to the file path in a
 * DownloadFileInfo, reporting state, progress and speed through Engine.IDownloadCallback. start()
 * stops any earlier run, deletes an existing file, creates a new HttpFetcher and queues it on the
 * executor. There doDownload fetches, checks the length, then streams 16 KB chunks through
 * writeChunk. The HttpFetcher in the fetcher field acts as a generation token: the synchronized
 * helpers compare their argument with it, so after stop() or a new start() the older worker's
 * writes and notifications are dropped.
 */
package com.zaltatro.common.filemanager.downloadengine.http;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.NetLog;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ThreadPoolExecutor;

import app.meter.RateMeter;
import app.meter.TypedInputStream;

/**
 * 下载任务
 */
public class DownloadTask2 {
    /**
     * 下载文件信息
     */
    private DownloadFileInfo fileInfo;

    /**
     * 当前文件大小
     */
    private long writtenBytes;

    /**
     * 下载节点
     */
    private HttpFetcher fetcher;

    /**
     * 速度计量
     */
    private RateMeter speedMeter = new RateMeter();

    /**
     * 线程池
     */
    private ThreadPoolExecutor executor;

    /**
     * 下载任务Key
     */
    private String key;

    /**
     * 任务管理
     */
    private Engine.IDownloadCallback callback;

    /**
     * 文件下载时的代理
     */
    private HttpTaskManager.IHttpProxyProvider proxyProvider2;

    /**
     * 下载的文件
     */
    private RandomAccessFile outputFile;

    /**
     * 构造
     */
    public DownloadTask2(ThreadPoolExecutor executor, String key, Engine.IDownloadCallback callback, HttpTaskManager.IHttpProxyProvider proxyProvider2) {
        // Only stores collaborators; no fetcher, file or download state exists until start() is
        // called.
        this.executor = executor;
        this.key = key;
        this.callback = callback;
        this.proxyProvider2 = proxyProvider2;
    }

    /**
     * 启动下载任务
     */
    public synchronized boolean start(DownloadFileInfo fileInfo) {
        // When SwordSwitches.switches3 is set and SwordProxy reports the call as supported, its
        // boxed result is returned and the rest of the method is skipped; the other methods here
        // begin with the same check.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fileInfo, this, 237829519520285L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Clearing the previous fetcher first means the old worker thread, which still holds its
        // own HttpFetcher, fails every context check and can neither write into nor report on this
        // new run.
        stop();
        this.fileInfo = fileInfo;

        // 删掉文件
        if (this.callback.isFileExist(fileInfo.getFilePath())) {
            // Any earlier content is removed: a download always restarts from offset 0 and never
            // resumes.
            File file = new File(fileInfo.getFilePath());
            file.delete();
        }

        // Only the first URL is used, here to pick the proxy and later in getUrl; with no URLs it
        // stays null, and doDownload then returns without any notification.
        String url = null;
        String[] urls = fileInfo.getUrls();
        if (urls != null && urls.length > 0) {
            url = urls[0];
        }

        // The field is assigned under this lock before the worker runs, so the runnable's captured
        // copy matches this.fetcher until the next stop() or start().
        final HttpFetcher created = fetcher = new HttpFetcher(this.proxyProvider2, url);
        speedMeter.start();
        executor.execute(new Runnable() {
            public void run() {
                runDownload(created);
            }
        });
        // True whenever the job is queued; the download's own outcome arrives later through the
        // callback.
        return true;
    }

    /**
     * 停止下载
     */
    public synchronized void stop() {
        // With no active fetcher nothing happens, so repeated calls do no extra work. The callback
        // is not notified of a stop.
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 237833814487582L).isSupported) {
            if (fetcher != null) {
                try {
                    fetcher.close();
                } catch (Exception ex) {
                    NetLog.infoThrowable(ex);
                }
                fetcher = null;
                // File and meter are released only after the fetcher is cleared, so a writeChunk
                // waiting on this lock sees the mismatch and returns false rather than reopening
                // the file.
                closeFile();
                speedMeter.reset();
            }
        }
    }

    /**
     * 运行下载任务
     */
    private void runDownload(HttpFetcher httpFetcher) {
        // Catches anything doDownload throws so the pool thread is not ended by it; the boolean
        // result is discarded.
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(httpFetcher, this, 237838109454879L).isSupported) {
            try {
                doDownload(httpFetcher);
            } catch (Exception ex) {
                NetLog.infoThrowable(ex);
            }
        }
    }

    /**
     * 执行下载
     */
    private boolean doDownload(HttpFetcher httpFetcher) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(httpFetcher, this, 237842404422680L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // getUrl returns null once this fetcher is no longer current, so a run stopped before it
        // began exits here silently.
        String url = getUrl(httpFetcher);
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // 获取输入数据
        try {
            // fetch blocks on the network outside the task lock, so stop() can run while it waits.
            TypedInputStream typedStream = httpFetcher.fetch(url);

            // 非200返回码为失败: a server's answer fails with its status (404), not with 103, the
            // code of a request that got no answer, which pauses the whole download queue.
            if (typedStream == null || typedStream.getType() != 200) {
                notifyFailed(httpFetcher, typedStream == null ? 103 : typedStream.getType());
                return false;
            }

            // 检查文件长度
            if (!checkFileSize(httpFetcher, typedStream.getLength())) {
                // 102 means a known non-zero expected size disagrees with the length the server
                // reports; see checkFileSize.
                notifyFailed(httpFetcher, 102);
                return false;
            }

            // 通知开始下载
            notifyStateChanged(httpFetcher, DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING);

            // 下载数据
            long offset = 0;
            InputStream input = typedStream.getStream();
            try {
                byte[] buffer = new byte[16 * 1024];

                // 通过循环不断读取下载的数据
                while (true) {
                    // 读取数据
                    int readSize = input.read(buffer);
                    // -1 marks the end of the stream; a stalled socket instead throws after
                    // HttpFetcher's 30-second read timeout and lands in the catch below.
                    if (readSize == -1) {
                        break;
                    }
                    // 写入文件
                    if (writeChunk(httpFetcher, offset, buffer, readSize)) {
                        // offset advances only after a successful write and is passed as the
                        // expected position, so writeChunk can detect a gap. Example: after chunks
                        // of 16384 and 500 bytes, offset and the reported progress are 16884.
                        offset += readSize;
                        // 通知进度变化
                        notifyProgress(httpFetcher, offset);
                    } else {
                        // 104 covers every write refusal, including a run stopped mid-stream;
                        // notifyFailed then drops that report because the fetcher no longer
                        // matches.
                        notifyFailed(httpFetcher, 104);
                        return false;
                    }
                }
            } finally {
                if (input != null) {
                    input.close();
                }
            }

            // 校验下载大小，成功
            if (offset == getExpectedSize(httpFetcher)) {
                // Success requires the byte count to equal the expected size, which checkFileSize
                // filled from the response length when it was 0. Example: expected 1048576 but the
                // stream ended at 1048000, so 103 is sent instead.
                notifySucceeded(httpFetcher);
                return true;
            }
            notifyFailed(httpFetcher, 103);
        } catch (Exception ex) {
            // Any exception, including one raised after stop() shut the client down, becomes 103;
            // notifyFailed ignores it when the run is no longer current.
            NetLog.infoThrowable(ex);
            notifyFailed(httpFetcher, 103);
        }
        return false;
    }

    /**
     * 获取下载URL地址
     */
    private synchronized String getUrl(HttpFetcher httpFetcher) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(httpFetcher, this, 237846699389977L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // 检查上下文
        if (this.fetcher == httpFetcher && this.fileInfo != null && this.fileInfo.hasUrls()) {
            // Rechecked under the lock instead of reusing the URL from start(), so a run replaced
            // in between gets null.
            return this.fileInfo.getUrls()[0];
        }
        return null;
    }

    /**
     * 获取期望的文件大小
     */
    private synchronized long getExpectedSize(HttpFetcher httpFetcher) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(httpFetcher, this, 237850994357274L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        // 检查上下文
        if (this.fetcher == httpFetcher && this.fileInfo != null) {
            // A stale fetcher gets 0 rather than the newer run's size.
            return this.fileInfo.getFileSize();
        } else {
            return 0;
        }
    }

    /**
     * 检查文件大小是否匹配
     */
    private synchronized boolean checkFileSize(HttpFetcher httpFetcher, long length) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(httpFetcher, length, this, 237855289324571L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // 检查上下文
        if (this.fetcher == httpFetcher && this.fileInfo != null) {
            // A stored size of 0 means unknown and the server's length is adopted. Example: stored
            // 0 with length 5000 sets 5000 and passes; stored 4000 with 5000 fails.
            if (this.fileInfo.getFileSize() == 0) {
                this.fileInfo.updateFileSize(length);
            } else if (this.fileInfo.getFileSize() != length) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 写入下载的块
     */
    private synchronized boolean writeChunk(HttpFetcher httpFetcher, long offset, byte[] buffer, int size) throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(httpFetcher, offset, buffer, size, this, 237859584291868L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // 检查上下文
        if (this.fetcher != httpFetcher) {
            // A stale worker writes nothing, even if the file is still open for a newer run.
            return false;
        }

        // 打开文件
        if (this.outputFile == null) {
            // The file is opened lazily on the first chunk, so a request that fails before any
            // data creates no file.
            RandomAccessFile file = new RandomAccessFile(this.fileInfo.getFilePath(), "rw");
            try {
                long fileSize = file.length();
                // A file shorter than offset would leave a hole and is refused; a longer one is
                // cut back to offset. On the first chunk offset is 0, so leftover content is
                // truncated.
                if (fileSize < offset) {
                    return false;
                }
                if (fileSize > offset) {
                    file.setLength(offset);
                }
                this.outputFile = file;
                this.writtenBytes = file.length();
            } finally {
                // outputFile is set only on success, so this closes the handle on each early
                // return or exception during opening.
                if (this.outputFile == null) {
                    // 没有打开成功，要关掉文件
                    file.close();
                }
            }
        }

        // 已经下载的文件居然对不上
        if (this.writtenBytes != offset) {
            return false;
        }

        // 写入文件，修改偏移
        this.outputFile.write(buffer, 0, size);
        this.writtenBytes += size;
        speedMeter.addBytes(size);
        return true;
    }

    /**
     * 关闭文件
     */
    private void closeFile() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 237863879259165L).isSupported) {
                return;
            }
        }
        // Not synchronized itself; it is called only from synchronized methods of this class.
        if (this.outputFile != null) {
            try {
                this.outputFile.close();
            } catch (IOException iOException) {
                NetLog.infoThrowable(iOException);
            }
            this.outputFile = null;
        }
        // Reset so the count starts again from the file length the next time the file is opened.
        this.writtenBytes = 0;
    }

    /**
     * 通知失败
     */
    private synchronized void notifyFailed(HttpFetcher httpFetcher, int fileError) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(httpFetcher, fileError, this, 237872469193759L).isSupported) {
                return;
            }
        }
        // The failure state carries the error code passed in (102, 103, 104 or an HTTP status).
        DownloadStateInfo stateInfo = new DownloadStateInfo();
        stateInfo.setKey(this.key);
        stateInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
        stateInfo.setError(fileError);
        // 检查上下文
        if (this.fetcher == httpFetcher) {
            closeFile();
            this.callback.onStateChanged(this.key, stateInfo);
        }
    }

    /**
     * 通知进度变化
     */
    private synchronized void notifyProgress(HttpFetcher httpFetcher, long downloadedSize) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(httpFetcher, downloadedSize, this, 237868174226462L).isSupported) {
                return;
            }
        }
        // 检查上下文
        if (this.fetcher != httpFetcher) {
            return;
        }

        // Guards against progress reported before any start() has set fileInfo.
        if (this.fileInfo == null) {
            return;
        }

        DownloadStatusInfo statusInfo = new DownloadStatusInfo();
        statusInfo.setKey(this.key);
        statusInfo.setFileSize(fileInfo.getFileSize());
        statusInfo.setDownloadSize(downloadedSize);
        statusInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING.ordinal());
        // 设置速度信息
        speedMeter.refreshRates();
        statusInfo.setSpeedAvg(speedMeter.getAverageRate());
        statusInfo.setSpeedNow(speedMeter.getRecentRate());
        statusInfo.setSpeedRecent(speedMeter.getRecentRate());
        this.callback.onStatusChanged(this.key, statusInfo);
    }

    /**
     * 通知完成
     */
    private synchronized void notifySucceeded(HttpFetcher httpFetcher) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(httpFetcher, this, 237876764161560L).isSupported) {
                return;
            }
        }
        DownloadStateInfo stateInfo = new DownloadStateInfo();
        stateInfo.setKey(this.key);
        stateInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal());
        stateInfo.setError(0);
        // 检查上下文
        if (this.fetcher == httpFetcher) {
            // 强制刷新下载信息
            speedMeter.forceRefreshRates();

            // 设置统计信息
            stateInfo.createStatistics();
            stateInfo.getStatistics().setFileSize(fileInfo.getFileSize());
            stateInfo.getStatistics().setAvgSpeed(speedMeter.getAverageRate());

            closeFile();
            this.callback.onStateChanged(this.key, stateInfo);
        }
    }

    /**
     * 通知状态变化
     */
    private synchronized void notifyStateChanged(HttpFetcher httpFetcher, DownloadState state) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(httpFetcher, state, this, 237881059128857L).isSupported) {
                return;
            }
        }
        DownloadStateInfo stateInfo = new DownloadStateInfo();
        stateInfo.setKey(this.key);
        stateInfo.setState(state.ordinal());
        stateInfo.setError(0);
        // 检查上下文
        if (this.fetcher == httpFetcher) {
            this.callback.onStateChanged(this.key, stateInfo);
        }
    }
}
