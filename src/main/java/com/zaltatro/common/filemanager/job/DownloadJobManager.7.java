package com.zaltatro.common.filemanager.job;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import app.AppContext;
import com.zaltatro.android.common.entity.DownloadTask;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.downloadengine.P2PParam;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.database.DownloadTaskDao;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.BaseConfigManager;
import config3.ConfigManager2;
import app.filetask.ErrorCodes;
import app.filetask.FileHolderType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import config.switches.PlayConfigUtil;

// Forwards start, stop, update and query requests to the scheduler and the queues,
// and builds the P2P parameters.
public class DownloadJobManager {
    private static final String TAG;

    private String currentKey = "";

    private JobScheduler scheduler;
    private KGDirectoryManager directoryManager;
    private SparseArray<DownloadQueue> queues;
    private IFileInteractiveEventListener interactiveListener;
    private Boolean cachedFlagK = null;     // mv auto suspend buffer
    private Integer cachedCountL = null;    // mv max unread buffer
    private Integer cachedCountM = null;    // mv min unread buffer

    private volatile Boolean cachedFlagA = null;
    private volatile Integer cachedCountB = null;
    private volatile Boolean autoNextFlag = null;
    class OfflineJobArgs {
        String key; long fileLength; int type;
        FileHolderType[] holderTypes; int state;
        DownloadStatistics statistics;
        OfflineJobArgs(String k, long fl, int t, FileHolderType[] ht, int s, DownloadStatistics st) {
            this.key = k; this.fileLength = fl; this.type = t;
            this.holderTypes = ht; this.state = s; this.statistics = st;
        }
    }

    class JobWithUrlsArgs {
        String key; long fileLength; FileHolderType[] holderTypes;
        FileHolderType holderType; boolean useFee; DownloadStatistics statistics;
        JobWithUrlsArgs(String k, long fl, FileHolderType[] ht, FileHolderType h, boolean uf, DownloadStatistics st) {
            this.key = k; this.fileLength = fl; this.holderTypes = ht;
            this.holderType = h; this.useFee = uf; this.statistics = st;
        }
    }

    class BatchInfoArgs {
        int state; String[] fileKeys; String[] fileIds;
        BatchInfoArgs(int s, String[] k, String[] ids) {
            this.state = s; this.fileKeys = k; this.fileIds = ids;
        }
    }

    class FullTaskArgs {
        String key; long fileLength; int type;
        FileHolderType[] holderTypes; int state; int flags;
        DownloadStatistics statistics; boolean encrypted;
        FullTaskArgs(String k, long fl, int t, FileHolderType[] ht, int s, int f, DownloadStatistics st, boolean e) {
            this.key = k; this.fileLength = fl; this.type = t;
            this.holderTypes = ht; this.state = s; this.flags = f;
            this.statistics = st; this.encrypted = e;
        }
    }

    class ExtendedTaskArgs {
        String key; String queueType; long fileLength;
        String url; String savePath; FileHolderType[] holderTypes;
        DownloadState downloadState; int state; DownloadStatistics statistics;
        ExtendedTaskArgs(String k, String qt, long fl, String u, String sp, FileHolderType[] ht, DownloadState ds, int s, DownloadStatistics st) {
            this.key = k; this.queueType = qt; this.fileLength = fl;
            this.url = u; this.savePath = sp; this.holderTypes = ht;
            this.downloadState = ds; this.state = s; this.statistics = st;
        }
    }

    class JobInfoArgs {
        long fileId; int state; String fileKey; KGDownloadingInfo info;
        JobInfoArgs(long id, int s, String k, KGDownloadingInfo i) {
            this.fileId = id; this.state = s; this.fileKey = k; this.info = i;
        }
    }

    class JobInfoIndexArgs {
        long fileId; int state; String fileKey; KGDownloadingInfo info; int extra;
        JobInfoIndexArgs(long id, int s, String k, KGDownloadingInfo i, int e) {
            this.fileId = id; this.state = s; this.fileKey = k; this.info = i; this.extra = e;
        }
    }

    public void postToScheduler(Runnable runnable) {
        // Every method first offers its call to SwordProxy when switches are set; if the proxy
        // reports the call as supported, its result replaces the body below, so the local logic
        // runs only when switches are absent or the proxy declines.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(runnable, this, 138465451182614L).isSupported) {
            if (scheduler != null) {
                scheduler.post(runnable);
            }
        }
    }

    /**
     * The start request is queued to the scheduler as instruction 6 with state -1, instead of
     * running on the caller's thread.
     */
    void startDownload(long jobId, String key, KGDownloadingInfo info) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(jobId, key, info, this, 138564235431957L).isSupported) {
            Instruction inst = new Instruction();
            inst.code = 6;
            inst.payload = new JobInfoArgs(jobId, -1, key, info);
            scheduler.sendInstruction(inst);
        }
    }

    /**
     * Instruction 5 is shared with updateJobWithState. This variant passes a state and an empty
     * key, while the other passes a key and state -1.
     */
    void updateJobStateById(long jobId, int state, KGDownloadingInfo info, int val) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy4Arg(jobId, state, info, val, this, 138572825366551L).isSupported) {
            Instruction inst = new Instruction();
            inst.code = 5;
            inst.payload = new JobInfoIndexArgs(jobId, state, "", info, val);
            scheduler.sendInstruction(inst);
        }
    }

    void updateJobWithState(long jobId, String key, KGDownloadingInfo info, int val) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy4Arg(jobId, key, info, val, this, 138581415301649L).isSupported) {
            Instruction inst = new Instruction();
            inst.code = 5;
            inst.payload = new JobInfoIndexArgs(jobId, -1, key, info, val);
            scheduler.sendInstruction(inst);
        }
    }

    void notifyTaskListChanged(List<RuntimeJobAuthError> jobs) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(jobs, this, 138486926019603L).isSupported) {
            // A null or empty list returns early, so no database write and no refresh broadcast
            // happen.
            if (CollectionUtils.isEmpty(jobs)) {
                return;
            }
            ArrayList<DownloadTask> result = new ArrayList<>();
            List<Long> fileIds = new ArrayList<>();
            Map<String, String> errorMap = new HashMap<>();
            for (RuntimeJobAuthError jobError : jobs) {
                if (jobError != null) {
                    // Error text is "errorCode_bizCode", keyed by the file id as a string. A
                    // duplicate file id overwrites the earlier entry in the map, while the task
                    // list below still gets one row per error.
                    errorMap.put(jobError.getFileId() + "", jobError.getErrorCode() + "_" + jobError.getBizCode());
                    fileIds.add(Long.valueOf(jobError.getFileId()));
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix(TAG, "getErrorCode: " + jobError.getErrorCode() + ", getBizCode:" + jobError.getBizCode());
                    }
                    DownloadTask item = new DownloadTask();
                    // DownloadTask fields are reused to carry error data: progress holds the error
                    // code, length holds the file id, and status 5 marks the row.
                    item.setProgress(jobError.getErrorCode());
                    if (jobError.getBizCode() > 0) {
                        // A positive bizCode is stored in the file path with a "2:" prefix for
                        // cloud error codes and "1:" otherwise. For example, bizCode 30 that is
                        // not a cloud code becomes "1:30".
                        item.setFilePath((ErrorCodes.CloudErrors.isCloudErrorCode(jobError.getBizCode()) ? "2:" : "1:") +  jobError.getBizCode());
                    }
                    item.setStatus(5);
                    item.setLength(jobError.getFileId());
                    result.add(item);
                }
            }
            // The database is updated before the broadcast, so receivers that reload the
            // downloading list see the new rows.
            DownloadTaskDao.batchUpdateDownloadTasks(result);
            Intent intent = new KGIntent("com.zaltatro.android.action.downloading_list_refresh");
            intent.putParcelableArrayListExtra("KGIntent.EXTRA_DOWNLOAD_TASK_LIST", result);
            AppContext.sendBroadcast(intent);
        }
    }

    public void setDirectoryManager(KGDirectoryManager mgr) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(mgr, this, 138723149224466L).isSupported) {
            this.directoryManager = mgr;
        }
    }

    synchronized void resumeDownloadQueue() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 138675904583191L).isSupported) {
            // Only the download-type queue is rescheduled; the other queues are left untouched.
            DownloadQueue queue = this.queues.get(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue());
            if (queue != null) {
                queue.schedule();
            }
        }
    }

    public synchronized void updateQueueLimit(int limit, FileHolder holder) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(limit, holder, this, 138160508499991L).isSupported) {
            DownloadQueue queue = getQueueById(holder.getType());
            if (queue != null) {
                queue.setMaxDownloading(limit);
            }
        }
    }

    public synchronized void updateQueueLimitByType(int limit, String type) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(limit, type, this, 138164803467792L).isSupported) {
            DownloadQueue queue = getQueueByKey(type);
            if (queue != null) {
                queue.setMaxDownloading(limit);
            }
        }
    }

    public P2PParam buildP2PParam() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy0Arg(this, 138920717723152L);
            if (r.isSupported) {
                return (P2PParam) r.result;
            }
        }
        P2PParam param = new P2PParam();
        int minVal = ConfigManager2.getInstance().getIntOrDefault(CommonConfigKeys.pkgDownloadMinspeed, -1);
        // Config speeds are in KB/s and are scaled to bytes per second only when positive, so -1
        // and 0 pass through unchanged as markers rather than becoming negative byte rates. For
        // example, the default 40 becomes 40960.
        minVal = minVal > 0 ? minVal * 1024 : minVal;
        param.setMinPkgDownloadSpeed(minVal);
        minVal = ConfigManager2.getInstance().getIntOrDefault(CommonConfigKeys.p2pMinspeed, -1);
        minVal = minVal > 0 ? minVal * 1024 : minVal;
        param.setMinP2PSpeed(minVal);
        // This is the only minimum speed with a positive default, 40, so a download floor applies
        // even when the key is absent from config.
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
        // IPv6 P2P is forced to 0 when the play config is disabled, whatever the ipv6P2pSwitch key
        // holds; when enabled, the default is 3.
        if (PlayConfigUtil.INSTANCE.isEnabled()) {
            param.setIpv6P2PSwitch(cfg.getIntOrDefault(CommonConfigKeys.ipv6P2pSwitch, 3));
        } else {
            param.setIpv6P2PSwitch(0);
        }
        param.setSongExtraSrc(cfg.getIntOrDefault(CommonConfigKeys.songExtraSrc, -1));
        param.setMaxPushSpeed(cfg.getInt(CommonConfigKeys.p2pPushModeMaxUploadSpeed));
        param.setFakePushHash(cfg.getInt(CommonConfigKeys.p2pPushModeVirtualHash) == 1);
        param.setPushEnabled(isPushEnabled());
        param.setDeviceFingerIdDate(CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
        Boolean bufFlag = cfg.getBoolean(CommonConfigKeys.mvPlayAutoSleepBuffer);
        // These three fields are written here as a side effect and are later read by
        // isOverMvLimit, so that check stays false until this method has run at least once.
        cachedFlagK = bufFlag;
        param.setMVAutoSuspendBuffer(bufFlag);
        int minBuf = cfg.getInt(CommonConfigKeys.mvMinUnreadBuffer);
        int maxBuf = cfg.getInt(CommonConfigKeys.mvMaxUnreadBuffer);
        // The MV unread-buffer pair is stored only when both bounds are positive; otherwise the
        // earlier cached values, or null, stay in place and the param keeps its own defaults.
        if (minBuf > 0 && maxBuf > 0) {
            cachedCountM = minBuf;
            param.setMVMinUnreadBuffer(minBuf);
            cachedCountL = maxBuf;
            param.setMVMaxUnreadBuffer(maxBuf);
        }
        // Marks the param as filled from config. The log line that follows is for debugging only
        // and does not change the param.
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

    public void setCurrentKey(String key) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(key, this, 138315127325203L).isSupported) {
            if (!ImageUrlUtils.isEmpty(key)) {
                // Only a new, non-empty key pauses everything. Repeating the same key, or passing
                // an empty one, leaves the current downloads running.
                if (!currentKey.equals(key)) {
                    this.currentKey = key;
                    // Switching keys pauses every downloading job, so only work for the current
                    // key keeps going.
                    pauseAllDownloading();
                }
            }
        }
    }

    public synchronized long getDownloadedBytes(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(fileId, this, 138396731704854L);
            if (r.isSupported) {
                return (Long) r.result;
            }
        }
        FileDownloadTask fjob = getTaskByFileId(fileId);
        if (fjob != null) {
            return fjob.getDownloadedSize();
        }
        return 0L;
    }

    public void refreshSwitches() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 138547055562769L).isSupported) {
            // intentionally empty
        }
    }

    public String getJobPath(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(fileId, this, 138787573734929L);
            if (r.isSupported) {
                return (String) r.result;
            }
        }
        FileDownloadTask fjob = getTaskByFileId(fileId);
        if (fjob != null) {
            return fjob.getFilePath();
        }
        return null;
    }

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
            // A file counts as over the MV limit only when auto suspend is on and both buffer
            // counts are positive. The limit is the sum of the two counts times 1024. For example,
            // max 2048 and min 512 give 2,621,440 bytes. The 1024L literal makes the
            // multiplication run in long, so a large sum does not overflow int.
            flag = fileLen > (cachedCountL + cachedCountM) * 1024L;
        }
        return flag;
    }

    void startAllJobs() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 138478336085009L).isSupported) {
            Instruction inst = new Instruction();
            inst.code = 17;
            scheduler.sendInstruction(inst);
        }
    }

    public void sendEmptyTick() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 138809048571414L).isSupported) {
            // Sends instruction 10 with no payload, only to make the scheduler run once.
            scheduler.sendEmptyInstruction(10);
        }
    }

    public synchronized boolean removeJob2(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(fileId, this, 138199163206672L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        // Reset, wake and requeue run in this order, so the job re-enters its queue with reset
        // quality and the waiting scheduler notices the change. This differs from cancelJob only
        // in requeue versus restart.
        DownloadJob holder = findHolderKeyByFileId(fileId);
        if (holder != null) {
            resetJobQuality(holder);
            wakeUpLock();
            holder.requeue();
            return true;
        }
        return false;
    }

    public void addOfflineJob(String key, long fileLength, int type, FileHolderType[] holderTypes, int state, DownloadStatistics statistics) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy6Arg(key, fileLength, type, holderTypes, state, statistics, this, 138602890138134L).isSupported) {
            Instruction inst = new Instruction();
            // The add methods only enqueue an instruction to the scheduler, so the job is created
            // asynchronously. Offline uses code 105, while addJob uses code 100 with the same
            // payload type.
            inst.code = 105;
            inst.payload = new OfflineJobArgs(key, fileLength, type, holderTypes, state, statistics);
            scheduler.sendInstruction(inst);
        }
    }

    public synchronized boolean updateJobStatus(long fileId, int status) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(fileId, status, this, 138203458173969L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        DownloadJob holder = findHolderKeyByFileId(fileId);
        if (holder != null) {
            // Same sequence as removeJob2, except the given status is set as the quality instead
            // of being reset.
            setJobQuality(holder, status);
            wakeUpLock();
            holder.requeue();
            return true;
        }
        return false;
    }

    public void sendBatchInfo(int state, String[] fileKeys, String[] fileIds) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(state, fileKeys, fileIds, this, 138620070007826L).isSupported) {
            Instruction inst = new Instruction();
            inst.code = 102;
            inst.payload = new BatchInfoArgs(state, fileKeys, fileIds);
            scheduler.sendInstruction(inst);
        }
    }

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
            // Restart rather than requeue, after the same quality reset and wake-up.
            holder.restart();
            return true;
        }
        return false;
    }

    public void addJob(String key, long fileLength, int type, FileHolderType[] holderTypes, int state, DownloadStatistics statistics) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy6Arg(key, fileLength, type, holderTypes, state, statistics, this, 138611480073232L).isSupported) {
            Instruction inst = new Instruction();
            inst.code = 100;
            inst.payload = new OfflineJobArgs(key, fileLength, type, holderTypes, state, statistics);
            scheduler.sendInstruction(inst);
        }
    }

    public synchronized boolean stopJobByKey(String key, FileHolder holder, boolean shouldDelete) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy3Arg(key, holder, shouldDelete, this, 138233522945552L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        if (queues != null && holder != null) {
            DownloadQueue queue = getQueueById(holder.getType());
            if (queue != null) {
                List<DownloadJob> allInQueue = queue.getAllJobs();
                for (int i = 0; i < allInQueue.size(); i++) {
                    DownloadJob next = allInQueue.get(i);
                    // Only the first job whose file key matches is stopped. The queue is
                    // rescheduled right after, so a freed slot can be used by the next job.
                    if (next.getDownloadFile().getFileKey().equals(key)) {
                        boolean removed = next.stop();
                        queue.schedule();
                        return removed;
                    }
                }
            }
        }
        return false;
    }

    public void addJobWithUrls(String key, long fileLength, FileHolderType[] holderTypes, FileHolderType holderType, boolean useFee, DownloadStatistics statistics) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy6Arg(key, fileLength, holderTypes, holderType, useFee, statistics, this, 138615775040529L).isSupported) {
            Instruction inst = new Instruction();
            inst.code = 101;
            inst.payload = new JobWithUrlsArgs(key, fileLength, holderTypes, holderType, useFee, statistics);
            scheduler.sendInstruction(inst);
        }
    }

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
            // getQueueById is not null-checked here, so a job whose holder type has no queue
            // throws a NullPointerException instead of returning false.
            getQueueById(target.getFileHolder().getType()).schedule();
            return flag;
        }
        return false;
    }

    public void addJobWithParams(String key, long fileLength, int type, FileHolderType[] holderTypes, int state, int flags, DownloadStatistics statistics, boolean encrypted) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxyALotArgs(new Object[]{key, fileLength, type, holderTypes, state, flags, statistics, encrypted}, this, 138624364975123L).isSupported) {
            Instruction inst = new Instruction();
            inst.code = 103;
            inst.payload = new FullTaskArgs(key, fileLength, type, holderTypes, state, flags, statistics, encrypted);
            scheduler.sendInstruction(inst);
        }
    }

    public synchronized boolean stopJob(String key, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(key, holder, this, 138224933010454L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        // Delegates with shouldDelete set to false, so the proxy check runs again inside
        // stopJobByKey.
        return stopJobByKey(key, holder, false);
    }

    public void addJobWithQueue(String key, String queueType, long fileLength, String url, String savePath, FileHolderType[] holderTypes, DownloadState downloadState, int state, DownloadStatistics statistics) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxyALotArgs(new Object[]{key, queueType, fileLength, url, savePath, holderTypes, downloadState, state, statistics}, this, 138632954909717L).isSupported) {
            Instruction inst = new Instruction();
            inst.code = 106;
            inst.payload = new ExtendedTaskArgs(key, queueType, fileLength, url, savePath, holderTypes, downloadState, state, statistics);
            scheduler.sendInstruction(inst);
        }
    }

    public synchronized boolean stopJobInQueue(String key, String queueType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(key, queueType, this, 138229227977751L);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        // A null queue map, or a null or empty queue type, returns false before any lookup is
        // made.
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
            // Stops only the first job with a matching key and then reschedules the queue. A null
            // key throws a NullPointerException at the comparison when the queue holds any job.
            for (int i = 0; i < jobs.size(); i++) {
                DownloadJob next = jobs.get(i);
                if (next.getDownloadFile().getFileKey().equals(key)) {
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
}
