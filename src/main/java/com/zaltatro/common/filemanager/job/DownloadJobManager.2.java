package com.zaltatro.common.filemanager.job;

import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.HugeFileSliceInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.HTTPStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.URLStatInfo;
import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.WakeLockManager;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import app.filetask.ErrorCodes;
import app.filetask.FileHolderType;
import app.filetask.FileTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import app.core2.PlayerLogger;
import org.json.JSONArray;
import org.json.JSONObject;
import report.ExceptionReportBuilder;

public class DownloadJobManager {

    private static final String TAG = "DownloadJobManager";
    private JobScheduler jobScheduler;
    private DownloadEngine downloadEngine;
    private HashMap<DownloadJob, FileDownloadTask> jobFileMap;
    private ConcurrentHashMap<String, CallbackHolder> callbackHolders = new ConcurrentHashMap<>();
    private SparseArray<DownloadQueue> downloadQueues;
    private HashMap<String, DownloadQueue> namedQueues;
    private SparseArray<AuthError> authErrors;
    private long lastTickTime = 0L;
    private DownloadCallbackAdapter downloadCallback = new DownloadCallbackAdapter();
    private IFileInteractiveEventListener interactiveListener;
    private WakeLockManager.WakeLocker wakeLocker;

    private volatile Boolean cachedForeground = null;
    private volatile Boolean cachedPolicyFlag = null;
    private volatile Boolean cachedFeatureFlag = null;

    private Integer cachedConfigValue = null;

    private volatile boolean batchAuthRunning = false;

    private QueueSwitchListener queueSwitch = new QueueSwitchListener();

    private synchronized void doBatchAuthDownload() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138482631052306L).isSupported) {
            return;
        }
        DownloadQueue downQueue = null;
        int index = downloadQueues.indexOfKey(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue());
        if (index >= 0) {
            downQueue = downloadQueues.valueAt(index);
        }
        if (downQueue != null) {
            ArrayList<DownloadJob> allJob = downQueue.getAllJobs();

            if (CollectionUtils.isEmpty(allJob)) {
                if (DebugLog.isDebug) {
                    PlayerLogger.log(TAG, "doBatchAuthDownload return has no jobs:" + allJob.size());
                }
                return;
            }
            // Queue switching stays off while batch auth runs and is turned back on at the end or
            // in the empty-window return; a new early return added in between would leave it off.
            downQueue.setSwitchEnabled(false);

            // Volatile so other threads can see that a batch is in progress without taking this
            // method's lock.
            batchAuthRunning = true;
            if (DebugLog.isDebug) {
                PlayerLogger.log(TAG, "doBatchAuthDownload \u9700\u8981\u8fdb\u884c\u6279\u91cf\u9274\u6743: " + allJob.size());
            }
            int authTimes = 1;
            int startIndex = 0;
            int endIndex = 0;
            ArrayList<DownloadJob> jobList;
            List<RuntimeJobAuthError> errorList;
            do {
                // Because endIndex is added to a running total, startIndex grows 0, 10, 30 for the
                // rounds above and can pass the job count; nothing but the log reads it.
                startIndex += endIndex;
                // Window end is the batch size (config downloadAuthCount, default 10) times the
                // round number, capped at the job count; with 25 jobs and size 10 the rounds end
                // at 10, 20, 25.
                endIndex = Math.min(ConfigManager2.getInstance().getInt(CommonConfigKeys.downloadAuthCount, 10) * authTimes, allJob.size());
                if (DebugLog.isDebug) {
                    DebugLog.printf(TAG, "doBatchAuthDownload startIndex:%s, endIndex:%s", startIndex, endIndex);
                }
                jobList = new ArrayList<>();
                // Each round's list runs from index 0 to endIndex, not from startIndex, so later
                // rounds resend the jobs of earlier rounds as well; startIndex feeds only the log
                // line.
                for (int i = 0; i < endIndex; i++) {
                    jobList.add(allJob.get(i));
                }
                authTimes++;
                // An empty list means the queue had no jobs left in range; the switch is turned
                // back on and the flag cleared before this early return, since the cleanup at the
                // end is skipped.
                if (CollectionUtils.isEmpty(jobList)) {
                    downQueue.setSwitchEnabled(true);
                    if (!CollectionUtils.isEmpty(allJob)) {
                        FileManager.getInstance().resumeDownload(allJob.get(0).getJobId());
                    }
                    batchAuthRunning = false;
                    return;
                }
                errorList = RuntimeJobAuthErrors.buildAuthErrors(jobList);
                if (DebugLog.isDebug) {
                    PlayerLogger.log(TAG, "doBatchAuthDownload \u9274\u6743\u540e\u7684\u7ed3\u679cerrorList: " + errorList.size());
                }
                if (!CollectionUtils.isEmpty(errorList)) {
                    notifyTaskListChanged(errorList);
                    // The job list is fetched again after the task-list notification so the
                    // matching below runs against the queue as it is now.
                    allJob = downQueue.getAllJobs();
                    for (RuntimeJobAuthError authError : errorList) {
                        if (DebugLog.isDebug) {
                            DebugLog.i(TAG, "authError.getFileId: " + authError.getFileId());
                        }
                        for (final DownloadJob allJob2 : allJob) {
                            // File ids are compared with ==, so only the first job with a matching
                            // id in the list gets this error, because of the break below.
                            if (allJob2.getFileId() == authError.getFileId()) {
                                // Cloud error codes go into the cloud field with the local code
                                // set to 0, and other codes the other way round, so each failed
                                // job carries exactly one nonzero code.
                                if (ErrorCodes.CloudErrors.isCloudErrorCode(authError.getErrorCode())) {
                                    allJob2.setErrorCode(0);
                                    allJob2.setCloudErrorCode(authError.getErrorCode());
                                } else {
                                    allJob2.setErrorCode(authError.getErrorCode());
                                    allJob2.setCloudErrorCode(0);
                                }
                                allJob2.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED);
                                if (DebugLog.isDebug) {
                                    DebugLog.i(TAG, "doBatchAuthDownload FILE_DOWNLOAD_STATE_FAILED allJob.getFileId: " + allJob2.getFileId());
                                }
                                allJob2.notifyUpdate();
                                break;
                            }
                        }
                    }
                }
            } while (endIndex < allJob.size() - 1 && !CollectionUtils.isEmpty(errorList) && errorList.size() == jobList.size()); //继续鉴权的条件（1. 还有剩下的待鉴权的任务；2. errorList不为空；3. 所有当前提交的jobList的鉴权都未通过）

            //启动当前队列鉴权失败列表之后的第一个任务
            if (CollectionUtils.isEmpty(errorList)) {
                // With no auth errors in the last round, the first waiting job is started.
                ArrayList<DownloadJob> jobs = downQueue.getWaitingJobs();
                if (!CollectionUtils.isEmpty(jobs)) {
                    if (DebugLog.isDebug) {
                        PlayerLogger.log(TAG, "doBatchAuthDownload startDownload1: " + jobs.get(0).getFileId());
                    }
                    startDownload(jobs.get(0).getJobId());
                }
            } else {
                notifyTaskListChanged(errorList);
                ArrayList<DownloadJob> jobs = downQueue.getWaitingJobs();
                DownloadJob nextStartJob = null;
                // Only the first endIndex waiting jobs, those covered by auth, are checked; the
                // first one with no matching error becomes the job to start.
                int minIndex = Math.min(endIndex, jobs.size());
                for (int i = 0; i < minIndex; i++) {
                    boolean onError = false;
                    for (RuntimeJobAuthError authError : errorList) {
                        if (jobs.get(i).getFileId() == authError.getFileId()) {
                            // 更新错误状态，不启动下载
                            jobs.get(i).setErrorCode(authError.getLocalErrorCode());
                            jobs.get(i).setCloudErrorCode(authError.getErrorCode());
                            jobs.get(i).setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED);
                            jobs.get(i).notifyUpdate();
                            onError = true;
                            break;
                        }
                    }
                    // 鉴权成功的任务作为下一个待启动任务
                    if (!onError && nextStartJob == null)
                        nextStartJob = jobs.get(i);
                }
                if (nextStartJob != null) {
                    if (DebugLog.isDebug) {
                        PlayerLogger.log(TAG, "doBatchAuthDownload startDownload2: " + nextStartJob.getFileId());
                    }
                    startDownload(nextStartJob.getJobId());
                } else if (DebugLog.isDebug) {
                    PlayerLogger.log(TAG, "doBatchAuthDownload nextStartJob is null ...");
                }
            }
        }
        // Reached when there is no download queue, and also after batching ends normally; either
        // way the switch is left on and the flag cleared.
        downQueue.setSwitchEnabled(true);
        batchAuthRunning = false;
    }

    private void removeJobAndCheckFile(DownloadJob job) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(job, this, 138242112880146L).isSupported) {
            return;
        }
        if (DebugLog.isDebug && job != null) {
            PlayerLogger.log(TAG, "removeJobAndCheckFile mJobFileMap.remove jobId: " + job.getJobId() + ", fileId: " + job.getFileId());
        }
        // The job-to-task link is removed first, so a later lookup cannot find a task that is
        // being torn down.
        FileDownloadTask fileTask = jobFileMap.remove(job);
        if (fileTask == null) {
            return;
        }
        // release the file task once no holder is left
        if (fileTask.getHolders() == null || fileTask.getHolders().isEmpty()) {
            String.valueOf(fileTask.getFileId());
            FileTask task = job.getFileTask();
            if (task != null) {
                task.getState().reset();
                task.release();
            }
        }
    }

    private synchronized void initQueues() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138143328630803L).isSupported) {
            return;
        }
        downloadQueues = new SparseArray<>();
        for (FileHolderType ft : FileHolderType.values()) {
            switch (ft) {
                case FILE_HOLDER_TYPE_NONE:
                case FILE_HOLDER_TYPE_LOCAL:
                    break;
                default:
                    // Every holder type except NONE and LOCAL gets its own queue keyed by the type
                    // value; named queues start empty.
                    downloadQueues.put(ft.getValue(), new DownloadQueue(ft.getValue(), "", queueSwitch));
                    break;
            }
        }
        namedQueues = new HashMap<>();
    }

    private boolean canAutoStart() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138851998245392L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Without a proxy result auto start is always off.
        return false;
    }

    private boolean isRetryableState(DownloadStateInfo info) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(info, this, 138508400856592L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!info.hasError()) {
            return false;
        }
        int code = info.getError();
        // A state is retryable only when it has an error and the code is 131, 136 or 137.
        return (code == 131 || code == 136 || code == 137);
    }

    private boolean isRetryableErrorCode(int rtCode, int errorCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(rtCode, errorCode, this, 138929307657746L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Error 20 with rtCode 120, 121 or 142 is retryable; any other case depends on
        // ErrorCodes.isPausableError(rtCode).
        if (errorCode == 20 && (rtCode == 120 || rtCode == 121 || rtCode == 142)) {
            return true;
        }
        return ErrorCodes.isPausableError(rtCode);
    }

    // Accessors used by the nested classes
    static DownloadCallbackAdapter getDownloadCallback(DownloadJobManager manager) {
        return manager.downloadCallback;
    }

    private void reportDownloadError(FileDownloadTask ft, FileHolderType[] holdersDownloaded, FileHolderType[] holdersDownloading,
                                     DownloadStateInfo info, URLStatInfo urlInfo, HugeFileSliceInfo currentSliceInfo) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy6Arg(ft, holdersDownloaded, holdersDownloading, info, urlInfo, currentSliceInfo, this, 138830523408403L).isSupported) {
            return;
        }
        try {
            String url = null;
            HTTPStatistics httpStat = null;
            if (info != null && info.getStatInfo() != null && info.getStatInfo().getHttpStatistics() != null) {
                httpStat = info.getStatInfo().getHttpStatistics();
            }
            // The reported URL is chosen in order of preference: URL stat info, then the first
            // entry of the comma-separated HTTP stats list, then the first slice URL, and last the
            // task's own URL.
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

            // Calls on info are not guarded for null; if info is null the outer catch drops the
            // whole report without a trace.
            int errCode = info.getError();
            if (urlInfo != null) {
                errCode = urlInfo.getError();
            }
            ExceptionReportBuilder builder = new ExceptionReportBuilder(31);
            // Engine codes are offset by 1001000 in the report; for example, error 104 is reported
            // as 1001104.
            builder.setErrorCode(errCode + 1001000);
            builder.setUrl(url);
            if (urlInfo != null) {
                builder.setServerIp(urlInfo.getServerIp());
            } else if (httpStat != null) {
                builder.setServerIp(httpStat.getServerIp());
            }

            String error = "";
            try {
                JSONObject json = new JSONObject();
                json.put("uuid", CommonSettingPrefs.getInstance().getDeviceUuid());
                json.put("file_hash", ft.getFileHash());
                if (ft.getMixInfo() != null) {
                    json.put("mix_id", ft.getMixInfo().mixId);
                }
                json.put("quality_type", ft.getQualityType());
                // The second quality field is the quality type plus one, so type 2 is also sent as
                // 3.
                json.put("ios_quality_type", (ft.getQualityType() + 1));
                String[] sources = ft.getSources();
                if (sources != null && sources.length > 0) {
                    JSONArray s = new JSONArray();
                    for (String st : sources) {
                        s.put(st);
                    }
                    json.put("sources", s);
                }
                if (info.getStatInfo() != null) {
                    json.put("down_mode", info.getStatInfo().getDownMode());
                }
                if (currentSliceInfo != null) {
                    json.put("slice_index", currentSliceInfo.getIndex());
                    json.put("slice_hash", currentSliceInfo.getHash());
                    json.put("slice_offset", currentSliceInfo.getOffset());
                    json.put("slice_size", currentSliceInfo.getSize());
                }
                if (holdersDownloaded != null && holdersDownloaded.length > 0) {
                    // Holder type values are ORed into one bitmask, so each value must be a
                    // distinct bit for the mask to be read back correctly.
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
                    // The record is an empty string just above, so this key is never written.
                    if (!TextUtils.isEmpty(localDnsRecord)) {
                        json.put("local_dns_list", localDnsRecord);
                    }
                }

                if (errCode == 104) {
                    // A one-element array serves as an out parameter that findExistingParent fills
                    // in.
                    boolean[] dirMayRootEmpty = new boolean[1];
                    String validParentPath = findExistingParent(ft.getTempPath(), dirMayRootEmpty);
                    json.put("valid_parent_path", validParentPath);
                    json.put("is_valid_parent_dir", dirMayRootEmpty[0]);
                    if (!TextUtils.isEmpty(info.getTrySwitchDirContent())) {
                        json.put("trySwitchDirContent", info.getTrySwitchDirContent());
                    }
                } else if (errCode == 115) {
                    // A failed StatFs on a missing parent directory only drops the space entry;
                    // the rest of the report is kept.
                    try {
                        PathFile tmpFile = new PathFile(ft.getTempPath());
                        String parentPath = tmpFile.getParent();
                        StatFs statFs = new StatFs(parentPath);
                        // The block count is cast to long before multiplying so a large volume
                        // cannot overflow int.
                        long availSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
                        json.put("available_space", availSize);
                        if (!TextUtils.isEmpty(info.getTrySwitchDirContent())) {
                            json.put("trySwitchDirContent", info.getTrySwitchDirContent());
                        }
                    } catch (Exception e) {
                    }
                } else if (errCode == 12) {
                    JSONArray keyPaths = new JSONArray();
                    // No null check is done on getKeyPaths; an exception here is caught below and
                    // the report content stays empty.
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
                    // For these network-style errors the URL from the URL maker replaces the URL
                    // picked earlier.
                    if (ft.getUrlMaker() != null) {
                        builder.setUrl(ft.getUrlMaker().getUrl());
                    }
                }
                if (!TextUtils.isEmpty(ft.getFileName())) {
                    json.put("filename", ft.getFileName());
                }
                json.put("os_ver", SystemUtils.getOsVersion());
                json.put("phone", SystemUtils.getPhoneModel());
                error = json.toString();
            } catch (Exception e) {
            }
            // If building the JSON throws, the content is set to the empty string rather than a
            // partial report.
            builder.setContent(error);
        } catch (Exception e) {
        }
    }

    static ConcurrentHashMap getCallbackHolders(DownloadJobManager manager) {
        return manager.callbackHolders;
    }

    private void sendInstruction(Instruction instruction) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(instruction, this, 138461156215317L).isSupported) {
            return;
        }
        WorkScheduler scheduler = jobScheduler;
        if (scheduler != null) {
            scheduler.sendInstruction(instruction);
        }
    }

    static void forwardDispatchAction(DownloadJobManager manager, int action) {
        manager.dispatchAction(action);
    }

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

    static void forwardDispatchMessage(DownloadJobManager manager, int what, Object data) {
        manager.dispatchMessage(what, data);
    }

    private void notifyListenerTick() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 138804753604117L).isSupported) {
            return;
        }
        long current = System.nanoTime();

        // nanoTime is in nanoseconds, so 60 * 1000 * 1000000 is one minute; ticks closer together
        // are dropped, and the first tick always passes because lastTickTime starts at 0.
        if (lastTickTime > 0 && (current - lastTickTime) < 60 * 1000 * 1000000L) {
            //1 min
            return;
        }
        // The timestamp is updated before the listener runs, so a listener that throws still
        // counts as ticked.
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

    static void forwardBatchAuth(DownloadJobManager manager) {
        manager.doBatchAuthDownload();
    }

    /**
     * Returns -1 for an empty key or one that cannot be parsed as a long.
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
            long id = Long.parseLong(key);
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    static void forwardNotifyStop(DownloadJobManager manager) {
        manager.notifyListenerStop();
    }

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
        // Requires wakeLocker to be set before this runs; a null locker throws here.
        wakeLocker.acquire();
    }

    static void forwardNotifyTick(DownloadJobManager manager) {
        manager.notifyListenerTick();
    }

    private synchronized void handleJobFailure(long fileId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileId, this, 138688789485586L).isSupported) {
            return;
        }
        FileDownloadTask ft = findTaskByFileId(fileId);
        if (ft == null) {
            return;
        }
        // The auth check flag is cleared before the check runs, so each task is checked once per
        // flag set, even if the check below throws.
        if (!ft.needsAuthCheck()) {
            return;
        }
        ft.clearAuthCheck();
        int code;
        // Only downloading or waiting tasks are checked; paused, finished or failed tasks keep the
        // flag cleared with no check.
        switch (ft.getState()) {
            case FILE_DOWNLOAD_STATE_DOWNLOADING:
            case FILE_DOWNLOAD_STATE_WAITING:
                code = ft.checkAuth();
                if (code != 0) {
                    String key = String.valueOf(fileId);
                    DownloadStateInfo info = new DownloadStateInfo();
                    info.setKey(key);
                    info.setError(code);
                    info.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
                    ft.setStateInfo(info);
                    // Song URL errors are copied onto the state info so the failure shown carries
                    // the server's code and message.
                    if (ft.getUrlMaker() instanceof SongUrlMaker) {
                        CommNetSongUrlInfo url = ((SongUrlMaker) ft.getUrlMaker()).getSongUrlInfo();
                        if (url != null) {
                            info.setUrlErrorCode(url.getUrlErrorCode());
                            info.setUrlErrorMessage(url.getUrlErrorMessage());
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

    static void forwardSetJobStatus(DownloadJobManager manager, int fileId, int status) {
        manager.setJobStatus(fileId, status);
    }

    private synchronized void applyQueueState(int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 138791868702226L).isSupported) {
            return;
        }
        // Only download, MV, KTV and ringtone queues count towards the listener notification;
        // other queues still change state, but silently.
        int mask = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() | FileHolderType.FILE_HOLDER_TYPE_MV_DOWNLOAD.getValue() |
                FileHolderType.FILE_HOLDER_TYPE_KTV.getValue() | FileHolderType.FILE_HOLDER_TYPE_RINGTONE.getValue();
        int numsChanged = 0;
        for (int i = 0; i < downloadQueues.size(); i++) {
            DownloadQueue queue = downloadQueues.valueAt(i);
            int count = queue.getActiveCount();
            if (count > 0) {
                if ((queue.getHolderMask() & mask) > 0) {
                    numsChanged += count;
                }
                // Only queues with active jobs receive the new state; idle queues keep their old
                // one.
                queue.applyState(state);
            }
        }
        for (DownloadQueue queue : namedQueues.values()) {
            if (queue.getActiveCount() > 0) {
                queue.applyState(state);
            }
        }
        // The listener is told only when at least one active job in the counted queue types
        // changed state.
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
}
