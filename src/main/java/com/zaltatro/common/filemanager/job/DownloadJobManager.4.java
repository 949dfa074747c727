package com.zaltatro.common.filemanager.job;

import android.text.TextUtils;
import android.util.SparseArray;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.P2PStatistics;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.p2psharelibrary.ShareLibraryManager;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.PathFileReporter;
import com.zaltatro.framework.statistics.easytrace.task.PlayTraceReporter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config.switches.PlayConfigUtil;
import download.db.DownloadInfoDao;
import downloadmode.DownloadMode;
import app.filedb.CacheDirManager;
import app.filedb.KGFileFacade;
import app.filetask.FileHolderType;
import app.filetask.FileTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import app.core2.MggKeyManager;
import app.core2.PlayerLogger;
import app.util10.AudioQuality;

public class DownloadJobManager {
    private static final String TAG;
    private KGDirectoryManager directoryManager;
    private FileManager.IDownloadRecordErrorCallback recordErrorCallback;
    private IFileInteractiveEventListener fileInteractiveEventListener;
    private SparseArray<DownloadQueue> queues;
    private DownloadEngine downloadEngine;
    private HashMap<DownloadJob, FileDownloadTask> jobMap;
    //ukey, callbackholder
    private ConcurrentHashMap<String, CallbackHolder> fileInfoMap = new ConcurrentHashMap<String, CallbackHolder>();
    private HashMap<String, DownloadQueue> queueMap;
    private long lastCheckNanos = 0;
    private DownloadCallbackAdapter downloadCallback = new DownloadCallbackAdapter();
    private ShareLibraryManager.ResourceReportHandler resourceReportHandler = new ShareLibraryManager.ResourceReportHandler() {
    };
    private volatile HashMap<String, Long> idCache;//id校验map
    private volatile Boolean autoNextFlag = null;
    private volatile Boolean cachedFlag = null;
    //记录待统计的任务
    private Map<Long, FileTask> pendingTasks = new HashMap<>();

    /**
     * Engine state callback for one file. It is synchronized so state updates, the pending-task
     * map and queue scheduling are never interleaved. A sub-key sends the event to sub-task
     * handling, and an unparsable key (negative id) is ignored.
     */
    private synchronized void handleDownloadState(String ukey, final DownloadStateInfo info) {
        // When the proxy reports support, the call is handled there and none of the logic below
        // runs.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(ukey, info, this, 138495515954197L).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(info.getSubKey())) {
            handleSubTaskState(info);
            return;
        }
        long fileId = parseFileId(ukey);
        if (fileId < 0) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.logDebugWithPrefix(TAG, "download state changed :" + info.getDownloadState() + " fileid = "+fileId + ", fileukey = " +ukey);
        }
        DownloadState state = info.getDownloadState();
        FileDownloadTask fileDownloadTask = findTaskByFileId(fileId);
        if (fileDownloadTask != null) {
            String key = fileDownloadTask.getUkey();
            FileDownloadTask.addDebugLog(key, "state changed: state " + info.getState() + ", error " + info.getError());
            FileHolderType[] types = fileDownloadTask.getHolderTypes();
            int errorCode = info.getError();
            boolean restart = false;
            boolean moveFile = false;
            boolean changePath = false;

            //下载失败
            if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                // Errors 104 and 115 let the cache dir manager pick another path. A custom path is
                // never switched, even if a new one was found.
                if (info.getError() == 104 || info.getError() == 115) {
                    boolean changed = CacheDirManager.getInstance().handleDownloadError(downloadEngine, fileDownloadTask, info);
                    FileDownloadTask.addDebugLog(key, "process to new path: " + changed + ", path:" + fileDownloadTask.getTempPath());
                    changePath = changed && !fileDownloadTask.isCustomPath();
                } else if (isRetryableState(info)) {
                    FileDownloadTask.addDebugLog(key, "invalid last done");
                    fileDownloadTask.resetProgress();
                    restart = true;
                } else if (info.getError() == 130) {
                    moveFile = fileDownloadTask.prepareAsyncMove();
                } else if (info.getError() == 133) {
                    // For error 133, an empty tick is sent only for preloading tasks of type 1.
                    if (fileDownloadTask.getParam().getType() == 1 && fileDownloadTask.isPreload()) {
                        sendEmptyTick();
                    }
                } else if (info.getError() == 137) {
                    fileDownloadTask.resetProgress();
                } else if (info.getError() == 138) {
                    if (KGLog.DEBUG) {
                        KGLog.logErrorWithTag(TAG, "ENGINE_UNSUPPORT_CRYPTED_FILE 比较可能是缓存完整的新版加密文件，仅对缓存文件进行清理 fileHash: " + fileDownloadTask.getHash() + ",fileId:" + fileDownloadTask.getFileId());
                    }
                    // Error 138 resets progress only when the temp file is in the cache. Files in
                    // other places are left untouched.
                    if (FileUtil.isCacheFile(fileDownloadTask.getTempPath())) {
                        fileDownloadTask.resetProgress();
                    }
                } else if (info.getError() == 136) {

                    if (KGLog.DEBUG) {
                        KGLog.logErrorWithTag(TAG, "ENGINE_CANT_DECRYPT_FILE 可以尝试获取 ekey fileHash: " + fileDownloadTask.getHash() + ",fileId:" + fileDownloadTask.getFileId());
                    }
                    //查询ekey
                    PlayTraceReporter.INSTANCE.reportMggFail("decryptFileFail", fileDownloadTask.getParam().getMixHash() + "," + fileDownloadTask.getQuality(), fileDownloadTask.getHash(), false);
                    // The report above already reads getParam() without a check, so this null
                    // check does not guard that earlier call.
                    if (fileDownloadTask.getParam() != null) {
                        String mixHash = fileDownloadTask.getParam().getMixHash();
                        MggKeyManager.INSTANCE.queryMggKey(mixHash, fileDownloadTask.getHash(), "" + fileDownloadTask.getQuality());
                    }

                } else if (info.getError() == 113){
                    fileDownloadTask.resetProgress();
                } else if (info.getError() == 40) {
                    fileDownloadTask.resetProgress();
                    if (KGLog.DEBUG) {
                        KGLog.logErrorWithTag("UrlRequestor", "TRACK_HASH_UPDATE getFileHash: " + fileDownloadTask.getHash() + ",fileId:" + fileDownloadTask.getFileId());
                    }
                    if (fileDownloadTask.isTrackHashUpdate()) {
                        fileDownloadTask.setTrackHashUpdate(false);
                    }
                }

                boolean restartTask;
                // Recovery order matters: a new cache path wins over an asynchronous move, and a
                // move wins over a plain restart. Only one recovery is attempted for each failure.
                if (changePath && fileDownloadTask.applyNewPath()) {
                    FileDownloadTask.addDebugLog(key, "change to new path and restart");
                    restartTask = true;
                } else if (moveFile) {
                    FileDownloadTask.addDebugLog(key, "async move file");
                    restartTask = fileDownloadTask.asyncMoveFile(info.getStatistics());
                } else if (restart) {
                    FileDownloadTask.addDebugLog(key, "handle last done");
                    fileDownloadTask.setState(DownloadState.FILE_DOWNLOAD_STATE_STOP);
                    fileDownloadTask.setLastDoneInfo(null);
                    restartTask = true;
                } else {
                    restartTask = false;
                }

                // When a recovery was started, the failure is only reported. The rest of the
                // failure handling, bean refresh and queue rescheduling at the end of this method
                // is skipped, because the task will run again.
                if (restartTask) {
                    List<FileHolderType> fileHolderTypes = KGFileFacade.getFileTypesById(fileId);
                    reportDownloadError(fileDownloadTask, toHolderTypeArray(fileHolderTypes), types, info, null, null);
                    return;
                }

                // A checksum failure that was not recovered above clears progress, so the next
                // attempt starts from zero. It reports the temp file first if it still exists.
                if (info.getError() == 117) {
                    //校验失败
                    FileDownloadTask.addDebugLog(key, "check sum error");
                    String filePath = fileDownloadTask.getTempPath();
                    if (!TextUtils.isEmpty(filePath)) {
                        PathFile path = new PathFile(filePath);
                        if (PathFileReporter.getInstance().shouldReport(path)) {
                            List<FileHolderType> fileHolderTypes = KGFileFacade.getFileTypesById(fileId);
                            String holderTypes = "holderTypes:" + fileHolderTypes.toString();
                            PathFileReporter.getInstance().report(path, holderTypes, false, false);
                        }

                        // 已经落地到最终媒体路径文件的就不报脏文件了
                        if (!(fileDownloadTask.getParam().isMediaStoreFile() && FileUtil.isInMediaDir(filePath))) {
                            if(FileUtil.isValidFile(filePath) && !TextUtils.isEmpty(key)) {
                                //这里报告下载中脏文件
                                CallbackHolder callbackHolder = fileInfoMap.get(key);
                                recordErrorCallback.onDownloadError(1201005, callbackHolder.getFile(), null, filePath, false, callbackHolder.getDownloadInfo());
                            }
                        }
                    }

                    fileDownloadTask.resetProgress();
                }
            }

            //当前下载任务已经有结果，才刷新bean状态
            boolean done = state == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED;
            if (done || state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                DownloadStatistics statistics = info.getStatistics();
                if (statistics != null) {//刷新各种状态
                    statistics.setDownloadMode(fileDownloadTask.getParam().getDownloadMode());
                    // An engine-measured time is kept. The task's own time is used only when the
                    // engine reported 0.
                    if (statistics.getUsedTime() == 0) {
                        statistics.setUsedTime(fileDownloadTask.getUsedTime());
                    }
                    long leftDownloadSize = done ? fileDownloadTask.getLeftDownloadSize() : fileDownloadTask.getLeftSizeOnFailure();
                    statistics.setLeftDownloadSize(leftDownloadSize);
                    statistics.setSourceType(fileDownloadTask.getSourceType());
                    statistics.setPreload(fileDownloadTask.isPreload());
                    statistics.setOnlinePlay(fileDownloadTask.isOnlinePlay());
                    statistics.setNetworkChange(fileDownloadTask.isNetworkChanged());
                    statistics.setHolderTag(fileDownloadTask.getHolderTag());
                    statistics.setExtName(fileDownloadTask.getExtName());
                }
                if (info.isEngineMoved()) {
                    fileDownloadTask.handleEngineResult(info);
                }
            }
            //检查下载文件是否存在
            if (state == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED && errorCode == 0 && !fileDownloadTask.isChecksumFailed()) {
                // The engine may report success with no target path. In that case the temp path is
                // checked instead; otherwise the target path is checked.
                boolean missFile = TextUtils.isEmpty(info.getTargetPath()) ? !FileUtil.exists(fileDownloadTask.getTempPath()) : !FileUtil.exists(info.getTargetPath());
                if (missFile) {
                    FileDownloadTask.addDebugLog(key, "miss " + (TextUtils.isEmpty(info.getTargetPath()) ? "temp path" : "target path"));
                }
                // A file produced by a transform counts as present even if the target or temp file
                // is gone.
                if (FileUtil.exists(info.getTransformPath())) {
                    missFile = false;
                }
                if (missFile) {
                    if (KGLog.DEBUG) {
                        PlayerLogger.logInfo("RunTimeManger", "missFile true " + fileDownloadTask.getTempPath());
                    }
                    // A missing file turns success into failure with error 12, so the failure
                    // branches below also run for this case.
                    errorCode = 12;
                    info.setError(12);
                    state = DownloadState.FILE_DOWNLOAD_STATE_FAILED;
                }
            }

            if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                // The P2P failure handling runs only when all of these hold: the error code is
                // retryable for this task type, statistics and P2P statistics are present, the
                // mode was P2P and the P2P result is 1. It also needs a share source before it can
                // rewrite the error code.
                if (isRetryableErrorCode(errorCode, fileDownloadTask.getParam().getType()) && null != info.getStatistics()
                        && null != info.getStatistics().getP2PStatistics() && info.getStatistics().getDownloadMode() == DownloadMode.DOWNLOAD_MODE_P2P.ordinal()
                        && 1 == info.getStatistics().getP2PStatistics().getResult()) {
                    if(null!=fileDownloadTask.getShareSource()){
                        fileDownloadTask.handleP2PFailure(info);
                        errorCode = info.getError();
                    }

                }

                // For type 28, P2P failure handling always runs, whatever the error code. The
                // error code is then re-read, because that handling may change it on info.
                if (fileDownloadTask.getParam().getType() == 28) {
                    fileDownloadTask.handleP2PFailure(info);
                    errorCode = info.getError();
                }

            }

            // The task is told the final state only after the missing-file and P2P adjustments
            // above, so it sees the same state and error code that listeners will see.
            fileDownloadTask.onStateChanged(state, errorCode, info);
            if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED || state == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                    // 任务是否由下载类型持有
                    boolean isDownloadHolder = false;
                    // The failure notice carries whether any holder of this task is the download
                    // holder.
                    for (FileHolderType type : types) {
                        if (FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() == type.getValue()) {
                            isDownloadHolder = true;
                            break;
                        }
                    }
                    notifyDownloadFailed(fileDownloadTask.getUkey(), fileDownloadTask.getFileId(), fileDownloadTask.getQuality(), types,
                            errorCode, fileDownloadTask.getDownloadSource(), info.getStatistics(), isDownloadHolder);
                }
                // Error 200 skips the result dispatch. The success branch below treats error 200
                // as the cue to create online-try jobs.
                if (info.getError() != 200) {
                    dispatchDownloadResult(fileDownloadTask, toHolderTypeArray(KGFileFacade.getFileTypesById(fileId)), types, info);
                }
            }
            switch (state) {
                case FILE_DOWNLOAD_STATE_STOP: {
                    // Statistics are dereferenced without a null check in the STOP branch. The
                    // engine is expected to attach statistics to every STOP report.
                    DownloadStatistics statistics = info.getStatistics();
                    statistics.setSourceType(fileDownloadTask.getSourceType());
                    statistics.setPreload(fileDownloadTask.isPreload());
                    P2PStatistics ps = statistics.getP2PStatistics();
                    // A stopped P2P transfer is recorded as an offline job only if it was used, is
                    // neither completed nor cancelled, and moved at least one byte.
                    if (ps != null && ps.isP2PUsed() && !ps.isCompleted() && !ps.isCanceled()
                            && ps.getDownloadedSize() > 0) {
                        statistics.setDownloadMode(fileDownloadTask.getParam().getDownloadMode());
                        if (statistics.getUsedTime() == 0) {
                            statistics.setUsedTime(fileDownloadTask.getUsedTime());
                        }
                        statistics.setLeftDownloadSize(fileDownloadTask.getLeftDownloadSize());
                        statistics.setOnlinePlay(fileDownloadTask.isOnlinePlay());
                        statistics.setNetworkChange(fileDownloadTask.isNetworkChanged());
                        statistics.setHolderTag(fileDownloadTask.getHolderTag());
                        statistics.setExtName(fileDownloadTask.getExtName());
                        addOfflineJob(fileDownloadTask.getUkey(), fileDownloadTask.getFileId(), fileDownloadTask.getQuality(), types,
                                fileDownloadTask.getDownloadSource(), statistics);
                    }
                    if (fileDownloadTask.getParam().getType() == 8) {
                        sendStatistics(fileDownloadTask.getUkey(), fileDownloadTask.getFileId(), fileDownloadTask.getQuality(), fileDownloadTask.getDownloadSource(), statistics);
                    }
                    pendingTasks.remove(fileId);
                    break;
                }
                case FILE_DOWNLOAD_STATE_FAILED: {
                    downloadEngine.clearTask(String.valueOf(fileId));
                    pendingTasks.remove(fileId);
                    break;
                }
                case FILE_DOWNLOAD_STATE_SUCCEEDED: {
                    FileDownloadTask.deleteInfoFiles(fileDownloadTask.getTempPath());
                    if (KGLog.DEBUG) {
                        KGLog.logFormatted(TAG,
                                "FILE_DOWNLOAD_STATE_SUCCEEDED targetPath:%s, tempPath:%s, transformPath:%s",
                                info.getTargetPath(), fileDownloadTask.getTempPath(), info.getTransformPath());
                    }
                    // The file counts as moved only if the engine reports a target path that
                    // differs from the temp path. A transform path overrides this test below.
                    boolean moved = !TextUtils.isEmpty(info.getTargetPath()) && !info.getTargetPath().equals(fileDownloadTask.getTempPath());

                    boolean hasTransformPath = false;
                    // The transform result replaces the target path, and transform is turned off
                    // on the param so a later restart does not transform the file again.
                    if(!TextUtils.isEmpty(info.getTransformPath())) {
                        // 使用转换后的路径作为目标路径
                        fileDownloadTask.getParam().setTransformExt(null);
                        fileDownloadTask.getParam().setTransformEnabled(false);
                        moved = (!TextUtils.isEmpty(info.getTransformPath()) && !info.getTransformPath().equals(fileDownloadTask.getTempPath()));
                        if (KGLog.DEBUG) {
                            KGLog.logDebugWithPrefix(TAG, "isMove: " + moved);
                        }

                        info.setTargetPath(info.getTransformPath());
                        hasTransformPath = true;
                    }

                    if (!TextUtils.isEmpty(info.getTargetPath())) {
                        // The record-error callback is told about the path only when it came from
                        // a transform or the engine flagged it as updated.
                        if (hasTransformPath || info.isTargetPathUpdated()) {
                            if(null!=recordErrorCallback){
                                recordErrorCallback.onRecordError(info.getTargetPath());
                            }
                        }
                        FileDownloadTask.addDebugLog(key, "save target path");
                        fileDownloadTask.setTargetPath(info.getTargetPath());
                        if (info.isEngineMoved()) {
                            broadcastFileMoved(fileDownloadTask.getFileId(), info.getTargetPath());
                        }
                        DownloadStatistics statistics = info.getStatistics();
                        if (statistics != null && statistics.getId3Result() > 0) {
                            if (KGLog.DEBUG) {
                                KGLog.logDebugWithPrefix(TAG,
                                        "format id3 result: " + statistics.getId3Result() + ", "
                                                + "used time: " + statistics.getId3UsedTime() + "ms/" + statistics.getId3TotalTime() + "ms, "
                                                + "message: " + statistics.getId3Message());
                            }
                        }
                    }

                    int complete = 1;
                    // The row is marked complete here, before any holder move. If the move below
                    // succeeds, the row is updated again with the new path.
                    DownloadInfoDao.updateState(fileId, complete, fileDownloadTask.getTempPath());

                    String downloadPath = FileUtil.getAbsolutePath(fileDownloadTask.getTempPath());
                    if (fileDownloadTask.getQuality() == AudioQuality.QUALITY_VIPER_MASTERTAPE.getValue()) {
                        long length = FileUtil.getFileSize(downloadPath);
                        if (KGLog.DEBUG) {
                            KGLog.logDebugWithPrefix(TAG,
                                    "ViperMasterDownload update db fileSize: " + length +
                                            ", f.getDownloadSize:" + fileDownloadTask.getDownloadSize() +
                                            ", getTargetPath: " + fileDownloadTask.getTargetPath() +
                                            ", getTempPath: " + fileDownloadTask.getTempPath() +
                                            ", transformPath: " + info.getTransformPath() +
                                            ", getDownloadAbsolutePath:" + downloadPath);
                        }
                        DownloadInfoDao.updateSizes(fileId, fileDownloadTask.getDownloadSize(), fileDownloadTask.getParam().getFileSize());//更新下载长度
                        KGFileDao.updateFilePathAndSize(fileId, downloadPath, length); //更新file状态
                    } else  {
                        DownloadInfoDao.updateSizes(fileId, fileDownloadTask.getDownloadSize(), fileDownloadTask.getParam().getFileSize());//更新下载长度
                        KGFileDao.updateFilePath(fileId, downloadPath); //更新file状态
                    }

                    HashMap<Long, DownloadJob> jobs = fileDownloadTask.getJobs();
                    if(jobs != null){
                        // The OR-combined holder bits of every job that is active or finished
                        // decide the final folder. For example, a download holder plus a cache
                        // holder makes downloadToKugouDir true.
                        int holderTypeCandicate = 0;
                        List<FileHolderType> holderTypes = KGFileFacade.getFileTypesById(fileId);
                        ArrayList<FileHolderType> copyHolderTypes = new ArrayList<FileHolderType>();
                        copyHolderTypes.addAll(holderTypes);

                        ArrayList<FileHolderType> onlineTryTypes = new ArrayList<FileHolderType>();
                        Iterator<DownloadJob> itJob = jobs.values().iterator();
                        while(itJob.hasNext()){
                            DownloadJob job = itJob.next();
                            DownloadState jobState = job.getState();

                            // Jobs in any other state, for example STOP, do not add to the holder
                            // bits or to the online-try list.
                            if(jobState == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING || jobState == DownloadState.FILE_DOWNLOAD_STATE_WAITING || jobState == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED || jobState == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                                holderTypeCandicate = holderTypeCandicate | job.getStatus().getHolderType();
                                if(job.isOnlineTry()){
                                    FileHolderType onlineTryHolderType = FileHolderType.fromValue(job.getStatus().getHolderType());
                                    onlineTryTypes.add(onlineTryHolderType);
                                    //从备选holdertypes中去除用来试听的holder type
                                    copyHolderTypes.remove(onlineTryHolderType);
                                }
                            }
                        }

                        //判断下载完毕后是否需要保存到kugou文件夹中
                        boolean downloadToKugouDir = (FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() & holderTypeCandicate) != 0;
                        String ext = fileDownloadTask.getFileExt();
                        // If the task has no extension, the extension is taken from the stored
                        // file record. It may still be empty if that record is missing.
                        if (TextUtils.isEmpty(ext)) {
                            KGFile kgFile = KGFileFacade.loadFileById(fileId);
                            if (null != kgFile) {
                                ext = kgFile.getExtName();
                            }
                        }
                        String newPath = directoryManager.buildBetterHolderPath(fileDownloadTask.getTempPath(), fileDownloadTask.getTargetPath(),
                                fileDownloadTask.getRelativePath(), fileDownloadTask.getFileName(), ext, fileDownloadTask.getQuality(), holderTypeCandicate, fileDownloadTask.isHighQuality());
                        FileDownloadTask.addDebugLog(key, "build new target path: " + newPath + ", holders: " + holderTypeCandicate);
                        // A move is attempted only when the checksum passed, a new path was built,
                        // and that path differs from the current temp path.
                        if (!fileDownloadTask.isChecksumFailed() && !TextUtils.isEmpty(newPath) && !newPath.equals(fileDownloadTask.getTempPath())) {
                            // 2：下载目录高品质，1：下载目录，0：缓存目录
                            int moveType = downloadToKugouDir ? (fileDownloadTask.isHighQuality() ? 2 : 1) : 0;
                            String targetDir = info.getTargetDir();
                            final boolean moveSucceeded = downloadEngine.moveFile(fileDownloadTask.getTempPath(), newPath, moveType, targetDir);
                            // If the synchronous engine move fails, an async move is tried. If
                            // that cannot start either, a synthetic failure with error 133 is fed
                            // back through the callback. Both paths return, so finished-job
                            // bookkeeping and job release do not run for this event.
                            if (!moveSucceeded) {
                                FileDownloadTask.addDebugLog(key, "async move to target path: " + newPath);
                                downloadEngine.clearTask(String.valueOf(fileId));

                                if (fileDownloadTask.asyncMoveFile(info.getStatistics())) {
                                    return;
                                }

                                //移动失败，记为下载错误
                                DownloadStateInfo failInfo = new DownloadStateInfo();
                                failInfo.setKey(info.getKey());
                                failInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
                                failInfo.setError(133);
                                failInfo.setStatistics(info.getStatistics());
                                downloadCallback.onDownloadStateChanged(fileDownloadTask.getUkey(), failInfo);
                                return;
                            } else {
                                FileDownloadTask.addDebugLog(key, "success move to target path: " + newPath);
                                fileDownloadTask.setTargetPath(newPath);
                                info.setTargetPath(newPath);
                                broadcastFileMoved(fileDownloadTask.getFileId(), newPath);
                                DownloadInfoDao.updateState(fileId, complete, fileDownloadTask.getTempPath());
                                // After a successful move, getTempPath is expected to reflect the
                                // new location, which is why it is written back as the file path.
                                KGFileDao.updateFilePath(fileId, fileDownloadTask.getTempPath());
                            }
                        }
                        // 修正旧缓存文件在数据库中的后缀名
                        if (!fileDownloadTask.isHighQuality() && FileUtil.needsExtNameFix(ext)) {
                            // The stored extension is corrected only for non-high-quality files
                            // whose extension needs a fix, and only when the config switch is hit.
                            if (PlayConfigUtil.INSTANCE.isHit("fixFreeExtName")) {
                                if (KGLog.DEBUG) {
                                    PlayerLogger.logSimple(TAG, "updateFileExtNameByFileId： " + FileUtil.getExtName(fileDownloadTask.getTempPath()));
                                }
                                KGFileDao.updateFileExtNameByFileId(fileId, FileUtil.getExtName(fileDownloadTask.getTempPath()));
                            }
                        }

                        // A finished job is recorded only for a clean success that the engine did
                        // not move itself. Engine-moved results were recorded through
                        // handleEngineResult.
                        if(errorCode == 0 && !info.isEngineMoved()){
                            addFinishedJob(fileDownloadTask.getUkey(), fileDownloadTask.getFileId(), fileDownloadTask.getQuality(), types, fileDownloadTask.getDownloadSource(), info.getStatistics());
                        }

                        // Online-try follow-up jobs are created on error 200, or when the engine
                        // moved the file and the task is not preview-only.
                        if(errorCode == 200 || (info.isEngineMoved() && !fileDownloadTask.isPreviewOnly())){
                            //创建试听点的任务
                            Iterator<FileHolderType> itOnlineTry = onlineTryTypes.iterator();
                            while(itOnlineTry.hasNext()){
                                FileHolderType onlineHolderType = itOnlineTry.next();
                                addJobWithUrls(fileDownloadTask.getUkey(), fileDownloadTask.getFileId(), toHolderTypeArray(copyHolderTypes), onlineHolderType, moved, info.getStatistics());
                            }
                        }

                        itJob = jobs.values().iterator();
                        while(itJob.hasNext()){
                            DownloadJob job = itJob.next();
                            KGLog.logDebugWithPrefix(TAG, job.getJobId() + "/" + fileId + " onDownloadStateChanged:" + job.getState().name());
                            // Only succeeded jobs are reset and released. Jobs in other states
                            // stay in the task and in jobMap.
                            if(job.getState() == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED){
                                job.reset();
                                job.setBusinessType(0);
                                jobMap.remove(job);
                                job.release();
                            }
                        }
                    }

                    downloadEngine.clearTask(String.valueOf(fileId));
                    pendingTasks.remove(fileId);
                    break;
                }
                default:
                    break;
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.logErrorWithTag("filemanager", "FileMgr 下载引擎对于file不匹配、删除此下载任务");
            }
            downloadEngine.clearTask(String.valueOf(fileId));
            // The task is gone from the manager, but a pending stat entry may remain. Statistics
            // are sent only when the engine reports STOP and the entry's type is 8. The entry is
            // removed in every case so it is never reported twice.
            if (pendingTasks.containsKey(fileId)) {
                FileTask fileTask = pendingTasks.get(fileId);
                if (fileTask != null && state == DownloadState.FILE_DOWNLOAD_STATE_STOP) {
                    DownloadStatistics statistics = info.getStatistics();
                    applyStatistics(statistics);
                    if (fileTask.getType() == 8) {
                        sendStatistics(fileTask.getKey(), fileId, fileTask.getQuality(), fileTask.getDownloadSource(), statistics);
                    }
                }
                pendingTasks.remove(fileId);
            }
        }
        if (KGLog.DEBUG) {
            KGLog.logErrorWithTag(TAG, "onDownloadStateChanged setAutoNext scheduleQueue..." + info.getError() + ", state: " + info.getState());
        }
        // Every state change, including early-out cases after the file lookup, reschedules all
        // indexed queues and all named queues, so a finished slot can be reused at once.
        for (int i = 0; i < queues.size(); i++) {
            scheduleQueue(queues.valueAt(i));
        }
        for (DownloadQueue queue : queueMap.values()) {
            scheduleQueue(queue);
        }
    }

    /**
     * Maps a ukey to its file id. It returns an empty string when the ukey is already bound to a
     * different id, and otherwise records the pair and returns the ukey unchanged. The map is
     * created lazily and is not synchronized.
     */
    private String registerUkey(String ukey, long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(ukey, fileId, this, 138744624060951L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (idCache == null) {
            idCache = new HashMap<String, Long>();
        }
        if (idCache.size() > 0) {
            // The cached value is a boxed Long, so the != is an identity test on Long objects
            // rather than a numeric comparison; keep that in mind before relying on this check to
            // catch mismatches.
            if (idCache.containsKey(ukey) && idCache.get(ukey) != fileId) {
                return "";
            }
        }
        idCache.put(ukey, fileId);
        return ukey;
    }

    /**
     * Appends one entry per job to the list. If the list is still empty afterwards, one entry is
     * built from the task itself. Because the check is on the whole list, a caller passing a
     * non-empty list never gets the fallback entry. Null arguments add nothing.
     */
    private void collectDownloadingInfo(FileDownloadTask fileDownloadTask, List<KGDownloadingInfo> _infos) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileDownloadTask, _infos, this, 138336602162192L).isSupported) {
            return;
        }
        if (fileDownloadTask == null || _infos == null) {
            return;
        }
        HashMap<Long, DownloadJob> jobs = fileDownloadTask.getJobs();
        if (jobs != null) {
            Iterator<DownloadJob> it = jobs.values().iterator();
            while (it.hasNext()) {
                DownloadJob job = it.next();
                _infos.add(job.toDownloadingInfo());
            }
        }
        if (_infos.isEmpty()) {
            KGDownloadingInfo info = new KGDownloadingInfo();
            info.setFileId(fileDownloadTask.getFileId());
            info.setPath(fileDownloadTask.getTempPath());
            info.setHash(fileDownloadTask.getHash());
            info.setSongName(fileDownloadTask.getSongName());
            info.setKey(fileDownloadTask.getUkey());
            info.setFileSize(fileDownloadTask.getParam().getFileSize());
            info.setDownloadSize(fileDownloadTask.getDownloadSize());
            info.setState(fileDownloadTask.getDownloadState().ordinal());
            info.setDownloadState(fileDownloadTask.getDownloadState());
            info.setDownloadSpeed(fileDownloadTask.getDownloadSpeed());
            info.setDownloadError(fileDownloadTask.getDownloadError());
            info.setPriority(fileDownloadTask.getDownloadPriority());
            info.setOnlinePlay(fileDownloadTask.isOnlinePlay());
            info.setVip(fileDownloadTask.isVip());
            info.setMediaStoreFile(fileDownloadTask.getParam().isMediaStoreFile());
            _infos.add(info);
        }
    }

    /**
     * Pairs a file with its download info under a ukey in fileInfoMap. Both values are set once in
     * the constructor and never replaced.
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
