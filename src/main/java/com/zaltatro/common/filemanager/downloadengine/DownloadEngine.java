package com.zaltatro.common.filemanager.downloadengine;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.StreamExtraInfo;
import com.zaltatro.common.filemanager.downloadengine.http.HttpTaskManager;
import com.zaltatro.common.filemanager.job.EngineHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stream.DownloadStream;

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
        // At most two downloads run at once, and further tasks wait in an unbounded queue.
        // allowCoreThreadTimeOut lets even the two core threads end after 30 idle seconds, so an
        // idle engine holds no threads.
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
        // The option is stored before the task starts, so a success reported at once still finds
        // its target path. The task is started outside the lock.
        synchronized (this) {
            files.put(fileInfo.getKey(), fileInfo);
            options.put(fileInfo.getKey(), option);
        }
        return httpTasks.startTask(fileInfo);
    }

    /** Without P2P, the file is downloaded over HTTP as soon as its URLs are ready. */
    public void startPureP2P(DownloadFileInfo fileInfo, boolean urlReady) {
        prepare(fileInfo);
        // Without URLs the file is only registered; resumeAll starts it later once it has them.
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
        // The task is cancelled before its file and option are dropped. The lock is not held while
        // cancelling.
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
        // File.length() is 0 for a missing file, so a known key with nothing on disk also gives 0.
        return fileInfo == null ? 0L : new File(fileInfo.getFilePath()).length();
    }

    /** The path the engine writes the key's file to, null when it does not know the key. */
    public synchronized String queryString(String key) {
        DownloadFileInfo fileInfo = files.get(key);
        return fileInfo == null ? null : fileInfo.getFilePath();
    }

    // ---- the file manager service's calls (FileManager). The app's engine serves files through
    // a local stream proxy; here a stream is the file the engine writes, read from disk, and a
    // file is found by its key or by its path.

    private final HashMap<Long, String> streams = new HashMap<>();
    private long nextStreamId = 1;

    private DownloadFileInfo findFile(String key, String path) {
        // Every caller holds the engine's lock. The key is tried first; the path search then walks
        // every known file.
        DownloadFileInfo info = key == null ? null : files.get(key);
        if (info == null && path != null) {
            for (DownloadFileInfo candidate : files.values()) {
                if (path.equals(candidate.getFilePath())) {
                    return candidate;
                }
            }
        }
        return info;
    }

    /** The full size of the key's file, as the server reports it. */
    public synchronized void updateFileSize(String key, long fileSize) {
        // The one string is tried as a key and then as a path. That is what lets setFileLength
        // pass a path here.
        DownloadFileInfo info = findFile(key, key);
        if (info != null) {
            info.updateFileSize(fileSize);
        }
    }

    public void setFileLength(String path, long length) {
        updateFileSize(path, length);
    }

    /** Restarts every known file that has its URLs. */
    public void resumeAll() {
        ArrayList<DownloadFileInfo> all;
        synchronized (this) {
            // The files are copied under the lock, so startTask runs without holding it.
            all = new ArrayList<>(files.values());
        }
        for (DownloadFileInfo info : all) {
            if (info.hasUrls()) {
                httpTasks.startTask(info);
            }
        }
    }

    public boolean isServiceReady() {
        return isReady();
    }

    public boolean isRunning() {
        return isReady();
    }

    public void cancelDownload(String key) {
        // Reason 0 is passed, and stop does not read it.
        stop(key, 0);
    }

    /** Keys are file ids. */
    public void cancelTask(long fileId) {
        // Keys are decimal strings of the id, for example 42 becomes "42".
        stop(String.valueOf(fileId), 0);
    }

    /** Stops and forgets the download of the file at path and deletes the file. */
    public void deleteFile(String path) {
        DownloadFileInfo info;
        synchronized (this) {
            info = findFile(null, path);
        }
        if (info != null) {
            clearTask(info.getKey());
        }
        if (path != null) {
            new File(path).delete();
        }
    }

    /** 1 when the file is whole on disk, 0 while it is not, -1 when the engine does not know it. */
    public synchronized int getFileState(String key, String path) {
        // An empty key counts as no key, so only the path is searched.
        DownloadFileInfo info = findFile(TextUtils.isEmpty(key) ? null : key, path);
        if (info == null) {
            return -1;
        }
        long size = info.getFileSize();
        // An unknown size (0) counts as not whole. With a size of 1000, 1000 bytes on disk give 1
        // and 999 give 0.
        return size > 0 && new File(info.getFilePath()).length() >= size ? 1 : 0;
    }

    /** Puts the ids of the files at path into ids, as many as fit; returns how many it put. */
    public synchronized int fillFileIds(String path, long[] ids) {
        int count = 0;
        for (DownloadFileInfo info : files.values()) {
            // Ids go in the HashMap's iteration order, which is unspecified. A key that is not a
            // number is put as -1.
            if (ids != null && count < ids.length && path != null && path.equals(info.getFilePath())) {
                ids[count++] = parseId(info.getKey());
            }
        }
        return count;
    }

    /** The ids of the files under key or at path. */
    public synchronized long[] getFileIds(String key, String path) {
        ArrayList<Long> found = new ArrayList<>();
        for (DownloadFileInfo info : files.values()) {
            // A null key matches nothing by key, so only the path can match.
            if (info.getKey().equals(key) || (path != null && path.equals(info.getFilePath()))) {
                found.add(parseId(info.getKey()));
            }
        }
        long[] ids = new long[found.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = found.get(i);
        }
        return ids;
    }

    /** The key of the file under key or at path, null when the engine does not know it. */
    public synchronized String getFileKey(String key, String path) {
        DownloadFileInfo info = findFile(key, path);
        return info == null ? null : info.getKey();
    }

    /** The key the file goes under: its hash, else the caller's key. */
    public String createFileKey(String key, String hash, long fileSize, String path) {
        // A null or empty hash falls back to the caller's key.
        return TextUtils.isEmpty(hash) ? key : hash;
    }

    /** The path the engine writes the file under key to, null when it does not know the file. */
    public synchronized String getFilePath(String key, long fileSize, String url, String hash) {
        DownloadFileInfo info = findFile(key, null);
        // A file registered under its hash is found even when the caller's key differs.
        if (info == null && hash != null) {
            info = files.get(hash);
        }
        return info == null ? null : info.getFilePath();
    }

    /** A URL to read the file: the file on disk when it is there, else its first download URL. */
    public synchronized String buildFileUrl(String key, String hash, String path) {
        // A file already on disk is preferred over any download URL.
        if (path != null && new File(path).isFile()) {
            return Uri.fromFile(new File(path)).toString();
        }
        DownloadFileInfo info = findFile(TextUtils.isEmpty(hash) ? key : hash, path);
        return info != null && info.hasUrls() ? info.getUrls()[0] : null;
    }

    /** The URL of whichever of the two files is on disk, the temp file first. */
    public String getFileUrl(String tempPath, String path) {
        // The temp file wins when both are on disk.
        for (String candidate : new String[]{tempPath, path}) {
            if (candidate != null && new File(candidate).isFile()) {
                return Uri.fromFile(new File(candidate)).toString();
            }
        }
        return null;
    }

    /** Writes data as the file at path; the bytes written, -1 when it fails. */
    public int writeFileData(String path, byte[] data) {
        // Opening the stream truncates any existing file. A null data array throws inside the try
        // and gives -1.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return data.length;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** Reads the start of the file at path into buffer; the bytes read, -1 when it fails. */
    public int readFileData(String path, byte[] buffer) {
        try (FileInputStream in = new FileInputStream(path)) {
            // A single read may fill less than the buffer. An empty file also gives -1, the same
            // as a failure.
            return in.read(buffer);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** A stream over the key's file; 0 when the engine does not know the file. */
    public synchronized long createStream(String key) {
        DownloadFileInfo info = findFile(key, null);
        return info == null ? 0L : openStream(info.getFilePath());
    }

    /** A stream over the file at path; the key of an encrypted file is kept with its info. */
    public synchronized long createStreamWithKey(String path, String mggKey, StreamExtraInfo extraInfo) {
        return TextUtils.isEmpty(path) ? 0L : openStream(path);
    }

    private long openStream(String path) {
        // Ids start at 1, so 0 stays free to mean no stream.
        long id = nextStreamId++;
        streams.put(id, path);
        return id;
    }

    public synchronized void releaseStream(long streamId) {
        streams.remove(streamId);
    }

    /** Releases the streams over the key's file. */
    public synchronized void stopProxy(String key) {
        DownloadFileInfo info = findFile(key, null);
        if (info != null) {
            // Removing through the values view drops the map entries too. Every stream on that
            // path goes, whichever call opened it.
            streams.values().removeIf(path -> path.equals(info.getFilePath()));
        }
    }

    /** The bytes of the file at path, null when it is not there. */
    public DownloadStream getDownloadResource(String path) throws IOException {
        return path != null && new File(path).isFile() ? new DownloadStream(path) : null;
    }

    /** Priority, mobile-network and connection settings tune the P2P engine; the HTTP downloads take none. */
    public void setDownloadConfig(String key, int priority, boolean wwanProhibited, int parallelTasks, int connectTimeout) {
    }

    /**
     * Hash keys and other non-numeric keys give -1.
     */
    private static long parseId(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * Moves a finished file to the path its holders want. The move type (0 cache, 1 download
     * folder, 2 download folder in high quality) and target dir are hints of the P2P engine's
     * storage; here the file is renamed to the new path.
     */
    public boolean moveFile(String fromPath, String toPath, int moveType, String targetDir) {
        // The result of mkdirs is not checked; a failed mkdirs shows up as a false result from
        // renameTo.
        File target = new File(toPath);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // renameTo returns false instead of throwing, for example when the move crosses volumes.
        // The file then stays at fromPath.
        return new File(fromPath).renameTo(target);
    }

    // What the host tells the engine about the network, the played file and its events. They
    // steer the P2P transfer and its reports, which are not built, so they are only kept.
    private long currentFileId = -1;
    private String localIps;
    private int networkClass;
    private String networkInfo;
    private String proxyHost;
    private int proxyPort;

    public synchronized void setCurrentFileId(long fileId) {
        currentFileId = fileId;
    }

    public synchronized void setLocalIps(String ips) {
        localIps = ips;
    }

    public synchronized void setNetworkInfo(int networkClass, String networkInfo, String extra) {
        this.networkClass = networkClass;
        this.networkInfo = networkInfo;
    }

    public synchronized void setProxyHost(String host, int port) {
        proxyHost = host;
        proxyPort = port;
    }

    public void notifyEvent(long fileId, int event, boolean vip, String serverIp) {
    }

    /** Moves a finished file to its option's target path before the success is reported. */
    private class ResultCallback implements Engine.IDownloadCallback {
        @Override
        public void onStateChanged(String key, DownloadStateInfo stateInfo) {
            // The state is compared by ordinal, so the engine's int states must follow
            // DownloadState's declaration order.
            if (stateInfo.getState() == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal()) {
                DownloadFileInfo fileInfo;
                DownloadOption option;
                // The file and option are read under the lock, and the move runs without it.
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
                    // When the rename fails, stateInfo is not given the target path or the moved
                    // mark, and the success is still reported.
                    if (new File(fileInfo.getFilePath()).renameTo(target)) {
                        stateInfo.setTargetPath(option.getTargetPath());
                        stateInfo.setEngineMoved(true);
                    }
                }
            }
            // Every state is forwarded, and a success is forwarded only after its move attempt.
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
