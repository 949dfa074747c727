package com.zaltatro.common.filemanager.job;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntRange;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.worker.Instruction;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import app.filedb.KGFileFacade;
import app.filetask.FileHolderType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import statistics.StatisticsConverter;

public class DownloadJobManager {
    private static volatile DownloadJobManager INSTANCE;
    private static final String TAG = "DownloadJobManager";
    private SparseArray<AuthError> listenerHolders;
    private JobScheduler scheduler;
    private volatile HashMap<String, Long> idCache;
    private IFileInteractiveEventListener interactiveListener;
    private QueueSwitchListener queueSwitch = new QueueSwitchListener();

    class JobInfoArgs {
        JobInfoArgs(long fileId, int holderType, String key, KGDownloadingInfo
                info) {
            this.fileId = fileId;
            this.holderType = holderType;
            this.key = key;
            this.info = info;
        }

        long fileId;
        int holderType;
        String key;
        KGDownloadingInfo info;
    }

    class JobInfoIndexArgs {
        JobInfoIndexArgs(long fileId, int holderType, String key, KGDownloadingInfo info, int index) {
            this.fileId = fileId;
            this.holderType = holderType;
            this.key = key;
            this.info = info;
            this.index = index;
        }

        long fileId;
        int holderType;
        String key;
        KGDownloadingInfo info;
        int index;
    }

    /**
     * Queues a state change for the holder. The notification is delivered later through the
     * scheduler, not on the calling thread.
     */
    void sendStateInstruction(long holderId, int holderType, KGDownloadingInfo info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(holderId, holderType, info,
                this, 138555645497363L).isSupported) {
            return;
        }
        Instruction inst = new Instruction();
        inst.what = 6;
        // The key is left empty here because state instructions are routed by holder id and type.
        inst.obj = new JobInfoArgs(holderId, holderType, "", info);
        scheduler.sendInstruction(inst);
    }

    /**
     * Queues progress for a file and holder, keeping the key and errno together in a single
     * argument object.
     */
    void postProgressInstruction(@IntRange(from = Long.MIN_VALUE) long fileId, @IntRange(from = Long.MIN_VALUE) int holderType, String key, KGDownloadingInfo info, @IntRange(from = 0L) int errno) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(fileId, holderType, key, info,
                errno, this, 138590005236243L).isSupported) {
            return;
        }
        Instruction inst = new Instruction();
        inst.what = 16;
        // The errno is carried in the index field of the argument object.
        inst.obj = new JobInfoIndexArgs(fileId, holderType, key, info, errno);
        scheduler.sendInstruction(inst);
    }

    void notifyJobState(@IntRange(from = Long.MIN_VALUE) long key, @IntRange(from = Long.MIN_VALUE) int type, KGDownloadingInfo info, @IntRange(from = 0L) int errno) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(key, type, info,
                    errno, this, 138594300203540L).isSupported) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RuntimeManager.doJobNotifyState holderType = " + type +
                        ", info = " + info.toLogString() + ", infotype = "+errno);
            }
            // Both the listener registered for this holder type and the catch-all listener under
            // key 0 are told. Holding the lock on listenerHolders keeps registration changes from
            // interleaving with delivery.
            synchronized (listenerHolders) {
                AuthError listener = listenerHolders.get(type);
                if (listener != null) {
                    listener.notifyState(key, info, errno);
                }
                AuthError listenerAll = listenerHolders.get(0);
                if (listenerAll != null) {
                    listenerAll.notifyState(key, info, errno);
                }
            }
    }

    void notifyJobFinish(long key, int type, KGDownloadingInfo info) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(key, type, info, this, 138559940464660L).isSupported) {
                return;
            }
            // Completion means the file size is known and the downloaded size equals it. A
            // reported size of 0 therefore never counts as finished, even if nothing remains to
            // fetch.
            boolean finish = info.getFileSize() > 0 && info.getDownloadedSize() == info.getFileSize();
            synchronized (listenerHolders) {
                AuthError listener = listenerHolders.get(type);
                if (listener != null) {
                    listener.notifyProgress(key, info, finish);
                }
                AuthError listenerAll = listenerHolders.get(0);
                if (listenerAll != null) {
                    listenerAll.notifyProgress(key, info, finish);
                }
            }
    }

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
                    listener.notifyError(key, info, errno);
                }
                AuthError listenerAll = listenerHolders.get(0);
                if (listenerAll != null) {
                    listenerAll.notifyError(key, info, errno);
                }
            }
    }

    void notifyQueueState(@IntRange(from = Long.MIN_VALUE) long key, String type, KGDownloadingInfo info, @IntRange(from = 0L) int errno) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(key, type, info,
                    errno, this, 138598595170837L).isSupported) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RuntimeManager.doJobNotifyState queueType = " + type +
                        ", info = " + info.toLogString() + ", infotype = "+errno);
            }
            // Queue listeners are looked up by queue type string. Only one listener is notified
            // here, and there is no catch-all entry like key 0 for holders.
            synchronized (jobsByKey) {
                ListenerProxy listener = jobsByKey.get(type);
                if (listener != null) {
                    listener.notifyState(key, info, errno);
                }
            }
    }

    void notifyQueueProgress(long key, String type, KGDownloadingInfo info) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(key, type, info,
                    this, 138568530399254L).isSupported) {
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "RuntimeManager.doJobNotifyProgress queueType = " + type + ", info = " + info);
            }
            // Uses the same completion rule as notifyJobFinish: a known size greater than 0 that
            // has been fully downloaded.
            boolean finish = info.getFileSize() > 0 && info.getDownloadedSize() == info.getFileSize();
            synchronized (jobsByKey) {
                ListenerProxy listener = jobsByKey.get(type);
                if (listener != null) {
                    listener.notifyProgress(key, info, finish);
                }
            }
    }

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
                    listener.notifyError(key, info, errno);
                }
            }
    }

    private HashMap<String, ListenerProxy> jobsByKey ;

    public synchronized void setDownloadResult(long fileId, boolean ok, String filePath) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(fileId, ok, filePath, this, 138169098435089L).isSupported) {
            return;
        }
        FileDownloadTask job = findTaskByFileId(fileId);
        // A result for a file id with no task is ignored. On failure the task is set to stopped
        // and its path is left unchanged.
        if (job != null) {
            if (ok) {
                job.setState(DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED);
                // The path is stored only on success, after the state is set.
                job.setFilePath(filePath);
            } else {
                job.setState(DownloadState.FILE_DOWNLOAD_STATE_STOP);
            }
        }
    }


    // 当前使用的holder类型
    private int fileHolderType = FileHolderType.FILE_HOLDER_TYPE_NONE.getType();
    private long fileId = -1L;
    boolean isCurrentHolderType(int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 138697379420180L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A negative fileId (initially -1) means no file is currently held, so no type matches
        // while fileId is negative.
        return fileId >= 0 && type == fileHolderType;
    }

    boolean isOtherHolderType(int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 138693084452883L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // This is not simply the negation of isCurrentHolderType. Both methods return false when
        // no file is held.
        return fileId >= 0 && type != fileHolderType;
    }

    // 当前的key
    private String currentKey = "";

    boolean isCurrentKey(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 138701674387477L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // An empty key never matches, even though currentKey starts out as the empty string.
        return !ImageUrlUtils.isEmpty(key) && currentKey.equals(key);
    }

    // 按配置的百分比随机决定，结果缓存
    private volatile Boolean batchAuthEnabled = null;
    boolean isPriorityP2p() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138864883147283L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            // The draw happens only on the first call. Later calls return the cached value without
            // reading the config again, so config changes after that point have no effect.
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

    public synchronized boolean isFileInHolder(KGFile file, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(file, holder, this, 138263587716631L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        List<DownloadJob> jobs = findTasksByHolder(holder);
        // A holder with no jobs, whether the list is null or empty, is reported as not containing
        // the file.
        if (jobs == null || jobs.size() == 0)
            return false;
        for (DownloadJob job: jobs) {
            // Matching is by hash plus quality when the caller's file has a hash. The same hash at
            // another quality level does not count as being in the holder.
            if (!TextUtils.isEmpty(file.getHash())) {
                if (file.getHash().equals(job.getFile().getHash())
                        && file.getQualityLevel() == job.getFile().getQuality()) {
                    return true;
                }
            } else if (job.getFile().getSourceInfo().hasSources()) {
                if (file.getSourceInfo().equals(job.getFile().getSourceInfo().getSources()[0])) {
                    return true;
                }
            }
        }
        return false;
    }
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

    private volatile Boolean cachedFlag2 = null;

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

    private volatile Boolean autoNextFlag = null;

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

    private volatile Boolean cachedFlagA = null;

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

    private volatile Boolean cachedFlagC = null;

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

    private volatile Boolean cachedFlagE = null;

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

    private volatile Boolean cachedFlag = null;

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

    /**
     * This flag starts as false and is not shown being read or written by any method here.
     */
    private volatile boolean cachedFlagR = false;
    private volatile Boolean cachedEnabled = null;

    boolean isMvP2pDownloadPatched() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138907832820757L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // This one uses a per-ten-thousand scale rather than a percentage. The default of 10
        // enables about 0.1% of instances, and test users get 10 × 10 = 100, which is about 1%.
        if (cachedEnabled == null) {
            try {
                int percent = ConfigManager2.getInstance().getIntWithDefault(CommonConfigKeys.mvP2pDownloadPatchGun, 10);
                // The multiplier is applied before the draw, so a configured value of 1000 becomes
                // 10000 for test users and always enables the flag.
                if (SystemUtils.isTestUser()) {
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
     * Every sampled flag below is drawn once per manager and then cached, so the result stays
     * fixed for the life of this instance. With a configured percent of 30, nextInt(100) returns
     * 0..99 and about 30% of instances get true. A percent of 0 or less always gives false, and
     * 100 or more always gives true. If reading the config throws, false is returned and nothing
     * is cached, so the draw is retried on the next call.
     */
    private boolean enabled = true;
    /**
     * Runs under the manager lock, so a queue's schedule call never overlaps other synchronized
     * manager operations.
     */
    public synchronized void scheduleQueue(DownloadQueue queue) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(queue, this,
                138439681378832L).isSupported) {
            return;
        }
        queue.schedule();
    }

    void notifyDownloadStatus(final String callerId, final String dlSpeedFile,
                              final long fileId, final String reqMd5, final String filePath,
                              final FileHolderType[] holders,
                              DownloadState state, final int errno,
                              DownloadStatistics statistics) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{callerId, dlSpeedFile, fileId, reqMd5, filePath, holders, state, errno, statistics}, this, 138671609615894L).isSupported) {
            return;
        }

        // Holder enums are flattened to their int types for listeners. A null array stays null,
        // and listeners receive null rather than an empty array.
        final int[] hs;
        if (holders != null) {
            hs = new int[holders.length];
            for (int i=0; i<hs.length; i++) {
                hs[i] = holders[i].getType();
            }
        } else {
            hs = null;
        }

        // The file is loaded once, before the lock is taken, and the same instance is shared with
        // every listener. It may be null if the id is unknown.
        KGFile file = KGFileFacade.loadFileById(fileId);
        // Event listeners are iterated under the listenerHolders lock, so adding or removing them
        // must use the same lock to avoid concurrent modification.
        synchronized (listenerHolders) {
            for (IFileEventListener listener :eventListeners) {
                try {
                    // Each listener call is wrapped on its own, so a RemoteException from one
                    // listener is reported and the rest still get the event.
                    listener.onDownloadStatus(callerId, file, dlSpeedFile, reqMd5, filePath, hs, state.ordinal(), errno, statistics);
                } catch (RemoteException e) {
                    KGLog.reportError(e);
                }
            }
        }
    }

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
                hs[i] = holders[i].getType();
                desc += " " + holders[i].getName();
            }
        } else {
            hs = null;
        }

        if (KGLog.DEBUG) {
            KGLog.d("filemanager", callerId  + "on failed " + errno + " of [" + desc+"]");
        }

        // The P2P source from the statistics is copied onto the file before dispatch, so listeners
        // see it on the file as well as in the statistics.
        KGFile file = KGFileFacade.loadFileById(fileId);
        if (file != null && statistics != null) {
            file.setP2pSourceValue(StatisticsConverter.toSourceValue(statistics.getP2pSource()));
        }
        synchronized (listenerHolders) {
            for (IFileEventListener listener :eventListeners) {
                // Unlike the other notifications, a failure for an unknown file id is not
                // delivered to any listener.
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

    void notifyMusicStop(final String callerId, final long id, final int flags, final int errno,
                         DownloadStatistics statistics) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(callerId, id, flags, errno, statistics,
                this, 138641544844311L).isSupported) {
            return;
        }

        if (KGLog.DEBUG) {
            KGLog.d("filemanager", callerId + " music stop");
        }
        // A stop is delivered even when the file cannot be loaded, in which case listeners receive
        // a null file.
        KGFile file = KGFileFacade.loadFileById(id);
        if (file != null && statistics != null) {
            file.setP2pSourceValue(StatisticsConverter.toSourceValue(statistics.getP2pSource()));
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
                hs[i] = holders[i].getType();
                // Holder names are gathered only when debug logging is on, while the type array is
                // always filled.
                if (KGLog.DEBUG) {
                    desc.append(" ");
                    desc.append(holders[i].getName());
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
            file.setP2pSourceValue(StatisticsConverter.toSourceValue(statistics.getP2pSource()));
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

    void notifyStateUpdate(final String callerId, final long fileId, final int flags, final int[] holders) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(callerId, fileId, flags, holders,
                this, 138663019681300L).isSupported) {
            return;
        }
        // The holder types arrive already as ints and are passed to listeners unchanged.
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

    void notifyFileStateChange(final String callerId, final long fileId, final FileHolderType[]holders,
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
                hs[i] = holders[i].getType();
                desc += " " + holders[i].getName();
            }
        } else {
            hs = null;
        }
        KGFile file = KGFileFacade.loadFileById(fileId);
        synchronized (listenerHolders) {
            for (IFileEventListener listener : eventListeners) {
                try {
                    // addType must not be null, because its type is read for every listener.
                    listener.onFileStateChanged(callerId, file, hs, addType.getType(), hasFailHolder, statistics);
                } catch (RemoteException e) {
                    KGLog.reportError(e);
                }
            }
        }
    }

    private ArrayList<IFileEventListener> eventListeners;


}
