package com.zaltatro.common.filemanager.job;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.protocol.FeeOption;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.WakeLockManager;
import com.zaltatro.common.worker.Instruction;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.filetask.FileHolderType;
import app.filetask.FileTask;
import app.filetask.RuntimeFileInfo;
import media2.FileHolderTypes;
import app.page4.PageKey;
import app.util10.AudioQuality;
import config3.ConfigManager2;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadJobManager {
    private static final String TAG;
    private DownloadEngine downloadEngine;
    private JobScheduler scheduler;
    private SparseArray<DownloadQueue> queues;
    private HashMap<DownloadJob, FileDownloadTask> jobMap;
    private WakeLockManager.WakeLocker wakeLock;
    private ConcurrentHashMap<String, CallbackHolder> fileInfoMap = new ConcurrentHashMap<>();
    private SparseArray<AuthError> listenerHolders;
    private KGDirectoryManager directoryManager;
    private long lastCheckNanos = 0L;
    private HashMap<String, DownloadQueue> queueMap;
    private long downloadedBytes = 0L;
    private UrlMakerCallback urlMakerCallback = new UrlMakerCallback();
    private DownloadCallbackAdapter downloadCallback = new DownloadCallbackAdapter();
    private long fileId = -1L;
    private IFileInteractiveEventListener interactiveListener;
    private volatile Boolean autoNextEnabled = null;
    private volatile Boolean cachedFlag2 = null;
    private volatile Boolean autoNextFlag = null;
    private volatile Integer cachedCountB = null;
    private volatile Integer cachedCountD = null;
    private volatile Integer cachedCountH = null;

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
     * An empty or null index list sends nothing; otherwise the request is handled later on the
     * scheduler thread as instruction 104.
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
     * Stops every job in the holder's queue with reason 107; deactivating also drops all pending
     * scheduler instructions.
     */
    public synchronized boolean setHolderActive(FileHolder holder, boolean active) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(holder, Boolean.valueOf(active), this, 138280767586323L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Returns false when queues are not set up or no holder is given.
        if (queues == null || holder == null) {
            return false;
        }
        DownloadQueue queue = getQueueById(holder.getFileType());
        // getQueueById must return a queue for the holder's type, or this throws.
        boolean stopped = queue.stopAllJobs(107, active);
        if (!active && scheduler != null) {
            scheduler.removeCallbacksAndInstructions(null);
        }
        return stopped;
    }

    public void initScheduler() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138456861248020L).isSupported) {
            return;
        }
        if (scheduler == null) {
            scheduler = new JobScheduler("filemanager");
        }
    }

    /**
     * Finds the job of the file, applies the quality, takes the wake lock and sets its queued
     * flag; false when no job has that file id.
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
            job.setQueuedFlag(queued);
            return true;
        }
        return false;
    }

    /**
     * Statistics are queued as instruction 107 with no holder types; initScheduler must have run
     * first or this throws.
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
     * Same as generateJobForFile with no download info.
     */
    public synchronized long generateJob(FileTask jff) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(jff, this, 138173393402386L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }
        long jobId = generateJobForFile(jff, null);
        return jobId;
    }

    String buildFilePath(String musicHash, String fileName, String suffix, String singerName, String songName, int holderType, int quality, boolean createDir) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{musicHash, fileName, suffix, singerName, songName, Integer.valueOf(holderType), Integer.valueOf(quality), createDir}, this, 138847703277591L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String path = directoryManager.buildBetterHolderPath(musicHash, fileName, suffix, singerName, songName, holderType, quality, createDir);
        return path;
    }

    public synchronized long generateJobForFile(FileTask jff, KGFileDownloadInfo downloadInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(jff, downloadInfo, this, 138177688369683L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }
        Log.d("downloadMusic", "generateJobForFile");
        boolean noQueueType = TextUtils.isEmpty(jff.getQueueType());
        FileDownloadTask task = null;
        // Look for a job of the same file in the same queue; the task of any job of this file is reused
        Iterator<DownloadJob> jobIterator = jobMap.keySet().iterator();
        DownloadJob job;
        do {
            if (!jobIterator.hasNext()) {
                job = null;
                break;
            }
            job = jobIterator.next();
            // A job matches only when the file id agrees and either both name the same queue type
            // or, with no queue type given, both holders have the same file type.
            if (job.getFileId() == jff.getFileId()) {
                // Any job of the same file, even in another queue, lends its task, so one file
                // shares one download task across queues.
                task = jobMap.get(job);
            }
        } while (job.getFileId() != jff.getFileId()
                || (noQueueType || !jff.getQueueType().equals(job.getQueueType()))
                && (!noQueueType || job.getHolder().getFileType() != jff.getHolder().getFileType()));
        boolean downloadable = FileHolderTypes.isDownloadable(jff.getHolder().getFileType());
        // No matching job: create one, and build a task first only when no other job of this file
        // supplied one.
        if (job == null) {
            if (task == null) {
                String url = buildUrlForQuality(jff.getMusicHash(), jff.getQuality(), jff.getHashSource(), jff.getExtName(), jff.getHolder(), jff.getDownloadType(), jff.getMixId());

                // Levels of 1000 or more are kept; anything lower is reset to 0, so 999 becomes 0
                // while 1000 stays 1000.
                if (jff.getLevel() < 1000) {
                    jff.setLevel(0);
                }

                if (!downloadable) {
                    jff.setDownloadable(false);
                }

                jff.setUrl(url);
                task = FileDownloadTask.create(this, jff, downloadInfo);
                if (task != null) {
                    jff.getHolder();
                }

                // No URLs yet: build a URL maker for this file
                if (jff.getUrls() == null || jff.getUrls().length == 0) {
                    FeeOption feeInfo = FeeOption.create(jff.getFeeKey(), jff.getFeeSource(),
                            jff.getFeeToken(), jff.getFeeModule(), jff.getMixId(),
                            jff.getFeeExtra(), jff.getDownloadType(), jff.getFileId())
                            .setScene(jff.getScene());

                    SongUrlMaker urlMaker = null;
                    int fileDownloadType = jff.getDownloadType();
                    boolean nowPlaying = false;
                    // Download types 17 and 18 get no SongUrlMaker, so setUrlMaker below receives
                    // null for them.
                    if (fileDownloadType != 17 && fileDownloadType != 18) {
                        nowPlaying = false;
                    } else {
                        nowPlaying = true;
                    }

                    if (!nowPlaying) {
                        int holderType = jff.getHolder().getFileType();
                        boolean manual = jff.isManual();
                        // Download type 9 counts as KTV whatever the holder type is, and is also
                        // passed on separately as type9.
                        boolean ktv = FileHolderType.FILE_HOLDER_TYPE_KTVLISTEN.getValue() == holderType || FileHolderType.FILE_HOLDER_TYPE_KTV_TRACKER_DOWN.getValue() == holderType || jff.getDownloadType() == 9;
                        boolean type9 = jff.getDownloadType() == 9;
                        boolean shortVideo = FileHolderType.FILE_HOLDER_TYPE_SHORTVIDEO.getValue() == holderType;
                        boolean networkAllowed = isNetworkAllowed(jff.getHolder().getFileType(), jff.getDownloadType());
                        boolean type13 = 13 == jff.getDownloadType();
                        KGLog.logDebugWithPrefix("siganid-pagekey", "jff.getHolder().getInitiator() is null  " + (jff.getHolder().getInitiator() == null));
                        // A missing initiator is only logged; the page key below is skipped and
                        // the download goes on without it.
                        if (jff.getHolder().getInitiator() == null) {
                            KGLog.logException(new NullPointerException("siganid-pagekey"));
                        }
                        // The page key is written into the download config as JSON, so it is only
                        // set when holder, initiator and config are all present.
                        if (jff.getHolder() != null && jff.getHolder().getInitiator() != null && jff.getDownloadConfig() != null) {
                            Initiator initiator = jff.getHolder().getInitiator();
                            PageKey pageKey = PageKey.createWithStack(initiator.detail, (int) initiator.id, initiator.label);
                            jff.getDownloadConfig().behavior = pageKey.toJson();
                        }

                        String savePath = null;
                        if (downloadInfo != null) {
                            savePath = downloadInfo.getSavePath();
                        }

                        // task is used here without a null check; FileDownloadTask.create must
                        // have returned a task on this path.
                        urlMaker = new SongUrlMaker(jff.getFileId(), jff.getMusicHash(), jff.getTargetDir(), jff.getTitle(), AudioQuality.fromValue(jff.getQuality()),
                                jff.getExtName(), ktv, shortVideo, this.urlMakerCallback, feeInfo, manual, type13, networkAllowed, task.getDownloadMode(), type9, jff.getDownloadConfig(), jff.getSource(), savePath);
                    }

                    Log.d("downloadMusic", "jff.musichash = " + jff.getMusicHash());
                    task.setUrlMaker(urlMaker);
                    task.setProtocol(feeInfo);
                }

                task.setEngine(this.downloadEngine);
                task.setCallback(this.downloadCallback);
            }

            // For download type 9 with the same music hash, the shared task takes the new target
            // dir so the saved file is named for this request.
            if (jff.getDownloadType() == 9 && !TextUtils.isEmpty(task.getMusicHash()) && task.getMusicHash().equalsIgnoreCase(jff.getMusicHash())) {
                task.setTargetDir(jff.getTargetDir());
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("xutaici_chang_startDown7", "纠正唱作品下载命名错误");
                }
            }

            // The second argument is the inverse of the requeue flag; the queue comes from the
            // queue-type key when one is given, otherwise from the holder's file type.
            job = new DownloadJob(jff.getFileId(), !jff.isRequeue(),
                    DownloadState.FILE_DOWNLOAD_STATE_STOP, jff.getHolder(),
                    jff.getJobExtra(), task,
                    noQueueType ? this.getQueueById(jff.getHolder().getFileType()) : this.getQueueByKey(jff.getQueueType()), this);
            job.setQueueType(jff.getQueueType());
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(TAG, job.getJobId() + "/" + jff.getFileId() + " created " + jff.getTargetDir());
            }
            // The job becomes visible to later lookups only here, after its task is fully
            // configured.
            this.jobMap.put(job, task);
            Log.d("downloadMusic", "mJobFileMap.put");
        } else if (jff.isRequeue()) {
            DownloadQueue queue = null;
            if (!noQueueType) {
                queue = this.getQueueByKey(jff.getQueueType());
            } else {
                queue = this.getQueueById(jff.getHolder().getFileType());
            }

            // Resetting the sequence before scheduleNext lets the queue pick this job up again as
            // if newly added.
            if (queue != null) {
                job.resetSequence();
                queue.scheduleNext();
            }
        }

        // Runs for both new and existing jobs, so repeated calls overwrite the job's file info
        // with the latest request.
        job.setFileClass(jff);
        // task stays null only when an existing job matched and no job of this file had a task
        // mapped.
        if (task != null) {
            RuntimeFileInfo runtimeInfo = task.getDownloadInfo();
            if (runtimeInfo != null) {
                runtimeInfo.setStartOffset(jff.getMixId());
                if (task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                    SongUrlMaker songUrlMaker = (SongUrlMaker) task.getUrlMaker();
                    KGLog.logDebugWithPrefix("siganid-pagekey", "jff.getHolder().getInitiator() is null  " + (jff.getHolder().getInitiator() == null));
                    if (jff.getHolder().getInitiator() == null) {
                        KGLog.logException(new NullPointerException("siganid-pagekey"));
                    }
                    // Same page-key refresh as at creation, so a reused task also carries the
                    // caller's current page.
                    if (jff.getDownloadConfig() != null && jff.getHolder() != null && jff.getHolder().getInitiator() != null) {
                        Initiator initiator = jff.getHolder().getInitiator();
                        PageKey pageKey = PageKey.createWithStack(initiator.detail, (int) initiator.id, initiator.label);
                        jff.getDownloadConfig().behavior = pageKey.toJson();
                    }

                    songUrlMaker.setDownloadConfig(jff.getDownloadConfig());
                    FeeOption feeOption = songUrlMaker.getFeeOption();
                    if (feeOption != null) {
                        feeOption.mixId = jff.getMixId();
                    }
                }
            }

            task.addUrlEntry(jff.getUrlEntryKey(), jff.getUrlEntryValue());
            task.setDownloadKey(jff.getDownloadKey());
            task.setTrackerHash(jff.getTrackerHash());
            task.setSkipCheck(jff.isSkipCheck());
            // Download-holder tasks and downloadable holder types both take the request's flag and
            // priority; a type in both sets them twice with the same values.
            if (jff.getHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()) {
                task.setDownloadFlag(jff.getDownloadFlag());
                task.setPriority(jff.getPriority());
            }

            if (downloadable) {
                task.setDownloadFlag(jff.getDownloadFlag());
                task.setPriority(jff.getPriority());
                task.setTrackerHash(jff.getTrackerHash());
            }

            // KTV holders never fall back to a backup source.
            if (jff.getHolder().getFileType() == FileHolderType.FILE_HOLDER_TYPE_KTV.getValue() && task.getUrlMaker() != null && task.getUrlMaker() instanceof SongUrlMaker) {
                ((SongUrlMaker) task.getUrlMaker()).setAllowBackup(false);
            }

            applyTaskInfo(task, jff);
            applyKtvListenFlag(task, jff);
            applyPausedFlag(task, jff);
        }

        // For an existing job this returns its old id, so callers get the same id for repeated
        // requests of one file and queue.
        return job.getJobId();
    }

    /**
     * The id must parse as an int; a non-numeric id is printed and no instruction is sent.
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
     * Each of these three config reads is cached after the first success; a failed read returns 0
     * and is retried on the next call.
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
     * With download, listen and cache queues all empty, the offline queue may start downloading.
     */
    synchronized void updateQueueState(int holderType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(holderType, this, 138710264322071L).isSupported) {
            return;
        }
        if ((holderType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() || holderType == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getValue() || holderType == FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue())
                && getQueueById(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()).getTotalJobCount() == 0
                && getQueueById(FileHolderType.FILE_HOLDER_TYPE_LISTEN.getValue()).getTotalJobCount() == 0
                && getQueueById(FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue()).getTotalJobCount() == 0) {
            getQueueById(FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getValue()).allowDownloading();
        }

        int totalJobs = 0;

        // The wake lock is released only when no queue holds any job.
        for (int index = 0; index < this.queues.size(); ++index) {
            totalJobs += this.queues.valueAt(index).getTotalJobCount();
        }

        if (totalJobs == 0) {
            this.releaseWakeLock();
        } else {
            this.pauseAllDownloading();
        }
    }

    /**
     * A negative holder type removes the listener from every holder; otherwise only from that
     * type.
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
     * Any download, listen or cache activity blocks the offline queue before downloads are paused.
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

    public synchronized void setJobStatus(String title, int bitrate) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(title, Integer.valueOf(bitrate), this, 138392436737557L).isSupported) {
            return;
        }
        FileDownloadTask task = findTaskByTitle(title);
        if (task != null) {
            task.reportBitrate(bitrate);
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

    /**
     * Returns false when no task has that title; otherwise sets the deferred flag and recomputes
     * the task's priority.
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

    class UrlMakerCallback implements KGUrlMaker.IUrlMakerCallback {
        @Override
        public void onProgress(long value) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 138070314185746L).isSupported) {
                return;
            }
            DownloadJobManager.sendUpdate(DownloadJobManager.this, value);
        }
    }

    /**
     * Engine callbacks arrive on engine threads; state and status changes are handed to the
     * scheduler as instructions 1 and 2 rather than handled here.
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

        public String mapPath(String path) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 140170553224723L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            String mappedPath = DownloadJobManager.getByName(DownloadJobManager.this, path);
            return mappedPath;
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
            Instruction instruction = new Instruction();
            instruction.what = 2;
            instruction.obj = statusInfo;
            DownloadJobManager.sendInstruction(DownloadJobManager.this, instruction);
        }

        @Override // com.zaltatro.common.filemanager.downloadengine.Engine.IDownloadCallback
        public void onStateChanged(String key, DownloadStateInfo stateInfo) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, stateInfo, this, 140157668322832L).isSupported) {
                return;
            }
            Instruction instruction = new Instruction();
            instruction.what = 1;
            instruction.obj = stateInfo;
            DownloadJobManager.sendInstruction(DownloadJobManager.this, instruction);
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
            // Only positive peer ids are stored; zero or negative values are ignored.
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
            boolean exists = FileUtil.isFileExist(path);
            return exists;
        }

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

}
