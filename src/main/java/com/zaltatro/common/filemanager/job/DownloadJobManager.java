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
import android.os.StatFs;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.HTTPStatistics;
import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.worker.WorkScheduler;
import config3.ConfigManager2;
import app.filetask.ErrorCodes;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import report.ExceptionReportBuilder;
import android.content.Intent;
import app.AppContext;
import app.filedb.KGFileFacade;
import com.zaltatro.common.filemanager.downloadengine.HashSource;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.entity.FileHolder;
import java.util.HashSet;
import java.util.Random;
import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.downloadengine.entity.P2PStatistics;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.utils.PathFileReporter;
import download.db.DownloadInfoDao;
import app.download4.DownloadMode;
import app.filedb.CacheDirManager;
import java.util.Iterator;
import android.os.RemoteException;
import appinfo.AppInfo2;
import app.download4.ExtraInfoProvider;
import app.download4.StatisticsConverter;
import app.valtenix.ValteNixManager;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.EngineConfig;
import com.zaltatro.common.filemanager.entity.SimpleKGDownloadingInfo;
import com.zaltatro.common.utils.AppInfoUtils;
import com.zaltatro.common.utils.ListUtil;
import user.EnvManager;
import com.zaltatro.android.common.entity.DownloadTask;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.filemanager.downloadengine.P2PParam;
import com.zaltatro.framework.database.DownloadTaskDao;
import config3.BaseConfigManager;
import android.util.Log;
import com.zaltatro.common.filemanager.protocol.FeeOption;
import com.zaltatro.common.player.manager.Initiator;
import app.filetask.RuntimeFileInfo;
import media2.FileHolderTypes;
import app.page4.PageKey;
import android.content.Context;
import android.net.Proxy;
import android.os.DeadObjectException;
import android.os.IBinder;
import com.zaltatro.common.filemanager.downloadengine.entity.ProxyAddress;

/**
 * Singleton reached through getInstance, since the constructor is private; the engine is created
 * in the constructor but the scheduler only in initScheduler.
 */
public class DownloadJobManager {

    /**
     * 仅为持有 KGFileDownloadInfo 和 KGFile 的 pair 类
     */
    public static class CallbackHolder {
        /**
         * putFileInfo stores a holder under a file key in fileInfoMap; handleDownloadState reads
         * it to report a dirty file after a checksum failure, and instructions 100 and 103 remove
         * it once the download finishes or fails.
         */
        private KGFile file;
        private KGFileDownloadInfo downloadInfo;

        public CallbackHolder(KGFile file, KGFileDownloadInfo downloadInfo) {
            this.file = file;
            this.downloadInfo = downloadInfo;
        }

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
    /**
     * Volatile so the double-checked locking in getInstance never hands out a manager whose fields
     * are not yet visible to another thread.
     */
    private static volatile DownloadJobManager INSTANCE;
    /**
     * Keyed by file key; concurrent because putFileInfo writes without the manager lock while the
     * scheduler thread reads and removes entries.
     */
    private ConcurrentHashMap<String, CallbackHolder> fileInfoMap = new ConcurrentHashMap<>();
    private DownloadEngine downloadEngine;
    /**
     * Queues addressed by a string key rather than a holder type; getQueueByKey creates them on
     * demand with queue id 0, and every sweep over queues also walks these.
     */
    private HashMap<String, DownloadQueue> queueMap;
    /**
     * Stays null until initScheduler runs; sendInstruction and postToScheduler check it, the other
     * senders do not.
     */
    private JobScheduler scheduler;
    private WakeLockManager.WakeLocker wakeLock;
    /**
     * One listener bucket per holder type; the bucket under key 0 receives the notifications of
     * every type. The same object is also the lock for eventListeners.
     */
    private SparseArray<AuthError> listenerHolders;
    /**
     * Filled by initQueues with one queue per holder type except NONE and LOCAL; getQueueById adds
     * any other type it is asked for.
     */
    private SparseArray<DownloadQueue> queues;
    /**
     * Queue-key listeners looked up by the notifyQueue methods, guarded by locking this map
     * itself.
     */
    private HashMap<String, ListenerProxy> jobsByKey;
    /**
     * Maps each job to its file task; several jobs (one per holder or queue) can share one task,
     * so values may repeat. Most lookups scan keys or values linearly.
     */
    private HashMap<DownloadJob, FileDownloadTask> jobMap;
    private IFileInteractiveEventListener interactiveListener;
    private FileManager.IDownloadRecordErrorCallback recordErrorCallback;
    /**
     * Remembers, per hash, the value it was first registered with in registerUkey; volatile and
     * created lazily on the first registration.
     */
    private volatile HashMap<String, Long> idCache;
    private ArrayList<IFileEventListener> eventListeners;
    private KGDirectoryManager directoryManager;
    /**
     * Last time isDownloadStalled measured free space, in System.nanoTime units; 0 means never,
     * which lets the first check through.
     */
    private long lastCheckNanos = 0L;
    private long downloadedBytes = 0L;
    /**
     * Shared by every SongUrlMaker built here; its onProgress turns a task id into instruction 7.
     */
    private DownloadJobManager.UrlMakerCallback urlMakerCallback = new DownloadJobManager.UrlMakerCallback();
    /**
     * Holder type of the current file set by setCurrentFile, read with fileId by
     * isCurrentHolderType and isOtherHolderType.
     */
    private int fileHolderType = FileHolderType.FILE_HOLDER_TYPE_NONE.getValue();
    private String currentKey = "";
    /**
     * The engine's callback object; it also answers the ID3 quality lookup through mapPath.
     */
    private DownloadJobManager.DownloadCallbackAdapter downloadCallback = new DownloadJobManager.DownloadCallbackAdapter();
    /**
     * Both NAT callbacks only give SwordProxy a chance to handle them and otherwise do nothing.
     */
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
    /**
     * Gives the engine the decryption key for a file, from the key manager's cache or, failing
     * that, by querying it.
     */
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
                // Example: a hash "12_34_H_x" longer than 32 characters splits into four parts, so
                // mixSongId becomes 12 when the caller passed 0 or less, songID "34" and mggHash
                // "H". Hashes of 32 characters or fewer are used whole with an empty songID.
                String[] hashArray = hash.split("_");
                if (hashArray.length >= 4) {
                    if (mixSongId <= 0L) {
                        mixSongId = ImageUrlUtils.toLong(hashArray[0], 0);
                    }

                    songID = hashArray[1];
                    mggHash = hashArray[2];
                }
            }

            // With no hash there is nothing to look the key up by, so the engine gets an empty
            // key.
            if (TextUtils.isEmpty(mggHash)) {
                PlayerLogger.logPlain(DownloadJobManager.TAG, "kggKeyQueryCallback mggHash null, mixSongID: " + mixSongId + ", mggHash: " + mggHash);
                return "";
            } else {
                MggKeyManager manager = MggKeyManager.INSTANCE;
                String key = manager.getMggKey(mggHash);
                // Only a cache miss triggers a query, a log line and a trace report.
                if (TextUtils.isEmpty(key)) {
                    long start = System.currentTimeMillis();
                    // When the "queryMggKey" flag is not allowed the query blocks this engine
                    // thread and its answer is returned; when it is allowed the query runs
                    // asynchronously and this call still returns the empty cached value.
                    if (!PlayConfigUtil.INSTANCE.isFlagAllowed("queryMggKey")) {
                        key = manager.queryMggKeyBlocked(mixSongId, mggHash, songID);
                    } else {
                        manager.queryMggKey(mixSongId, mggHash, songID);
                    }

                    // Measures only the time spent in the query call, so an asynchronous query
                    // reports close to 0 ms.
                    long time = System.currentTimeMillis() - start;
                    PlayerLogger.logPlain(DownloadJobManager.TAG, "queryMggKey fail mixID: " + mixSongId + "-" + songID + ",hash: " + hash);
                    // The last argument tells the report whether a key was obtained, which only a
                    // blocking query can make true.
                    PlayTraceReporter.INSTANCE.report("queryMggKeyFail", mixSongId + "-" + songID + "," + time, hash,
                            !TextUtils.isEmpty(key));
                }

                return key;
            }
        }
    };
    /**
     * Has no overrides, so it keeps whatever defaults the interface provides.
     */
    private ShareLibraryManager.ResourceReportHandler resourceReportHandler = new ShareLibraryManager.ResourceReportHandler() {};
    private long fileId = -1L;
    /**
     * Each of the nullable flags and counts below is filled lazily by one getter from config,
     * often by a random roll against a percentage, and then kept for the life of the singleton.
     */
    private volatile Boolean autoNextEnabled = null;
    /**
     * Holds the outcome of the priority-P2P roll made by isPriorityP2p.
     */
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
    /**
     * File tasks of type 8 whose jobs were removed by removeJobsByHolder, keyed by file id, so
     * that a later STOP from the engine for a file no longer in jobMap can still send its
     * statistics.
     */
    private Map<Long, FileTask> pendingTasks = new HashMap<>();
    /**
     * Written by buildP2PParam and read by isOverMvLimit: the auto-suspend flag and the maximum
     * and minimum unread MV buffer.
     */
    private Boolean cachedFlagK = null;
    private Integer cachedCountL = null;
    private Integer cachedCountM = null;
    /**
     * Lets the engine write a download through a MediaStoreFile instead of a plain file path;
     * every method ignores objects that are not MediaStoreFile.
     */
    private final Engine.IWriteMediaStoreCallback mediaStoreCallback = new Engine.IWriteMediaStoreCallback() {
        // Opens a MediaStoreFile for an output path, with the name and the path relative to the
        // storage root worked out from it.
        @Override
        public Object openOutput(String output) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 139315854720020L);
                if (result.isSupported) {
                    return result.result;
                }
            }
            // Both start empty, so if splitting fails the open still runs with whatever parts were
            // set.
            String name = "";
            String relativePath = "";

            try {
                // Example: with ROOT_DIR "/R" and output "/R/music/a.mp3", name becomes "a.mp3"
                // and relativePath becomes getRelativeRoot("/R") followed by "/music". An output
                // without a separator gives index -1, so name is the whole output and the
                // substring for relativePath throws, leaving it empty.
                int index = output.lastIndexOf(File.separator);
                name = output.substring(index + 1);
                String parent = GlobalEnv.ROOT_DIR;
                String pathParent = FileUtil.getRelativeRoot(parent);
                relativePath = pathParent + output.substring(parent.length(), index);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The content resolver of the application context performs the actual media store
            // insertion.
            ContentResolver resolver = AppState.getContext().getContentResolver();
            return MediaStoreFile.open(resolver, 4, output, relativePath, name);
        }

        // Closes the stream of an output that openOutput returned.
        @Override
        public void closeOutput(Object obj) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(obj, this, 139328739621911L).isSupported) {
                return;
            }

            if (obj instanceof MediaStoreFile) {
                ((MediaStoreFile) obj).closeStream();
            }

        }

        // Writes one chunk of engine data to the media store entry.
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

        // Calls deleteEntry on the MediaStoreFile the engine hands back when it finishes the
        // output.
        @Override
        public void finishOutput(Object output) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(output, this, 139320149687317L).isSupported) {
                return;
            }

            if (output instanceof MediaStoreFile) {
                ((MediaStoreFile) output).deleteEntry();
            }

        }
    };
    private volatile boolean running = false;
    private QueueSwitchListener queueSwitch = new QueueSwitchListener();
    private boolean firstRun = true;
    /**
     * HTTP hooks for the engine: it adds no extra headers, and it sets a proxy only on a cmwap
     * connection.
     */
    private HttpTaskManager.IHttpProxyProvider httpProxyProvider = new HttpTaskManager.IHttpProxyProvider() {
        @Override
        public Header[] getHeaders(String url) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 139272905046546L);
                if (result.isSupported) {
                    return (Header[]) result.result;
                }
            }
            return null;
        }

        @Override
        public HttpHost getProxyHost(String url) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 139268610079249L);
                if (result.isSupported) {
                    return (HttpHost) result.result;
                }
            }
            // On a cmwap connection every request goes through NetModeControler.PROXY_HOST on port
            // 80; otherwise no proxy.
            if (NetworkUtils.isCmwapProxy(AppState.getContext())) {
                return new HttpHost(NetModeControler.PROXY_HOST, 80, "http");
            }
            return null;
        }
    };
    /**
     * ID3 hooks for the engine: fetchID3 gathers tag data in the background, and formatID3 writes
     * the tag and checks that it can be read back.
     */
    private Engine.CallbackFormatID3 id3Callback = new Engine.CallbackFormatID3() {
        // Runs on a thread-pool thread; looks up tag data for the song and hands it to the setter
        // under the same fileKey and fetchID the engine asked with.
        private void fetchID3Sync(String fileKey, long mixSongId, String hash, long startTime, int fetchID, ID3Setter setter) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy6Arg(fileKey, mixSongId, hash, startTime, fetchID, setter, this, 138083199087637L).isSupported) {
                return;
            }
            // The quality name comes from the download callback; when nothing is known for fileKey it
            // may be null.
            String quality = downloadCallback != null ? downloadCallback.mapPath(fileKey) : null;
            // The quality name makes ID3Getter pick data for that quality; a null name is passed
            // through as is.
            ID3Data data = new ID3Getter(quality).getId3Data(mixSongId, hash);
            // startTime was taken before queueing, so the logged cost includes time waiting in the
            // pool.
            long cost = SystemClock.elapsedRealtime() - startTime;
            if (KGLog.loggingActive) {
                KGLog.d(TAG, "fetchID3 cost: " + cost + ", fetchID: " + fetchID + ", result: " + data);
            }
            // The setter receives the result even when data is null, so the engine is always
            // answered.
            setter.setID3(fileKey, fetchID, data);
        }

        // Returns at once; the lookup runs on the shared thread pool so the engine's caller is not
        // blocked.
        @Override
        public void fetchID3(String fileKey, int fetchID, String hash, long mixSongId, ID3Setter setter) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy5Arg(fileKey, fetchID, hash, mixSongId, setter, this, 138078904120340L).isSupported) {
                return;
            }
            if (KGLog.loggingActive) {
                KGLog.i(TAG, "fetchID3 - fileKey: " + fileKey + ", fetchID: " + fetchID + ", hash: " + hash + ", mixSongID: " + mixSongId);
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ThreadPoolManager.getInstance().executeTask(() -> fetchID3Sync(fileKey, mixSongId, hash, elapsedRealtime, fetchID, setter));
        }

        // Returns the formatter's result, lowered from 1 to 0 when the written tag cannot be read
        // back; errors[0] carries the error text.
        @Override
        public int formatID3(String[] errors, String path, String ext, String json, byte[] data) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy5Arg(errors, path, ext, json, data, this, 138074609153043L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            if (KGLog.loggingActive) {
                KGLog.d(TAG, "format id3 " + path + " (" + ext + "), json: " + json);
            }
            // The engine's source extensions are mapped to ".ogg" and ".flac" before formatting;
            // any other extension is passed unchanged.
            if (GlobalEnv.EXT_OGG_SOURCE.equals(ext)) {
                ext = ".ogg";
            } else if (GlobalEnv.EXT_FLAC_SOURCE.equals(ext)) {
                ext = ".flac";
            }
            long formatStart = SystemClock.elapsedRealtime();
            int formatResult = new ID3Formatter().formatID3(path, ext, json, data, errors);
            long formatCost = SystemClock.elapsedRealtime() - formatStart;
            // Only a reported success is rechecked by probing the file, which costs a second read.
            if (formatResult == 1) {
                long recheckStart = SystemClock.elapsedRealtime();
                String id3 = AudioInfoProbe.getInstance().getAudioInfoText(path);
                long recheckCost = SystemClock.elapsedRealtime() - recheckStart;
                if (KGLog.loggingActive) {
                    KGLog.d(TAG, "formatID3-formatCost: " + formatCost + ", recheckCost: " + recheckCost);
                }
                // The written tag could not be read back, so treat the format as failed
                if (TextUtils.isEmpty(id3)) {
                    // A failed readback turns success into failure and appends a marker to
                    // errors[0] when the array has room.
                    formatResult = 0;
                    if (errors != null && errors.length >= 1) {
                        errors[0] = errors[0] + ";read id3 fail";
                    }
                }
            }
            return formatResult;
        }
    };

    /**
     * Passed to every SongUrlMaker; it converts progress reports into scheduler work.
     */
    class UrlMakerCallback implements KGUrlMaker.IUrlMakerCallback {
        UrlMakerCallback() {
        }

        @Override
        public void onProgress(long taskId) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(taskId, this, 138070314185746L).isSupported) {
                return;
            }
            // Hands the task id to instruction 7, which runs handleJobFailure with it as a file
            // id.
            DownloadJobManager.this.sendUpdateInstruction(taskId);
        }
    }

    /**
     * Field initializers run before this body, so buildEngineConfig already sees
     * mediaStoreCallback and the other callback fields.
     */
    private DownloadJobManager() {
        EngineHelper helper = new EngineHelper();
        // The engine gets the callbacks that feed instructions 1 and 2, the NAT, ID3, HTTP proxy
        // and key callbacks, and a config built now.
        downloadEngine = new DownloadEngine(AppState.getContext(), downloadCallback, natCallback, id3Callback,
                httpProxyProvider, buildEngineConfig(), helper, keyQueryCallback);
        // The helper needs the engine and the engine needs the helper, so the helper is linked
        // after construction.
        helper.setEngine(downloadEngine);
        jobMap = new HashMap<>();
        initQueues();
        listenerHolders = new SparseArray<>();
        jobsByKey = new HashMap<>();
        eventListeners = new ArrayList<>();
        // The wake locker is named after this class; wakeUpLock and releaseWakeLock rely on it
        // existing.
        wakeLock = WakeLockManager.getInstance().newWakeLocker(DownloadJobManager.class.getName());
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside stops two threads from each building one.
     */
    public static DownloadJobManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 138147623598100L);
            if (result.isSupported) {
                return (DownloadJobManager) result.result;
            }
        }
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
     * Never returns null: a holder type without a queue gets a new one with an empty key, and
     * later calls reuse it.
     */
    private DownloadQueue getQueueById(int qid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(qid, this, 138727444191763L);
            if (result.isSupported) {
                return (DownloadQueue) result.result;
            }
        }
        // indexOfKey is used because get would return null for a missing type rather than report
        // absence.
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
     * Never returns null: an unknown key gets a new queue with id 0 and the shared idle/busy
     * listener.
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

    /**
     * Sets quality 0, under the same conditions setJobQuality applies.
     */
    private void resetJobQuality(DownloadJob job) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(job, this, 138796163669523L).isSupported) {
            return;
        }

        this.setJobQuality(job, 0);
    }

    /**
     * Changes the task's quality only for a task with priority 1, a file hash and a quality other
     * than QUALITY_NONE; any other job is left alone.
     */
    private void setJobQuality(DownloadJob job, int quality) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(job, quality, this, 138800458636820L).isSupported) {
            return;
        }

        FileDownloadTask task = job.getTaskRunner();
        if (task != null && task.getDownloadInfo().getPriority() == 1 && !TextUtils.isEmpty(task.getFileHash())
                && task.getQuality() != AudioQuality.QUALITY_NONE.getValue()) {
            task.setQuality(quality);
        }

    }

    /**
     * Turns queue idle and busy events into instructions 4 and 3 so they are handled on the
     * scheduler thread.
     */
    class QueueSwitchListener implements DownloadQueue.IQueueSwitch {

        @Override
        public void onQueueIdle(int qid) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(qid, this, 140269337474066L).isSupported) {
                return;
            }

            // Instruction 4 runs updateQueueState for this queue's id.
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
            // Instruction 3 runs stopOfflineQueue for this queue's id.
            ins.what = 3;
            ins.arg1 = qid;
            DownloadJobManager.this.sendInstruction(ins);
        }
    }

    /**
     * Reports the errors of a whole-file state change; there is no slice information.
     */
    private void handleDownloadState(FileDownloadTask task, FileHolderType[] preHolders, FileHolderType[] nextHolders, DownloadStateInfo stateInfo) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(task, preHolders, nextHolders, stateInfo, this, 138821933473809L).isSupported) {
            return;
        }

        this.handleDownloadStats(task, preHolders, nextHolders, stateInfo, null);
    }

    /**
     * Sends one error report per URL entry that failed and one more for the overall error when no
     * URL entry carried it.
     */
    private void handleDownloadStats(FileDownloadTask task, FileHolderType[] preHolders, FileHolderType[] nextHolders,
                                     DownloadStateInfo stateInfo, HugeFileSliceInfo sliceInfo) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(task, preHolders, nextHolders, stateInfo, sliceInfo, this, 138826228441106L).isSupported) {
            return;
        }
        // When the first holder is a resource holder, most failures go unreported, as decided by
        // shouldAutoNextHolder.
        if (shouldAutoNextHolder(nextHolders)) {
            return;
        }
        DownloadStatistics statistics = stateInfo.getStatistics();
        int matched = 0;
        if (statistics != null && stateInfo.getStatistics().getHTTPStatistics() != null) {
            URLStatInfo[] urlStats = stateInfo.getStatistics().getHTTPStatistics().getUrlStats();
            if (urlStats != null && urlStats.length > 0) {
                // Example: overall error 6 with URL errors 6 and 25 gives two reports and no
                // overall one; overall error 6 with only URL error 25 gives the 25 report and then
                // an overall 6 report.
                for (URLStatInfo urlStat : urlStats) {
                    if (urlStat.getError() != 0) {
                        // matched only records that the overall error was already covered; each
                        // failed URL is still reported.
                        if (stateInfo.getError() == urlStat.getError()) {
                            matched = 1;
                        }
                        reportDownloadError(task, preHolders, nextHolders, stateInfo, urlStat, sliceInfo);
                    }
                }
            }
        }
        // Report the overall error once if no per-URL entry carried it
        if (matched == 0 && stateInfo.getError() != 0) {
            reportDownloadError(task, preHolders, nextHolders, stateInfo, null, sliceInfo);
        }
    }

    /**
     * Copies the new request's hash and key into the reused task, and for source type 20 also its
     * priority, bitrate, mix id, key data and URL maker settings.
     */
    private void applyTaskInfo(FileDownloadTask task, FileTask info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(task, info, this, 138194868238871L).isSupported) {
            return;
        }

        FileDownloadTask.checkAndSetMggHash(task, info.getHash(), info.getMggHash(), info.getMggKey());
        // Applies when either the new request or the task's existing download key has source type
        // 20, and only for a SongUrlMaker.
        if (task.getDownloadInfo().getDownloadKey() != null && (info.getSourceType() == 20 || task.getDownloadInfo().getDownloadKey().getSourceType() == 20)
                && task.getUrlMaker() instanceof SongUrlMaker) {
            // The source type is written into the priority field as well as into the download key.
            task.getDownloadInfo().setPriority(info.getSourceType());
            task.getDownloadInfo().setBitrate(info.getBitrate());
            task.setBitrate(info.getBitrate());
            task.setMixId(info.getMixId());
            task.getDownloadInfo().getDownloadKey().setSourceType(info.getSourceType());
            task.getDownloadInfo().getDownloadKey().setBusinessType(info.getBusinessType());
            task.getDownloadInfo().getDownloadKey().setSourceInfo(info.getSourceInfo());
            SongUrlMaker lastMaker = (SongUrlMaker) task.getUrlMaker();
            lastMaker.setMixId(info.getMixId());
            lastMaker.setFileKey(info.getFileKey());
            lastMaker.setQuality(AudioQuality.fromBitrate(info.getBitrate()));
            lastMaker.setFileHash(info.getHash());
        }

    }

    // Walks up to the nearest existing ancestor; isLeaf[0] receives whether it is a directory
    private String findExistingParent(String p, boolean[] isLeaf) {
        // Walks from the parent of p up to the nearest ancestor that exists, stopping at "/";
        // isLeaf[0] receives whether that ancestor is a directory.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(p, isLeaf, this, 138834818375700L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Any exception, such as a relative path running out of parents, returns null and leaves
        // isLeaf untouched.
        try {

            File parent = new PathFile(p).getParentFile();
            // Example: for "/a/b/c/f.tmp" where only "/a" exists, the loop climbs from "/a/b/c" to
            // "/a/b" and stops at "/a".
            while (!"/".equals(parent.getPath()) && !parent.exists()) {
                parent = parent.getParentFile();
            }
            isLeaf[0] = parent.isDirectory();
            return parent.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Marks the URL maker as a KTV listen, either for the KTV-listen holder or for source type 9;
     * source type 9 also becomes the priority and the key's source type.
     */
    private void applyKtvListenFlag(FileDownloadTask task, FileTask info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(task, info, this, 138190573271574L).isSupported) {
            return;
        }

        if (info.getHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_KTVLISTEN.getValue()) {
            if (task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                ((SongUrlMaker) task.getUrlMaker()).setKtvListen(true);
            }
        } else if (info.getSourceType() == 9) {
            // The holder check takes precedence, so a KTV-listen holder with source type 9 only
            // gets the maker flag.
            if (task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                ((SongUrlMaker) task.getUrlMaker()).setKtvListen(true);
            }

            if (task.getDownloadInfo() != null) {
                task.getDownloadInfo().setPriority(info.getSourceType());
            }

            if (task.getDownloadInfo().getDownloadKey() != null) {
                task.getDownloadInfo().getDownloadKey().setSourceType(info.getSourceType());
            }
        }

    }

    /**
     * For source type 21 the maker is marked paused and, as with source type 9, the source type is
     * copied into priority and key.
     */
    private void applyPausedFlag(FileDownloadTask task, FileTask info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(task, info, this, 138186278304277L).isSupported) {
            return;
        }

        if (info.getSourceType() == 21) {
            if (task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                ((SongUrlMaker) task.getUrlMaker()).setPaused(true);
            }

            if (task.getDownloadInfo() != null) {
                task.getDownloadInfo().setPriority(info.getSourceType());
            }

            if (task.getDownloadInfo().getDownloadKey() != null) {
                task.getDownloadInfo().getDownloadKey().setSourceType(info.getSourceType());
            }
        }

    }

    /**
     * Resolves a file-id tag to the name of its task's quality; null for a non-numeric tag, a
     * missing task or QUALITY_NONE.
     */
    private synchronized String getQualityName(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 138761803930643L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Tags are decimal file ids; parseFileId gives -1 for anything else.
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

    /**
     * A new UnicomProxyListener bound to this manager is made on each call; buildEngineConfig is
     * the caller shown.
     */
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
    /**
     * Last time the interactive listener was ticked, in System.nanoTime units; 0 means never.
     */
    private long lastTickTime = 0L;

    private volatile Boolean cachedForeground = null;
    private volatile Boolean cachedPolicyFlag = null;
    private volatile Boolean cachedFeatureFlag = null;

    private Integer cachedConfigValue = null;

    /**
     * True while doBatchAuthDownload is between turning auto-next off and back on.
     */
    private volatile boolean batchAuthRunning = false;

    /**
     * Checks permission for the jobs of the download queue in rising batches, marks the jobs that
     * fail, then starts the first waiting job that passed; reached through instruction 17 after
     * startAllJobs.
     */
    private synchronized void doBatchAuthDownload() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138482631052306L).isSupported) {
            return;
        }
        // Only the download holder's queue takes part; other queues are untouched.
        DownloadQueue downQueue = null;
        int index = queues.indexOfKey(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue());
        if (index >= 0) {
            downQueue = queues.valueAt(index);
        }
        if (downQueue != null) {
            // An empty queue returns before auto-next is turned off, so no state has to be
            // restored.
            ArrayList<DownloadJob> allJob = downQueue.getAllJobs();

            if (CollectionUtils.isEmpty(allJob)) {
                if (DebugLog.isDebug) {
                    PlayerLogger.logPlain(TAG, "doBatchAuthDownload return has no jobs:" + allJob.size());
                }
                return;
            }
            // Auto-next stays off while checks run so the queue does not start jobs that may be
            // about to fail.
            downQueue.setAutoNext(false);

            batchAuthRunning = true;
            if (DebugLog.isDebug) {
                PlayerLogger.logPlain(TAG, "doBatchAuthDownload \u9700\u8981\u8fdb\u884c\u6279\u91cf\u9274\u6743: " + allJob.size());
            }
            // authTimes counts rounds; each round's end index grows by the configured batch size.
            int authTimes = 1;
            int startIndex = 0;
            int endIndex = 0;
            ArrayList<DownloadJob> jobList;
            List<RuntimeJobAuthError> errorList;
            do {
                // startIndex only feeds the debug log; the batch itself is built from index 0
                // below.
                startIndex += endIndex;
                // Example: with a batch size of 10 and 25 jobs, rounds end at 10, 20 and 25. A
                // batch size of 0 gives end 0 and takes the empty-batch path.
                endIndex = Math.min(ConfigManager2.getInstance().getInt(CommonConfigKeys.downloadAuthCount, 10) * authTimes, allJob.size());
                if (DebugLog.isDebug) {
                    DebugLog.printf(TAG, "doBatchAuthDownload startIndex:%s, endIndex:%s", startIndex, endIndex);
                }
                jobList = new ArrayList<>();
                // Each round resubmits all jobs from the start of the queue up to the end index,
                // so round two covers jobs 0 to 19.
                for (int i = 0; i < endIndex; i++) {
                    jobList.add(allJob.get(i));
                }
                authTimes++;
                // An empty batch restores auto-next, starts the first queued job through
                // FileManager and ends the run.
                if (CollectionUtils.isEmpty(jobList)) {
                    downQueue.setAutoNext(true);
                    if (!CollectionUtils.isEmpty(allJob)) {
                        FileManager.getInstance().startDownloadJob(allJob.get(0).getJobId());
                    }
                    batchAuthRunning = false;
                    return;
                }
                // Returns one entry per job whose permission check failed; an empty list means the
                // whole batch passed.
                errorList = RuntimeJobAuthErrors.buildAuthErrors(jobList);
                if (DebugLog.isDebug) {
                    PlayerLogger.logPlain(TAG, "doBatchAuthDownload \u9274\u6743\u540e\u7684\u7ed3\u679cerrorList: " + errorList.size());
                }
                if (!CollectionUtils.isEmpty(errorList)) {
                    // Persists the failures and broadcasts the refreshed list before the job
                    // objects are updated.
                    notifyTaskListChanged(errorList);
                    // Re-read because the refresh can change the queue's contents.
                    allJob = downQueue.getAllJobs();
                    for (RuntimeJobAuthError authError : errorList) {
                        if (DebugLog.isDebug) {
                            DebugLog.i(TAG, "authError.getFileId: " + authError.getFileId());
                        }
                        for (final DownloadJob allJob2 : allJob) {
                            if (allJob2.getFileId() == authError.getFileId()) {
                                // Cloud error codes go into the sub-error with the main error 0;
                                // every other code goes into the main error with sub-error 0.
                                if (ErrorCodes.CloudErrors.isCloudErrorCode(authError.getErrorCode())) {
                                    allJob2.setErrorCode(0);
                                    allJob2.setSubErrorCode(authError.getErrorCode());
                                } else {
                                    allJob2.setErrorCode(authError.getErrorCode());
                                    allJob2.setSubErrorCode(0);
                                }
                                allJob2.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED);
                                if (DebugLog.isDebug) {
                                    DebugLog.i(TAG, "doBatchAuthDownload FILE_DOWNLOAD_STATE_FAILED allJob.getFileId: " + allJob2.getFileId());
                                }
                                // Informs the job's listeners of the failed state at once.
                                allJob2.notifyState(0);
                                break;
                            }
                        }
                    }
                }
            } while (endIndex < allJob.size() - 1 && !CollectionUtils.isEmpty(errorList) && errorList.size() == jobList.size()); //继续鉴权的条件（1. 还有剩下的待鉴权的任务；2. errorList不为空；3. 所有当前提交的jobList的鉴权都未通过）

            //启动当前队列鉴权失败列表之后的第一个任务
            if (CollectionUtils.isEmpty(errorList)) {
                // No failures in the last round: the first waiting job starts.
                ArrayList<DownloadJob> jobs = downQueue.getWaitingJobs();
                if (!CollectionUtils.isEmpty(jobs)) {
                    if (DebugLog.isDebug) {
                        PlayerLogger.logPlain(TAG, "doBatchAuthDownload startDownload1: " + jobs.get(0).getFileId());
                    }
                    startDownloadJob(jobs.get(0).getJobId());
                }
            } else {
                // Failures exist, so they are persisted and broadcast again before the waiting
                // jobs are scanned.
                notifyTaskListChanged(errorList);
                ArrayList<DownloadJob> jobs = downQueue.getWaitingJobs();
                DownloadJob nextStartJob = null;
                // Only waiting jobs within the last round's range are considered, bounded by how
                // many are waiting.
                int minIndex = Math.min(endIndex, jobs.size());
                for (int i = 0; i < minIndex; i++) {
                    boolean onError = false;
                    for (RuntimeJobAuthError authError : errorList) {
                        // Here the business code becomes the main error and the auth code the
                        // sub-error, unlike the marking inside the loop.
                        if (jobs.get(i).getFileId() == authError.getFileId()) {
                            // 更新错误状态，不启动下载
                            jobs.get(i).setErrorCode(authError.getBizCode());
                            jobs.get(i).setSubErrorCode(authError.getErrorCode());
                            jobs.get(i).setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED);
                            jobs.get(i).notifyState(0);
                            onError = true;
                            break;
                        }
                    }
                    // 鉴权成功的任务作为下一个待启动任务
                    if (!onError && nextStartJob == null)
                        nextStartJob = jobs.get(i);
                }
                // Starts the first waiting job in range that did not fail; if all failed, nothing
                // starts.
                if (nextStartJob != null) {
                    if (DebugLog.isDebug) {
                        PlayerLogger.logPlain(TAG, "doBatchAuthDownload startDownload2: " + nextStartJob.getFileId());
                    }
                    startDownloadJob(nextStartJob.getJobId());
                } else if (DebugLog.isDebug) {
                    PlayerLogger.logPlain(TAG, "doBatchAuthDownload nextStartJob is null ...");
                }
            }
        }
        // Auto-next is restored and the running flag cleared on every path that reaches the end.
        downQueue.setAutoNext(true);
        batchAuthRunning = false;
    }

    /**
     * Drops a job from jobMap and, if its task has no jobs left, resets and releases the job when
     * it still has a file class.
     */
    private void removeJobAndCheckFile(DownloadJob job) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(job, this, 138242112880146L).isSupported) {
            return;
        }
        if (DebugLog.isDebug && job != null) {
            PlayerLogger.logPlain(TAG, "removeJobAndCheckFile mJobFileMap.remove jobId: " + job.getJobId() + ", fileId: " + job.getFileId());
        }
        // A job not in jobMap was already detached, so nothing else happens.
        FileDownloadTask fileTask = jobMap.remove(job);
        if (fileTask == null) {
            return;
        }
        // release the file task once no holder is left
        if (fileTask.getJobs() == null || fileTask.getJobs().isEmpty()) {
            String.valueOf(fileTask.getFileId());
            // The job of that last holder is reset and released with its file task.
            FileTask task = job.getFileClass();
            // Without a file class the job is left as it is.
            if (task != null) {
                job.reset();
                job.release();
            }
        }
    }

    /**
     * Rebuilds both queue collections from scratch, discarding any existing queues.
     */
    private synchronized void initQueues() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138143328630803L).isSupported) {
            return;
        }
        queues = new SparseArray<>();
        // One queue is created per holder type except NONE and LOCAL, each keyed by the type's
        // value.
        for (FileHolderType ft : FileHolderType.values()) {
            switch (ft) {
                case FILE_HOLDER_TYPE_NONE:
                case FILE_HOLDER_TYPE_LOCAL:
                    break;
                default:
                    queues.put(ft.getValue(), new DownloadQueue(ft.getValue(), "", queueSwitch));
                    break;
            }
        }
        queueMap = new HashMap<>();
    }

    /**
     * Returns false unless SwordProxy supplies a result, so buildUrlForQuality's subtype-8 branch
     * yields an empty key.
     */
    private boolean canAutoStart() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138851998245392L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    /**
     * True only for a nonzero error of 131, 136 or 137; handleDownloadState then deletes the temp
     * file and restarts.
     */
    private boolean isRetryableState(DownloadStateInfo info) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(info, this, 138508400856592L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (info.getError() == 0) {
            return false;
        }
        int code = info.getError();
        return (code == 131 || code == 136 || code == 137);
    }

    /**
     * True when the second value is 20 and the first is 120, 121 or 142, or when ErrorCodes marks
     * the first as pausable. handleDownloadState passes the error code first and the task's
     * priority second.
     */
    private boolean isRetryableErrorCode(int rtCode, int errorCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(rtCode, errorCode, this, 138929307657746L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (errorCode == 20 && (rtCode == 120 || rtCode == 121 || rtCode == 142)) {
            return true;
        }
        return ErrorCodes.isPausableError(rtCode);
    }

    // Accessors used by the nested classes
    static DownloadCallbackAdapter getDownloadCallback(DownloadJobManager manager) {
        return manager.downloadCallback;
    }

    /**
     * Builds a report with the URL, server, error code and a JSON detail describing the file, its
     * holders and the failure.
     */
    private void reportDownloadError(FileDownloadTask ft, FileHolderType[] holdersDownloaded, FileHolderType[] holdersDownloading,
                                     DownloadStateInfo info, URLStatInfo urlInfo, HugeFileSliceInfo currentSliceInfo) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy6Arg(ft, holdersDownloaded, holdersDownloading, info, urlInfo, currentSliceInfo, this, 138830523408403L).isSupported) {
            return;
        }
        // Every exception is swallowed, so a failure while building the report never reaches the
        // state handling that called it.
        try {
            String url = null;
            HTTPStatistics httpStat = null;
            if (info != null && info.getStatistics() != null && info.getStatistics().getHTTPStatistics() != null) {
                httpStat = info.getStatistics().getHTTPStatistics();
            }
            // URL precedence: the failed URL entry, then the first of the comma-separated HTTP
            // URLs, then the slice's first URL, then the task's URL.
            if (urlInfo != null) {
                url = urlInfo.getUrl();
            } else if (httpStat != null) {
                url = httpStat.getUrls();
                if (url != null) {
                    int pos = url.indexOf(',');
                    if (pos >= 0) {
                        url = url.substring(0, pos);
                    }
                }
            } else if (currentSliceInfo != null) {
                String[] sliceUrls = currentSliceInfo.getSliceUrls();
                if (sliceUrls != null && sliceUrls.length > 0) {
                    url = sliceUrls[0];
                }
            } else {
                url = ft.getUrl();
            }

            // A URL entry's own error overrides the overall one.
            int errCode = info.getError();
            if (urlInfo != null) {
                errCode = urlInfo.getError();
            }
            ExceptionReportBuilder builder = new ExceptionReportBuilder(31);
            // Engine errors are offset by 1001000, so error 104 is reported as 1002104.
            builder.setErrorCode(errCode + 1001000);
            builder.setUrl(url);
            if (urlInfo != null) {
                builder.setServerIp(urlInfo.getServerIp());
            } else if (httpStat != null) {
                builder.setServerIp(httpStat.getServerIps());
            }

            String error = "";
            try {
                JSONObject json = new JSONObject();
                json.put("uuid", CommonSettingPrefs.getInstance().getDeviceUuid());
                json.put("file_hash", ft.getFileHash());
                if (ft.getProtocol() != null) {
                    json.put("mix_id", ft.getProtocol().mixId);
                }
                json.put("quality_type", ft.getQuality());
                // The second quality field is the same quality plus one.
                json.put("ios_quality_type", (ft.getQuality() + 1));
                String[] sources = ft.getUrls();
                if (sources != null && sources.length > 0) {
                    JSONArray s = new JSONArray();
                    for (String st : sources) {
                        s.put(st);
                    }
                    json.put("sources", s);
                }
                if (info.getStatistics() != null) {
                    json.put("down_mode", info.getStatistics().getDownMode());
                }
                if (currentSliceInfo != null) {
                    json.put("slice_index", currentSliceInfo.getIndex());
                    json.put("slice_hash", currentSliceInfo.getHash());
                    json.put("slice_offset", currentSliceInfo.getOffset());
                    json.put("slice_size", currentSliceInfo.getSize());
                }
                // Holder values are ORed into a mask; holders with values 2 and 8 would give 10.
                if (holdersDownloaded != null && holdersDownloaded.length > 0) {
                    int mask = 0;
                    for (FileHolderType ht : holdersDownloaded) {
                        mask |= ht.getValue();
                    }
                    json.put("holder_mask", mask);
                }
                if (holdersDownloading != null && holdersDownloading.length > 0) {
                    int mask = 0;
                    for (FileHolderType ht : holdersDownloading) {
                        mask |= ht.getValue();
                    }
                    json.put("downing_holder_mask", mask);
                }

                if (urlInfo != null) {
                    json.put("resolved_host", urlInfo.getResolvedHost());
                } else if (httpStat != null) {
                    json.put("resolved_host", httpStat.getResolvedHost());
                }

                if (!TextUtils.isEmpty(info.getErrorDetail())) {
                    json.put("error_detail", info.getErrorDetail());
                }
                if (!TextUtils.isEmpty(ft.getTempPath())) {
                    json.put("temp_path", ft.getTempPath());
                }

                //local dns record
                if (errCode == 6 || errCode == 102 || errCode == 111 || errCode == 112 || errCode == 113 || errCode == 114 || errCode == 25
                        || errCode == 28 || errCode == 26 || errCode == 27 || errCode == 29 || errCode == 31 || errCode == 30 || errCode == 32) {
                    String localDnsRecord = "";
                    if (!TextUtils.isEmpty(localDnsRecord)) {
                        json.put("local_dns_list", localDnsRecord);
                    }
                }

                // Code 104 adds the nearest existing parent of the temp path and whether it is a
                // directory.
                if (errCode == 104) {
                    boolean[] dirMayRootEmpty = new boolean[1];
                    String validParentPath = findExistingParent(ft.getTempPath(), dirMayRootEmpty);
                    json.put("valid_parent_path", validParentPath);
                    json.put("is_valid_parent_dir", dirMayRootEmpty[0]);
                    if (!TextUtils.isEmpty(info.getTrySwitchDirContent())) {
                        json.put("trySwitchDirContent", info.getTrySwitchDirContent());
                    }
                } else if (errCode == 115) {
                    // Code 115 adds the free bytes beside the temp file; a StatFs failure just
                    // omits them.
                    try {
                        PathFile tmpFile = new PathFile(ft.getTempPath());
                        String parentPath = tmpFile.getParent();
                        StatFs statFs = new StatFs(parentPath);
                        // Casting before multiplying keeps block count times block size from
                        // overflowing int.
                        long availSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
                        json.put("available_space", availSize);
                        if (!TextUtils.isEmpty(info.getTrySwitchDirContent())) {
                            json.put("trySwitchDirContent", info.getTrySwitchDirContent());
                        }
                    } catch (Exception e) {
                    }
                } else if (errCode == 12) {
                    // Code 12 adds the task's key paths and the expected target path; here a
                    // missing file after success was turned into 12.
                    JSONArray keyPaths = new JSONArray();
                    for (String keyPath : ft.getKeyPaths()) {
                        keyPaths.put(keyPath);
                    }
                    JSONObject missTarget = new JSONObject();
                    missTarget.put("key_path", keyPaths);
                    missTarget.put("target_path", info.getTargetPath());
                    json.put("miss_target", missTarget);
                } else if (errCode == 6 || errCode == 136 || errCode == 137
                        || (errCode >= 13 && errCode <= 16)
                        || (errCode >= 18 && errCode <= 23)
                        || (errCode >= 25 && errCode <= 32)) {
                    // For this group of codes the report URL is replaced with the URL maker's
                    // current URL.
                    if (ft.getUrlMaker() != null) {
                        builder.setUrl(ft.getUrlMaker().getUrl());
                    }
                }
                if (!TextUtils.isEmpty(ft.getFileName())) {
                    json.put("filename", ft.getFileName());
                }
                json.put("os_ver", SystemUtils.getOsVersion());
                json.put("phone", SystemUtils.getPhoneModel());
                // If building the JSON throws, error stays empty and the report goes out without
                // detail.
                error = json.toString();
            } catch (Exception e) {
            }
            builder.setDetail(error);
        } catch (Exception e) {
        }
    }

    /**
     * Raw-typed accessor for fileInfoMap, used by instructions 100 and 103 to drop a finished or
     * failed file's holder.
     */
    static ConcurrentHashMap getCallbackHolders(DownloadJobManager manager) {
        return manager.fileInfoMap;
    }

    /**
     * Drops the instruction when initScheduler has not run yet.
     */
    private void sendInstruction(Instruction instruction) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(instruction, this, 138461156215317L).isSupported) {
            return;
        }
        // Copied into a local first so a single read is both checked and used.
        WorkScheduler scheduler = this.scheduler;
        if (scheduler != null) {
            scheduler.sendInstruction(instruction);
        }
    }

    /**
     * Lets the scheduler's instruction 103 reach tryAutoNext.
     */
    static void forwardDispatchAction(DownloadJobManager manager, int action) {
        manager.tryAutoNext(action);
    }

    /**
     * Tells the interactive listener downloading stopped; its exceptions are logged, not
     * propagated.
     */
    private void notifyListenerStop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138813343538711L).isSupported) {
            return;
        }
        try {
            IFileInteractiveEventListener listener = interactiveListener;
            if (listener != null) {
                listener.onDownloadStopped();
            }
        } catch (Exception e) {
            DebugLog.printException(e);
        }
    }

    /**
     * Lets instruction 14 reach reportLocalIps with its retry count and previous address list.
     */
    static void forwardDispatchMessage(DownloadJobManager manager, int what, Object data) {
        manager.reportLocalIps(what, data);
    }

    /**
     * Ticks the interactive listener at most once every 60 seconds; the first call always passes
     * because lastTickTime starts at 0.
     */
    private void notifyListenerTick() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138804753604117L).isSupported) {
            return;
        }
        long current = System.nanoTime();

        // 60 × 1000 × 1000000 nanoseconds; a tick within that window since the last one is
        // dropped.
        if (lastTickTime > 0 && (current - lastTickTime) < 60 * 1000 * 1000000L) {
            //1 min
            return;
        }
        // Updated before the listener call, so a listener that throws still counts as ticked.
        lastTickTime = current;

        try {
            IFileInteractiveEventListener listener = interactiveListener;
            if (listener != null) {
                listener.onDownloadTick();
            }
        } catch (Exception e) {
            DebugLog.printException(e);
        }
    }

    /**
     * Lets instruction 17 reach doBatchAuthDownload.
     */
    static void forwardBatchAuth(DownloadJobManager manager) {
        manager.doBatchAuthDownload();
    }

    /**
     * Engine keys are decimal file ids; "123" gives 123, while null, "" or "abc" give -1, which
     * every caller treats as no file.
     */
    private long parseFileId(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 138469746149911L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        try {
            return Long.parseLong(key);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Lets instruction 10 reach notifyListenerStop.
     */
    static void forwardNotifyStop(DownloadJobManager manager) {
        manager.notifyListenerStop();
    }

    /**
     * Applies a status to the task of a file id; a missing task is ignored. Instruction 13 calls
     * it.
     */
    private synchronized void setJobStatus(int fileId, int status) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, status, this, 138538465627671L).isSupported) {
            return;
        }
        FileDownloadTask task = findTaskByFileId(fileId);
        if (task != null) {
            task.setStatus(status);
        }
    }

    private void wakeUpLock() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138753213996049L).isSupported) {
            return;
        }
        if (DebugLog.isDebug) {
            DebugLog.e(TAG, "lock wake...");
        }
        // Requires wakeLock to be set before this runs; a null locker throws here.
        wakeLock.lock();
    }

    /**
     * Lets instruction 9 reach notifyListenerTick.
     */
    static void forwardNotifyTick(DownloadJobManager manager) {
        manager.notifyListenerTick();
    }

    /**
     * Runs when a URL maker reports progress (instruction 7): a task waiting on verification is
     * rechecked, and a failed check is turned into an engine-style failure.
     */
    private synchronized void handleJobFailure(long fileId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileId, this, 138688789485586L).isSupported) {
            return;
        }
        FileDownloadTask ft = findTaskByFileId(fileId);
        if (ft == null) {
            return;
        }
        // Tasks without a pending verification are left alone, so repeated progress reports do
        // nothing after the first.
        if (!ft.isVerifyPending()) {
            return;
        }
        // Cleared before the check so a later report does not repeat it.
        ft.clearAuthCheck();
        int code;
        // Only a downloading or waiting task is checked; a stopped or finished one keeps its
        // state.
        switch (ft.getState()) {
            case FILE_DOWNLOAD_STATE_DOWNLOADING:
            case FILE_DOWNLOAD_STATE_WAITING:
                code = ft.checkAuth();
                // Code 0 means the check passed; any other code becomes the failure's error.
                if (code != 0) {
                    String key = String.valueOf(fileId);
                    // The synthetic info uses the file id as its key, the form handleDownloadState
                    // parses back, and carries no sub key or statistics.
                    DownloadStateInfo info = new DownloadStateInfo();
                    info.setKey(key);
                    info.setError(code);
                    info.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
                    ft.setStateInfo(info);
                    // For a SongUrlMaker the last URL reply's sub-error and message become the
                    // detail; handleDownloadState is then called directly on this thread with the
                    // synthetic info.
                    if (ft.getUrlMaker() instanceof SongUrlMaker) {
                        CommNetSongUrlInfo url = ((SongUrlMaker) ft.getUrlMaker()).getLastUrlInfo();
                        if (url != null) {
                            // Same "code;message" form as FileDownloadTask.fillTrackerError.
                            info.setErrorDetail(url.getSubErrorCode() + ";" + url.getErrorMessage());
                        }
                    }
                    //反馈给界面
                    handleDownloadState(key, info);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets instruction 13 reach the int overload of setJobStatus.
     */
    static void forwardSetJobStatus(DownloadJobManager manager, int fileId, int status) {
        manager.setJobStatus(fileId, status);
    }

    /**
     * Stops every queue that has jobs with the given state, and tells the interactive listener
     * only when some of those jobs belonged to download, MV, KTV or ringtone queues.
     */
    private synchronized void applyQueueState(int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 138791868702226L).isSupported) {
            return;
        }
        // The four holder values are ORed into a mask, and a queue counts when its holder type
        // shares a bit with it.
        int mask = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() | FileHolderType.FILE_HOLDER_TYPE_MV_DOWNLOAD.getValue() |
                FileHolderType.FILE_HOLDER_TYPE_KTV.getValue() | FileHolderType.FILE_HOLDER_TYPE_RINGTONE.getValue();
        int numsChanged = 0;
        for (int i = 0; i < queues.size(); i++) {
            DownloadQueue queue = queues.valueAt(i);
            int count = queue.getTotalJobCount();
            if (count > 0) {
                // Example: if only a cache queue holds 3 jobs, those jobs stop but numsChanged
                // stays 0 and the listener hears nothing.
                if ((queue.getHolderType() & mask) > 0) {
                    numsChanged += count;
                }
                queue.stopAll(state);
            }
        }
        // Key queues are stopped too, but they never count toward the listener notification.
        for (DownloadQueue queue : queueMap.values()) {
            if (queue.getTotalJobCount() > 0) {
                queue.stopAll(state);
            }
        }
        if (numsChanged == 0) {
            return;
        }
        try {
            IFileInteractiveEventListener listener = interactiveListener;
            if (listener != null) {
                listener.onQueueStateChanged(state);
            }
        } catch (Exception e) {
            DebugLog.printException(e);
        }
    }

    static void forwardHandleJobFailure(DownloadJobManager manager, long fileId) {
        manager.handleJobFailure(fileId);
    }
	/**
	 * When true, tryAutoNext returns without acting.
	 */
	private volatile boolean doingBatchAuth = false;

    /**
     * Lets the first resource-holder failure through shouldAutoNextHolder; it is cleared after
     * that.
     */
    private boolean enabled = true;

	/**
	 * True means handleDownloadStats should skip reporting; only a resource holder first in the
	 * array can make it true.
	 */
	private boolean shouldAutoNextHolder(FileHolderType[] holders) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(holders, this, 138817638506512L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		if (holders == null || holders.length == 0)
			return false;
		FileHolderType holder = holders[0];
		switch (holder) {
			case FILE_HOLDER_TYPE_RESOURCE:
				// The first resource failure seen by this manager is always reported.
				if (enabled) {
					enabled = false;
					return false;
				}
				// nextInt may be negative, so ran % 10 ranges from -9 to 9; only multiples of 10
				// give 0, so roughly one later failure in ten is reported.
				int ran = (new Random()).nextInt();
				return (ran % 10) != 0;
			default:
				return false;
		}
	}

	/**
	 * Collects jobs from the queues, holder-type queues first and key queues after; jobMap is only
	 * checked for null.
	 */
	private List<DownloadJob> collectAllTasks() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138435386411031L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		if (jobMap == null)
			return null;
		List<DownloadJob> tasks = new ArrayList<>();
		for (int i = 0; i < queues.size(); i++) {
			ArrayList<DownloadJob> qTasks = queues.valueAt(i).getAllJobs();
			if (qTasks != null) {
				tasks.addAll(qTasks);
			}
		}
		for (DownloadQueue q : queueMap.values()) {
			ArrayList<DownloadJob> qTasks = q.getAllJobs();
			if (qTasks != null) {
				tasks.addAll(qTasks);
			}
		}
		return tasks;
	}

	/**
	 * 按 chunkSize 将数组分组
	 */
	private static List<String[]> splitIntoChunks(String[] arr, int chunkSize) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(arr, chunkSize, null, 138658724714003L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<String[]> chunks = new ArrayList<>();
		int length = arr.length;
		for (int i = 0; i < length; i += chunkSize) {
			// Example: 2500 entries with chunkSize 1000 give chunks of 1000, 1000 and 500.
			int end = Math.min(i + chunkSize, length);
			String[] chunk = new String[end - i];
			System.arraycopy(arr, i, chunk, 0, chunk.length);
			chunks.add(chunk);
		}
		return chunks;
	}

	/**
	 * Matches on the task's download info file id; when several jobs share the task the first one
	 * visited returns it.
	 */
	private FileDownloadTask findTaskByFileId(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(Long.valueOf(fileId), this, 138448271313426L);
			if (result.isSupported) {
				return (FileDownloadTask) result.result;
			}
		}
		for (FileDownloadTask task : this.jobMap.values()) {
			if (task.getDownloadInfo().getFileId() == fileId) {
				return task;
			}
		}

		return null;
	}

	/**
	 * Case-insensitive match on the file name; an empty title finds nothing.
	 */
	private FileDownloadTask findTaskByTitle(String title) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(title, this, 138443976346129L);
			if (result.isSupported) {
				return (FileDownloadTask) result.result;
			}
		}
		if (TextUtils.isEmpty(title))
			return null;

		for (FileDownloadTask task : this.jobMap.values()) {
			if (title.equalsIgnoreCase(task.getFileName())) {
				return task;
			}
		}

		return null;
	}

	/**
	 * The id is matched against job ids through findHolderKeyByFileId, then mapped to that job's
	 * task.
	 */
	private FileDownloadTask getTaskByFileId(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(Long.valueOf(fileId), this, 138452566280723L);
			if (result.isSupported) {
				return (FileDownloadTask) result.result;
			}
		}
		DownloadJob key = findHolderKeyByFileId(fileId);
		if (key != null) {
			return this.jobMap.get(key);
		}
		return null;
	}

	/**
	 * Every job whose file id matches, possibly none; null only when jobMap is null.
	 */
	private List<DownloadJob> findTasksByFileId(long fileid) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(Long.valueOf(fileid), this, 138422501509140L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		if (jobMap == null)
			return null;
		List<DownloadJob> list = new ArrayList<>();
		for (DownloadJob task : jobMap.keySet()) {
			if (task.getFileId() == fileid) {
				list.add(task);
			}
		}
		return list;
	}

	/**
	 * Matches the file id and the holder type only; the holder path is not compared.
	 */
	private DownloadJob findTaskByFileAndHolder(long fileid, FileHolder holder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(Long.valueOf(fileid), holder, this, 138418206541843L);
			if (result.isSupported) {
				return (DownloadJob) result.result;
			}
		}
		if (jobMap == null)
			return null;
		for (DownloadJob task : jobMap.keySet()) {
			if (task.getFileId() == fileid && task.getFileHolder().getFileType() == holder.getFileType()) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Matches holder type and holder path; a holder with a null path throws.
	 */
	private List<DownloadJob> findTasksByHolder(FileHolder holder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(holder, this, 138426796476437L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		if (jobMap == null)
			return null;
		List<DownloadJob> list = new ArrayList<>();
		for (DownloadJob task : jobMap.keySet()) {
			if (task.getFileHolder().getFileType() == holder.getFileType() && holder.getPath().equals(task.getFileHolder().getPath())) {
				list.add(task);
			}
		}
		return list;
	}

	/**
	 * Jobs whose holder has exactly this type value.
	 */
	private List<DownloadJob> findTasksByHolderType(int type) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 138431091443734L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		if (jobMap == null)
			return null;
		List<DownloadJob> list = new ArrayList<>();
		for (DownloadJob task : jobMap.keySet()) {
			if (task.getFileHolder().getFileType() == type) {
				list.add(task);
			}
		}
		return list;
	}

	/**
	 * Returns false unless SwordProxy supplies a result; the result is passed on to each
	 * SongUrlMaker.
	 */
	private boolean isNetworkAllowed(int la, int lt) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(la, lt, this, 138869178114580L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return false;
	}

	/**
	 * Compares the id with getJobId, not getFileId, so callers that name it fileId are passing a
	 * job id.
	 */
	private DownloadJob findHolderKeyByFileId(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(Long.valueOf(fileId), this, 138413911574546L);
			if (result.isSupported) {
				return (DownloadJob) result.result;
			}
		}
		if (jobMap == null)
			return null;
		for (DownloadJob task : jobMap.keySet()) {
			if (task.getJobId() == fileId) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Null or empty input gives a zero-length array, so callers can loop over the result without a
	 * null check.
	 */
	private FileHolderType[] toHolderTypeArray(List<FileHolderType> types) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(types, this, 138860588179986L);
			if (result.isSupported) {
				return (FileHolderType[]) result.result;
			}
		}
		if (types == null || types.isEmpty()) {
			return new FileHolderType[0];
		}
		int length = types.size();
		FileHolderType[] holders = new FileHolderType[length];
		for (int i = 0; i < length; ++i) {
			holders[i] = types.get(i);
		}
		return holders;
	}

	private void broadcastFileMoved(long fileId, String newFilePath) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Long.valueOf(fileId), newFilePath, this, 138925012690449L).isSupported) {
			return;
		}
		// 文件路径改动，转移
		Intent intent = new Intent("com.zaltatro.android.action.ACTION_FILEMGR_FILE_MOVE");
		// Receivers get the file id and the new absolute path as extras.
		intent.putExtra("FILEMGR_FILEID", fileId);
		intent.putExtra("FILEMGR_FILEPATH", newFilePath);
		AppContext.sendBroadcast(intent);
	}

	/**
	 * Handles a state change for one slice of a huge file; reached from handleDownloadState when
	 * the info carries a sub key.
	 */
	private void handleDownloadState(DownloadStateInfo state) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 138504105888791L).isSupported) {
			return;
		}
		// Statistics without download or error info are not worth reporting.
		if (state.getStatistics() == null)
			return;
		DownloadStatistics stats = state.getStatistics();
		if (stats.getDownloadInfo() == null && stats.getErrorInfo() == null)
			return;
		long fileId = parseFileId(state.getKey());
		if (fileId < 0)
			return;
		// Only a task with huge-file info can map the slice index to a slice.
		FileDownloadTask task = findTaskByFileId(fileId);
		if (task == null || task.getDownloadInfo().getHugeInfo() == null)
			return;
		HugeFileInfo fileinfo = task.getDownloadInfo().getHugeInfo();
		// An index outside the slice list is ignored rather than read.
		if (state.getSliceIndex() < 0 || state.getSliceIndex() >= fileinfo.getSlices().size())
			return;
		// Task details that the engine does not know are copied into the statistics before they go
		// out.
		stats.setQuality(task.getQuality());
		stats.setNetworkChange(task.isNetworkChanged());
		stats.setHolderTag(task.getHolderTag());
		stats.setExtName(task.getExtName());
		HugeFileSliceInfo slice = (HugeFileSliceInfo) fileinfo.getSlices().get(state.getSliceIndex());
		String hash = slice.getHash();
		String filename = slice.getFileName();
		if (state.getState() == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal()
				|| state.getState() == DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal()) {
			// Fills addJobWithQueue by position, so the target path, file id, slice hash, slice
			// name and error reach notifyDownloadStatus through instruction 106.
			addJobWithQueue(state.getKey(), state.getTargetPath(), fileId, hash, filename, task.getHolderTypes(),
					state.getDownloadState(), state.getError(), stats);
		}

		if (state.getState() == DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal()) {
			// Holders recorded for the file in the database are reported as the current holders,
			// the task's own holders as the ones still downloading.
			List<FileHolderType> list = KGFileFacade.getFileTypesById(fileId);
			FileHolderType[] holderTypes = toHolderTypeArray(list);
			FileHolderType taskType[] = task.getHolderTypes();
			handleDownloadStats(task, holderTypes, taskType, state, slice);
		}
	}

	// 可用空间明显增加时，重开仍在下载中的任务
	private boolean isDownloadStalled(String filePath) {
		// Returns true only when extra free space was found and the downloading task restarted;
		// instruction 1 then drops the failure.
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(filePath, this, 138521285758483L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		try {
			// The key is the file id; ids of 0 or less are rejected.
			long fileId = parseFileId(filePath);
			if (fileId <= 0)
				return false;
			// The listener is what frees space, so without one nothing can be tried.
			IFileInteractiveEventListener lis = this.interactiveListener;
			if (lis == null)
				return false;
			long totalS, downIndex;
			String filePathTmp;
			// Reads the sizes and path under the manager lock, then measures and frees space
			// without holding it.
			synchronized (this) {
				FileDownloadTask task = findTaskByFileId(fileId);
				if (task == null) {
					return false;
				}
				totalS = task.getDownloadInfo().getExpectedSize();
				downIndex = task.getDownloadSize();
				filePathTmp = task.getTempPath();
			}
			// Without an expected size or a temp path no comparison is possible.
			if (totalS == 0 || TextUtils.isEmpty(filePathTmp))
				return false;
			long curNanos = System.nanoTime();
			// At most one attempt per hour: 3600000000000 ns.
			if (lastCheckNanos > 0 && curNanos - lastCheckNanos < 3600000000000L) {
				return false;
			}
			// Set before measuring, so a failed attempt still uses up the hour.
			lastCheckNanos = curNanos;
			long before = getAvailableSpace(filePathTmp);
			lis.requestFreeSpace(filePathTmp);
			// Free bytes gained while the listener ran.
			long remainS = getAvailableSpace(filePathTmp) - before;
			// Example: expected 10 MB with 4 MB downloaded needs more than 12 MB freed, twice the
			// 6 MB still to come.
			if (remainS > (totalS - downIndex) * 2) {
				// 确认待继续的任务仍还存在、且正在下载者
				synchronized (this) {
					// The task is looked up again because it may have changed while the lock was
					// released.
					FileDownloadTask task = findTaskByFileId(fileId);
					if (task == null || task.getState() != DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
						return false;
					}
					return task.restart();
				}
			}
		} catch (Exception ex) {
			// StatFs or listener failures are reported and count as no restart.
			DebugLog.reportError(ex);
		}
		return false;
	}

	private void releaseWakeLock() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138757508963346L).isSupported) {
			return;
		}
		if (DebugLog.loggingActive) {
			DebugLog.logDebugWithPrefix(TAG, "unlock wake...");
		}
		// Releases the lock wakeUpLock took; updateQueueState calls this when no queue holds jobs.
		wakeLock.unlock();
	}

	private long getAvailableSpace(String path) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 138525580725780L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		// Free bytes on the file system holding path; a bad path makes StatFs throw.
		StatFs sd = new StatFs(path);
		// The cast comes first, so 4096-byte blocks times 1000000 blocks gives 4096000000 without
		// int overflow.
		return (long) sd.getBlockSize() * sd.getAvailableBlocks();
	}

	/**
	 * Reacts to a download failure's code for the download queue: with "downFailStop" allowed, a
	 * terminal code stops all its jobs; a recoverable code restarts them through batch permission
	 * checks.
	 */
	private void tryAutoNext(@IntRange(from = 0) int errorCode) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errorCode, this, 138474041117712L).isSupported) {
			return;
		}
		if (this.doingBatchAuth) {
			if (DebugLog.loggingActive) {
				DebugLog.logErrorWithTag(TAG, "checkDownloadAutoNext return isDoingBatchAuth true");
			}
			return;
		}
		// Without a download queue nothing happens.
		DownloadQueue dq = null;
		int idx = queues.indexOfKey(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue());
		if (idx >= 0) {
			dq = queues.valueAt(idx);
		}
		if (dq == null)
			return;
		if (PlayConfigUtil.INSTANCE.isFlagAllowed("downFailStop") && ErrorCodes.isTerminalError(errorCode)) {
			if (DebugLog.loggingActive) {
				PlayerLogger.logInfo("checkDownloadAutoNext", "网络异常暂停全部下载");
			}
			// The stop covers every job of the download queue, not only the failed one.
			dq.stopAllJobs(107, true);
		} else if (ErrorCodes.isRecoverableError(errorCode)) {
			// startAllJobs posts instruction 17, so the jobs go through doBatchAuthDownload before
			// any starts.
			if (!CollectionUtils.isEmpty(dq.getAllJobs())) {
				startAllJobs();
			}
		}
	}

	/**
	 * Pushes the device's local addresses to the engine and schedules more tries until both IPv4
	 * and IPv6 addresses appear.
	 */
	private void reportLocalIps(int retry_, Object prevLocalIPs) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(retry_, prevLocalIPs, this, 138542760595472L).isSupported) {
			return;
		}
		// A null address list leaves this true, so it still retries.
		boolean go_retry = true;
		List<String> ips = NetworkUtils.getLocalIpAddresses();
		if (ips != null) {
			StringBuilder s = new StringBuilder();
			for (String ip : ips) {
				if (!TextUtils.isEmpty(ip)) {
					if (s.length() > 0)
						s.append(',');
					s.append(ip);
				}
			}
			String localIPs = s.toString();
			// The engine is updated only when the list differs from the one passed in; a null
			// previous list always counts as different.
			if (prevLocalIPs == null || !localIPs.equals(prevLocalIPs)) {
				this.downloadEngine.setLocalIps(localIPs);
				if (DebugLog.loggingActive) {
					DebugLog.logDebug("set local ips:" + localIPs);
				}
				prevLocalIPs = localIPs;
			}
			// 同时拿到 IPv6 与 IPv4 地址后不再重试
			go_retry = localIPs.indexOf(':') < 0 || localIPs.indexOf('.') <= 0;
		}
		if (go_retry && retry_ < 5) {
			Instruction ins = new Instruction();
			WorkScheduler schld = this.scheduler;
			ins.what = 14;
			ins.arg1 = retry_ + 1;
			ins.obj = prevLocalIPs;
			schld.sendInstructionDelayed(ins, 500L);
		}
	}

	/**
	 * The value goes out as the instruction object; instruction 7 unboxes it as a file id for
	 * handleJobFailure, so the name does not describe its use.
	 */
	private void sendUpdateInstruction(long delay) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(delay, this, 138684494518289L).isSupported) {
			return;
		}
		Instruction i = new Instruction();
		i.what = 7;
		// Autoboxes to Long, which instruction 7 casts back.
		i.obj = delay;
		// Requires initScheduler to have run.
		this.scheduler.sendInstruction(i);
	}

	/**
	 * Pauses every task currently downloading; waiting and stopped tasks are left alone.
	 */
	public synchronized void pauseAllDownloading() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138718854257169L).isSupported) {
			return;
		}
		// Copying into a set visits a task shared by several jobs only once.
		HashSet<FileDownloadTask> tasks = new HashSet<FileDownloadTask>(jobMap.values());
		for (FileDownloadTask ft : tasks) {
			if (ft.getState() == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
				ft.pause();
			}
		}
	}

	/**
	 * Picks the key that generateJobForFile stores as the task's URL: the hash itself, a
	 * registered key, or "" for none.
	 */
	private String buildUrlForQuality(String url, int quality, @HashSource int hashSource, String hash, FileHolder fileHolder,
	                                  int fileSubType, long fileSizeByQuality) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy7Arg(url, quality, hashSource, hash, fileHolder, fileSubType, Long.valueOf(fileSizeByQuality), this, 138740329093654L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}

		if (hash != null) {
			hash = hash.trim();
		}
		// Anything but exactly 32 characters after trimming gives no key.
		if (TextUtils.isEmpty(hash) || hash.length() != 32) {
			return "";
		}

		// Subtype 8 depends on canAutoStart, which is false unless SwordProxy answers.
		if (fileSubType == 8) {
			if (canAutoStart() && quality > 0 && !TextUtils.isEmpty(hash)) {
				return hash;
			}
			return "";
		}

		// These four subtypes use the hash directly, unless it came from hash source 2 and P2P
		// download is switched off in config.
		if (fileSubType == 12 || fileSubType == 20
				|| fileSubType == 14 || fileSubType == 15
		) {
			if (hashSource == 2 && !ConfigManager2.getInstance().getBoolean(CommonConfigKeys.openP2pDownload)) {
				return "";
			}

			return hash;
		}


		// The remaining checks need both a URL and a hash.
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(hash)) {
			FileHolderType type = FileHolderType.fromValue(fileHolder.getFileType());
			// HIFI_HIGH alone qualifies, through useNetUkey for the listen holder and useAuthKey
			// for any other.
			boolean isQuality = quality == AudioQuality.QUALITY_HIFI_HIGH.getValue();
			boolean useNetUkey = isQuality && type == FileHolderType.FILE_HOLDER_TYPE_LISTEN;
			boolean useAuthKey = isQuality && type != FileHolderType.FILE_HOLDER_TYPE_LISTEN;
			boolean isMaster = quality == AudioQuality.QUALITY_VIPER_MASTERTAPE.getValue();

			// Standard and highest quality always qualify; super quality qualifies only when
			// sqP2pSwitch is nonzero.
			boolean isSqP2p = quality == AudioQuality.QUALITY_STANDARD.getValue()
					|| quality == AudioQuality.QUALITY_HIGHEST.getValue()
					|| (quality == AudioQuality.QUALITY_SUPER.getValue()
					&& ConfigManager2.getInstance().getInt(CommonConfigKeys.sqP2pSwitch) != 0);
			boolean isSkyp2p = useNetUkey || useAuthKey || isMaster || isSqP2p;
			if (isSkyp2p) {

				// Only these five holder types register a key; others fall through to the resource
				// check.
				switch (type) {
					case FILE_HOLDER_TYPE_DOWNLOAD:
					case FILE_HOLDER_TYPE_LISTEN:
					case FILE_HOLDER_TYPE_OFFLINE:
					case FILE_HOLDER_TYPE_CACHE:
					case FILE_HOLDER_TYPE_KUQUN_GAOJIAN:
						return registerUkey(hash, fileSizeByQuality);
					default:
						break;
				}
			}
		}
		// A resource holder that did not qualify above still uses the plain hash.
		if (fileHolder.getFileType() == FileHolderType.FILE_HOLDER_TYPE_RESOURCE.getValue()) {
			return hash;
		}
		return "";
	}
    private IFileInteractiveEventListener fileInteractiveEventListener;

    /**
     * Main handler for engine state changes (instruction 1): applies retries and cleanups on
     * failure, verifies and moves finished files, updates the database, tells listeners through
     * later instructions, and finally reschedules every queue.
     */
    private synchronized void handleDownloadState(String ukey, final DownloadStateInfo info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(ukey, info, this, 138495515954197L).isSupported) {
            return;
        }
        // Slice events are handled separately and return without rescheduling the queues.
        if (!TextUtils.isEmpty(info.getSubKey())) {
            handleDownloadState(info);
            return;
        }
        // A key that is not a file id is dropped without rescheduling.
        long fileId = parseFileId(ukey);
        if (fileId < 0) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.logDebugWithPrefix(TAG, "download state changed :" + info.getDownloadState() + " fileid = "+fileId + ", fileukey = " +ukey);
        }
        DownloadState state = info.getDownloadState();
        // A task missing from jobMap means the engine reported a file no longer managed; the else
        // branch at the end clears it.
        FileDownloadTask fileDownloadTask = findTaskByFileId(fileId);
        if (fileDownloadTask != null) {
            String key = fileDownloadTask.getDownloadKey();
            FileDownloadTask.addDebugLog(key, "state changed: state " + info.getState() + ", error " + info.getError());
            // Holder types are captured before anything changes them, for the reports and
            // instructions sent below.
            FileHolderType[] types = fileDownloadTask.getHolderTypes();
            int errorCode = info.getError();
            // These three flags feed the restart decision after the error-specific handling.
            boolean restart = false;
            boolean moveFile = false;
            boolean changePath = false;

            //下载失败
            if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                // For these two codes CacheDirManager may pick another directory; a switch counts
                // only when the task has no custom path.
                if (info.getError() == 104 || info.getError() == 115) {
                    boolean changed = CacheDirManager.getInstance().handleDownloadError(downloadEngine, fileDownloadTask, info);
                    FileDownloadTask.addDebugLog(key, "process to new path: " + changed + ", path:" + fileDownloadTask.getTempPath());
                    changePath = changed && !fileDownloadTask.isCustomPath();
                } else if (isRetryableState(info)) {
                    // The temp file is deleted so the restart does not resume from bad data.
                    FileDownloadTask.addDebugLog(key, "invalid last done");
                    fileDownloadTask.deleteTempFile();
                    restart = true;
                } else if (info.getError() == 130) {
                    // prepareAsyncMove decides whether an asynchronous move should be tried.
                    moveFile = fileDownloadTask.prepareAsyncMove();
                } else if (info.getError() == 133) {
                    // A priority-1 cache-only task posts instruction 10, telling the interactive
                    // listener downloading stopped.
                    if (fileDownloadTask.getDownloadInfo().getPriority() == 1 && fileDownloadTask.isCacheOnly()) {
                        sendEmptyTick();
                    }
                } else if (info.getError() == 137) {
                    fileDownloadTask.deleteTempFile();
                } else if (info.getError() == 138) {
                    // The temp file is deleted only when it lives in the cache.
                    if (KGLog.DEBUG) {
                        KGLog.logErrorWithTag(TAG, "ENGINE_UNSUPPORT_CRYPTED_FILE 比较可能是缓存完整的新版加密文件，仅对缓存文件进行清理 fileHash: " + fileDownloadTask.getFileHash() + ",fileId:" + fileDownloadTask.getFileId());
                    }
                    if (FileUtil.isCacheFile(fileDownloadTask.getTempPath())) {
                        fileDownloadTask.deleteTempFile();
                    }
                } else if (info.getError() == 136) {

                    if (KGLog.DEBUG) {
                        KGLog.logErrorWithTag(TAG, "ENGINE_CANT_DECRYPT_FILE 可以尝试获取 ekey fileHash: " + fileDownloadTask.getFileHash() + ",fileId:" + fileDownloadTask.getFileId());
                    }
                    //查询ekey
                    PlayTraceReporter.INSTANCE.reportMggFail("decryptFileFail", fileDownloadTask.getDownloadInfo().getMixHash() + "," + fileDownloadTask.getQuality(), fileDownloadTask.getFileHash(), false);
                    // The report above already reads getDownloadInfo() without a check, so this null
                    // check does not guard that earlier call.
                    if (fileDownloadTask.getDownloadInfo() != null) {
                        long mixHash = fileDownloadTask.getDownloadInfo().getMixHash();
                        MggKeyManager.INSTANCE.queryMggKey(mixHash, fileDownloadTask.getFileHash(), "" + fileDownloadTask.getQuality());
                    }

                } else if (info.getError() == 113){
                    // The temp file is deleted with no restart.
                    fileDownloadTask.deleteTempFile();
                } else if (info.getError() == 40) {
                    // The temp file is deleted and a set track-hash-update flag is cleared.
                    fileDownloadTask.deleteTempFile();
                    if (KGLog.DEBUG) {
                        KGLog.logErrorWithTag("UrlRequestor", "TRACK_HASH_UPDATE getFileHash: " + fileDownloadTask.getFileHash() + ",fileId:" + fileDownloadTask.getFileId());
                    }
                    if (fileDownloadTask.isTrackHashUpdate()) {
                        fileDownloadTask.setTrackHashUpdate(false);
                    }
                }

                // Order matters: a new path is tried first, then an asynchronous move, then a
                // plain restart.
                boolean restartTask;
                // applyNewPath may still fail, in which case the later options are tried.
                if (changePath && fileDownloadTask.applyNewPath()) {
                    FileDownloadTask.addDebugLog(key, "change to new path and restart");
                    restartTask = true;
                } else if (moveFile) {
                    FileDownloadTask.addDebugLog(key, "async move file");
                    // asyncMoveFile returns whether the move was taken over asynchronously.
                    restartTask = fileDownloadTask.asyncMoveFile(info.getStatistics());
                } else if (restart) {
                    FileDownloadTask.addDebugLog(key, "handle last done");
                    // Marking the task stopped and clearing the last-done info lets it be started
                    // again from scratch.
                    fileDownloadTask.setState(DownloadState.FILE_DOWNLOAD_STATE_STOP);
                    fileDownloadTask.setLastDoneInfo(null);
                    restartTask = true;
                } else {
                    restartTask = false;
                }

                // A restart only reports the error and returns: no state callback, no statistics,
                // no listener notice and no queue rescheduling.
                if (restartTask) {
                    List<FileHolderType> fileHolderTypes = KGFileFacade.getFileTypesById(fileId);
                    reportDownloadError(fileDownloadTask, toHolderTypeArray(fileHolderTypes), types, info, null, null);
                    return;
                }

                // A checksum failure reports the temp file, may report it as a dirty download, and
                // deletes it.
                if (info.getError() == 117) {
                    //校验失败
                    FileDownloadTask.addDebugLog(key, "check sum error");
                    String filePath = fileDownloadTask.getTempPath();
                    if (!TextUtils.isEmpty(filePath)) {
                        PathFile path = new PathFile(filePath);
                        // PathFileReporter decides whether this path warrants a report.
                        if (PathFileReporter.getInstance().shouldReport(path)) {
                            List<FileHolderType> fileHolderTypes = KGFileFacade.getFileTypesById(fileId);
                            String holderTypes = "holderTypes:" + fileHolderTypes.toString();
                            PathFileReporter.getInstance().report(path, holderTypes, false, false);
                        }

                        // 已经落地到最终媒体路径文件的就不报脏文件了
                        if (!(fileDownloadTask.getDownloadInfo().isMediaStoreFile() && FileUtil.isInMediaDir(filePath))) {
                            // The callback fires only for an existing file, a known download key
                            // and a registered holder and callback.
                            if(FileUtil.isValidFile(filePath) && !TextUtils.isEmpty(key)) {
                                //这里报告下载中脏文件
                                CallbackHolder callbackHolder = fileInfoMap.get(key);
                                if (callbackHolder != null && recordErrorCallback != null) {
                                    // The holder stored under the download key supplies the file
                                    // and download info for the report.
                                    recordErrorCallback.onDownloadError(1201005, callbackHolder.getFile(), null, filePath, false, callbackHolder.getDownloadInfo());
                                }
                            }
                        }
                    }

                    fileDownloadTask.deleteTempFile();
                }
            }

            //当前下载任务已经有结果，才刷新bean状态
            boolean done = state == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED;
            // Statistics are completed only for a finished or failed task; other states pass
            // theirs through as they came.
            if (done || state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                DownloadStatistics statistics = info.getStatistics();
                if (statistics != null) {//刷新各种状态
                    statistics.setDownloadMode(fileDownloadTask.getDownloadInfo().getDownloadMode());
                    // A zero used time is replaced with the task's elapsed time.
                    if (statistics.getUsedTime() == 0) {
                        statistics.setUsedTime(fileDownloadTask.getElapsedMillis());
                    }
                    long leftDownloadSize = done ? fileDownloadTask.getRemainingSize() : fileDownloadTask.getRemainingSize();
                    statistics.setLeftDownloadSize(leftDownloadSize);
                    statistics.setSourceType(fileDownloadTask.getSourceType());
                    statistics.setPreload(fileDownloadTask.isCacheOnly());
                    statistics.setOnlinePlay(fileDownloadTask.hasListenHolder());
                    statistics.setNetworkChange(fileDownloadTask.isNetworkChanged());
                    statistics.setHolderTag(fileDownloadTask.getHolderTag());
                    statistics.setExtName(fileDownloadTask.getExtName());
                }
                // When the engine itself moved the file the task takes over the engine's result.
                if (info.isEngineMoved()) {
                    fileDownloadTask.handleEngineResult(info);
                }
            }
            //检查下载文件是否存在
            if (state == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED && errorCode == 0 && !fileDownloadTask.isChecksumFailed()) {
                // A success is checked on disk: the target path when the engine gave one,
                // otherwise the temp path.
                boolean missFile = TextUtils.isEmpty(info.getTargetPath()) ? !FileUtil.exists(fileDownloadTask.getTempPath()) : !FileUtil.exists(info.getTargetPath());
                if (missFile) {
                    FileDownloadTask.addDebugLog(key, "miss " + (TextUtils.isEmpty(info.getTargetPath()) ? "temp path" : "target path"));
                }
                // An existing transform path counts as present. For example, a missing "/x/a.flac"
                // target with an existing "/x/a.mp3" transform stays a success.
                if (FileUtil.exists(info.getTransformPath())) {
                    missFile = false;
                }
                if (missFile) {
                    if (KGLog.DEBUG) {
                        PlayerLogger.logInfo("RunTimeManger", "missFile true " + fileDownloadTask.getTempPath());
                    }
                    // A missing file turns the success into a failure with code 12, which also
                    // shapes the error report.
                    errorCode = 12;
                    info.setError(12);
                    state = DownloadState.FILE_DOWNLOAD_STATE_FAILED;
                }
            }

            if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                // After a P2P download whose P2P result is 1 with a retryable code, a task with a
                // share source handles the P2P failure and may rewrite the error.
                if (isRetryableErrorCode(errorCode, fileDownloadTask.getDownloadInfo().getPriority()) && null != info.getStatistics()
                        && null != info.getStatistics().getP2PStatistics() && info.getStatistics().getDownloadMode() == DownloadMode.DOWNLOAD_MODE_P2P.ordinal()
                        && 1 == info.getStatistics().getP2PStatistics().getResult()) {
                    if(null!=fileDownloadTask.getShareSource()){
                        fileDownloadTask.handleP2PFailure(info);
                        errorCode = info.getError();
                    }

                }

                // Priority 28 always goes through P2P failure handling, and its error code is
                // reread afterwards.
                if (fileDownloadTask.getDownloadInfo().getPriority() == 28) {
                    fileDownloadTask.handleP2PFailure(info);
                    errorCode = info.getError();
                }

            }

            // The task sees the state after any conversion to failure and the possibly rewritten
            // error.
            fileDownloadTask.onStateChanged(state, errorCode, info);
            if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED || state == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                    // 任务是否由下载类型持有
                    boolean isDownloadHolder = false;
                    // Whether any holder is the download holder decides whether instruction 103
                    // also calls tryAutoNext.
                    for (FileHolderType type : types) {
                        if (FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() == type.getValue()) {
                            isDownloadHolder = true;
                            break;
                        }
                    }
                    // Fills addJobWithParams by position; the last value becomes
                    // FullTaskArgs.notifyState, and instruction 103 then calls
                    // notifyDownloadFailed.
                    addJobWithParams(fileDownloadTask.getDownloadKey(), fileDownloadTask.getFileId(), fileDownloadTask.getQuality(), types,
                            errorCode, fileDownloadTask.getDownloadSource(), info.getStatistics(), isDownloadHolder);
                }
                // Error 200 skips error reporting; any other finished or failed state is reported
                // per URL.
                if (info.getError() != 200) {
                    handleDownloadState(fileDownloadTask, toHolderTypeArray(KGFileFacade.getFileTypesById(fileId)), types, info);
                }
            }
            switch (state) {
                case FILE_DOWNLOAD_STATE_STOP: {
                    // A stop is expected to carry statistics; they are not null-checked here.
                    DownloadStatistics statistics = info.getStatistics();
                    statistics.setSourceType(fileDownloadTask.getSourceType());
                    statistics.setPreload(fileDownloadTask.isCacheOnly());
                    P2PStatistics ps = statistics.getP2PStatistics();
                    // A stop after a partly used P2P download posts instruction 105 with the
                    // completed statistics.
                    if (ps != null && ps.isP2PUsed() && !ps.isCompleted() && !ps.isCanceled()
                            && ps.getDownloadedSize() > 0) {
                        statistics.setDownloadMode(fileDownloadTask.getDownloadInfo().getDownloadMode());
                        if (statistics.getUsedTime() == 0) {
                            statistics.setUsedTime(fileDownloadTask.getElapsedMillis());
                        }
                        statistics.setLeftDownloadSize(fileDownloadTask.getRemainingSize());
                        statistics.setOnlinePlay(fileDownloadTask.hasListenHolder());
                        statistics.setNetworkChange(fileDownloadTask.isNetworkChanged());
                        statistics.setHolderTag(fileDownloadTask.getHolderTag());
                        statistics.setExtName(fileDownloadTask.getExtName());
                        addOfflineJob(fileDownloadTask.getDownloadKey(), fileDownloadTask.getFileId(), fileDownloadTask.getQuality(), types,
                                fileDownloadTask.getDownloadSource(), statistics);
                    }
                    // Priority 8 tasks also post instruction 107 with their statistics.
                    if (fileDownloadTask.getDownloadInfo().getPriority() == 8) {
                        sendStatistics(fileDownloadTask.getDownloadKey(), fileDownloadTask.getFileId(), fileDownloadTask.getQuality(), fileDownloadTask.getDownloadSource(), statistics);
                    }
                    pendingTasks.remove(fileId);
                    break;
                }
                case FILE_DOWNLOAD_STATE_FAILED: {
                    // The engine's record of a failed task is cleared so it can be started fresh.
                    downloadEngine.clearTask(String.valueOf(fileId));
                    pendingTasks.remove(fileId);
                    break;
                }
                case FILE_DOWNLOAD_STATE_SUCCEEDED: {
                    // The engine's side files for the temp path are removed once the download is
                    // complete.
                    FileDownloadTask.deleteInfoFiles(fileDownloadTask.getTempPath());
                    if (KGLog.DEBUG) {
                        KGLog.logFormatted(TAG,
                                "FILE_DOWNLOAD_STATE_SUCCEEDED targetPath:%s, tempPath:%s, transformPath:%s",
                                info.getTargetPath(), fileDownloadTask.getTempPath(), info.getTransformPath());
                    }
                    // moved is true when the engine reports a target that differs from the temp
                    // path.
                    boolean moved = !TextUtils.isEmpty(info.getTargetPath()) && !info.getTargetPath().equals(fileDownloadTask.getTempPath());

                    boolean hasTransformPath = false;
                    // A transform path replaces the target path, and the transform settings are
                    // cleared so they are not applied again.
                    if(!TextUtils.isEmpty(info.getTransformPath())) {
                        // 使用转换后的路径作为目标路径
                        fileDownloadTask.getDownloadInfo().setTransformExt(null);
                        fileDownloadTask.getDownloadInfo().setTransformEnabled(false);
                        moved = (!TextUtils.isEmpty(info.getTransformPath()) && !info.getTransformPath().equals(fileDownloadTask.getTempPath()));
                        if (KGLog.DEBUG) {
                            KGLog.logDebugWithPrefix(TAG, "isMove: " + moved);
                        }

                        info.setTargetPath(info.getTransformPath());
                        hasTransformPath = true;
                    }

                    if (!TextUtils.isEmpty(info.getTargetPath())) {
                        // A transform or an updated target path is reported to the record
                        // callback.
                        if (hasTransformPath || info.isTargetPathUpdated()) {
                            if(null!=recordErrorCallback){
                                recordErrorCallback.onRecordError(info.getTargetPath());
                            }
                        }
                        FileDownloadTask.addDebugLog(key, "save target path");
                        fileDownloadTask.setTargetPath(info.getTargetPath());
                        // When the engine moved the file, receivers learn the new path.
                        if (info.isEngineMoved()) {
                            broadcastFileMoved(fileDownloadTask.getFileId(), info.getTargetPath());
                        }
                        DownloadStatistics statistics = info.getStatistics();
                        if (statistics != null && statistics.getId3Result() > 0) {
                            if (KGLog.DEBUG) {
                                KGLog.logDebugWithPrefix(TAG,
                                        "format id3 result: " + statistics.getId3Result() + ", "
                                                + "used time: " + statistics.getId3UsedTime() + "ms/" + statistics.getId3TotalTime() + "ms, "
                                                + "message: " + statistics.getId3Message());
                            }
                        }
                    }

                    // 1 marks the download complete in the download table.
                    int complete = 1;
                    DownloadInfoDao.updateState(fileId, complete, fileDownloadTask.getTempPath());

                    String downloadPath = FileUtil.getAbsolutePath(fileDownloadTask.getTempPath());
                    // Master-tape quality stores the real file length from disk; other qualities
                    // keep the file's size as it is.
                    if (fileDownloadTask.getQuality() == AudioQuality.QUALITY_VIPER_MASTERTAPE.getValue()) {
                        long length = FileUtil.getFileSize(downloadPath);
                        if (KGLog.DEBUG) {
                            KGLog.logDebugWithPrefix(TAG,
                                    "ViperMasterDownload update db fileSize: " + length +
                                            ", f.getDownloadSize:" + fileDownloadTask.getDownloadSize() +
                                            ", getTargetPath: " + fileDownloadTask.getTargetPath() +
                                            ", getTempPath: " + fileDownloadTask.getTempPath() +
                                            ", transformPath: " + info.getTransformPath() +
                                            ", getDownloadAbsolutePath:" + downloadPath);
                        }
                        DownloadInfoDao.updateSizes(fileId, fileDownloadTask.getDownloadSize(), fileDownloadTask.getDownloadInfo().getExpectedSize());//更新下载长度
                        KGFileDao.updateFilePathAndSize(fileId, downloadPath, length); //更新file状态
                    } else  {
                        DownloadInfoDao.updateSizes(fileId, fileDownloadTask.getDownloadSize(), fileDownloadTask.getDownloadInfo().getExpectedSize());//更新下载长度
                        KGFileDao.updateFilePath(fileId, downloadPath); //更新file状态
                    }

                    // Without jobs there is nothing to relocate or release, and the task goes
                    // straight to clearing.
                    HashMap<Long, DownloadJob> jobs = fileDownloadTask.getJobs();
                    if(jobs != null){
                        // holderTypeCandicate ORs the holder types of jobs that are active or
                        // finished; it chooses the final directory.
                        int holderTypeCandicate = 0;
                        List<FileHolderType> holderTypes = KGFileFacade.getFileTypesById(fileId);
                        ArrayList<FileHolderType> copyHolderTypes = new ArrayList<FileHolderType>();
                        copyHolderTypes.addAll(holderTypes);

                        ArrayList<FileHolderType> onlineTryTypes = new ArrayList<FileHolderType>();
                        Iterator<DownloadJob> itJob = jobs.values().iterator();
                        while(itJob.hasNext()){
                            DownloadJob job = itJob.next();
                            DownloadState jobState = job.getState();

                            // Stopped jobs do not take part in choosing the destination.
                            if(jobState == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING || jobState == DownloadState.FILE_DOWNLOAD_STATE_WAITING || jobState == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED || jobState == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                                holderTypeCandicate = holderTypeCandicate | job.getFileHolder().getFileType();
                                // Online-try holders are collected separately and removed from the
                                // copied holder list that is reported with them.
                                if(job.isOnlineTry()){
                                    FileHolderType onlineTryHolderType = FileHolderType.fromValue(job.getFileHolder().getFileType());
                                    onlineTryTypes.add(onlineTryHolderType);
                                    //从备选holdertypes中去除用来试听的holder type
                                    copyHolderTypes.remove(onlineTryHolderType);
                                }
                            }
                        }

                        //判断下载完毕后是否需要保存到kugou文件夹中
                        boolean downloadToKugouDir = (FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() & holderTypeCandicate) != 0;
                        // Without an extension on the task, the database record supplies one.
                        String ext = fileDownloadTask.getExtName();
                        if (TextUtils.isEmpty(ext)) {
                            KGFile kgFile = KGFileFacade.loadFileById(fileId);
                            if (null != kgFile) {
                                ext = kgFile.getExtName();
                            }
                        }
                        // Builds the final path from the holder mask and quality; when it equals
                        // the temp path no move is needed.
                        String newPath = directoryManager.buildBetterHolderPath(fileDownloadTask.getTempPath(), fileDownloadTask.getTargetPath(),
                                fileDownloadTask.getRelativePath(), fileDownloadTask.getFileName(), ext, fileDownloadTask.getQuality(), holderTypeCandicate, fileDownloadTask.isHighQuality());
                        FileDownloadTask.addDebugLog(key, "build new target path: " + newPath + ", holders: " + holderTypeCandicate);
                        // A file that failed its checksum is never moved.
                        if (!fileDownloadTask.isChecksumFailed() && !TextUtils.isEmpty(newPath) && !newPath.equals(fileDownloadTask.getTempPath())) {
                            // 2：下载目录高品质，1：下载目录，0：缓存目录
                            int moveType = downloadToKugouDir ? (fileDownloadTask.isHighQuality() ? 2 : 1) : 0;
                            // moveType is 2 for a high-quality download, 1 for another download
                            // and 0 when no download holder is involved.
                            String targetDir = info.getTargetDir();
                            // Synchronous move first; only on failure is an asynchronous move
                            // tried.
                            final boolean moveSucceeded = downloadEngine.moveFile(fileDownloadTask.getTempPath(), newPath, moveType, targetDir);
                            if (!moveSucceeded) {
                                FileDownloadTask.addDebugLog(key, "async move to target path: " + newPath);
                                downloadEngine.clearTask(String.valueOf(fileId));

                                // When the asynchronous move takes over, handling ends here and
                                // the move reports later.
                                if (fileDownloadTask.asyncMoveFile(info.getStatistics())) {
                                    return;
                                }

                                //移动失败，记为下载错误
                                DownloadStateInfo failInfo = new DownloadStateInfo();
                                // A move that cannot happen at all becomes a failure with code
                                // 133, which goes through the engine callback as a new instruction
                                // 1.
                                failInfo.setKey(info.getKey());
                                failInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
                                failInfo.setError(133);
                                failInfo.setStatistics(info.getStatistics());
                                downloadCallback.onStateChanged(fileDownloadTask.getDownloadKey(), failInfo);
                                return;
                            } else {
                                FileDownloadTask.addDebugLog(key, "success move to target path: " + newPath);
                                // Task and info now point at the moved file; receivers and the
                                // database follow.
                                fileDownloadTask.setTargetPath(newPath);
                                info.setTargetPath(newPath);
                                broadcastFileMoved(fileDownloadTask.getFileId(), newPath);
                                DownloadInfoDao.updateState(fileId, complete, fileDownloadTask.getTempPath());
                                KGFileDao.updateFilePath(fileId, fileDownloadTask.getTempPath());
                            }
                        }
                        // 修正旧缓存文件在数据库中的后缀名
                        if (!fileDownloadTask.isHighQuality() && FileUtil.needsExtNameFix(ext)) {
                            // Only with the "fixFreeExtName" flag is the stored extension replaced
                            // by the temp path's.
                            if (PlayConfigUtil.INSTANCE.isFlagAllowed("fixFreeExtName")) {
                                if (KGLog.DEBUG) {
                                    PlayerLogger.logSimple(TAG, "updateFileExtNameByFileId： " + FileUtil.getExtName(fileDownloadTask.getTempPath()));
                                }
                                KGFileDao.updateExtName(fileId, FileUtil.getExtName(fileDownloadTask.getTempPath()));
                            }
                        }

                        // The finish notice is posted as instruction 100 only for a clean finish
                        // the engine did not move itself.
                        if(errorCode == 0 && !info.isEngineMoved()){
                            addJob(fileDownloadTask.getDownloadKey(), fileDownloadTask.getFileId(), fileDownloadTask.getQuality(), types, fileDownloadTask.getDownloadSource(), info.getStatistics());
                        }

                        // Online-try holders are announced through instruction 101 after error
                        // 200, or after an engine move of a file that is not preview-only.
                        if(errorCode == 200 || (info.isEngineMoved() && !fileDownloadTask.isPreviewOnly())){
                            //创建试听点的任务
                            Iterator<FileHolderType> itOnlineTry = onlineTryTypes.iterator();
                            while(itOnlineTry.hasNext()){
                                FileHolderType onlineHolderType = itOnlineTry.next();
                                addJobWithUrls(fileDownloadTask.getDownloadKey(), fileDownloadTask.getFileId(), toHolderTypeArray(copyHolderTypes), onlineHolderType, moved, info.getStatistics());
                            }
                        }

                        // Jobs that reached success are reset, cleared of their business type and
                        // dropped from jobMap; jobs in other states stay.
                        itJob = jobs.values().iterator();
                        while(itJob.hasNext()){
                            DownloadJob job = itJob.next();
                            KGLog.logDebugWithPrefix(TAG, job.getJobId() + "/" + fileId + " onDownloadStateChanged:" + job.getState().name());
                            if(job.getState() == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED){
                                job.reset();
                                job.setBusinessType(0);
                                jobMap.remove(job);
                                job.release();
                            }
                        }
                    }

                    // The engine record is cleared and the file is no longer treated as pending.
                    downloadEngine.clearTask(String.valueOf(fileId));
                    pendingTasks.remove(fileId);
                    break;
                }
                default:
                    break;
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.logErrorWithTag("filemanager", "FileMgr 下载引擎对于file不匹配、删除此下载任务");
            }
            // The engine record for an unknown file is cleared so it stops reporting.
            downloadEngine.clearTask(String.valueOf(fileId));
            if (pendingTasks.containsKey(fileId)) {
                FileTask fileTask = pendingTasks.get(fileId);
                // A removed type-8 task still sends its statistics when its stop arrives.
                if (fileTask != null && state == DownloadState.FILE_DOWNLOAD_STATE_STOP) {
                    DownloadStatistics statistics = info.getStatistics();
                    applyStatistics(statistics);
                    if (fileTask.getType() == 8) {
                        sendStatistics(fileTask.getKey(), fileId, fileTask.getQuality(), fileTask.getDownloadSource(), statistics);
                    }
                }
                pendingTasks.remove(fileId);
            }
        }
        if (KGLog.DEBUG) {
            KGLog.logErrorWithTag(TAG, "onDownloadStateChanged setAutoNext scheduleQueue..." + info.getError() + ", state: " + info.getState());
        }
        // Every queue gets a chance to start more jobs after any handled state change.
        for (int i = 0; i < queues.size(); i++) {
            scheduleQueue(queues.valueAt(i));
        }
        for (DownloadQueue queue : queueMap.values()) {
            scheduleQueue(queue);
        }
    }

    /**
     * Registers a hash with a value and returns the hash, or "" when the hash is already
     * registered with a different value.
     */
    private String registerUkey(String ukey, long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(ukey, fileId, this, 138744624060951L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (idCache == null) {
            idCache = new HashMap<String, Long>();
        }
        if (idCache.size() > 0) {
            // The cached Long is unboxed and compared with the long numerically. Example: "H" with
            // 100 returns "H", a later "H" with 200 returns "", and "H" with 100 again returns
            // "H".
            if (idCache.containsKey(ukey) && idCache.get(ukey) != fileId) {
                return "";
            }
        }
        idCache.put(ukey, fileId);
        return ukey;
    }

    /**
     * Adds one entry per job of the task; when the list is still empty, one entry is built from
     * the task itself.
     */
    private void collectDownloadingInfo(FileDownloadTask fileDownloadTask, List<KGDownloadingInfo> _infos) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileDownloadTask, _infos, this, 138336602162192L).isSupported) {
            return;
        }
        if (fileDownloadTask == null || _infos == null) {
            return;
        }
        HashMap<Long, DownloadJob> jobs = fileDownloadTask.getJobs();
        if (jobs != null) {
            Iterator<DownloadJob> it = jobs.values().iterator();
            while (it.hasNext()) {
                DownloadJob job = it.next();
                _infos.add(job.toDownloadingInfo());
            }
        }
        // The fallback runs only when the list was empty before and the task had no jobs.
        if (_infos.isEmpty()) {
            KGDownloadingInfo info = new KGDownloadingInfo();
            info.setFileId(fileDownloadTask.getFileId());
            info.setCachePath(fileDownloadTask.getTempPath());
            info.setHash(fileDownloadTask.getFileHash());
            info.setSongName(fileDownloadTask.getFileName());
            info.setFileKey(fileDownloadTask.getDownloadKey());
            info.setFileSize(fileDownloadTask.getDownloadInfo().getExpectedSize());
            info.setDownloadedSize(fileDownloadTask.getDownloadSize());
            // Both the ordinal and the enum are set; the second call sets the state again from the
            // enum.
            info.setState(fileDownloadTask.getState().ordinal());
            info.setState(fileDownloadTask.getState());
            info.setSpeedNow(fileDownloadTask.getSpeedNow());
            info.setErrorCode(fileDownloadTask.getDownloadError());
            info.setPriority(fileDownloadTask.getPriority());
            info.setOnlinePlay(fileDownloadTask.hasListenHolder());
            info.setVip(fileDownloadTask.isVip());
            info.setMediaStoreFile(fileDownloadTask.getDownloadInfo().isMediaStoreFile());
            _infos.add(info);
        }
    }

	private Boolean cachedSwitch = null;

	private Integer cachedValue = null;

	/**
	 * Passes an engine status update (instruction 2) to the task of the key's file id.
	 */
	private synchronized void updateDownloadStatus(String fileTitle,
			DownloadStatusInfo info) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileTitle, info, this, 138516990791186L).isSupported) {
			return;
		}
		long fileId = parseFileId(fileTitle);
		if (fileId < 0)
			return;
		FileDownloadTask t = findTaskByFileId(fileId);
		if (t == null)
			return;
		t.onStatusUpdate(info);

	}

	// Copies the totals of the P2P or HTTP part into the overall statistics.
	private void applyStatistics(DownloadStatistics s) {
		// P2P totals take precedence; HTTP totals are used only when there is no P2P part.
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(s, this, 138499810921494L).isSupported) {
			return;
		}
		if (s.getP2PStatistics() != null) {
			P2PStatistics t = s.getP2PStatistics();
			s.setTotalBytes(t.getTotalBytes());
			s.setTotalTime(t.getTotalTime());
		} else if (s.getHTTPStatistics() != null) {
			HTTPStatistics h = s.getHTTPStatistics();
			s.setTotalBytes(h.getTotalBytes());
			s.setTotalTime(h.getTotalTime());
		}
	}

	/**
	 * Returns null when the holder type has no queue or its queue is empty, never an empty list.
	 */
	public synchronized List<KGDownloadingInfo> getDownloadingInfos(
			int fileHolderType) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileHolderType, this, 138770393865237L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		// get, unlike getQueueById, does not create a missing queue.
		DownloadQueue q = queues.get(fileHolderType);
		if (q == null)
			return null;
		ArrayList<DownloadJob> jobs = q.getAllJobs();
		if (jobs == null || jobs.size() <= 0)
			return null;
		List<KGDownloadingInfo> downloadingInfoList = new ArrayList<KGDownloadingInfo>();
		for (DownloadJob job : jobs) {
			downloadingInfoList.add(job.toDownloadingInfo());
		}
		return downloadingInfoList;
	}

	/**
	 * Forwards an event about a file to the engine, adding whether any VIP status is active.
	 */
	public void notifyEngineEvent(long fileId, int event, String serverIp) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(fileId, event, serverIp, this, 138512695823889L).isSupported) {
			return;
		}
		downloadEngine.notifyEvent(fileId, event, EnvManager.isVipAny(), serverIp);
	}

	/**
	 * Snapshot of the app, user and config values the engine starts with; the constructor calls
	 * it.
	 */
	public EngineConfig buildEngineConfig() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138126148761111L);
			if (result.isSupported) {
				return (EngineConfig) result.result;
			}
		}
		EngineConfig config = new EngineConfig();
        config.appName = AppInfoUtils.getAppName();
		config.tempCacheId = CommonSettingPrefs.getInstance().getTempCacheId();
		config.versionCode = AppInfo2.getVersionCode(AppState.getContext());
        config.versionName = AppInfo2.getVersionName(AppState.getContext());
        config.appId = 7700;
        config.enabled = true;
		config.vip = EnvManager.isVipAny();
		config.valteNix = ValteNixManager.getInstance().getValteNix();
        config.engineExtra = ConfigManager2.getInstance().getString(CommonConfigKeys.ENGINE_EXTRA);
        // The two engine ids fall back to fixed numbers when config has none.
        config.primaryId = ConfigManager2.getInstance().getInt(CommonConfigKeys.ENGINE_ID_PRIMARY, 530050001);
        config.secondaryId = ConfigManager2.getInstance().getInt(CommonConfigKeys.ENGINE_ID_SECONDARY, 530150000);
        config.extraInfo = ExtraInfoProvider.getExtraInfo();
		// P2P tuning comes from buildP2PParam, which also fills the MV buffer fields isOverMvLimit
		// reads.
		config.p2pParam = buildP2PParam();
        long transferPeerId = CommonSettingPrefs.getInstance().getTransferPeerId();
        // A negative stored peer id is replaced with 0 and saved, so the engine never gets a
        // negative id.
        if (transferPeerId < 0) {
        	transferPeerId = 0;
        	CommonSettingPrefs.getInstance().saveTransferPeerId(transferPeerId);
        }
        config.peerId = transferPeerId;
        long transferPeerId6 = CommonSettingPrefs.getInstance().getTransferPeerId6();
        if (transferPeerId6 < 0) {
        	transferPeerId6 = 0;
        	CommonSettingPrefs.getInstance().saveTransferPeerId6(transferPeerId6);
        }
        config.peerId6 = transferPeerId6;
        config.engineSwitch = ConfigManager2.getInstance().getBoolean(CommonConfigKeys.ENGINE_SWITCH);
        config.unicomProxy = getUnicomProxy();
        config.osVersion = SystemUtils.getOsVersion();
		config.userId = EnvManager.getUserId();
		config.token = EnvManager.getToken();
		config.channelId = AppInfo2.getChannelId(AppState.getContext());
        config.vipType = EnvManager.getVipType();
        // Lets the engine write through the media store callback.
        config.mediaStoreCallback = mediaStoreCallback;
		return config;
	}

	/**
	 * Jobs in the holder type's queue, or 0 when it has none.
	 */
	public synchronized int getQueueCount(int fileHolderType) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileHolderType, this, 138680199550992L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		DownloadQueue q = queues.get(fileHolderType);
		if (q != null)
			return q.getTotalJobCount();
		return 0;
	}

	/**
	 * Groups the offline queue's downloading jobs by holder path; null when there is no offline
	 * queue.
	 */
	public synchronized Map getOfflineJobsByName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138766098897940L);
			if (result.isSupported) {
				return (Map) result.result;
			}
		}
		DownloadQueue q = queues
				.get(FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getValue());

		if (q == null) {
			return null;
		}
		HashMap<String, List<KGDownloadingInfo>> result = new HashMap<String, List<KGDownloadingInfo>>();
		ArrayList<DownloadJob> jobs = q.getDownloadingJobs();
		for (DownloadJob job : jobs) {
			String holderName = job.getFileHolder().getPath();
			// Example: two jobs under holder path "A" and one under "B" give "A" with two entries
			// and "B" with one.
			if (!result.containsKey(holderName)) {
				ArrayList<KGDownloadingInfo> infos = new ArrayList<KGDownloadingInfo>();
				infos.add(job.toDownloadingInfo());
				result.put(holderName, infos);
			} else {
				ArrayList<KGDownloadingInfo> infos = (ArrayList<KGDownloadingInfo>) result
						.get(holderName);
				infos.add(job.toDownloadingInfo());
				result.put(holderName, infos);
			}
		}
		return result;
	}

	/**
	 * Stops and removes every job of a file across all holders.
	 */
	public synchronized void removeJobsById(long fileId) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileId, this, 138297947455511L).isSupported) {
			return;
		}
		List<DownloadJob> jobs = findTasksByFileId(fileId);
		if (ListUtil.isNullOrEmpty(jobs)) {
			return;
		}
		for (DownloadJob job : jobs) {
			job.removeAndStop();
			jobMap.remove(job);
			// The log reads the job's task after its removal from jobMap.
			if (KGLog.loggingActive)
				KGLog.logDebugWithPrefix(TAG, job.getJobId() + "/" + fileId
						+ " deleted " + job.getTaskRunner().getFileKey());
		}
	}
	

	/**
	 * Config job count, read once and cached; an exception returns 0 without caching, so the next
	 * call reads config again.
	 */
	int getCachedCount() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138899242886163L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		try {
			if(cachedCount == null){
				cachedCount = ConfigManager2.getInstance().getInt(CommonConfigKeys.DOWNLOAD_JOB_COUNT, 0);
			}
			return cachedCount;
		} catch (Exception e) {
		   return 0;
		}
	}
	

	/**
	 * Removes all download and cache jobs from jobMap, then stops every job in the download queue
	 * and clears its URL info.
	 */
	public synchronized void deleteAllMusicDownloads() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138237817912849L).isSupported) {
			return;
		}
		// drop download and cache jobs from the job map
		if (jobMap != null && jobMap.size() > 0) {
		
			// Removal goes through the iterator so the map can shrink while it is walked.
			Iterator<Map.Entry<DownloadJob, FileDownloadTask>> iter = jobMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<DownloadJob, FileDownloadTask> entry = iter.next();
				int type = entry.getKey().getFileHolder().getFileType();
				if (type == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()
						|| type == FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue()) {
					if (KGLog.loggingActive) {
						KGLog.logErrorWithTag(TAG, "deleteAllMusicDownload remove: "+ entry.getKey() + " -> " + entry.getValue()
								+ ", holderName: " + entry.getKey().getFileHolder().getPath());
					}
					iter.remove();
						
				}
			}
		}
		int index = queues.indexOfKey(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD
				.getValue());
		DownloadQueue q = null;
		if (index >= 0) {
			q = queues.valueAt(index);
		}
		if (q != null) {
			// Each download-queue job is stopped and its URL info cleared before
			// removeJobAndCheckFile.
			for (DownloadJob job : q.getAllJobs()) {
				job.removeAndStop();
				job.setSongUrlInfo(null);
				removeJobAndCheckFile(job);
				if (KGLog.loggingActive) {
					KGLog.logErrorWithTag(TAG,
							"deleteAllMusicDownload " + "fileId:"+ job.getFileId());
				}
			}
		}
	}

	/**
	 * Stores the holder used for the dirty-file report and dropped by instructions 100 and 103.
	 */
	public void putFileInfo(String fileKey, CallbackHolder listener) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileKey, listener, this, 138409616607249L).isSupported) {
			return;
		}
		fileInfoMap.put(fileKey, listener);
	}

	/**
	 * Stops and removes the job with this job id; false when none has it.
	 */
	public synchronized boolean removeJob(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileId, this, 138246407847443L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		DownloadJob job = findHolderKeyByFileId(fileId);
		if (job != null) {
			job.removeAndStop();
			jobMap.remove(job);
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when this call created the bucket for the holder type; adding to an
	 * existing bucket returns false.
	 */
	public boolean addDownloadListener(int holderType, IDownloadListener l,
			boolean sync) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(holderType, l, sync, this, 138353782031380L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		boolean added = false;
		// The bucket map is guarded by its own lock, which the notify methods also take.
		synchronized (listenerHolders) {
			AuthError holder = listenerHolders.get(holderType);
			if (holder == null) {
				holder = new AuthError(holderType);
				listenerHolders.append(holderType, holder);
				added = true;
			}
			holder.register(l, sync);
		}

		return added;
	}

	/**
	 * Removes from jobMap the first job of the titled task whose queue type equals userKey; the
	 * job is not stopped.
	 */
	public synchronized boolean deleteJobByUserKey(String fileKey,
			String userKey) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(fileKey, userKey, this, 138250702814740L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}

		FileDownloadTask task = findTaskByTitle(fileKey);
		if (task != null) {

			HashMap<Long, DownloadJob> jobs = task.getJobs();
			if (jobs != null) {
				Iterator<DownloadJob> iter = jobs.values().iterator();
				while (iter.hasNext()) {
					DownloadJob dJob = iter.next();
					if (dJob == null)
						continue;
					// An empty userKey never matches.
					if (!TextUtils.isEmpty(userKey)
							&& userKey.equals(dJob.getQueueType())) {
						jobMap.remove(dJob);
						if (KGLog.loggingActive)
							KGLog.logDebugWithPrefix(TAG, "job "
									+ dJob.getJobId() + " deleted userkey = "
									+ dJob.getTaskRunner().getFileKey());
						return true;
					}
				}

			}
			return false;

		}
		return false;
	}

	/**
	 * Marks the given file as the current one for the engine and pauses all
	 * other downloads.
	 */
	public void setCurrentFile(long fileId, int fileHolderType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, fileHolderType, this, 138302242423312L).isSupported) {
			return;
		}

		// fileId and fileHolderType are what isCurrentHolderType and isOtherHolderType compare
		// against.
		this.fileHolderType = fileHolderType;
		this.fileId = fileId;
        this.downloadEngine.setCurrentFileId(fileId);
		pauseAllDownloading();
	}

	/**
	 * Used for the dirty-file report after a checksum failure and for reporting a new target path.
	 */
	public void setRecordErrorCallback(
			FileManager.IDownloadRecordErrorCallback callback) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(callback, this, 138349487064083L).isSupported) {
			return;
		}
		this.recordErrorCallback = callback;
	}

	/**
	 * Stops and deletes the file's job for this holder type; the holder path plays no part.
	 */
	public synchronized void removeJobByHolder(long fileId, FileHolder holder) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, holder, this, 138259292749334L).isSupported) {
			return;
		}

		DownloadJob job = findTaskByFileAndHolder(fileId, holder);

		if (job != null) {
			job.stopAndDelete();
			jobMap.remove(job);
		}

	}

	/**
	 * One entry per job in every queue; an empty list when there are none.
	 */
	public synchronized List<KGDownloadingInfo> getAllDownloadingInfos() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 138345192096786L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<KGDownloadingInfo> downloadingInfoList = new ArrayList<KGDownloadingInfo>();
		List<DownloadJob> jobs = collectAllTasks();
		if (jobs != null) {
			for (DownloadJob job : jobs) {
				downloadingInfoList.add(job.toDownloadingInfo());
			}
		}
		return downloadingInfoList;
	}

	/**
	 * Ignores a listener that is already registered.
	 */
	public void addEventListener(IFileEventListener l) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 138375256868369L).isSupported) {
			return;
		}
		synchronized (listenerHolders) {
			if (!eventListeners.contains(l))
				eventListeners.add(l);
		}
	}

	/**
	 * Stops and deletes every job of this holder; false when there were none.
	 */
	public synchronized boolean removeJobsByHolder(FileHolder holder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(holder, this, 138289357520917L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		List<DownloadJob> jobs = findTasksByHolder(holder);
		if (jobs == null || jobs.size() == 0)
			return false;
		for (DownloadJob job : jobs) {
			// Type-8 file classes are kept in pendingTasks so their statistics can still be sent
			// when the engine reports the stop.
			if (job.getFileClass().getType() == 8) {
				pendingTasks.put(job.getFileId(), job.getFileClass());
			}
			job.stopAndDelete();
			jobMap.remove(job);
		}
		return true;
	}

	/**
	 * Looks the job up by job id; null when none matches.
	 */
	public synchronized KGDownloadingInfo getDownloadingInfo(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileId, this, 138332307194391L);
			if (result.isSupported) {
				return (KGDownloadingInfo) result.result;
			}
		}

		DownloadJob job = findHolderKeyByFileId(fileId);
		if (job != null) {
			return job.toDownloadingInfo();
		}
		return null;
	}

	/**
	 * The listener that receives ticks, stops, free-space requests and queue state changes.
	 */
	public void setInteractiveListener(IFileInteractiveEventListener listener) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 138383846802963L).isSupported) {
			return;
		}
		this.interactiveListener = listener;
	}

	/**
	 * Stops and removes every job whose holder has this type value.
	 */
	public synchronized boolean removeJobsByType(int type) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 138293652488214L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}

		List<DownloadJob> jobs = findTasksByHolderType(type);
		if (jobs == null || jobs.size() == 0)
			return false;
		for (DownloadJob job : jobs) {
			job.removeAndStop();
			jobMap.remove(job);
		}
		return true;
	}

	public synchronized List<KGDownloadingInfo> getDownloadingInfosByHolder(
			FileHolder fileHolder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileHolder, this, 138319422292500L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<KGDownloadingInfo> downloadingInfoList = new ArrayList<KGDownloadingInfo>();
		List<DownloadJob> jobs = findTasksByHolder(fileHolder);
		if (jobs != null) {
			for (DownloadJob job : jobs) {
				downloadingInfoList.add(job.toDownloadingInfo());
			}
		}
		return downloadingInfoList;

	}

	/**
	 * fileId -1 makes isCurrentHolderType and isOtherHolderType return false; the engine learns -1
	 * and every downloading task is paused.
	 */
	public void resetCurrentFile() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138306537390609L).isSupported) {
			return;
		}
		this.fileHolderType = FileHolderType.FILE_HOLDER_TYPE_NONE.getValue();
		this.fileId = -1;
		this.downloadEngine.setCurrentFileId(fileId);

		pauseAllDownloading();
	}

	/**
	 * One entry for each job whose file id is in the array; the cost is jobs times ids.
	 */
	public synchronized List<KGDownloadingInfo> getDownloadingInfosByIds(
			long[] fileIds) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileIds, this, 138323717259797L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<KGDownloadingInfo> result = new ArrayList<KGDownloadingInfo>();
		for (DownloadJob job : jobMap.keySet()) {
			if (job != null) {
				for (long fileId : fileIds) {
					if (job.getFileId() == fileId) {
						result.add(job.toDownloadingInfo());
						break;
					}
				}

			}
		}
		return result;
	}

	/**
	 * Drops the whole bucket for the type, with all its listeners.
	 */
	public void unregisterDownloadListener(int fileType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileType, this, 138366666933271L).isSupported) {
			return;
		}
		synchronized (listenerHolders) {
			listenerHolders.remove(fileType);
		}
	}

	/**
	 * Tells event listeners that caching of a next track finished (instruction 105), with holder
	 * values and the file loaded from the database.
	 */
	void notifyCacheNextFinish(String reason, long fileId, int fileType,
			FileHolderType[] holderTypes, int listenerId,
			DownloadStatistics stat) {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy6Arg(reason, fileId, fileType, holderTypes, listenerId, stat, this, 138637249877014L).isSupported) {
			return;
		}

		StringBuilder holderLabel = new StringBuilder();

		// Stays null when no holders were given, and listeners receive null.
		int[] h = null;
		if (holderTypes != null) {
			h = new int[holderTypes.length];
			for (int i = 0; i < h.length; i++) {
				h[i] = holderTypes[i].getValue();
				if (KGLog.loggingActive) {
					holderLabel.append(" ").append(holderTypes[i].getPath());
				}
			}
		}

		if (KGLog.loggingActive) {
			KGLog.logInfoWithTag("filemanager", reason + "cache next music finish [" + holderLabel + "]");
		}
		
		KGFile file = KGFileFacade.loadFileById(fileId);
		if(file != null){
			// The statistics' source type becomes the loaded file's P2P source before listeners
			// see the file.
			if(stat != null){
				int source = stat.getSourceType();
				file.setP2pSourceValue(StatisticsConverter.toHashSource(source));
			}
		}
		
		synchronized (listenerHolders) {
			for (IFileEventListener e : eventListeners) {
				try {
					DownloadStatistics t = null;
					if (stat != null) {
						t = stat;
					}
					e.onCacheNextMusicFinish(reason, file, fileType, h, listenerId, t);

				} catch (RemoteException e1) {
					KGLog.reportError(e1);
				}
			}
		}

	}

	/**
	 * Finds a task by file name, or, failing that, by reading the text as a positive file id;
	 * empty list when neither matches.
	 */
	public synchronized List<KGDownloadingInfo> getDownloadingInfosByKey(
			String fileName) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileName, this, 138340897129489L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		ArrayList<KGDownloadingInfo> infos = new ArrayList<KGDownloadingInfo>();

		if (!TextUtils.isEmpty(fileName)) {
			FileDownloadTask t = findTaskByTitle(fileName);
			if (t == null) {
				// hack: try parse, maybe file id
				int id = 0;
				try {
					id = Integer.parseInt(fileName);
				} catch (NumberFormatException nfe) {
				}
				// Zero, a negative number or non-numeric text skips the id lookup.
				if (id > 0)
					t = findTaskByFileId(id);
			}
			// A null task leaves the list empty.
			collectDownloadingInfo(t, infos);
		}
		return infos;
	}

	/**
	 * Removal happens under the same lock the notify loops hold.
	 */
	public void removeEventListener(IFileEventListener l) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 138379551835666L).isSupported) {
			return;
		}
		synchronized (listenerHolders) {
			eventListeners.remove(l);
		}
	}

	// Offline holders are not reported; paths go out in chunks of 1000.
	void notifyFilesDeleted(int type, String filePath[], String fullPath[]) {
		// Reached through instruction 102; sendBatchInfo's first array becomes filePath here and
		// is the one split into chunks.
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(type, filePath, fullPath, this, 138654429746706L).isSupported) {
			return;
		}
		synchronized (listenerHolders) {
			for (IFileEventListener e : eventListeners) {
				try {
					final int OFFLINE = FileHolderType.FILE_HOLDER_TYPE_OFFLINE
							.getValue();
					// A bit test, so any type that includes the offline bit is skipped.
					if ((type & OFFLINE) > 0) {
						continue;
					}
					List<String[]> list = splitIntoChunks(filePath, 1000);
					for (String[] chunk : list) {
						// The full paths are never passed on; each listener gets null as the third
						// argument.
						e.onFilesDeleted(type, chunk, null);
					}
				} catch (Exception e2) {
					KGLog.logErrorWithTag("zedl", "doEventDeleteFileByHolder error:" + e2);
					KGLog.reportError(e2);
				}
			}
		}
	}

	/**
	 * Lighter form of getDownloadingInfosByIds.
	 */
	public synchronized List<SimpleKGDownloadingInfo> getSimpleDownloadingInfos(
			long[] fileIds) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(fileIds, this, 138328012227094L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		List<SimpleKGDownloadingInfo> result = new ArrayList<SimpleKGDownloadingInfo>();
		for (DownloadJob job : jobMap.keySet()) {
			if (job != null) {
				for (long fileId : fileIds) {
					if (job.getFileId() == fileId) {
						result.add(job.toSimpleDownloadingInfo());
						break;
					}
				}

			}
		}
		return result;
	}

	/**
	 * Further ticks, stops and free-space requests then go nowhere.
	 */
	public void clearInteractiveListener() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138388141770260L).isSupported) {
			return;
		}
		this.interactiveListener = null;
	}

    /**
     * Payload of instruction 6: a state above -1 is a holder type for notifyJobFinish, while -1
     * means fileKey names a queue for notifyQueueProgress.
     */
    class JobInfoArgs {
        long fileId;
        int state;
        String fileKey;
        KGDownloadingInfo info;

        JobInfoArgs(long fileId, int state, String fileKey, KGDownloadingInfo info) {
            this.fileId = fileId;
            this.state = state;
            this.fileKey = fileKey;
            this.info = info;
        }
    }

    /**
     * Payload of instructions 5 and 16: the same state rule, with extra carrying the error or info
     * type.
     */
    class JobInfoIndexArgs {
        long fileId;
        int state;
        String fileKey;
        KGDownloadingInfo info;
        int extra;

        JobInfoIndexArgs(long fileId, int state, String fileKey, KGDownloadingInfo info, int extra) {
            this.fileId = fileId;
            this.state = state;
            this.fileKey = fileKey;
            this.info = info;
            this.extra = extra;
        }
    }

    /**
     * Posts instruction 6 with a holder type, which runs notifyJobFinish.
     */
    void sendStateInstruction(long holderId, int holderType, KGDownloadingInfo info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(holderId, holderType, info,
                this, 138555645497363L).isSupported) {
            return;
        }
        Instruction inst = new Instruction();
        inst.what = 6;
        inst.obj = new JobInfoArgs(holderId, holderType, "", info);
        scheduler.sendInstruction(inst);
    }

    /**
     * Posts instruction 16, which runs notifyProgress for a holder type or notifyQueueError for a
     * queue key of -1.
     */
    void postProgressInstruction(@IntRange(from = Long.MIN_VALUE) long fileId, @IntRange(from = Long.MIN_VALUE) int holderType, String key, KGDownloadingInfo info, @IntRange(from = 0L) int errno) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(fileId, holderType, key, info,
                errno, this, 138590005236243L).isSupported) {
            return;
        }
        Instruction inst = new Instruction();
        inst.what = 16;
        inst.obj = new JobInfoIndexArgs(fileId, holderType, key, info, errno);
        scheduler.sendInstruction(inst);
    }

    /**
     * Dispatches to the holder type's bucket and then to bucket 0, which receives every type.
     */
    void notifyJobState(@IntRange(from = Long.MIN_VALUE) long key, @IntRange(from = Long.MIN_VALUE) int type, KGDownloadingInfo info, @IntRange(from = 0L) int errno) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(key, type, info,
                    errno, this, 138594300203540L).isSupported) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RuntimeManager.doJobNotifyState holderType = " + type +
                        ", info = " + info.toLogString() + ", infotype = "+errno);
            }
            synchronized (listenerHolders) {
                // dispatchInfo only logs; it calls no listener.
                AuthError listener = listenerHolders.get(type);
                if (listener != null) {
                    listener.dispatchInfo(key, info, errno);
                }
                AuthError listenerAll = listenerHolders.get(0);
                if (listenerAll != null) {
                    listenerAll.dispatchInfo(key, info, errno);
                }
            }
    }

    /**
     * Tells the type's bucket and bucket 0 that a job ended, with whether it is complete.
     */
    void notifyJobFinish(long key, int type, KGDownloadingInfo info) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(key, type, info, this, 138559940464660L).isSupported) {
                return;
            }
            // Complete means a positive size fully downloaded; a size of 0 never counts as
            // complete.
            boolean finish = info.getFileSize() > 0 && info.getDownloadedSize() == info.getFileSize();
            synchronized (listenerHolders) {
                AuthError listener = listenerHolders.get(type);
                if (listener != null) {
                    listener.dispatchFinish(key, info, finish);
                }
                AuthError listenerAll = listenerHolders.get(0);
                if (listenerAll != null) {
                    listenerAll.dispatchFinish(key, info, finish);
                }
            }
    }

    /**
     * Reaches listeners through onDownloadDenied in both buckets.
     */
    void notifyProgress(long key, int type, KGDownloadingInfo info, int errno) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(key, type, info, errno, this, 138577120334352L).isSupported) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RuntimeManager.doJobNotifyProgress holderType = " + type + ", info = " + info + ", error = "+errno);
            }
            synchronized (listenerHolders) {
                AuthError listener = listenerHolders.get(type);
                if (listener != null) {
                    listener.dispatchProgress(key, info, errno);
                }
                AuthError listenerAll = listenerHolders.get(0);
                if (listenerAll != null) {
                    listenerAll.dispatchProgress(key, info, errno);
                }
            }
    }

    /**
     * Calls the queue key's ListenerProxy.onInfo, which only gives SwordProxy a chance to handle
     * it.
     */
    void notifyQueueState(@IntRange(from = Long.MIN_VALUE) long key, String type, KGDownloadingInfo info, @IntRange(from = 0L) int errno) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(key, type, info,
                    errno, this, 138598595170837L).isSupported) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RuntimeManager.doJobNotifyState queueType = " + type +
                        ", info = " + info.toLogString() + ", infotype = "+errno);
            }
            synchronized (jobsByKey) {
                ListenerProxy listener = jobsByKey.get(type);
                if (listener != null) {
                    listener.onInfo(key, info, errno);
                }
            }
    }

    /**
     * The queue listener hears of the finish when it is persistent or the download is complete.
     */
    void notifyQueueProgress(long key, String type, KGDownloadingInfo info) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(key, type, info,
                    this, 138568530399254L).isSupported) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RuntimeManager.doJobNotifyProgress queueType = " + type + ", info = " + info);
            }
            boolean finish = info.getFileSize() > 0 && info.getDownloadedSize() == info.getFileSize();
            synchronized (jobsByKey) {
                ListenerProxy listener = jobsByKey.get(type);
                if (listener != null) {
                    listener.notifyFinishIfNeeded(key, info, finish);
                }
            }
    }

    /**
     * Reaches the queue key's listener through onDownloadDenied.
     */
    void notifyQueueError(long key, String type, KGDownloadingInfo info, int errno) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(key, type, info,
                    errno, this, 138585710268946L).isSupported) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RuntimeManager.doJobNotifyState queueType = " + type +
                        ", info = " + info + ", error = "+errno);
            }
            synchronized (jobsByKey) {
                ListenerProxy listener = jobsByKey.get(type);
                if (listener != null) {
                    listener.notifyProgress(key, info, errno);
                }
            }
    }

    /**
     * Sets the file's task to succeeded with the given path, or to stopped; a missing task is
     * ignored.
     */
    public synchronized void setDownloadResult(long fileId, boolean ok, String filePath) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(fileId, ok, filePath, this, 138169098435089L).isSupported) {
            return;
        }
        FileDownloadTask job = findTaskByFileId(fileId);
        if (job != null) {
            if (ok) {
                job.setState(DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED);
                job.setTempPath(filePath);
            } else {
                job.setState(DownloadState.FILE_DOWNLOAD_STATE_STOP);
            }
        }
    }
    boolean isCurrentHolderType(int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 138697379420180L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True only while a current file is set and the type matches its holder type.
        return fileId >= 0 && type == fileHolderType;
    }

    boolean isOtherHolderType(int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 138693084452883L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True only while a current file is set and the type differs from its holder type.
        return fileId >= 0 && type != fileHolderType;
    }

    boolean isCurrentKey(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 138701674387477L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // An empty key never matches, even though currentKey starts empty.
        return !ImageUrlUtils.isEmpty(key) && currentKey.equals(key);
    }
    /**
     * Rolls once against the priorityP2p percentage and keeps the outcome in batchAuthEnabled;
     * with 30 configured, about 30 of 100 processes get true. An exception returns false without
     * caching.
     */
    boolean isPriorityP2p() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138864883147283L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            if (batchAuthEnabled == null) {
                final int percent = ConfigManager2.getInstance().
                        getInt(CommonConfigKeys.priorityP2p);
                batchAuthEnabled = new Random().nextInt(100) < percent ? Boolean.TRUE : Boolean.FALSE;
            }
            return batchAuthEnabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when a job of this holder has the same hash and quality, or, for a file without a hash,
     * the same first source URL.
     */
    public synchronized boolean isFileInHolder(KGFile file, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(file, holder, this, 138263587716631L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        List<DownloadJob> jobs = findTasksByHolder(holder);
        if (jobs == null || jobs.size() == 0)
            return false;
        for (DownloadJob job: jobs) {
            if (!TextUtils.isEmpty(file.getHash())) {
                if (file.getHash().equals(job.getTaskRunner().getFileHash())
                        && file.getQualityType() == job.getTaskRunner().getQuality()) {
                    return true;
                }
            } else if (job.getTaskRunner().getDownloadInfo().hasSourceUrls()) {
                // The file must have a source when its hash is empty.
                if (file.getSource().equals(job.getTaskRunner().getDownloadInfo().getSourceUrls()[0])) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * True only when the file's job for this holder type is downloading.
     */
    public synchronized boolean isDownloading(long downId, FileHolder owner) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(downId, owner, this, 138267882684432L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        DownloadJob job = findTaskByFileAndHolder(downId, owner);
        return job != null && job.getState() == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING;
    }

    /**
     * True only when the file's job for this holder type is waiting.
     */
    public synchronized boolean isWaiting(long downId, FileHolder owner) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(downId, owner, this, 138272177651729L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        DownloadJob job = findTaskByFileAndHolder(downId, owner);
        return job != null && job.getState() == DownloadState.FILE_DOWNLOAD_STATE_WAITING;
    }

    /**
     * Rolls once against p2pMobileSrcBakPct (default 0, so false); an exception returns false
     * without caching.
     */
    boolean isMobileSrcBackup() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138873473081877L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (cachedFlag2 == null) {
            try {
                int percent = ConfigManager2.getInstance().getIntWithDefault(CommonConfigKeys.p2pMobileSrcBakPct, 0);
                cachedFlag2 = new Random().nextInt(100) < percent;
            } catch (Exception e) {
                return false;
            }
        }
        return cachedFlag2;
    }

    /**
     * Rolls once against enableP2pPush; buildP2PParam passes the outcome to the engine.
     */
    public boolean isP2pPushEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138856293212689L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (autoNextFlag == null) {
            try {
                int percent = ConfigManager2.getInstance().getInt(CommonConfigKeys.enableP2pPush);
                autoNextFlag = new Random().nextInt(100) < percent;
            } catch (Exception e) {
                return false;
            }
        }
        return autoNextFlag;
    }

    /**
     * Rolls once against p2pCacheUseMixSrcSpl, default 0.
     */
    boolean isP2pCacheMixSrcSpl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138877768049174L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (cachedFlagA == null) {
            try {
                int percent = ConfigManager2.getInstance().getIntWithDefault(CommonConfigKeys.p2pCacheUseMixSrcSpl, 0);
                cachedFlagA = new Random().nextInt(100) < percent;
            } catch (Exception e) {
                return false;
            }
        }
        return cachedFlagA;
    }

    /**
     * Rolls once against p2pDownUseMixSrcSpl, default 0.
     */
    boolean isP2pDownMixSrc() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138886357984272L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (cachedFlagC == null) {
            try {
                int percent = ConfigManager2.getInstance().getIntWithDefault(CommonConfigKeys.p2pDownUseMixSrcSpl, 0);
                cachedFlagC = new Random().nextInt(100) < percent;
            } catch (Exception e) {
                return false;
            }
        }
        return cachedFlagC;
    }

    /**
     * Rolls once against p2pMvUseMixSrcSpl, default 0.
     */
    boolean isP2pMvMixSrc() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138894947918866L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (cachedFlagE == null) {
            try {
                int percent = ConfigManager2.getInstance().getIntWithDefault(CommonConfigKeys.p2pMvUseMixSrcSpl, 0);
                cachedFlagE = new Random().nextInt(100) < percent;
            } catch (Exception e) {
                return false;
            }
        }
        return cachedFlagE;
    }

    /**
     * Rolls once against p2pMvDownUseMixSrcSpl, default 0.
     */
    boolean isP2pMvDownMixSrc() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138903537853460L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (cachedFlag == null) {
            try {
                int percent = ConfigManager2.getInstance().getIntWithDefault(CommonConfigKeys.p2pMvDownUseMixSrcSpl, 0);
                cachedFlag = new Random().nextInt(100) < percent;
            } catch (Exception e) {
                return false;
            }
        }
        return cachedFlag;
    }

    private volatile boolean cachedFlagR = false;

    /**
     * The roll is per ten thousand: the default 10 gives 0.1 percent, and a gray package
     * multiplies by 10 to 1 percent.
     */
    boolean isMvP2pDownloadPatched() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138907832820757L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (cachedEnabled == null) {
            try {
                int percent = ConfigManager2.getInstance().getIntWithDefault(CommonConfigKeys.mvP2pDownloadPatchGun, 10);
                if (SystemUtils.isGrayPackage()) {
                    percent *= 10;
                }
                // 万分比
                cachedEnabled = new Random().nextInt(10000) < percent;
            } catch (Exception e) {
                return false;
            }
        }
        return cachedEnabled;
    }
    /**
     * Synchronized so queue scheduling does not interleave with job changes made under the manager
     * lock.
     */
    public synchronized void scheduleQueue(DownloadQueue queue) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(queue, this,
                138439681378832L).isSupported) {
            return;
        }
        queue.schedule();
    }

    /**
     * Instruction 106 ends here; state must be non-null because its ordinal is sent.
     */
    void notifyDownloadStatus(final String callerId, final String dlSpeedFile,
                              final long fileId, final String reqMd5, final String filePath,
                              final FileHolderType[] holders,
                              DownloadState state, final int errno,
                              DownloadStatistics statistics) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{callerId, dlSpeedFile, fileId, reqMd5, filePath, holders, state, errno, statistics}, this, 138671609615894L).isSupported) {
            return;
        }

        final int[] hs;
        if (holders != null) {
            hs = new int[holders.length];
            for (int i=0; i<hs.length; i++) {
                hs[i] = holders[i].getValue();
            }
        } else {
            hs = null;
        }

        // Loaded once for all listeners; a null file is passed on as null.
        KGFile file = KGFileFacade.loadFileById(fileId);
        synchronized (listenerHolders) {
            for (IFileEventListener listener :eventListeners) {
                try {
                    listener.onDownloadStatus(callerId, file, dlSpeedFile, reqMd5, filePath, hs, state.ordinal(), errno, statistics);
                } catch (RemoteException e) {
                    KGLog.reportError(e);
                }
            }
        }
    }

    /**
     * Instruction 103 ends here; listeners are skipped entirely when the file is not in the
     * database.
     */
    void notifyDownloadFailed(final String callerId, final long fileId,
                              final int flags,
                              final FileHolderType[] holders, final int errno, final int statusCode,
                              DownloadStatistics statistics) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy7Arg(callerId, fileId, flags, holders, errno, statusCode, statistics,
                this, 138667314648597L).isSupported) {
            return;
        }

        final int[] hs;
        String desc = "";
        if (holders != null) {
            hs = new int[holders.length];
            for (int i=0; i<hs.length; i++) {
                hs[i] = holders[i].getValue();
                desc += " " + holders[i].getPath();
            }
        } else {
            hs = null;
        }

        if (KGLog.DEBUG) {
            KGLog.d("filemanager", callerId  + "on failed " + errno + " of [" + desc+"]");
        }

        KGFile file = KGFileFacade.loadFileById(fileId);
        if (file != null && statistics != null) {
            file.setP2pSourceValue(StatisticsConverter.toHashSource(statistics.getSourceType()));
        }
        synchronized (listenerHolders) {
            for (IFileEventListener listener :eventListeners) {
                if (file != null) {
                    try {
                        listener.onDownloadFailed(callerId, file, flags, hs, errno, statusCode, statistics);
                    } catch (RemoteException e) {
                        KGLog.reportError(e);
                    }
                }
            }
        }
    }

    /**
     * Instruction 107 ends here; listeners hear the stop even when the file is null.
     */
    void notifyMusicStop(final String callerId, final long id, final int flags, final int errno,
                         DownloadStatistics statistics) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(callerId, id, flags, errno, statistics,
                this, 138641544844311L).isSupported) {
            return;
        }

        if (KGLog.DEBUG) {
            KGLog.d("filemanager", callerId + " music stop");
        }
        KGFile file = KGFileFacade.loadFileById(id);
        if (file != null && statistics != null) {
            file.setP2pSourceValue(StatisticsConverter.toHashSource(statistics.getSourceType()));
        }
        synchronized (listenerHolders) {
            for (IFileEventListener listener :eventListeners) {
                try {
                    listener.onMusicStop(callerId, file, flags, errno, statistics);
                } catch (RemoteException e) {
                    KGLog.reportError(e);
                }
            }
        }
    }

    /**
     * Instruction 100 ends here; holder paths are collected only for the debug log.
     */
    void notifyDownloadFinish(final String callerId, final long fileId,
                              final int flags,
                              final  FileHolderType[] holders, final int statusCode,
                              DownloadStatistics statistics) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(callerId, fileId, flags, holders, statusCode, statistics,
                this, 138645839812112L).isSupported) {
            return;
        }
        final int[] hs;
        StringBuilder desc = new StringBuilder();
        if (holders != null) {
            hs = new int[holders.length];
            for (int i=0; i<hs.length; i++) {
                hs[i] = holders[i].getValue();
                if (KGLog.DEBUG) {
                    desc.append(" ");
                    desc.append(holders[i].getPath());
                }
            }
        } else {
            hs = null;
        }
        if (KGLog.DEBUG) {
            KGLog.d("filemanager", callerId + "download finish [" + desc + "]");
        }

        KGFile file = KGFileFacade.loadFileById(fileId);
        if (file != null && statistics != null) {
            file.setP2pSourceValue(StatisticsConverter.toHashSource(statistics.getSourceType()));
        }
        synchronized (listenerHolders) {
            for (IFileEventListener listener : eventListeners) {
                try {
                    listener.onDownloadFinish(callerId, file, flags, hs, statusCode, statistics);
                } catch (RemoteException e) {
                    KGLog.reportError(e);
                }
            }
        }
    }

    /**
     * Instruction 104 ends here, with the arguments passed through unchanged.
     */
    void notifyStateUpdate(final String callerId, final long fileId, final int flags, final int[] holders) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(callerId, fileId, flags, holders,
                this, 138663019681300L).isSupported) {
            return;
        }
        KGFile file = KGFileFacade.loadFileById(fileId);
        synchronized (listenerHolders) {
            for (IFileEventListener listener :eventListeners) {
                try {
                    listener.onStateUpdate(callerId, file, flags, holders);
                } catch (RemoteException e) {
                    KGLog.reportError(e);
                }
            }
        }
    }

    /**
     * Instruction 101 ends here; addType must be non-null because its value is sent.
     */
    public void notifyFileStateChange(final String callerId, final long fileId, final FileHolderType[]holders,
                               final FileHolderType addType, final boolean hasFailHolder, DownloadStatistics statistics) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(callerId, fileId, holders, addType, hasFailHolder, statistics,
                this, 138650134779409L).isSupported) {
            return;
        }

        final int[] hs;
        String desc = "";
        if (holders != null) {
            hs = new int[holders.length];
            for (int i = 0; i < hs.length; i++) {
                hs[i] = holders[i].getValue();
                desc += " " + holders[i].getPath();
            }
        } else {
            hs = null;
        }
        KGFile file = KGFileFacade.loadFileById(fileId);
        synchronized (listenerHolders) {
            for (IFileEventListener listener : eventListeners) {
                try {
                    listener.onFileStateChanged(callerId, file, hs, addType.getValue(), hasFailHolder, statistics);
                } catch (RemoteException e) {
                    KGLog.reportError(e);
                }
            }
        }
    }

    /**
     * Payload of instructions 100, 105 and 107.
     */
    class OfflineJobArgs {
        String key;
        long fileLength;
        int type;
        FileHolderType[] holderTypes;
        int state;
        DownloadStatistics statistics;

        OfflineJobArgs(String key, long fileLength, int type, FileHolderType[] holderTypes, int state, DownloadStatistics statistics) {
            this.key = key;
            this.fileLength = fileLength;
            this.type = type;
            this.holderTypes = holderTypes;
            this.state = state;
            this.statistics = statistics;
        }
    }

    /**
     * Payload of instruction 101.
     */
    class JobWithUrlsArgs {
        String key;
        long fileLength;
        FileHolderType[] holderTypes;
        FileHolderType primaryHolderType;
        boolean forceStart;
        DownloadStatistics statistics;
        JobWithUrlsArgs(String key, long fileLength, FileHolderType[] holderTypes, FileHolderType primaryHolderType, boolean forceStart, DownloadStatistics statistics) {
            this.key = key;
            this.fileLength = fileLength;
            this.holderTypes = holderTypes;
            this.primaryHolderType = primaryHolderType;
            this.forceStart = forceStart;
            this.statistics = statistics;
        }
    }

    /**
     * Payload of instruction 102; the constructor's second and third arrays are named fileIds and
     * fileKeys.
     */
    class BatchInfoArgs {
        int queueType;
        String[] fileIds;
        String[] fileKeys;

        BatchInfoArgs(int queueType, String[] fileIds, String[] fileKeys) {
            this.queueType = queueType;
            this.fileIds = fileIds;
            this.fileKeys = fileKeys;
        }
    }

    /**
     * Payload of instruction 103; notifyState decides whether tryAutoNext runs.
     */
    class FullTaskArgs {
        String key;
        long fileLength;
        int type;
        FileHolderType[] holderTypes;
        int state;
        int flags;
        DownloadStatistics statistics;
        boolean notifyState;

        FullTaskArgs(String key, long fileLength, int type, FileHolderType[] holderTypes, int state, int flags, DownloadStatistics statistics, boolean notifyState) {
            this.key = key;
            this.fileLength = fileLength;
            this.type = type;
            this.holderTypes = holderTypes;
            this.state = state;
            this.flags = flags;
            this.statistics = statistics;
            this.notifyState = notifyState;
        }
    }

    /**
     * Payload of instruction 106.
     */
    class ExtendedTaskArgs {
        String key;
        String fileKey;
        long fileLength;
        String hash;
        String savePath;
        FileHolderType[] holderTypes;
        DownloadState state;
        int quality;
        DownloadStatistics statistics;

        ExtendedTaskArgs(String key, String fileKey, long fileLength, String hash, String savePath, FileHolderType[] holderTypes, DownloadState state, int quality, DownloadStatistics statistics) {
            this.key = key;
            this.fileKey = fileKey;
            this.fileLength = fileLength;
            this.hash = hash;
            this.savePath = savePath;
            this.holderTypes = holderTypes;
            this.state = state;
            this.quality = quality;
            this.statistics = statistics;
        }
    }

    /**
     * Silently drops the runnable when initScheduler has not run.
     */
    public void postToScheduler(Runnable runnable) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(runnable, this, 138465451182614L).isSupported) {
            if (scheduler != null) {
                scheduler.post(runnable);
            }
        }
    }

    /**
     * Posts instruction 6 with state -1, so the queue key's listener gets notifyQueueProgress.
     */
    void startDownload(long jobId, String key, KGDownloadingInfo info) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(jobId, key, info, this, 138564235431957L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 6;
            inst.obj = new JobInfoArgs(jobId, -1, key, info);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Posts instruction 5 with a holder type, which runs notifyJobState.
     */
    void updateJobStateById(long jobId, int state, KGDownloadingInfo info, int val) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy4Arg(jobId, state, info, val, this, 138572825366551L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 5;
            inst.obj = new JobInfoIndexArgs(jobId, state, "", info, val);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Posts instruction 5 with state -1, which runs notifyQueueState for the key.
     */
    void updateJobWithState(long jobId, String key, KGDownloadingInfo info, int val) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy4Arg(jobId, key, info, val, this, 138581415301649L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 5;
            inst.obj = new JobInfoIndexArgs(jobId, -1, key, info, val);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Writes each permission failure into the download task table and broadcasts the changed list
     * to the UI.
     */
    void notifyTaskListChanged(List<RuntimeJobAuthError> jobs) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(jobs, this, 138486926019603L).isSupported) {
            if (CollectionUtils.isEmpty(jobs)) {
                return;
            }
            ArrayList<DownloadTask> result = new ArrayList<>();
            List<Long> fileIds = new ArrayList<>();
            Map<String, String> errorMap = new HashMap<>();
            for (RuntimeJobAuthError jobError : jobs) {
                if (jobError != null) {
                    errorMap.put(jobError.getFileId() + "", jobError.getErrorCode() + "_" + jobError.getBizCode());
                    fileIds.add(Long.valueOf(jobError.getFileId()));
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix(TAG, "getErrorCode: " + jobError.getErrorCode() + ", getBizCode:" + jobError.getBizCode());
                    }
                    DownloadTask item = new DownloadTask();
                    // The error code is stored in the progress field and the file id in the length
                    // field.
                    item.setProgress(jobError.getErrorCode());
                    if (jobError.getBizCode() > 0) {
                        // A positive business code is stored as "2:" plus it for cloud codes and
                        // "1:" plus it otherwise; business code 7 gives "1:7".
                        item.setFilePath((ErrorCodes.CloudErrors.isCloudErrorCode(jobError.getBizCode()) ? "2:" : "1:") +  jobError.getBizCode());
                    }
                    item.setStatus(5);
                    item.setLength(jobError.getFileId());
                    result.add(item);
                }
            }
            // The database is updated before the broadcast, so receivers reading it see the new
            // rows.
            DownloadTaskDao.batchUpdateDownloadTasks(result);
            Intent intent = new KGIntent("com.zaltatro.android.action.downloading_list_refresh");
            intent.putParcelableArrayListExtra("KGIntent.EXTRA_DOWNLOAD_TASK_LIST", result);
            AppContext.sendBroadcast(intent);
        }
    }

    /**
     * Needed before a finished file is moved or buildFilePath is called; both use it without a
     * check.
     */
    public void setDirectoryManager(KGDirectoryManager mgr) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(mgr, this, 138723149224466L).isSupported) {
            this.directoryManager = mgr;
        }
    }

    /**
     * Instruction 11 ends here; only the download queue is scheduled.
     */
    synchronized void resumeDownloadQueue() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 138675904583191L).isSupported) {
            DownloadQueue queue = this.queues.get(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue());
            if (queue != null) {
                queue.schedule();
            }
        }
    }

    /**
     * Creates the holder type's queue if needed, then sets how many jobs it may run at once.
     */
    public synchronized void updateQueueLimit(int limit, FileHolder holder) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(limit, holder, this, 138160508499991L).isSupported) {
            DownloadQueue queue = getQueueById(holder.getFileType());
            if (queue != null) {
                queue.setMaxDownloading(limit);
            }
        }
    }

    /**
     * Same as updateQueueLimit for a key queue.
     */
    public synchronized void updateQueueLimitByType(int limit, String type) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(limit, type, this, 138164803467792L).isSupported) {
            DownloadQueue queue = getQueueByKey(type);
            if (queue != null) {
                queue.setMaxDownloading(limit);
            }
        }
    }

    /**
     * Collects P2P tuning for the engine from config and records the MV buffer limits used by
     * isOverMvLimit.
     */
    public P2PParam buildP2PParam() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy0Arg(this, 138920717723152L);
            if (r.isSupported) {
                return (P2PParam) r.result;
            }
        }
        P2PParam param = new P2PParam();
        int minVal = ConfigManager2.getInstance().getIntOrDefault(CommonConfigKeys.pkgDownloadMinspeed, -1);
        // Positive speeds are in KB and become bytes: 40 becomes 40960, while -1 and 0 pass
        // through unchanged.
        minVal = minVal > 0 ? minVal * 1024 : minVal;
        param.setMinPkgDownloadSpeed(minVal);
        minVal = ConfigManager2.getInstance().getIntOrDefault(CommonConfigKeys.p2pMinspeed, -1);
        minVal = minVal > 0 ? minVal * 1024 : minVal;
        param.setMinP2PSpeed(minVal);
        minVal = ConfigManager2.getInstance().getIntOrDefault(CommonConfigKeys.downloadMinspeed, 40);
        minVal = minVal > 0 ? minVal * 1024 : minVal;
        param.setMinDownloadSpeed(minVal);
        minVal = ConfigManager2.getInstance().getIntOrDefault(CommonConfigKeys.mvMinspeed, -1);
        minVal = minVal > 0 ? minVal * 1024 : minVal;
        param.setMinMVDownloadSpeed(minVal);

        BaseConfigManager cfg = ConfigManager2.getInstance();
        param.setPlayCDNAccelerate(cfg.getIntOrDefault(CommonConfigKeys.playCdnAccelerate, -1));
        param.setPlayMVCDNAccelerate(cfg.getIntOrDefault(CommonConfigKeys.playMvCdnAccelerate, -1));
        param.setPlayMVCDNHeadSeconds(cfg.getIntOrDefault(CommonConfigKeys.playMvCdnHeadSeconds, 0));
        param.setPlayMVLowBufferSeconds(cfg.getIntOrDefault(CommonConfigKeys.playMvLowBufferSeconds, 0));
        param.setP2PSeaFilePlayFirstTime(cfg.getIntOrDefault(CommonConfigKeys.p2pSeaFilePlayFirstTime, -1));
        param.setP2PSeaFile(cfg.getIntOrDefault(CommonConfigKeys.p2pSeaFile, -1));
        param.setPlaySongScale(cfg.getIntOrDefault(CommonConfigKeys.songPlayRateCoefficient, -1));
        param.setDownSongScale(cfg.getIntOrDefault(CommonConfigKeys.songDownRateCoefficient, -1));
        param.setPlayMVScale(cfg.getIntOrDefault(CommonConfigKeys.mvPlayRateCoefficient, -1));
        param.setDownMVScale(cfg.getIntOrDefault(CommonConfigKeys.mvDownRateCoefficient, -1));
        param.setMVLowSpeedSeconds(cfg.getIntOrDefault(CommonConfigKeys.mvLowSpeedSeconds, 0));
        param.setMVLowSpeedScale(cfg.getIntOrDefault(CommonConfigKeys.mvLowSpeedScale, 0));
        param.setTelPackageWithOldHeader(cfg.getBoolean(CommonConfigKeys.telpackageWithOldHeader));
        param.setPaySongsAuthPolicy(cfg.getIntOrDefault(CommonConfigKeys.paySongsAuthPolicy, 1));
        param.setP2PMaxChannel(cfg.getIntOrDefault(CommonConfigKeys.p2pMaxChannel, 1));
        param.setUploadWaitRttScale(cfg.getIntOrDefault(CommonConfigKeys.p2pUploadWaitRttScale, -1));
        param.setUpChannelExtraSpeedPct(cfg.getIntOrDefault(CommonConfigKeys.upChlExtraSpeedPct, -1));
        // IPv6 P2P stays 0 until the play config has loaded.
        if (PlayConfigUtil.INSTANCE.isLoaded()) {
            param.setIpv6P2PSwitch(cfg.getIntOrDefault(CommonConfigKeys.ipv6P2pSwitch, 3));
        } else {
            param.setIpv6P2PSwitch(0);
        }
        param.setSongExtraSrc(cfg.getIntOrDefault(CommonConfigKeys.songExtraSrc, -1));
        param.setMaxPushSpeed(cfg.getInt(CommonConfigKeys.p2pPushModeMaxUploadSpeed));
        param.setFakePushHash(cfg.getInt(CommonConfigKeys.p2pPushModeVirtualHash) == 1);
        param.setPushEnabled(isP2pPushEnabled());
        param.setDeviceFingerIdDate(CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
        Boolean bufFlag = cfg.getBoolean(CommonConfigKeys.mvPlayAutoSleepBuffer);
        cachedFlagK = bufFlag;
        param.setMVAutoSuspendBuffer(bufFlag);
        int minBuf = cfg.getInt(CommonConfigKeys.mvMinUnreadBuffer);
        int maxBuf = cfg.getInt(CommonConfigKeys.mvMaxUnreadBuffer);
        // Both MV buffer values must be positive to be cached and sent; otherwise isOverMvLimit
        // keeps its earlier values.
        if (minBuf > 0 && maxBuf > 0) {
            cachedCountM = minBuf;
            param.setMVMinUnreadBuffer(minBuf);
            cachedCountL = maxBuf;
            param.setMVMaxUnreadBuffer(maxBuf);
        }
        param.setConfigured(true);
        StringBuilder sb = new StringBuilder();
        sb.append(param.getMinMVDownloadSpeed()).append(", ");
        sb.append(param.getPlayMVCDNAccelerate()).append(", ");
        sb.append(param.getPlaySongScale()).append(", ");
        sb.append(param.getDownSongScale()).append(", ");
        sb.append(param.getPlayMVScale()).append(", ");
        sb.append(param.getDownMVScale()).append(", ");
        sb.append("suspend:").append(param.getMVAutoSuspendBuffer()).append(", ");
        sb.append("extrasrc:").append(param.getSongExtraSrc()).append(", ");
        sb.append("max push speed:").append(param.getMaxPushSpeed()).append(", ");
        sb.append("fake hash:").append(param.getFakePushHash());
        KGLog.logDebugWithPrefix("kugoup2p-param", sb.toString());
        return param;
    }

    /**
     * A new non-empty key becomes current and pauses all downloading; the same key or an empty one
     * does nothing.
     */
    public void setCurrentKey(String key) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(key, this, 138315127325203L).isSupported) {
            if (!ImageUrlUtils.isEmpty(key)) {
                if (!currentKey.equals(key)) {
                    this.currentKey = key;
                    pauseAllDownloading();
                }
            }
        }
    }

    /**
     * Looked up by job id; 0 when no job matches.
     */
    public synchronized long getDownloadedBytes(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(fileId, this, 138396731704854L);
            if (r.isSupported) {
                return (Long) r.result;
            }
        }
        FileDownloadTask fjob = getTaskByFileId(fileId);
        if (fjob != null) {
            return fjob.getDownloadSize();
        }
        return 0L;
    }

    /**
     * Only gives SwordProxy a chance to act.
     */
    public void refreshSwitches() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 138547055562769L).isSupported) {
            // intentionally empty
        }
    }

    /**
     * A network change (FileServiceReceiver): the tasks held now note it for their statistics,
     * and the scheduler tells the engine the network and its proxy (instruction 12) and the local
     * addresses (14, from its first try).
     */
    public void onNetworkChanged() {
        // Each task notes the change under the manager lock so its later statistics record it.
        synchronized (this) {
            for (FileDownloadTask task : jobMap.values()) {
                task.setNetworkChanged();
            }
        }
        Instruction proxy = new Instruction();
        proxy.what = 12;
        sendInstruction(proxy);
        // arg1 0 and a null previous list make reportLocalIps push the addresses and start its
        // retry count.
        Instruction localIps = new Instruction();
        localIps.what = 14;
        sendInstruction(localIps);
    }

    /**
     * The temp path of the job's task, looked up by job id; null when none matches.
     */
    public String getJobPath(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(fileId, this, 138787573734929L);
            if (r.isSupported) {
                return (String) r.result;
            }
        }
        FileDownloadTask fjob = getTaskByFileId(fileId);
        if (fjob != null) {
            return fjob.getTempPath();
        }
        return null;
    }

    /**
     * True only when auto-suspend is on, both buffer limits are set, and the file is larger than
     * their sum in KB.
     */
    boolean isOverMvLimit(long fileLen) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(fileLen, this, 138916422755351L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        boolean flag = false;
        if (cachedFlagK != null && cachedFlagK && cachedCountL != null && cachedCountL > 0
                && cachedCountM != null && cachedCountM > 0) {
            // Example: limits of 512 and 1024 give a threshold of 1536 × 1024 = 1572864 bytes.
            flag = fileLen > (cachedCountL + cachedCountM) * 1024L;
        }
        return flag;
    }

    /** Starts the job with this id in its queue; false when no job has it. */
    public synchronized boolean startDownloadJob(long jobId) {
        // Not routed through SwordProxy.
        return startJobById(jobId, false);
    }

    /** As startDownloadJob, making room in a full queue by sending its last running job back. */
    public synchronized boolean startDownloadJobNow(long jobId) {
        return startJobById(jobId, true);
    }

    /**
     * Finds the job in jobMap, picks its key queue or else its holder type's queue, takes the wake
     * lock and forces the start.
     */
    private boolean startJobById(long jobId, boolean immediately) {
        for (DownloadJob job : jobMap.keySet()) {
            if (job.getJobId() == jobId) {
                DownloadQueue queue = TextUtils.isEmpty(job.getQueueType())
                        ? getQueueById(job.getFileHolder().getFileType()) : getQueueByKey(job.getQueueType());
                // The lock is taken before starting, whatever forceStart returns.
                wakeUpLock();
                return queue.forceStart(job, immediately);
            }
        }
        return false;
    }

    /**
     * Posts instruction 17, so starting all runs doBatchAuthDownload before any job starts.
     */
    void startAllJobs() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 138478336085009L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 17;
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Instruction 10 tells the interactive listener downloading stopped.
     */
    public void sendEmptyTick() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 138809048571414L).isSupported) {
            scheduler.sendEmptyInstruction(10);
        }
    }

    /**
     * Resets the job's quality, takes the wake lock and requeues the job; false when no job has
     * this id.
     */
    public synchronized boolean removeJob2(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(fileId, this, 138199163206672L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        DownloadJob holder = findHolderKeyByFileId(fileId);
        if (holder != null) {
            resetJobQuality(holder);
            wakeUpLock();
            holder.requeue();
            return true;
        }
        return false;
    }

    /**
     * Posts instruction 105, which runs notifyCacheNextFinish.
     */
    public void addOfflineJob(String key, long fileLength, int type, FileHolderType[] holderTypes, int state, DownloadStatistics statistics) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy6Arg(key, fileLength, type, holderTypes, state, statistics, this, 138602890138134L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 105;
            inst.obj = new OfflineJobArgs(key, fileLength, type, holderTypes, state, statistics);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Uses status as the quality for setJobQuality, then requeues.
     */
    public synchronized boolean updateJobStatus(long fileId, int status) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(fileId, status, this, 138203458173969L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        DownloadJob holder = findHolderKeyByFileId(fileId);
        if (holder != null) {
            setJobQuality(holder, status);
            wakeUpLock();
            holder.requeue();
            return true;
        }
        return false;
    }

    /**
     * Posts instruction 102; fileKeys is the array that notifyFilesDeleted chunks.
     */
    public void sendBatchInfo(int state, String[] fileKeys, String[] fileIds) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(state, fileKeys, fileIds, this, 138620070007826L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 102;
            inst.obj = new BatchInfoArgs(state, fileKeys, fileIds);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Resets quality and restarts the job; despite the name, the job is restarted, not dropped.
     */
    public synchronized boolean cancelJob(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(fileId, this, 138181983336980L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        DownloadJob holder = findHolderKeyByFileId(fileId);
        if (holder != null) {
            resetJobQuality(holder);
            wakeUpLock();
            holder.restart();
            return true;
        }
        return false;
    }

    /**
     * Posts instruction 100, which drops the key's callback holder and runs notifyDownloadFinish.
     */
    public void addJob(String key, long fileLength, int type, FileHolderType[] holderTypes, int state, DownloadStatistics statistics) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy6Arg(key, fileLength, type, holderTypes, state, statistics, this, 138611480073232L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 100;
            inst.obj = new OfflineJobArgs(key, fileLength, type, holderTypes, state, statistics);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Stops the first job in the holder type's queue whose task has this file key, then
     * reschedules the queue.
     */
    public synchronized boolean stopJobByKey(String key, FileHolder holder, boolean shouldDelete) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy3Arg(key, holder, shouldDelete, this, 138233522945552L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        if (queues != null && holder != null) {
            DownloadQueue queue = getQueueById(holder.getFileType());
            if (queue != null) {
                List<DownloadJob> allInQueue = queue.getAllJobs();
                for (int i = 0; i < allInQueue.size(); i++) {
                    DownloadJob next = allInQueue.get(i);
                    // A job whose task has a null file key throws here.
                    if (next.getTaskRunner().getFileKey().equals(key)) {
                        boolean removed = next.stop();
                        queue.schedule();
                        return removed;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Posts instruction 101, which runs notifyFileStateChange.
     */
    public void addJobWithUrls(String key, long fileLength, FileHolderType[] holderTypes, FileHolderType holderType, boolean useFee, DownloadStatistics statistics) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy6Arg(key, fileLength, holderTypes, holderType, useFee, statistics, this, 138615775040529L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 101;
            inst.obj = new JobWithUrlsArgs(key, fileLength, holderTypes, holderType, useFee, statistics);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Stops the job with this job id and reschedules its holder type's queue.
     */
    public synchronized boolean finishJob(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(fileId, this, 138220638043157L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        DownloadJob target = findHolderKeyByFileId(fileId);
        if (target != null) {
            boolean flag = target.stop();
            getQueueById(target.getFileHolder().getFileType()).schedule();
            return flag;
        }
        return false;
    }

    /**
     * Posts instruction 103; the last value becomes notifyState, which makes the handler call
     * tryAutoNext.
     */
    public void addJobWithParams(String key, long fileLength, int type, FileHolderType[] holderTypes, int state, int flags, DownloadStatistics statistics, boolean encrypted) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxyALotArgs(new Object[]{key, fileLength, type, holderTypes, state, flags, statistics, encrypted}, this, 138624364975123L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 103;
            inst.obj = new FullTaskArgs(key, fileLength, type, holderTypes, state, flags, statistics, encrypted);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * stopJobByKey without deletion.
     */
    public synchronized boolean stopJob(String key, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(key, holder, this, 138224933010454L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        return stopJobByKey(key, holder, false);
    }

    /**
     * Posts instruction 106, which runs notifyDownloadStatus.
     */
    public void addJobWithQueue(String key, String queueType, long fileLength, String url, String savePath, FileHolderType[] holderTypes, DownloadState downloadState, int state, DownloadStatistics statistics) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxyALotArgs(new Object[]{key, queueType, fileLength, url, savePath, holderTypes, downloadState, state, statistics}, this, 138632954909717L).isSupported) {
            Instruction inst = new Instruction();
            inst.what = 106;
            inst.obj = new ExtendedTaskArgs(key, queueType, fileLength, url, savePath, holderTypes, downloadState, state, statistics);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Stops the first job in the key queue whose task has this file key, then reschedules that
     * queue.
     */
    public synchronized boolean stopJobInQueue(String key, String queueType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(key, queueType, this, 138229227977751L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        // An empty queue type finds nothing, rather than creating a queue under an empty key.
        if (queues == null || TextUtils.isEmpty(queueType)) {
            return false;
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(TAG, "Stop jobs in queueType = " + queueType + " by filekey = " + key);
        }
        DownloadQueue queue = getQueueByKey(queueType);
        if (queue != null) {
            List<DownloadJob> jobs = queue.getAllJobs();
            if (jobs.size() == 0 && KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(TAG, "found 0 jobs with queueType = " + queueType);
            }
            for (int i = 0; i < jobs.size(); i++) {
                DownloadJob next = jobs.get(i);
                if (next.getTaskRunner().getFileKey().equals(key)) {
                    boolean result = next.stop();
                    queue.schedule();
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix(TAG, "job " + next.getJobId() + " stopped filekey = " + key);
                    }
                    return result;
                }
            }
        }
        return false;
    }

    class ChunkArgs {
        String key;
        long offset;
        int count;
        int[] indexes;

        ChunkArgs(String key, long offset, int count, int[] indexes) {
            this.key = key;
            this.offset = offset;
            this.count = count;
            this.indexes = indexes;
        }
    }

    /**
     * Posts instruction 104; an empty index list is dropped before posting.
     */
    public void enqueueIndexRequest(String key, long offset, int count, int[] indexes) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(key, Long.valueOf(offset), Integer.valueOf(count), indexes, this, 138628659942420L).isSupported) {
            return;
        }
        if (indexes == null || indexes.length == 0) {
            return;
        }
        Instruction instruction = new Instruction();
        instruction.what = 104;
        instruction.obj = new ChunkArgs(key, offset, count, indexes);
        scheduler.sendInstruction(instruction);
    }

    /**
     * Stops every job of the holder type's queue with 107 and the active flag; deactivating also
     * clears every pending instruction on the scheduler.
     */
    public synchronized boolean setHolderActive(FileHolder holder, boolean active) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(holder, Boolean.valueOf(active), this, 138280767586323L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (queues == null || holder == null) {
            return false;
        }
        DownloadQueue queue = getQueueById(holder.getFileType());
        boolean stopped = queue.stopAllJobs(107, active);
        // removeCallbacksAndInstructions(null) drops queued work for every queue, not only this
        // holder.
        if (!active && scheduler != null) {
            scheduler.removeCallbacksAndInstructions(null);
        }
        return stopped;
    }

    /**
     * Creates the worker once; later calls keep the first scheduler. It is not synchronized.
     */
    public void initScheduler() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138456861248020L).isSupported) {
            return;
        }
        if (scheduler == null) {
            scheduler = new JobScheduler("filemanager");
        }
    }

    /**
     * Applies the quality, takes the wake lock and moves the job within its queue.
     */
    public synchronized boolean setTaskPaused(long fileId, boolean queued, int quality) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(fileId, queued, Integer.valueOf(quality), this, 138216343075860L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        DownloadJob job = findHolderKeyByFileId(fileId);
        if (job != null) {
            setJobQuality(job, quality);
            wakeUpLock();
            job.reorderInQueue(queued);
            return true;
        }
        return false;
    }

    /**
     * Posts instruction 107 with no holder types, which runs notifyMusicStop.
     */
    public void sendStatistics(String key, long fileLength, int type, int state, DownloadStatistics statistics) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(key, Long.valueOf(fileLength), Integer.valueOf(type), Integer.valueOf(state), statistics, this, 138607185105431L).isSupported) {
            return;
        }
        Instruction instruction = new Instruction();
        instruction.what = 107;
        instruction.obj = new OfflineJobArgs(key, fileLength, type, null, state, statistics);
        scheduler.sendInstruction(instruction);
    }

    /**
     * generateJobForFile without extra download info.
     */
    public synchronized long generateJob(FileTask jff) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(jff, this, 138173393402386L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }
        return generateJobForFile(jff, null);
    }

    /**
     * Delegates to the directory manager with the arguments unchanged.
     */
    String buildFilePath(String musicHash, String fileName, String suffix, String singerName, String songName, int holderType, int quality, boolean createDir) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{musicHash, fileName, suffix, singerName, songName, Integer.valueOf(holderType), Integer.valueOf(quality), createDir}, this, 138847703277591L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return directoryManager.buildBetterHolderPath(musicHash, fileName, suffix, singerName, songName, holderType, quality, createDir);
    }

    /**
     * Returns the job id for a file task: reuses a job of the same file in the same queue,
     * otherwise creates one, reusing any existing task of the file or building a new one.
     */
    public synchronized long generateJobForFile(FileTask jff, KGFileDownloadInfo downloadInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(jff, downloadInfo, this, 138177688369683L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }
        Log.d("downloadMusic", "generateJobForFile");
        // Without a queue type, the holder type chooses the queue.
        boolean noQueueType = TextUtils.isEmpty(jff.getQueueType());
        FileDownloadTask task = null;
        // Look for a job of the same file in the same queue; the task of any job of this file is reused
        Iterator<DownloadJob> jobIterator = jobMap.keySet().iterator();
        DownloadJob job;
        // Stops on a job with the same file id and the same queue key, or, without a key, the same
        // holder type. Every same-file job seen along the way leaves its task in task.
        do {
            if (!jobIterator.hasNext()) {
                job = null;
                break;
            }
            job = jobIterator.next();
            // Example: file 5 has only a download-holder job and a listen-holder request arrives;
            // the loop ends with job null but task set, so the new job shares the existing task.
            if (job.getFileId() == jff.getDownloadId()) {
                task = jobMap.get(job);
            }
        } while (job.getFileId() != jff.getDownloadId()
                || (noQueueType || !jff.getQueueType().equals(job.getQueueType()))
                && (!noQueueType || job.getFileHolder().getFileType() != jff.getHolder().getFileType()));
        boolean downloadable = FileHolderTypes.isDownloadable(jff.getHolder().getFileType());
        if (job == null) {
            // No job and no task: build a whole new task.
            if (task == null) {
                String url = buildUrlForQuality(jff.getMusicHash(), jff.getQuality(), jff.getHashSource(), jff.getExtName(), jff.getHolder(), jff.getDownloadType(), jff.getMixId());

                // Levels below 1000 are reset to 0.
                if (jff.getLevel() < 1000) {
                    jff.setLevel(0);
                }

                if (!downloadable) {
                    jff.setDownloadable(false);
                }

                jff.setUrl(url);
                // build may return null; later steps use task without a check.
                task = FileDownloadTask.build(this, jff, downloadInfo);
                if (task != null) {
                    jff.getHolder();
                }

                // No URLs yet: build a URL maker for this file
                if (jff.getUrls() == null || jff.getUrls().length == 0) {
                    // The fee details travel with both the URL maker and the task.
                    FeeOption feeInfo = FeeOption.create(jff.getFeeKey(), jff.getFeeSource(),
                            jff.getFeeToken(), jff.getFeeModule(), jff.getMixId(),
                            jff.getFeeExtra(), jff.getDownloadType(), jff.getDownloadId())
                            .setScene(jff.getScene());

                    SongUrlMaker urlMaker = null;
                    int fileDownloadType = jff.getDownloadType();
                    boolean nowPlaying = false;
                    // Download types 17 and 18 get no URL maker at all.
                    if (fileDownloadType != 17 && fileDownloadType != 18) {
                        nowPlaying = false;
                    } else {
                        nowPlaying = true;
                    }

                    if (!nowPlaying) {
                        int holderType = jff.getHolder().getFileType();
                        boolean manual = jff.isManual();
                        // KTV covers the KTV-listen and KTV-tracker holders and download type 9.
                        boolean ktv = FileHolderType.FILE_HOLDER_TYPE_KTVLISTEN.getValue() == holderType || FileHolderType.FILE_HOLDER_TYPE_KTV_TRACKER_DOWN.getValue() == holderType || jff.getDownloadType() == 9;
                        boolean type9 = jff.getDownloadType() == 9;
                        boolean shortVideo = FileHolderType.FILE_HOLDER_TYPE_SHORTVIDEO.getValue() == holderType;
                        boolean networkAllowed = isNetworkAllowed(jff.getHolder().getFileType(), jff.getDownloadType());
                        boolean type13 = 13 == jff.getDownloadType();
                        KGLog.logDebugWithPrefix("siganid-pagekey", "jff.getHolder().getInitiator() is null  " + (jff.getHolder().getInitiator() == null));
                        if (jff.getHolder().getInitiator() == null) {
                            KGLog.logException(new NullPointerException("siganid-pagekey"));
                        }
                        // With an initiator and a download config, the page key built from the
                        // initiator is stored as the config's behavior.
                        if (jff.getHolder() != null && jff.getHolder().getInitiator() != null && jff.getDownloadConfig() != null) {
                            Initiator initiator = jff.getHolder().getInitiator();
                            PageKey pageKey = PageKey.createWithStack(initiator.detail, (int) initiator.id, initiator.label);
                            jff.getDownloadConfig().behavior = pageKey.toJson();
                        }

                        String savePath = null;
                        if (downloadInfo != null) {
                            savePath = downloadInfo.getSavePath();
                        }

                        // The maker gets this manager's urlMakerCallback, so its progress reports
                        // become instruction 7.
                        urlMaker = new SongUrlMaker(jff.getDownloadId(), jff.getMusicHash(), jff.getTargetDir(), jff.getTitle(), AudioQuality.fromValue(jff.getQuality()),
                                jff.getExtName(), ktv, shortVideo, this.urlMakerCallback, feeInfo, manual, type13, networkAllowed, task.getDownloadMode(), type9, jff.getDownloadConfig(), jff.getSource(), savePath);
                    }

                    Log.d("downloadMusic", "jff.musichash = " + jff.getMusicHash());
                    task.setUrlMaker(urlMaker);
                    task.setProtocol(feeInfo);
                }

                // Every new task shares the one engine and the one engine callback.
                task.setEngine(this.downloadEngine);
                task.setCallback(this.downloadCallback);
            }

            // Type 9 with an unchanged hash gets the request's target directory, for new and
            // reused tasks alike.
            if (jff.getDownloadType() == 9 && !TextUtils.isEmpty(task.getFileHash()) && task.getFileHash().equalsIgnoreCase(jff.getMusicHash())) {
                task.setTargetDir(jff.getTargetDir());
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("xutaici_chang_startDown7", "纠正唱作品下载命名错误");
                }
            }

            // The job starts stopped, and requeue requests pass false as the second argument.
            job = new DownloadJob(jff.getDownloadId(), !jff.isRequeue(),
                    DownloadState.FILE_DOWNLOAD_STATE_STOP, jff.getHolder(),
                    jff.getJobExtra(), task,
                    noQueueType ? this.getQueueById(jff.getHolder().getFileType()) : this.getQueueByKey(jff.getQueueType()), this);
            job.setQueueType(jff.getQueueType());
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(TAG, job.getJobId() + "/" + jff.getDownloadId() + " created " + jff.getTargetDir());
            }
            // Registering the job makes it visible to every lookup and to pauseAllDownloading.
            this.jobMap.put(job, task);
            Log.d("downloadMusic", "mJobFileMap.put");
        } else if (jff.isRequeue()) {
            DownloadQueue queue = null;
            if (!noQueueType) {
                queue = this.getQueueByKey(jff.getQueueType());
            } else {
                queue = this.getQueueById(jff.getHolder().getFileType());
            }

            if (queue != null) {
                job.resetSequence();
                queue.schedule();
            }
        }

        // The latest request becomes the job's file class whether the job is new or reused.
        job.setFileClass(jff);
        if (task != null) {
            RuntimeFileInfo runtimeInfo = task.getDownloadInfo();
            if (runtimeInfo != null) {
                // The runtime info's start offset is set from the request's mix id.
                runtimeInfo.setStartOffset(jff.getMixId());
                if (task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                    SongUrlMaker songUrlMaker = (SongUrlMaker) task.getUrlMaker();
                    KGLog.logDebugWithPrefix("siganid-pagekey", "jff.getHolder().getInitiator() is null  " + (jff.getHolder().getInitiator() == null));
                    if (jff.getHolder().getInitiator() == null) {
                        KGLog.logException(new NullPointerException("siganid-pagekey"));
                    }
                    // The page key is refreshed here too, so a reused maker carries the latest
                    // request's context.
                    if (jff.getDownloadConfig() != null && jff.getHolder() != null && jff.getHolder().getInitiator() != null) {
                        Initiator initiator = jff.getHolder().getInitiator();
                        PageKey pageKey = PageKey.createWithStack(initiator.detail, (int) initiator.id, initiator.label);
                        jff.getDownloadConfig().behavior = pageKey.toJson();
                    }

                    songUrlMaker.setDownloadConfig(jff.getDownloadConfig());
                    FeeOption feeOption = songUrlMaker.getFeeOption();
                    if (feeOption != null) {
                        // The fee option's mix id follows the latest request.
                        feeOption.mixId = jff.getMixId();
                    }
                }
            }

            // Task settings from the request apply to reused tasks too.
            task.addUrl(jff.getUrlEntryKey(), jff.getUrlEntryValue());
            task.setDownloadKey(jff.getDownloadKey());
            task.setTrackerHash(jff.getTrackerHash());
            task.setSkipCheck(jff.isSkipCheck());
            // Download-holder requests set the download flag and priority; downloadable types set
            // them again with the tracker hash.
            if (jff.getHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()) {
                task.setDownloadFlag(jff.getDownloadFlag());
                task.setPriority(jff.getPriority());
            }

            if (downloadable) {
                task.setDownloadFlag(jff.getDownloadFlag());
                task.setPriority(jff.getPriority());
                task.setTrackerHash(jff.getTrackerHash());
            }

            // KTV holder tasks are told not to use a backup source.
            if (jff.getHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_KTV.getValue() && task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                ((SongUrlMaker) task.getUrlMaker()).setAllowBackup(false);
            }

            // Source-type adjustments run last, after the generic settings above.
            applyTaskInfo(task, jff);
            applyKtvListenFlag(task, jff);
            applyPausedFlag(task, jff);
        }

        return job.getJobId();
    }

    /**
     * The id must parse as an int; otherwise the exception is printed and nothing is posted.
     */
    public void sendInstructionById(String id, int value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(id, Integer.valueOf(value), this, 138534170660374L).isSupported) {
            return;
        }
        try {
            Instruction instruction = new Instruction();
            instruction.what = 13;
            instruction.arg1 = Integer.parseInt(id);
            instruction.arg2 = value;
            scheduler.sendInstruction(instruction);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Config p2pCacheUseMobileSrcPct, read once; an exception returns 0 without caching.
     */
    int getMaxCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 138882063016471L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        try {
            if (cachedCountB == null) {
                cachedCountB = ConfigManager2.getInstance().getInt(CommonConfigKeys.p2pCacheUseMobileSrcPct, 0);
            }
            return cachedCountB;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Runs when a queue goes idle (instruction 4): lets the offline queue download once the
     * download, listen and cache queues are all empty.
     */
    synchronized void updateQueueState(int holderType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(holderType, this, 138710264322071L).isSupported) {
            return;
        }
        // The idle queue must be one of those three, and all three must be empty.
        if ((holderType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() || holderType == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getValue() || holderType == FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue())
                && getQueueById(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()).getTotalJobCount() == 0
                && getQueueById(FileHolderType.FILE_HOLDER_TYPE_LISTEN.getValue()).getTotalJobCount() == 0
                && getQueueById(FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue()).getTotalJobCount() == 0) {
            getQueueById(FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getValue()).allowDownloading();
        }

        // Counts only holder-type queues; key queues do not affect the wake lock.
        int totalJobs = 0;

        for (int index = 0; index < this.queues.size(); ++index) {
            totalJobs += this.queues.valueAt(index).getTotalJobCount();
        }

        // No jobs left: release the wake lock; otherwise every downloading task is paused.
        if (totalJobs == 0) {
            this.releaseWakeLock();
        } else {
            this.pauseAllDownloading();
        }
    }

    /**
     * A negative holder type removes the listener from every bucket.
     */
    public void removeListener(int holderType, IDownloadListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holderType, listener, this, 138358076998677L).isSupported) {
            return;
        }
        synchronized (listenerHolders) {
            if (holderType >= 0) {
                AuthError holder = listenerHolders.get(holderType);
                if (holder != null) {
                    holder.unregister(listener);
                }
            } else {
                int count = listenerHolders.size();

                for (int i = 0; i < count; ++i) {
                    AuthError holder = listenerHolders.valueAt(i);
                    if (holder != null) {
                        holder.unregister(listener);
                    }
                }
            }
        }
    }

    /**
     * Config p2pDownUseMobileSrcPct, read once; an exception returns 0 without caching.
     */
    int getUploadCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 138890652951569L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        try {
            if (cachedCountD == null) {
                cachedCountD = ConfigManager2.getInstance().getInt(CommonConfigKeys.p2pDownUseMobileSrcPct, 0);
            }
            return cachedCountD;
        } catch (Exception ignored) {
            return 0;

        }
    }

    /**
     * Runs when a queue becomes busy (instruction 3): a busy download, listen or cache queue holds
     * back the offline queue, then downloading tasks are paused.
     */
    synchronized void stopOfflineQueue(int holderType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(holderType, this, 138705969354774L).isSupported) {
            return;
        }
        if (holderType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() || holderType == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getValue() || holderType == FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue()) {
            DownloadQueue offlineQueue = getQueueById(FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getValue());
            offlineQueue.disallowDownloading();
        }

        pauseAllDownloading();
    }

    /**
     * Updates the titled task's duration from a bitrate; a missing task is ignored.
     */
    public synchronized void setJobStatus(String title, int bitrate) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(title, Integer.valueOf(bitrate), this, 138392436737557L).isSupported) {
            return;
        }
        FileDownloadTask task = findTaskByTitle(title);
        if (task != null) {
            task.updateDuration(bitrate);
        }
    }

    public DownloadEngine getDownloadEngine() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 138151918565397L);
            if (proxyResult.isSupported) {
                return (DownloadEngine) proxyResult.result;
            }
        }
        return this.downloadEngine;
    }

    /**
     * Config p2pMvDownUseMobileSrcPct, read once; an exception returns 0 without caching.
     */
    int getWaitCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 138912127788054L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        try {
            if (cachedCountH == null) {
                cachedCountH = ConfigManager2.getInstance().getInt(CommonConfigKeys.p2pMvDownUseMobileSrcPct, 0);
            }
            return cachedCountH;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /** The MV playback share of the mobile source, like the three counts above. */
    int getMvPlayCombinePercent() {
        // Read from config on each call; nothing is cached and no exception is caught.
        return ConfigManager2.getInstance().getInt(CommonConfigKeys.p2pMvUseMobileSrcPct, 0);
    }

    /**
     * Sets the titled task's deferred flag and adjusts its priority; false when no task has that
     * name.
     */
    public synchronized boolean setTaskKeepAlive(String title, boolean deferred) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(title, Boolean.valueOf(deferred), this, 138714559289872L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        FileDownloadTask task = findTaskByTitle(title);
        if (task != null) {
            task.getDownloadInfo().setDeferred(deferred);
            task.adjustPriority();
            return true;
        }
        return false;
    }

    /**
     * The engine's callback: state and status changes become instructions 1 and 2 so they are
     * handled on the scheduler thread, and the other hooks answer directly.
     */
    private class DownloadCallbackAdapter implements Engine.IDownloadCallback {
        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public boolean isBlocked(String key) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, this, 140187733093911L);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }
            return false;
        }

        /**
         * Used by fetchID3Sync to find the quality name for a file key.
         */
        public String mapPath(String path) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 140170553224723L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return getQualityName(path);
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public void onLog(String key, String message, boolean flag) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(key, message, Boolean.valueOf(flag), this, 140166258257426L).isSupported) {
                return;
            }
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("DownloadEngine", "key: " + key + ", c: " + flag + ", msg: " + message);
            }
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public void onStatusChanged(String key, DownloadStatusInfo statusInfo) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, statusInfo, this, 140161963290129L).isSupported) {
                return;
            }
            // Instruction 2 leads to updateDownloadStatus.
            Instruction instruction = new Instruction();
            instruction.what = 2;
            instruction.obj = statusInfo;
            sendInstruction(instruction);
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public void onStateChanged(String key, DownloadStateInfo stateInfo) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, stateInfo, this, 140157668322832L).isSupported) {
                return;
            }
            // Instruction 1 leads to handleDownloadState, after the free-space check for error
            // 115.
            Instruction instruction = new Instruction();
            instruction.what = 1;
            instruction.obj = stateInfo;
            sendInstruction(instruction);
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public void onTaskStart(String key) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(key, this, 140153373355031L).isSupported) {
                return;
            }
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public void onPeerIdChanged(long peerId) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(peerId, this, 140179143159317L).isSupported) {
                return;
            }
            // Only positive peer ids are saved, so buildEngineConfig never reloads a 0 or negative
            // one from here.
            if (peerId > 0) {
                CommonSettingPrefs.getInstance().saveTransferPeerId(peerId);
                KGLog.logInfo("Engine::CallbackOnPeerIDChanged peerID [" + peerId + "]");
            }
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public void onPeerIdV6Changed(long peerId) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(peerId, this, 140149078387734L).isSupported) {
                return;
            }
            if (peerId > 0) {
                CommonSettingPrefs.getInstance().saveTransferPeerId6(peerId);
                if (KGLog.loggingActive) {
                    KGLog.logInfo("Engine::CallbackOnPeerIDChanged peerID[IPv6] [" + peerId + "]");
                }
            }
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public boolean isSuspended() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 140192028061712L);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }
            return false;
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public boolean isFileExist(String path) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 140183438126614L);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }
            return FileUtil.isFileExist(path);
        }

        /**
         * Storage details come from external storage.
         */
        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public Engine.CardInfo getCardInfo() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 140196323029009L);
                if (proxyResult.isSupported) {
                    return (Engine.CardInfo) proxyResult.result;
                }
            }
            return StorageCardInfo.fromExternalStorage();
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public void onTaskStop(String key) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(key, this, 140174848192020L).isSupported) {
                return;
            }
        }
    }

    private volatile boolean stopRequested = false;

    /**
     * Worker thread that runs every instruction posted to this manager.
     */
    private class JobScheduler extends WorkScheduler {
        public JobScheduler(String name) {
            super(name);
        }

        /**
         * Tells the engine the network type, APN details and proxy to use (instruction 12).
         */
        private void updateProxy() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138121853793814L).isSupported) {
                return;
            }
            String netInfo = "";
            Context context = AppState.getContext();
            int networkType = NetworkUtils.getNetworkTypeId(context);
            int extraInfo = 2;
            ProxyAddress proxy = null;
            // Types 1, 3 and 4 take the APN's extra info and proxy, type 2 sets extraInfo 1, and
            // any other sets 0.
            switch (networkType) {
                case 1:
                case 3:
                case 4:
                    String apnInfo = NetworkUtils.getApnExtraInfo(context);
                    proxy = ExtraInfoProvider.getProxyByType(apnInfo);
                    netInfo = "net:" + ExtraInfoProvider.getNetworkTypeName(networkType) + "," + apnInfo;
                    break;
                case 2:
                    extraInfo = 1;
                    break;
                default:
                    extraInfo = 0;
            }
            DownloadEngine downloadEngine = getDownloadEngine();
            if (downloadEngine != null) {
                downloadEngine.setNetworkInfo(extraInfo, netInfo, null);
                // The APN proxy is used when present and isValid() is false; otherwise the system
                // default host and port.
                if (proxy != null && !proxy.isValid()) {
                    downloadEngine.setProxyHost(proxy.getHost(), proxy.getPort());
                } else {
                    downloadEngine.setProxyHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
                }
            }

        }

        /**
         * Dispatches each instruction by what; unknown numbers are ignored.
         */
        @Override
        public void handleInstruction(Instruction instruction) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(instruction, this, 138117558826517L).isSupported) {
                return;
            }
            switch (instruction.what) {
                case 1:
                    DownloadStateInfo info = (DownloadStateInfo) instruction.obj;
                    // A failure with error 115 first tries to free space; on a restart the event
                    // is dropped, otherwise a tick is posted and the failure handled.
                    if (info.getState() == DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal() && info.getError() == 115) {
                        boolean result = isDownloadStalled(info.getKey());
                        if (result) {
                            break;
                        }
                        sendEmptyInstruction(9);
                    }
                    handleDownloadState(info.getKey(), info);
                    break;
                case 2:
                    DownloadStatusInfo statusInfo = (DownloadStatusInfo) instruction.obj;
                    updateDownloadStatus(statusInfo.getKey(), statusInfo);
                    break;
                case 3:
                    stopOfflineQueue(instruction.arg1);
                    break;
                case 4:
                    updateQueueState(instruction.arg1);
                    break;
                // 5, 6 and 16 choose the holder-type path when state is above -1 and the queue-key
                // path when it is -1.
                case 5:
                    JobInfoIndexArgs indexArgs = (JobInfoIndexArgs) instruction.obj;
                    if (indexArgs.state > -1) {
                        notifyJobState(indexArgs.fileId, indexArgs.state, indexArgs.info, indexArgs.extra);
                    } else {
                        notifyQueueState(indexArgs.fileId, indexArgs.fileKey, indexArgs.info, indexArgs.extra);
                    }
                    break;
                case 6:
                    JobInfoArgs jobArgs = (JobInfoArgs) instruction.obj;
                    if (jobArgs.state > -1) {
                        notifyJobFinish(jobArgs.fileId, jobArgs.state, jobArgs.info);
                    } else {
                        notifyQueueProgress(jobArgs.fileId, jobArgs.fileKey, jobArgs.info);
                    }
                    break;
                case 7:
                    forwardHandleJobFailure(DownloadJobManager.this, ((Long) instruction.obj).longValue());
                    break;
                case 8:
                    applyQueueState(instruction.arg1);
                    break;
                case 9:
                    forwardNotifyTick(DownloadJobManager.this);
                    break;
                case 10:
                    forwardNotifyStop(DownloadJobManager.this);
                    break;
                case 11:
                    resumeDownloadQueue();
                    break;
                case 12:
                    updateProxy();
                    break;
                case 13:
                    forwardSetJobStatus(DownloadJobManager.this, instruction.arg1, instruction.arg2);
                    break;
                case 14:
                    forwardDispatchMessage(DownloadJobManager.this, instruction.arg1, instruction.obj);
                    break;
                case 16:
                    JobInfoIndexArgs byIdArgs = (JobInfoIndexArgs) instruction.obj;
                    if (byIdArgs.state > -1) {
                        notifyProgress(byIdArgs.fileId, byIdArgs.state, byIdArgs.info, byIdArgs.extra);
                    } else {
                        notifyQueueError(byIdArgs.fileId, byIdArgs.fileKey, byIdArgs.info, byIdArgs.extra);
                    }
                    break;
                // A failure inside doBatchAuthDownload is reported and logged so the worker keeps
                // running.
                case 17:
                    try {
                        forwardBatchAuth(DownloadJobManager.this);
                    } catch (Exception e) {
                        KGLog.reportError(e);
                        if (KGLog.loggingActive) {
                            KGLog.logThrowable(TAG, e);
                        }
                    }
                    break;
                // The callback holder for the key is dropped before listeners hear of the finish.
                case 100:
                    OfflineJobArgs cacheArgs = (OfflineJobArgs) instruction.obj;
                    if (!TextUtils.isEmpty(cacheArgs.key)) {

                        getCallbackHolders(DownloadJobManager.this).remove(cacheArgs.key);
                    }
                    notifyDownloadFinish(cacheArgs.key, cacheArgs.fileLength, cacheArgs.type, cacheArgs.holderTypes, cacheArgs.state, cacheArgs.statistics);
                    break;
                case 101:
                    JobWithUrlsArgs urlArgs = (JobWithUrlsArgs) instruction.obj;
                    notifyFileStateChange(urlArgs.key, urlArgs.fileLength, urlArgs.holderTypes, urlArgs.primaryHolderType, urlArgs.forceStart, urlArgs.statistics);
                    break;
                case 102:
                    BatchInfoArgs batchArgs = (BatchInfoArgs) instruction.obj;
                    notifyFilesDeleted(batchArgs.queueType, batchArgs.fileIds, batchArgs.fileKeys);
                    break;
                // notifyState leads to tryAutoNext with the error code before listeners are told
                // of the failure.
                case 103:
                    FullTaskArgs fullArgs = (FullTaskArgs) instruction.obj;
                    if (!TextUtils.isEmpty(fullArgs.key)) {

                        getCallbackHolders(DownloadJobManager.this).remove(fullArgs.key);
                    }

                    if (fullArgs.notifyState) {
                        forwardDispatchAction(DownloadJobManager.this, fullArgs.state);
                    }
                    notifyDownloadFailed(fullArgs.key, fullArgs.fileLength, fullArgs.type, fullArgs.holderTypes, fullArgs.state, fullArgs.flags, fullArgs.statistics);
                    break;
                case 104:
                    ChunkArgs chunkArgs = (ChunkArgs) instruction.obj;
                    notifyStateUpdate(chunkArgs.key, chunkArgs.offset, chunkArgs.count, chunkArgs.indexes);
                    break;
                case 105:
                    OfflineJobArgs nextArgs = (OfflineJobArgs) instruction.obj;
                    notifyCacheNextFinish(nextArgs.key, nextArgs.fileLength, nextArgs.type, nextArgs.holderTypes, nextArgs.state, nextArgs.statistics);
                    break;
                case 106:
                    ExtendedTaskArgs extendedArgs = (ExtendedTaskArgs) instruction.obj;
                    notifyDownloadStatus(extendedArgs.key, extendedArgs.fileKey, extendedArgs.fileLength, extendedArgs.hash, extendedArgs.savePath, extendedArgs.holderTypes, extendedArgs.state, extendedArgs.quality, extendedArgs.statistics);
                    break;
                case 107:
                    OfflineJobArgs stateArgs = (OfflineJobArgs) instruction.obj;
                    notifyMusicStop(stateArgs.key, stateArgs.fileLength, stateArgs.type, stateArgs.state, stateArgs.statistics);
                    break;
            }
        }
    }

    /**
     * Listener bucket for one holder type, holding each remote listener once by binder.
     */
    private static class AuthError {
        private int type;

        /**
         * Keyed by binder so the same remote listener registered twice is kept once.
         */
        private Map<IBinder, ListenerHolder> holders;

        public AuthError(int type) {
            this.type = type;
            this.holders = new HashMap<>();
        }

        /**
         * The first registration's persistent flag stays; a later registration of the same binder
         * is ignored.
         */
        public void register(IDownloadListener listener, boolean persistent) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(listener, persistent, this, 140200617996306L).isSupported) {
                return;
            }
            if (listener == null) {
                return;
            }
            ListenerHolder holder = new ListenerHolder(listener);
            IBinder binder = holder.getBinder();
            synchronized (holders) {
                boolean result = holders.containsKey(binder);
                if (!result) {
                    holder.persistent = persistent;
                    holders.put(binder, holder);
                }
            }
        }

        public void unregister(IDownloadListener listener) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 140204912963603L).isSupported) {
                return;
            }
            if (listener == null) {
                return;
            }
            // A throwaway holder is built only to get the binder to remove.
            ListenerHolder result = new ListenerHolder(listener);
            IBinder binder = result.getBinder();
            synchronized (holders) {
                holders.remove(binder);
            }
        }

        /**
         * Only logs and touches the map under its lock; no listener is called.
         */
        public void dispatchInfo(@IntRange(from = -9223372036854775808L) long jobID, KGDownloadingInfo info, @IntRange(from = 0L) int type) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, type, this, 140222092832791L).isSupported) {
                return;
            }
            try {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(TAG, "DownloadCallback.onInfo jobID = " + jobID + ", type = " + type);
                }
                synchronized (holders) {
                    holders.values();
                }

            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        /**
         * Calls onFinish on persistent listeners, or on all of them when the download is complete.
         */
        public void dispatchFinish(long jobID, KGDownloadingInfo info, boolean persistent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, persistent, this, 140213502898197L).isSupported) {
                return;
            }
            try {
                ListenerHolder deadListener = null;
                synchronized (holders) {
                    for (ListenerHolder next : holders.values()) {
                        if (next.persistent || persistent) {
                            try {
                                next.listener.onFinish(jobID, info);
                            } catch (DeadObjectException dex) {
                                dex.printStackTrace();
                                deadListener = next;
                            }
                        }
                    }
                    // Only the last listener found dead in one pass is removed; another dead one
                    // goes on a later dispatch.
                    if (deadListener != null) {
                        holders.remove(deadListener.getBinder());
                    }
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        /**
         * Calls onDownloadDenied on every listener; any throwable from one listener is printed and
         * the loop continues.
         */
        public void dispatchProgress(long jobID, KGDownloadingInfo info, int cmd) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, cmd, this, 140217797865494L).isSupported) {
                return;
            }
            try {
                ListenerHolder deadListener = null;
                synchronized (holders) {
                    for (ListenerHolder next : holders.values()) {
                        try {
                            next.listener.onDownloadDenied(jobID, info, cmd);
                        } catch (DeadObjectException dex) {
                            dex.printStackTrace();
                            deadListener = next;
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    if (deadListener != null) {
                        holders.remove(deadListener.getBinder());
                    }
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        private static class ListenerHolder {
            IDownloadListener listener;

            boolean persistent;

            ListenerHolder(IDownloadListener listener) {
                this.listener = listener;
            }

            /**
             * The listener's binder identifies it across separate registrations.
             */
            IBinder getBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 139264315111952L);
                    if (result.isSupported) {
                        return (IBinder) result.result;
                    }
                }
                return listener.asBinder();
            }
        }
    }

    /**
     * Listener for a queue key, looked up in jobsByKey by the notifyQueue methods.
     */
    public class ListenerProxy {
        private IDownloadListener listener;

        private boolean persistent;

        /**
         * Does nothing beyond giving SwordProxy the call.
         */
        public void onInfo(@IntRange(from = -9223372036854775808L) long jobID, KGDownloadingInfo info, @IntRange(from = 0L) int type) {
            if (SwordSwitches.switches2 != null) {
                SwordProxy.proxy3Arg(jobID, info, type, this, 139564962826774L);
            }
        }

        public void notifyFinish(long jobID, KGDownloadingInfo info) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(jobID, info, this, 139552077924883L).isSupported) {
                return;
            }
            try {
                if (listener != null) {
                    listener.onFinish(jobID, info);
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        /**
         * The listener hears of the finish when it is persistent or when the download is complete.
         */
        public void notifyFinishIfNeeded(long jobID, KGDownloadingInfo info, boolean persistent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, persistent, this, 139556372892180L).isSupported) {
                return;
            }
            if (this.persistent || persistent) {
                notifyFinish(jobID, info);
            }
        }

        /**
         * Forwards to onDownloadDenied; any exception is reported rather than thrown.
         */
        public void notifyProgress(long jobID, KGDownloadingInfo info, int cmd) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, cmd, this, 139560667859477L).isSupported) {
                return;
            }
            try {
                if (listener != null) {
                    listener.onDownloadDenied(jobID, info, cmd);
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }
    }
}
