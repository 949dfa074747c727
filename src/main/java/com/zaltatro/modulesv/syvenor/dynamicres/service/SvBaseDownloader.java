/*
 * Downloads a batch of resource items through one shared FileDownloader queue and reports each
 * item's state and progress to a single callback. Subclasses turn items into jobs in createJob.
 * startDownload registers each accepted job in the jobs map under its key and hands the tasks to
 * the queue. The queue's listener finds the job by the task's tag and routes every event into
 * onStateChange or updateProgress. Once the map drains, the callback hears onAllFinished; release
 * pauses this listener's tasks and drops jobs and callback.
 */
package com.zaltatro.modulesv.syvenor.dynamicres.service;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.zaltatro.modulesv.syvenor.dynamicres.download.ISvDownloadStateCallback;
import com.zaltatro.modulesv.syvenor.dynamicres.download.ISvJob;
import com.zaltatro.modulesv.syvenor.dynamicres.download.ISvResDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.download2.DownloadJob;
import app.download2.SvBaseDownLoadListener;
import com.zaltatro.common.utils.CollectionUtils;
import logging.Logger;

/**
 * 动态资源下载器
 */
public abstract class SvBaseDownloader<T> implements ISvResDownloader<T>{
    /**
     * Root directory for every queued download. The constructor rejects null or empty values.
     */
    protected String downloadDir ;
    /**
     * In-flight jobs keyed by job key. The listener looks jobs up by task tag, so the two must
     * match. An entry leaves on completion or error, and onAllFinished fires when the last one
     * goes.
     */
    protected ConcurrentHashMap<String, ISvJob<T>> jobs;
    protected FileDownloadQueueSet downloadQueue;
    protected ISvDownloadStateCallback<T> callback;

    public SvBaseDownloader(String downloadDir) {
        if (TextUtils.isEmpty(downloadDir)) {
            throw new IllegalArgumentException("download root dir is not exist!");
        }
        this.downloadDir = downloadDir;
        jobs = new ConcurrentHashMap<>();
        // downloadListener is an instance field initializer, so it is already set when this
        // constructor body runs.
        downloadQueue = new FileDownloadQueueSet(downloadListener);
        downloadQueue.setDirectory(this.downloadDir);
        downloadQueue.setSyncCallback(true);
        downloadQueue.disableCallbackProgressTimes();
        // These queue settings apply to every task later passed to downloadTogether, including two
        // automatic retries before an error is reported.
        downloadQueue.setAutoRetryTimes(2);
    }

    abstract public ISvJob<T> createJob(T item);

    private void startJob(@NonNull ISvJob<T> job) {
        // The job must be in the map before it starts, or its first listener event would find no
        // job and be dropped.
        jobs.put(job.getKey(), job);
        job.start();
    }

    // 下载监听
    private FileDownloadListener downloadListener= new SvBaseDownLoadListener() {
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (task != null) {
                String key = (String) task.getTag();
                // Every listener event passes the same code as both state and err. Here 5 marks
                // completion, which onStateChange treats specially.
                onStateChange(key, 5, task.getTargetFilePath(), 5);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (task != null) {
                String key = (String) task.getTag();
                onStateChange(key, 3, task.getTargetFilePath(), 3);
            }
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            if (task != null) {
                String key = (String) task.getTag();
                onStateChange(key, 1, task.getTargetFilePath(), 1);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            e.printStackTrace();
            if (task != null) {
                String key = (String) task.getTag();
                onStateChange(key, 4, task.getTargetFilePath(), 4);
                // onStateChange leaves errored jobs in the map. The removal here, and the
                // emptiness check that follows it, is what lets a failed last job still trigger
                // onAllFinished.
                if (jobs.remove(key) != null && jobs.isEmpty() && callback != null) {
                    callback.onAllFinished();
                }
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (task != null) {
                String key = (String) task.getTag();
                // With 512 of 1024 bytes the result is 0.5, reported as 50. If totalBytes is 0, a
                // positive count clamps to 100, while 0/0 gives NaN, which casts to 0.
                float progress = soFarBytes / (float) totalBytes;
                progress = Math.max(0.0f, Math.min(1.0f, progress));
                int result = ((int) (progress * 100));
                updateProgress(key, result);
            }
        }
    };

    /**
     * Unknown keys are ignored, and the callback is only reached when a job was found.
     */
    public void updateProgress(String jobKey, int progress) {
        ISvJob<T> job = jobs.get(jobKey);
        if (job != null) {
            job.setProgress(progress);
        }
        if (callback != null && job != null) {
            callback.onProgress(job.getData(), progress);
        }
    }

    /**
     * For unknown keys the job is null, so the callback is skipped and onAllFinished is not
     * raised.
     */
    public void onStateChange(final String jobKey, @State final int state, final String pathForSuccess, final int err) {
        Logger.log("SvBaseDownLoader", "onStateChange: yyb-jobKey" + jobKey + " state=" + state + " pathForSuccess=" + pathForSuccess + " err=" + err);
        final ISvJob<T> job = jobs.get(jobKey);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (callback != null && job != null) {
                    callback.onStateChange(job.getData(), state, pathForSuccess, err);
                }
            }
        };
        // Completion hands the callback to the job so it runs after the file is processed. The map
        // entry is removed right away, so onAllFinished can come before that deferred state
        // callback when processing runs on another thread.
        if (state == 5) {
            // 下载完成：先处理下载文件，再回调
            if (job != null) {
                job.onSuccess(pathForSuccess, runnable);
            }
            jobs.remove(jobKey);
        } else {
            runnable.run();
        }

        if (job != null && jobs.isEmpty() && callback != null) {
            //所有资源已下载完成
            callback.onAllFinished();
        }
    }

    public void release() {
        // Only tasks bound to this listener are paused, and only while the download service is
        // connected. Clearing jobs and callback afterwards makes any later events fall through
        // silently.
        final boolean serviceConnected = FileDownloader.getImpl().isServiceConnected();
        Log.d("SvBaseDownLoader", "release serviceConnected= "+serviceConnected);
        if (serviceConnected) {
            FileDownloader.getImpl().pause(downloadListener);
            Log.d("SvBaseDownLoader", "release serviceConnected= "+FileDownloader.getImpl().isServiceConnected());
        }
        jobs.clear();
        callback = null;
    }

    public void setCallback(ISvDownloadStateCallback<T> svResCallback) {
        callback = svResCallback;
    }

    public void startDownload(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // keySet is a live view, so keys added by startJob earlier in this loop count too, and a
        // repeated key within the same batch is rejected.
        Set<String> existKeys = jobs.keySet();
        List<BaseDownloadTask> validTaskList = new ArrayList<>();
        for (T data : items) {
            ISvJob<T> job = createJob(data);
            if (job == null || TextUtils.isEmpty(job.getUrl()) || existKeys.contains(job.getKey())) {
                // A null job is reported with an empty key, which matches no job, so only a
                // rejected duplicate key reaches the callback, and it does so with the existing
                // job's data.
                onStateChange(job != null ? job.getKey() : "", 4, "", 4);
                continue;
            }
            // Only DownloadJob instances contribute a task to the queue. Other jobs are registered
            // and started but not queued.
            if (job instanceof DownloadJob) {
                validTaskList.add(((DownloadJob) job).task);
            }
            startJob(job);
        }

        if (!CollectionUtils.isEmpty(validTaskList)) {
            downloadQueue.downloadTogether(validTaskList);
            downloadQueue.start();
        }

        Logger.log("SvBaseDownLoader","startDownload: "+validTaskList.size());
    }

}
