/*
 * Implements the file-manager service interface as a lazily created singleton. It keeps a database
 * of files, the holders (download, listen, cache, local and other kinds) that claim each file, and
 * one download record per file, and turns requests into jobs on the shared DownloadJobManager and
 * its DownloadEngine. Job creation looks up an earlier record by user key or by source hash, mix
 * id and quality, reuses or resets its path and download record, attaches the holder, then builds
 * a FileTask and queues it. Deletion detaches holders first and removes a file's row and disk data
 * only once no holder is left. Nearly every method first offers the call to SwordProxy and returns
 * the proxy's result when it reports the call supported; otherwise the body below runs.
 */
package com.zaltatro.common.filemanager;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.AppState;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.StreamAuth;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.StreamExtraInfo;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.entity.ResourceTrackerInfo;
import com.zaltatro.common.filemanager.entity.SimpleKGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.TrackerResult;
import com.zaltatro.common.filemanager.job.DownloadJobManager;
import com.zaltatro.common.filemanager.service.receiver.FileServiceReceiver;
import com.zaltatro.common.filemanager.job.FileDownloadTask;
import com.zaltatro.common.filemanager.job.TrackerCache;
import com.zaltatro.common.filemanager.protocol.QualityParams;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.common.p2psharelibrary.ShareLibraryManager;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.statistics.StatisticsDispatcher;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DownloadOptUtil;
import com.zaltatro.common.utils.FileDeleter;
import com.zaltatro.common.utils.FileMd5Calculator;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService;
import com.zaltatro.framework.service.ipc.iservice.globalvalue.GlobalVariateHelper;
import com.zaltatro.framework.setting.operator.LMFileLog;
import com.zaltatro.framework.statistics.easytrace.task.PlayTraceReporter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import download.db.DownloadInfoDao;
import download.db.FileHolderDao;

import user.EnvManager;

import app.filedb.FileProvider2;
import app.filedb.KGFileFacade;

import app.filetask.FileHolderType;
import app.filetask.FileHolders;
import app.filetask.FileTask;
import app.filetask.StreamRange;

import app.adapter.CostMonitor;
import monitor.FileValidator;

import app.page4.PageKey;

import app.core2.MggKeyManager;
import app.core2.PlayerLogger;

import app.util10.AudioQuality;

import report.ExceptionReportBuilder;
import report.ExceptionReportTask;

import stream.DownloadStream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.sqlite.database.SQLException;

/**
 * Extends the IPC stub, so the overriding public methods form the service interface that other
 * components call; the private helpers below hold the shared logic behind them.
 */
public class FileManager extends IFileManagerService.Stub {

    private static final String TAG = "FileManager";

    /**
     * Set once by getInstance under the class lock; volatile so a thread that sees it non-null
     * also sees a fully constructed manager.
     */
    private static volatile FileManager instance;

    /**
     * Builds temporary, default-directory and holder paths; the same object is handed to
     * downloadManager in the constructor, so both sides resolve paths the same way.
     */
    private KGDirectoryManager directoryManager;
    /**
     * The process-wide DownloadJobManager; every job, listener and engine call in this class goes
     * through it.
     */
    private DownloadJobManager downloadManager;
    /**
     * Cache of the cacheEncrypt config flag: null until isCacheEncryptEnabled first reads the
     * config, then true or false for the rest of the process.
     */
    private Boolean cacheEncryptEnabled;

    /**
     * Handed to downloadManager in the constructor so it can report record and download failures
     * back into this class's reporting path.
     */
    private IDownloadRecordErrorCallback recordErrorCallback = new IDownloadRecordErrorCallback() {
        @Override
        public void onRecordError(String info) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(info, this, 144014549011986L).isSupported) {
                return;
            }
            getShareLibraryManager();
        }

        @Override
        public void onDownloadError(int status, KGFile file, FileHolder holder, String info, boolean isNewHolder,
                KGFileDownloadInfo kgFileDownloadInfo) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(status, file, holder, info, isNewHolder,
                    kgFileDownloadInfo, this, 144010254044689L).isSupported) {
                return;
            }
            // Routes the failure into the same JSON debug report that job creation sends, so both
            // sources end up in one report format.
            FileManager.this.reportDownloadDebugInfo(status, file, holder, info, isNewHolder, kgFileDownloadInfo);
        }
    };

    /**
     * Runs only from getInstance. The directory manager is built first because setDirectoryManager
     * passes it on; the scheduler is started and the error callback installed before the engine is
     * handed to the broadcast receiver.
     */
    private FileManager() {
        directoryManager = new KGDirectoryManager();
        // An empty anonymous checker, so only the interface's own default behaviour applies.
        directoryManager.setNewPathChecker(new KGDirectoryManager.INewPathChecker() {
        });
        downloadManager = DownloadJobManager.getInstance();
        downloadManager.initScheduler();
        downloadManager.setDirectoryManager(directoryManager);
        downloadManager.setRecordErrorCallback(recordErrorCallback);
        // The engine follows the network, proxy, carrier, power and screen changes.
        FileServiceReceiver.register(AppState.getContext(), downloadManager.getDownloadEngine());
    }

    /**
     * Internal entry used by downloadFiles, makePlayStream and the public four-argument overload;
     * it always queues with job status 0.
     */
    private KGDownloadJob createDownloadJob(KGFile fileInfo, FileHolder holder, boolean autoStart, boolean isDownloadRequest, boolean startImn) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(fileInfo, holder, autoStart, isDownloadRequest, startImn, this, 145268679480854L);
            if (result.isSupported) {
                return (KGDownloadJob) result.result;
            }
        }
        return createDownloadJobInternal(fileInfo, holder, autoStart, isDownloadRequest, startImn, 0);
    }

    /**
     * Core of single-file job creation. Returns null for null input, failed validation or a file
     * id of -1; a job with id 0 when the file is already usable and nothing needs queuing;
     * otherwise the id from generateJob. Along the way it may rewrite fileInfo's user key, hashes,
     * extension, id and path, insert or reset the download record, attach the holder, rename or
     * delete disk files, and register the request with downloadManager. jobStatus is passed
     * through to the task and to the final pause or status call.
     */
    private KGDownloadJob createDownloadJobInternal(KGFile fileInfo, FileHolder holder, boolean autoStart, boolean isDownloadRequest, boolean startImn, int jobStatus) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(fileInfo, holder, autoStart, isDownloadRequest, startImn, jobStatus, this, 145272974448151L);
            if (result.isSupported) {
                return (KGDownloadJob) result.result;
            }
        }
        // Missing input is reported with code 1201001, including the call stack, before giving up.
        if (fileInfo == null || holder == null) {
            addInvalidParamsLog(fileInfo, holder);
            return null;
        }
        String musicHash;
        int quality;
        // With a source hash the file is addressed by hash and quality; without one it is
        // addressed by a url and musicHash stays null.
        if (!TextUtils.isEmpty(fileInfo.getLowerSource())) {
            // Class 1 needs both the source hash and the file hash to pass isValidHash (exactly 32
            // characters) and a quality other than QUALITY_NONE; classes 8 and 10 only need a
            // valid file hash. Any failure returns null with no record written.
            if (fileInfo.getClassIdValue() == 1) {
                if (!isValidHash(fileInfo.getLowerSource()) || !isValidHash(fileInfo.getLowerHash()) || fileInfo.getQualityType() == AudioQuality.QUALITY_NONE.getValue()) {
                    return null;
                }
            } else if ((fileInfo.getClassIdValue() == 8 || fileInfo.getClassIdValue() == 10) && !isValidHash(fileInfo.getLowerHash())) {
                return null;
            }
            if (fileInfo.getClassIdValue() == 21) {
                // The tree has no other form for this key: the file hash itself.
                fileInfo.setFileUserKey(fileInfo.getLowerHash());
            } else if (!fileInfo.isUseEncryptDownload() && !fileInfo.isForcePlay()) {
                // Plain downloads always get a key built as source-quality-mixId; for example
                // source "ab12", quality 2 and mix id 77 give "ab12-2-77". Encrypted or force-play
                // requests keep a caller-supplied key and only fall back to this form when none
                // was given.
                fileInfo.setFileUserKey(fileInfo.getLowerSource() + "-" + fileInfo.getQualityType() + "-" + fileInfo.getMixId());
            } else if (TextUtils.isEmpty(fileInfo.getFileUserKey())) {
                fileInfo.setFileUserKey(fileInfo.getLowerSource() + "-" + fileInfo.getQualityType() + "-" + fileInfo.getMixId());
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "not set file user key! memory only: " + fileInfo.isMemoryOnly() + ", userkey: " + fileInfo.getFileUserKey());
                }
            }
            // The debug log is keyed by the user key, so the key must be settled before this point
            // for the log lines to group under one file.
            FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "addDownloadFile(" + holder.getFileType() + "/" + holder.getPath() + "," + fileInfo.getLowerHash() + "/" + fileInfo.getQualityType() + "/" + fileInfo.getFileUserKey() + ")");
            musicHash = fileInfo.getLowerSource();
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, "add download:hash " + musicHash);
            }
            quality = fileInfo.getQualityType();
        } else {
            String url;
            // A caller-given download url wins; otherwise the user key itself serves as the url
            // and becomes the request's only alias.
            if (!TextUtils.isEmpty(fileInfo.getUserDownloadUrl())) {
                url = fileInfo.getUserDownloadUrl();
            } else {
                url = fileInfo.getFileUserKey();
                if (!TextUtils.isEmpty(url)) {
                    fileInfo.setAliases(new String[]{url});
                }
            }
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, "download url:" + url);
            }
            // A null musicHash and quality -1 tell the FileTask built below that this is a url
            // download rather than a hash-and-quality one.
            musicHash = null;
            quality = -1;
        }
        boolean isHugeFile = fileInfo.isHuge();
        boolean hidden = fileInfo.isHiddenFlag();
        // Copies the hidden flag into the field read by isHidden, which the holder-path building
        // and the FileTask below use.
        fileInfo.setHidden(hidden);
        // shouldKeepCache returns false unless the proxy answers, so cacheEnabled is normally
        // false and the old-cache cleanup branch further down does not run.
        boolean cacheEnabled = shouldKeepCache(holder.getFileType(), fileInfo.getClassIdValue(), hidden);
        // A freshly derived temporary path for this file and holder; it is replaced below when an
        // earlier record already has a usable file on disk.
        String tmpPath = directoryManager.generateMusicTempPathV2(fileInfo.getMixId(), fileInfo.getQualityType(), fileInfo.getFileId(), fileInfo.getLowerHash(), fileInfo.getMggHash(), fileInfo.getExtName(), holder.getFileType(), fileInfo.getClassIdValue(), fileInfo.isForcePlay(), fileInfo.isMemoryOnly(), cacheEnabled, fileInfo.isHuge(), fileInfo.getUserDownloadUrl(), false);
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "addDownloadFile tmpPath:" + tmpPath);
        }
        // Encrypted downloads accept a temporary or private-path record; others prefer a finished
        // file (see PreferredFileFilter.choose).
        PreferredFileFilter filter = PreferredFileFilter.create(fileInfo.isUseEncryptDownload());
        KGFile lastFile = getFileByKey(fileInfo.getFileUserKey(), filter);
        // Without a match by key, the record is looked up by source hash, mix id and quality, but
        // not for classes 8, 10, 21 and 29, force-play, memory-only, hashless or negative-quality
        // requests.
        if (lastFile == null && fileInfo.getClassIdValue() != 8 && fileInfo.getClassIdValue() != 10 && fileInfo.getClassIdValue() != 21 && !fileInfo.isForcePlay() && !TextUtils.isEmpty(fileInfo.getLowerSource()) && fileInfo.getQualityType() >= 0 && !fileInfo.isMemoryOnly() && fileInfo.getClassIdValue() != 29) {
            lastFile = KGFileDao.getFileByQuality(fileInfo.getLowerSource(), fileInfo.getMixId(), fileInfo.getQualityType(), filter);
            // A record of class 21 or of a different class than the request is not reused, so for
            // example a class-1 request never picks up a class-8 record of the same hash and
            // quality.
            if (lastFile != null && lastFile.getClassIdValue() == 21) {
                lastFile = null;
            }
            if (lastFile != null && lastFile.getClassIdValue() != fileInfo.getClassIdValue()) {
                lastFile = null;
            }
        }
        if (lastFile != null) {
            // An empty extension on the request is filled from the stored record so later path
            // building keeps the same file name suffix.
            if (TextUtils.isEmpty(fileInfo.getExtName()) && !TextUtils.isEmpty(lastFile.getExtName())) {
                fileInfo.setExtName(lastFile.getExtName());
            }
            FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "lastFile:" + lastFile.getFilePath() + "/" + lastFile.isMarked() + "/" + lastFile.getState());
            if (!TextUtils.isEmpty(lastFile.getFilePath())) {
                FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "file: " + lastFile.getFilePath() + " exist: " + FileUtil.isFileExists(lastFile.getFilePath()));
                FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "file: " + lastFile.getFilePath() + " size: " + FileUtil.getFileLength(lastFile.getFilePath()));
            }
        } else {
            FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "have no lastFile");
        }
        // A listen request in state -1 whose temporary path already has a file in the default
        // directory is answered at once: the request points at that file and job id 0 is returned,
        // with no database write.
        if (fileInfo.getState() == -1 && holder.getFileType() == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getValue()) {
            String localTmpPath = getTmpPath(tmpPath);
            if (!TextUtils.isEmpty(localTmpPath)) {
                fileInfo.setFilePath(localTmpPath);
                return new KGDownloadJob(0L, fileInfo.getFileUserKey());
            }
        }
        boolean isNewHolder;
        boolean isFileCompleted;
        KGFileDownloadInfo info;
        long fileId;
        // An earlier record exists: the request takes over its id and path and the record's
        // holders and download state decide what happens next.
        if (lastFile != null) {
            fileId = lastFile.getFileId();
            fileInfo.setFileId(fileId);
            fileInfo.setFilePath(lastFile.getFilePath());
            // When the stored file exists and is usable, its path replaces the fresh temporary
            // one, so the task keeps working on the file already on disk.
            if (!TextUtils.isEmpty(lastFile.getFilePath()) && FileUtil.isFileExists(lastFile.getFilePath()) && FileUtil.isFileUsable(lastFile.getFilePath())) {
                tmpPath = lastFile.getFilePath();
                if (DebugLog.loggingActive) {
                    PlayerLogger.logSimple(TAG, " 1720 setTmpPath: " + tmpPath + ", quality:" + lastFile.getQualityType());
                }
            }
            // These two fields are refreshed only on the in-memory record, which is later used for
            // holder-path building.
            lastFile.setFileUrl(fileInfo.getFileUrl());
            lastFile.setMixId(fileInfo.getMixId());
            // When the stored hashes differ from the request's, the request adopts the stored
            // ones, except for class 20, so the task matches the data already on disk.
            if ((!TextUtils.isEmpty(lastFile.getLowerHash()) && !TextUtils.equals(lastFile.getLowerHash(), fileInfo.getLowerHash())) || (!TextUtils.isEmpty(lastFile.getMggHash()) && !TextUtils.equals(lastFile.getMggHash(), fileInfo.getMggHash()))) {
                PlayerLogger.logSimple(TAG, fileInfo.getFileUserKey() + " addDownloadFile hash not the same: " + fileInfo.getLowerHash() + " change to " + lastFile.getLowerHash() + "; getClassid : " + fileInfo.getClassIdValue());
                if (fileInfo.getClassIdValue() != 20) {
                    fileInfo.setMggHash(lastFile.getMggHash());
                    fileInfo.setFileHash(lastFile.getLowerHash());
                }
            }
            List<FileHolderType> oldHolders;
            // The holder is attached if missing. oldHolders keeps the holder types from before the
            // insert and stays null when nothing was added, so the later state-change notice fires
            // only for a new holder.
            if (!KGFileFacade.hasFileHolder(fileId, holder)) {
                oldHolders = KGFileFacade.getFileTypesById(fileId);
                KGFileFacade.addHolder(fileId, holder);
                int oldHoldersSize = oldHolders == null ? 0 : oldHolders.size();
                FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "insert new holder: " + holder.getFileType() + "/" + holder.getPath() + ", old holders count: " + oldHoldersSize);
                isNewHolder = true;
            } else {
                oldHolders = null;
                isNewHolder = false;
            }
            // From here on the stored path is non-empty and the record's download info decides
            // between a finished file, a resumable one and a fresh start.
            if (!TextUtils.isEmpty(lastFile.getFilePath())) {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "file find id:" + fileId + ", size:" + lastFile.getFileSize());
                }
                info = KGFileFacade.getDownloadInfoById(fileId);
                if (info != null) {
                    FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "file: " + info.getCachePath() + " exist: " + FileUtil.isFileExists(info.getCachePath()));
                    FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "file: " + info.getCachePath() + " size: " + FileUtil.getFileLength(info.getCachePath()));
                    FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "filesize: " + info.getFileSize() + " haveread: " + info.getDownloadedSize() + " state: " + info.getErrorCode());
                } else {
                    FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "have no downloading info");
                }
                // Complete means a known positive size that was fully read: size 5000 with 5000
                // read is complete, 4000 of 5000 is not, and size 0 never counts.
                boolean bComplete = info != null && info.getFileSize() > 0L && info.getDownloadedSize() == info.getFileSize();
                // A finished file also needs error code 1 on the record and a regular, readable
                // file at the stored path.
                boolean hasCompleteFile = info != null && info.getErrorCode() == 1 && bComplete && FileUtil.isFile(lastFile.getFilePath()) && FileUtil.isReadable(lastFile.getFilePath());
                // A request with positive state and a finished usable file resets the record to
                // state 0 at tmpPath and moves the file there; a file in the default directory or
                // a failed rename is deleted instead (reason 91). hasCompleteFile turns false, and
                // since info still carries code 1 the reinit branch below runs.
                if (fileInfo.getState() > 0 && hasCompleteFile && FileUtil.isFileUsable(lastFile.getFilePath())) {
                    DownloadInfoDao.updateState(fileId, 0, tmpPath);
                    if (isInDirectory(lastFile.getFilePath()) || !FileUtil.rename(lastFile.getFilePath(), tmpPath)) {
                        new PathFile(lastFile.getFilePath()).deleteWithReason(91);
                    }
                    lastFile.setFilePath(tmpPath);
                    fileInfo.setFilePath(tmpPath);
                    hasCompleteFile = false;
                }
                // A size or key mismatch found by FileValidator demotes the file to incomplete, so
                // it is downloaded again instead of being reported done.
                if (hasCompleteFile && FileValidator.checkFileInvalid(lastFile.getFilePath(), info.getFileSize(), info.getFileKey(), info.getFileId(), "addDownloadFile")) {
                    PlayerLogger.logInfo(TAG, "addDownloadFile checkFileInValid set hasCompleteFile false");
                    hasCompleteFile = false;
                }
                if (hasCompleteFile) {
                    // Without autoStart a finished file is only queued and then marked done;
                    // tmpPath points at the stored file.
                    if (!autoStart) {
                        FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "complete, but cached");
                        tmpPath = lastFile.getFilePath();
                    } else {
                        String musicFileName = fileInfo.getFileName();
                        // An empty holder path from buildNewHolderPath means the finished file can
                        // stay where it is for this holder.
                        boolean noMove = TextUtils.isEmpty(directoryManager.buildNewHolderPath(lastFile.getFilePath(), lastFile.getFileUrl(), musicFileName, lastFile.getExtName(), lastFile.getQualityType(), holder.getFileType(), fileInfo.isHidden()));
                        if (DebugLog.loggingActive) {
                            DebugLog.logDebugWithPrefix(TAG, "file:" + musicFileName + " is done,extname:" + lastFile.getExtName());
                        }
                        // No move needed: listeners hear that the file gained the new holder type,
                        // and job id 0 is returned so nothing is queued.
                        if (noMove) {
                            FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "complete, don't move");
                            if (oldHolders != null) {
                                FileHolderType fileHolderType = FileHolderType.fromValue(holder.getFileType());
                                if (isNewHolder) {
                                    downloadManager.notifyFileStateChange(fileInfo.getFileUserKey(), fileInfo.getFileId(), oldHolders.toArray(new FileHolderType[0]), fileHolderType, false, null);
                                }
                            }
                            return new KGDownloadJob(0L, fileInfo.getFileUserKey());
                        }
                        // A move is needed, so a job is still generated; it starts from the stored
                        // path and is marked done right after creation.
                        FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "complete, should move");
                        tmpPath = lastFile.getFilePath();
                    }
                    isFileCompleted = true;
                } else {
                    // No download record: a local holder whose file exists, or a file already held
                    // as local and present on disk or keyed by a path, is answered with job id 0;
                    // otherwise a fresh record with zero sizes is written at tmpPath.
                    if (info == null) {
                        if (FileHolderType.FILE_HOLDER_TYPE_LOCAL.getValue() == holder.getFileType() && FileUtil.isFileExists(lastFile.getFilePath())) {
                            FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "info==null, want add local");
                            return new KGDownloadJob(0L, fileInfo.getFileUserKey());
                        }
                        List<FileHolderType> holderList = KGFileFacade.getFileTypesById(fileId);
                        boolean isLocal = false;
                        if (holderList != null) {
                            for (int i2 = 0; i2 < holderList.size(); i2++) {
                                if (holderList.get(i2).getValue() == FileHolderType.FILE_HOLDER_TYPE_LOCAL.getValue()) {
                                    isLocal = true;
                                    break;
                                }
                            }
                        }
                        // isLocalPath looks only at the key, so a key such as "/sdcard/a.mp3"
                        // counts as local even when the stored path is missing on disk.
                        if (isLocal && (FileUtil.isFileExists(lastFile.getFilePath()) || isLocalPath(fileInfo.getFileUserKey(), lastFile.getFilePath()))) {
                            FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "info==null, contains local, key:" + fileInfo.getFileUserKey() + ", path:" + lastFile.getFilePath() + ", musichash:" + fileInfo.getLowerSource() + ", filehash:" + fileInfo.getLowerHash() + ", quality:" + fileInfo.getQualityType());
                            return new KGDownloadJob(0L, fileInfo.getFileUserKey());
                        }
                        FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "info==null, insert download, isLocal:" + isLocal);
                        KGFileFacade.insertDownloadInfo(fileId, 0L, "", tmpPath, fileInfo.getLowerHash(), 0L, musicHash, fileInfo.getFileUserKey());
                    } else if (info.getErrorCode() == 1) {
                        FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "last done, reinit");
                        downloadManager.setDownloadResult(fileId, false, null);
                        // A huge file whose tmpPath equals its stored path keeps its record state,
                        // so its existing progress is not reset.
                        if (!isHugeFile || TextUtils.isEmpty(tmpPath) || !tmpPath.equals(lastFile.getFilePath())) {
                            DownloadInfoDao.updateState(fileId, 0, tmpPath);
                        }
                        if (info.getDownloadedSize() == info.getFileSize()) {
                            DownloadInfoDao.updateSizes(fileId, 0L, info.getFileSize());
                        }
                        lastFile.setFilePath(tmpPath);
                        KGFileDao.setFilePath(fileId, tmpPath);
                    } else if (!TextUtils.isEmpty(info.getCachePath())) {
                        boolean isCacheFile = info.getCachePath().endsWith(GlobalEnv.cacheFileSuffix) || info.getCachePath().endsWith(GlobalEnv.tmpFileSuffix);
                        if (cacheEnabled && isCacheFile && FileUtil.isFileExists(info.getCachePath())) {
                            FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "remove old cache");
                            FileUtil.deleteFile(info.getCachePath(), 8);
                            FileDownloadTask.deleteInfoFiles(info.getCachePath());
                            DownloadInfoDao.updateState(fileId, 0, tmpPath);
                            DownloadInfoDao.updateSizes(fileId, 0L, info.getFileSize());
                            lastFile.setFilePath(tmpPath);
                            KGFileDao.setFilePath(fileId, tmpPath);
                        }
                    }
                    isFileCompleted = false;
                }
            } else {
                // A stored record with no path is pointed at the fresh temporary path and its
                // download record reset to state 0.
                FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "empty path");
                lastFile.setFilePath(tmpPath);
                KGFileDao.updateFilePath(fileId, tmpPath);
                DownloadInfoDao.updateState(fileId, 0, tmpPath);
                isFileCompleted = false;
                info = null;
            }
        } else {
            // First sight of this file: one call writes the file row and its holder, then an empty
            // download record is added at tmpPath.
            fileInfo.setFilePath(tmpPath);
            fileId = KGFileFacade.addFileHolder(fileInfo, holder);
            if (fileId <= 0L) {
                // A non-positive id is reported with code 1201002 together with the database error
                // saved for this thread; the job is still attempted unless the id is -1.
                logCreateFileIdError(fileInfo, holder, FileProvider2.getThreadError());
            }
            fileInfo.setFileId(fileId);
            KGFileFacade.insertDownloadInfo(fileId, 0L, "", tmpPath, fileInfo.getLowerHash(), 0L, musicHash, fileInfo.getFileUserKey());
            isNewHolder = false;
            info = null;
            isFileCompleted = false;
        }
        FileDownloadTask.addDebugLog(fileInfo.getFileUserKey(), "final temp path: " + tmpPath);
        long jobId;
        // An id of -1 means no row exists to download into, so no job is generated and the method
        // returns null.
        if (fileId != -1L) {
            // Only url downloads pass their known size to the task; hash downloads start at 0 and
            // learn the size from the engine.
            long fileSize = !TextUtils.isEmpty(fileInfo.getUserDownloadUrl()) ? fileInfo.getFileSize() : 0L;
            // KGFile holds no value for the task's signature and version slots (null, 0); nothing reads them.
            FileTask task = new FileTask(fileId, fileSize, musicHash, quality, fileInfo.getP2pSource(), fileInfo.isMemoryOnly(), fileInfo.getFileUserKey(), fileInfo.getMggHash(), fileInfo.getAliases(), isDownloadRequest, holder, isNewHolder, tmpPath, fileInfo.getFileUrl(), fileInfo.getFileKey(), fileInfo.getFileUserKey(), fileInfo.getFileName(), fileInfo.getExtName(), isSupportedHolderType(holder.getFileType(), fileInfo.getClassIdValue()), fileInfo.isSaved(), fileInfo.getArtistKey(), fileInfo.getPlayType(), fileInfo.getAlbumKey(), fileInfo.getMixId(), fileInfo.getLastModified(), fileInfo.isEncrypted(), fileInfo.isDeleted(), fileInfo.getClassIdValue(), fileInfo.getSourceType(), fileInfo.getSource(), fileInfo.getBitrate(), fileInfo.getTimestamp(), cacheEnabled, fileInfo.isHidden(), jobStatus, fileInfo.isOffline(), fileInfo.getExtraText(), fileInfo.isDownloading(), fileInfo.getRetryCount(), fileInfo.getHash2(), fileInfo.isHuge(), fileInfo.getHugeInfo(), fileInfo.getCoverUrl(), fileInfo.isArchived(), fileInfo.getErrorCode(), fileInfo.isUnused(), fileInfo.isReserved(), fileInfo.isMarked(), null, fileInfo.isPlaceholder(), 0, fileInfo.getGroupSize());
            // These values are set again after construction, so the task carries them even where
            // the constructor's own fields differ.
            task.setP2pSource(fileInfo.getP2pSource());
            task.setMemoryOnly(fileInfo.isMemoryOnly());
            task.setCloudVersion(fileInfo.getCloudVersion());
            task.setTitleDisplay(fileInfo.getTitleDisplay());
            task.setForcePlay(fileInfo.isForcePlay());
            TrackerInfo trackerInfo = fileInfo.getTrackerInfo();
            // The quality parameters carry the quality plus, when the holder has an initiator, its
            // page stack and a JSON copy; any failure there is swallowed so a bad initiator cannot
            // block the download.
            QualityParams params = new QualityParams();
            params.quality = quality;
            try {
                if (task.getFileHolder() != null && task.getFileHolder().getInitiator() != null) {
                    Initiator initiator = task.getFileHolder().getInitiator();
                    params.extraParams = PageKey.createWithStack(initiator.detail, (int) initiator.id, initiator.label);
                    params.json = params.toJsonString();
                }
            } catch (Exception e) {
            }
            task.setQualityParams(params);
            params.setSourceType(fileInfo.getRank());
            // An auth block is attached only when the tracker info has a non-empty auth string,
            // together with its module id and open time.
            if (trackerInfo != null && !TextUtils.isEmpty(trackerInfo.getAuth())) {
                params.auth = new StreamAuth.Auth(trackerInfo.getAuth(), trackerInfo.getMoudleId(), trackerInfo.getOpenTime());
            }
            // generateJob queues the task on the shared manager and returns its job id.
            jobId = downloadManager.generateJob(task);
            if (FileUtil.isPathValid(tmpPath)) {
                // Every job with a valid path sends a debug report with code 1201003 describing
                // the file, holder and the old download record.
                reportDownloadDebugInfo(1201003, fileInfo, holder, tmpPath, isNewHolder, info);
            }
            // A null user key at this point aborts with a RuntimeException listing the request's
            // fields.
            if (fileInfo.getFileUserKey() == null) {
                throw new RuntimeException("fileuserkey null! source: " + fileInfo.getSource() + ", name: " + fileInfo.getFileName() + ", mixid: " + fileInfo.getMixId() + ", hash: " + fileInfo.getLowerSource() + ", quality: " + fileInfo.getQualityType() + ", path: " + fileInfo.getFilePath() + ", classId: " + fileInfo.getClassIdValue() + ", useEncryptDownload: " + fileInfo.isUseEncryptDownload() + ", force play: " + fileInfo.isForcePlay() + ", memory only: " + fileInfo.isMemoryOnly() + ", linkSource: " + fileInfo.getMusicLinkSource());
            }
            // Registers the request and the download record seen at creation under the user key,
            // so later callbacks can find both.
            downloadManager.putFileInfo(fileInfo.getFileUserKey(), new DownloadJobManager.CallbackHolder(fileInfo, info));
            // A finished file is marked done straight away, so listeners see it complete without
            // any transfer.
            if (isFileCompleted) {
                downloadManager.setDownloadResult(fileId, true, null);
            }
            // With autoStart: a finished file in the download holder goes to setTaskPaused(false),
            // a startImn request to setTaskPaused(true), and anything else to updateJobStatus with
            // the given status.
            if (autoStart) {
                if (isFileCompleted && isDownloadHolder(holder.getFileType())) {
                    downloadManager.setTaskPaused(jobId, false, jobStatus);
                } else if (startImn) {
                    downloadManager.setTaskPaused(jobId, true, jobStatus);
                } else {
                    downloadManager.updateJobStatus(jobId, jobStatus);
                }
            }
        } else {
            jobId = -1L;
        }
        if (jobId != -1L) {
            return new KGDownloadJob(jobId, fileInfo.getFileUserKey());
        }
        return null;
    }

    /**
     * Called after a holder row was removed. For non-local holders whose file has no holder left,
     * it deletes the disk data and the file row. removeCache[0] reports whether an unfinished
     * cache file was deleted (true) or a finished file (false), and removeDirRef[0] receives the
     * download record's file key. A finished file that is not usable stays, together with its row,
     * unless forceDelete is set.
     */
    private void deleteFileIfUnused(long fileId, int holderType, String[] removeDirRef, boolean[] removeCache, String deleteReason, boolean forceDelete) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(fileId, holderType, removeDirRef, removeCache, deleteReason, forceDelete, this, 145264384513557L).isSupported) {
            return;
        }
        if (holderType != FileHolderType.FILE_HOLDER_TYPE_LOCAL.getValue() && KGFileFacade.getFileTypesById(fileId).isEmpty()) {
            KGFileDownloadInfo info = KGFileFacade.getDownloadInfoById(fileId);
            // An unfinished download (error code not 1) has only cache data, so its cache path and
            // the side files next to it are deleted.
            if (info != null && info.getErrorCode() != 1) {
                removeCache[0] = true;
                String path = info.getCachePath();
                if (!TextUtils.isEmpty(path)) {
                    FileDeleter.getInstance().recordDeleteReason(path, deleteReason, false, false);
                }
                FileUtil.removeFile(path);
                FileDownloadTask.deleteInfoFiles(info.getCachePath());
            } else {
                KGFile fileInfo = KGFileFacade.getFileById(fileId);
                if (fileInfo == null || (!FileUtil.isFileUsable(fileInfo.getFilePath()) && !forceDelete)) {
                    return;
                }
                removeCache[0] = false;
                String path2 = fileInfo.getFilePath();
                FileDeleter.getInstance().recordDeleteReason(path2, deleteReason, false, false);
                FileUtil.removeFile(fileInfo.getFilePath());
            }
            // The file row is removed only after its disk data; removeDirRef is set only when a
            // download record existed.
            KGFileFacade.deleteFileById(fileId);
            if (info != null) {
                removeDirRef[0] = info.getFileKey();
            }
        }
    }

    /**
     * Removes the job, then the file row, then the disk file unless isKeepDir; returns whether the
     * row was deleted, and false for a null file.
     */
    private boolean removeFileRecord(KGFile fileInfo, int deleteReason, boolean isKeepDir) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(fileInfo, deleteReason, isKeepDir, this, 145165600264214L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (fileInfo == null) {
            return false;
        }
        downloadManager.removeJob(fileInfo.getFileId());
        boolean deleteSucc = KGFileFacade.deleteFileById(fileInfo.getFileId());
        if (!isKeepDir) {
            FileUtil.deleteFile(fileInfo.getFilePath(), deleteReason);
        }
        return deleteSucc;
    }

    /**
     * Detaches a whole holder. Jobs go first so nothing writes to files being cleaned; the
     * holder's rows are read before they are deleted because notifyDeletedFiles needs them to find
     * files left without any holder. Each step is timed as a CostMonitor point.
     */
    private void deleteHolderFiles(FileHolder holder, int reason) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holder, reason, this, 145247204644369L).isSupported) {
            return;
        }
        CostMonitor mMonitor = new CostMonitor("zedl.download.deleteFileHolder");
        mMonitor.start();
        downloadManager.removeJobsByHolder(holder);
        mMonitor.point("deleteDownloadJobs");
        List<FileHolder> filesWithHolder = KGFileFacade.getFileHoldersOf(holder);
        mMonitor.point("getMusicFileHolder");
        KGFileFacade.deleteHolder(holder);
        mMonitor.point("deleteHolder");
        notifyDeletedFiles(holder.getFileType(), filesWithHolder, reason);
        mMonitor.point("pDeleteFileHolder");
    }

    private void removeHolderForFile(FileHolder holder, KGFile fileInfo, String deleteReason) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(holder, fileInfo, deleteReason, this, 145238614709271L).isSupported) {
            return;
        }
        removeHolderFromFile(holder, fileInfo, deleteReason, false);
    }

    /**
     * Detaches one holder from one file: its job, then its holder row, then deleteFileIfUnused.
     * When a file key comes back it is sent in the first batch array for a deleted cache and in
     * the second for a deleted finished file.
     */
    private void removeHolderFromFile(FileHolder holder, KGFile fileInfo, String deleteReason, boolean deleteUnused) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(holder, fileInfo, deleteReason, deleteUnused, this, 145242909677072L).isSupported) {
            return;
        }
        downloadManager.removeJobByHolder(fileInfo.getFileId(), holder);
        KGFileFacade.deleteHolderForFile(fileInfo.getFileId(), holder);
        String[] removeDir = {""};
        boolean[] removeCache = {false};
        deleteFileIfUnused(fileInfo.getFileId(), holder.getFileType(), removeDir, removeCache, deleteReason, deleteUnused);
        if (!TextUtils.isEmpty(removeDir[0])) {
            if (removeCache[0]) {
                downloadManager.sendBatchInfo(holder.getFileType(), removeDir, new String[0]);
            } else {
                downloadManager.sendBatchInfo(holder.getFileType(), new String[0], removeDir);
            }
        }
    }

    /**
     * Finds files that lost their last holder and deletes them. Task ids of non-local holders are
     * gathered once each, ids that still have any holder are dropped, and the rest are split by
     * download state: unfinished ones have their cache deleted and key added to caches; finished
     * ones usable on disk are deleted and their key added to theirKeys. All deleted ids then lose
     * their rows in one call; finished files that are not usable keep their rows.
     */
    private void collectDeletableFiles(List<FileHolder> holders, List<String> caches, List<String> theirKeys, int reason) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(holders, caches, theirKeys, reason, this, 145260089546260L).isSupported) {
            return;
        }
        Map<Long, Integer> taskTypesToCheck = new HashMap<>();
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).getFileType() != FileHolderType.FILE_HOLDER_TYPE_LOCAL.getValue() && !taskTypesToCheck.containsKey(holders.get(i).getTaskId())) {
                FileHolder hold = holders.get(i);
                if (hold != null) {
                    taskTypesToCheck.put(hold.getTaskId(), hold.getFileType());
                }
            }
        }
        // One query returns the holder types of every candidate; any candidate with a non-empty
        // list is still held and stays untouched.
        Map<Long, List<FileHolderType>> holdsMap = KGFileFacade.getFileTypesByIds(new ArrayList<>(taskTypesToCheck.keySet()));
        if (holdsMap != null && holdsMap.size() > 0) {
            for (Map.Entry<Long, List<FileHolderType>> entry : holdsMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().size() != 0) {
                    taskTypesToCheck.remove(entry.getKey());
                }
            }
        }
        if (taskTypesToCheck.size() > 0) {
            List<KGFileDownloadInfo> infos = KGFileFacade.getDownloadInfosByIds(new ArrayList<>(taskTypesToCheck.keySet()));
            List<Long> noListenFiles = new ArrayList<>();
            Map<Long, String> infoMap = new HashMap<>();
            if (infos != null) {
                for (int i2 = 0; i2 < infos.size(); i2++) {
                    KGFileDownloadInfo info = infos.get(i2);
                    if (info != null && info.getErrorCode() != 1) {
                        noListenFiles.add(info.getFileId());
                        caches.add(info.getFileKey());
                        FileUtil.deleteFile(info.getCachePath(), reason);
                        FileDownloadTask.deleteInfoFiles(info.getCachePath());
                    } else {
                        infoMap.put(info.getFileId(), info.getFileKey());
                    }
                }
            }
            if (infoMap.size() > 0) {
                // The finished files' ids are copied into an array so their paths can be read in
                // one query.
                long[] fileIds = new long[infoMap.size()];
                int index = 0;
                for (Map.Entry<Long, String> entry2 : infoMap.entrySet()) {
                    fileIds[index] = entry2.getKey();
                    index++;
                }
                List<KGFile> attachedFiles = KGFileFacade.getFilesByIds(fileIds);
                if (attachedFiles != null) {
                    for (int i3 = 0; i3 < attachedFiles.size(); i3++) {
                        KGFile finfo = attachedFiles.get(i3);
                        if (FileUtil.isFileUsable(finfo.getFilePath())) {
                            noListenFiles.add(finfo.getFileId());
                            theirKeys.add(infoMap.get(finfo.getFileId()));
                            FileUtil.deleteFile(finfo.getFilePath(), reason);
                        }
                    }
                }
            }
            // Ids of both unfinished and finished deletions are removed together, so each row goes
            // only after its disk data.
            long[] fileIds2 = new long[noListenFiles.size()];
            for (int i1 = 0; i1 < noListenFiles.size(); i1++) {
                fileIds2[i1] = noListenFiles.get(i1);
            }
            KGFileFacade.deleteFilesByIds(fileIds2);
        }
    }

    /**
     * Removes jobs and, unless keepFile, disk files and rows. Returns -1 for a null or empty list
     * or when every disk delete failed, -2 when only some failed, and 0 otherwise. For three files
     * with one failed delete the result is -2. A failed delete keeps its row unless
     * forceRemoveRecord is set; with keepFile no disk file or row is touched and the result is 0.
     */
    private int deleteFileList(List<KGFile> files, int reason, boolean keepFile, boolean forceRemoveRecord) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(files, reason, keepFile, forceRemoveRecord, this, 145169895231511L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int deleteResult = -1;
        if (files != null && files.size() != 0) {
            int numResult = files.size();
            List<Long> deletedFiles = new ArrayList<>();
            int count = 0;
            for (int i = 0; i < numResult; i++) {
                KGFile finfo = files.get(i);
                long fileId = finfo.getFileId();
                downloadManager.removeJob(fileId);
                if (!keepFile) {
                    if (!FileUtil.deleteFile(finfo.getFilePath(), reason)) {
                        count++;
                        if (forceRemoveRecord) {
                            deletedFiles.add(fileId);
                        }
                    } else {
                        deletedFiles.add(fileId);
                    }
                }
            }
            int deletedCount = deletedFiles.size();
            long[] fileIds = new long[deletedCount];
            for (int i2 = 0; i2 < deletedFiles.size(); i2++) {
                fileIds[i2] = deletedFiles.get(i2);
            }
            if (deletedCount > 0) {
                KGFileFacade.deleteFilesByIds(fileIds);
            }
            if (count != numResult) {
                deleteResult = count > 0 && count < numResult ? -2 : 0;
            }
        }
        return deleteResult;
    }

    /**
     * Reads the cacheEncrypt config once and keeps the result in cacheEncryptEnabled: the value 1
     * means true, any other value false.
     */
    private boolean isCacheEncryptEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 145461953012243L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Boolean enabled = this.cacheEncryptEnabled;
        if (enabled != null) {
            return enabled;
        }
        return this.cacheEncryptEnabled = ConfigManager2.getInstance().getInt(CommonConfigKeys.cacheEncrypt) == 1;
    }

    // The share library is not used here, so there is never a manager.
    private ShareLibraryManager getShareLibraryManager() {
        return null;
    }

    /**
     * Looks up by user key with no filter, so the DAO's default choice applies when several
     * records share the key; an empty key gives null without a query.
     */
    private KGFile findFileByKey(String fileKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileKey, this, 145234319741974L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        if (TextUtils.isEmpty(fileKey)) {
            return null;
        }
        return KGFileDao.getFileByUserKey(fileKey, null);
    }

    /**
     * Reads one file row by id; callers pass an id of 0 or more.
     */
    private KGFile queryFileById(@IntRange(from = 0L) long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileId, this, 145221434840083L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        return KGFileFacade.getFileById(fileId);
    }

    /**
     * Same lookup as findFileByKey, but the filter picks among several records sharing the key.
     */
    private KGFile getFileByKey(String fileKey, KGFileDao.FileFilterOne filter) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fileKey, filter, this, 145225729807380L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        if (TextUtils.isEmpty(fileKey)) {
            return null;
        }
        return KGFileDao.getFileByUserKey(fileKey, filter);
    }

    /**
     * Double-checked locking: the unlocked check avoids the lock once set, and the second check
     * inside the lock stops two threads from each building a manager.
     */
    public static FileManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 144937966994449L);
            if (result.isSupported) {
                return (FileManager) result.result;
            }
        }
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Decides only from the user key: a key beginning with "/" counts as a local path.
     */
    private static boolean isLocalPath(String userKey, String filePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userKey, filePath, null, 145616571836951L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return !TextUtils.isEmpty(userKey) && userKey.startsWith("/");
    }

    /**
     * True when the directory manager finds this file in the default directory; such files are
     * deleted rather than renamed during job creation.
     */
    private boolean isInDirectory(String file) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(file, this, 145625161772049L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return directoryManager.isDefaultDirFileExists(file);
    }

    private boolean isDownloadHolder(int holderType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(holderType, this, 145457658044946L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return holderType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue();
    }

    /**
     * A hash counts as valid only when it has exactly 32 characters: a 32-character string passes,
     * 31 or 33 characters or an empty string fail. The content is not checked.
     */
    private boolean isValidHash(String hash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hash, this, 145230024774677L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return !TextUtils.isEmpty(hash) && hash.length() == 32;
    }

    /**
     * Reports a failed file-row insert with code 1201002; any exception while building the message
     * is swallowed so reporting never interrupts job creation.
     */
    private void logCreateFileIdError(KGFile fileInfo, FileHolder holder, SQLException err) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(fileInfo, holder, err, this, 145603686935060L).isSupported) {
            return;
        }
        try {
            String errMsg = "addDownloadFile create fileID fail, fileInfo:" + fileInfo + ", holder:" + DownloadStatTask.describeHolder(holder);
            if (err != null) {
                errMsg = errMsg + ", exception:" + err.getMessage();
            }
            DebugLog.logNetwork(errMsg);
            sendDownloadLog(errMsg, 1201002);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a JSON snapshot under errCode: the current call stack, key, holder type, path and its
     * size on disk, the current download record (or hasDownloadInfo false), the older record when
     * given, and the holder types stored for the file. pathInput appears only when the file's own
     * path differs from path. Any exception, including one from a null path or file, drops the
     * report silently.
     */
    private void reportDownloadDebugInfo(int errCode, KGFile fileInfo, FileHolder holder, String path, boolean isNewHolder, KGFileDownloadInfo oldInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(errCode, fileInfo, holder, path, isNewHolder, oldInfo, this, 145607981902357L).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            StringBuilder stackBuilder = new StringBuilder();
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            for (StackTraceElement ste : stackTrace) {
                stackBuilder.append(ste.toString());
                stackBuilder.append(';');
            }
            jsonObject.put("stack", stackBuilder.toString());
            jsonObject.put("fileKey", fileInfo.getFileUserKey());
            if (holder != null) {
                jsonObject.put("holderType", holder.getFileType());
            }
            jsonObject.put("fileSizeInput", fileInfo.getFileSize());
            jsonObject.put("path", path);
            if (!path.equals(fileInfo.getFilePath())) {
                jsonObject.put("pathInput", fileInfo.getFilePath());
            }
            jsonObject.put("tmpFileSize", FileUtil.getFileSize(path));
            KGFileDownloadInfo downloadInfo = DownloadInfoDao.queryById(fileInfo.getFileId());
            if (downloadInfo != null) {
                jsonObject.put("downState", downloadInfo.getErrorCode());
                jsonObject.put("downFileSize", downloadInfo.getFileSize());
                jsonObject.put("downSize", downloadInfo.getDownloadedSize());
                jsonObject.put("downCachePath", downloadInfo.getCachePath());
                jsonObject.put("downFileKey", downloadInfo.getFileKey());
            } else {
                jsonObject.put("hasDownloadInfo", false);
            }
            if (oldInfo != null) {
                jsonObject.put("oldDownState", oldInfo.getErrorCode());
                jsonObject.put("oldDownFileSize", oldInfo.getFileSize());
                jsonObject.put("oldDownSize", oldInfo.getDownloadedSize());
                jsonObject.put("oldDownCachePath", oldInfo.getCachePath());
                jsonObject.put("oldDownFileKey", oldInfo.getFileKey());
            }
            List<FileHolder> holderList = FileHolderDao.queryByFileId(fileInfo.getFileId());
            if (holderList != null && !holderList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (FileHolder h : holderList) {
                    array.put(h.getFileType());
                }
                jsonObject.put("holders", array);
            }
            if (holder != null) {
                jsonObject.put("isNewHolder", isNewHolder);
            }
            sendDownloadLog(jsonObject.toString(), errCode);
        } catch (Exception e) {
        }
    }

    /**
     * Reports a null file or holder passed to job creation with code 1201001, appending the
     * current call stack so the caller can be found.
     */
    private void addInvalidParamsLog(KGFile fileInfo, FileHolder holder) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileInfo, holder, this, 145599391967763L).isSupported) {
            return;
        }
        try {
            String errMsg = "addDownloadFile invalid params: (" + fileInfo + ", " + DownloadStatTask.describeHolder(holder) + ")";
            StringBuilder stackBuilder = new StringBuilder();
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            for (StackTraceElement ste : stackTrace) {
                stackBuilder.append(ste.toString());
                stackBuilder.append(';');
            }
            String errMsg2 = errMsg + ",stack:" + stackBuilder.toString();
            DebugLog.logNetwork(errMsg2);
            sendDownloadLog(errMsg2, 1201001);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a stream over a local file. An encrypted file needs its key: it is taken from the key
     * manager's cache, and if a hash is known but no key is cached a blocking query is made and
     * its success reported. An empty key is only logged and the stream is still opened with it;
     * unencrypted files get a null key.
     */
    private StreamRange makeLocalStream(KGFile fileInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileInfo, this, 145182780133906L);
            if (result.isSupported) {
                return (StreamRange) result.result;
            }
        }
        StreamExtraInfo extraInfo = new StreamExtraInfo();
        String mggKey;
        if (FileUtil.isEncryptedFile(fileInfo.getFilePath())) {
            MggKeyManager keyManager = MggKeyManager.INSTANCE;
            mggKey = keyManager.getMggKey(fileInfo.getMggHash());
            if (!TextUtils.isEmpty(fileInfo.getMggHash()) && TextUtils.isEmpty(mggKey)) {
                PlayerLogger.logInfo("KGPlayerManager", "makeLocalStream queryMggKeyBlocked: " + fileInfo.getMggHash());
                mggKey = keyManager.queryMggKeyBlocked(fileInfo.getMixId(), fileInfo.getMggHash(), "" + fileInfo.getQualityType());
                PlayTraceReporter.INSTANCE.reportMggFail("makeLocalStreamWithCheckMggKey", fileInfo.getMixId() + "," + fileInfo.getQualityType(), fileInfo.getMggHash(), !TextUtils.isEmpty(mggKey));
            }
            if (TextUtils.isEmpty(mggKey)) {
                PlayerLogger.logInfo(TAG, "makeLocalStreamWithCheckMggKey not exist mggHash: " + fileInfo.getMggHash() + ", path:" + fileInfo.getFilePath());
            }
        } else {
            mggKey = null;
        }
        return makeStreamWithPath(fileInfo.getFilePath(), mggKey, extraInfo);
    }

    /**
     * Same order as deleteHolderFiles, but for every holder of one type: jobs, then rows read,
     * then rows deleted, then orphaned files cleaned.
     */
    private void deleteHoldersById(int holderType, int reason) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holderType, reason, this, 145251499611666L).isSupported) {
            return;
        }
        downloadManager.removeJobsByType(holderType);
        List<FileHolder> filesWithHolder = KGFileFacade.getFileHoldersByType(holderType);
        KGFileFacade.deleteHoldersByType(holderType);
        notifyDeletedFiles(holderType, filesWithHolder, reason);
    }

    /**
     * Runs the orphan cleanup for the given holders and sends one batch notice to the holder
     * type's listeners, only when at least one key was collected.
     */
    private void notifyDeletedFiles(int holderType, List<FileHolder> holders, int reason) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(holderType, holders, reason, this, 145255794578963L).isSupported) {
            return;
        }
        List<String> infos = new ArrayList<>();
        List<String> caches = new ArrayList<>();
        collectDeletableFiles(holders, infos, caches, reason);
        if (!infos.isEmpty() || !caches.isEmpty()) {
            downloadManager.sendBatchInfo(holderType, infos.toArray(new String[0]), caches.toArray(new String[0]));
        }
    }

    /**
     * Cache keeping for a visible file of the given holder type and class.
     */
    private boolean isCacheEnabled(int holderType, int classId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(holderType, classId, this, 145466247979540L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return shouldKeepCache(holderType, classId, false);
    }

    /**
     * Reads the encryption flag, which caches it on first use, and returns false; every
     * cacheEnabled value in this class therefore comes out false unless the proxy answers.
     */
    private boolean shouldKeepCache(int fileType, int classId, boolean hidden) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(fileType, classId, hidden, this, 145470542946837L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        isCacheEncryptEnabled();
        return false;
    }

    /**
     * Class 6 is never supported and class 17 always is; other classes depend on the holder type.
     * For example class 3 with a listen holder gives true, while class 3 with the local holder
     * falls to the default branch and gives false.
     */
    private boolean isSupportedHolderType(int holderType, int classId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(holderType, classId, this, 145453363077649L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (classId == 6) {
            return false;
        }
        if (classId == 17) {
            return true;
        }
        switch (FileHolderType.fromValue(holderType)) {
            case FILE_HOLDER_TYPE_LISTEN:
            case FILE_HOLDER_TYPE_DOWNLOAD:
            case FILE_HOLDER_TYPE_CACHE:
            case FILE_HOLDER_TYPE_OFFLINE:
            case FILE_HOLDER_TYPE_KTV:
            case FILE_HOLDER_TYPE_KTVLISTEN:
            case FILE_HOLDER_TYPE_KTV_TRACKER_DOWN:
            case FILE_HOLDER_TYPE_RINGTONE:
            case FILE_HOLDER_TYPE_RINGTONE_LISTEN:
            case FILE_HOLDER_TYPE_GAME:
            case FILE_HOLDER_TYPE_FANXING:
            case FILE_HOLDER_TYPE_SYSTEMCOMPONENT:
            case FILE_HOLDER_TYPE_MV_DOWNLOAD:
            case FILE_HOLDER_TYPE_MV_PLAY:
            case FILE_HOLDER_TYPE_KUQUN_GAOJIAN:
            case FILE_HOLDER_TYPE_MUSIC_EXT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns an existing default-directory file for the temporary path, or an empty value when
     * there is none.
     */
    private String getTmpPath(String destPath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(destPath, this, 145620866804752L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return directoryManager.findExistingDefaultFile(destPath);
    }

    /**
     * Wraps the text and code in a report of type 101 and hands it to the statistics dispatcher;
     * DownloadStatTask.canSend decides whether it actually leaves the device.
     */
    private void sendDownloadLog(String errStr, int errorId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(errStr, errorId, this, 145595097000466L).isSupported) {
            return;
        }
        ExceptionReportBuilder builder = new ExceptionReportBuilder(101);
        builder.setErrorCode(errorId);
        builder.setMessage(errStr);
        StatisticsDispatcher.dispatch(new DownloadStatTask(AppState.getContext(), builder));
    }

    /**
     * Passes the status straight to the database lookup of download records.
     */
    @Override
    public List<KGFileDownloadInfo> getFileDownloadInfosByType(int status) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(status, this, 144972326733329L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return KGFileFacade.getDownloadInfosByType(status);
    }

    @Override
    public List<KGFile> getFiles(String fileKey, long fileSize) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fileKey, fileSize, this, 144963736798231L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // An empty key gives null without a query; otherwise files matching the hash and size are
        // returned.
        if (TextUtils.isEmpty(fileKey)) {
            return null;
        }
        return KGFileFacade.getFilesByHash(fileKey, fileSize);
    }

    @Override
    public KGFile getFileByUserKey(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 145002391504912L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        return KGFileDao.getFileByUserKey(key, null);
    }

    /**
     * Clears the job manager's current-file setting.
     */
    @Override
    public void reset() throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 145358873795603L).isSupported) {
            return;
        }
        downloadManager.resetCurrentFile();
    }

    /**
     * Batch form of job creation. Returns job ids aligned with fileInfos: 0 for a finished file
     * that needs no move, -1 for a request that ended without a file id, otherwise the generated
     * job id. keepLocked stops new records from being created and changes how requests are
     * resolved and started. Two options choose between per-file database calls and collected bulk
     * ones: batch query for reads, batch write for writes. The outcome is the same either way.
     */
    @Override
    public long[] addDownloadFilesReturnIds(KGFile[] fileInfos, FileHolder holder, boolean startImn, boolean keepLocked) {
        // When keepLocked is set, finTmps stays the input array, so with batch queries on each
        // request is treated as its own stored record.
        KGFile[] finTmps = fileInfos;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(fileInfos, holder, startImn, keepLocked, this, 145019571374100L);
            if (result.isSupported) {
                return (long[]) result.result;
            }
        }
        // existingFiles holds stored records by user key; malIdFileInfoMap holds requests that
        // need a new record; downloadedKGFile marks finished files answered with job 0;
        // completedFiles and completedPaths mark files queued and then set done; newHolderFiles
        // marks records that gained the holder; downloadInfos keeps each stored record's download
        // info.
        Map<String, KGFile> existingFiles = new HashMap<>();
        Map<String, KGFile> malIdFileInfoMap = new HashMap<>();
        Map<String, KGFile> downloadedKGFile = new HashMap<>();
        Map<String, KGFile> completedFiles = new HashMap<>();
        Map<Long, String> completedPaths = new HashMap<>();
        Map<String, KGFile> newHolderFiles = new HashMap<>();
        Map<String, KGFileDownloadInfo> downloadInfos = new HashMap<>();
        // Aligned with fileInfos; only requests matched to a stored record are filled, and the
        // rest stay null when the array is passed to updateMusicLinkSources.
        KGFile[] childFiles = new KGFile[fileInfos.length];
        FileHolder fileHolder;
        // A null holder falls back to the default download holder.
        if (holder == null) {
            fileHolder = FileHolders.downloadHolder;
        } else {
            fileHolder = holder;
        }
        // Batch queries resolve every key in one call; without them and without keepLocked,
        // finTmps is null and each request is looked up on its own in the loop.
        if (DownloadOptUtil.isBatchQueryEnabled() && !keepLocked) {
            finTmps = KGFileDao.resolveFilesByUserKey(fileInfos);
        } else if (!keepLocked) {
            finTmps = null;
        }
        if (DebugLog.loggingActive && finTmps != null) {
            DebugLog.logDebugWithPrefix(TAG, "addDownloadFilesReturnIds tmpKGFiles size\uff1a" + finTmps.length);
        }
        for (int i = 0; i < fileInfos.length; i++) {
            if (!TextUtils.isEmpty(fileInfos[i].getLowerSource())) {
                KGFile chFa = fileInfos[i];
                // Same validation as single-file creation: class 1 needs two 32-character hashes
                // and a real quality, classes 8 and 10 a valid file hash. A failing request is
                // skipped, gets no record, and ends up as -1 if its id is negative.
                if (chFa.getClassIdValue() == 1 ? !isValidHash(chFa.getLowerSource()) || !isValidHash(chFa.getLowerHash()) || chFa.getQualityType() == AudioQuality.QUALITY_NONE.getValue()
                        : (chFa.getClassIdValue() == 8 || chFa.getClassIdValue() == 10) && !isValidHash(chFa.getLowerHash())) {
                    continue;
                }
            } else {
                KGFile chFa = fileInfos[i];
                boolean noUrl = TextUtils.isEmpty(chFa.getUserDownloadUrl());
                // A request with neither url nor user key is skipped; one without a url uses its
                // user key as its only alias.
                if (noUrl && TextUtils.isEmpty(chFa.getFileUserKey())) {
                    continue;
                }
                if (noUrl) {
                    fileInfos[i].setAliases(new String[]{chFa.getFileUserKey()});
                }
            }
            KGFile tmpFile;
            if (DownloadOptUtil.isBatchQueryEnabled() && finTmps != null && finTmps.length > i) {
                tmpFile = finTmps[i];
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "addDownloadFilesReturnIds 402 tmpFile\uff1a" + tmpFile);
                }
            } else {
                tmpFile = KGFileDao.getFileByUserKey(fileInfos[i].getFileUserKey(), PreferredFileFilter.create(fileInfos[i].isUseEncryptDownload()));
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "addDownloadFilesReturnIds 406 tmpFile\uff1a" + tmpFile);
                }
            }
            if (tmpFile != null) {
                if (DebugLog.loggingActive) {
                    DebugLog.logVerbose(TAG, "\u6587\u4ef6\u5df2\u5b58\u5728fileInfo\uff1a[" + fileInfos[i].getFilePath() + " ," + fileInfos[i].getFileName() + " ," + fileInfos[i].getFileKey() + " ," + fileInfos[i].getExtName() + " ]\uff0ctmpFile\uff1a[" + tmpFile.getFilePath() + " ," + tmpFile.getFileName() + " ," + tmpFile.getFileKey() + " ," + tmpFile.getExtName() + " ]");
                }
                // A stored ogg record, whose key lacks the "-down" suffix, matched by an unlocked
                // request with play type "download" is not reused: the request takes the
                // extension, its key gets the suffix ("ab12-2-77" becomes "ab12-2-77-down"), and
                // it is queued for a new record.
                if ("ogg".equals(tmpFile.getExtName()) && !tmpFile.getFileUserKey().endsWith("-down") && !keepLocked && "download".equals(fileInfos[i].getPlayType())) {
                    fileInfos[i].setExtName(tmpFile.getExtName());
                    String fileUserKey = fileInfos[i].getFileUserKey();
                    if (fileUserKey != null && !fileUserKey.endsWith("-down")) {
                        fileInfos[i].setFileUserKey(fileUserKey + "-down");
                    }
                    malIdFileInfoMap.put(fileInfos[i].getFileUserKey(), fileInfos[i]);
                } else {
                    // Otherwise the stored record is reused: a hidden request hides it, and the
                    // request takes its id, path, hashes when they differ, and extension when
                    // missing.
                    existingFiles.put(tmpFile.getFileUserKey(), tmpFile);
                    if (fileInfos[i].isHidden()) {
                        tmpFile.setHidden(true);
                    }
                    fileInfos[i].setFileId(tmpFile.getFileId());
                    fileInfos[i].setFilePath(tmpFile.getFilePath());
                    if ((!TextUtils.isEmpty(tmpFile.getLowerHash()) && !TextUtils.equals(tmpFile.getLowerHash(), fileInfos[i].getLowerHash())) || (!TextUtils.isEmpty(tmpFile.getMggHash()) && !TextUtils.equals(tmpFile.getMggHash(), fileInfos[i].getMggHash()))) {
                        fileInfos[i].setMggHash(tmpFile.getMggHash());
                        fileInfos[i].setFileHash(tmpFile.getLowerHash());
                        if (DebugLog.loggingActive) {
                            LMFileLog.logInfo("DownloadMusic", "\u5904\u7406fileHash\u548cmggHash: " + tmpFile.getLowerHash());
                        }
                    }
                    if (TextUtils.isEmpty(fileInfos[i].getExtName()) && !TextUtils.isEmpty(tmpFile.getExtName())) {
                        fileInfos[i].setExtName(tmpFile.getExtName());
                    }
                    childFiles[i] = fileInfos[i];
                }
            } else if (!keepLocked) {
                malIdFileInfoMap.put(fileInfos[i].getFileUserKey(), fileInfos[i]);
            }
        }
        KGFileFacade.updateMusicLinkSources(childFiles);
        Map<Long, List<FileHolder>> localHoldersMap;
        // With batch queries on, the holders of all reused records are read in one query and
        // grouped by file id.
        if (DownloadOptUtil.isBatchQueryEnabled() && !existingFiles.isEmpty()) {
            List<Long> fileIds = new ArrayList<>();
            for (Map.Entry<String, KGFile> entry : existingFiles.entrySet()) {
                KGFile entryKGFile = entry.getValue();
                if (entryKGFile != null) {
                    fileIds.add(entryKGFile.getFileId());
                }
            }
            localHoldersMap = KGFileFacade.groupFileHoldersById(fileIds);
        } else {
            localHoldersMap = null;
        }
        Map<Long, KGFile> batchSetFilePathMap;
        Map<Long, KGFileDownloadInfo> currentMusicDownloadInfoMap;
        Map<Long, KGFileDownloadInfo> batchUpdateDownloadInfos;
        List<Long> batchAddHolderFileIds;
        List<KGFileDownloadInfo> batchInsertDownloadInfos;
        // With batch writes on, the per-file writes below are collected into these lists and maps
        // and flushed together after the loop; the download records of all reused files are read
        // in one query first.
        if (DownloadOptUtil.isBatchWriteEnabled()) {
            batchAddHolderFileIds = new ArrayList<>();
            batchInsertDownloadInfos = new ArrayList<>();
            batchUpdateDownloadInfos = new HashMap<>();
            batchSetFilePathMap = new HashMap<>();
            List<Long> currentMusicIds = new ArrayList<>();
            for (Map.Entry<String, KGFile> entry2 : existingFiles.entrySet()) {
                currentMusicIds.add(entry2.getValue().getFileId());
            }
            if (!currentMusicIds.isEmpty()) {
                currentMusicDownloadInfoMap = new HashMap<>(currentMusicIds.size());
                for (KGFileDownloadInfo item : KGFileFacade.getDownloadInfosByIds(currentMusicIds)) {
                    currentMusicDownloadInfoMap.put(item.getFileId(), item);
                }
            } else {
                currentMusicDownloadInfoMap = null;
            }
        } else {
            batchAddHolderFileIds = null;
            batchInsertDownloadInfos = null;
            batchUpdateDownloadInfos = null;
            batchSetFilePathMap = null;
            currentMusicDownloadInfoMap = null;
        }
        // Walks every reused record, attaching the holder when missing and setting up its path and
        // download record, just as single-file creation does.
        for (Map.Entry<String, KGFile> entry3 : existingFiles.entrySet()) {
            KGFile localKGFile = entry3.getValue();
            long localFileId = localKGFile.getFileId();
            boolean cacheEnabled = isCacheEnabled(fileHolder.getFileType(), localKGFile.getClassIdValue());
            String gottenTmpPath = directoryManager.generateMusicTempPathV2(localKGFile.getMixId(), localKGFile.getQualityType(), localKGFile.getFileId(), localKGFile.getLowerHash(), localKGFile.getMggHash(), localKGFile.getExtName(), fileHolder.getFileType(), localKGFile.getClassIdValue(), localKGFile.isForcePlay(), localKGFile.isMemoryOnly(), cacheEnabled, localKGFile.isHuge(), localKGFile.getUserDownloadUrl(), false);
            List<FileHolderType> localHolders = new ArrayList<>();
            boolean fileContainHolder;
            // In batch mode a record counts as holding the holder when any of its holders has the
            // same type; otherwise hasFileHolder decides.
            if (DownloadOptUtil.isBatchQueryEnabled()) {
                fileContainHolder = false;
                if (localHoldersMap != null && localHoldersMap.containsKey(localFileId)) {
                    List<FileHolder> fileHolders = localHoldersMap.get(localFileId);
                    if (fileHolders != null) {
                        for (FileHolder fileHolderItem : fileHolders) {
                            if (fileHolderItem.getFileType() == fileHolder.getFileType()) {
                                fileContainHolder = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                fileContainHolder = KGFileFacade.hasFileHolder(localFileId, fileHolder);
            }
            // localHolders keeps the types from before the holder is added, for the state-change
            // notice sent to listeners when a finished file needs no move.
            if (!fileContainHolder) {
                if (DownloadOptUtil.isBatchQueryEnabled()) {
                    if (localHoldersMap != null && localHoldersMap.containsKey(localFileId)) {
                        localHolders = KGFileFacade.getFileTypes(localHoldersMap.get(localFileId));
                    }
                } else {
                    localHolders = KGFileFacade.getFileTypesById(localFileId);
                }
                if (DownloadOptUtil.isBatchWriteEnabled() && batchAddHolderFileIds != null) {
                    batchAddHolderFileIds.add(localFileId);
                } else {
                    KGFileFacade.addHolder(localFileId, fileHolder);
                }
                newHolderFiles.put(localKGFile.getFileUserKey(), localKGFile);
            }
            if (!TextUtils.isEmpty(localKGFile.getFilePath())) {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "file find id:" + localFileId + ", size:" + localKGFile.getFileSize());
                }
                KGFileDownloadInfo cacheInfo;
                if (DownloadOptUtil.isBatchWriteEnabled() && currentMusicDownloadInfoMap != null && currentMusicDownloadInfoMap.containsKey(localFileId)) {
                    cacheInfo = currentMusicDownloadInfoMap.get(localFileId);
                } else {
                    cacheInfo = KGFileFacade.getDownloadInfoById(localFileId);
                }
                downloadInfos.put(localKGFile.getFileUserKey(), cacheInfo);
                // Same finished test as single-file creation: error code 1, full positive size,
                // and a readable regular file.
                if (cacheInfo != null && cacheInfo.getErrorCode() == 1 && cacheInfo.getFileSize() > 0L && cacheInfo.getDownloadedSize() == cacheInfo.getFileSize() && FileUtil.isFile(localKGFile.getFilePath()) && FileUtil.isReadable(localKGFile.getFilePath())) {
                    // Without startImn a finished file is queued and marked done without checking
                    // whether it must move.
                    if (!startImn) {
                        completedFiles.put(localKGFile.getFileUserKey(), localKGFile);
                        completedPaths.put(localKGFile.getFileId(), null);
                        continue;
                    }
                    String musicFileName = localKGFile.getFileName();
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix(TAG, "addDownloadFilesReturnIds file:" + musicFileName + " is done,extname:" + localKGFile.getExtName());
                    }
                    // A non-null holder path means the file must move, so it is queued and marked
                    // done; null means it can stay, so it gets job 0 and listeners hear of the new
                    // holder type.
                    if (directoryManager.buildNewHolderPath(localKGFile.getFilePath(), localKGFile.getFileUrl(), musicFileName, localKGFile.getExtName(), localKGFile.getQualityType(), fileHolder.getFileType(), localKGFile.isHidden()) != null) {
                        completedFiles.put(localKGFile.getFileUserKey(), localKGFile);
                        completedPaths.put(localKGFile.getFileId(), null);
                    } else {
                        downloadedKGFile.put(localKGFile.getFileUserKey(), localKGFile);
                        if (localHolders != null) {
                            FileHolderType fileHolderType = FileHolderType.fromValue(fileHolder.getFileType());
                            if (!localHolders.contains(fileHolderType)) {
                                downloadManager.notifyFileStateChange(localKGFile.getFileUserKey(), localKGFile.getFileId(), localHolders.toArray(new FileHolderType[0]), fileHolderType, false, null);
                            }
                        }
                    }
                } else if (cacheInfo == null) {
                    if (FileHolderType.FILE_HOLDER_TYPE_LOCAL.getValue() != fileHolder.getFileType() || !FileUtil.isFileExists(localKGFile.getFilePath())) {
                        localKGFile.setFilePath(gottenTmpPath);
                        if (DownloadOptUtil.isBatchWriteEnabled() && batchSetFilePathMap != null) {
                            batchSetFilePathMap.put(localFileId, localKGFile);
                        } else {
                            KGFileDao.updateFilePath(localFileId, gottenTmpPath);
                        }
                        if (DownloadOptUtil.isBatchWriteEnabled() && batchInsertDownloadInfos != null) {
                            KGFileDownloadInfo batchInsertInfo = new KGFileDownloadInfo();
                            batchInsertInfo.setFileId(localFileId);
                            batchInsertInfo.setDownloadedSize(0L);
                            batchInsertInfo.setDownloadUrl("");
                            batchInsertInfo.setCachePath(localKGFile.getFilePath());
                            batchInsertInfo.setFileHash(localKGFile.getLowerHash());
                            batchInsertInfo.setFileSize(0L);
                            batchInsertInfo.setMusicHash(localKGFile.getLowerSource());
                            batchInsertInfo.setFileKey(localKGFile.getFileUserKey());
                            batchInsertDownloadInfos.add(batchInsertInfo);
                        } else {
                            KGFileFacade.insertDownloadInfo(localFileId, 0L, "", localKGFile.getFilePath(), localKGFile.getLowerHash(), 0L, localKGFile.getLowerSource(), localKGFile.getFileUserKey());
                        }
                    }
                } else if (cacheInfo.getErrorCode() == 1) {
                    downloadManager.setDownloadResult(localFileId, false, null);
                    if (DownloadOptUtil.isBatchWriteEnabled() && batchUpdateDownloadInfos != null) {
                        cacheInfo.setState(0);
                        cacheInfo.setCachePath(gottenTmpPath);
                        if (cacheInfo.getDownloadedSize() == cacheInfo.getFileSize()) {
                            cacheInfo.setDownloadedSize(0L);
                        }
                        batchUpdateDownloadInfos.put(cacheInfo.getFileId(), cacheInfo);
                    } else {
                        DownloadInfoDao.updateState(localFileId, 0, gottenTmpPath);
                        if (cacheInfo.getDownloadedSize() == cacheInfo.getFileSize()) {
                            DownloadInfoDao.updateSizes(localFileId, 0L, cacheInfo.getFileSize());
                        }
                    }
                    localKGFile.setFilePath(gottenTmpPath);
                    if (DownloadOptUtil.isBatchWriteEnabled() && batchSetFilePathMap != null) {
                        batchSetFilePathMap.put(localFileId, localKGFile);
                    } else {
                        KGFileDao.setFilePath(localFileId, gottenTmpPath);
                    }
                } else {
                    localKGFile.setFilePath(gottenTmpPath);
                    if (DownloadOptUtil.isBatchWriteEnabled() && batchSetFilePathMap != null) {
                        batchSetFilePathMap.put(localFileId, localKGFile);
                    } else {
                        KGFileDao.updateFilePath(localFileId, gottenTmpPath);
                    }
                    if (!TextUtils.isEmpty(cacheInfo.getCachePath())) {
                        boolean isCacheFile = cacheInfo.getCachePath().endsWith(GlobalEnv.cacheFileSuffix) || cacheInfo.getCachePath().endsWith(GlobalEnv.tmpFileSuffix);
                        if (cacheEnabled && isCacheFile && FileUtil.isFileExists(cacheInfo.getCachePath())) {
                            FileUtil.deleteFile(cacheInfo.getCachePath(), 8);
                            FileDownloadTask.deleteInfoFiles(cacheInfo.getCachePath());
                            if (DownloadOptUtil.isBatchWriteEnabled() && batchUpdateDownloadInfos != null) {
                                cacheInfo.setState(0);
                                cacheInfo.setCachePath(gottenTmpPath);
                                cacheInfo.setDownloadedSize(0L);
                                batchUpdateDownloadInfos.put(cacheInfo.getFileId(), cacheInfo);
                            } else {
                                DownloadInfoDao.updateState(localFileId, 0, gottenTmpPath);
                                DownloadInfoDao.updateSizes(localFileId, 0L, cacheInfo.getFileSize());
                            }
                        }
                    }
                }
            } else {
                localKGFile.setFilePath(gottenTmpPath);
                if (DownloadOptUtil.isBatchWriteEnabled() && batchSetFilePathMap != null) {
                    batchSetFilePathMap.put(localFileId, localKGFile);
                } else {
                    KGFileDao.updateFilePath(localFileId, gottenTmpPath);
                }
                if (DownloadOptUtil.isBatchWriteEnabled() && batchUpdateDownloadInfos != null && currentMusicDownloadInfoMap != null && currentMusicDownloadInfoMap.containsKey(localFileId)) {
                    KGFileDownloadInfo cacheInfo = currentMusicDownloadInfoMap.get(localFileId);
                    if (cacheInfo != null) {
                        cacheInfo.setState(0);
                        cacheInfo.setCachePath(gottenTmpPath);
                        batchUpdateDownloadInfos.put(cacheInfo.getFileId(), cacheInfo);
                    }
                } else {
                    DownloadInfoDao.updateState(localFileId, 0, gottenTmpPath);
                }
            }
        }
        // Flushes the collected writes: holders, then paths, then new download records, then
        // updated ones; each runs only when it has entries.
        if (batchAddHolderFileIds != null && !batchAddHolderFileIds.isEmpty()) {
            KGFileFacade.addHolderBatch(batchAddHolderFileIds, fileHolder.getPath(), fileHolder.getFileType());
        }
        if (batchSetFilePathMap != null && !batchSetFilePathMap.isEmpty()) {
            KGFileFacade.updateFileMap(batchSetFilePathMap);
        }
        if (batchInsertDownloadInfos != null && !batchInsertDownloadInfos.isEmpty()) {
            KGFileFacade.insertDownloadInfos(batchInsertDownloadInfos.toArray(new KGFileDownloadInfo[0]));
        }
        if (batchUpdateDownloadInfos != null && !batchUpdateDownloadInfos.isEmpty()) {
            DownloadInfoDao.updateBatch(batchUpdateDownloadInfos);
        }
        // New records start with no path and the support flag set, and are written in bulk or in
        // one multi-insert depending on the batch-write option.
        for (KGFile tmpForSaveFileInfo : malIdFileInfoMap.values()) {
            tmpForSaveFileInfo.setFilePath(null);
            tmpForSaveFileInfo.setSupport(true);
        }
        if (DownloadOptUtil.isBatchWriteEnabled()) {
            KGFileFacade.insertFilesBatch(malIdFileInfoMap.values().toArray(new KGFile[0]));
        } else {
            KGFileFacade.insertFiles(malIdFileInfoMap.values().toArray(new KGFile[0]));
        }
        // Reads back the stored versions of the new records to learn their ids, which are then
        // copied onto the matching requests by user key.
        ArrayList<KGFile> newFiles = KGFileFacade.getFilesFromCollection(malIdFileInfoMap.values());
        KGFileDownloadInfo[] fileDownInfos = new KGFileDownloadInfo[newFiles.size()];
        long[] fileIds2 = new long[newFiles.size()];
        for (int i2 = 0; i2 < newFiles.size(); i2++) {
            KGFile finfo = newFiles.get(i2);
            fileDownInfos[i2] = new KGFileDownloadInfo();
            fileDownInfos[i2].setFileId(finfo.getFileId());
            fileDownInfos[i2].setFileSize(finfo.getFileSize());
            fileDownInfos[i2].setDownloadUrl("");
            fileDownInfos[i2].setCachePath(finfo.getFilePath());
            fileDownInfos[i2].setFileHash(finfo.getLowerHash());
            fileDownInfos[i2].setMusicHash(finfo.getLowerSource());
            fileDownInfos[i2].setFileKey(finfo.getFileUserKey());
            if (malIdFileInfoMap.get(finfo.getFileUserKey()) != null) {
                malIdFileInfoMap.get(finfo.getFileUserKey()).setFileId(finfo.getFileId());
            }
            fileIds2[i2] = finfo.getFileId();
        }
        // Fewer stored records than requests means some inserts failed; each request still without
        // a valid id is reported with code 1201002.
        if (malIdFileInfoMap.size() != newFiles.size()) {
            for (KGFile finfo2 : malIdFileInfoMap.values()) {
                long fileId = finfo2.getFileId();
                if (fileId < 0L) {
                    logCreateFileIdError(finfo2, fileHolder, null);
                }
            }
        }
        // Every new file gets an empty download record and the holder in two bulk calls.
        KGFileFacade.insertDownloadInfos(fileDownInfos);
        KGFileFacade.addHolderToFiles(fileIds2, fileHolder.getPath(), fileHolder.getFileType());
        Map<Long, KGFileDownloadInfo> currentDownloadInfoMap;
        // With batch writes on, all requests' download records are read once so each job can be
        // generated with its record already in hand.
        if (DownloadOptUtil.isBatchWriteEnabled()) {
            List<Long> allFileIds = new ArrayList<>();
            for (KGFile file : fileInfos) {
                if (file != null) {
                    allFileIds.add(file.getFileId());
                }
            }
            if (!allFileIds.isEmpty()) {
                currentDownloadInfoMap = new HashMap<>();
                for (KGFileDownloadInfo item2 : KGFileFacade.getDownloadInfosByIds(allFileIds)) {
                    currentDownloadInfoMap.put(item2.getFileId(), item2);
                }
            } else {
                currentDownloadInfoMap = null;
            }
        } else {
            currentDownloadInfoMap = null;
        }
        int length = fileInfos.length;
        long[] generatedJobIds = new long[length];
        // Builds one job per request in input order, so generatedJobIds[i] always answers
        // fileInfos[i].
        for (int i3 = 0; i3 < length; i3++) {
            if (downloadedKGFile.containsKey(fileInfos[i3].getFileUserKey())) {
                generatedJobIds[i3] = 0L;
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "addDownloadFilesReturnIds  downloadedKGFile.containsKey:" + fileInfos[i3].getFileUserKey());
                }
            } else if (fileInfos[i3].getFileId() < 0L) {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "addDownloadFilesReturnIds  fileInfos[i].getFileid() < 0");
                }
                generatedJobIds[i3] = -1L;
            } else {
                KGFile finfo3 = fileInfos[i3];
                // The stored record's path is preferred, since the loop above may have repointed
                // it at a new temporary path.
                String musicFilePath = finfo3.getFilePath();
                KGFile myTmpFile = existingFiles.get(finfo3.getFileUserKey());
                if (myTmpFile != null && !TextUtils.isEmpty(myTmpFile.getFilePath())) {
                    musicFilePath = myTmpFile.getFilePath();
                }
                boolean assigned = newHolderFiles.containsKey(finfo3.getFileUserKey());
                // Only url downloads pass their known size; hash downloads start at 0.
                long downloadedSize = !TextUtils.isEmpty(finfo3.getUserDownloadUrl()) ? finfo3.getFileSize() : 0L;
                // KGFile holds no value for the task's signature and version slots (null, 0); nothing reads them.
                FileTask task = new FileTask(finfo3.getFileId(), downloadedSize, finfo3.getLowerSource(), finfo3.getQualityType(), finfo3.getP2pSource(), finfo3.isMemoryOnly(), finfo3.getFileUserKey(), finfo3.getMggHash(), finfo3.getAliases(), false, fileHolder, assigned, musicFilePath, finfo3.getFileUrl(), finfo3.getFileKey(), finfo3.getFileUserKey(), finfo3.getFileName(), finfo3.getExtName(), isSupportedHolderType(fileHolder.getFileType(), finfo3.getClassIdValue()), finfo3.isSaved(), finfo3.getArtistKey(), finfo3.getPlayType(), finfo3.getAlbumKey(), finfo3.getMixId(), finfo3.getLastModified(), finfo3.isEncrypted(), finfo3.isDeleted(), finfo3.getClassIdValue(), finfo3.getSourceType(), finfo3.getSource(), finfo3.getBitrate(), finfo3.getTimestamp(), isCacheEnabled(fileHolder.getFileType(), finfo3.getClassIdValue()), finfo3.isHidden(), 0, finfo3.isOffline(), finfo3.getExtraText(), finfo3.isDownloading(), finfo3.getRetryCount(), finfo3.getHash2(), finfo3.isHuge(), finfo3.getHugeInfo(), finfo3.getCoverUrl(), finfo3.isArchived(), finfo3.getErrorCode(), finfo3.isUnused(), finfo3.isReserved(), finfo3.isMarked(), null, finfo3.isPlaceholder(), 0, finfo3.getGroupSize());
                task.setP2pSource(finfo3.getP2pSource());
                task.setMemoryOnly(finfo3.isMemoryOnly());
                task.setCloudVersion(finfo3.getCloudVersion());
                task.setTitleDisplay(finfo3.getTitleDisplay());
                task.setForcePlay(finfo3.isForcePlay());
                // A task without quality parameters gets ones holding only the quality; unlike
                // single-file creation, no page stack or auth is attached.
                if (task.getQualityParams() == null) {
                    QualityParams params = new QualityParams();
                    params.quality = finfo3.getQualityType();
                    task.setQualityParams(params);
                }
                if (DownloadOptUtil.isBatchWriteEnabled() && currentDownloadInfoMap != null) {
                    generatedJobIds[i3] = downloadManager.generateJobForFile(task, currentDownloadInfoMap.get(task.getFileId()));
                } else {
                    generatedJobIds[i3] = downloadManager.generateJob(task);
                }
                if (FileUtil.isPathValid(musicFilePath)) {
                    reportDownloadDebugInfo(1201003, finfo3, fileHolder, musicFilePath, assigned, downloadInfos.get(finfo3.getFileUserKey()));
                }
                downloadManager.putFileInfo(finfo3.getFileUserKey(), new DownloadJobManager.CallbackHolder(finfo3, downloadInfos.get(finfo3.getFileUserKey())));
                // Files found finished earlier are marked done right after their job exists, with
                // a null path.
                if (completedFiles.containsKey(finfo3.getFileUserKey())) {
                    downloadManager.setDownloadResult(finfo3.getFileId(), true, completedPaths.get(finfo3.getFileId()));
                }
                // A job starts at once only when global flag 2731 is off, startImn is set,
                // keepLocked or batch queries apply, and the request is a trial. keepLocked starts
                // it directly; otherwise async start uses startDownloadJob, else it also starts
                // directly.
                if (!GlobalVariateHelper.getBoolean(2731, false) && startImn && (keepLocked || DownloadOptUtil.isBatchQueryEnabled()) && fileInfos[i3].isTrial()) {
                    if (keepLocked) {
                        downloadManager.startDownloadJobNow(generatedJobIds[i3]);
                    } else if (DownloadOptUtil.isAsyncStartEnabled()) {
                        startDownloadJob(generatedJobIds[i3]);
                    } else {
                        downloadManager.startDownloadJobNow(generatedJobIds[i3]);
                    }
                } else if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("FileStartDownload", " not start-fileInfos:" + fileInfos[i3].getTitleSimple());
                }
            }
        }
        return generatedJobIds;
    }

    /**
     * Hands the new size for the file to the engine.
     */
    @Override
    public void updateFileSize(String file, long fileSize) throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(file, fileSize, this, 145522082555409L).isSupported) {
            return;
        }
        getDownloadEngine().updateFileSize(file, fileSize);
    }

    @Override
    public void removeFile(String file) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(file, this, 145569327196180L).isSupported) {
            return;
        }
    }

    @Override
    public boolean verifyFile(String key, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, holder, this, 145045341178386L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The key's stored file counts when the holder holds it and it is whole on disk.
        KGFile file = KGFileDao.getFileByUserKey(key, null);
        return file != null && KGFileFacade.hasFileHolder(file.getFileId(), holder) && FileUtil.isFileUsable(file.getFilePath());
    }

    @Override
    public KGFile getFileByPath(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 145414708371472L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        return KGFileFacade.getFileByPath(path);
    }

    /**
     * Turns a holder's jobs on or off in the job manager.
     */
    @Override
    public void setHolderEnabled(FileHolder holder, boolean enabled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holder, enabled, this, 145058226080277L).isSupported) {
            return;
        }
        downloadManager.setHolderActive(holder, enabled);
    }

    /**
     * Despite the parameter name, the value is used as the lookup key for downloading infos.
     */
    @Override
    public List<KGDownloadingInfo> getDownloadingInfos(String filePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(filePath, this, 145066816014871L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return downloadManager.getDownloadingInfosByKey(filePath);
    }

    @Override
    public KGDownloadingInfo getDownloadingInfo(long taskId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(taskId, this, 145062521047574L);
            if (result.isSupported) {
                return (KGDownloadingInfo) result.result;
            }
        }
        return downloadManager.getDownloadingInfo(taskId);
    }

    @Override
    public void pauseAll() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 145311629154832L).isSupported) {
            return;
        }
        downloadManager.pauseAllDownloading();
    }

    @Override
    public void resumeAll() throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 145552147326992L).isSupported) {
            return;
        }
        getDownloadEngine().resumeAll();
    }

    /**
     * Sets whether the key's task keeps running, and returns the job manager's answer.
     */
    @Override
    public boolean setAutoDownload(String userKey, boolean autoStart) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userKey, autoStart, this, 145101175753751L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return downloadManager.setTaskKeepAlive(userKey, autoStart);
    }

    @Override
    public boolean isServiceReady() throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 145504902685717L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getDownloadEngine().isServiceReady();
    }

    @Override
    public void registerInteractiveListener(IFileInteractiveEventListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 145307334187031L).isSupported) {
            return;
        }
        downloadManager.setInteractiveListener(listener);
    }

    /**
     * Forwards an engine progress event for the task to the job manager's listeners.
     */
    @Override
    public void updateProgress(long taskId, int progress, String filePath) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(taskId, progress, filePath, this, 144950851896340L).isSupported) {
            return;
        }
        downloadManager.notifyEngineEvent(taskId, progress, filePath);
    }

    @Override
    public void cancelDownload(String path) throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, this, 145556442294289L).isSupported) {
            return;
        }
        getDownloadEngine().cancelDownload(path);
    }

    @Override
    public TrackerResult getTrackerResult(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 145483427849232L);
            if (result.isSupported) {
                return (TrackerResult) result.result;
            }
        }
        return TrackerCache.getInstance().getTrackerResult(path);
    }

    @Override
    public int fillFileIds(String filePath, long[] ids) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(filePath, ids, this, 145208549938192L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return downloadManager.getDownloadEngine().fillFileIds(filePath, ids);
    }

    @Override
    public String getDownloadDir() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 145337398958614L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return KGDirectoryManager.getDefaultCacheDirectory();
    }

    /**
     * Asks the engine for the state of the path, with an empty key.
     */
    @Override
    public int getFileState(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 145487722816529L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getDownloadEngine().getFileState("", path);
    }

    @Override
    public void deleteFile(String path) throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, this, 145560737261586L).isSupported) {
            return;
        }
        getDownloadEngine().deleteFile(path);
    }

    /**
     * Sets the job's status in the job manager; the same call backs non-starting job creation.
     */
    @Override
    public boolean enqueueJob(long jobId, int jobStatus) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(jobId, jobStatus, this, 145032456275991L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return downloadManager.updateJobStatus(jobId, jobStatus);
    }

    @Override
    public List<FileHolder> getFileHolders(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileId, this, 145427593273363L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return KGFileFacade.getFileHoldersByFileId(fileId);
    }

    @Override
    public int getQueueSize(int holderType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(holderType, this, 145315924122129L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return downloadManager.getQueueCount(holderType);
    }

    /**
     * A null file gives false; otherwise the result of adding the holder row.
     */
    @Override
    public boolean bindFileHolder(KGFile fileInfo, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fileInfo, holder, this, 145350283861009L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return fileInfo != null && KGFileFacade.addHolder(fileInfo.getFileId(), holder);
    }

    @Override
    public void cancelTask(long jobId) throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(jobId, this, 145517787588112L).isSupported) {
            return;
        }
        getDownloadEngine().cancelTask(jobId);
    }

    @Override
    public String buildFileUrl(String userKey, String fileKey, String path) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(userKey, fileKey, path, this, 145539262424597L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getDownloadEngine().buildFileUrl(userKey, fileKey, path);
    }

    /**
     * An empty hash gives null; otherwise the record for hash, mix id and quality with no filter.
     */
    @Override
    public KGFile getFileByHash(String hash, long mixId, int quality) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(hash, mixId, quality, this, 144959441830934L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        if (TextUtils.isEmpty(hash)) {
            return null;
        }
        return KGFileDao.getFileByQuality(hash, mixId, quality, null);
    }

    @Override
    public void saveFileInfo(String filePath, String userKey, int flag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(filePath, userKey, flag, this, 145565032228883L).isSupported) {
            return;
        }
    }

    @Override
    public KGFile getFileById(long id) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, this, 145367463730197L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        return KGFileFacade.getFileById(id);
    }

    /**
     * True when the given path exists or the key's stored record has an existing file.
     */
    @Override
    public boolean isFileExists(String userKey, String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userKey, path, this, 145088290851860L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KGFile file = KGFileDao.getFileByUserKey(userKey, null);
        return FileUtil.isFileExist(path) || (file != null && FileUtil.isFileExist(file.getFilePath()));
    }

    @Override
    public String createFileKey(String userKey, String fileKey, long fileSize, String path) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(userKey, fileKey, fileSize, path, this, 145509197653014L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getDownloadEngine().createFileKey(userKey, fileKey, fileSize, path);
    }

    @Override
    public void attachHolder(long fileId, FileHolder holder) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, holder, this, 145118355623443L).isSupported) {
            return;
        }
        KGFileFacade.addHolder(fileId, holder);
    }

    /**
     * Removes the holder from every matching file, deleting files left without holders. Returns -1
     * when the lookup gives null, otherwise the number of ids found, so three matches return 3
     * whatever each removal did.
     */
    @Override
    public int deleteFiles(FileHolder holder, String[] filePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(holder, filePath, this, 145144125427729L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long[] ids = KGFileDao.getFileIdsByHolder(holder.getFileType(), holder.getPath(), filePath);
        if (ids == null) {
            return -1;
        }
        for (long id : ids) {
            removeFileHolder(id, holder, true);
        }
        return ids.length;
    }

    @Override
    public void registerFileListener(IFileEventListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 145303039219734L).isSupported) {
            return;
        }
        downloadManager.addEventListener(listener);
    }

    @Override
    public List<KGFile> getFilesByIds(long[] ids) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ids, this, 145376053664791L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return KGFileFacade.getFilesByIds(ids);
    }

    @Override
    public void setPriority(long fileId, int priority) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, priority, this, 145105470721552L).isSupported) {
            return;
        }
        downloadManager.setCurrentFile(fileId, priority);
    }

    /**
     * Adds the holder's path and type to every id in one call and always reports true.
     */
    @Override
    public boolean attachHolderToFiles(long[] fileIds, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fileIds, holder, this, 145126945558037L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KGFileFacade.addHolderToFiles(fileIds, holder.getPath(), holder.getFileType());
        return true;
    }

    /**
     * Registers the listener for the holder type with its third argument fixed to false;
     * setDownloadListener lets the caller choose it.
     */
    @Override
    public void registerDownloadListener(int type, IDownloadListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type, listener, this, 145281564383249L).isSupported) {
            return;
        }
        downloadManager.addDownloadListener(type, listener, false);
    }

    @Override
    public int writeFileData(String path, byte[] data) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(path, data, this, 145547852359191L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getDownloadEngine().writeFileData(path, data);
    }

    @Override
    public boolean startDownloadJob(long jobId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jobId, this, 145028161308694L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return downloadManager.startDownloadJob(jobId);
    }

    @Override
    public List<SimpleKGDownloadingInfo> getSimpleDownloadingInfos(long[] jobIds) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jobIds, this, 144993801569814L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return downloadManager.getSimpleDownloadingInfos(jobIds);
    }

    /**
     * Counts only jobs with a positive id: three files where one is already present and returns
     * job 0 give 2. Each file is queued with job status 0 and no immediate start.
     */
    @Override
    public int downloadFiles(KGFile[] files, FileHolder holder, boolean autoStart) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(files, holder, autoStart, this, 145015276406803L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int success = 0;
        for (int i = 0; i < files.length; i++) {
            KGDownloadJob job = createDownloadJob(files[i], holder, autoStart, false, false);
            if (job != null && job.getJobId() > 0L) {
                success++;
            }
        }
        return success;
    }

    /**
     * Returns the record when the file exists, when the downloaded file exists, or when the file
     * is missing but the record has error code 0; a finished record whose files are both gone
     * gives null.
     */
    @Override
    public KGFileDownloadInfo getFileDownloadInfo(@IntRange(from = 0L) long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileId, this, 144976621700626L);
            if (result.isSupported) {
                return (KGFileDownloadInfo) result.result;
            }
        }
        KGFile fileInfo = queryFileById(fileId);
        if (fileInfo == null) {
            return null;
        }
        KGFileDownloadInfo info = DownloadInfoDao.queryById(fileInfo.getFileId());
        if (info != null && (KGDirectoryManager.isFileExists(fileInfo) || KGDirectoryManager.isDownloadFileExists(info)
                || !KGDirectoryManager.isFileExists(fileInfo) && info.getErrorCode() == 0)) {
            return info;
        }
        return null;
    }

    @Override
    public List<KGDownloadingInfo> getDownloadingInfosByHolder(FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(holder, this, 145075405949969L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return downloadManager.getDownloadingInfosByHolder(holder);
    }

    @Override
    public int getActiveCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 145577917130774L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    public KGDirectoryManager getDirectoryManager() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 145638046673940L);
            if (result.isSupported) {
                return (KGDirectoryManager) result.result;
            }
        }
        return directoryManager;
    }

    public DownloadEngine getDownloadEngine() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 145388938567186L);
            if (result.isSupported) {
                return (DownloadEngine) result.result;
            }
        }
        return downloadManager.getDownloadEngine();
    }

    /**
     * Looks the file up by id and asks the job manager whether it belongs to the holder.
     */
    @Override
    public boolean isFileInHolder(long fileId, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fileId, holder, this, 145354578828306L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return downloadManager.isFileInHolder(KGFileFacade.getFileById(fileId), holder);
    }

    /**
     * Key-based form of getFileDownloadInfo with the same existence rule; a null filter allows
     * temporary and private-path records.
     */
    public KGFileDownloadInfo getDownloadInfoByKey(String key, PreferredFileFilter filter) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, filter, this, 144985211635220L);
            if (result.isSupported) {
                return (KGFileDownloadInfo) result.result;
            }
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        KGFile file = getFileByKey(key, filter == null ? PreferredFileFilter.create(true) : filter);
        if (file == null) {
            return null;
        }
        KGFileDownloadInfo info = DownloadInfoDao.queryById(file.getFileId());
        if (info != null && (KGDirectoryManager.isFileExists(file) || KGDirectoryManager.isDownloadFileExists(info)
                || !KGDirectoryManager.isFileExists(file) && info.getErrorCode() == 0)) {
            return info;
        }
        return null;
    }

    @Override
    public KGFileDownloadInfo getFileDownloadInfoByPath(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 144980916667923L);
            if (result.isSupported) {
                return (KGFileDownloadInfo) result.result;
            }
        }
        return getDownloadInfoByKey(key, null);
    }

    /**
     * Removes only the jobs of cache holders; no files or rows are deleted here.
     */
    @Override
    public void clearCache() throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 145500607718420L).isSupported) {
            return;
        }
        downloadManager.removeJobsByType(FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue());
    }

    @Override
    public void setMaxTasks(int max) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(max, this, 145290154317843L).isSupported) {
            return;
        }
        // The service's task limit is the download queue's.
        downloadManager.updateQueueLimit(max, new FileHolder(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue(), null));
    }

    /**
     * Maps each quality to its existing download record for the file id or key. Returns null when
     * both id and key are missing or the lookup returns null; holder must be non-null. Class-21
     * files are left out by the query, records whose cache file is missing are skipped, and the
     * local holder keeps only local media files.
     */
    public Map<AudioQuality, KGFileDownloadInfo> getQualityDownloadInfos(long fileId, String userKey, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(fileId, userKey, holder, this, 144989506602517L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        if (fileId <= 0L && TextUtils.isEmpty(userKey)) {
            return null;
        }
        HashMap<AudioQuality, KGFileDownloadInfo> qualityDownloadInfoMap = new HashMap<>();
        List<KGFile> files = KGFileDao.getFilesExcludingClass21(fileId, userKey, holder.getFileType());
        if (files == null) {
            return null;
        }
        for (KGFile file : files) {
            KGFileDownloadInfo info = KGFileFacade.getDownloadInfo(fileId, userKey, file.getQualityType());
            if (info != null && !TextUtils.isEmpty(info.getCachePath()) && new PathFile(info.getCachePath()).exists()) {
                if (holder.getFileType() == FileHolderType.FILE_HOLDER_TYPE_LOCAL.getValue()) {
                    if (FileUtil.isLocalMediaFile(info.getCachePath())) {
                        qualityDownloadInfoMap.put(AudioQuality.fromValue(file.getQualityType()), info);
                    }
                    continue;
                }
                qualityDownloadInfoMap.put(AudioQuality.fromValue(file.getQualityType()), info);
            }
        }
        return qualityDownloadInfoMap;
    }

    /**
     * Passes all fields to the file facade and returns the id it creates.
     */
    @Override
    public long createDownloadTask(String md5, String url, int fileSize, int status, long createdTime, String name, String extra, String sign, String fileKey, long timestamp, String duration, String totalTime, String albumImage, String audioQuality) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{md5, url, fileSize, status, createdTime, name, extra, sign, fileKey, timestamp, duration, totalTime,
                    albumImage, audioQuality}, this, 144955146863637L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return KGFileFacade.createFile(md5, url, fileSize, status, createdTime, name, extra, sign, fileKey, timestamp, duration, totalTime, albumImage, audioQuality);
    }

    public List<KGFile> getFilesByPath(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 145380348632592L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return KGFileFacade.getFilesByPath(path);
    }

    /**
     * Forwards the state for the path to the job manager as an instruction.
     */
    @Override
    public void setFileStatus(String path, int state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(path, state, this, 145174190199312L).isSupported) {
            return;
        }
        downloadManager.sendInstructionById(path, state);
    }

    /**
     * Running means the job has an info whose state is DOWNLOADING; an unknown job gives false.
     */
    @Override
    public boolean isTaskRunning(long jobId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jobId, this, 145083995884563L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KGDownloadingInfo info = downloadManager.getDownloadingInfo(jobId);
        return info != null && info.getState() == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING;
    }

    @Override
    public void addFile(KGFile fileInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileInfo, this, 145384643599889L).isSupported) {
            return;
        }
        KGFileFacade.saveFile(fileInfo);
    }

    @Override
    public long[] getFileIds(String userKey, String path) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userKey, path, this, 145530672490003L);
            if (result.isSupported) {
                return (long[]) result.result;
            }
        }
        return getDownloadEngine().getFileIds(userKey, path);
    }

    @Override
    public void clearShareSeedFile(String filePath, String fileKey) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(filePath, fileKey, this, 145573622163477L).isSupported) {
            return;
        }
    }

    @Override
    public String getFileKey(String userKey, String path) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userKey, path, this, 145513492620311L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getDownloadEngine().getFileKey(userKey, path);
    }

    /**
     * A null holder gives false; otherwise the whole holder is detached and its orphaned files
     * cleaned, and the result is always true.
     */
    @Override
    public boolean deleteFileHolder(FileHolder holder, int reason) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(holder, reason, this, 145135535492631L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (holder == null) {
            return false;
        }
        deleteHolderFiles(holder, reason);
        return true;
    }

    /**
     * A job counts when it is downloading or waiting for this file and holder.
     */
    @Override
    public boolean hasDownloadJob(long fileId, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fileId, holder, this, 145363168762900L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return downloadManager.isDownloading(fileId, holder) || downloadManager.isWaiting(fileId, holder);
    }

    @Override
    public void resumeDownload(String userKey) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userKey, this, 145114060656146L).isSupported) {
            return;
        }
        // The job of the key's file goes back into its queue.
        KGFile file = KGFileDao.getFileByUserKey(userKey, null);
        if (file != null) {
            downloadManager.removeJob2(file.getFileId());
        }
    }

    @Override
    public List<KGDownloadingInfo> getDownloadingInfosByIds(long[] jobIds) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jobIds, this, 145071110982672L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return downloadManager.getDownloadingInfosByIds(jobIds);
    }

    /**
     * Valid input returns true even when no file matches the key; only an empty key or null holder
     * gives false.
     */
    @Override
    public boolean checkFileWithKey(String fileKey, FileHolder holder, String reason) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(fileKey, holder, reason, this, 145122650590740L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!TextUtils.isEmpty(fileKey) && holder != null) {
            KGFile finfo = findFileByKey(fileKey);
            if (finfo != null) {
                removeHolderForFile(holder, finfo, reason);
            }
            return true;
        }
        return false;
    }

    /**
     * Two keys name the same file when both resolve and share one file id.
     */
    @Override
    public boolean isSameFile(String key1, String key2) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key1, key2, this, 145049636145683L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KGFile first = KGFileDao.getFileByUserKey(key1, null);
        KGFile second = KGFileDao.getFileByUserKey(key2, null);
        return first != null && second != null && first.getFileId() == second.getFileId();
    }

    @Override
    public void reportTracker(ResourceTrackerInfo tracker) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tracker, this, 145479132881431L).isSupported) {
            return;
        }
        TrackerCache.getInstance().putResourceTrackerInfo(tracker);
    }

    /**
     * Hashes the engine stream for the path; an absent stream or any failure gives an empty
     * string.
     */
    @Override
    public String getFileMd5(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 145492017783826L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            DownloadStream stream = getDownloadResource(path);
            if (stream != null) {
                return FileMd5Calculator.getInstance().calculate(stream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens an engine stream for the key and wraps its id.
     */
    public StreamRange makeStreamById(String fileUserKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileUserKey, this, 145187075101203L);
            if (result.isSupported) {
                return (StreamRange) result.result;
            }
        }
        long streamId = downloadManager.getDownloadEngine().createStream(fileUserKey);
        return new StreamRange(streamId, true);
    }

    @Override
    public String getFilePath(String userKey, long fileSize, String url, String md5) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(userKey, fileSize, url, md5, this, 145444773142551L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return downloadManager.getDownloadEngine().getFilePath(userKey, fileSize, url, md5);
    }

    /**
     * Loads the record, changes only the name and writes it back; an unknown id does nothing.
     */
    @Override
    public void setFileName(int fileId, String fileName) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, fileName, this, 145324514056723L).isSupported) {
            return;
        }
        KGFile file = KGFileFacade.getFileById(fileId);
        if (file != null) {
            file.setFileName(fileName);
            KGFileFacade.updateFile(file);
        }
    }

    @Override
    public boolean deleteDownloadJobs(FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(holder, this, 145096880786454L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return downloadManager.removeJobsByHolder(holder);
    }

    @Override
    public void setFileTag(int fileId, String tag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, tag, this, 145341693925911L).isSupported) {
            return;
        }
        directoryManager.setCacheDirectoryForType(fileId, tag);
    }

    @Override
    public int readFileData(String path, byte[] buff) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(path, buff, this, 145543557391894L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getDownloadEngine().readFileData(path, buff);
    }

    /**
     * Opens an engine stream for the url with no decryption key.
     */
    public StreamRange makeStreamByUrl(String url, StreamExtraInfo extraInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, extraInfo, this, 145191370068500L);
            if (result.isSupported) {
                return (StreamRange) result.result;
            }
        }
        long streamId = downloadManager.getDownloadEngine().createStreamWithKey(url, null, extraInfo);
        return new StreamRange(streamId, true, url);
    }

    /**
     * Public entry that marks the job as a user download request and queues it with job status 0.
     */
    @Override
    public KGDownloadJob createDownloadJob(KGFile fileInfo, FileHolder holder, boolean autoStart, boolean startImn) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(fileInfo, holder, autoStart, startImn, this, 145023866341397L);
            if (result.isSupported) {
                return (KGDownloadJob) result.result;
            }
        }
        return createDownloadJob(fileInfo, holder, autoStart, true, startImn);
    }

    /**
     * Opens a stream for a path with an optional decryption key and keeps extraInfo on the
     * returned range.
     */
    public StreamRange makeStreamWithPath(String path, String mggKey, StreamExtraInfo extraInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(path, mggKey, extraInfo, this, 145195665035797L);
            if (result.isSupported) {
                return (StreamRange) result.result;
            }
        }
        long streamId = downloadManager.getDownloadEngine().createStreamWithKey(path, mggKey, extraInfo);
        StreamRange streamRange = new StreamRange(streamId, true, path);
        streamRange.setExtraInfo(extraInfo);
        return streamRange;
    }

    /**
     * Passes the id and holder to the job manager's queue-limit setting.
     */
    @Override
    public void setHolderPriority(int fileId, FileHolder holder) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, holder, this, 145320219089426L).isSupported) {
            return;
        }
        downloadManager.updateQueueLimit(fileId, holder);
    }

    @Override
    public KGFile[] getFileArray(long[] ids) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ids, this, 145410413403671L);
            if (result.isSupported) {
                return (KGFile[]) result.result;
            }
        }
        return KGFileFacade.getFileArrayByIds(ids);
    }

    /**
     * Looks the key up without a filter and queues its file with autoStart; false when the key is
     * unknown or job creation returns null.
     */
    @Override
    public boolean startDownload(String userKey, FileHolder holder, boolean startImn) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(userKey, holder, startImn, this, 145053931112980L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KGFile file = KGFileDao.getFileByUserKey(userKey, null);
        return file != null && createDownloadJob(file, holder, true, startImn) != null;
    }

    /**
     * Records the reason text when given, then deletes the job, row and disk file of the key's
     * record.
     */
    @Override
    public boolean deleteFileByKey(String fileKey, int deleteReason, String reason) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(fileKey, deleteReason, reason, this, 145148420395026L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(fileKey)) {
            return false;
        }
        KGFile file = findFileByKey(fileKey);
        if (file != null) {
            if (reason != null) {
                FileDeleter.getInstance().recordDeleteReason(file.getFilePath(), reason, false, false);
            }
            return removeFileRecord(file, deleteReason, false);
        }
        return false;
    }

    @Override
    public boolean setFileTitle(long fileId, String title) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fileId, title, this, 145371758697494L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return directoryManager.renameFile(fileId, title);
    }

    /**
     * Opens a stream to play a file. For a non-local holder a started job is created: a non-zero
     * job id gives an engine stream for that job, while job id 0 with an existing file gives a
     * local stream. Otherwise the stored record, by id and then by key, supplies the path for a
     * local stream. No record, or a null file or holder, gives an empty StreamRange.
     */
    public StreamRange makePlayStream(KGFile kGFile, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(kGFile, holder, this, 145178485166609L);
            if (result.isSupported) {
                return (StreamRange) result.result;
            }
        }
        if (kGFile != null && holder != null) {
            if (FileHolderType.FILE_HOLDER_TYPE_LOCAL.getValue() != holder.getFileType()) {
                KGDownloadJob job = createDownloadJob(kGFile, holder, true, true, true);
                if (job != null && job.getJobId() != 0L) {
                    return new StreamRange(getDownloadEngine().createStream(String.valueOf(job.getJobId())), false, job.getJobId());
                }
                if (job != null && job.getJobId() == 0L && FileUtil.isFile(kGFile.getFilePath())) {
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix(TAG, "makeLocalStreamWithCheckMggKey1 exists  path:" + kGFile.getFilePath());
                    }
                    return makeLocalStream(kGFile);
                }
            }
            KGFile storedFile = KGFileFacade.getFileById(kGFile.getFileId());
            if (storedFile == null) {
                storedFile = getFileByKey(kGFile.getFileUserKey(), PreferredFileFilter.create(kGFile.isUseEncryptDownload()));
            }
            if (storedFile != null) {
                kGFile.setFilePath(storedFile.getFilePath());
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "makeLocalStreamWithCheckMggKey2 getFileById  path:" + kGFile.getFilePath());
                }
                return makeLocalStream(kGFile);
            }
            return new StreamRange();
        }
        return new StreamRange();
    }

    /**
     * Asks the engine for a readable stream over the media path.
     */
    public DownloadStream getDownloadResource(String media) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(media, this, 145204254970391L);
            if (result.isSupported) {
                return (DownloadStream) result.result;
            }
        }
        return getDownloadEngine().getDownloadResource(media);
    }

    /**
     * For each file kept on disk that exists, the reason gets a prefix, the code becomes 7, and
     * the file is handed to FileDeleter. The list then goes through deleteFileList, whose -1, -2
     * or 0 result is returned.
     */
    @Override
    public int deleteFilesById(long[] fileIds, int deleteReason, boolean keepFile, boolean forceRemoveRecord, String reason) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(fileIds, deleteReason, keepFile, forceRemoveRecord, reason, this, 145157010329620L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        List<KGFile> filesToDelete = getFilesByIds(fileIds);
        for (KGFile finfo : filesToDelete) {
            if (finfo != null) {
                File existing;
                boolean fileChanged;
                if (keepFile && !TextUtils.isEmpty(finfo.getFilePath()) && (existing = new PathFile(finfo.getFilePath())).exists()) {
                    reason = "deleteFileById_error2: " + existing.getAbsolutePath() + ";\n" + reason;
                    deleteReason = 7;
                    fileChanged = true;
                } else {
                    fileChanged = false;
                }
                if (reason != null) {
                    FileDeleter.getInstance().recordDeleteReason(finfo.getFilePath(), reason, false, false);
                }
                if (fileChanged && keepFile) {
                    FileDeleter.getInstance().deleteFile(new File(finfo.getFilePath()), deleteReason, true);
                }
            }
        }
        return deleteFileList(filesToDelete, deleteReason, keepFile, forceRemoveRecord);
    }

    /**
     * Removes the jobs and rows of every record at the path; the disk files are left alone.
     */
    @Override
    public void deleteFilesByPath(String path) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, this, 145161305296917L).isSupported) {
            return;
        }
        List<KGFile> files = getFilesByPath(path);
        if (files != null) {
            long[] fileIds = new long[files.size()];
            for (int i = 0; i < files.size(); i++) {
                long fileId = fileIds[i] = files.get(i).getFileId();
                downloadManager.removeJob(fileId);
            }
            KGFileFacade.deleteFilesByIds(fileIds);
        }
    }

    @Override
    public void setTaskTag(int fileId, String tag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, tag, this, 145345988893712L).isSupported) {
            return;
        }
        directoryManager.setExtraDirectory(fileId, tag);
    }

    @Override
    public void setTaskName(int fileId, String name) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, name, this, 145328809024020L).isSupported) {
            return;
        }
        directoryManager.setHolderDirectory(fileId, name);
    }

    /**
     * Returns the file name part of the job's path.
     */
    @Override
    public String getFileName(long taskId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(taskId, this, 145440478175254L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return FileUtil.getFileName(downloadManager.getJobPath(taskId));
    }

    @Override
    public void stopAll() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 145109765688849L).isSupported) {
            return;
        }
        downloadManager.deleteAllMusicDownloads();
    }

    /**
     * Paused means the job has an info whose state is STOP; an unknown job gives false.
     */
    @Override
    public boolean isTaskPaused(long jobId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jobId, this, 145041046211089L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KGDownloadingInfo info = downloadManager.getDownloadingInfo(jobId);
        return info != null && info.getState() == DownloadState.FILE_DOWNLOAD_STATE_STOP;
    }

    @Override
    public boolean isFileValid(KGFile fileInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileInfo, this, 145406118436374L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return KGFileFacade.saveFile(fileInfo);
    }

    @Override
    public Map getFileStats() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 145419003338769L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        return downloadManager.getOfflineJobsByName();
    }

    @Override
    public void stopProxy(String fileKey) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileKey, this, 145449068110352L).isSupported) {
            return;
        }
        downloadManager.getDownloadEngine().stopProxy(fileKey);
    }

    /**
     * A path different from expectedPath, or a kept file still on disk, adds a prefix to the
     * reason, sets code 7 and hands the file to FileDeleter. Then the job, row and, unless
     * keepFile, the disk file are removed; an unknown id returns false.
     */
    @Override
    public boolean deleteFileById(long fileId, int deleteReason, boolean keepFile, String reason, String expectedPath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(fileId, deleteReason, keepFile, reason, expectedPath, this, 145152715362323L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KGFile file = getFileById(fileId);
        if (file != null) {
            boolean pathMismatch = !TextUtils.isEmpty(expectedPath) && !expectedPath.equals(file.getFilePath());
            if (pathMismatch) {
                reason = "deleteFileById_error1: filePath, mFile.filepath[" + expectedPath + "," + file.getFilePath() + "]\n" + reason;
                deleteReason = 7;
            }
            if (keepFile && !TextUtils.isEmpty(file.getFilePath())) {
                File f = new PathFile(file.getFilePath());
                if (f.exists()) {
                    reason = "deleteFileById_error2: " + f.getAbsolutePath() + ";\n" + reason;
                    pathMismatch = true;
                    deleteReason = 7;
                }
            }
            if (reason != null) {
                FileDeleter.getInstance().recordDeleteReason(file.getFilePath(), reason, false, false);
            }
            if (pathMismatch && keepFile) {
                FileDeleter.getInstance().deleteFile(new File(file.getFilePath()), deleteReason, true);
            }
        }
        return removeFileRecord(file, deleteReason, keepFile);
    }

    /**
     * Always six slots in this order: low, standard, highest, super, hifi-high, master tape; a
     * quality without a record leaves null in its slot.
     */
    @Override
    public KGFileDownloadInfo[] getFileDownloadInfos(long fileId, String userKey, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(fileId, userKey, holder, this, 145401823469077L);
            if (result.isSupported) {
                return (KGFileDownloadInfo[]) result.result;
            }
        }
        Map<AudioQuality, KGFileDownloadInfo> qualityInfos = getQualityDownloadInfos(fileId, userKey, holder);
        if (qualityInfos != null) {
            return new KGFileDownloadInfo[]{qualityInfos.get(AudioQuality.QUALITY_LOW), qualityInfos.get(AudioQuality.QUALITY_STANDARD),
                    qualityInfos.get(AudioQuality.QUALITY_HIGHEST), qualityInfos.get(AudioQuality.QUALITY_SUPER), qualityInfos.get(AudioQuality.QUALITY_HIFI_HIGH),
                    qualityInfos.get(AudioQuality.QUALITY_VIPER_MASTERTAPE)};
        }
        return null;
    }

    /**
     * Releases the engine stream with this id.
     */
    public void deleteEngineFile(long fileId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileId, this, 145199960003094L).isSupported) {
            return;
        }
        downloadManager.getDownloadEngine().releaseStream(fileId);
    }

    @Override
    public String getFileUrl(String tempFilePath, String origPath) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(tempFilePath, origPath, this, 145534967457300L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getDownloadEngine().getFileUrl(tempFilePath, origPath);
    }

    @Override
    public void setFileLength(String tempFilePath, long len) throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tempFilePath, len, this, 145526377522706L).isSupported) {
            return;
        }
        getDownloadEngine().setFileLength(tempFilePath, len);
    }

    public boolean replaceDirectoryPrefix(String oldPrefix, String newPrefix) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(oldPrefix, newPrefix, this, 145474837914134L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return directoryManager.replaceDirPrefix(oldPrefix, newPrefix);
    }

    /**
     * The engine always gets the full config; when notify is false, the job for the path also gets
     * the timeout value as its status.
     */
    @Override
    public void setDownloadConfig(String path, int fileSize, boolean notify, int timeout, int enableTimeout) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(path, fileSize, notify, timeout, enableTimeout, this, 145212844905489L).isSupported) {
            return;
        }
        downloadManager.getDownloadEngine().setDownloadConfig(path, fileSize, notify, timeout, enableTimeout);
        if (!notify) {
            downloadManager.setJobStatus(path, timeout);
        }
    }

    @Override
    public List<KGDownloadingInfo> getAllDownloadingInfos() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 145079700917266L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return downloadManager.getAllDownloadingInfos();
    }

    @Override
    public void clearFile(String filePath) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(filePath, this, 145333103991317L).isSupported) {
            return;
        }
        directoryManager.setDefaultDir(filePath);
    }

    /**
     * Queues without marking a user request or starting immediately, using the caller's job
     * status.
     */
    @Override
    public KGDownloadJob createJob(KGFile fileInfo, FileHolder holder, boolean autoStart, int jobStatus) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(fileInfo, holder, autoStart, jobStatus, this, 145010981439506L);
            if (result.isSupported) {
                return (KGDownloadJob) result.result;
            }
        }
        return createDownloadJobInternal(fileInfo, holder, autoStart, false, false, jobStatus);
    }

    /**
     * Without deleteUnused only the holder row goes; with it the job is removed and a file left
     * without holders is deleted, with an empty reason. Always returns true.
     */
    @Override
    public boolean removeFileHolder(long fileId, FileHolder holder, boolean deleteUnused) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(fileId, holder, deleteUnused, this, 145131240525334L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!deleteUnused) {
            KGFileFacade.deleteHolderForFile(fileId, holder);
        } else {
            KGFile finfo = KGFileFacade.getFileById(fileId);
            if (finfo != null) {
                removeHolderFromFile(holder, finfo, "", true);
            }
        }
        return true;
    }

    @Override
    public boolean setDownloadListener(int holderType, IDownloadListener listener, boolean input) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(holderType, listener, input, this, 145277269415952L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "registerCallback:" + FileHolderType.fromValue(holderType).getPath());
        }
        return downloadManager.addDownloadListener(holderType, listener, input);
    }

    @Override
    public void unregisterFileListener(IFileEventListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 145298744252437L).isSupported) {
            return;
        }
        downloadManager.removeEventListener(listener);
    }

    /**
     * Holder type 0 is refused with false; any other type is detached everywhere.
     */
    @Override
    public boolean deleteHolderType(int holderType, int reason) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(holderType, reason, this, 145139830460432L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (holderType == 0) {
            return false;
        }
        deleteHoldersById(holderType, reason);
        return true;
    }

    @Override
    public boolean isRunning() throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 145496312751123L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getDownloadEngine().isRunning();
    }

    /**
     * Matches by the state's enum ordinal: status 0 selects the first declared state. Infos with
     * no state are skipped.
     */
    @Override
    public List<KGDownloadingInfo> getDownloadingInfosByState(int status) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(status, this, 145423298306066L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        List<KGDownloadingInfo> infos = new ArrayList<>();
        for (KGDownloadingInfo info : downloadManager.getAllDownloadingInfos()) {
            if (info.getState() != null && info.getState().ordinal() == status) {
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Installed on the job manager so record and download failures reach this class's reporting.
     */
    public interface IDownloadRecordErrorCallback {
        void onRecordError(String info);

        void onDownloadError(int status, KGFile file, FileHolder holder, String info, boolean isNewHolder, KGFileDownloadInfo kgFileDownloadInfo);
    }

    /**
     * Chooses one record among several sharing a user key. With allowTmp, path-keyed records count
     * and an existing regular file wins, else a valid-path temporary one, else one with an invalid
     * path. Without allowTmp, path-keyed records and private paths are skipped and an invalid-path
     * record is preferred over a temporary one.
     */
    public static class PreferredFileFilter implements KGFileDao.FileFilterOne {
        private boolean allowTmp;
        private boolean preferComplete;

        private PreferredFileFilter(boolean allowTmp, boolean preferComplete) {
            this.allowTmp = allowTmp;
            this.preferComplete = preferComplete;
        }

        /**
         * The two modes are opposites: allowing temporary records turns off the preference for
         * finished ones, and vice versa.
         */
        public static PreferredFileFilter create(boolean allowTmp) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(allowTmp, null, 137232795550231L);
                if (result.isSupported) {
                    return (PreferredFileFilter) result.result;
                }
            }
            return new PreferredFileFilter(allowTmp, !allowTmp);
        }

        @Override
        public KGFile choose(Collection<KGFile> candidates) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(candidates, this, 137228500582934L);
                if (result.isSupported) {
                    return (KGFile) result.result;
                }
            }
            KGFile bestTmpCandidate = null;
            KGFile bestOther = null;
            for (KGFile candidate : candidates) {
                // When finished files are preferred, records keyed by a path such as
                // "/sdcard/a.mp3" are skipped.
                if (preferComplete && !TextUtils.isEmpty(candidate.getFileUserKey()) && candidate.getFileUserKey().startsWith("/")) {
                    continue;
                }
                String path = candidate.getFilePath();
                if (FileUtil.isPathValid(path)) {
                    boolean isPathPrivate = FileUtil.isPrivatePath(path);
                    // A valid path that is a regular file returns at once, so earlier temporary or
                    // invalid-path candidates lose to it.
                    if (FileUtil.isFile(path)) {
                        if (!allowTmp && isPathPrivate) {
                            continue;
                        }
                        return candidate;
                    }
                    if (!allowTmp && isPathPrivate) {
                        continue;
                    }
                    // A valid path that is not yet a file becomes the temporary candidate; the
                    // last one seen wins.
                    bestTmpCandidate = candidate;
                    continue;
                }
                // An invalid path becomes the fallback candidate; the last one seen wins.
                bestOther = candidate;
            }
            if (!preferComplete && bestTmpCandidate != null) {
                return bestTmpCandidate;
            }
            return bestOther;
        }
    }

    /**
     * Report task for download diagnostics built by sendDownloadLog; sending depends on canSend.
     */
    public static class DownloadStatTask extends ExceptionReportTask {
        public DownloadStatTask(Context context, ExceptionReportBuilder builder) {
            super(context, builder);
        }

        /**
         * Gives "[type, path]" for a holder and "null" for none, for use in report text.
         */
        static String describeHolder(FileHolder holder) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(holder, null, 137022342149654L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            if (holder == null) {
                return "null";
            }
            return "[" + holder.getFileType() + ", " + holder.getPath() + "]";
        }

        /**
         * Reports go out only while EnvManager allows auto play.
         */
        @Override
        public boolean canSend() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 137018047182357L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return EnvManager.isAutoPlayAllowed();
        }
    }
}
