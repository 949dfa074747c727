package com.zaltatro.common.filemanager.downloadengine;

import android.content.Context;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.http.HttpTaskManager;
import com.zaltatro.common.filemanager.job.EngineHelper;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The download engine: runs each file's download by its key and reports to the file manager
 * through Engine.IDownloadCallback. Downloads go over HTTP through HttpTaskManager; the P2P
 * transfer of the app's engine is not built, so a pure-P2P start downloads over HTTP once its
 * URLs are there. A finished file is moved to the target path of its DownloadOption.
 */
public class DownloadEngine {
    private final Engine.IDownloadCallback callback;
    /** The file manager's helper that DownloadJobManager links to this engine. */
    private final EngineHelper helper;
    private final HttpTaskManager httpTasks;
    /** The file and option of each key, as the file tasks last gave them. */
    private final HashMap<String, DownloadFileInfo> files = new HashMap<>();
    private final HashMap<String, DownloadOption> options = new HashMap<>();

    public DownloadEngine(Context context, Engine.IDownloadCallback callback, Engine.ICheckNatCallback natCallback,
                          Engine.CallbackFormatID3 id3Callback, HttpTaskManager.IHttpProxyProvider proxyProvider,
                          EngineConfig config, EngineHelper helper, Engine.IKggKeyQueryCallback keyQueryCallback) {
        this.callback = callback;
        this.helper = helper;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
        this.httpTasks = new HttpTaskManager(executor, new ResultCallback(), proxyProvider);
    }

    /** The engine runs in this process and can take downloads once it is created. */
    public boolean isReady() {
        return true;
    }

    /** Source tags of the P2P sources are not used by the HTTP downloads. */
    public boolean isSourceTagEnabled() {
        return false;
    }

    /** Registers a file before its download is (re)started. */
    public synchronized void prepare(DownloadFileInfo fileInfo) {
        files.put(fileInfo.getKey(), fileInfo);
    }

    public boolean startDownload(DownloadFileInfo fileInfo, DownloadOption option) {
        synchronized (this) {
            files.put(fileInfo.getKey(), fileInfo);
            options.put(fileInfo.getKey(), option);
        }
        return httpTasks.startTask(fileInfo);
    }

    /** Without P2P, the file is downloaded over HTTP as soon as its URLs are ready. */
    public void startPureP2P(DownloadFileInfo fileInfo, boolean urlReady) {
        prepare(fileInfo);
        if (urlReady) {
            httpTasks.startTask(fileInfo);
        }
    }

    public synchronized void updateOption(DownloadOption option, String key) {
        options.put(key, option);
    }

    public void stop(String key, int reason) {
        httpTasks.cancelTask(key);
    }

    /** Stops the key's download and forgets it. */
    public void clearTask(String key) {
        httpTasks.cancelTask(key);
        synchronized (this) {
            files.remove(key);
            options.remove(key);
        }
    }

    /** The bitrate paces P2P transfers, which are not built; HTTP downloads run at full speed. */
    public void setBitrate(String key, int bitrate) {
    }

    /** The bytes of the key's file that are on disk, 0 when the engine does not know the key. */
    public synchronized long queryLong(String key) {
        DownloadFileInfo fileInfo = files.get(key);
        return fileInfo == null ? 0L : new File(fileInfo.getFilePath()).length();
    }

    /** The path the engine writes the key's file to, null when it does not know the key. */
    public synchronized String queryString(String key) {
        DownloadFileInfo fileInfo = files.get(key);
        return fileInfo == null ? null : fileInfo.getFilePath();
    }

    /** Moves a finished file to its option's target path before the success is reported. */
    private class ResultCallback implements Engine.IDownloadCallback {
        @Override
        public void onStateChanged(String key, DownloadStateInfo stateInfo) {
            if (stateInfo.getState() == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal()) {
                DownloadFileInfo fileInfo;
                DownloadOption option;
                synchronized (DownloadEngine.this) {
                    fileInfo = files.get(key);
                    option = options.get(key);
                }
                if (fileInfo != null && option != null && option.getTargetPath() != null) {
                    File target = new File(option.getTargetPath());
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    if (new File(fileInfo.getFilePath()).renameTo(target)) {
                        stateInfo.setTargetPath(option.getTargetPath());
                        stateInfo.setEngineMoved(true);
                    }
                }
            }
            callback.onStateChanged(key, stateInfo);
        }

        @Override
        public boolean isBlocked(String key) {
            return callback.isBlocked(key);
        }

        @Override
        public void onLog(String key, String message, boolean flag) {
            callback.onLog(key, message, flag);
        }

        @Override
        public void onStatusChanged(String key, DownloadStatusInfo statusInfo) {
            callback.onStatusChanged(key, statusInfo);
        }

        @Override
        public void onTaskStart(String key) {
            callback.onTaskStart(key);
        }

        @Override
        public void onTaskStop(String key) {
            callback.onTaskStop(key);
        }

        @Override
        public void onPeerIdChanged(long peerId) {
            callback.onPeerIdChanged(peerId);
        }

        @Override
        public void onPeerIdV6Changed(long peerId) {
            callback.onPeerIdV6Changed(peerId);
        }

        @Override
        public boolean isSuspended() {
            return callback.isSuspended();
        }

        @Override
        public boolean isFileExist(String path) {
            return callback.isFileExist(path);
        }

        @Override
        public Engine.CardInfo getCardInfo() {
            return callback.getCardInfo();
        }
    }
}
