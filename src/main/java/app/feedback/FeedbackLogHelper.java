/*
 * Gathers diagnostic files into the feedback log folder, zips them and uploads the archive.
 * collectLogs drives the gathering: it resets and empties GlobalEnv.FEEDBACK_LOG_DIR, runs the
 * copy helpers picked by the whichLog bits, can prune xlog files by date, and zips the folder to
 * the given path. uploadAttachmentWithCallback calls collectLogs, applies network and size rules,
 * then uploads the zip. The result reaches finishUpload either directly or through the upload
 * listener, and it also sets the pending-upload flag in SettingPrefs. Most helpers write into that
 * one shared folder.
 */
package app.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.file.UploadFileTask;
import com.zaltatro.android.app.userfeedback.UploadFeedCallback;
import com.zaltatro.common.R;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.network.NetLogCleaner;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.FileLogWriter;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.web.log.WebLogger;
import com.zaltatro.crash.util.ZipHelper;
import com.zaltatro.framework.setting.operator.LMFileLog;
import com.zaltatro.framework.setting.operator.SettingPrefs;

import app.zalvorix.CacheDirInitializer;

import upload.AppLog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.core2.PlayerLogger;

import skin.SkinFileUtil;

import app.AppState;

import net.rallaro.UnicomEnv;

import paths.FeedbackPaths;

import ixvezo.DebugLogger;

public class FeedbackLogHelper {
    /**
     * Source folder for traceroute.txt; collectDatabaseLogs copies that file from here into the
     * feedback folder.
     */
    public final static String NET_LOG_DIR = GlobalEnv.LOG_ROOT_DIR + "net/";
    public static String TRACEROUTE_FILE = "traceroute.txt";
    private static SimpleDateFormat dateFormat = null;

    /**
     * Package-visible forwarder to the private finishUpload, so the anonymous upload listener can
     * report its result through the same path as the direct call.
     */
    static void handleUploadResult(AppLog.ErrorInfo errorInfo, String path, boolean feedbackLevel, int type, UploadFeedCallback upCallback, boolean reportSkin) {
        finishUpload(errorInfo, path, feedbackLevel, type, upCallback, reportSkin);
    }

    /**
     * 歌词
     */
    public static void writeDeskLyricLog() {
        // Nothing is written when no message is stored, so no desklyric.log appears in the
        // feedback folder in that case.
        String msg = DefaultPrefs.getInstance().getDeskLyricFeedbackMessage();
        if (!TextUtils.isEmpty(msg)) {
            String sLogPath = GlobalEnv.FEEDBACK_LOG_DIR;
            // The old file is removed first so the new log holds only the current message and none
            // of an earlier one.
            if (FileUtil.isExist(sLogPath + "desklyric.log")) {
                FileUtil.deleteFile(sLogPath + "desklyric.log");
            }
            FileLogWriter writer = new FileLogWriter(sLogPath, "desklyric.log", null);
            writer.log(msg);
            writer.destroy();
        }
    }

    /**
     * 拷贝数据库和文件
     */
    public static void collectDatabaseLogs() {
        // The package name forms the app's private data path used by copyDatabase and
        // copySharedPrefs.
        String appDataName = AppState.getContext().getPackageName();
        copyDatabase(appDataName, "kugou_music_phone_v6.db");
        copyDatabase(appDataName, "kugou_music_phone_v7.db");
        // The -wal and -shm companions are copied with the v7 database because, in SQLite WAL
        // mode, recent writes can live only in the -wal file until a checkpoint.
        copyDatabase(appDataName, "kugou_music_phone_v7.db-wal");
        copyDatabase(appDataName, "kugou_music_phone_v7.db-shm");
        copyDatabase(appDataName, "kgringtone.db");// 铃声
        copyDatabase(appDataName, "kugoufm.db");// 收音机
        copyDatabase(appDataName, "kugou_game.db");
        copyDatabase(appDataName, "kugoumessage.db");
        copySharedPrefs(appDataName, "setting.xml");

        //在Log 目录下保存
        String sLogPath = GlobalEnv.FEEDBACK_LOG_DIR;
        // The traceroute output comes from NET_LOG_DIR, not from APP_LOG_DIR like the other logs.
        FileUtil.deleteFile(sLogPath + TRACEROUTE_FILE);
        FileUtil.copyFile(NET_LOG_DIR + TRACEROUTE_FILE, sLogPath + TRACEROUTE_FILE);
    }

    /**
     * 删歌日志
     */
    public static void collectDeleteLog() {
        // The same delete-then-copy pattern is used here and in collectLoginLog. It means no
        // earlier copy of delete.log remains in the feedback folder.
        String file = GlobalEnv.FEEDBACK_LOG_DIR + "delete.log";
        String strAppLogPath = GlobalEnv.APP_LOG_DIR + "delete.log";
        FileUtil.deleteFile(file);
        FileUtil.copyFile(strAppLogPath, file);
    }

    /**
     * 保存下载日志
     */
    public static void collectDownloadLog(String sLogPath) {
        // Hands the download-log subfolder "downflog/" and file prefix "dfl_" to
        // FileUtil.copyPrefixedLogs, copying from APP_LOG_DIR into sLogPath.
        FileUtil.copyPrefixedLogs(GlobalEnv.APP_LOG_DIR, sLogPath, "downflog/", "dfl_");
    }

    /**
     * 文件日志
     */
    public static void collectFileLog() {
        String targetPath = GlobalEnv.FEEDBACK_LOG_DIR + "filelog";
        // The target folder is deleted and recreated so files from an earlier collection do not
        // mix with the fresh copy of FILE_LOG_DIR.
        FileUtil.deleteDirectory(targetPath);
        FileUtil.createDirectory(targetPath);
        FileUtil.copyDirectory(GlobalEnv.FILE_LOG_DIR, targetPath);
    }

    /**
     * Fanxing 日志
     */
    public static void collectFanxingLog() {
        String filelog = GlobalEnv.FEEDBACK_LOG_DIR + "Fanxingflog";
        FileUtil.deleteDirectory(filelog);
        FileUtil.createDirectory(filelog);
    }

    public static void collectReservedLog() {
    }

    /**
     * 保存登录日志
     */
    public static void collectLoginLog() {
        String sLogPath = GlobalEnv.FEEDBACK_LOG_DIR + "login.log";
        String strAppLogPath = GlobalEnv.APP_LOG_DIR + "login.log";
        FileUtil.deleteFile(sLogPath);
        FileUtil.copyFile(strAppLogPath, sLogPath);
    }

    public static void collectNetworkLog(String sLogPath) {
        FileUtil.copyLogFile(GlobalEnv.APP_LOG_DIR, sLogPath, "network.log");
    }

    public static void collectPlayerLog() {
        String targetPath = GlobalEnv.FEEDBACK_LOG_DIR + "player_log";
        FileUtil.deleteDirectory(targetPath);
        FileUtil.createDirectory(targetPath);
        FileUtil.copyDirectory(GlobalEnv.PLAYER_LOG_DIR, targetPath);
    }

    /**
     * 短视频日志
     */
    public static void copyShortVideoLog() {
        String shortVideoFile = GlobalEnv.FEEDBACK_LOG_DIR + "shortvideo.txt";
        FileUtil.deleteFile(shortVideoFile);
        FileUtil.copyFile(GlobalEnv.SHORT_VIDEO_LOG_FILE, shortVideoFile);
        if(KGLog.DEBUG){
            KGLog.logInfoWithTag("dev-log","copyShortVideoToFeedBack");
        }
    }

    @SuppressLint("SdCardPath")
    public static void copyDatabase(String appDataName, String databaseName) {
        // Builds /data/data/<package>/databases/<name>, the app's private database path. The copy
        // lands under the same name in FEEDBACK_LOG_DIR.
        String sDatabasePath = "/data/data/" + appDataName;
        String strDbPath = sDatabasePath + "/databases/" + databaseName;
        String strAppDbPath = GlobalEnv.FEEDBACK_LOG_DIR + databaseName;
        // Deleting first means an earlier copy cannot survive when no fresh one is made.
        FileUtil.deleteFile(strAppDbPath);
        FileUtil.copyFile(strDbPath, strAppDbPath);
    }

    public static void copySharedPrefs(String appDataName, String sharedPreName) {
        String sDatabasePath = "/data/data/" + appDataName;
        String strDbPath = sDatabasePath + "/shared_prefs/" + sharedPreName;
        String strAppDbPath = GlobalEnv.FEEDBACK_LOG_DIR + sharedPreName;
        FileUtil.deleteFile(strAppDbPath);
        FileUtil.copyFile(strDbPath, strAppDbPath);
    }

    /**
     * 感知结果
     */
    public static void collectSdkData() {
        // These two folders sit under DATA_ROOT_DIR, not the feedback folder. They are emptied on
        // every call before the attachment folder is copied into sdv8.
        String sdv8Path = GlobalEnv.DATA_ROOT_DIR + "sdv8/";
        String dataFolderPath = GlobalEnv.DATA_ROOT_DIR + "datafolder/";
        FileUtil.clearDirectory(sdv8Path);
        FileUtil.clearDirectory(dataFolderPath);
        // Any exception is reported through KGLog.reportError instead of propagating, so
        // collectLogs goes on with the remaining steps.
        try {
            SkinFileUtil.recordSkinPathFileInfo("意见反馈", GlobalEnv.SKIN_DIR);//添加皮肤文件路径记录
            String attachDirPath = FeedbackPaths.ATTACH_DIR;
            // The copy runs only when ATTACH_DIR exists and is a directory; otherwise sdv8 stays
            // empty.
            if (FileUtil.isExist(attachDirPath)) {
                if (FileUtil.isDirectory(attachDirPath)) {
                    FileUtil.copyDirectory(attachDirPath, sdv8Path);
                }
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    /**
     * TSDK 日志
     */
    public static void collectTsdkLog(String sLogPath) {
        FileUtil.copyPrefixedLogs(GlobalEnv.APP_LOG_DIR, sLogPath, "tsdk", "tsdk_");
    }

    /**
     * anr trace
     */
    public static void collectAnrTraces() {
        String file = GlobalEnv.FEEDBACK_LOG_DIR + "traces.txt";
        FileUtil.deleteFile(file);
        FileUtil.copyFile("/data/anr/traces.txt", file);
    }

    public static String getCcplayFilePath() {
        // filePath starts as null, so the emptiness check fails and the method returns "".
        // updateFeedbackData treats "" as the signal to stop early.
        String filePath = null;
        if (!TextUtils.isEmpty(filePath)) {
            String ccplayPath = GlobalEnv.FEEDBACK_DATA_DIR + "ccplay.txt";
            throw null;
        } else {
            return "";
        }
    }



    /**
     * 递归删除目录中日期不在 [start, end] 范围内的 xlog 文件
     */
    public static void deleteFilesOutsideRange(String path, Date start, Date end) {
        // A path that cannot be listed gives null and ends this level of the walk without deleting
        // anything.
        File[] files = FileUtil.listFiles(path);
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String filePath = file.getAbsolutePath();
            if (file.isDirectory()) {
                // Subfolders are walked depth-first with the same range, so nested xlog files are
                // filtered too.
                deleteFilesOutsideRange(filePath, start, end);
            } else if (filePath.endsWith(".xlog")) {
                // The date is taken from after the last "_" in the absolute path; a path with no
                // "_" at all is skipped and kept.
                int index = filePath.lastIndexOf("_");
                if (index == -1) {
                    continue;
                }
                try {
                    // Drops everything up to the "_" and the five characters of ".xlog". For a
                    // name ending in _ followed by eight digits and .xlog, the eight date digits
                    // remain.
                    filePath = filePath.substring(index + 1, filePath.length() - 5);
                    // " 010000" is appended so the string fits the "yyyyMMdd HHmmss" pattern,
                    // giving 01:00:00 on the file's day.
                    Date fileDate = getDateFormat().parse(filePath + " 010000");

                    // Both bounds are inclusive. Because each file is dated at 01:00, a file for
                    // the end day is kept only when end is at or after 01:00 of that day.
                    if (fileDate.compareTo(start) < 0 || fileDate.compareTo(end) > 0) {
                        file.delete();
                    }
                } catch (Exception e2) {
                    // A parse failure, including a null formatter, is logged and the file is kept.
                    Log.e("FeedbackUtil", "filterDateFiles: " + e2.getMessage());
                }
            }
        }
    }

    private static DateFormat getDateFormat() {
        // The formatter is built once and shared. If construction throws, it stays null and the
        // next call tries again.
        if (dateFormat == null) {
            try {
                dateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
            } catch (Exception e) {
                Log.e("FeedbackUtil", "getYYYYMMDDFormat: " + e.getMessage());
            }
        }
        return dateFormat;
    }


    /**
     * 处理用户反馈附件上传结果
     *
     * @param filePath                记录待上传状态所用的路径
     * @param uploadFeedbackLogSource 用户反馈日志来源
     */
    private static void finishUpload(AppLog.ErrorInfo errorInfo, String filePath, boolean feedbackLevel, @IntRange(from = Integer.MIN_VALUE) int uploadFeedbackLogSource, UploadFeedCallback callback, boolean onlyUploadSkinLogs) {
        // In skin-only mode the pending flag is left as uploadAttachmentWithCallback set it
        // (true), so a later attempt can still send the full logs.
        if (!onlyUploadSkinLogs) {//原始日志上传
            // The pending flag is the inverse of success: a failed upload keeps the files marked
            // for a later retry under filePath and the source.
            SettingPrefs.getInstance().setNeedUploadFeedbackFiles(!errorInfo.isSuccess(), filePath, uploadFeedbackLogSource);//设置是否需要上传
        }
        PlayerLogger.logSimple("uploadAttachment", uploadFeedbackLogSource + ("-小诊所日志上传结果：" + errorInfo.isSuccess()) + (",只上传皮肤日志：" + (onlyUploadSkinLogs)));
        // The callback gets JSON text: {"status":1} on success, or status 0 with err_code and
        // err_msg on failure. A JSON error is printed and the object is sent as far as it was
        // filled.
        if (callback != null) {
            JSONObject obj = new JSONObject();
            try {
                if (errorInfo.isSuccess()) {
                    obj.put("status", 1);
                } else {
                    obj.put("status", 0);
                    obj.put("err_code", errorInfo.errorCode);
                    obj.put("err_msg", "上传失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onUploadResult(obj.toString());
        }

    }

    /**
     * Same flow as uploadAttachmentWithCallback, without a result callback.
     */
    public static void uploadAttachment(String uploadFilePath, boolean feedbackLevel, @IntRange(from = Integer.MIN_VALUE) int uploadFeedbackLogSource) {
        uploadAttachmentWithCallback(uploadFilePath, feedbackLevel, uploadFeedbackLogSource, null);
    }

    /**
     * 上传用户反馈日志
     *
     * @param uploadFilePath          记录待上传状态所用的路径
     * @param feedbackLevel           是否上传用户行为日志
     * @param uploadFeedbackLogSource 用户反馈日志来源
     */
    public static void uploadAttachmentWithCallback(String uploadFilePath, final boolean feedbackLevel, @IntRange(from = Integer.MIN_VALUE) final int uploadFeedbackLogSource, UploadFeedCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.logWorkerThread("uploadAttachment exeC: " + uploadFeedbackLogSource, 1);
        }
        // The zip that is built and uploaded is always GlobalEnv.FEEDBACK_ATTACH_ZIP.
        // uploadFilePath only keys the pending-upload state in SettingPrefs.
        String uploadFilePath2 = GlobalEnv.FEEDBACK_ATTACH_ZIP;

        // 62 = 2|4|8|16|32，按位选择要收集的日志
        collectLogs(feedbackLevel, 62, uploadFilePath2, null, null);//打包到 zip 压缩包

        File file = new PathFile(uploadFilePath2);

        JSONObject retData = new JSONObject();

        // If zipping produced no file, the upload is marked pending and the callback gets status 0
        // with a message but no err_code.
        if (!file.exists()) {
            if (KGLog.DEBUG) {
                KGLog.logInfoWithTag("uploadAttachment", "附件文件不存在，上传用户反馈附件失败");
            }
            SettingPrefs.getInstance().setNeedUploadFeedbackFiles(true, uploadFilePath, uploadFeedbackLogSource);
            if (callback != null) {
                try {
                    retData.putOpt("status", 0);
                    retData.putOpt("err_msg", "附件文件不存在，上传反馈附件失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onUploadResult(retData.toString());
            }
            return;
        }
        boolean onlyUploadSkinLogs = false;//是否只上传皮肤相关的日志文件
        // Source 14 skips this whole network block and the later size gate. Other sources enter
        // only while a network is connected.
        if (14 != uploadFeedbackLogSource && SystemUtils.isNetworkConnected(AppState.getContext())) {
            String networkType = SystemUtils.getNetworkType(AppState.getContext());
            // Only a non-Wi-Fi connection without the Unicom proxy is checked further.
            if (!"wifi".equals(networkType) && !UnicomEnv.canUseUnicomProxy()) {
                // When NetworkUtils.isMobileDataAllowed returns true, nothing is uploaded. The
                // files are marked pending and the callback gets status 0.
                if (NetworkUtils.isMobileDataAllowed(AppState.getContext())) {
                    if (KGLog.DEBUG) {
                        KGLog.logInfoWithTag("uploadAttachment", "离线模式");
                    }
                    SettingPrefs.getInstance().setNeedUploadFeedbackFiles(true, uploadFilePath, uploadFeedbackLogSource);
                    if (callback != null) {
                        try {
                            retData.put("status", 0);
                            retData.put("err_msg", "当前为离线模式");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onUploadResult(retData.toString());
                    }
                    return;
                }

                // 2048 * 1024 = 2,097,152 bytes. A bigger zip is marked pending and, in its place,
                // only the skin attachment folder is zipped and sent.
                if (file.length() > 2048 * 1024) {//运营商网络只上传2M大小以内的文件
                    //记录为待上传
                    SettingPrefs.getInstance().setNeedUploadFeedbackFiles(true, uploadFilePath, uploadFeedbackLogSource);
                    if (KGLog.DEBUG) {
                        KGLog.logInfoWithTag("uploadAttachment", "在运营商网络下，附件文件超过2M，不会自动上传");
                    }

                    File attachFile = new PathFile(FeedbackPaths.ATTACH_ZIP);
                    if (attachFile.exists()) {
                        FileUtil.removeFile(attachFile);
                    }
                    // Any older ATTACH_ZIP was removed just before, so the exists check below
                    // reflects this zipping alone. If no zip results, the method returns without
                    // calling the callback.
                    new ZipHelper().zipFile(FeedbackPaths.ATTACH_DIR, FeedbackPaths.ATTACH_ZIP);//皮肤有关的奔溃日志压缩文件
                    file = new PathFile(FeedbackPaths.ATTACH_ZIP);
                    if (!file.exists()) {
                        return;
                    }
                    // This flag travels to finishUpload so the pending flag set just above is not
                    // cleared by a successful skin-only upload.
                    onlyUploadSkinLogs = true;
                }
            }

        }

        // 非 Wi-Fi 且附件过大时不上传
        if (14 != uploadFeedbackLogSource && file.length() > 1000 * 1024 && !SystemUtils.isWifiConnected(AppState.getContext()) && !UnicomEnv.canUseUnicomProxy()) {
            // 1000 * 1024 = 1,024,000 bytes. A larger file off Wi-Fi without the proxy is dropped
            // here without calling the callback; this also covers a skin zip over that size.
            return;
        }
        try {
            //携带个参数，标记是否上传皮肤文件
            boolean finalOnlyUploadSkinLogs = onlyUploadSkinLogs;
            //上传用户反馈附件
            UploadFileTask.UploadFileTaskListener uploadFileTaskListener = new UploadFileTask.UploadFileTaskListener() {
                @Override
                public void onStarted(UploadFileTask task, String targetFileName) {
                }

                // Builds a success ErrorInfo (status 1) and sends it through handleUploadResult
                // with the skin-only flag captured before the upload.
                @Override
                public void onSuccess(UploadFileTask task, String targetFileName, String serverFileMd5) {
                    AppLog.ErrorInfo errorInfo = new AppLog.ErrorInfo();
                    errorInfo.status = 1;
                    handleUploadResult(errorInfo, uploadFilePath, feedbackLevel, uploadFeedbackLogSource, callback, finalOnlyUploadSkinLogs);
                }

                // Builds a failure ErrorInfo with the task's error code, so the callback JSON
                // carries err_code.
                @Override
                public void onError(UploadFileTask task, String targetFileName, int errorCode, String errorString) {
                    AppLog.ErrorInfo errorInfo = new AppLog.ErrorInfo();
                    errorInfo.status = 0;
                    errorInfo.errorCode = errorCode;
                    handleUploadResult(errorInfo, uploadFilePath, feedbackLevel, uploadFeedbackLogSource, callback, finalOnlyUploadSkinLogs);
                }

                @Override
                public void onProgress(UploadFileTask task, String targetFileName, long transferedSize, long totalSize) {

                }
            };
            // The listener reports results when breakpoint upload is on. Otherwise the returned
            // ErrorInfo is the result and is handled below.
            AppLog.ErrorInfo errorInfo = new AppLog(uploadFeedbackLogSource, 1).uploadFile(file.getPath(), uploadFileTaskListener);
            //断点续传时，结果在回调里增加
            if (!UploadFileTask.breakpointUploadEnabled) {
                // Handling the result here only when breakpoint upload is off keeps it from being
                // reported twice, once here and once from the listener.
                finishUpload(errorInfo, uploadFilePath, feedbackLevel, uploadFeedbackLogSource, callback, onlyUploadSkinLogs);
            }
        } catch (OutOfMemoryError err) {
            // An OutOfMemoryError during upload is printed only; no result reaches finishUpload or
            // the callback.
            err.printStackTrace();
        }
    }

    /**
     * 保存反馈日志的压缩文件
     */
    public static void updateFeedbackData(String zipLogFilePath, int callType, int isRecoreScreen) {
        // Resets FEEDBACK_DATA_DIR the same way collectLogs resets the log folder.
        Context context = AppState.getContext();
        String sLogPath = GlobalEnv.FEEDBACK_DATA_DIR;
        CacheDirInitializer.resetCacheDir(context, sLogPath, R.integer.feedback);
        // Only callType 1 asks for the ccplay path; any other value gives "" and the method
        // returns before zipping.
        String ccplaySrcFilepath = (callType == 1 ? getCcplayFilePath() : "");
        if (TextUtils.isEmpty(ccplaySrcFilepath)) {
            return;
        }
        ZipHelper zipHelper = new ZipHelper();
        // The old data zip is removed before zipping so the existence check below reflects this
        // run only; a missing zip is only logged in debug builds.
        File file = new PathFile(GlobalEnv.FEEDBACK_DATA_ZIP);
        if (file.exists()) {
            FileUtil.removeFile(file);
        }
        zipHelper.zipFile(sLogPath, GlobalEnv.FEEDBACK_DATA_ZIP);
        if (!new PathFile(GlobalEnv.FEEDBACK_DATA_ZIP).exists()) {
            if (KGLog.DEBUG) {
                KGLog.logInfoWithTag("updateFeedbackData", "附件文件不存在，上传用户反馈附件失败");
            }
        }
    }

    /**
     * 打包日志到zip压缩文件
     *
     * @param reportUserActivity 是否收集用户行为日志
     * @param whichLog           按位选择要收集的日志
     * @param startDate          与 endDate 同时非空时，删除日期不在范围内的 xlog 文件
     * @param endDate            与 startDate 同时非空时，删除日期不在范围内的 xlog 文件
     */
    public synchronized static void collectLogs(boolean reportUserActivity, @IntRange(from = Integer.MIN_VALUE) int whichLog, String outlogZipPath, Date startDate, Date endDate) {
        // synchronized on the class because every call clears and refills the same
        // FEEDBACK_LOG_DIR, and two runs at once would delete each other's files.
        Context context = AppState.getContext();
        String sLogPath = GlobalEnv.FEEDBACK_LOG_DIR;
        // The folder is recreated if needed and then emptied, so the zip holds only files from
        // this run.
        CacheDirInitializer.resetCacheDir(context, sLogPath, R.integer.feedback);
        FileUtil.clearDirectoryContents(sLogPath, null);

        // Bit values: 2 adds databases, 4 or 16 adds the main log group, 8 adds web logs. With
        // whichLog 62, all three parts run.
        if ((whichLog & 2) != 0) {
            collectDatabaseLogs();
        }
        if ((whichLog & 4) != 0 || (whichLog & 0x10) != 0) {
            collectAnrTraces();
            writeDeskLyricLog();
            PlayerLogger.copyLogsToFeedback();
            DebugLogger.copyLogsTo(sLogPath);
            LMFileLog.archiveLogFile();
            collectSdkData();// 感知
            collectFileLog();
            collectPlayerLog();// 播放日志
            collectReservedLog();
            collectFanxingLog();
            copyShortVideoLog();// 短视频
            NetLogCleaner.clearNetLogs();

            // The user-activity logs are added only inside the bit 4 or 16 group;
            // reportUserActivity alone adds nothing.
            if (reportUserActivity) {//"行为日志"
                collectDeleteLog();
                collectNetworkLog(sLogPath);
                collectDownloadLog(sLogPath);
                collectTsdkLog(sLogPath);
                collectLoginLog();
            }
        }

        if ((whichLog & 8) != 0) {
            WebLogger.copyLogToFeedback();// H5日志
        }
        // Pruning runs only when both dates are given and before zipping, so out-of-range xlog
        // files never enter the archive.
        if (startDate != null && endDate != null) {
            deleteFilesOutsideRange(sLogPath, startDate, endDate);
        }

        // 压缩数据
        ZipHelper zipHelper = new ZipHelper();
        File file = new PathFile(outlogZipPath);
        // Removing the old zip first keeps the zipper from writing over or into a stale archive at
        // the same path.
        if (file.exists()) {
            FileUtil.removeFile(file);
        }
        zipHelper.zipFile(sLogPath, outlogZipPath);
    }
}
