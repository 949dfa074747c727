/*
 * Drives video uploads as a process-wide singleton that runs one UploadTaskRunner at a time on a
 * single-thread executor. An AtomicBoolean running flag gates new starts: starting sets it, and
 * uploadCompleted and cancel clear it. The runner is kept between runs, so a later start stops its
 * task bus, prepares it to resume, cancels the previous Future and resubmits the same runner.
 * cancel and release discard the runner, so the next start builds a fresh one. isBlock and
 * hasFailedTask read through to the runner's task bus and return false when there is none.
 */
package com.zaltatro.modulesv.api.upload;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.upload.uploadImpl.SVSyraTro;
import com.zaltatro.modulesv.upload.uploadImpl.SyraTro;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

import upload.UploadManager;

import upload.task.UploadTaskRunner;

public class VideoUploader implements IVideoUploader {
    private static final String TAG = "VideoUploader";
    private static volatile VideoUploader mInstance;
    public String curBusinessType;
    private SparseIntArray mCurProgress = new SparseIntArray();
    private Future mCurrentFuture;
    private UploadTaskRunner mCurrentTask;
    private AtomicBoolean mIsRunning;
    private Bundle mUploadProcessData = new Bundle();
    private ExecutorService service;

    private VideoUploader() {
        Logger.log("VideoUploader", "init VideoUploader on " + Thread.currentThread().getName());
        this.mIsRunning = new AtomicBoolean(false);
        // With one worker thread, submissions run one after another. A resubmitted runner waits
        // until the previous run on that thread has ended.
        this.service = Executors.newSingleThreadExecutor();
    }

    public static VideoUploader getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg((Object) null, 218184338815519L);
            if (proxy0Arg.isSupported) {
                return (VideoUploader) proxy0Arg.result;
            }
        }
        // UploadManager is initialised with a SyraTro and given an SVSyraTro as alternate uploader
        // inside the lock, so this setup runs once, just before the first instance is built.
        if (mInstance == null) {
            synchronized (VideoUploader.class) {
                if (mInstance == null) {
                    UploadManager.getInstance().init(SvEnvInnerManager.getInstance().getContext(), new SyraTro());
                    UploadManager.getInstance().setAltUploader(new SVSyraTro());
                    mInstance = new VideoUploader();
                }
            }
        }
        return mInstance;
    }

    @Override
    public final void startUpload() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 218192928750617L).isSupported) {
            // Works in two steps. startUpload(false) submits a run unless one is already in
            // progress, and next then turns off block mode and advances the current task bus. If a
            // run started by startPre is still going, the first step returns early and only next
            // has an effect, letting that run continue past its block.
            startUpload(false);
            next();
        }
    }

    @Override
    public final void startUpload(String businessType) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(businessType, this, 218197223717914L).isSupported) {
            this.curBusinessType = businessType;
            startUpload();
        }
    }

    @Override
    public final void uploadCompleted() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 218222993522200L).isSupported) {
            Logger.log(TAG, "uploadCompleted: ");
            this.mIsRunning.getAndSet(false);
        }
    }

    private void startUpload(boolean forPre) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(Boolean.valueOf(forPre), this, 218205813652508L).isSupported) {
            // A second start while running is ignored, not queued. The flag is cleared only by
            // uploadCompleted or cancel.
            if (isRunning()) {
                Logger.log(TAG, "startUpload: is uploding");
                return;
            }
            Logger.log(TAG, "startUpload: ");
            this.mIsRunning.getAndSet(true);
            // Per-run process data and progress are reset before each new run.
            this.mUploadProcessData.clear();
            this.mCurProgress.clear();
            // forPre takes effect only when a new runner is built here; a kept runner keeps the
            // mode it was created with. For example, startPre builds a runner with forPre true,
            // and a later startUpload, once that run is no longer running, reuses that same
            // runner.
            if (this.mCurrentTask == null) {
                this.mCurrentTask = new UploadTaskRunner(forPre);
            } else {
                this.mCurrentTask.stopBus();
                this.mCurrentTask.prepareResume();
                if (this.mCurrentFuture != null) {
                    // cancel(true) interrupts the previous run if it is still executing. Its
                    // result is only logged.
                    Logger.log(TAG, "  startUpload cancel pre =" + this.mCurrentFuture.cancel(true));
                }
            }
            // The same runner object is submitted again, so its internal state carries over
            // between runs.
            this.mCurrentFuture = this.service.submit(this.mCurrentTask);
        }
    }

    @Override
    public final boolean cancel() {
        boolean canceled = true;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 218227288489497L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        if (this.mCurProgress != null) {
            this.mCurProgress.clear();
        }
        // The flag is cleared and the runner released before the Future is cancelled. isRunning
        // therefore already reads false while the old run may still be stopping.
        this.mIsRunning.getAndSet(false);
        release();
        // Returns true when there is no Future or it is already cancelled. Otherwise cancel(true)
        // returns false if the run had already finished. mCurrentFuture is not cleared, so calling
        // cancel again reports the state of the same Future.
        if (this.mCurrentFuture == null || this.mCurrentFuture.isCancelled()) {
            return true;
        }
        canceled = this.mCurrentFuture.cancel(true);
        Logger.log(TAG, "cancel: stop current future." + canceled);
        return canceled;
    }

    @Override
    public final void release() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 218231583456794L).isSupported) {
            if (this.mCurrentTask != null) {
                this.mCurrentTask.release();
            }
            // Nulling the field makes the next start build a fresh runner and makes the state
            // queries return false.
            this.mCurrentTask = null;
        }
    }

    @Override
    public void startPre(String businessType) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(businessType, this, 218188633783320L).isSupported) {
            // Cancelling first discards any kept runner and clears the flag. The startUpload(true)
            // below then builds a new runner in pre mode and is not skipped as already running.
            cancel();
            if (TextUtils.isEmpty(businessType)) {
                new Exception("businessType is null,please first invoke SVBusinessEditManager.addBusinessUploadInfo");
            }
            this.curBusinessType = businessType;
            startUpload(true);
        }
    }

    @Override
    public final boolean isRunning() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 218214403587102L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        Logger.log(TAG, "uploader is isRunning ? " + this.mIsRunning.get());
        return this.mIsRunning.get();
    }

    @Override
    public final boolean isUploading() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 218218698554399L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        Logger.log(TAG, "uploader is isUploading ? " + this.mIsRunning.get());
        // A run that is in progress but blocked counts as not uploading. isRunning, by contrast,
        // ignores the block state.
        return this.mIsRunning.get() && !isBlock();
    }

    public boolean isCompoundVideoTaskSucceed() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 218210108619805L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        if (this.mCurrentTask != null) {
            // After cancel or release the runner is gone, so this returns false even if the last
            // run succeeded.
            return this.mCurrentTask.isContributeSuccess();
        }
        return false;
    }

    public void reUpload() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 218201518685211L).isSupported) {
            // Takes the same path as startUpload(), including the early return while a run is in
            // progress.
            startUpload();
        }
    }

    @Override
    public boolean isBlock() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 218240173391388L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        if (this.mCurrentTask == null || this.mCurrentTask.getTaskBus() == null) {
            return false;
        }
        return this.mCurrentTask.getTaskBus().isBlock();
    }

    @Override
    public boolean hasFailedTask() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 218244468358685L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        if (this.mCurrentTask == null || this.mCurrentTask.getTaskBus() == null) {
            return false;
        }
        return this.mCurrentTask.getTaskBus().hasFailedTask();
    }

    public void next() {
        if ((SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 218235878424091L).isSupported) && this.mCurrentTask != null) {
            // Block mode is switched off before the bus advances. With no runner, nothing happens.
            this.mCurrentTask.setBlockMode(false);
            if (this.mCurrentTask.getTaskBus() != null) {
                this.mCurrentTask.getTaskBus().next();
            }
        }
    }
}
