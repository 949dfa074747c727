/*
 * Tracks one file's download for every job that wants it, and drives a download engine for that
 * file through a shared RuntimeFileInfo. A job enters through addJob, which calls checkStart.
 * Depending on the group state, checkStart re-prioritises a running download, finishes a completed
 * one, asks the URL maker for tracker URLs and waits, or goes on to doStart. doStart fixes the
 * temp path and hands the engine an option that createDownloadOption merges from all jobs. When
 * the tracker answers, updateUrl reconciles hash, size and mgg data (updateHash, then
 * updateMggInfo) and starts the engine; engine events come back through onStateChanged and
 * onStatusUpdate, which update sizes, progress and state and pass them to each job, while
 * removeJob calls checkStop to stop and save once no job is left. build must create the instance,
 * and setEngine, setCallback and setUrlMaker must run before the start paths, which use the engine
 * and callback without null checks.
 */
package com.zaltatro.common.filemanager.job;

import android.net.Proxy;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadSpeedPriority;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.HashSource;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.URLStatInfo;
import com.zaltatro.common.filemanager.downloadengine.types.TargetCryptType;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.FeeOption;
import com.zaltatro.common.network.retry.RetryUrlManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.database.DownloadTaskDao;
import com.zaltatro.framework.service.ipc.iservice.elrezo.ElrezoClient;
import com.zaltatro.framework.statistics.easytrace.task.PlayTraceReporter;

import app.AppState;
import config3.ConfigManager2;
import download.db.DownloadInfoDao;
import app.download4.ExtraInfoProvider;
import app.filedb.KGFileFacade;
import app.filetask.FileHolderType;
import app.filetask.FileTask;
import app.filetask.RuntimeFileInfo;
import media2.FileHolderTypes;
import app.core2.MggKeyManager;
import app.core2.PlayerLogger;
import app.util10.AudioQuality;
import config.switches.PlayConfigUtil;
import net.rallaro.UnicomEnv;
import user.EnvManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Instances come from build, which supplies downloadInfo. The plain constructor leaves it null,
 * and nearly every method reads it without a check.
 */
public class FileDownloadTask {
    /**
     * Only setNetworkChanged writes it, and only to true, so once set it stays set for the life of
     * the task. volatile makes a write from another thread visible to isNetworkChanged.
     */
    private volatile boolean networkChanged;

    private static final String TAG;
    /**
     * Holds, per file key, the lines passed to addDebugLog, shared by all tasks in the process.
     * Every access locks the map itself, and entries are only ever added, never removed.
     */
    private static HashMap<String, ArrayList<String>> debugLogs;
    /**
     * Fixed once in the static block below. When false, addDebugLog returns at once and the map
     * stays empty.
     */
    private static boolean debugLogsEnabled;
    private String serverAddress;
    private FeeOption protocol;
    /**
     * True while the file is fetched through P2P alone, without tracker URLs. checkStart sets it
     * just before the pure-P2P start and clears it on every fresh start through the STOP/FAILED
     * branch. While it is set, restart is allowed even for a non-resumable file, and updateUrl
     * calls startPureP2P instead of doStart.
     */
    private boolean pureP2P;
    /**
     * Holds SystemClock.elapsedRealtime at the last start issued by checkStart or updateUrl. It is
     * reset to 0 when the download stops, succeeds or fails.
     */
    private long lastStartTime;
    /**
     * One-shot latch for shouldInitSavePath. checkStart clears it on each fresh start, so the
     * first query after a start can return true again.
     */
    private boolean initialCheckDone;
    /**
     * Statistics handed to resumeDownload are held here until attachStatistics moves them into a
     * state info. A fresh start drops them.
     */
    private DownloadStatistics statistics;
    /**
     * Set on a fresh start when the temp file is not already complete. It is cleared by
     * clearAuthCheck, or when checkStart finds a finished file to move.
     */
    private boolean verifyPending;
    private RuntimeFileInfo downloadInfo;
    /**
     * URLs from the task, used as download sources only when no URL maker is set.
     */
    private String[] backupUrls;
    private int priority;
    private DownloadEngine engine;
    private Engine.IDownloadCallback callback;
    private KGUrlMaker urlMaker;
    /**
     * Null until the first tracker request. Each request replaces it with a new four-slot array,
     * which updateUrl fills in.
     */
    private long[] timestamps;
    private String extName;
    /**
     * Bytes downloaded, as last reported by the engine or restored from the database by build.
     * saveProgress persists it together with the expected size.
     */
    private long downloadSize;
    /**
     * Baseline for getIncrementSize and getRemainingSize, taken at each start check and at the
     * final stop.
     */
    private long lastDownloadSize;
    /**
     * Progress on a 0–10000 scale. onStateChanged sets 10000 on success, build restores at most
     * 9800, and onStatusUpdate copies the engine's value.
     */
    private int progress;
    /**
     * Sticky holder flags that checkStart sets for listen or MV-play jobs and for download or
     * MV-download jobs. Removing a job does not clear them; only a checkStart with exactly one job
     * attached does.
     */
    private boolean listenHolder;
    private boolean downloadHolder;
    /**
     * Latest and average speed from onStatusUpdate. speedNow is zeroed on a fresh start.
     */
    private long speedNow;
    private long speedAvg;
    /**
     * Copied from the task in build and only returned by getDataHash.
     */
    private String dataHash;
    private int quality;
    /**
     * setFileHash keeps this equal to downloadInfo's file hash.
     */
    private String fileHash;
    /**
     * Identifies the file in logs, status infos and the shared debug map. updateMggInfo may
     * replace it with the tracker's key.
     */
    private String fileKey;
    private String targetDir;
    /**
     * System.nanoTime at the last start check, or 0 when stopped. getElapsedMillis measures from
     * it.
     */
    private long startNanos;
    /**
     * Latches true on the first status update that reports a tracker response. checkStart clears
     * it once it passes its state switch.
     */
    private boolean hasTrackerResponse;
    private boolean unhealthy;
    /**
     * Compact trace that appendBufferLog builds from buffer events and network types, read through
     * getBufferLog.
     */
    private String logBuffer = "";
    private boolean pendingRestart = false;
    /**
     * Distinct host:port strings collected by addUrl.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Cleared the first time createDownloadOption sees a bitrate above 16000. From then on, no
     * head duration or head size is computed for this task.
     */
    private boolean headSizeEnabled = true;
    private boolean calcOnly = false;
    /**
     * Set when the tracker's hash or format no longer matches the stored one. doStart reads it to
     * drop the old temp path and make a new one, and updateUrl refuses to start while updateHash
     * returns it as true.
     */
    private boolean fileHashChanged = false;
    /**
     * Every message from addLog, in order, returned by getLogs.
     */
    private ArrayList<String> logList = new ArrayList<>();
    private TargetPathInfo targetInfo = null;
    /**
     * elapsedRealtime of the first recordBuffer(0), or null before it. removeJob reads null here
     * as a listen job that never buffered.
     */
    private Long elapsedStart = null;
    /**
     * Attached jobs keyed by job id. HashMap iteration order is unspecified, so the "first" in
     * getFirstHolderName and the order of getHolderTypes carry no meaning.
     */
    private HashMap<Long, DownloadJob> jobs = new HashMap<>();
    /**
     * Starts as STOP, so the first checkStart takes the fresh-start path.
     */
    private DownloadState state = DownloadState.FILE_DOWNLOAD_STATE_STOP;
    /**
     * Supplies the priority mode, P2P switches, file paths and state notifications.
     */
    private DownloadJobManager manager;

    static {
        TAG = "g";
        debugLogs = new HashMap<>();
        debugLogsEnabled = false;
        // Debug builds always log. Other builds log when the load time in ms is divisible by 97,
        // roughly 1 in 97 sessions.
        if (SystemUtils.isDebugMode()) {
            debugLogsEnabled = true;
        } else if (System.currentTimeMillis() % 97L == 0L) {
            // keep debug logs for a small sample of sessions
            if (DebugLog.isDebug) {
                DebugLog.d("enableDebugLogs");
            }
            debugLogsEnabled = true;
        }
    }

    public FileDownloadTask(DownloadJobManager downloadJobManager) {
        // downloadInfo stays null here. Use build, which creates it from the task.
        this.manager = downloadJobManager;
    }

    private void applyTempPath(String tempPath) {
        // Runs on a worker thread from createNewPath. It writes the new path to the download
        // table, and the path plus extension to the file table. The two row counts are only
        // logged.
        if (!TextUtils.isEmpty(tempPath)) {
            int tempResult = DownloadInfoDao.updateTempPath(getFileId(), tempPath);
            int pathResult = KGFileDao.updateFilePathAndExt(getFileId(), tempPath, this.downloadInfo.getMimeType());
            if (DebugLog.isDebug) {
                DebugLog.printf(TAG,
                        "doStart setTempPath:%s, updateTempPath: %s, updateFilePathAndExtNameByFileId: %s, extName:%s, isEncryptDownload:%s",
                        tempPath, tempResult, pathResult, this.downloadInfo.getMimeType(), this.downloadInfo.isResumeSupported());
            }
        }
    }

    /**
     * Only master-tape quality transcodes. A path already transcoded disables further transcoding.
     */
    private void prepareTransform() {
        if (getQuality() != AudioQuality.QUALITY_VIPER_MASTERTAPE.getValue()) {
            return;
        }
        // The temp path is read after doStart may have replaced it, so the transcoding arguments
        // follow the path the engine will use.
        String tempPath = getTempPath();
        if (TextUtils.isEmpty(tempPath)) {
            if (DebugLog.isDebug) {
                DebugLog.e(TAG, "checkTransformArgs filePath null return...");
            }
            return;
        }
        if (tempPath.contains(GlobalEnv.MASTERTAPE_TRANS_TAG)) {
            this.downloadInfo.setTransformCachePath(null);
            this.downloadInfo.setTransformEnabled(false);
            if (DebugLog.isDebug) {
                DebugLog.e(TAG, "设置母带转码路径 checkTransformArgs set transformCachePath null");
            }
        } else {
            // Turns transcoding on, with the tagged copy of the temp path as cache path and the
            // shared transcode directory. appendViperTransFileName can return null, and that null
            // is stored as the cache path.
            this.downloadInfo.setTransformArgs(appendViperTransFileName(tempPath), GlobalEnv.MASTERTAPE_TRANS_DIR, true);
            if (DebugLog.isDebug) {
                DebugLog.e(TAG, "设置母带转码路径 checkTransformArgs result transformCachePath: " + this.downloadInfo.getTransformCachePath());
            }
        }
    }

    /**
     * Builds and assigns a new temp path, first reporting the old file's size when an old file
     * still exists.
     */
    private void createNewPath(int i) {
        // The old file counts as present if either existence check passes. The report carries song
        // id, thread count, old file size, expected size and reason, plus the old path and the
        // hash-change flag.
        if (!TextUtils.isEmpty(this.downloadInfo.getTempPath()) && (FileUtil.exists(this.downloadInfo.getTempPath()) || FileUtil.existsFile(new File(this.downloadInfo.getTempPath())))) {
            PlayTraceReporter.INSTANCE.report("createNewPath", this.downloadInfo.getSongId() + "," + this.downloadInfo.getThreadCount() + "," + FileUtil.getFileSize(this.downloadInfo.getTempPath()) + "," + this.downloadInfo.getExpectedSize() + "," + i, this.downloadInfo.getTempPath(), this.fileHashChanged);
        }
        // The first source URL goes to the path generator, or an empty string when there are none.
        String str = this.downloadInfo.getSourceUrls() != null && this.downloadInfo.getSourceUrls().length > 0 ? this.downloadInfo.getSourceUrls()[0] : "";
        // Every identity field of the file goes into the generated path: song id, thread count,
        // file id, hash, extension, holder type, class, temp and cache flags, source type and
        // huge-file flag.
        final String path = FileManager.getInstance().getDirectoryManager().generateMusicTempPathV2(this.downloadInfo.getSongId(), this.downloadInfo.getThreadCount(), this.downloadInfo.getFileId(), this.downloadInfo.getFileHash(), null, getExtName(), this.downloadInfo.getDownloadKey().getFileHolder().getFileType(), this.downloadInfo.getPriority(), this.downloadInfo.getDownloadKey().isTempFile(), this.downloadInfo.isCacheFile(), this.downloadInfo.getSourceType(), this.downloadInfo.isHugeFile(), str, i > 0);
        // The in-memory path is set at once. The database updates run on a worker thread, so they
        // may land after the engine starts.
        this.downloadInfo.setTempPath(path);
        // The path is captured in a final local. The worker therefore persists exactly this value,
        // even if the temp path changes again before it runs.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                FileDownloadTask.this.applyTempPath(path);
            }
        });
    }

    /**
     * Fixes the temp path, mgg key and transcoding arguments, then starts the engine. The return
     * value is the engine's start result.
     */
    private boolean doStart() {
        // Only one reason is recorded even when several apply; the order of the checks is empty
        // path, then mgg mismatch, then hash change.
        boolean resetPath;
        int reason;
        if (TextUtils.isEmpty(this.downloadInfo.getTempPath())) {
            resetPath = true;
            reason = 0;
        } else if (FileUtil.isFile(getTempPath()) && !ImageUrlUtils.isSame(this.extName, "ogg") && FileUtil.isMggExtension(getExtName()) != FileUtil.isMggPath(this.downloadInfo.getTempPath())) {
            PlayerLogger.logSimple(TAG, "doStart mgg扩展名和路径不一致则重置路径: " + this.downloadInfo.getTempPath());
            resetPath = true;
            reason = 1;
        } else if (this.fileHashChanged) {
            PlayerLogger.logSimple(TAG, "doStart isFileHashChanged: " + this.downloadInfo.getTempPath());
            reason = 2;
            resetPath = true;
        } else {
            resetPath = false;
            reason = 0;
        }
        // The reason passed on is 0 for no path, 1 for an mgg mismatch and 2 for a hash change. A
        // nonzero reason marks the new path as a retry.
        if (resetPath) {
            createNewPath(reason);
        }
        // An mgg temp path needs a decryption key. It is fetched only when none is set and the
        // hash is known.
        if (TextUtils.isEmpty(this.downloadInfo.getMggKey()) && !TextUtils.isEmpty(this.downloadInfo.getFileHash()) && FileUtil.isMggPath(this.downloadInfo.getTempPath())) {
            // The key check runs after the path reset, because it depends on the form of the new
            // path.
            checkMggKey();
        }
        // prepareTransform also runs after the reset, so the transcode cache path comes from the
        // path the engine will use.
        prepareTransform();
        Object[] objArr = new Object[4];
        // lastDone is evaluated before createDownloadOption, so both the engine info and the log
        // see the same value.
        boolean lastDone = isLastDone();
        DownloadOption option = createDownloadOption();
        objArr[0] = lastDone;
        objArr[1] = getTempPath();
        objArr[2] = option.getTargetPath();
        objArr[3] = option.getDecrypt();
        addLog(String.format("do start: done: %b, tmp path: %s, target path: %s, dec: %d", objArr));
        DownloadEngine downloadEngine = this.engine;
        return downloadEngine.startDownload(ExtraInfoProvider.buildDownloadInfo(downloadEngine, this.downloadInfo, lastDone), option);
    }

    private void recordAbnormal(String str) {
        // intentionally empty
    }

    /**
     * Lower values mean higher engine priority. Top-priority holders get 0. In play-priority mode,
     * playback holders get 1 and downloads get 2. Otherwise playback gets 0, downloads 1 and
     * offline 2. Unlisted types get 3.
     */
    @DownloadSpeedPriority
    private int getDownloadPriority(FileHolderType fileHolderType, String str) {
        // A holder type that the manager marks as current wins over every rule below, whatever its
        // kind.
        if (this.manager.isCurrentHolderType(fileHolderType.getValue())) {
            return 0;
        }
        // OFFLINE has no case in this switch. In this mode it lands on default and gets 3, not the
        // 2 it gets in the branch below.
        if (this.manager.isOtherHolderType(fileHolderType.getValue())) {
            switch (fileHolderType) {
                case FILE_HOLDER_TYPE_LISTEN:
                case FILE_HOLDER_TYPE_MV_PLAY:
                case FILE_HOLDER_TYPE_KTVLISTEN:
                case FILE_HOLDER_TYPE_RINGTONE_LISTEN:
                case FILE_HOLDER_TYPE_CACHE:
                case FILE_HOLDER_TYPE_SPEECH:
                case FILE_HOLDER_TYPE_KUQUN_GAOJIAN:
                    return 1;
                case FILE_HOLDER_TYPE_DOWNLOAD:
                case FILE_HOLDER_TYPE_MV_DOWNLOAD:
                case FILE_HOLDER_TYPE_RINGTONE:
                case FILE_HOLDER_TYPE_KTV:
                case FILE_HOLDER_TYPE_GAME:
                case FILE_HOLDER_TYPE_MUSIC_EXT:
                case FILE_HOLDER_TYPE_KTV_TRACKER_DOWN:
                    break;
                // A resource holder counts as playback only when the manager marks its key as a
                // play resource.
                case FILE_HOLDER_TYPE_RESOURCE:
                    if (this.manager.isCurrentKey(str)) {
                        return 1;
                    }
                    break;
                default:
                    return 3;
            }
            // Download-type holders, and resource holders whose key is not current, end up here.
            // Example: a KTV job in this mode gets 2.
            return 2;
        }
        switch (fileHolderType) {
            case FILE_HOLDER_TYPE_LISTEN:
            case FILE_HOLDER_TYPE_MV_PLAY:
            case FILE_HOLDER_TYPE_KTVLISTEN:
            case FILE_HOLDER_TYPE_RINGTONE_LISTEN:
            case FILE_HOLDER_TYPE_CACHE:
            case FILE_HOLDER_TYPE_SPEECH:
            case FILE_HOLDER_TYPE_KUQUN_GAOJIAN:
                return 0;
            case FILE_HOLDER_TYPE_DOWNLOAD:
            case FILE_HOLDER_TYPE_MV_DOWNLOAD:
            case FILE_HOLDER_TYPE_RINGTONE:
            case FILE_HOLDER_TYPE_KTV:
            case FILE_HOLDER_TYPE_GAME:
            case FILE_HOLDER_TYPE_MUSIC_EXT:
            case FILE_HOLDER_TYPE_KTV_TRACKER_DOWN:
                break;
            case FILE_HOLDER_TYPE_RESOURCE:
                if (this.manager.isCurrentKey(str)) {
                    return 0;
                }
                break;
            case FILE_HOLDER_TYPE_OFFLINE:
                return 2;
            default:
                return 3;
        }
        // The same fall-through applies in the normal mode: download-type holders and non-current
        // resources get 1. For example, a GAME job gets 1.
        return 1;
    }

    private void reportHugeFileError() {
        // Reports the huge-file failure straight to the callback as if the engine had sent it,
        // with error 24. No engine call is made.
        DownloadStateInfo downloadStateInfo = new DownloadStateInfo();
        String valueOf = String.valueOf(getDownloadInfo().getFileId());
        downloadStateInfo.setKey(valueOf);
        downloadStateInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
        downloadStateInfo.setError(24);
        // getHugeInfo is dereferenced here, so callers must check it for null first, as checkStart
        // does.
        if (!this.downloadInfo.getHugeInfo().isValid()) {
            downloadStateInfo.setErrorDetail("invalid huge file info");
        } else {
            downloadStateInfo.setErrorDetail("KGFile file size: " + this.downloadInfo.getExpectedSize() + " != huge file size: " + this.downloadInfo.getHugeInfo().getFileSize());
        }
        this.callback.onStateChanged(valueOf, downloadStateInfo);
    }

    private void notifyTrackerStage(@IntRange(from = 0L) int i) {
        // Passes the tracker stage to every attached job: 1 when a request goes out, 2 when
        // updateUrl handles the answer.
        for (DownloadJob downloadJob : this.jobs.values()) {
            downloadJob.onTrackerStage(i);
        }
    }

    /**
     * Maps a tracker error code to a download-state error code. Codes 6 and 7, and any code not
     * listed, map to 6.
     */
    public static int parseTrackerError(KGUrlMaker kGUrlMaker, int trackerError) {
        // The default 6 also covers the unlisted codes, such as 0–4, 13–19 and 33.
        int errorCode = 6;
        switch (trackerError) {
            // Codes 20–24 and 29–32 map to themselves, but 25 to 28 are permuted: 25 gives 26, 26
            // gives 28, 27 stays 27, and 28 gives 25.
            case 5:
                errorCode = 13;
                break;
            case 6:
            case 7:
                break;
            case 8:
                errorCode = 15;
                break;
            case 9:
                errorCode = 14;
                break;
            case 10:
                errorCode = 16;
                break;
            case 11:
                errorCode = 18;
                break;
            case 12:
                errorCode = 19;
                break;
            case 20:
                errorCode = 20;
                break;
            case 21:
                errorCode = 21;
                break;
            case 22:
                errorCode = 22;
                break;
            case 23:
                errorCode = 23;
                break;
            case 24:
                errorCode = 24;
                break;
            case 25:
                errorCode = 26;
                break;
            case 26:
                errorCode = 28;
                break;
            case 27:
                errorCode = 27;
                break;
            case 28:
                errorCode = 25;
                break;
            case 29:
                errorCode = 29;
                break;
            case 30:
                errorCode = 30;
                break;
            case 31:
                errorCode = 31;
                break;
            case 32:
                errorCode = 32;
                break;
            case 34:
                errorCode = 39;
                break;
            case 35:
                errorCode = 41;
                break;
            case 20028:
                errorCode = 33;
                break;
            case 39901:
                errorCode = 43;
                break;
            case 50004:
                errorCode = 10000;
                break;
            default:
                break;
        }
        DebugLog.e("RuntimeFile", "parseTrackerError:" + errorCode);
        return errorCode;
    }

    private void logHttpStats(DownloadStateInfo downloadStateInfo) {
        // Only the number of per-URL entries is logged, and only in debug builds.
        if (downloadStateInfo.getStatistics() != null && downloadStateInfo.getStatistics().getHTTPStatistics() != null) {
            URLStatInfo[] stats = downloadStateInfo.getStatistics().getHTTPStatistics().getUrlStats();
            if (DebugLog.isDebug) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.downloadInfo.getFileId());
                sb.append(" http statistics size=");
                sb.append(stats != null ? stats.length : 0);
                DebugLog.e(TAG, sb.toString());
            }
        }
    }

    /**
     * Deletes both info-file name forms: "<path>.info" and "<dir>/info_<name>.info". Failures are
     * ignored.
     */
    public static void deleteInfoFiles(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            FileUtil.deleteFile(str + ".info");
            // The index of the last slash, plus one, splits directory from name. Example:
            // "/a/b.tmp" deletes "/a/b.tmp.info" and "/a/info_b.tmp.info". A path without a slash
            // gives index 0, so "info_" is put in front of the whole path.
            int lastIndexOf = str.lastIndexOf(47) + 1;
            FileUtil.deleteFile(str.substring(0, lastIndexOf) + "info_" + str.substring(lastIndexOf) + ".info");
        } catch (Exception unused) {
        }
    }

    /**
     * The recorded size is capped by the real file length, so a truncated file never overstates
     * the count.
     */
    private long getValidDownloadSize() {
        if (getDownloadInfo() != null && !TextUtils.isEmpty(getDownloadInfo().getTempPath())) {
            // Example: a recorded 500 bytes but a 300-byte file gives 300. Without a temp path,
            // the recorded size is returned unchecked.
            return Math.min(FileUtil.getFileLength(getDownloadInfo().getTempPath()), getDownloadSize());
        }
        return getDownloadSize();
    }

    /**
     * Per-key logs are kept only when enabled, and the shared map is guarded by its own lock.
     */
    public static void addDebugLog(String key, String log) {
        if (!debugLogsEnabled) {
            return;
        }
        // The key can be null, because getFileKey may return null, and HashMap accepts a null key.
        synchronized (debugLogs) {
            ArrayList<String> list;
            if (!debugLogs.containsKey(key)) {
                list = new ArrayList<>();
                debugLogs.put(key, list);
            } else {
                list = debugLogs.get(key);
            }
            if (list != null) {
                list.add(log);
            }
        }
    }

    private void traceState(String str) {
        // intentionally empty
    }

    private void addLog(String log) {
        // The same message also goes to the shared map under the file key when debug logs are
        // enabled.
        this.logList.add(log);
        addDebugLog(getFileKey(), log);
    }

    /**
     * Inserts the transcode tag before the last dot, or swaps the master-tape tag. Example:
     * "/a/song.flac" becomes "/a/song<tag>.flac". A name without a dot throws, and the catch
     * returns null.
     */
    private String appendViperTransFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            // String.replace swaps every occurrence of the master-tape tag, not only the first.
            if (path.contains(GlobalEnv.MASTERTAPE_TAG)) {
                return path.replace(GlobalEnv.MASTERTAPE_TAG, GlobalEnv.MASTERTAPE_TRANS_TAG);
            }
            // For a bare name the index is 0, so dir is empty and only the name is tagged.
            int nameStart = path.lastIndexOf(47) + 1;
            String dir = path.substring(0, nameStart);
            String fileName = path.substring(nameStart);
            String transFileName = new StringBuilder(fileName).insert(fileName.lastIndexOf(46), GlobalEnv.MASTERTAPE_TRANS_TAG).toString();
            if (DebugLog.isDebug) {
                DebugLog.e(TAG, "checkTransformArgs appendViperTransFileName: " + dir + transFileName);
            }
            return dir + transFileName;
        } catch (Exception e) {
            DebugLog.logException(e);
            return null;
        }
    }

    /**
     * Builds a group from a task. Saved progress scales to 0–9800 by size. Example: 500 of 1000
     * bytes gives 4900.
     */
    public static FileDownloadTask build(DownloadJobManager downloadJobManager, FileTask fileTask, KGFileDownloadInfo info) {
        FileDownloadTask jobGroup = new FileDownloadTask(downloadJobManager);
        // downloadInfo must exist before the mgg check below, which reads and writes it through
        // the group.
        jobGroup.downloadInfo = new RuntimeFileInfo(fileTask);
        checkAndSetMggHash(jobGroup, fileTask.getMusicHash(), fileTask.getOriginalUrl(), fileTask.getFileName());
        // Task values are copied as they stand: dataHash from getTempPath, quality from
        // getFileType, fileKey from getReferer and extName from getChecksum. setExtName ignores an
        // empty value and leaves extName null.
        jobGroup.setDataHash(fileTask.getTempPath());
        jobGroup.setQuality(fileTask.getFileType());
        jobGroup.setFileKey(fileTask.getReferer());
        jobGroup.setTargetDir(fileTask.getTargetDir());
        jobGroup.setExtName(fileTask.getChecksum());
        // A task without a size borrows the huge-file size.
        if (fileTask.getStartOffset() == 0L && fileTask.getHugeFileInfo() != null) {
            fileTask.setStartOffset(fileTask.getHugeFileInfo().getFileSize());
        }
        jobGroup.backupUrls = fileTask.getUrls();
        // Auto-hash is also turned on for class 17, whatever its quality or hash source.
        if (isUnknownQualityHashSource(fileTask.getFileType(), fileTask.getHashSource(), fileTask.getPriority()) || fileTask.getPriority() == 17) {
            jobGroup.downloadInfo.setAutoHash(true);
        }
        if (fileTask.getDownloadId() > 0L) {
            // The stored record is loaded only when the caller passed none.
            if (info == null) {
                info = KGFileFacade.getDownloadInfoById(fileTask.getDownloadId());
            }
            // A record without a positive size restores nothing, which also keeps the division
            // below from dividing by zero.
            if (info != null && info.getFileSize() > 0L) {
                jobGroup.downloadInfo.setExpectedSize(info.getFileSize());
                jobGroup.downloadSize = info.getDownloadedSize();
                // Multiplying before dividing keeps precision: 1 byte of 3 gives 9800 / 3 = 3266,
                // not 0.
                jobGroup.progress = (int) (jobGroup.downloadSize * 9800L / info.getFileSize());
                // For master-tape songs and song downloads the saved progress is halved, so 4900
                // becomes 2450.
                if (fileTask.getPriority() == 1 && fileTask.getFileType() == AudioQuality.QUALITY_VIPER_MASTERTAPE.getValue()) {
                    jobGroup.progress /= 2;
                } else if (fileTask.getPriority() == 1 && fileTask.getFileHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()) {
                    jobGroup.progress /= 2;
                }
            }
        }
        if (DebugLog.isDebug) {
            DebugLog.printf(TAG, "RuntimeFile build: filekey:%s, download-behavior:%s, filePath:%s, fileSize:%s, quality:%s",
                    fileTask.getReferer(), fileTask.getFilePath(), fileTask.getFileName(), fileTask.getStartOffset(), fileTask.getFileType());
        }
        // Master-tape and "download" behaviour tasks with a download id discard the restored size,
        // so the size is learned afresh.
        if (fileTask.getDownloadId() > 0L && (fileTask.getFileType() == AudioQuality.QUALITY_VIPER_MASTERTAPE.getValue() || "download".equals(fileTask.getFilePath()))) {
            // Only the sizes are cleared here; progress keeps its restored value.
            jobGroup.downloadInfo.setExpectedSize(0L);
            jobGroup.downloadSize = 0L;
        }
        return jobGroup;
    }

    /**
     * Merges the settings of every attached job into one engine option. The lowest priority value
     * wins, the smallest positive speed limit wins, and the largest head duration wins.
     */
    private DownloadOption createDownloadOption() {
        // Tri-state: -1 means no job has spoken, 0 means off, 1 means on. Only 1 turns streaming
        // on below, so an unset mode also ends up off.
        int streamMode = -1;
        int headDuration = 0;
        int speedLimit = 0;
        boolean hasCache = false;
        boolean hasDownload = false;
        boolean hasListen = false;
        // Starts at the worst value, 3, so any job lowers it. With no jobs, the option gets 3.
        int downloadPriority = 3;
        boolean hasSongDownload = false;
        for (DownloadJob downloadJob : this.jobs.values()) {
            // KTV-listen and ringtone-listen count as listen, CACHE counts only as cache, and only
            // FILE_HOLDER_TYPE_DOWNLOAD marks a song download.
            FileHolderType type = FileHolderType.fromValue(downloadJob.getFileHolder().getFileType());
            switch (type) {
                case FILE_HOLDER_TYPE_LISTEN:
                case FILE_HOLDER_TYPE_MV_PLAY:
                case FILE_HOLDER_TYPE_KTVLISTEN:
                case FILE_HOLDER_TYPE_RINGTONE_LISTEN:
                    hasListen = true;
                    break;
                case FILE_HOLDER_TYPE_DOWNLOAD:
                    hasSongDownload = true;
                    hasDownload = true;
                    break;
                case FILE_HOLDER_TYPE_MV_DOWNLOAD:
                    hasDownload = true;
                    break;
                case FILE_HOLDER_TYPE_CACHE:
                    hasCache = true;
                    break;
                default:
                    break;
            }
            int jobPriority = getDownloadPriority(type, downloadJob.getResourceKey());
            if (jobPriority < downloadPriority) {
                downloadPriority = jobPriority;
            }
            FileTask task = downloadJob.getFileClass();
            if (task != null) {
                // Any job that forbids streaming forces streaming off. Streaming is turned on only
                // if no job forbade it first and the info is in stream mode. A later forbid still
                // overrides it.
                if (!task.isAllowStream()) {
                    streamMode = 0;
                } else if (streamMode == -1 && getDownloadInfo() != null && getDownloadInfo().isStreamMode()) {
                    streamMode = 1;
                }
                int limit = task.getSpeedLimit();
                // Example: jobs with limits 0, 500 and 300 give 300. A limit of 0 means no limit
                // and never replaces a positive one.
                if (limit > 0 && (speedLimit == 0 || limit < speedLimit)) {
                    speedLimit = limit;
                }
                if (this.headSizeEnabled) {
                    int duration = task.getHeadDuration();
                    // Example: head durations 5 and 10 give 10.
                    if (duration > 0 && duration > headDuration) {
                        headDuration = duration;
                    }
                }
            }
        }
        boolean p2pDisabled;
        // P2P is disabled for restricted or paid song downloads, for forced HTTP, or when the fee
        // option type is 20.
        if ((!hasSongDownload || !isP2PRestricted() && !getDownloadInfo().isPaid()) && !getDownloadInfo().isForceHttp()) {
            FeeOption feeOption = this.protocol;
            p2pDisabled = feeOption != null && feeOption.classId == 20;
        } else {
            p2pDisabled = true;
        }
        // The last two flags are always false here.
        DownloadOption downloadOption = new DownloadOption(downloadPriority, hasDownload, hasListen, hasCache, p2pDisabled, this.pureP2P, getDownloadInfo().getSourceFlag(), false, false);
        // One-element arrays act as out-parameters: resolveTargetPath fills in the crypt type and
        // may request ID3 writing.
        int[] cryptType = {0};
        Boolean[] formatId3 = new Boolean[1];
        Boolean bool = Boolean.FALSE;
        formatId3[0] = bool;
        String targetPath = resolveTargetPath(cryptType, formatId3);
        // ID3 writing requires the resolver's request plus both global switches. Either switch can
        // turn it off.
        if (!ConfigManager2.getInstance().getBoolean(KGConfigKeys.writeId3Info, true)) {
            formatId3[0] = bool;
        }
        if (!ID3Getter.isWriteId3Enabled()) {
            formatId3[0] = bool;
        }
        downloadOption.setFormatID3(formatId3[0]);
        if (DebugLog.isDebug) {
            DebugLog.e(TAG, "setFormatID3: " + formatId3[0]);
        }
        // MediaStore writing applies only to song downloads on Android 11 (API 30) and later, and
        // never to a target inside the app-private directory under private storage.
        boolean writeToMediaStore = hasSongDownload && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        if (!KGDirectoryManager.isDeviceBrandLegal() && !TextUtils.isEmpty(targetPath) && targetPath.startsWith(GlobalEnv.APP_PRIVATE_DIR)) {
            if (DebugLog.isDebug) {
                DebugLog.v(TAG, "writeToMediaStore turn to false");
            }
            writeToMediaStore = false;
        }
        // A target path equal to the temp path is not sent, so the engine keeps the file where it
        // is.
        if (!TextUtils.isEmpty(targetPath) && !targetPath.equals(getTempPath())) {
            downloadOption.setTargetPath(targetPath, cryptType[0], writeToMediaStore);
        }
        if (DebugLog.isDebug) {
            DebugLog.v(TAG, String.format("setTargetPath: targetPath:%s getTempPath():%s writeToMediaStore:%s", targetPath, getTempPath(), Boolean.valueOf(writeToMediaStore)));
        }
        downloadOption.setDownloadTag(getDownloadInfo().getDownloadTag());
        // An unset mode (-1) is sent as false.
        downloadOption.setStreamMode(streamMode == 1);
        downloadOption.setSpeedLimit(speedLimit);
        // The P2P settings come from the manager and are the same for every job.
        downloadOption.setP2PConfig(this.manager.buildP2PParam());
        // The head size is computed once per group, the first time a bitrate above 16000 is known.
        // Example: 10 s × 320000 bit/s / 8 = 400000 bytes.
        if (this.headSizeEnabled) {
            long bitrate = this.downloadInfo.getBitrate();
            if (bitrate > 16000L) {
                this.headSizeEnabled = false;
                // Multiplying by the long bitrate widens headDuration to long, so the product does
                // not overflow an int.
                long headSize = headDuration * bitrate / 8L;
                // A head larger than half the file is dropped. The group still stops computing it.
                if (headSize < this.downloadInfo.getExpectedSize() * 0.5) {
                    downloadOption.setHeadSize(headSize);
                }
            } else if (bitrate > 0L && DebugLog.isDebug) {
                DebugLog.e(TAG, "invalid bitrate " + bitrate + " while calc head size");
            }
        }
        setupHashSource(downloadOption, hasListen, hasDownload, hasCache);
        // Class 8 with a listen job: the manager decides from the expected size whether the MV
        // limit is exceeded.
        if (hasListen && this.downloadInfo.getPriority() == 8) {
            downloadOption.setMvSourceOption(this.manager.isOverMvLimit(this.downloadInfo.getExpectedSize()));
        }
        // Logged for every option, including those for which setupHashSource set no policy.
        DebugLog.v(TAG, String.format("Hash source policy: policy = %d, percent = %d", Integer.valueOf(downloadOption.getHashSourcePolicy()), Integer.valueOf(downloadOption.getCombineSourcePercent())));
        return downloadOption;
    }

    /**
     * Only song (class 1) and MV (class 8) files whose hash source type is 1 get a hash-source
     * policy. For these, listen takes precedence over download, which takes precedence over cache.
     */
    private void setupHashSource(DownloadOption downloadOption, boolean hasListen, boolean hasDownload, boolean hasCache) {
        // Any other class or hash source type leaves the option's hash-source settings untouched.
        if ((getDownloadInfo().getPriority() == 1 || getDownloadInfo().getPriority() == 8) && getDownloadInfo().getHashSourceType() == 1) {
            boolean isMv = getDownloadInfo().getPriority() == 8;
            boolean listenEnabled = false;
            boolean downloadEnabled = false;
            boolean cacheEnabled = false;
            // Only one job kind is considered, in the order listen, download, cache, and that
            // kind's switch alone decides. Because the branches are else-if, a song with a listen
            // job never falls back to download or cache mixing, even when its listen switch is
            // off.
            if (isMv) {
                if (hasListen) {
                    listenEnabled = this.manager.isP2pMvMixSrc();
                } else if (hasDownload) {
                    downloadEnabled = this.manager.isP2pMvDownMixSrc();
                }
            } else if (hasListen) {
                listenEnabled = this.manager.isMobileSrcBackup();
            } else if (hasDownload) {
                downloadEnabled = this.manager.isP2pDownMixSrc();
            } else if (hasCache) {
                cacheEnabled = this.manager.isP2pCacheMixSrcSpl();
            }
            int percent;
            // Sources of the percent: MV listen uses getMvPlayCombinePercent, MV download
            // getWaitCount, song download getUploadCount and song cache getMaxCount.
            if (isMv) {
                if (listenEnabled) {
                    percent = this.manager.getMvPlayCombinePercent();
                } else if (downloadEnabled) {
                    percent = this.manager.getWaitCount();
                } else {
                    percent = 0;
                }
            } else if (!listenEnabled) {
                if (downloadEnabled) {
                    percent = this.manager.getUploadCount();
                } else if (cacheEnabled) {
                    percent = this.manager.getMaxCount();
                } else {
                    percent = 0;
                }
            } else {
                // A listen job on a song always uses percent 0. Only MV listen gets a combine
                // percent.
                percent = 0;
            }
            // Source 1 is sent for listen and 2 for download or cache. With nothing enabled,
            // policy 0 and percent 0 are sent.
            if (listenEnabled) {
                downloadOption.setHashSource(1, percent);
            } else if (downloadEnabled) {
                downloadOption.setHashSource(2, percent);
            } else if (cacheEnabled) {
                downloadOption.setHashSource(2, percent);
            } else {
                downloadOption.setHashSource(0, 0);
            }
        }
    }

    /**
     * URLs are reordered by the retry manager. When DNS gives IPs and a system proxy is set, that
     * URL is skipped.
     */
    private void setDownloadUrls(String[] urls) {
        // A null or empty array leaves the previous source URLs and DNS info in place.
        if (urls != null && urls.length != 0) {
            String[] sorted = RetryUrlManager.getInstance().sortUrls(urls);
            List<String> list = new ArrayList<>();
            boolean noProxy = TextUtils.isEmpty(Proxy.getDefaultHost());
            String dnsInfo = "";
            for (String url : sorted) {
                String host;
                try {
                    // A malformed URL gives an empty host, and such URLs are kept without a DNS
                    // lookup.
                    host = new URL(url).getHost();
                } catch (MalformedURLException e) {
                    DebugLog.logException(e);
                    host = "";
                }
                if (TextUtils.isEmpty(host)) {
                    list.add(url);
                } else {
                    // Host addresses come from the IP-lookup client. An empty result keeps the URL
                    // with no DNS entry.
                    List<String> ips = ElrezoClient.getHostList(host);
                    String hostIps;
                    if (ips != null && !ips.isEmpty()) {
                        if (!noProxy) {
                            continue;
                        }
                        hostIps = "";
                        for (String ip : ips) {
                            if (TextUtils.isEmpty(ip)) {
                                continue;
                            }
                            // An address without a colon gets port 80. Example: entries "a" and
                            // "b:8080" give "a:80,b:8080".
                            if (!ip.contains(":")) {
                                ip = ip + ":80";
                            }
                            if (!TextUtils.isEmpty(hostIps)) {
                                hostIps = hostIps + ",";
                            }
                            hostIps = hostIps + ip;
                        }
                    } else {
                        hostIps = "";
                    }
                    if (!TextUtils.isEmpty(hostIps)) {
                        if (!TextUtils.isEmpty(dnsInfo)) {
                            dnsInfo = dnsInfo + ";";
                        }
                        // dnsInfo collects "host:ip,ip" groups separated by ";", e.g.
                        // "h1:a:80;h2:b:80".
                        dnsInfo = dnsInfo + host + ":" + hostIps;
                    }
                    list.add(url);
                }
            }
            if (DebugLog.isDebug) {
                StringBuilder builder = new StringBuilder().append("ack dns ").append(dnsInfo).append(" for url ");
                KGUrlMaker kGUrlMaker = this.urlMaker;
                DebugLog.e("KuGouP2P", builder.append(kGUrlMaker != null ? kGUrlMaker.getUrl() : Arrays.toString(urls)).toString());
            }
            // If a proxy caused every URL to be skipped, the source list becomes an empty array.
            this.downloadInfo.setSourceUrls(list.toArray(new String[list.size()]));
            this.downloadInfo.setDnsInfo(dnsInfo);
        }
    }

    /**
     * Reconciles the stored hash and size with the tracker's answer. Returns fileHashChanged,
     * which callers treat as "partial data is unusable".
     */
    private boolean updateHash() {
        if (DebugLog.isDebug) {
            DebugLog.i("UrlRequestor", "do updateHash downloadSize:" + this.downloadSize + ",fileHash:" + this.fileHash);
        }
        KGUrlMaker kGUrlMaker = this.urlMaker;
        // Any other maker kind leaves all state unchanged and returns the current flag.
        if (kGUrlMaker != null && kGUrlMaker instanceof SongUrlMaker) {
            SongUrlMaker songUrlMaker = (SongUrlMaker) kGUrlMaker;
            String oldInfo = "oldHash:" + this.downloadInfo.getFileHash() + ",P2PHash:" + this.downloadInfo.getP2PHash() + ",oldFileSize:" + this.downloadInfo.getExpectedSize();
            String hash = songUrlMaker.getFileHash2();
            // The stored hash is compared before any update. A hash adopted below is lowercased
            // first.
            boolean sameHash = ImageUrlUtils.isSame(hash, this.downloadInfo.getFileHash());
            // A size change counts only when both sizes are known. A zero on either side is never
            // treated as a change.
            boolean sizeChanged = this.downloadInfo.getExpectedSize() > 0L && songUrlMaker.getFileSize() > 0L && this.downloadInfo.getExpectedSize() != songUrlMaker.getFileSize();
            // A positive mask with a different tracker hash adopts the new hash, unless the
            // request is for an mgg extension, which updateMggInfo handles.
            if (hash != null && songUrlMaker.getCheckHash() > 0 && !sameHash) {
                if (!FileUtil.isMggExtension(songUrlMaker.getLastUrlInfo().getEnExtName())) {
                    hash = hash.toLowerCase();
                    setFileHash(hash);
                    if (songUrlMaker.getFileSize() > 0L) {
                        this.downloadInfo.setExpectedSize(songUrlMaker.getFileSize());
                    }
                }
                // The change is flagged when bytes were already downloaded or the mask is above 1.
                // A fresh download with mask 1 keeps the new hash without a restart.
                this.fileHashChanged = this.downloadSize > 0L || songUrlMaker.getCheckHash() > 1;
                String newInfo = hash + ",P2PHash:" + this.downloadInfo.getP2PHash() + ",newFileSize:" + songUrlMaker.getFileSize();
                PlayerLogger.logPlain(TAG, "updateHash oldInfo:" + oldInfo + ",newInfo:" + newInfo + ",mask:" + songUrlMaker.getCheckHash() + ",isFileHashChanged:" + this.fileHashChanged);
            } else if (hash != null && sizeChanged && !sameHash && PlayConfigUtil.INSTANCE.isFlagAllowed("resetHashSize")) {
                setFileHash(hash.toLowerCase());
                this.downloadInfo.setExpectedSize(songUrlMaker.getFileSize());
                this.fileHashChanged = this.downloadSize > 0L;
                if (!TextUtils.isEmpty(songUrlMaker.getExtName())) {
                    this.downloadInfo.setMimeType(songUrlMaker.getExtName());
                }
                String newInfo = hash + ",P2PHash:" + this.downloadInfo.getP2PHash() + ",newFileSize:" + songUrlMaker.getFileSize();
                String logText = "updateHash oldInfo:" + oldInfo + ",newInfo:" + newInfo + ",mask:" + songUrlMaker.getCheckHash() + ",isFileHashChanged:" + this.fileHashChanged;
                PlayerLogger.logPlain(TAG, logText);
                recordAbnormal(logText);
            } else if (sameHash && sizeChanged && PlayConfigUtil.INSTANCE.isFlagAllowed("onlySizeChanged")) {
                String logText = "onlySizeChanged, oldSize:" + this.downloadInfo.getExpectedSize() + ",newSize:" + songUrlMaker.getFileSize() + ",downSize:" + this.downloadSize + ",hash:" + hash;
                this.downloadInfo.setExpectedSize(songUrlMaker.getFileSize());
                this.downloadSize = 0L;
                this.progress = 0;
                PlayerLogger.logPlain(TAG, logText);
                recordAbnormal(logText);
            } else {
                // Otherwise only a mask above 1 forces the change flag. This branch can also clear
                // a flag set earlier.
                this.fileHashChanged = songUrlMaker.getCheckHash() > 1;
                if (DebugLog.isDebug) {
                    PlayerLogger.logPlain(TAG, "not updateHash oldInfo:" + oldInfo + ",newHash: " + hash + ",mask:" + songUrlMaker.getCheckHash() + ",isFileHashChanged:" + this.fileHashChanged);
                }
            }
        }
        return this.fileHashChanged;
    }

    /**
     * Like resolveTargetPath, but it returns no path when the target and the existing file share a
     * directory and base name. Needs the "optSameDownDir" switch.
     */
    private TargetPathInfo buildTargetPath(String existingPath, String str2) {
        TargetPathInfo targetPathInfo = new TargetPathInfo();
        int fileTypes = 0;
        for (DownloadJob downloadJob : this.jobs.values()) {
            // All holder types are OR-ed, so one job that needs encryption decides for the whole
            // file.
            fileTypes |= downloadJob.getFileHolder().getFileType();
        }
        if (FileHolderTypes.needsEncryption(fileTypes)) {
            // The crypt type depends only on isResumeSupported: 2 when it is true, 1 otherwise.
            targetPathInfo.cryptType = this.downloadInfo.isResumeSupported() ? 2 : 1;
        }
        if ((FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() & fileTypes) != 0 && !this.downloadInfo.isResumeSupported()) {
            targetPathInfo.useMediaStore = true;
        }
        String path = this.manager.buildFilePath(getTempPath(), getSavePath(), getTargetDir(), getFileName(), getDownloadExtName(), getQuality(), fileTypes, this.downloadInfo.isResumeSupported());
        // The same-name check runs only when both files exist, the existing one is valid, and the
        // switch allows it.
        if (FileUtil.exists(path) && FileUtil.exists(existingPath) && FileUtil.isValidFile(existingPath) && PlayConfigUtil.INSTANCE.isFlagAllowed("optSameDownDir")) {
            File file = new File(path);
            File existingFile = new File(existingPath);
            if (DebugLog.isDebug) {
                DebugLog.e(TAG, path + "-buildTargetPath-" + existingPath);
            }
            // Example: target "/m/a.mp3" and existing "/m/a.flac" share directory and base name,
            // so no path is returned. checkStart then treats the file as already in place.
            if (ImageUrlUtils.isSame(file.getParent(), existingFile.getParent()) && ImageUrlUtils.isSame(FileUtil.getNameWithoutExt(file.getName()), FileUtil.getNameWithoutExt(existingFile.getName()))) {
                targetPathInfo.cryptType = 0;
                if (DebugLog.isDebug) {
                    DebugLog.e(TAG, "buildTargetPath return null");
                }
                return targetPathInfo;
            }
        }
        targetPathInfo.path = path;
        return targetPathInfo;
    }

    /**
     * Applies mgg data from the song request after a tracker answer. It does nothing unless there
     * is a non-empty URL and runtime info.
     */
    private void updateMggInfo() {
        if (DebugLog.isDebug) {
            DebugLog.i(TAG, "!!!!!  updateMggInfo !!!!!!");
        }
        KGUrlMaker maker = this.urlMaker;
        if (maker != null && !TextUtils.isEmpty(maker.getUrl()) && this.downloadInfo != null) {
            KGUrlMaker kGUrlMaker = this.urlMaker;
            if (kGUrlMaker instanceof SongUrlMaker && ((SongUrlMaker) kGUrlMaker).getLastUrlInfo() != null) {
                SongUrlMaker songUrlMaker = (SongUrlMaker) this.urlMaker;
                CommNetSongUrlInfo request = songUrlMaker.getLastUrlInfo();
                // The key is taken from every song answer, even a non-mgg one. The stored key is
                // therefore replaced with whatever the answer carries.
                this.downloadInfo.setMggKey(request.getEnKey());
                // For an mgg request, the mgg hash becomes the file hash and the plain hash is
                // kept as the original hash.
                if (FileUtil.isMggExtension(request.getEnExtName())) {
                    setFileHash(request.getMggHash());
                    if (request.getEnFileSize() > 0L) {
                        this.downloadInfo.setExpectedSize(request.getEnFileSize());
                    }
                    this.downloadInfo.setOriginalHash(request.getFileHash());
                    setExtName(request.getEnExtName());
                    if (DebugLog.isDebug) {
                        DebugLog.e(TAG, "updateMggInfo mggHash: " + request.getMggHash() + ",extName:" + this.extName + ",isEncryptDownload: " + isEncryptDownload() + ",isEncryption:" + this.downloadInfo.getDownloadKey().isUseCache());
                    }
                } else if (!TextUtils.isEmpty(request.getExtName()) && FileUtil.isMggExtension(getExtName()) && !request.getExtName().equalsIgnoreCase(getExtName())) {
                    setFileHash(songUrlMaker.getFileHash2());
                    if (request.getFileSize() > 0) {
                        this.downloadInfo.setExpectedSize(request.getFileSize());
                    }
                    setExtName(request.getExtName());
                    this.downloadInfo.setOriginalHash("");
                    this.fileHashChanged = true;
                } else if (!TextUtils.equals(getFileHash(), request.getFileHash())) {
                    String str = "updateMggInfo() " + getFileKey() + " hash not match, file id:" + getFileId() + ", file hash:" + getFileHash() + ", file ext:" + getExtName() + ", down ext:" + this.downloadInfo.getMimeType() + ", tracker hash:" + songUrlMaker.getFileHash2() + ", tracker mask:" + songUrlMaker.getCheckHash() + ", song hash:" + request.getFileHash() + ", song ext:" + request.getExtName() + ", song mgg:" + request.getMggHash();
                    traceState(str);
                    PlayerLogger.logPlain(TAG, str);
                }
            }
            KGUrlMaker kGUrlMaker2 = this.urlMaker;
            if (kGUrlMaker2 != null && kGUrlMaker2 instanceof SongUrlMaker) {
                SongUrlMaker songUrlMaker2 = (SongUrlMaker) kGUrlMaker2;
                // Gated by "updateFileKey": the tracker's file key replaces the local one and is
                // written to the task table. A null local key is never replaced.
                if (this.fileKey != null && !TextUtils.equals(songUrlMaker2.getFileKey(), this.fileKey) && PlayConfigUtil.INSTANCE.isFlagAllowed("updateFileKey")) {
                    this.fileKey = songUrlMaker2.getFileKey();
                    DownloadTaskDao.updateDownloadTaskKey(getFileId(), this.fileKey);
                    if (DebugLog.isDebug) {
                        DebugLog.i(TAG, "updateMggInfo rename fileKey: " + this.fileKey);
                    }
                }
            }
            return;
        }
        if (DebugLog.isDebug) {
            DebugLog.e(TAG, "updateMggInfo return...");
        }
    }

    /**
     * The holder types are OR-ed together. Any type needing encryption selects 2 for an encrypted
     * download, otherwise 1. An unencrypted download requests ID3.
     */
    private String resolveTargetPath(int[] iArr, Boolean[] boolArr) {
        int i = 0;
        for (DownloadJob downloadJob : this.jobs.values()) {
            i |= downloadJob.getFileHolder().getFileType();
        }
        if (FileHolderTypes.needsEncryption(i)) {
            iArr[0] = this.downloadInfo.isResumeSupported() ? 2 : 1;
        }
        int hasDownload = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() & i;
        // boolArr may be null when the caller needs no ID3 request.
        if (boolArr != null && hasDownload != 0 && !this.downloadInfo.isResumeSupported()) {
            boolArr[0] = Boolean.TRUE;
        }
        // The manager receives the same inputs as in buildTargetPath and builds the final file
        // path from them.
        return this.manager.buildFilePath(getTempPath(), getSavePath(), getTargetDir(), getFileName(), getDownloadExtName(), getQuality(), i, this.downloadInfo.isResumeSupported());
    }

    private static boolean isUnknownQualityHashSource(@IntRange(from = -2147483648L) int quality, @HashSource int hashSource, @IntRange(from = 0L) int priority) {
        // True only for quality -1 with hash source 2, outside classes 1, 6, 8, 20 and 21.
        // Example: class 3, quality -1, source 2 gives true; class 8 with the same values gives
        // false.
        return priority != 1 && priority != 21 && priority != 8 && priority != 6 && priority != 20 && quality == -1 && hashSource == 2;
    }

    /**
     * Pure P2P is allowed only for MV files with a quality above 0, a P2P hash, no huge file and
     * no system proxy. It also needs an acceptable network for the P2P mode and a tracker error
     * among the listed codes.
     */
    private boolean canPureP2P() {
        if (getDownloadInfo().getPriority() != 8) {
            return false;
        }
        if (getQuality() <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(getDownloadInfo().getP2PHash())) {
            return false;
        }
        if (this.downloadInfo.isHugeFile()) {
            return false;
        }
        if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
            return false;
        }
        // getMaxConnections supplies the value checked here as the P2P mode.
        int p2pMode = ExtraInfoProvider.getMaxConnections();
        int netType = NetworkUtils.getNetworkTypeCode(AppState.getContext());
        // Network type 2 always passes. Other types fail when the mode is 0, the type is 4, mode 2
        // is on type 3, or a Unicom proxy is active.
        if (netType != 2 && (p2pMode == 0 || netType == 4 || p2pMode == 2 && netType == 3 || UnicomEnv.isProxyOn())) {
            return false;
        }
        KGUrlMaker kGUrlMaker = this.urlMaker;
        if (kGUrlMaker != null) {
            int error = kGUrlMaker.getUrlType();
            // Only these URL types from the tracker allow the fallback. With no maker it is never
            // allowed.
            if (error == 0 || error == 5 || error == 6 || error == 8 || error == 9 || error == 22 || error == 23) {
                return true;
            }
        }
        return false;
    }

    /**
     * P2P is restricted globally by one switch, or for logged-in VIP users by another switch.
     */
    private boolean isP2PRestricted() {
        // Any non-zero value of the global switch restricts P2P for every user.
        if (ConfigManager2.getInstance().getInt(CommonConfigKeys.DISABLE_P2P_DOWNLOAD) != 0) {
            return true;
        }
        boolean vipSwitch = ConfigManager2.getInstance().getInt(CommonConfigKeys.DISABLE_P2P_FOR_VIP) != 0;
        boolean vipUser = EnvManager.isLoggedIn() && EnvManager.isVipAny();
        return vipSwitch && vipUser;
    }

    /**
     * With "resetMgg2" on and a non-empty mgg hash, an mgg extension or path uses the mgg hash and
     * keeps the plain one as the original. All other cases use the plain hash.
     */
    public static void checkAndSetMggHash(FileDownloadTask jobGroup, String str, String str2, String str3) {
        PlayConfigUtil playConfigUtil = PlayConfigUtil.INSTANCE;
        // Until the play config is loaded, or when the mgg hash is empty, the plain hash is used.
        if (playConfigUtil.isLoaded() && playConfigUtil.isFlagAllowed("resetMgg2") && !TextUtils.isEmpty(str2)) {
            RuntimeFileInfo info = jobGroup.getDownloadInfo();
            if (FileUtil.isMggExtension(info.getMimeType()) || FileUtil.isMggPath(str3)) {
                jobGroup.setFileHash(str2);
                jobGroup.downloadInfo.setOriginalHash(str);
                return;
            }
            // An mgg hash without an mgg extension or path is logged and then ignored.
            PlayerLogger.logPlain(TAG, "checkAndSetMggHash() found wild mgg, file hash:" + jobGroup.getFileHash() + ", down hash:" + info.getFileHash() + ", file ext:" + jobGroup.getExtName() + ", down ext:" + info.getMimeType() + ", jff hash:" + str + ", jff mgg:" + str2 + ", jff temp path:" + str3);
        }
        // setFileHash keeps the group and downloadInfo in step, so downloadInfo must already be
        // set.
        jobGroup.setFileHash(str);
    }

    private boolean checkViperLastDone(String tempPath) {
        // Only master-tape quality with a temp path qualifies.
        if (!TextUtils.isEmpty(tempPath) && this.quality == AudioQuality.QUALITY_VIPER_MASTERTAPE.getValue()) {
            // A path carrying the transcode tag counts as complete, whatever its size.
            if (tempPath.contains(GlobalEnv.MASTERTAPE_TRANS_TAG)) {
                return true;
            }
            if (!FileUtil.isFile(tempPath)) {
                recordAbnormal("check last done with .wav path: " + tempPath + ", enc: " + FileUtil.isEncrypted(tempPath));
            }
        }
        return false;
    }

    /**
     * Complete means the temp file exists and either the byte count matches a known size or it is
     * a transcoded master-tape path. Exceptions count as not complete.
     */
    private boolean isLastDone() {
        try {
            String tempPath = getTempPath();
            if (!FileUtil.hasFile(tempPath)) {
                return false;
            }
            // Example: expected 1000 and downloaded 1000 gives true. With expected 0, the size
            // test is skipped and only the master-tape test can succeed.
            if (getDownloadInfo().getExpectedSize() > 0L && getDownloadSize() == getDownloadInfo().getExpectedSize()) {
                return true;
            }
            if (checkViperLastDone(tempPath)) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * A missing key triggers an async request. The key is applied now only if it was cached.
     */
    private void checkMggKey() {
        MggKeyManager mggKeyManager = MggKeyManager.INSTANCE;
        // A cached key is looked up by file hash.
        String key = mggKeyManager.getMggKey(this.downloadInfo.getFileHash());
        if (TextUtils.isEmpty(key)) {
            // The query goes out with song id, hash and the thread count as a string. This call
            // does not wait for it, so no key is set during this call.
            mggKeyManager.queryMggKey(this.downloadInfo.getSongId(), this.downloadInfo.getFileHash(), "" + this.downloadInfo.getThreadCount());
            PlayTraceReporter.INSTANCE.report("checkMggKey", this.downloadInfo.getSongId() + "," + this.downloadInfo.getThreadCount() + "," + getTempPath(), this.downloadInfo.getFileHash(), !TextUtils.isEmpty(key));
            PlayerLogger.logSimple(TAG, this.downloadInfo.getFileHash() + "-checkMggKey: " + getTempPath());
        }
        if (!TextUtils.isEmpty(key)) {
            this.downloadInfo.setMggKey(key);
        }
    }

    /**
     * Invalid huge-file info fails the check. A known file size must equal the huge-file size,
     * while an unknown size of 0 passes.
     */
    private boolean isHugeFileValid() {
        HugeFileInfo info = this.downloadInfo.getHugeInfo();
        if (!info.isValid()) {
            return false;
        }
        return this.downloadInfo.getExpectedSize() == 0L || this.downloadInfo.getExpectedSize() == info.getFileSize();
    }

    /**
     * With jobs left, the engine option is refreshed. With none left, a running download is
     * stopped and saved, and the timing baselines reset. Always returns 0.
     */
    public int checkStop(int reason) {
        // With jobs left, the option is rebuilt so that the remaining jobs' priority and limits
        // apply.
        if (!this.jobs.isEmpty()) {
            Object[] objArr = new Object[3];
            DownloadOption option = createDownloadOption();
            objArr[0] = getTempPath();
            objArr[1] = option.getTargetPath();
            objArr[2] = option.getDecrypt();
            addLog(String.format("check stop: tmpPath: %s, target path: %s, dec: %b", objArr));
            this.engine.updateOption(option, this.downloadInfo.getFileIdString());
        } else {
            addLog(String.format("final stop: tmpPath: %s", getTempPath()));
            // Only a running or waiting download is stopped and saved. STOP, FAILED and SUCCEEDED
            // are left as they are.
            switch (this.state) {
                case FILE_DOWNLOAD_STATE_DOWNLOADING:
                case FILE_DOWNLOAD_STATE_WAITING:
                    this.engine.stop(this.downloadInfo.getFileIdString(), reason);
                    saveProgress();
                    this.state = DownloadState.FILE_DOWNLOAD_STATE_STOP;
                    break;
                default:
                    break;
            }
            // startNanos 0 makes getElapsedMillis report 0 until the next start check.
            this.startNanos = 0L;
            // The baseline is the smaller of the recorded size and the actual file length, so
            // getIncrementSize starts from the stop point.
            this.lastDownloadSize = getValidDownloadSize();
            if (DebugLog.isDebug) {
                DebugLog.e(TAG, "---------RuntimeFile---------checkStop lastDownloadSize = " + this.lastDownloadSize + " /  fileSize = " + getDownloadInfo().getExpectedSize());
            }
            this.lastStartTime = 0L;
        }
        return 0;
    }

    /**
     * The first call with 0 starts the clock ("p0"). Later calls log elapsed ms as "s" for 0 and
     * "b" for other values.
     */
    public void recordBuffer(int i) {
        // Example: recordBuffer(0) at the start logs "p0;", recordBuffer(1) 1200 ms later logs
        // "b1200;", and recordBuffer(0) at 1500 ms logs "s1500;". Non-zero calls before the first
        // 0 are ignored.
        if (i == 0) {
            if (this.elapsedStart == null) {
                appendBufferLog("p0;");
                this.elapsedStart = SystemClock.elapsedRealtime();
            } else {
                appendBufferLog("s" + (SystemClock.elapsedRealtime() - this.elapsedStart) + ";");
            }
        } else if (this.elapsedStart != null) {
            appendBufferLog("b" + (SystemClock.elapsedRealtime() - this.elapsedStart) + ";");
        }
    }

    public boolean checkSavePath() {
        String savePath = getSavePath();
        // Without a save path there is nothing to create, so the check passes.
        if (TextUtils.isEmpty(savePath)) {
            return true;
        }
        // Only the parent directory is created, and createDir's result decides the check.
        return FileUtil.createDir(new File(savePath).getParent());
    }

    /**
     * Deletes the temp file, or its directory for a huge file, and its info files, then resets
     * progress and clears the path.
     */
    public void deleteTempFile() {
        String tempPath = getTempPath();
        // A huge file downloads into a directory, so the directory is removed instead of a file.
        if (this.downloadInfo.isHugeFile() && FileUtil.isDirectory(tempPath)) {
            FileUtil.deleteDir(tempPath);
        } else if (FileUtil.isFile(tempPath)) {
            FileUtil.deleteFile(tempPath);
        }
        // The info files are deleted while the temp path is still set; setTempPath(null) below
        // clears it.
        deleteInfoFiles(getTempPath());
        this.downloadSize = 0L;
        this.progress = 0;
        // saveProgress writes the zeroed size only when the expected size is known.
        saveProgress();
        // setTempPath also writes the cleared path to the file table, and to the download table
        // under its switch.
        setTempPath(null);
        PlayConfigUtil playConfigUtil = PlayConfigUtil.INSTANCE;
        if (playConfigUtil.isFlagAllowed("delDaoMggHash")) {
            KGFileDao.updateMggHash(getFileId(), "");
        }
        if (playConfigUtil.isFlagAllowed("enableTempPath")) {
            this.downloadInfo.setInitSucceed(false, null);
        }
    }

    public long queryEngineSize() {
        return this.engine.queryLong(String.valueOf(getFileId()));
    }

    public void fillTrackerError(DownloadStateInfo downloadStateInfo) {
        KGUrlMaker kGUrlMaker = this.urlMaker;
        if (kGUrlMaker == null) {
            return;
        }
        int error = kGUrlMaker.getUrlType();
        // With no URL-maker error, the state info is left unchanged.
        if (error == 0) {
            return;
        }
        KGUrlMaker kGUrlMaker2 = this.urlMaker;
        if (kGUrlMaker2 instanceof SongUrlMaker) {
            ((SongUrlMaker) kGUrlMaker2).getLastUrlInfo();
        }
        downloadStateInfo.setError(parseTrackerError(this.urlMaker, error));
        // Example: URL type 5 gives error 13 and detail "5;<primary>;<backup>".
        downloadStateInfo.setErrorDetail(String.valueOf(error) + ";" + this.urlMaker.getPrimaryUrl() + ";" + this.urlMaker.getBackupUrl());
    }

    public void initAsSucceed(String cacheKey) {
        // Marks the runtime info as initialized with the cache key, then logs the current temp
        // path.
        this.downloadInfo.setInitSucceed(true, cacheKey);
        addLog("init download as succeed, path " + this.downloadInfo.getTempPath() + ", cacheKey " + cacheKey);
    }

    public String queryEngineInfo() {
        return this.engine.queryString(String.valueOf(getFileId()));
    }

    public FileHolderType[] getHolderTypes() {
        // The order follows HashMap iteration, so it carries no meaning.
        FileHolderType[] fileHolderTypeArr = new FileHolderType[this.jobs.size()];
        Iterator<DownloadJob> it = this.jobs.values().iterator();
        int i = 0;
        while (it.hasNext()) {
            fileHolderTypeArr[i] = FileHolderType.fromValue(it.next().getFileHolder().getFileType());
            i++;
        }
        return fileHolderTypeArr;
    }

    public RuntimeFileInfo getDownloadInfo() {
        return this.downloadInfo;
    }

    public long getDownloadSize() {
        return this.downloadSize;
    }

    /**
     * The failing job is put back in the map before reporting, so the failure state reaches it as
     * well. downloadJob must not be null, because its times are read.
     */
    public void failJob(DownloadJob downloadJob, int errorCode, String errorDetail) {
        if (downloadJob != null) {
            // put replaces any job with the same id, so the map keeps one entry per job.
            this.jobs.put(downloadJob.getJobId(), downloadJob);
        }
        DownloadStateInfo downloadStateInfo = new DownloadStateInfo();
        String key = String.valueOf(getDownloadInfo().getFileId());
        downloadStateInfo.setKey(key);
        downloadStateInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
        downloadStateInfo.setError(errorCode);
        downloadStateInfo.setErrorDetail(errorDetail);
        downloadStateInfo.setCreateTime(downloadJob.getCreateTime());
        downloadStateInfo.setStartTime(downloadJob.getStartTime());
        // When the info carries no statistics, one is created before reporting.
        if (downloadStateInfo.getStatistics() == null) {
            downloadStateInfo.createStatistics();
        }
        this.callback.onStateChanged(key, downloadStateInfo);
    }

    public int getPriority() {
        return this.priority;
    }

    public String getExtName() {
        return this.extName;
    }

    public FeeOption getProtocol() {
        return this.protocol;
    }

    public String getFileHash() {
        return this.fileHash;
    }

    /**
     * The job is removed from the map, then the group re-checks whether to keep running.
     * downloadJob must not be null, because the log line dereferences it.
     */
    public int removeJob(DownloadJob downloadJob, int reason) {
        if (downloadJob != null) {
            // The map is keyed by boxed Long, and HashMap finds the entry through Long's equals.
            this.jobs.remove(Long.valueOf(downloadJob.getJobId()));
            if (DebugLog.isDebug && downloadJob.getFileClass() != null) {
                DebugLog.i("downloadApm", "removeJob getFileClassID:" + downloadJob.getFileClass().getPriority());
            }
            if (DebugLog.isDebug && downloadJob.getTaskRunner() != null) {
                DebugLog.i("downloadApm", "removeJob getDownloadSize:" + downloadJob.getTaskRunner().getDownloadSize() + "hasDownloaded:" + downloadJob.getTaskRunner().downloadHolder);
            }
            if (DebugLog.isDebug) {
                DebugLog.i("downloadApm", "removeJob  getStateNow():" + getState() + ", reason:" + reason);
            }
            // For class 1 or 20 jobs that downloaded bytes, the file row is loaded only to log its
            // creation time in debug builds.
            if (downloadJob.getFileClass() != null && (downloadJob.getFileClass().getPriority() == 1 || downloadJob.getFileClass().getPriority() == 20) && downloadJob.getTaskRunner() != null && downloadJob.getTaskRunner().getDownloadSize() > 0L) {
                KGFile file = KGFileFacade.loadFileById(getFileId());
                if (file != null && DebugLog.isDebug) {
                    DebugLog.e("downloadApm", "removeJob put: " + file.getCreatedTime());
                }
            }
            if (this.listenHolder && this.elapsedStart == null && downloadJob.getFileHolder() != null && downloadJob.getFileHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getValue()) {
                recordAbnormal("play stop without buffer info");
            }
        }
        addLog(String.format("remove job: holderType %d, reason %d", Integer.valueOf(downloadJob.getFileHolder().getFileType()), Integer.valueOf(reason)));
        // checkStop looks at the jobs left and decides whether to rebuild the option or stop the
        // engine.
        return checkStop(reason);
    }

    public long getFileId() {
        return this.downloadInfo.getFileId();
    }

    public boolean restart() {
        // Only a resumable file or a pure-P2P run restarts. The result is true once doStart has
        // run, even when the engine refused to start.
        if (!this.downloadInfo.isResumable() && !this.pureP2P) {
            return false;
        }
        boolean started = doStart();
        if (DebugLog.isDebug) {
            DebugLog.e(TAG, "restart startDownload " + started);
        }
        return true;
    }

    public String getDownloadKey() {
        return this.downloadInfo.getFileIdString();
    }

    /**
     * The statistics are handed over once and then dropped.
     */
    public void attachStatistics(DownloadStateInfo downloadStateInfo) {
        DownloadStatistics downloadStatistics = this.statistics;
        if (downloadStatistics != null) {
            downloadStateInfo.setStatistics(downloadStatistics);
            this.statistics = null;
        }
    }

    public String getFileKey() {
        return this.fileKey;
    }

    public void saveProgress() {
        // Nothing is written while the size is unknown, so a zero expected size never reaches the
        // table.
        if (getDownloadInfo().getExpectedSize() > 0L) {
            DownloadInfoDao.updateSizes(getDownloadInfo().getFileId(), getDownloadSize(), getDownloadInfo().getExpectedSize());
        }
    }

    public String getTargetDir() {
        return this.targetDir;
    }

    /**
     * Stored as "host:port" with case-insensitive de-duplication. An empty host is stored as "".
     */
    public void addUrl(String str, String str2) {
        // Example: ("Host", "80") stores "Host:80", and a later ("host", "80") is skipped. An
        // empty port stores the host alone.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        if (!TextUtils.isEmpty(str2)) {
            str = str + ":" + str2;
        }
        for (String str3 : this.urlList) {
            if (str.equalsIgnoreCase(str3)) {
                return;
            }
        }
        this.urlList.add(str);
    }

    public String getFirstHolderName() {
        // Returns the path of whichever job HashMap iteration yields first, or an empty string
        // when there are no jobs.
        int size = this.jobs.size();
        String str = "";
        if (size > 0) {
            Iterator<DownloadJob> it = this.jobs.values().iterator();
            if (it.hasNext()) {
                str = it.next().getFileHolder().getPath();
            }
        }
        return str;
    }

    public void setEngine(DownloadEngine downloadEngine) {
        this.engine = downloadEngine;
    }

    public String getUrl() {
        String url;
        KGUrlMaker kGUrlMaker = this.urlMaker;
        // Falls back to the first source URL when the maker has none. The result can still be
        // null.
        if (kGUrlMaker != null) {
            url = kGUrlMaker.getUrl();
        } else {
            url = null;
        }
        if (TextUtils.isEmpty(url)) {
            String[] urls = getDownloadInfo().getSourceUrls();
            if (urls != null && urls.length > 0) {
                url = urls[0];
            }
        }
        return url;
    }

    public void setCallback(Engine.IDownloadCallback iDownloadCallback) {
        this.callback = iDownloadCallback;
    }

    public boolean hasDownloadHolder() {
        return this.downloadHolder;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean hasListenHolder() {
        return this.listenHolder;
    }

    public void setNeedCache(boolean needCache) {
        this.downloadInfo.setNeedCache(needCache);
    }

    public HashMap<Long, DownloadJob> getJobs() {
        return this.jobs;
    }

    public void setExtName(String extName) {
        // An empty value never clears the extension.
        if (TextUtils.isEmpty(extName)) {
            return;
        }
        this.extName = extName;
        RuntimeFileInfo runtimeFileInfo = this.downloadInfo;
        if (runtimeFileInfo != null) {
            runtimeFileInfo.setMimeType(extName);
        }
    }

    public String[] getLogs() {
        // Returns a copy, so callers cannot change the log.
        return this.logList.toArray(new String[0]);
    }

    public void setProtocol(FeeOption feeOption) {
        this.protocol = feeOption;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
        RuntimeFileInfo runtimeFileInfo = this.downloadInfo;
        if (runtimeFileInfo != null) {
            runtimeFileInfo.setFileHash(fileHash);
        }
    }

    public String getDataHash() {
        return this.dataHash;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getBufferLog() {
        return this.logBuffer;
    }

    public void setTargetDir(String targetDir) {
        this.targetDir = targetDir;
    }

    public int getQuality() {
        return this.quality;
    }

    public void setDataHash(String dataHash) {
        this.dataHash = dataHash;
    }

    public long[] getTimestamps() {
        return this.timestamps;
    }

    public void setCalcOnly(boolean calcOnly) {
        this.calcOnly = calcOnly;
    }

    /**
     * A job already present under the same id gives null, so checkStart treats it as no new
     * holder.
     */
    public int addJob(DownloadJob downloadJob) {
        // The job counts as new only if put found no previous entry under its id.
        DownloadJob added = downloadJob != null && this.jobs.put(Long.valueOf(downloadJob.getJobId()), downloadJob) == null ? downloadJob : null;
        addLog(String.format("add job: " + downloadJob.getFileHolder().getFileType()));
        return checkStart(added);
    }

    /**
     * With no extension, MV classes give "mp4". Songs give "m4a" or "mp3" by quality. Anything
     * else stays empty.
     */
    public String getDownloadExtName() {
        if (TextUtils.isEmpty(this.extName)) {
            // With an empty extension, the class decides: 1 and 9 go on to the quality switch, 8
            // and 10 give mp4, and any other class keeps the empty extension.
            int classId = getDownloadInfo().getPriority();
            if (classId != 1) {
                switch (classId) {
                    case 8:
                    case 10:
                        return "mp4";
                    case 9:
                        break;
                    default:
                        return this.extName;
                }
            }
            // Example: class 9 with QUALITY_LOW gives "m4a". Any unlisted quality returns the
            // empty extension.
            switch (AudioQuality.fromValue(this.quality)) {
                case QUALITY_LOW:
                    return "m4a";
                case QUALITY_STANDARD:
                case QUALITY_HIGHEST:
                    return "mp3";
                default:
                    break;
            }
        }
        return this.extName;
    }

    public void setForceDownload(boolean forceDownload) {
        RuntimeFileInfo runtimeFileInfo = this.downloadInfo;
        if (runtimeFileInfo != null) {
            runtimeFileInfo.setForceDownload(forceDownload);
        }
    }

    public String[] getUrls() {
        return this.urlList.toArray(new String[0]);
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void adjustPriority() {
        Object[] objArr = new Object[3];
        // Rebuilds the merged option and pushes it to the engine under this file's id, without
        // restarting the download.
        DownloadOption option = createDownloadOption();
        objArr[0] = getTempPath();
        objArr[1] = option.getTargetPath();
        objArr[2] = option.getDecrypt();
        addLog(String.format("adjust priority: tmpPath: %s, target path: %s, dec: %b", objArr));
        this.engine.updateOption(option, this.downloadInfo.getFileIdString());
    }

    public long getSpeedAvg() {
        return this.speedAvg;
    }

    public void setState(DownloadState downloadState) {
        this.state = downloadState;
    }

    /**
     * A fragment is dropped when its first char equals the buffer's last char, so repeated markers
     * collapse.
     */
    public void appendBufferLog(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Example: buffer "p0;" plus ";x" is dropped, because both ends are ";", while "p0;" plus
        // "x;" gives "p0;x;". An empty buffer takes the fragment as it is.
        String current = this.logBuffer;
        if (current == null) {
            this.logBuffer = str;
        } else if (current.length() > 0) {
            if (this.logBuffer.charAt(this.logBuffer.length() - 1) != str.charAt(0)) {
                this.logBuffer = this.logBuffer + str;
            }
        } else {
            this.logBuffer = this.logBuffer + str;
        }
    }

    public long getSpeedNow() {
        return this.speedNow;
    }

    public void setSourceTag(String sourceTag) {
        RuntimeFileInfo runtimeFileInfo = this.downloadInfo;
        if (runtimeFileInfo != null) {
            runtimeFileInfo.setSourceTag(sourceTag);
        }
    }

    public DownloadState getState() {
        return this.state;
    }

    public void setSourceExtra(String sourceExtra) {
        RuntimeFileInfo runtimeFileInfo = this.downloadInfo;
        if (runtimeFileInfo != null) {
            runtimeFileInfo.setSourceExtra(sourceExtra);
        }
    }

    public boolean resumeDownload(DownloadStatistics downloadStatistics) {
        // Nothing changes when the engine is not ready; checkStart then moves the file itself.
        if (!this.engine.isReady()) {
            return false;
        }
        this.statistics = downloadStatistics;
        // The state becomes DOWNLOADING before prepare and doStart. doStart's result is not
        // checked, so true only means a start was issued.
        this.state = DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING;
        DownloadEngine downloadEngine = this.engine;
        downloadEngine.prepare(ExtraInfoProvider.buildDownloadInfo(downloadEngine, this.downloadInfo, false));
        doStart();
        return true;
    }

    public String getFileName() {
        RuntimeFileInfo runtimeFileInfo = this.downloadInfo;
        if (runtimeFileInfo != null) {
            return runtimeFileInfo.getFileName();
        }
        return null;
    }

    /**
     * Persists the path to both tables under the "setTempPath" switch, otherwise to the file
     * table only.
     */
    public void setTempPath(String tempPath) {
        // The old and new paths are logged before the change.
        addLog(String.format("set tmpPath: %s to %s", getTempPath(), tempPath));
        RuntimeFileInfo runtimeFileInfo = this.downloadInfo;
        if (runtimeFileInfo != null) {
            runtimeFileInfo.setTempPath(tempPath);
            if (PlayConfigUtil.INSTANCE.isFlagAllowed("setTempPath")) {
                KGFileDao.updateFilePath(getFileId(), tempPath);
                DownloadInfoDao.updateTempPath(getFileId(), tempPath);
            } else {
                KGFileDao.updateFilePath(getFileId(), tempPath);
            }
        }
    }

    public String getSavePath() {
        RuntimeFileInfo runtimeFileInfo = this.downloadInfo;
        if (runtimeFileInfo != null) {
            // The stored save path is normalized on every read.
            return FileUtil.normalizePath(runtimeFileInfo.getSavePath());
        }
        return null;
    }

    public void setUrlMaker(KGUrlMaker kGUrlMaker) {
        this.urlMaker = kGUrlMaker;
    }

    public String getTempPath() {
        return this.downloadInfo.getTempPath();
    }

    /**
     * Returns true only once per start, and only while no save path is set. checkStart clears the
     * flag.
     */
    public boolean shouldInitSavePath() {
        if (!TextUtils.isEmpty(getSavePath())) {
            return false;
        }
        if (!this.initialCheckDone) {
            this.initialCheckDone = true;
            return true;
        }
        return false;
    }

    public KGUrlMaker getUrlMaker() {
        return this.urlMaker;
    }

    public DownloadStatusInfo buildStatusInfo() {
        // speedRecent reuses the average speed, and the valid size equals the downloaded size.
        DownloadStatusInfo info = new DownloadStatusInfo();
        info.setKey(getFileKey());
        info.setDownloadSize(this.downloadSize);
        info.setFileSize(getDownloadInfo().getExpectedSize());
        info.setSpeedAvg(getSpeedAvg());
        info.setSpeedNow(getSpeedNow());
        info.setUnhealthy(isUnhealthy());
        info.setSpeedRecent(getSpeedAvg());
        info.setState(getState().ordinal());
        info.setValidSize(this.downloadSize);
        return info;
    }

    public String getServerAddress() {
        return this.serverAddress;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Applies an engine state to the group and forwards it to every job. On failure, all jobs are
     * notified, released and removed.
     */
    public void onStateChanged(DownloadState downloadState, int i, DownloadStateInfo downloadStateInfo) {
        DebugLog.e(TAG, getDownloadInfo().getFileId() + " changed from " + this.state + " to " + downloadState);
        // The new state is stored before anything else, so jobs called below see it through
        // getState.
        this.state = downloadState;
        if (downloadStateInfo.getStatistics() != null && downloadStateInfo.getStatistics().getP2PStatistics() != null && this.pureP2P) {
            // Pure-P2P runs are marked in the P2P statistics with the value 2.
            downloadStateInfo.getStatistics().getP2PStatistics().setPureP2P(2);
        }
        boolean hasKtv = false;
        if (downloadState == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
            // Success forces the size to the expected size and progress to full, 10000.
            this.downloadSize = getDownloadInfo().getExpectedSize();
            this.progress = 10000;
            this.startNanos = 0L;
            this.lastStartTime = 0L;
            logHttpStats(downloadStateInfo);
        } else if (downloadState == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
            this.startNanos = 0L;
            this.lastStartTime = 0L;
            this.pendingRestart = false;
            logHttpStats(downloadStateInfo);
            // A failure that cannot resume, has no URL maker, or carries code 113 clears the known
            // size, so the next start learns it again.
            if (!getDownloadInfo().isResumable() || this.urlMaker == null || i == 113) {
                getDownloadInfo().setExpectedSize(0L);
                DownloadInfoDao.updateSizes(getFileId(), 0L, 0L);
                KGFileDao.updateFileSize(getFileId(), 0L);
            }
        } else if (downloadState == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
            // The size is learned from the engine only when it is still unknown, and it is
            // persisted to both tables.
            if (getDownloadInfo().getExpectedSize() == 0L && downloadStateInfo.getStatistics() != null) {
                long size = downloadStateInfo.getStatistics().getFileSize();
                if (size > 0L) {
                    getDownloadInfo().setExpectedSize(size);
                    DownloadInfoDao.updateSizes(getFileId(), this.downloadSize, size);
                    KGFileDao.updateFileSize(getFileId(), size);
                }
            }
            if (downloadStateInfo.getStatistics() != null && downloadStateInfo.getStatistics().getHTTPStatistics() != null) {
                String address = downloadStateInfo.getStatistics().getHTTPStatistics().getServerIps();
                if (!TextUtils.isEmpty(address)) {
                    // Only the first of a comma-separated list of server IPs is kept.
                    int indexOf = address.indexOf(44);
                    if (indexOf >= 0) {
                        address = address.substring(0, indexOf);
                    }
                }
                if (!TextUtils.isEmpty(address)) {
                    this.serverAddress = address;
                } else {
                    this.serverAddress = null;
                }
            }
            if (this.downloadInfo.isHugeFile()) {
                // For huge files, the stored state is written as 0 while downloading.
                DownloadInfoDao.updateState(getFileId(), 0, null);
            }
        }
        HashMap<Long, DownloadJob> hashMap = this.jobs;
        if (hashMap != null) {
            // Every job hears the new state first. On failure, each job then gets onFailed and is
            // released.
            for (DownloadJob downloadJob : hashMap.values()) {
                downloadJob.onStateChanged(downloadState);
            }
        }
        if (downloadState == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
            int ktvType = FileHolderType.FILE_HOLDER_TYPE_KTV.getValue();
            for (DownloadJob downloadJob2 : this.jobs.values()) {
                downloadJob2.onFailed(i, downloadStateInfo.getErrorType(), downloadStateInfo.getErrorDetail());
                downloadJob2.release();
                if (downloadJob2.getFileHolder().getFileType() == ktvType) {
                    hasKtv = true;
                }
            }
            // The map is emptied after the loop, so the group holds no jobs after a failure.
            this.jobs.clear();
            // The engine is stopped only for codes 1–99, and never when a KTV job was attached.
            if (i > 0 && i < 100 && !hasKtv) {
                this.engine.stop(this.downloadInfo.getFileIdString(), i);
            }
        }
    }

    /**
     * Estimates a bitrate once the duration is at least 60 s and none is known. Example: 4800000
     * bytes × 8 / 240 s = 160000 bit/s.
     */
    public void updateDuration(int i) {
        if (this.state == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING && i >= 60
                && getDownloadInfo().getBitrate() == 0 && getDownloadInfo().getExpectedSize() > 0L) {
            long bitrate = getDownloadInfo().getExpectedSize() * 8L / i;
            // The estimate goes only to the engine. downloadInfo's bitrate stays 0, so later calls
            // estimate again.
            this.engine.setBitrate(String.valueOf(getFileId()), (int) bitrate);
        }
    }

    /**
     * Clamped at 0, so a file that shrank since the baseline reports no increment.
     */
    public long getIncrementSize() {
        long size = getValidDownloadSize() - this.lastDownloadSize;
        return size < 0L ? 0L : size;
    }

    public void onStatusUpdate(DownloadStatusInfo downloadStatusInfo) {
        // Size, progress and speed are overwritten with each engine sample.
        this.downloadSize = downloadStatusInfo.getDownloadSize();
        this.progress = downloadStatusInfo.getProgress();
        this.speedNow = downloadStatusInfo.getSpeedNow();
        // The unhealthy flag latches on the first non-accelerated sample below 51200 B/s and is
        // never cleared.
        if (!downloadStatusInfo.isVipAccelerated() && !this.unhealthy && this.speedNow < 51200L) {
            this.unhealthy = true;
            if (DebugLog.isDebug) {
                DebugLog.e("zzm-downloadvip", "isUsedUnHealthy:" + this.unhealthy + "speedNow:" + this.speedNow);
            }
        }
        this.speedAvg = downloadStatusInfo.getSpeedAvg();
        if (this.downloadInfo.getExpectedSize() == 0L) {
            // The engine's size fills in only an unknown expected size. Unlike in onStateChanged,
            // it is not persisted here.
            this.downloadInfo.setExpectedSize(downloadStatusInfo.getFileSize());
        }
        if (downloadStatusInfo.hasTrackerResponse() && !this.hasTrackerResponse) {
            this.hasTrackerResponse = true;
        }
        // Jobs are notified after the fields are updated, so they read the new values.
        for (DownloadJob downloadJob : this.jobs.values()) {
            downloadJob.onProgress();
        }
    }

    public void updateTrackerInfo() {
        // urlMaker must be set; checkStart calls this only when a maker exists.
        if (!TextUtils.isEmpty(this.urlMaker.getUrl())) {
            if (!TextUtils.isEmpty(this.urlMaker.getExtName())) {
                setExtName(this.urlMaker.getExtName());
            }
            if (this.urlMaker.getFileSize() > 0L) {
                this.downloadInfo.setExpectedSize(this.urlMaker.getFileSize());
            }
            if (this.urlMaker.getBitrate() > 0L) {
                this.downloadInfo.setBitrate((int) this.urlMaker.getBitrate());
            }
            if (DebugLog.isDebug) {
                DebugLog.e(TAG, "updateTrackerInfo updateHash updateMggInfo");
            }
            // The result of updateHash is ignored here, but its flag stays set, so the next
            // doStart still makes a new temp path.
            updateHash();
            updateMggInfo();
        }
    }

    public long getRemainingSize() {
        // Example: expected 1000 and a baseline of 400 give 600. An unknown size gives 0.
        long size = getDownloadInfo().getExpectedSize() - this.lastDownloadSize;
        return size < 0L ? 0L : size;
    }

    public boolean isPendingRestart() {
        return this.pendingRestart;
    }

    /**
     * Handles the tracker response. Returns 40 when the file hash changed, 15 when there is
     * neither a URL nor a pure-P2P path, and 0 once the download or pure P2P has started.
     */
    public int updateUrl() {
        if (!TextUtils.isEmpty(this.urlMaker.getRequestUrl())) {
            traceState("tracker request url: " + this.urlMaker.getRequestUrl());
        }
        KGUrlMaker kGUrlMaker = this.urlMaker;
        if (kGUrlMaker instanceof SongUrlMaker) {
            CommNetSongUrlInfo request = ((SongUrlMaker) kGUrlMaker).getLastUrlInfo();
            if (request != null) {
                traceState("tracker hash: " + request.getFileHash() + ", mgg: " + request.getMggHash() + ", ext: " + request.getExtName() + ", mgg ext: " + request.getEnExtName());
            }
        }
        String url = this.urlMaker.getUrl();
        // getSegmentIds supplies the two tracker times copied below.
        long[] trackerTimes = this.urlMaker.getSegmentIds();
        long[] times = this.timestamps;
        boolean shouldStart = true;
        // Tracker times are copied only when checkStart created the 4-slot array and the tracker
        // supplied at least two times.
        if (times != null && times.length >= 4 && trackerTimes != null && trackerTimes.length >= 2) {
            times[1] = trackerTimes[0];
            times[2] = trackerTimes[1];
            times[3] = SystemClock.elapsedRealtime();
            if (DebugLog.isDebug) {
                DebugLog.i(TAG, "forrychen tracker response ts:" + this.timestamps[3]);
            }
        }
        // Jobs learn that the tracker answered before any start decision is made.
        notifyTrackerStage(2);
        boolean hugeFileInvalid;
        // The huge-file info is replaced by the tracker's copy. A null or invalid copy blocks the
        // HTTP start but still allows pure P2P.
        if (this.downloadInfo.isHugeFile()) {
            this.downloadInfo.setHugeInfo(this.urlMaker.getFileInfo());
            hugeFileInvalid = this.downloadInfo.getHugeInfo() == null || !this.downloadInfo.getHugeInfo().isValid();
        } else {
            hugeFileInvalid = false;
        }
        // A hash change means the partial temp data no longer matches, so the start is refused
        // with 40. updateHash runs only when a URL exists.
        if (!TextUtils.isEmpty(url) && updateHash()) {
            PlayerLogger.logSimple(TAG, "updateUrl failed TRACK_HASH_UPDATE: " + url);
            return 40;
        }
        // updateMggInfo runs after updateHash, so the mgg hash and extension override what
        // updateHash set.
        updateMggInfo();
        boolean urlReady;
        if (!TextUtils.isEmpty(url) && !hugeFileInvalid) {
            // Assumes the tracker's file size is authoritative once a URL exists, and overwrites
            // any earlier size.
            this.downloadInfo.setExpectedSize(this.urlMaker.getFileSize());
            setDownloadUrls(this.urlMaker.getUrls());
            if (DebugLog.isDebug) {
                DebugLog.e("KuGouP2P", "updateUrl()  filesize " + this.downloadInfo.getExpectedSize() + ", bitrate " + this.downloadInfo.getBitrate());
            }
            urlReady = true;
        } else if (canPureP2P()) {
            urlReady = false;
        } else {
            urlReady = false;
            shouldStart = false;
        }
        // In pure-P2P mode the engine is told whether HTTP URLs arrived, instead of a normal
        // restart.
        if (this.pureP2P) {
            DownloadEngine downloadEngine = this.engine;
            downloadEngine.startPureP2P(ExtraInfoProvider.buildDownloadInfo(downloadEngine, this.downloadInfo, isLastDone()), urlReady);
            return 0;
        }
        if (shouldStart) {
            appendBufferLog(NetworkUtils.getNetworkType(AppState.getContext()));
            this.lastStartTime = SystemClock.elapsedRealtime();
            boolean started = doStart();
            if (DebugLog.isDebug) {
                DebugLog.e(TAG, "updateUrl startDownload " + started);
            }
            return 0;
        }
        return 15;
    }

    /**
     * Returns 0 when no start is active. Otherwise nanoseconds are converted to ms.
     */
    public long getElapsedMillis() {
        if (this.startNanos == 0L) {
            return 0L;
        }
        // Example: 2500000000 ns since the start check gives 2500 ms.
        return (System.nanoTime() - this.startNanos) / 1000000L;
    }

    public boolean hasUrlMaker() {
        return this.urlMaker != null;
    }

    /**
     * True only when the sole attached job is a cache holder.
     */
    public boolean isCacheOnly() {
        if (this.jobs.size() != 1) {
            return false;
        }
        Iterator<DownloadJob> it = this.jobs.values().iterator();
        if (it.hasNext()) {
            DownloadJob downloadJob = it.next();
            return downloadJob.getFileHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue();
        }
        return false;
    }

    public boolean isVerifyPending() {
        return this.verifyPending;
    }

    public boolean isEncryptDownload() {
        return this.downloadInfo.isResumeSupported();
    }

    public boolean isCacheFile() {
        RuntimeFileInfo runtimeFileInfo = this.downloadInfo;
        return runtimeFileInfo != null && runtimeFileInfo.isCacheFile();
    }

    public boolean isCalcOnly() {
        return this.calcOnly;
    }

    public boolean hasTrackerResponded() {
        return this.hasTrackerResponse;
    }

    public boolean isUnhealthy() {
        return this.unhealthy;
    }

    /**
     * Attaches a new job and decides how to proceed from the group's current state. Returns 1 when
     * the group was already downloading or is in an unhandled state. Returns 2 when it must wait
     * for the tracker or for valid huge-file info. Returns 0 when a start, a completion or a
     * failure has already been issued.
     */
    public int checkStart(DownloadJob downloadJob) {
        // With one job in the map, the holder flags are cleared so they describe only that job.
        // This assumes addJob has already put the new job in.
        if (this.jobs.size() == 1) {
            this.listenHolder = false;
            this.downloadHolder = false;
        }
        if (downloadJob != null) {
            // Only the new job sets the sticky flags; jobs already attached keep their earlier
            // marks.
            switch (FileHolderType.fromValue(downloadJob.getFileHolder().getFileType())) {
                case FILE_HOLDER_TYPE_LISTEN:
                case FILE_HOLDER_TYPE_MV_PLAY:
                    this.listenHolder = true;
                    break;
                case FILE_HOLDER_TYPE_DOWNLOAD:
                case FILE_HOLDER_TYPE_MV_DOWNLOAD:
                    this.downloadHolder = true;
                    break;
                default:
                    break;
            }
        }
        // Only the newly added job is reported to the manager. A duplicate add passes null here
        // and reports no holder types.
        int[] holderTypes = downloadJob != null ? new int[]{downloadJob.getFileHolder().getFileType()} : new int[0];
        int hasKtv = 0;
        int hasDownload = 0;
        // A download job sets hasDownload and skips the KTV test; any other job is checked for
        // KTV.
        for (DownloadJob job : this.jobs.values()) {
            if (job.getFileHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()) {
                hasDownload = 1;
                continue;
            }
            if (job.getFileHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_KTV.getValue()) {
                hasKtv = 1;
            }
        }
        // When a KTV job is present, the fee behaviour and the download-holder flag are left
        // untouched.
        if (hasKtv == 0) {
            KGUrlMaker kGUrlMaker = this.urlMaker;
            if (kGUrlMaker != null && kGUrlMaker instanceof SongUrlMaker) {
                FeeOption feeOption = ((SongUrlMaker) kGUrlMaker).getFeeOption();
                if (feeOption != null) {
                    // The fee option's behaviour follows the jobs: "download" when any
                    // song-download job is attached, "play" otherwise.
                    feeOption.setBehavior(hasDownload != 0 ? "download" : "play");
                }
            }
            this.downloadInfo.setHasDownloadHolder(hasDownload);
        }
        addLog(String.format("check start: hasDown: %b, tmpPath: %s, tick: %d", Boolean.valueOf(hasDownload != 0), getTempPath(), Long.valueOf(System.currentTimeMillis())));
        // Restarts the elapsed-time clock that getElapsedMillis reads on every start check.
        this.startNanos = System.nanoTime();
        // The size baseline for getIncrementSize is taken before any state handling, so increments
        // count from this check.
        if (!TextUtils.isEmpty(getDownloadInfo().getTempPath())) {
            this.lastDownloadSize = getValidDownloadSize();
        } else {
            this.lastDownloadSize = 0L;
        }
        boolean trackerRequested;
        switch (this.state) {
            case FILE_DOWNLOAD_STATE_DOWNLOADING:
                // A running download is only re-prioritised for the new job. The manager is told,
                // and 1 is returned.
                adjustPriority();
                this.manager.notifyStateUpdate(getFileKey(), getFileId(), getQuality(), holderTypes);
                return 1;
            // A finished file may still need moving or re-encrypting to the path its current
            // holders want.
            case FILE_DOWNLOAD_STATE_SUCCEEDED: {
                // The target is built for the current holders, which may want a different path or
                // encryption than the finished file has.
                TargetPathInfo target = buildTargetPath(getTempPath(), null);
                if (DebugLog.isDebug) {
                    DebugLog.e(TAG, "FILE_DOWNLOAD_STATE_SUCCEEDED buildTargetPath：" + target.path);
                }
                boolean alreadyInPlace;
                boolean lastDone;
                // cryptType 0 with no target, or a target equal to the temp path, means the file
                // already sits where it should.
                if (target.cryptType == 0 && (TextUtils.isEmpty(target.path) || target.path.equals(getTempPath()))) {
                    alreadyInPlace = true;
                    lastDone = false;
                } else {
                    lastDone = isLastDone();
                    alreadyInPlace = false;
                }
                // The temp file is complete, so try to resume first. If the engine is not ready,
                // move or copy the file directly and report the result.
                if (lastDone) {
                    this.verifyPending = false;
                    checkSavePath();
                    // If the engine is ready, resumeDownload starts it on the finished file and
                    // this branch ends. 0 is returned either way.
                    if (!resumeDownload(null)) {
                        int fileCrypt = FileUtil.getCryptType(getTempPath());
                        boolean cryptMismatch;
                        boolean moved;
                        // Moving is attempted only when the file's current encryption can be
                        // converted to the wanted one. Otherwise the move fails with a separate
                        // error code.
                        if (!FileUtil.canConvertCrypt(fileCrypt, target.cryptType)) {
                            cryptMismatch = true;
                            moved = false;
                        } else {
                            // A copy is the fallback when a rename fails, for example across
                            // storage volumes.
                            moved = FileUtil.moveFile(getTempPath(), target.path) || FileUtil.copyFile(getTempPath(), target.path);
                            cryptMismatch = false;
                        }
                        String key = String.valueOf(getDownloadInfo().getFileId());
                        DownloadStateInfo info = new DownloadStateInfo();
                        info.setKey(key);
                        if (moved) {
                            info.setState(DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal());
                            // Success is reported with code 200, the new path and the last-done
                            // mark.
                            info.setError(200);
                            info.setTargetPath(target.path);
                            info.setLastDone(true);
                        } else {
                            info.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
                            if (cryptMismatch) {
                                // 136 marks crypt types that cannot be converted; 133 marks a move
                                // and copy that both failed.
                                info.setError(136);
                            } else {
                                info.setError(133);
                            }
                            info.setErrorDetail("Move [" + getTempPath() + "](enc " + fileCrypt + ") to [" + target.path + "](enc " + target.cryptType + ") fail.");
                        }
                        this.callback.onStateChanged(key, info);
                    }
                    return 0;
                }
                // Progress is pushed before the success state, so listeners see 100% before
                // completion.
                if (alreadyInPlace) {
                    String key = String.valueOf(getDownloadInfo().getFileId());
                    this.callback.onStatusChanged(key, buildStatusInfo());
                    DownloadStateInfo info = new DownloadStateInfo();
                    info.setKey(key);
                    info.setState(DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal());
                    info.setError(200);
                    this.callback.onStateChanged(key, info);
                    return 0;
                }
                // Succeeded but the temp file is not complete, so control falls through and the
                // download starts again.
                addLog("SUCCEED without last done, file size " + getDownloadInfo().getExpectedSize() + ", down size " + getDownloadSize() + ", temp path " + getTempPath());
            }
            // fall through: restart the download
            case FILE_DOWNLOAD_STATE_STOP:
            case FILE_DOWNLOAD_STATE_FAILED: {
                KGUrlMaker kGUrlMaker = this.urlMaker;
                // A tracker request is made here only if none has finished. trackerRequested stops
                // the later branch from resetting the timestamps.
                if (kGUrlMaker != null && !kGUrlMaker.isValid()) {
                    // The timestamps are filled in this order: [0] request sent, [1] and [2]
                    // tracker times, [3] response received (see updateUrl).
                    this.timestamps = new long[4];
                    this.timestamps[0] = SystemClock.elapsedRealtime();
                    notifyTrackerStage(1);
                    if (DebugLog.isDebug) {
                        DebugLog.i(TAG, "forrychen tracker request ts:" + this.timestamps[0]);
                    }
                    // The maker is told whether the only job is a cache holder.
                    this.urlMaker.prepareUrl(isCacheOnly());
                    trackerRequested = true;
                } else {
                    trackerRequested = false;
                }
                if (this.downloadInfo.isHugeFile() && !TextUtils.isEmpty(this.downloadInfo.getTempPath())) {
                    // A huge file downloads into a directory, so the temp path is made as a
                    // directory before the engine prepares it.
                    new File(this.downloadInfo.getTempPath()).mkdir();
                }
                DownloadEngine downloadEngine = this.engine;
                // The engine is prepared with lastDone false before the state becomes WAITING.
                downloadEngine.prepare(ExtraInfoProvider.buildDownloadInfo(downloadEngine, this.downloadInfo, false));
                this.state = DownloadState.FILE_DOWNLOAD_STATE_WAITING;
                this.speedNow = 0L;
                this.serverAddress = null;
                // Per-run fields are reset so a restart does not inherit pure-P2P mode, a server
                // address or stale statistics.
                this.pureP2P = false;
                this.initialCheckDone = false;
                this.statistics = null;
                // Verification is needed only when the existing temp file is not already complete.
                this.verifyPending = !isLastDone();
                break;
            }
            // Already waiting: nothing is reset, and the checks below run again for the new job.
            case FILE_DOWNLOAD_STATE_WAITING:
                trackerRequested = false;
                break;
            default:
                // Any other state is left alone and reported as 1.
                return 1;
        }
        // Cleared on every start. onStatusUpdate sets it again on the first tracker response.
        this.hasTrackerResponse = false;
        // Every path past the switch tells the manager about the new job's holder type.
        this.manager.notifyStateUpdate(getFileKey(), getFileId(), getQuality(), holderTypes);
        // An uncreatable save directory fails the start at once with error 17. The tracker request
        // above may already be in flight.
        if (!checkSavePath()) {
            DownloadStateInfo info = new DownloadStateInfo();
            String key = String.valueOf(getDownloadInfo().getFileId());
            info.setKey(key);
            info.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
            info.setError(17);
            this.callback.onStateChanged(key, info);
            return 0;
        }
        // The recorded size says complete but the temp file is gone, so progress is reset to
        // download from zero.
        if (this.downloadInfo.getExpectedSize() != 0L && this.downloadInfo.getExpectedSize() == getDownloadSize() && !FileUtil.hasFile(getTempPath())) {
            addLog(String.format("clear downloadSize when file is null, last downloadSize=%d", Long.valueOf(this.downloadSize)));
            this.downloadSize = 0L;
            this.progress = 0;
        }
        KGUrlMaker maker = this.urlMaker;
        // While the tracker has not answered, the group either starts in pure-P2P mode without
        // URLs or returns 2 to wait for updateUrl.
        if (maker != null && !maker.isValid()) {
            KGUrlMaker maker2 = this.urlMaker;
            if (maker2 != null && !maker2.isValid()) {
                if (DebugLog.isDebug) {
                    DebugLog.e(TAG, "mUrlMaker.asyncRequest...");
                }
                // A WAITING group made no request above, so the timestamps are set here. A group
                // coming from the fresh-start branch already has them and keeps its request time.
                if (!trackerRequested) {
                    notifyTrackerStage(1);
                    this.timestamps = new long[4];
                    this.timestamps[0] = SystemClock.elapsedRealtime();
                    if (DebugLog.isDebug) {
                        DebugLog.i(TAG, "forrychen tracker request ts:" + this.timestamps[0]);
                    }
                }
                this.urlMaker.prepareUrl(isCacheOnly());
            }
            // Super-quality songs can be barred from pure P2P by configuration value 1.
            boolean superQuality = this.downloadInfo.getPriority() == 1 && this.downloadInfo.getThreadCount() == AudioQuality.QUALITY_SUPER.getValue() && ConfigManager2.getInstance().getInt(CommonConfigKeys.SUPER_QUALITY_NO_PURE_P2P) == 1;
            // All of these must hold: the manager's MV P2P switch, canPureP2P, no P2P restriction,
            // not paid, and no super-quality bar.
            if (this.manager.isMvP2pDownloadPatched() && canPureP2P() && !isP2PRestricted() && !getDownloadInfo().isPaid() && !superQuality) {
                appendBufferLog(NetworkUtils.getNetworkType(AppState.getContext()));
                this.pureP2P = true;
                doStart();
                return 0;
            }
            // 2 tells the caller to wait for updateUrl.
            return 2;
        }
        // The tracker has already answered, or there is no tracker, so URLs come from it or from
        // the task's backup URLs.
        KGUrlMaker maker3 = this.urlMaker;
        if (maker3 != null) {
            // URLs and tracker info are applied before the huge-file check, which compares against
            // the expected size that the tracker may have just set.
            setDownloadUrls(maker3.getUrls());
            updateTrackerInfo();
        } else {
            setDownloadUrls(this.backupUrls);
        }
        // A huge file whose info is invalid or whose size disagrees is reported as failed, and no
        // download is started.
        if (this.downloadInfo.getHugeInfo() != null && !isHugeFileValid()) {
            reportHugeFileError();
            return 2;
        }
        appendBufferLog(NetworkUtils.getNetworkType(AppState.getContext()));
        this.lastStartTime = SystemClock.elapsedRealtime();
        boolean started = doStart();
        if (DebugLog.isDebug) {
            DebugLog.e(TAG, "checkstart " + getDownloadInfo().getFileId() + " checkStart startDownload " + started);
        }
        return 0;
    }

    // ---- What DownloadJobManager reads and sets on a task beyond the members above ----

    /** Where the finished file was saved; null until the engine reports one. */
    private String targetPath;
    /** Set when the tracker answered with another file hash (error 40). */
    private boolean trackHashUpdate;
    /** The status code DownloadJobManager.setJobStatus hands on. */
    private int status;
    /** The failure of the last auth check, kept until the next one. */
    private DownloadStateInfo stateInfo;
    /** What the request (FileTask) hands on: its download key, tracker hash, skip-check and flag. */
    private String requestDownloadKey;
    private String trackerHash;
    private boolean skipCheck;
    private int downloadFlag;

    public void setDownloadKey(String downloadKey) {
        this.requestDownloadKey = downloadKey;
    }

    public void setTrackerHash(String trackerHash) {
        this.trackerHash = trackerHash;
    }

    public void setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public boolean isTrackHashUpdate() {
        return trackHashUpdate;
    }

    public void setTrackHashUpdate(boolean trackHashUpdate) {
        this.trackHashUpdate = trackHashUpdate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStateInfo(DownloadStateInfo stateInfo) {
        this.stateInfo = stateInfo;
    }

    /** The song's mix id goes with its fee option. */
    public void setMixId(long mixId) {
        // Without a fee option, the mix id is dropped.
        if (this.protocol != null) {
            this.protocol.mixId = mixId;
        }
    }

    /** The bitrate paces the engine's transfer of this file. */
    public void setBitrate(int bitrate) {
        // The bitrate is stored in the runtime info and, when an engine is set, passed to it under
        // the file id.
        this.downloadInfo.setBitrate(bitrate);
        if (this.engine != null) {
            this.engine.setBitrate(String.valueOf(getFileId()), bitrate);
        }
    }

    /** Dropping the last-done state means starting the file again from its first byte. */
    public void setLastDoneInfo(String lastDone) {
        if (lastDone == null) {
            // Any non-null value leaves the counters untouched; only null resets them.
            this.downloadSize = 0L;
            this.progress = 0;
        }
    }

    /** Lossless (flac) quality and above is kept in the download folder's high quality place. */
    public boolean isHighQuality() {
        // True for any quality value at or above QUALITY_SUPER's value.
        return this.quality >= AudioQuality.QUALITY_SUPER.getValue();
    }

    /** A target dir given by the request is the caller's own path, which is never switched. */
    public boolean isCustomPath() {
        // True whenever the task carries a non-empty target dir.
        return !TextUtils.isEmpty(this.targetDir);
    }

    /** The holder that statistics are tagged with: the first one attached. */
    public String getHolderTag() {
        return getFirstHolderName();
    }

    /** The download behaviour its request named ("download", "play" ...), as build logs it. */
    public String getDownloadMode() {
        return this.downloadInfo.getDownloadKey().getFilePath();
    }

    /** The P2P share source; the HTTP engine shares nothing. */
    public String getShareSource() {
        return null;
    }

    /** A P2P failure leaves the error as it is: no P2P transfer runs. */
    public void handleP2PFailure(DownloadStateInfo info) {
    }

    /** No move runs beside the engine, so a failed move is not retried in the background. */
    public boolean prepareAsyncMove() {
        // Always false.
        return false;
    }

    public boolean asyncMoveFile(DownloadStatistics statistics) {
        // Always false, whatever statistics are passed.
        return false;
    }

    /** Starts again on the temp path the cache dir manager just set. */
    public boolean applyNewPath() {
        // An empty temp path refuses the restart. Otherwise the state is forced to STOP and
        // restart decides, which can still return false for a non-resumable file outside pure P2P.
        if (TextUtils.isEmpty(getTempPath())) {
            return false;
        }
        this.state = DownloadState.FILE_DOWNLOAD_STATE_STOP;
        return restart();
    }

    /**
     * The engine moved the file itself: its target is where the file is now, so it becomes the
     * task's path (which the finish records and checks before any move), and the finish is recorded.
     */
    public void handleEngineResult(DownloadStateInfo info) {
        if (!TextUtils.isEmpty(info.getTargetPath())) {
            // The target path is kept, and setTempPath also persists it as the temp path.
            this.targetPath = info.getTargetPath();
            setTempPath(info.getTargetPath());
        }
        // The manager receives the key, id, quality, all holder types, class and the engine's
        // statistics.
        this.manager.addJob(getDownloadKey(), getFileId(), getQuality(), getHolderTypes(), getDownloadSource(), info.getStatistics());
    }

    /**
     * Gives way to the file that became current (DownloadJobManager.setCurrentFile): the engine
     * option is built again, so the current holder type gets the first priority
     * (getDownloadPriority). The transfer itself goes on, so no download of another holder is lost.
     */
    public void pause() {
        adjustPriority();
    }

    public void clearAuthCheck() {
        this.verifyPending = false;
    }

    /** The URL maker's error for the song as fillTrackerError reports it; 0 when it has none or there is no maker. */
    public int checkAuth() {
        int error = this.urlMaker == null ? 0 : this.urlMaker.getUrlType();
        // Example: URL type 9 gives 14, while type 0 or no maker gives 0.
        return error == 0 ? 0 : parseTrackerError(this.urlMaker, error);
    }

    /** The checksum of the last finish failed (error 117). */
    public boolean isChecksumFailed() {
        // Reads the last state info given to setStateInfo. Without one, the result is false.
        return this.stateInfo != null && this.stateInfo.getError() == 117;
    }

    /** The paths the missing-target report lists: the temp path and the target path. */
    public String[] getKeyPaths() {
        // Either entry can be null.
        return new String[]{getTempPath(), this.targetPath};
    }

    /** The dir under the holder's root that the request named, if any. */
    public String getRelativePath() {
        return this.targetDir;
    }

    /** Only a preview (listen-only) holder wants the file. */
    public boolean isPreviewOnly() {
        // The holder flags are sticky, so a task whose download job was removed keeps reporting
        // false.
        return this.listenHolder && !this.downloadHolder;
    }

    /** Whether the download is a VIP user's: the signed-in user's VIP state, as isP2PRestricted reads it. */
    public boolean isVip() {
        return EnvManager.isLoggedIn() && EnvManager.isVipAny();
    }

    /** Whether the network changed while the task was held (DownloadJobManager.onNetworkChanged). */
    public boolean isNetworkChanged() {
        return networkChanged;
    }

    void setNetworkChanged() {
        // Package-private, so only code in this package can set it.
        networkChanged = true;
    }

    /** The source type of the request: the file class (download type) its task was built with. */
    public int getSourceType() {
        // Returns the class id, the same value as getDownloadSource.
        return this.downloadInfo.getPriority();
    }

    /** The download source handed to listeners: the same class id. */
    public int getDownloadSource() {
        return this.downloadInfo.getPriority();
    }

    /** The error of the last failure, 0 when none. */
    public int getDownloadError() {
        // 0 when no state info was set.
        return this.stateInfo == null ? 0 : this.stateInfo.getError();
    }

    /**
     * The target location chosen for the current holders. cryptType 0 means no encryption.
     */
    static class TargetPathInfo {
        /**
         * Only buildTargetPath sets it, and only for download holders without resume support.
         */
        public boolean useMediaStore;
        /**
         * Null means no move is needed, or the target matches the existing file.
         */
        public String path;
        @TargetCryptType
        public int cryptType = 0;
    }
}
