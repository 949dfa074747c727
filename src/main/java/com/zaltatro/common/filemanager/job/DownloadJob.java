/*
 * Represents one queued file download and moves it through its lifecycle: it sits in a
 * DownloadQueue, hands itself to a FileDownloadTask runner that moves the data, and reports state
 * and progress changes through a DownloadJobManager. Starting takes one of two paths. It goes
 * straight into the runner, or, for a download-type holder whose runner uses a SongUrlMaker and
 * which has no downloadable URL yet, it goes through a background DownloadUrlTask whose
 * DownloadUrlCallback later resumes or fails the job. The state, stop flag and queue sequence are
 * shared with the queue and the runner, so the stop, restart and reset methods change them in a
 * fixed order before they notify. Jobs are identified by a process-wide jobId, and equals and
 * hashCode use only that id.
 */
package com.zaltatro.common.filemanager.job;

import android.os.SystemClock;

import androidx.annotation.IntRange;

import app.filedb.KGFileFacade;
import app.filetask.FileHolderType;
import app.filetask.FileTask;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.SimpleKGDownloadingInfo;
import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadJob {

    private static final String TAG = "h";
    private FileTask fileClass = null;
    /**
     * Codes from the last failure, set by onFailed or DownloadUrlCallback and copied into each
     * KGDownloadingInfo snapshot. reset() sets both back to 0.
     */
    private int errorCode;
    private int subErrorCode;
    private long jobId;
    private long uniqueId;
    private String queueType;
    private long fileId;
    private FileHolder fileHolder;
    /**
     * Queue order key. It is 0 when the job was built with hasSequence true or after a stop, and
     * otherwise the next value of sequenceCounter. JobPriorityComparator puts larger values first.
     */
    private int sequence;
    private DownloadState state;
    private FileDownloadTask taskRunner;
    /**
     * Set only by the constructor. Each later write in this class (pauseJob, resetToWaiting,
     * stopInternal) sets it to false.
     */
    private boolean stopped;
    private DownloadQueue queue;
    private DownloadJobManager notifier;
    /**
     * Slot 0 holds the start time and later slots hold tracker stage times. The array is null
     * until start() and again after reset(). timestampIndex is the next free slot and starts at 1.
     */
    private long[] timestamps;
    private int timestampIndex;
    /**
     * URL answer for SongUrlMaker downloads. start() skips the fetch when it is already
     * downloadable, and DownloadUrlTask fills it in through assignUrlInfo.
     */
    private CommNetSongUrlInfo songUrlInfo;
    /** When the job was made (elapsed realtime), as its start time is timestamps[0]. */
    private final long createTime = SystemClock.elapsedRealtime();
    private int businessType;

    /**
     * The seed is elapsed realtime in tenths of a second, kept to 31 bits and shifted left 30, so
     * it fits in a long. At 12345 ms: 12345 / 100 = 123, and 123 << 30 = 132070244352, so the
     * first job id is 132070244353.
     */
    private static AtomicLong jobIdCounter =
            new AtomicLong(((SystemClock.elapsedRealtime() / 100) & 0x7fffffff) << 30);
    /**
     * Shared by all jobs, so each call to generateSequence returns a larger value than the calls
     * before it.
     */
    private static AtomicInteger sequenceCounter = new AtomicInteger(0);

    public int getErrorCode() {
        // Methods that begin with this check skip their body when SwordSwitches.switches2 is set
        // and SwordProxy reports the call as supported. The method then returns the proxy's
        // result, or simply returns if it is void.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139526308120597L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.errorCode;
    }

    public int getSubErrorCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139534898055191L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.subErrorCode;
    }

    public FileDownloadTask getTaskRunner() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139418933936660L);
            if (proxyResult.isSupported) {
                return (FileDownloadTask) proxyResult.result;
            }
        }
        return taskRunner;
    }

    public long getFileId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139371689295889L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return fileId;
    }

    public FileHolder getFileHolder() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139393164132374L);
            if (proxyResult.isSupported) {
                return (FileHolder) proxyResult.result;
            }
        }
        return fileHolder;
    }

    public FileTask getFileClass() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139423228903957L);
            if (proxyResult.isSupported) {
                return (FileTask) proxyResult.result;
            }
        }
        return fileClass;
    }

    public long getJobId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139367394328592L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return jobId;
    }

    public String getQueueType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139397459099671L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return queueType;
    }

    public DownloadState getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139384574197780L);
            if (proxyResult.isSupported) {
                return (DownloadState) proxyResult.result;
            }
        }
        return state;
    }

    public KGDownloadingInfo toDownloadingInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139431818838551L);
            if (proxyResult.isSupported) {
                return (KGDownloadingInfo) proxyResult.result;
            }
        }
        // Builds a new snapshot on every call from this job's fields and the runner's live
        // figures. It dereferences taskRunner, its download info and fileHolder, so all three must
        // be set.
        KGDownloadingInfo downloadingInfo = new KGDownloadingInfo();

        downloadingInfo.setJobId(jobId);
        downloadingInfo.setUniqueId(uniqueId);
        downloadingInfo.setFileId(fileId);
        downloadingInfo.setState(state);
        downloadingInfo.setSpeedNow(taskRunner.getSpeedNow());
        downloadingInfo.setProgress(taskRunner.getProgress());
        downloadingInfo.setUnhealthy(taskRunner.isUnhealthy());
        downloadingInfo.setSpeedAvg(taskRunner.getSpeedAvg());
        downloadingInfo.setCachePath(taskRunner.getDownloadInfo().getTempPath());
        downloadingInfo.setServerAddress(taskRunner.getServerAddress());
        downloadingInfo.setDownloadedSize(taskRunner.getDownloadSize());
        downloadingInfo.setFileHash(taskRunner.getFileHash());
        downloadingInfo.setFileKey(taskRunner.getFileKey());
        downloadingInfo.setDataHash(taskRunner.getDataHash());
        downloadingInfo.setFileSize(taskRunner.getDownloadInfo().getExpectedSize());
        // Append the runner's timestamps after the ones recorded by this job
        if ((timestamps != null) && (taskRunner.getTimestamps() != null)
                && (taskRunner.getTimestamps().length > 0)) {
            // Runner values are written from slot timestampIndex onward and stop at the array end.
            // timestampIndex is not advanced here, so each call rewrites the same slots. With
            // timestampIndex 3 and a runner array of 4 values, only the first two fit, in slots 3
            // and 4.
            long[] subInfo = taskRunner.getTimestamps();
            for (int i = timestampIndex, j = 0; i < timestamps.length && j < subInfo.length; i++, j++)
                timestamps[i] = subInfo[j];
        }
        // The job's own array is handed over, including the runner values just written into it,
        // and is null if start() has not run.
        downloadingInfo.setRanges(timestamps);
        downloadingInfo.setPaused(taskRunner.hasTrackerResponded());
        downloadingInfo.setQueueType(queueType);
        downloadingInfo.setFileExt(taskRunner.getDownloadInfo().getMimeType());
        downloadingInfo.setInitiator(fileHolder.getInitiator());

        downloadingInfo.setErrorCode(errorCode);
        downloadingInfo.setSubErrorCode(subErrorCode);

        return downloadingInfo;
    }

    public boolean isStopped() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139414638969363L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return stopped;
    }

    public SimpleKGDownloadingInfo toSimpleDownloadingInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139363099360791L);
            if (proxyResult.isSupported) {
                return (SimpleKGDownloadingInfo) proxyResult.result;
            }
        }
        // Lighter snapshot with ids, state, speeds and sizes only. It still needs a non-null
        // taskRunner and download info.
        SimpleKGDownloadingInfo downloadingInfo = new SimpleKGDownloadingInfo();

        downloadingInfo.setJobId(jobId);
        downloadingInfo.setFileId(fileId);
        downloadingInfo.setState(state);
        downloadingInfo.setSpeedNow(taskRunner.getSpeedNow());
        downloadingInfo.setUnhealthy(taskRunner.isUnhealthy());
        downloadingInfo.setSpeedAvg(taskRunner.getSpeedAvg());
        downloadingInfo.setTotalSize(taskRunner.getDownloadInfo().getExpectedSize());
        downloadingInfo.setDownloadedSize(taskRunner.getDownloadSize());

        return downloadingInfo;
    }

    public void notifyInfo(@IntRange(from = 0) int msgType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgType, this, 139504833284112L).isSupported) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(
                    TAG, "Notify info jobID = " + jobId + ", msgtype = "
                            + msgType + ", holderType = " + fileHolder.getFileType()
                            + ", queueType = " + queueType
                            + ", fileKey = " + taskRunner.getFileKey());
        }
        // The first post is keyed by the holder's file type with an empty queue type. A second
        // post, built from a new snapshot, is sent under type -1 only when queueType is non-empty,
        // so listeners of a named queue also receive it.
        notifier.postProgressInstruction(jobId, fileHolder.getFileType(), "",
                toDownloadingInfo(), msgType);
        if (!ImageUrlUtils.isEmpty(queueType)) {
            notifier.postProgressInstruction(jobId, -1, queueType,
                    toDownloadingInfo(), msgType);
        }
    }

    public void notifyErrorState(int error, int authErrorCode, int buyVipErrCode) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy3Arg(error, authErrorCode, buyVipErrCode, this, 139513423218706L).isSupported) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "notifyErrorState jobID = " + jobId + ", holderType = "
                    + fileHolder.getFileType() + ", queueType = " + queueType +
                    ", fileID = " + fileId + ", state = " + state + ", error = " + error +
                    ", authErrorCode = " + authErrorCode + ", buyVipErrCode = " + buyVipErrCode +
                    ", fileKey = " + taskRunner.getFileKey());
        }

        // The error value goes into the same argument that notifyState fills with its state code.
        // The queue-keyed update follows only when queueType is non-empty.
        notifier.updateJobStateById(jobId, fileHolder.getFileType(),
                toDownloadingInfo(), error);
        if (!ImageUrlUtils.isEmpty(queueType)) {
            notifier.updateJobWithState(jobId, queueType,
                    toDownloadingInfo(), error);
        }
    }

    public void notifyState(int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 139509128251409L).isSupported) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "Notify state jobID = "
                    + jobId + ", holderType = " + fileHolder.getFileType()
                    + ", queueType = " + queueType + ", error = " + state
                    + ", fileKey = " + taskRunner.getFileKey());
        }

        // Each caller in this class passes 0. The value is sent to both update calls unchanged.
        notifier.updateJobStateById(jobId, fileHolder.getFileType(),
                toDownloadingInfo(), state);
        if (!ImageUrlUtils.isEmpty(queueType)) {
            notifier.updateJobWithState(jobId, queueType,
                    toDownloadingInfo(), state);
        }
    }

    public void notifyCompleted() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139500538316311L).isSupported) {
            return;
        }

        // Completion is sent through sendStateInstruction for the holder type, and through
        // startDownload as well when the job belongs to a named queue.
        notifier.sendStateInstruction(jobId, fileHolder.getFileType(),
                toDownloadingInfo());
        if (!ImageUrlUtils.isEmpty(queueType)) {
            notifier.startDownload(jobId, queueType, toDownloadingInfo());
        }

    }

    public DownloadJob(long fileId, boolean hasSequence, DownloadState state,
                       FileHolder fileHolder, boolean stopped,
                       FileDownloadTask taskRunner, DownloadQueue queue, DownloadJobManager notifier) {
        // uniqueId joins wall-clock millis with the low 16 bits of jobId. For the first id from
        // the seed example, 132070244353 & 0xffff = 1, so uniqueId is (millis << 16) | 1.
        this.jobId = generateJobId();
        this.uniqueId = (System.currentTimeMillis() << 16) | (this.jobId & 0xffff);
        this.fileId = fileId;
        // With hasSequence true the sequence stays 0, so the job sorts behind sequenced jobs until
        // resetSequence. With false it takes the next counter value.
        this.sequence = 0;
        if (!hasSequence) {
            this.sequence = generateSequence();
        }
        this.state = state;
        this.fileHolder = fileHolder;
        this.stopped = stopped;
        this.taskRunner = taskRunner;
        this.queue = queue;
        this.notifier = notifier;
    }

    public void setErrorCode(int errorCode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errorCode, this, 139530603087894L).isSupported) {
            return;
        }
        this.errorCode = errorCode;
    }

    public void setSubErrorCode(@IntRange(from = 0) int subErrorCode) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(subErrorCode, this, 139539193022992L).isSupported) {
            return;
        }
        this.subErrorCode = subErrorCode;
    }

    public void setSongUrlInfo(CommNetSongUrlInfo songUrlInfo) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(songUrlInfo, this, 139543487990289L).isSupported) {
            return;
        }
        this.songUrlInfo = songUrlInfo;
    }

    public void setFileClass(FileTask fileClass) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileClass, this, 139427523871254L).isSupported) {
            return;
        }
        this.fileClass = fileClass;
    }

    public void setQueueType(String queueType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(queueType, this, 139406049034769L).isSupported) {
            return;
        }
        this.queueType = queueType;
    }

    public void setState(DownloadState state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 139388869165077L).isSupported) {
            return;
        }
        this.state = state;
    }

    public void reorderInQueue(boolean flag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(flag, this, 139448998708243L).isSupported) {
            return;
        }
        // Ordering is left to the queue's forceStart. This job only passes itself and the flag.
        queue.forceStart(this, flag);
    }

    public void pauseJob() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139440408773649L).isSupported) {
            return;
        }
        // Leaves state and the runner alone and only takes the job off its queue, so a transfer
        // already handed to the runner is not stopped here.
        stopped = false;
        if (queue.contains(this)) {
            queue.removeJob(this);
        }
    }

    public void requeue() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139457588642837L).isSupported) {
            return;
        }
        // Pushes the job and marks it WAITING only when it is absent, so a job already queued
        // keeps its state. The queue is rescheduled either way, and no state notification is sent.
        if (!queue.contains(this)) {
            queue.pushJob(this);
            state = DownloadState.FILE_DOWNLOAD_STATE_WAITING;
        }
        notifier.scheduleQueue(queue);
    }

    public void resumeJob() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139444703740946L).isSupported) {
            return;
        }
        // Unlike requeue, a job that is pushed here is also announced to listeners through
        // notifyState.
        if (!queue.contains(this)) {
            queue.pushJob(this);
            state = DownloadState.FILE_DOWNLOAD_STATE_WAITING;
            notifyState(0);
        } else {
            queue.containsDownloading(this);
        }
        notifier.scheduleQueue(queue);
    }

    public boolean start(boolean isVipSong) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(isVipSong, this, 139453293675540L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        if (KGLog.DEBUG) {
            KGLog.d("start download", " force:" + isVipSong);
        }

        // Each start gets a fresh five-slot timeline. Slot 0 is now, and slots 1 to 4 take tracker
        // stages or runner timestamps.
        timestamps = new long[5];
        timestampIndex = 1;
        timestamps[0] = SystemClock.elapsedRealtime();

        // Only download-type holders whose runner uses a SongUrlMaker may need a URL first. An
        // already downloadable songUrlInfo skips the fetch, and any other job goes straight to the
        // runner.
        if (fileHolder.getFileType() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()
                && (taskRunner.getUrlMaker() instanceof SongUrlMaker)) {

            if ((songUrlInfo != null) && songUrlInfo.isDownloadable()) {
                return startDownloadNow(isVipSong);
            }

            return startWithUrlMaker(isVipSong, taskRunner.getUrlMaker());
        }

        return startDownloadNow(isVipSong);
    }

    public void resetSequence() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139380279230483L).isSupported) {
            return;
        }
        // The new sequence is larger than any handed out before, short of int overflow, so the job
        // moves ahead of the others under JobPriorityComparator.
        sequence = generateSequence();
    }

    public boolean resetToWaiting() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139496243349014L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean flag = false;

        // The previous state decides whether the runner must drop the job. Only a DOWNLOADING job
        // is removed, with message type 107, and the result is whether removeJob returned
        // non-zero. Any other prior state counts as success. Listeners are told WAITING before the
        // removal happens.
        DownloadState preState = this.state;
        this.state = DownloadState.FILE_DOWNLOAD_STATE_WAITING;
        stopped = false;
        notifyState(0);
        if (preState == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
            flag = taskRunner.removeJob(this, 107) != 0;
        } else {
            flag = true;
        }
        return flag;
    }

    public boolean restart() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139479063479826L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Removing first and pushing only after resetSequence makes the job re-enter the queue
        // with its new, highest sequence. The method returns true whatever resetToWaiting
        // reported.
        queue.removeJob(this);
        resetToWaiting();
        resetSequence();
        queue.pushJob(this);
        return true;
    }

    public boolean removeAndStop() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139470473545232L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // A job that is not queued is left untouched, and the method reports false.
        if (!queue.contains(this)) {
            return false;
        }

        queue.removeJob(this);
        return stop();
    }

    public boolean stopAndDelete() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139474768512529L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Same guard as removeAndStop. The difference is message type 110 at the end instead of
        // the 107 that stop() uses.
        if (!queue.contains(this)) {
            return false;
        }

        queue.removeJob(this);
        if (KGLog.DEBUG) {
            KGLog.logDebug("downloadApm_stopDelete");
            // getFileClass() may be null here, as the check below also allows.
            FileTask debugFileClass = getFileClass();
            KGLog.logErrorWithTag("downloadApm", "stopByDelete getStateNow: " + getState() + ", getFileClassID: " + (debugFileClass != null ? String.valueOf(debugFileClass.getPriority()) : "null"));
        }

        // This block only reads and logs. For priority 1 or 20 with some data downloaded or a
        // download holder, it loads the KGFile for a debug line and changes nothing.
        if (fileClass != null && (fileClass.getPriority() == 1
                || fileClass.getPriority() == 20) && taskRunner != null) {
            if ((getTaskRunner().getDownloadSize() > 0) || (taskRunner.hasDownloadHolder())) {
                KGFile kGFile = KGFileFacade.loadFileById(getFileId());
                if (kGFile != null && KGLog.DEBUG) {
                    KGLog.d("downloadApm", "stopByDelete put: " + kGFile.getFileUserKey());
                }
            }
        }
        return stopWithType(110);
    }

    public boolean stop() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139483358447123L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Stops with message type 107 and notifies listeners.
        return stopWithType(107);
    }

    public boolean stopWithType(int msgType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msgType, this, 139487653414420L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return stopInternal(msgType, true);
    }

    public boolean stopInternal(int msgType, boolean notify) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(msgType, notify, this, 139491948381717L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Order matters here. State becomes STOP and sequence becomes 0 before the notification,
        // so listeners see the stopped job, and notify false skips the notification. Only a job
        // that was DOWNLOADING is pulled from the runner, and then the result is whether removeJob
        // returned non-zero.
        boolean result = false;
        DownloadState preState = state;
        state = DownloadState.FILE_DOWNLOAD_STATE_STOP;
        sequence = 0;
        stopped = false;
        if (notify) {
            notifyState(0);
        }

        if (preState == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
            result = taskRunner.removeJob(this, msgType) != 0;
        } else {
            result = true;
        }

        return result;
    }

    private boolean startDownloadNow(boolean isVipSong) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(isVipSong, this, 139466178577431L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // A job no longer in its queue is not started, and the method returns false.
        if (queue.contains(this)) {
            boolean result = false;
            // For isVipSong, listeners first get a MOCK_WAITING notice. DOWNLOADING is set before
            // addJob so the runner sees it, and the final notice is sent whether addJob succeeded
            // or not.
            if (isVipSong) {
                state = DownloadState.FILE_DOWNLOAD_STATE_MOCK_WAITING;
                notifyState(0);
            }
            state = DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING;
            result = (taskRunner.addJob(this) != 0);
            notifyState(0);
            return result;
        }

        return false;
    }

    private boolean startWithUrlMaker(boolean isVipSong, KGUrlMaker urlMaker) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(isVipSong, urlMaker, this, 139461883610134L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // DOWNLOADING is announced before any URL exists. The fetch runs on the thread pool and
        // its outcome arrives later through DownloadUrlCallback, so true only means the fetch was
        // queued.
        if (queue.contains(this)) {
            state = DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING;
            notifyState(0);
            ThreadPoolManager.getInstance().executeTask(
                    new DownloadUrlTask(this, urlMaker, isVipSong));
            return true;
        }
        return false;
    }

    private long generateJobId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139517718186003L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        // addAndGet keeps ids unique across threads. The first id is one above the seed.
        return jobIdCounter.addAndGet(1);
    }

    private int generateSequence() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 139522013153300L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Starts at 1 and only grows, so jobs given a sequence later sort ahead of earlier ones.
        return sequenceCounter.addAndGet(1);
    }

    @Override
    public boolean equals(Object another) {
        // Equality is by jobId alone, matching hashCode, so hash-based collections treat two
        // instances with the same id as one job.
        if (another == null) {
            return false;
        }

        if (this == another) {
            return true;
        }

        if ((another instanceof DownloadJob) && (this.jobId == ((DownloadJob) another).jobId)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Adds 17 * 37 = 629 to the XOR of jobId's upper and lower 32-bit halves, which folds the
        // long id into an int.
        return ((17 * 37) + ((int) (jobId ^ (jobId >>> 32))));
    }

    /**
     * Orders jobs by descending sequence. With sequences 5 and 3, compare returns 3 - 5 = -2, so
     * the job with 5 comes first. Stopped jobs, whose sequence is 0, sort after any job with a
     * positive sequence.
     */
    static class JobPriorityComparator implements Comparator<DownloadJob> {

        @Override
        public int compare(DownloadJob object1, DownloadJob object2) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(object1, object2, this, 139569257794071L);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }
            return (getSequenceOf(object2) - getSequenceOf(object1));
        }

    }

    // What the file task (FileDownloadTask) tells each of its jobs.

    /** The key of the resource the job holds (its holder's path). */
    public String getResourceKey() {
        return fileHolder.getPath();
    }

    public long getCreateTime() {
        return createTime;
    }

    /** 0 until the job has started. */
    public long getStartTime() {
        return timestamps != null ? timestamps[0] : 0L;
    }

    /** Records when the tracker reached this stage, in the job's next timestamp slot. */
    public void onTrackerStage(@IntRange(from = 0) int stage) {
        // Calls made before start(), after reset(), or once all five slots are full are dropped.
        if (timestamps != null && timestampIndex < timestamps.length) {
            timestamps[timestampIndex++] = SystemClock.elapsedRealtime();
        }
    }

    public void onProgress() {
        // Each progress report goes out as message type 0 through notifyInfo.
        notifyInfo(0);
    }

    public void onStateChanged(DownloadState state) {
        // The state is stored before notifyState, so the snapshot it sends carries the new state.
        setState(state);
        notifyState(0);
    }

    public void onFailed(int error, int errorType, String detail) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onFailed jobID = " + jobId + ", error = " + error + ", type = " + errorType + ", detail = " + detail);
        }
        // Codes are stored first because the snapshots built in notifyErrorState copy errorCode
        // and subErrorCode. The third argument is fixed at 0.
        setErrorCode(error);
        setSubErrorCode(errorType);
        notifyErrorState(error, errorType, 0);
    }

    /** A job that only tries the file online (a trial listen); no job of this file manager is one. */
    public boolean isOnlineTry() {
        return false;
    }

    /** Clears what one run of the job left: its errors, url answer and timestamps. */
    public void reset() {
        // After this, getStartTime returns 0 and onTrackerStage records nothing until the next
        // start().
        errorCode = 0;
        subErrorCode = 0;
        songUrlInfo = null;
        timestamps = null;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /** The job is done with its file: it leaves its queue, which goes on to the next job. */
    public void release() {
        // The queue is rescheduled even when the job was not in it.
        if (queue.contains(this)) {
            queue.removeJob(this);
        }
        notifier.scheduleQueue(queue);
    }

    /**
     * Same-package access used by DownloadUrlTask and DownloadUrlCallback to store and read the
     * URL answer and to reach the runner and the notifier.
     */
    static void assignUrlInfo(DownloadJob object, CommNetSongUrlInfo songUrlInfo) {
        object.songUrlInfo = songUrlInfo;
    }

    static FileDownloadTask getRunnerOf(DownloadJob object) {
        return object.taskRunner;
    }

    static DownloadJobManager getNotifierOf(DownloadJob object) {
        return object.notifier;
    }

    static int getSequenceOf(DownloadJob object) {
        return object.sequence;
    }

    static CommNetSongUrlInfo getUrlInfo(DownloadJob object) {
        return object.songUrlInfo;
    }

    static boolean resumeStart(DownloadJob object, boolean isVipSong) {
        // Goes straight to startDownloadNow, skipping start()'s timestamp reset and its URL check.
        return object.startDownloadNow(isVipSong);
    }

}
