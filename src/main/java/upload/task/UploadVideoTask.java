/*
 * Uploads the session's compound MP4 as a Task: run calls startUpload up to twice, and each
 * attempt names the file by its content MD5, obtains an upload authorization and asks the server
 * to initiate the upload. If the server already reports a stored file name and hash, the result is
 * recorded at once. Otherwise a chunked, non-concurrent BaseUpload is queued with UploadManager,
 * and a listener keyed by uploadId forwards progress and records the outcome. The uploaded flag
 * and uploadId are shared by startUpload, the listener callbacks and stop.
 */
package upload.task;

import android.text.TextUtils;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.protocol.InitiateUploadProtocol;
import com.zaltatro.modulesv.upload.protocol.KGSvAuthProtocol;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.InitiateUploadEntity;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.EncryptUtils;

import upload.UploadManager;
import upload.listener.UploadStatusAdapter;
import util.FileUtils2;
import logging.Logger;
import com.zaltatro.common.utils.NumberParseUtil;

public class UploadVideoTask extends Task {
    /**
     * Server upload id of the queued upload; stop cancels only while this is non-zero.
     */
    private long uploadId;

    /**
     * Set by onUploadSuccess and returned by startUpload; cleared at the start of each attempt.
     */
    boolean uploaded = false;

    public UploadVideoTask() {
        // Registers the task under its name with the value 6, the same number this class passes to
        // every UploadProgressEntity.
        super("UploadVideoTask", 6);
    }

    /**
     * Returns the MD5 of the file content. When that is empty, or hashing throws before a value is
     * obtained, it falls back to the MD5 of "UploadVideoTask" plus the current time in
     * milliseconds, which is no longer tied to the file content.
     */
    private String computeFileKey(String path) {
        String fileName = null;
        try {
            fileName = EncryptUtils.getFileMd5(FileUtils2.toFile(path));
            if (TextUtils.isEmpty(fileName)) {
                fileName = EncryptUtils.md5("UploadVideoTask" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(fileName)) {
                fileName = EncryptUtils.md5("UploadVideoTask" + System.currentTimeMillis());
            }
        }
        return fileName;
    }

    /**
     * Returns the key plus the extension, for example the content hash followed by ".mp4", or null
     * when FileUtils2 rejects the path or any step throws.
     */
    private String buildRemoteFileName(String path, String ext) {
        try {
            if (!FileUtils2.isFileValid(path)) {
                return null;
            }
            String fileName = computeFileKey(path);
            return fileName + "." + ext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the remote name, hash and byte size on the session singleton and marks this attempt
     * as uploaded.
     */
    private void onUploadSuccess(String link, String hash, long size) {
        uploaded = true;
        Logger.info("UploadVideoTask", "onSuccess: link=" + link);
        SyveNorSessionManager.getInstance().setVideoBssFileName(link, hash);
        SyveNorSessionManager.getInstance().setVideoBssFileSize(size);
    }

    public boolean startUpload() {
        uploaded = false;

        final String filePath = SyveNorSessionManager.getInstance().getCompoundMp4Path();
        final String fileNameWithExt = buildRemoteFileName(filePath, "mp4");
        // A null name means the file failed validation; error code 1000000 reports this before any
        // network call.
        if (fileNameWithExt == null) {
            setErrorInfo(1000000,"0");
            return false;
        }
        Logger.info("UploadVideoTask", "onSuccess: fileNameWithExt=" + fileNameWithExt);

        String auth = SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadAuth(fileNameWithExt, 1);
        // The business upload manager's auth is tried first; a separate auth request is made only
        // when it returns empty.
        if (TextUtils.isEmpty(auth)) {
            KGSvAuthProtocol authProtocol = new KGSvAuthProtocol();
            auth = authProtocol.getUploadAuth(fileNameWithExt, 1);
            if (TextUtils.isEmpty(auth)) {
                // Auth failures are offset by 3000000, so protocol error code 12 is reported as
                // 3000012.
                setErrorInfo(3000000 + authProtocol.getErrorCode(), authProtocol.getErrorMsg());
                return false;
            }
        }

        BaseUpload upload = new BaseUpload();

        InitiateUploadEntity initiateUpload = new InitiateUploadProtocol().initiateUpload(fileNameWithExt, auth);
        if (initiateUpload == null || initiateUpload.data == null) {
            Logger.warn("UploadVideoTask", "upload: initiateUpload is null");
            // A missing response reports exactly 4000000; a response without data reports 4000000
            // plus its error_code.
            setErrorInfo(4000000 + (initiateUpload != null ? initiateUpload.error_code : 0), "0");
            return false;
        }

        // When both a stored file name and a hash come back, no bytes are sent and the result is
        // recorded with the local file size.
        if (!TextUtils.isEmpty(initiateUpload.data.xbssfilename) && !TextUtils.isEmpty(initiateUpload.data.xbsshash)) {
            onUploadSuccess(initiateUpload.data.xbssfilename, initiateUpload.data.xbsshash, FileUtil.getFileSize(filePath));
        } else {
            // The parsed upload_id is the key that the listener filters on and that stop later
            // cancels.
            uploadId = NumberParseUtil.parseLong(initiateUpload.data.upload_id);
            upload.uploadId = uploadId;
            upload.host = initiateUpload.data.external_host;
            upload.fileName = fileNameWithExt;
            upload.path = filePath;
            upload.size = FileUtil.getFileSize(filePath);
            upload.auth = auth;
            upload.step = 0;
            upload.isChunkUpload = true;
            upload.isConcurrent = false;

            // The listener is registered with the global UploadManager, so each callback first
            // drops events while the task is interrupted and then ignores uploads whose id differs
            // from this task's uploadId.
            UploadManager.getInstance().addListener(uploadId, new UploadStatusAdapter() {
                @Override
                public void onStart(BaseUpload u) {
                    super.onStart(u);
                    if (interrupter.isInterrupt()) {
                        return;
                    }
                    if (u.uploadId == uploadId) {
                        // A start event for this upload records its link, hash and size as the
                        // result.
                        onUploadSuccess(u.link, u.hash, u.size);
                    }
                }

                @Override
                public void onProgress(BaseUpload u, float progress, float offset) {
                    super.onProgress(u, progress, offset);
                    if (interrupter.isInterrupt()) {
                        return;
                    }
                    if (u.uploadId == uploadId) {
                        Logger.info("UploadVideoTask", "onProgress: progress=" + progress + "  offset=" + offset);
                        // Progress is cast to int, so 42.7 is published as 42.
                        UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(6, (int) progress));
                    }
                }

                @Override
                public void onResult(BaseUpload u, boolean isUploadResultFinished, String message, int code) {
                    super.onResult(u, isUploadResultFinished, message, code);
                    if (interrupter.isInterrupt()) {
                        return;
                    }
                    if (u.uploadId == uploadId) {
                        Logger.info("UploadVideoTask", "onFailed: hadRetry=" + hadRetry);
                        // The finished flag, code and message, with the remote file name appended,
                        // become this task's error info.
                        setErrorInfo(isUploadResultFinished, code, message + " fileName=" + u.fileName);
                    }
                }

                @Override
                public void onFailed(BaseUpload u) {
                    super.onFailed(u);
                    if (interrupter.isInterrupt()) {
                        return;
                    }
                    if (u.uploadId == uploadId) {
                        // On failure for this upload, the listener unregisters itself by upload
                        // id.
                        UploadManager.getInstance().removeListener(uploadId);
                        Logger.info("UploadVideoTask", "onComplete: ");
                    }
                }
            });

            // addUpload queues the upload, and startUpload returns uploaded as it stands right
            // now, so the return value is true here only if a success callback has already run.
            UploadManager.getInstance().addUpload(upload, false, false);
        }


        return uploaded;
    }

    @Override
    public void onComplete(boolean success) {
        super.onComplete(success);
        // Publishes a final progress of 100 on success or 0 on failure, together with getInfo().
        UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(6, success ? 100 : 0, null, getInfo()));
    }

    @Override
    public boolean run() {
        boolean ret = false;
        if (!isSuccess()) {
            // Indices 0 and 1 allow at most two attempts. An interrupted task skips the call but
            // still runs the loop, so ret stays false.
            for (int i = 0; i <= 1; i++) {
                if (!interrupter.isInterrupt()) {
                    ret = startUpload();
                }
                if (ret) {
                    break;
                }
            }
        } else {
            // A task already marked successful is not uploaded again.
            ret = true;
        }
        return ret;
    }

    @Override
    public void stop() {
        super.stop();
        // Cancels only when an upload was queued, then clears the id so a second stop does not
        // cancel again.
        if (uploadId != 0) {
            UploadManager.getInstance().cancelUpload(uploadId);
            uploadId = 0;
        }
    }
}
