/*
 * Keeps download jobs for one holder type in two lists, a priority-sorted waiting list and a
 * downloading list, and moves jobs between them: pushJob queues a job, schedule or forceStart
 * starts one, removeJob and stopAllJobs drop jobs, and disallowDownloading sends running jobs back
 * to waiting. Every read and change of the lists happens under one lock. The listener hears
 * onQueueBusy when a job arrives in an empty queue and onQueueIdle when the queue is emptied. Most
 * methods first check SwordSwitches.switches2 and, when SwordProxy's result is supported, return
 * that result instead of running their body.
 */
package com.zaltatro.common.filemanager.job;

import android.text.TextUtils;

import app.core2.PlayerLogger;
import app.filetask.FileHolderType;

import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 下载队列
 */
public class DownloadQueue {

    private static final String TAG = "DownloadQueue";

    /**
     * Passed unchanged to both listener callbacks, and turned into the queue's name through
     * FileHolderType when queueType is empty.
     */
    private int holderType;
    /**
     * When non-empty, this is the queue's name and also switches on the push and remove debug
     * logs; when empty, the name falls back to the holder type.
     */
    private String queueType;
    /**
     * Cap checked by isReachLimit: schedule starts nothing once this many jobs are downloading,
     * though forceStart without startImmediately can still add past it.
     */
    private int maxDownloading = 1;

    /**
     * While true, isReachLimit reports the limit as reached whatever the count, so schedule starts
     * nothing; it is set by disallowDownloading and cleared by allowDownloading outside the lock.
     */
    private boolean offline;
    /**
     * Monitor for both job lists; synchronized is reentrant, so disallowDownloading can call
     * pushJob, which locks again, and the listener callbacks run while it is held.
     */
    private byte[] lock = new byte[0];

    // 队列切换监听（只有整个队列变成空闲或者变为忙时，才会通知）
    private IQueueSwitch switchListener;
    // 自动加载下一个job
    private boolean autoNext = true;

    /**
     * Kept in JobPriorityComparator order by the sort after every push; pollNextJob always takes
     * index 0.
     */
    private ArrayList<DownloadJob> waitingJobs = new ArrayList<>();
    /**
     * pollNextJob appends to the end, forceStart inserts at index 0, and forceStart evicts from
     * the end when at the limit.
     */
    private ArrayList<DownloadJob> downloadingJobs = new ArrayList<>();

    interface IQueueSwitch {

        void onQueueIdle(int holderType);

        void onQueueBusy(int holderType);
    }

    /**
     * Only stores its arguments; with a null listener both notify methods do nothing.
     */
    public DownloadQueue(int holderType, String queueType, IQueueSwitch l) {
        this.holderType = holderType;
        this.queueType = queueType;
        this.switchListener = l;
        if(!TextUtils.isEmpty(queueType)) {
            if(KGLog.DEBUG) {
                KGLog.d(TAG, "created download virtual queue queueType = " + queueType);
            }
        }
    }

    private void notifyQueueIdle() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139234250340369L).isSupported) {
            return;
        }
        if (this.switchListener != null) {
            this.switchListener.onQueueIdle(holderType);
        }
    }

    private void notifyQueueBusy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139229955373072L).isSupported) {
            return;
        }
        if (this.switchListener != null) {
            this.switchListener.onQueueBusy(holderType);
        }
    }

    /**
     * Used in log lines: queueType when set, else the FileHolderType path for holderType, else
     * holderType as a decimal string, so if fromValue returns null for 7 the name is "7".
     */
    private String getQueueName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139238545307666L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if(!TextUtils.isEmpty(queueType)) {
            return queueType;
        } else {
            FileHolderType type = FileHolderType.fromValue(holderType);
            if(null != type) {
                return type.getPath();
            } else {
                return String.valueOf(holderType);
            }
        }
    }

    /**
     * Clears the offline flag and calls schedule once, which starts at most one waiting job; any
     * further jobs start only on later schedule calls.
     */
    public void allowDownloading() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139217070470677L).isSupported) {
            return;
        }
        if (offline && KGLog.DEBUG) {
            KGLog.d("filemanager", "allowDownloading offline");
        }
        offline = false;
        schedule();
    }

    /**
     * Sets offline first so isReachLimit blocks schedule, then, under the lock, moves every
     * downloading job back into the waiting list.
     */
    public void disallowDownloading() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139221365437974L).isSupported) {
            return;
        }
        if (!offline && KGLog.DEBUG) {
            KGLog.d("filemanager", "disallowDownloading offline");
        }
        offline = true;
        synchronized (lock) {
            if (getDownloadingCount() > 0) {
                // 回退到等待队列中
                for (DownloadJob job : downloadingJobs) {
                    // Each job is reset to waiting and has its sequence reset before pushJob
                    // re-sorts the waiting list with it; pushJob also turns autoNext back on.
                    job.resetToWaiting();
                    job.resetSequence();
                    pushJob(job);
                }
                // Cleared only after the loop, because removing entries inside the for-each over
                // downloadingJobs would throw ConcurrentModificationException.
                downloadingJobs.clear();

                if (waitingJobs.isEmpty()) {
                    notifyQueueIdle();
                }
            }
        }
    }

    public int getDownloadingCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139204185568786L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        synchronized (lock) {
            return downloadingJobs.size();
        }
    }

    /**
     * Matches by equals against the waiting list and then the downloading list; a null job is
     * never found.
     */
    public boolean contains(DownloadJob job) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(job, this, 139118286221334L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        synchronized (lock) {
            if (job != null) {
                for (DownloadJob item : waitingJobs) {
                    if (item.equals(job)) {
                        return true;
                    }
                }

                for (DownloadJob item : downloadingJobs) {
                    if (item.equals(job)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts the job at once with start(true), and returns true in every path that runs the body.
     */
    public boolean forceStart(DownloadJob job, boolean startImmediately) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(job, startImmediately, this, 139212775503380L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A job that is already downloading is left where it is and counts as success.
        if (containsDownloading(job)) {
            return true;
        }

        synchronized (lock) {
            if (downloadingJobs.isEmpty() && waitingJobs.isEmpty()) {
                // The job is about to become the queue's only job, so busy is sent even though it
                // never went through pushJob.
                notifyQueueBusy();
            }

            // Takes the job out of waiting if it was queued there; a job that was never queued is
            // still started.
            waitingJobs.remove(job);
            // Room is made only with startImmediately: at the limit, the last downloading job is
            // taken out and restart() is called on it. Offline also counts as the limit, so with
            // nothing downloading the inner check skips eviction. Example: with maxDownloading 1
            // and A downloading, forceStart(B, true) removes and restarts A, leaving only B; with
            // startImmediately false, both A and B end up downloading.
            if (startImmediately && isReachLimit()) {
                if (!downloadingJobs.isEmpty()) {
                    DownloadJob previousDownloadingJob = downloadingJobs.remove(downloadingJobs.size() - 1);
                    previousDownloadingJob.restart();
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "pause downloading job from queueType = " + getQueueName()
                                + " jobID = " + previousDownloadingJob.getFileId()
                                + " music = " + previousDownloadingJob.getFileClass().getLocalPath()
                                + " filekey = " + previousDownloadingJob.getTaskRunner().getFileKey());
                    }
                }
            }
            // Index 0 puts the forced job first, away from the tail that a later forceStart evicts
            // from.
            downloadingJobs.add(0, job);
            job.start(true);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "force start job from queueType = " + getQueueName()
                        + " jobID = " + job.getFileId()
                        + " music = " + job.getFileClass().getLocalPath()
                        + " filekey = " + job.getTaskRunner().getFileKey());
            }
        }

        return true;
    }

    /**
     * Returns a new list holding the downloading jobs and then the waiting jobs; changing it does
     * not touch the queue.
     */
    public ArrayList<DownloadJob> getAllJobs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139122581188631L);
            if (result.isSupported) {
                return (ArrayList<DownloadJob>) result.result;
            }
        }
        ArrayList<DownloadJob> jobs;
        synchronized (lock) {
            jobs = new ArrayList<>();
            jobs.addAll(downloadingJobs);
            jobs.addAll(waitingJobs);

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getAllJobs by queueType = " + getQueueName() + " count = " + jobs.size());
            }
        }
        return jobs;
    }

    /**
     * 排除授权失败的脏数据, 获取队列里的所有下载任务
     */
    public ArrayList<DownloadJob> getJobsWithoutAuthError() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139126876156432L);
            if (result.isSupported) {
                return (ArrayList<DownloadJob>) result.result;
            }
        }
        // A job is kept only if both its error code and its sub error code are zero or negative;
        // the order is downloading then waiting, as in getAllJobs.
        ArrayList<DownloadJob> jobs;
        synchronized (lock) {
            jobs = new ArrayList<>();
            for (DownloadJob item : downloadingJobs) {
                if(item.getErrorCode() <= 0 && item.getSubErrorCode() <= 0) {
                    jobs.add(item);
                }
            }
            for (DownloadJob item : waitingJobs) {
                if(item.getErrorCode() <= 0 && item.getSubErrorCode() <= 0) {
                    jobs.add(item);
                }
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getAllJobsWithOutAuthError by queueType = " + getQueueName() + " count = " + jobs.size());
            }
        }
        return jobs;
    }

    /**
     * 仅获取当前正在下载的任务
     */
    public ArrayList<DownloadJob> getDownloadingJobs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139131171123729L);
            if (result.isSupported) {
                return (ArrayList<DownloadJob>) result.result;
            }
        }
        // Copy of the downloading list; the debug line is written only for the queue whose name is
        // 下载.
        ArrayList<DownloadJob> jobs;
        synchronized (lock) {
            jobs = new ArrayList<>();
            jobs.addAll(downloadingJobs);
            if (KGLog.DEBUG && getQueueName() != null && TextUtils.equals(getQueueName(), "下载")) {
                KGLog.d(TAG, "getDownloadingJobs by queueType = " + getQueueName() + " count = " + jobs.size());
            }
        }
        return jobs;
    }

    public int getHolderType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139105401319443L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return holderType;
    }

    /**
     * Like contains, but checks only the downloading list.
     */
    public boolean containsDownloading(DownloadJob job) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(job, this, 139135466091026L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        synchronized (lock) {
            if (job != null) {
                for (DownloadJob item : downloadingJobs) {
                    if (item.equals(job)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isReachLimit() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139191300666391L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        synchronized (lock) {
            // Example: maxDownloading 2 with 2 jobs downloading gives true and with 1 gives false;
            // offline gives true even with 0, and a cap of 0 or less always gives true.
            return (offline || downloadingJobs.size() >= maxDownloading);
        }
    }

    /**
     * Moves the first waiting job in comparator order to the end of the downloading list and
     * returns it without starting it, leaving the start to schedule; returns null when nothing
     * waits.
     */
    public DownloadJob pollNextJob() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139178415764500L);
            if (result.isSupported) {
                return (DownloadJob) result.result;
            }
        }
        synchronized (lock) {
            if (waitingJobs.size() > 0) {
                DownloadJob job = null;
                if (waitingJobs.size() > 0) {
                    job = waitingJobs.get(0);
                    downloadingJobs.add(job);
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "next job from queueType = " + getQueueName()
                                + " jobID = " + job.getFileId()
                                + " music = " + job.getFileClass().getLocalPath()
                                + " filekey = " + job.getTaskRunner().getFileKey());
                    }
                    // Removed after the log line reads the job, but within the same lock, so no
                    // other locked reader sees the job in both lists.
                    waitingJobs.remove(0);
                }
                return job;
            }
            return null;
        }
    }

    /**
     * Adds a non-null job to waiting and re-sorts; it starts nothing, so the caller needs schedule
     * to run it. Nothing checks for a job already queued, so pushing the same job twice lists it
     * twice.
     */
    public void pushJob(DownloadJob job) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(job, this, 139165530862609L).isSupported) {
            return;
        }
        synchronized (lock) {
            if (job != null) {
                // Checked before the add, so busy fires only for the job that makes an empty queue
                // non-empty.
                if (downloadingJobs.isEmpty() && waitingJobs.isEmpty()) {
                    notifyQueueBusy();
                }

                // Any push turns automatic scheduling back on after setAutoNext(false) had turned
                // it off.
                setAutoNext(true);
                waitingJobs.add(job);
                sortWaitingJobs();
                if(!TextUtils.isEmpty(queueType)) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "push to queue queueType = " + queueType
                                + " jobID = " + job.getJobId() + "/" + job.getFileId()
                                + " downloadings size = " + downloadingJobs.size()
                                + " waitings size = " + waitingJobs.size()
                                + " music = " + job.getFileClass().getLocalPath()
                                + " filekey = " + job.getTaskRunner().getFileKey());
                    }
                }
            }
        }
    }

    /**
     * Removes the first job equal to the argument, searching waiting and then downloading; it does
     * not stop the job or schedule a replacement.
     */
    public void removeJob(DownloadJob job) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(job, this, 139169825829906L).isSupported) {
            return;
        }
        synchronized (lock) {
            if (job != null) {
                for (DownloadJob item : waitingJobs) {
                    if (item.equals(job)) {
                        waitingJobs.remove(item);
                        if (downloadingJobs.isEmpty() && waitingJobs.isEmpty()) {
                            notifyQueueIdle();
                        }
                        if(!TextUtils.isEmpty(queueType)) {
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "remove waiting job from queueType = " + queueType
                                        + " jobID = " + job.getJobId() + "/" + job.getFileId()
                                        + " filekey = " + job.getTaskRunner().getFileKey());
                            }
                        }
                        // Returning right after the remove stops the for-each from advancing over
                        // the changed list, which would throw ConcurrentModificationException; it
                        // also means at most one equal entry is removed per call.
                        return;
                    }
                }

                for (DownloadJob item : downloadingJobs) {
                    if (item.equals(job)) {
                        downloadingJobs.remove(item);
                        // Idle fires only when this removal leaves both lists empty.
                        if (downloadingJobs.isEmpty() && waitingJobs.isEmpty()) {
                            notifyQueueIdle();
                        }
                        if(!TextUtils.isEmpty(queueType)) {
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "remove downloading job from queueType = " + queueType
                                        + " jobID = " + job.getJobId() + "/" + job.getFileId()
                                        + " filekey = " + job.getTaskRunner().getFileKey());
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Starts at most one job per call: when under the limit, with something waiting and autoNext
     * on, it polls the next job, calls start(false) and returns true; every other case returns
     * false. The limit and waiting checks each lock separately before pollNextJob, and
     * pollNextJob's null return covers a list emptied in between.
     */
    public boolean schedule() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139208480536083L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if(!isReachLimit()) {
            if (getWaitingCount() != 0) {
                // With autoNext off, waiting jobs stay queued until pushJob or setAutoNext(true)
                // turns it back on.
                if (!autoNext) {
                    if (KGLog.DEBUG) {
                        KGLog.e(TAG, "schedule mAutoNext false return...");
                    }
                    return false;
                }

                DownloadJob job = pollNextJob();
                if (job == null) {
                    return false;
                }
                job.start(false);
                return true;

            }
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "schedule waitingSize:" + getWaitingCount() + ",isReachLimit:" + isReachLimit() + ", mAutoNext: " + autoNext);
        }
        return false;
    }

    /**
     * 自动添加下一个
     */
    public void setAutoNext(boolean isAutoNext) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isAutoNext, this, 139225660405271L).isSupported) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setAutoNext: " + isAutoNext + ", holderType:" + holderType);
        }
        // Written without the lock; schedule reads it the same way.
        this.autoNext = isAutoNext;
    }


    /**
     * Only stores the cap: jobs already above it keep running, and nothing new starts until the
     * next schedule call.
     */
    public void setMaxDownloading(int maxDownloading) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(maxDownloading, this, 139113991254037L).isSupported) {
            return;
        }
        this.maxDownloading = maxDownloading;
    }

    public void sortWaitingJobs() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 139161235895312L).isSupported) {
            return;
        }
        synchronized (lock) {
            // Sorts in place; the order is whatever DownloadJob.JobPriorityComparator defines, and
            // pollNextJob depends on it when it takes index 0.
            Collections.sort(waitingJobs, new DownloadJob.JobPriorityComparator());
        }
    }

    /**
     * 仅获取等待中的任务
     */
    public ArrayList<DownloadJob> getWaitingJobs() {
        // Unlike the other getters, this one has no SwordProxy check; it returns a copy, so
        // callers can iterate it without holding the lock.
        synchronized (lock) {
            return new ArrayList<>(waitingJobs);
        }
    }

    /**
     * Same as stopAllJobs with needCallback set to true.
     */
    public boolean stopAll(int errorCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(errorCode, this, 139148350992917L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return stopAllJobs(errorCode, true);
    }

    /**
     * Stops every waiting job and then every downloading job with errorCode, passing needCallback
     * on to stopInternal, and empties both lists; offline and autoNext are left unchanged, and the
     * method always returns true.
     */
    public boolean stopAllJobs(int errorCode, boolean needCallback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(errorCode, needCallback, this, 139152645960214L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        synchronized (lock) {
            // Taken before clearing, because afterwards both lists are empty and could no longer
            // show whether the queue held any job.
            boolean hadJobs = !waitingJobs.isEmpty() || !downloadingJobs.isEmpty();
            if (!CollectionUtils.isEmpty(waitingJobs)) {
                for (DownloadJob job : waitingJobs) {
                    job.stopInternal(errorCode, needCallback);
                    // PlayerLogger writes this line whatever the value of KGLog.DEBUG.
                    PlayerLogger.logSimple(TAG, "stop all waiting queue queueType = " + getQueueName()
                            + " jobID = " + job.getFileId()
                            + " music = " + job.getFileClass().getLocalPath()
                            + " filekey = " + job.getTaskRunner().getFileKey());
                }
                waitingJobs.clear();
            }
            if (!CollectionUtils.isEmpty(downloadingJobs)) {
                for (DownloadJob job : downloadingJobs) {
                    job.stopInternal(errorCode, needCallback);
                    PlayerLogger.logSimple(TAG, "stop all downloading queue queueType = " + getQueueName()
                            + " jobID = " + job.getFileId()
                            + " music = " + job.getFileClass().getLocalPath()
                            + " filekey = " + job.getTaskRunner().getFileKey());
                }
                downloadingJobs.clear();
            }
            // Idle is sent when the queue held any job, waiting or downloading.
            if (hadJobs) {
                notifyQueueIdle();
            }
        }
        return true;
    }

    public int getTotalJobCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139195595634192L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        synchronized (lock) {
            return waitingJobs.size() + downloadingJobs.size();
        }
    }

    public int getWaitingCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139199890601489L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        synchronized (lock) {
            return waitingJobs.size();
        }
    }
}
