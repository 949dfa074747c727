package com.zaltatro.common.filemanager.job;
import android.content.ContentResolver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.HugeFileSliceInfo;
import com.zaltatro.common.filemanager.downloadengine.ID3Setter;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.ID3Data;
import com.zaltatro.common.filemanager.downloadengine.entity.URLStatInfo;
import com.zaltatro.common.filemanager.downloadengine.http.HttpTaskManager;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.id3.ID3Formatter;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.p2psharelibrary.ShareLibraryManager;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.WakeLockManager;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.framework.statistics.easytrace.task.PlayTraceReporter;
import app.AppState;
import app.core2.MggKeyManager;
import app.core2.PlayerLogger;
import app.filetask.FileHolderType;
import app.filetask.FileTask;
import app.player.probe.AudioInfoProbe;
import app.util10.AudioQuality;
import config.switches.PlayConfigUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpHost;

/**
 * Singleton that builds the download engine, wires its callbacks (ID3, key query, proxy, media
 * store) and keeps per-queue and per-job bookkeeping. Most methods first offer the call to
 * SwordProxy; when the proxy reports the call as supported its result is returned and the body
 * below is skipped.
 */
public class DownloadJobManager {

    /**
     * 仅为持有 KGFileDownloadInfo 和 KGFile 的 pair 类
     */
    public static class CallbackHolder {
        private KGFile file;
        private KGFileDownloadInfo downloadInfo;

        public CallbackHolder(KGFile file, KGFileDownloadInfo downloadInfo) {
            this.file = file;
            this.downloadInfo = downloadInfo;
        }

        /**
         * When the SwordProxy switch is set and the proxy supports the call, its result replaces
         * the stored download info.
         */
        public KGFileDownloadInfo getDownloadInfo() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 139260020144151L);
                if (result.isSupported) {
                    return (KGFileDownloadInfo) result.result;
                }
            }
            return downloadInfo;
        }

        public KGFile getFile() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 139255725176854L);
                if (result.isSupported) {
                    return (KGFile) result.result;
                }
            }
            return file;
        }
    }

    private static final String TAG = "k";
    private static volatile DownloadJobManager INSTANCE;
    /**
     * Concurrent map, unlike the plain HashMap fields below, so it can be read from engine
     * callback threads without the instance lock.
     */
    private ConcurrentHashMap<String, CallbackHolder> fileInfoMap = new ConcurrentHashMap<>();
    private DownloadEngine downloadEngine;
    private HashMap<String, DownloadQueue> queueMap;
    private JobScheduler scheduler;
    private WakeLockManager.WakeLocker wakeLock;
    private SparseArray<AuthError> listenerHolders;
    private SparseArray<DownloadQueue> queues;
    private HashMap<String, ListenerProxy> jobsByKey;
    private HashMap<DownloadJob, FileDownloadTask> jobMap;
    private IFileInteractiveEventListener interactiveListener;
    private FileManager.IDownloadRecordErrorCallback recordErrorCallback;
    private volatile HashMap<String, Long> idCache;
    private ArrayList<IFileEventListener> eventListeners;
    private KGDirectoryManager directoryManager;
    /**
     * Together with downloadedBytes this holds state for measuring progress over time; both start
     * at zero.
     */
    private long lastCheckNanos = 0L;
    private long downloadedBytes = 0L;
    private DownloadJobManager.UrlMakerCallback urlMakerCallback = new DownloadJobManager.UrlMakerCallback();
    private int fileHolderType = FileHolderType.FILE_HOLDER_TYPE_NONE.getValue();
    private String currentKey = "";
    private DownloadJobManager.DownloadCallbackAdapter downloadCallback = new DownloadJobManager.DownloadCallbackAdapter();
    private Engine.ICheckNatCallback natCallback = new Engine.ICheckNatCallback() {
        @Override
        public void onCheckNat(boolean success) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(success, this, 138937897592340L).isSupported) {
                return;
            }
        }

        @Override
        public void onCheckNatResult(boolean success, String localIp, int localPort, int mappedPort) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy4Arg(success, localIp, localPort, mappedPort, this, 138933602625043L).isSupported) {
                return;
            }
        }
    };
    private Engine.IKggKeyQueryCallback keyQueryCallback = new Engine.IKggKeyQueryCallback() {
        @Override
        public String queryKggKey(@IntRange(from = 0L) long mixSongId, String hash, String filePath) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(mixSongId, hash, filePath, this, 140273632441363L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            String songID = "";
            String mggHash = hash;
            // A long hash is composed as mixSongId_songId_mggHash_...
            if (!TextUtils.isEmpty(hash) && hash.length() > 32) {
                String[] hashArray = hash.split("_");
                if (hashArray.length >= 4) {
                    if (mixSongId <= 0L) {
                        // toLong falls back to 0 when the first part is not a number.
                        mixSongId = ImageUrlUtils.toLong(hashArray[0], 0);
                    }

                    songID = hashArray[1];
                    mggHash = hashArray[2];
                }
            }

            if (TextUtils.isEmpty(mggHash)) {
                PlayerLogger.log(DownloadJobManager.TAG, "kggKeyQueryCallback mggHash null, mixSongID: " + mixSongId + ", mggHash: " + mggHash);
                return "";
            } else {
                MggKeyManager manager = MggKeyManager.INSTANCE;
                String key = manager.getCachedKey(mggHash);
                // The remote query runs only on a cache miss.
                if (TextUtils.isEmpty(key)) {
                    long start = System.currentTimeMillis();
                    // With the "queryMggKey" switch on, the query is only started asynchronously
                    // and key stays empty for this call. With the switch off, the caller blocks
                    // until queryKeySync returns.
                    if (!PlayConfigUtil.INSTANCE.isSwitchOn("queryMggKey")) {
                        key = manager.queryKeySync(mixSongId, mggHash, songID);
                    } else {
                        manager.queryKeyAsync(mixSongId, mggHash, songID);
                    }

                    // The failure log and trace are written for every cache miss, including a
                    // synchronous query that succeeded. The final report flag tells these cases
                    // apart by whether a key was obtained.
                    long time = System.currentTimeMillis() - start;
                    PlayerLogger.log(DownloadJobManager.TAG, "queryMggKey fail mixID: " + mixSongId + "-" + songID + ",hash: " + hash);
                    PlayTraceReporter.INSTANCE.report("queryMggKeyFail", mixSongId + "-" + songID + "," + time, hash,
                            !TextUtils.isEmpty(key));
                }

                return key;
            }
        }
    };
    private ShareLibraryManager.ResourceReportHandler resourceReportHandler = new ShareLibraryManager.ResourceReportHandler() {};
    private long fileId = -1L;
    private volatile Boolean autoNextEnabled = null;
    private volatile Boolean batchAuthEnabled = null;
    private volatile Boolean cachedFlag2 = null;
    private volatile Boolean autoNextFlag = null;
    private volatile Boolean cachedFlagA = null;
    private volatile Integer cachedCountB = null;
    private volatile Boolean cachedFlagC = null;
    private volatile Integer cachedCountD = null;
    private volatile Boolean cachedFlagE = null;
    private volatile Integer cachedCount = null;
    private volatile Boolean cachedFlag = null;
    private volatile Integer cachedCountH = null;
    private volatile Boolean cachedEnabled = null;
    private Map<Long, FileTask> pendingTasks = new HashMap<>();
    private Boolean cachedFlagK = null;
    private Integer cachedCountL = null;
    private Integer cachedCountM = null;
    private final Engine.IWriteMediaStoreCallback mediaStoreCallback = new Engine.IWriteMediaStoreCallback() {
        @Override
        public Object openOutput(String output) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 139315854720020L);
                if (result.isSupported) {
                    return result.result;
                }
            }
            String name = "";
            String relativePath = "";

            try {
                int index = output.lastIndexOf(File.separator);
                name = output.substring(index + 1);
                String parent = GlobalEnv.ROOT_DIR;
                String pathParent = FileUtil.getRelativeRoot(parent);
                // This assumes the output lies under GlobalEnv.ROOT_DIR. Otherwise substring can
                // throw; the exception is only printed, and the entry is created with whatever
                // name and relative path were set before the failure.
                relativePath = pathParent + output.substring(parent.length(), index);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ContentResolver resolver = AppState.getContext().getContentResolver();
            return MediaStoreFile.create(resolver, 4, output, relativePath, name);
        }

        @Override
        public void closeOutput(Object obj) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(obj, this, 139328739621911L).isSupported) {
                return;
            }

            // The engine hands back the object returned by openOutput. Objects of any other type
            // are ignored by close, write and finish.
            if (obj instanceof MediaStoreFile) {
                ((MediaStoreFile) obj).closeStream();
            }

        }

        @Override
        public void writeOutput(Object obj, byte[] data) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(obj, data, this, 139324444654614L).isSupported) {
                return;
            } else {
                if (obj instanceof MediaStoreFile) {
                    ((MediaStoreFile) obj).write(data);
                }

            }
        }

        @Override
        public void finishOutput(Object output) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(output, this, 139320149687317L).isSupported) {
                return;
            }

            if (output instanceof MediaStoreFile) {
                ((MediaStoreFile) output).finish();
            }

        }
    };
    private volatile boolean running = false;
    private QueueSwitchListener queueSwitch = new QueueSwitchListener();
    private boolean firstRun = true;
    private HttpTaskManager.IHttpProxyProvider httpProxyProvider = new HttpTaskManager.IHttpProxyProvider() {
        @Override
        public Header[] getHeaders(String url) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 139272905046546L);
                if (result.isSupported) {
                    return (Header[]) result.result;
                }
            }
            // Null means no extra headers are added to the request.
            return null;
        }

        @Override
        public HttpHost getProxy(String url) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 139268610079249L);
                if (result.isSupported) {
                    return (HttpHost) result.result;
                }
            }
            // Only WAP networks are routed through the carrier proxy host on port 80; on all other
            // networks null means a direct connection.
            if (NetworkUtils.isWapNetwork(AppState.getContext())) {
                return new HttpHost(NetModeControler.proxyHost, 80, "http");
            }
            return null;
        }
    };
    private Engine.CallbackFormatID3 id3Callback = new Engine.CallbackFormatID3() {
        // Runs on a pool thread. setter.setID3 is always called, even when data is null, so the
        // engine's pending fetchID is always answered.
        private void fetchID3Sync(String fileKey, long mixSongId, String hash, long startTime, int fetchID, ID3Setter setter) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy6Arg(fileKey, mixSongId, hash, startTime, fetchID, setter, this, 138083199087637L).isSupported) {
                return;
            }
            // The file path comes from the download callback; when nothing is known for fileKey it
            // may be null.
            String filePath = downloadCallback != null ? downloadCallback.getFilePath(fileKey) : null;
            ID3Data data = new ID3Getter(filePath).fetch(mixSongId, hash);
            long cost = SystemClock.elapsedRealtime() - startTime;
            if (KGLog.loggingActive) {
                KGLog.logDebugMessage(TAG, "fetchID3 cost: " + cost + ", fetchID: " + fetchID + ", result: " + data);
            }
            setter.setID3(fileKey, fetchID, data);
        }

        @Override
        public void fetchID3(String fileKey, int fetchID, String hash, long mixSongId, ID3Setter setter) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy5Arg(fileKey, fetchID, hash, mixSongId, setter, this, 138078904120340L).isSupported) {
                return;
            }
            if (KGLog.loggingActive) {
                KGLog.logInfoMessage(TAG, "fetchID3 - fileKey: " + fileKey + ", fetchID: " + fetchID + ", hash: " + hash + ", mixSongID: " + mixSongId);
            }
            // The start time is captured here, before the task is queued, so the logged cost
            // includes time spent waiting in the thread pool.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The fetch is moved off the caller's thread because ID3Getter may do slow I/O.
            ThreadPoolManager.getInstance().execute(() -> fetchID3Sync(fileKey, mixSongId, hash, elapsedRealtime, fetchID, setter));
        }

        @Override
        public int formatID3(String[] errors, String path, String ext, String json, byte[] data) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy5Arg(errors, path, ext, json, data, this, 138074609153043L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            if (KGLog.loggingActive) {
                KGLog.logDebugMessage(TAG, "format id3 " + path + " (" + ext + "), json: " + json);
            }
            // Source extensions are mapped to the plain audio extension before formatting.
            if (GlobalEnv.EXT_OGG_SOURCE.equals(ext)) {
                ext = ".ogg";
            } else if (GlobalEnv.EXT_FLAC_SOURCE.equals(ext)) {
                ext = ".flac";
            }
            long formatStart = SystemClock.elapsedRealtime();
            int formatResult = new ID3Formatter().formatID3(path, ext, json, data, errors);
            long formatCost = SystemClock.elapsedRealtime() - formatStart;
            // A result of 1 means success. That success is accepted only if AudioInfoProbe can
            // read a tag back from the written file.
            if (formatResult == 1) {
                long recheckStart = SystemClock.elapsedRealtime();
                String id3 = AudioInfoProbe.getInstance().readID3(path);
                long recheckCost = SystemClock.elapsedRealtime() - recheckStart;
                if (KGLog.loggingActive) {
                    KGLog.logDebugMessage(TAG, "formatID3-formatCost: " + formatCost + ", recheckCost: " + recheckCost);
                }
                // The written tag could not be read back, so treat the format as failed
                if (TextUtils.isEmpty(id3)) {
                    formatResult = 0;
                    // The reason is appended to the first error slot only when the caller supplied
                    // one.
                    if (errors != null && errors.length >= 1) {
                        errors[0] = errors[0] + ";read id3 fail";
                    }
                }
            }
            return formatResult;
        }
    };

    class UrlMakerCallback implements KGUrlMaker.IUrlMakerCallback {
        UrlMakerCallback() {
        }

        @Override
        public void onProgress(long taskId) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(taskId, this, 138070314185746L).isSupported) {
                return;
            }
            // Each progress report from the URL maker is turned into a status update for that
            // task.
            DownloadJobManager.this.sendUpdate(taskId);
        }
    }

    private DownloadJobManager() {
        // The helper needs the engine and the engine needs the helper, so the helper is created
        // first and linked once the engine exists.
        EngineHelper helper = new EngineHelper();
        downloadEngine = new DownloadEngine(AppState.getContext(), downloadCallback, natCallback, id3Callback,
                httpProxyProvider, getEngineConfig(), helper, keyQueryCallback);
        helper.setEngine(downloadEngine);
        jobMap = new HashMap<>();
        initQueues();
        listenerHolders = new SparseArray<>();
        jobsByKey = new HashMap<>();
        eventListeners = new ArrayList<>();
        wakeLock = WakeLockManager.getInstance().newWakeLocker(DownloadJobManager.class.getName());
    }

    public static DownloadJobManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 138147623598100L);
            if (result.isSupported) {
                return (DownloadJobManager) result.result;
            }
        }
        // Double-checked locking; INSTANCE is volatile so other threads never see a partly built
        // manager.
        if (INSTANCE == null) {
            synchronized (DownloadJobManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadJobManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the queue for qid, creating and registering an empty one on first use, so this never
     * returns null.
     */
    private DownloadQueue getQueueById(int qid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(qid, this, 138727444191763L);
            if (result.isSupported) {
                return (DownloadQueue) result.result;
            }
        }
        int index = this.queues.indexOfKey(qid);
        if (index >= 0) {
            return this.queues.valueAt(index);
        } else {
            DownloadQueue queue = new DownloadQueue(qid, "", this.queueSwitch);
            this.queues.put(qid, queue);
            return queue;
        }
    }

    /**
     * Same lazy creation as getQueueById, but keyed by name. Queues created here always get id 0.
     */
    private DownloadQueue getQueueByKey(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 138731739159060L);
            if (result.isSupported) {
                return (DownloadQueue) result.result;
            }
        }
        if (this.queueMap.containsKey(key)) {
            return this.queueMap.get(key);
        }
        DownloadQueue queue = new DownloadQueue(0, key, this.queueSwitch);
        this.queueMap.put(key, queue);
        return queue;
    }

    private void resetJobQuality(DownloadJob job) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(job, this, 138796163669523L).isSupported) {
            return;
        }

        this.setJobQuality(job, 0);
    }

    /**
     * The quality is changed only for tasks whose request type is 1 and that have a hash and a
     * quality other than QUALITY_NONE; all other tasks are left as they are.
     */
    private void setJobQuality(DownloadJob job, int quality) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(job, quality, this, 138800458636820L).isSupported) {
            return;
        }

        FileDownloadTask task = job.getTask();
        if (task != null && task.getStatus().getRequestType() == 1 && !TextUtils.isEmpty(task.getHashValue())
                && task.getQuality() != AudioQuality.QUALITY_NONE.getValue()) {
            task.setQuality(quality);
        }

    }

    class QueueSwitchListener implements DownloadQueue.IQueueSwitch {

        /**
         * Idle and busy changes are not handled inline. They are posted as instructions (what 4
         * for idle, 3 for busy, with arg1 holding the queue id), so they are processed in order on
         * the instruction handler.
         */
        @Override
        public void onQueueIdle(int qid) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(qid, this, 140269337474066L).isSupported) {
                return;
            }

            Instruction ins = new Instruction();
            ins.what = 4;
            ins.arg1 = qid;
            DownloadJobManager.this.sendInstruction(ins);
        }

        @Override
        public void onQueueBusy(int qid) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(qid, this, 140265042506769L).isSupported) {
                return;
            }

            Instruction ins = new Instruction();
            ins.what = 3;
            ins.arg1 = qid;
            DownloadJobManager.this.sendInstruction(ins);
        }
    }

    private void handleDownloadState(FileDownloadTask task, FileHolderType[] preHolders, FileHolderType[] nextHolders, DownloadStateInfo stateInfo) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(task, preHolders, nextHolders, stateInfo, this, 138821933473809L).isSupported) {
            return;
        }

        this.handleDownloadStats(task, preHolders, nextHolders, stateInfo, null);
    }

    /**
     * Reports each per-URL failure in the statistics, then reports the overall failure once more
     * if none of those entries matched it. Nothing is reported when shouldSkipStat rejects the
     * next holders.
     */
    private void handleDownloadStats(FileDownloadTask task, FileHolderType[] preHolders, FileHolderType[] nextHolders,
                                     DownloadStateInfo stateInfo, HugeFileSliceInfo sliceInfo) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(task, preHolders, nextHolders, stateInfo, sliceInfo, this, 138826228441106L).isSupported) {
            return;
        }
        if (shouldSkipStat(nextHolders)) {
            return;
        }
        DownloadStatistics statistics = stateInfo.getStatistics();
        int matched = 0;
        // Statistics and net stats can be absent; in that case only the overall error code is
        // reported.
        if (statistics != null && stateInfo.getStatistics().getNetStat() != null) {
            URLStatInfo[] urlStats = stateInfo.getStatistics().getNetStat().getUrlStatInfos();
            if (urlStats != null && urlStats.length > 0) {
                for (URLStatInfo urlStat : urlStats) {
                    // URL entries with error code 0 succeeded and are not reported.
                    if (urlStat.getErrorCode() != 0) {
                        if (stateInfo.getErrorCode() == urlStat.getErrorCode()) {
                            matched = 1;
                        }
                        reportUrlStat(task, preHolders, nextHolders, stateInfo, urlStat, sliceInfo);
                    }
                }
            }
        }
        // Report the overall error once if no per-URL entry carried it
        if (matched == 0 && stateInfo.getErrorCode() != 0) {
            reportUrlStat(task, preHolders, nextHolders, stateInfo, null, sliceInfo);
        }
    }

    private void applyTaskInfo(FileDownloadTask task, FileTask info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(task, info, this, 138194868238871L).isSupported) {
            return;
        }

        // The mgg hash and key are always applied. The remaining fields are copied only for source
        // type 20 tasks whose URL maker is a SongUrlMaker.
        FileDownloadTask.checkAndSetMgg(task, info.getHash(), info.getMggHash(), info.getMggKey());
        if (task.getSongInfo() != null && (info.getSourceType() == 20 || task.getSongInfo().sourceType == 20)
                && task.getUrlMaker() instanceof SongUrlMaker) {
            task.getStatus().setSourceType(info.getSourceType());
            task.getStatus().setBitrate(info.getBitrate());
            task.setBitrate(info.getBitrate());
            task.setMixId(info.getMixId());
            task.getSongInfo().setSourceType(info.getSourceType());
            task.getSongInfo().setBusinessType(info.getBusinessType());
            task.getSongInfo().setSourceInfo(info.getSourceInfo());
            SongUrlMaker lastMaker = (SongUrlMaker) task.getUrlMaker();
            lastMaker.setMixId(info.getMixId());
            lastMaker.setFileKey(info.getFileKey());
            // The maker's quality comes from the new bitrate, so it follows the same bitrate set
            // on the status and the task above.
            lastMaker.setQuality(AudioQuality.fromBitrate(info.getBitrate()));
            lastMaker.setHash(info.getHash());
        }

    }

    // Walks up to the nearest existing ancestor; isLeaf[0] receives whether it is a directory
    private String findExistingParent(String p, boolean[] isLeaf) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(p, isLeaf, this, 138834818375700L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        try {

            File parent = new PathFile(p).getParentFile();
            // Stops at the filesystem root even if the root does not exist. A path with no parent
            // makes getParentFile return null, and the resulting exception yields null.
            while (!"/".equals(parent.getPath()) && !parent.exists()) {
                parent = parent.getParentFile();
            }
            isLeaf[0] = parent.isDirectory();
            return parent.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private void applyKtvListenFlag(FileDownloadTask task, FileTask info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(task, info, this, 138190573271574L).isSupported) {
            return;
        }

        // The KTV listen holder type only marks the URL maker. Source type 9 also marks it and
        // copies the source type onto the status and song info.
        if (info.getHolder().getType() == FileHolderType.FILE_HOLDER_TYPE_KTVLISTEN.getValue()) {
            if (task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                ((SongUrlMaker) task.getUrlMaker()).setKtvListen(true);
            }
        } else if (info.getSourceType() == 9) {
            if (task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                ((SongUrlMaker) task.getUrlMaker()).setKtvListen(true);
            }

            if (task.getStatus() != null) {
                task.getStatus().setSourceType(info.getSourceType());
            }

            if (task.getSongInfo() != null) {
                task.getSongInfo().setSourceType(info.getSourceType());
            }
        }

    }

    private void applyPausedFlag(FileDownloadTask task, FileTask info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(task, info, this, 138186278304277L).isSupported) {
            return;
        }

        // Only source type 21 marks the URL maker as paused; the source type is copied wherever
        // the target objects exist.
        if (info.getSourceType() == 21) {
            if (task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                ((SongUrlMaker) task.getUrlMaker()).setPaused(true);
            }

            if (task.getStatus() != null) {
                task.getStatus().setSourceType(info.getSourceType());
            }

            if (task.getSongInfo() != null) {
                task.getSongInfo().setSourceType(info.getSourceType());
            }
        }

    }

    /**
     * Returns null when the tag has no valid file id, when no task has that id, or when the task
     * has no quality.
     */
    private synchronized String getQualityName(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 138761803930643L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        long fileId = this.parseFileId(tag);
        if (fileId < 0L) {
            return null;
        } else {
            FileDownloadTask task = this.findTaskByFileId(fileId);
            if (task == null) {
                return null;
            } else {
                int quality = task.getQuality();
                return quality == AudioQuality.QUALITY_NONE.getValue() ? null : AudioQuality.nameOf(quality);
            }
        }
    }

    @NonNull
    private Engine.IUnicomProxy getUnicomProxy() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138130443728912L);
            if (result.isSupported) {
                return (Engine.IUnicomProxy) result.result;
            }
        }

        return new UnicomProxyListener(this);
    }
}
