package com.zaltatro.common.filemanager.job;

import android.content.Context;
import android.net.Proxy;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntRange;
import app.AppState;
import app.filetask.FileHolderType;
import netconfig.ExtraInfoProvider;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.ProxyAddress;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadJobManager {

    private KGDirectoryManager directoryManager;

    private JobScheduler scheduler;

    private QueueSwitchListener queueSwitch = new QueueSwitchListener();

    private SparseArray<DownloadQueue> queues;

    private HashMap<String, DownloadQueue> queueMap;

    private static final String TAG;

    private volatile HashMap<String, Long> idCache;

    private boolean enabled = true;

    private static volatile DownloadJobManager INSTANCE = null;

    private ConcurrentHashMap<String, CallbackHolder> fileInfoMap = new ConcurrentHashMap<>();

    private long lastCheckNanos = 0;

    private long downloadedBytes = 0;

    private int fileHolderType = FileHolderType.FILE_HOLDER_TYPE_NONE.getValue();

    private String currentKey = "";

    private DownloadCallbackAdapter downloadCallback = new DownloadCallbackAdapter();

    private SparseArray<AuthError> listenerHolders;

    private IFileInteractiveEventListener interactiveListener;

    private FileManager.IDownloadRecordErrorCallback recordErrorCallback;

    private volatile Boolean autoNextFlag = null;

    private volatile Integer cachedCount = null;

    private volatile boolean stopRequested = false;

    private HashMap<DownloadJob, FileDownloadTask> jobMap;

    private DownloadEngine downloadEngine;

    class QueueSwitchListener implements DownloadQueue.IQueueSwitch {
        @Override
        public void onQueueIdle(int queueType) {
            // When a patch registered under this id reports isSupported, it replaces the whole
            // method body; the same guard recurs at the top of most methods here.
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(queueType, this, 140269337474066L).isSupported) {
                return;
            }
            // Idle and busy notifications are not handled on the caller's thread; they are posted
            // as instructions so that queue state changes are serialized on the scheduler's worker
            // thread.
            Instruction instruction = new Instruction();
            instruction.what = 4;
            instruction.arg1 = queueType;
            invokeSendInstruction(DownloadJobManager.this, instruction);
        }

        @Override
        public void onQueueBusy(int queueType) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(queueType, this, 140265042506769L).isSupported) {
                return;
            }
            Instruction instruction = new Instruction();
            // What 3 makes the scheduler stop the offline queue of this type, while what 4 (sent
            // from onQueueIdle) updates that queue's state instead.
            instruction.what = 3;
            instruction.arg1 = queueType;
            invokeSendInstruction(DownloadJobManager.this, instruction);
        }
    }

    /**
     * All state-changing work of the manager runs through this single worker, dispatched on
     * Instruction.what in handleInstruction. Any new code for a code must be added there, or the
     * instruction is silently dropped.
     */
    private class JobScheduler extends WorkScheduler {
        public JobScheduler(String name) {
            super(name);
        }

        private void updateProxy() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138121853793814L).isSupported) {
                return;
            }
            String netInfo = "";
            Context context = AppState.getContext();
            int networkType = NetworkUtils.getNetworkTypeId(context);
            // Network class passed to the engine: 2 for types 1, 3 and 4 (which also carry APN
            // proxy details), 1 for type 2, and 0 for anything else.
            int extraInfo = 2;
            ProxyAddress proxy = null;
            switch (networkType) {
                case 1:
                case 3:
                case 4:
                    String apnInfo = NetworkUtils.getApnExtraInfo(context);
                    proxy = ExtraInfoProvider.parseProxyAddress(apnInfo);
                    netInfo = "net:" + ExtraInfoProvider.getNetTypeName(networkType) + "," + apnInfo;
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
                // An explicit host is used only when an APN proxy was parsed and isValid() returns
                // false; in every other case, including no APN proxy, the platform default host
                // and port are applied.
                if (proxy != null && !proxy.isValid()) {
                    downloadEngine.setProxyHost(proxy.getHost(), proxy.getPort());
                } else {
                    downloadEngine.setProxyHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
                }
            }

        }

        @Override
        public void handleInstruction(Instruction instruction) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(instruction, this, 138117558826517L).isSupported) {
                return;
            }
            switch (instruction.what) {
                case 1:
                    DownloadStateInfo info = (DownloadStateInfo) instruction.obj;
                    // A failed state with error code 115 first gets a stall check. When the check
                    // returns true, the state update below is skipped entirely; otherwise a tick
                    // (what 9) is queued before the state is applied.
                    if (info.getState() == DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal() && info.getErrorCode() == 115) {
                        boolean result = invokeCheckDownloadStall(DownloadJobManager.this, info.getKey());
                        if (result) {
                            break;
                        }
                        sendEmptyInstruction(9);
                    }
                    invokeUpdateState(DownloadJobManager.this, info.getKey(), info);
                    break;
                case 2:
                    DownloadStatusInfo statusInfo = (DownloadStatusInfo) instruction.obj;
                    invokeSetStatus(DownloadJobManager.this, statusInfo.getKey(), statusInfo);
                    break;
                case 3:
                    stopOfflineQueue(instruction.arg1);
                    break;
                case 4:
                    updateQueueState(instruction.arg1);
                    break;
                case 5:
                    JobInfoIndexArgs indexArgs = (JobInfoIndexArgs) instruction.obj;
                    // A state of -1 or lower means no explicit state was given, so the job is
                    // updated by its file key instead of by state.
                    if (indexArgs.state > -1) {
                        updateJobState(indexArgs.fileId, indexArgs.state, indexArgs.info, indexArgs.extra);
                    } else {
                        updateJobWithState(indexArgs.fileId, indexArgs.fileKey, indexArgs.info, indexArgs.extra);
                    }
                    break;
                case 6:
                    JobInfoArgs jobArgs = (JobInfoArgs) instruction.obj;
                    // Same convention as what 5: a negative state selects the by-key notification.
                    if (jobArgs.state > -1) {
                        notifyJobStatus(jobArgs.fileId, jobArgs.state, jobArgs.info);
                    } else {
                        notifyJobStatusByName(jobArgs.fileId, jobArgs.fileKey, jobArgs.info);
                    }
                    break;
                case 7:
                    // The payload must be a boxed Long; any other object type fails with
                    // ClassCastException on the worker thread.
                    forwardHandleJobFailure(DownloadJobManager.this, ((Long) instruction.obj).longValue());
                    break;
                case 8:
                    invokeSetQueueState(DownloadJobManager.this, instruction.arg1);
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
                    forwardEvent(DownloadJobManager.this, instruction.arg1, instruction.obj);
                    break;
                case 16:
                    JobInfoIndexArgs byIdArgs = (JobInfoIndexArgs) instruction.obj;
                    if (byIdArgs.state > -1) {
                        updateJobStateById(byIdArgs.fileId, byIdArgs.state, byIdArgs.info, byIdArgs.extra);
                    } else {
                        updateJobWithStateByName(byIdArgs.fileId, byIdArgs.fileKey, byIdArgs.info, byIdArgs.extra);
                    }
                    break;
                case 17:
                    // Only batch authorization is guarded, so an exception here is reported and
                    // logged instead of escaping handleInstruction.
                    try {
                        forwardBatchAuth(DownloadJobManager.this);
                    } catch (Exception e) {
                        KGLog.reportError(e);
                        if (KGLog.loggingActive) {
                            KGLog.logThrowable(getTag(), e);
                        }
                    }
                    break;
                case 100:
                    OfflineJobArgs cacheArgs = (OfflineJobArgs) instruction.obj;
                    // The key leaves the pending set before the job starts, so a second request
                    // with the same key is not treated as still pending. Empty or null keys are
                    // skipped, and the job still starts.
                    if (!TextUtils.isEmpty(cacheArgs.key)) {

                        getPendingJobs(DownloadJobManager.this).remove(cacheArgs.key);
                    }
                    startCacheJob(cacheArgs.key, cacheArgs.fileLength, cacheArgs.type, cacheArgs.holderTypes, cacheArgs.state, cacheArgs.statistics);
                    break;
                case 101:
                    JobWithUrlsArgs urlArgs = (JobWithUrlsArgs) instruction.obj;
                    startJobWithUrls(urlArgs.key, urlArgs.fileLength, urlArgs.holderTypes, urlArgs.primaryHolderType, urlArgs.forceStart, urlArgs.statistics);
                    break;
                case 102:
                    BatchInfoArgs batchArgs = (BatchInfoArgs) instruction.obj;
                    notifyFilesDeleted(batchArgs.queueType, batchArgs.fileIds, batchArgs.fileKeys);
                    break;
                case 103:
                    FullTaskArgs fullArgs = (FullTaskArgs) instruction.obj;
                    if (!TextUtils.isEmpty(fullArgs.key)) {

                        getPendingJobs(DownloadJobManager.this).remove(fullArgs.key);
                    }

                    // The optional state callback fires before the task is started, so listeners
                    // see the state change first.
                    if (fullArgs.notifyState) {
                        onJobStateChange(DownloadJobManager.this, fullArgs.state);
                    }
                    startFullTask(fullArgs.key, fullArgs.fileLength, fullArgs.type, fullArgs.holderTypes, fullArgs.state, fullArgs.flags, fullArgs.statistics);
                    break;
                case 104:
                    ChunkArgs chunkArgs = (ChunkArgs) instruction.obj;
                    startChunkTask(chunkArgs.key, chunkArgs.offset, chunkArgs.count, chunkArgs.indexes);
                    break;
                case 105:
                    OfflineJobArgs nextArgs = (OfflineJobArgs) instruction.obj;
                    notifyCacheNextFinish(nextArgs.key, nextArgs.fileLength, nextArgs.type, nextArgs.holderTypes, nextArgs.state, nextArgs.statistics);
                    break;
                case 106:
                    ExtendedTaskArgs extendedArgs = (ExtendedTaskArgs) instruction.obj;
                    startExtendedTask(extendedArgs.key, extendedArgs.fileKey, extendedArgs.fileLength, extendedArgs.hash, extendedArgs.savePath, extendedArgs.holderTypes, extendedArgs.state, extendedArgs.quality, extendedArgs.statistics);
                    break;
                case 107:
                    OfflineJobArgs stateArgs = (OfflineJobArgs) instruction.obj;
                    startWithState(stateArgs.key, stateArgs.fileLength, stateArgs.type, stateArgs.state, stateArgs.statistics);
                    break;
            }
        }
    }

    /**
     * Argument bundles carried in Instruction.obj. The receiving switch case casts obj to the
     * matching type, so sender and case must agree on what code goes with which class.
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
     * Registry of remote download listeners for one type, keyed by binder so that the same
     * listener registered twice is stored once.
     */
    private static class AuthError {
        private int type;

        private Map<IBinder, ListenerHolder> holders;

        public AuthError(int type) {
            this.type = type;
            this.holders = new HashMap<>();
        }

        public void register(IDownloadListener listener, boolean persistent) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(listener, persistent, this, 140200617996306L).isSupported) {
                return;
            }
            if (listener == null) {
                return;
            }
            // The holder is only a lookup wrapper; the binder from asBinder() serves as the
            // identity key, not the listener object.
            ListenerHolder holder = new ListenerHolder(listener);
            IBinder binder = holder.getBinder();
            synchronized (holders) {
                boolean result = holders.containsKey(binder);
                // If the binder is already present, the first registration wins and its persistent
                // flag is left unchanged.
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
            // A throwaway holder is built just to obtain the binder key that register() used.
            ListenerHolder result = new ListenerHolder(listener);
            IBinder binder = result.getBinder();
            synchronized (holders) {
                holders.remove(binder);
            }
        }

        public void dispatchInfo(@IntRange(from = -9223372036854775808L) long jobID, KGDownloadingInfo info, @IntRange(from = 0L) int type) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, type, this, 140222092832791L).isSupported) {
                return;
            }
            try {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(getTag(), "DownloadCallback.onInfo jobID = " + jobID + ", type = " + type);
                }
                // The lock is taken but no listener is called, so onInfo is never delivered to
                // registered listeners through this path.
                synchronized (holders) {
                    holders.values();
                }

            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public void dispatchFinish(long jobID, KGDownloadingInfo info, boolean persistent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, persistent, this, 140213502898197L).isSupported) {
                return;
            }
            try {
                ListenerHolder deadListener = null;
                synchronized (holders) {
                    for (ListenerHolder next : holders.values()) {
                        // A listener receives onFinish if it was registered as persistent or if
                        // this particular call is flagged persistent.
                        if (next.persistent || persistent) {
                            try {
                                next.listener.onFinish(jobID, info);
                            } catch (DeadObjectException dex) {
                                dex.printStackTrace();
                                deadListener = next;
                            }
                        }
                    }
                    // Only the last dead listener found in a pass is removed; if more than one
                    // died, the others are dropped on later dispatches. Removal happens after the
                    // loop so the map is not modified while it is being iterated.
                    if (deadListener != null) {
                        holders.remove(deadListener.getBinder());
                    }
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        public void dispatchProgress(long jobID, KGDownloadingInfo info, int cmd) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, cmd, this, 140217797865494L).isSupported) {
                return;
            }
            try {
                ListenerHolder deadListener = null;
                synchronized (holders) {
                    for (ListenerHolder next : holders.values()) {
                        try {
                            next.listener.onProgress(jobID, info, cmd);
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
     * Wraps a single listener. Its listener field is never assigned in this class, so every call
     * is a no-op until that field gets set.
     */
    public class ListenerProxy {
        private IDownloadListener listener;

        private boolean persistent;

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

        public void notifyFinishIfNeeded(long jobID, KGDownloadingInfo info, boolean persistent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, persistent, this, 139556372892180L).isSupported) {
                return;
            }
            // This uses the same delivery rule as the registry: either the listener is persistent
            // or the call is flagged persistent.
            if (this.persistent || persistent) {
                notifyFinish(jobID, info);
            }
        }

        public void notifyProgress(long jobID, KGDownloadingInfo info, int cmd) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(jobID, info, cmd, this, 139560667859477L).isSupported) {
                return;
            }
            try {
                if (listener != null) {
                    listener.onProgress(jobID, info, cmd);
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }
    }

    /**
     * Immutable pairing of a file with its download info. Values are stored in fileInfoMap.
     */
    public static class CallbackHolder {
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

}
