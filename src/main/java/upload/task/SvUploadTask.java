/*
 * Uploads the session's composed MP4 as one step of a task pipeline and records the stored file's
 * name, hash and size in the session. run makes up to two attempts through tryUpload, which checks
 * the file and calls doUpload. doUpload gets an auth key and asks the server to initiate the
 * upload, then either takes the server's existing copy or hands a chunked BaseUpload to
 * UploadManager through startUpload. The listener, stop and the attempt loop share uploadId,
 * upload and uploadSuccess: the listener ignores events whose id no longer matches, and stop
 * clears the id and flags the upload cancelled.
 */
package upload.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import upload.UploadManager;
import upload.listener.UploadStatusAdapter;
import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.protocol.BaseUploadProtocol;
import com.zaltatro.modulesv.upload.protocol.InitiateUploadProtocol;
import com.zaltatro.modulesv.upload.protocol.KGSvAuthProtocol;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.InitiateUploadEntity;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.EncryptUtils;
import util.FileUtils2;
import logging.Logger;

public class SvUploadTask extends Task {

    /**
     * Key under which the listener is registered and the transfer is cancelled; 0 means no
     * transfer is active.
     */
    private long uploadId;
    private BaseUpload upload;
    /**
     * Result of the current attempt; tryUpload clears it, and doUpload or the listener's onStart
     * sets it.
     */
    boolean uploadSuccess = false;

    private String filePath;

    public SvUploadTask() {
        super("UploadSVTask", 6);
    }

    /**
     * Names the upload by the MD5 of the file's contents, so the same file gets the same key. If
     * hashing returns empty or throws, it falls back to the MD5 of the task name plus the current
     * time in milliseconds, which differs on every call.
     */
    private String buildFileKey(String filePath) {
        String fileKey = null;
        try {
            fileKey = EncryptUtils.getFileMd5(FileUtils2.getFile(filePath));
            if (TextUtils.isEmpty(fileKey)) {
                fileKey = EncryptUtils.md5("UploadSVTask" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(fileKey)) {
                fileKey = EncryptUtils.md5("UploadSVTask" + System.currentTimeMillis());
            }
        }
        return fileKey;
    }

    /**
     * Returns null when the file is missing or anything throws; otherwise it returns the key with
     * the extension, e.g. key abc and ext mp4 give abc.mp4.
     */
    private String buildFileName(String filePath, String ext) {
        try {
            if (!FileUtils2.isFileExist(filePath)) {
                return null;
            }
            String fileKey = buildFileKey(filePath);
            return fileKey + "." + ext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean doUpload() {
        this.postProgress(6, 0, "", null);
        // The name is derived from the session's composed MP4 path, read again here rather than
        // taken from the filePath field.
        String filePath = SyveNorSessionManager.getInstance().getCompoundMp4Path();
        String fileNameWithExt = buildFileName(filePath, "mp4");
        if (fileNameWithExt == null) {
            this.setErrorInfo(1000000, "0");
            return false;
        }
        Logger.log("UploadSVTask", "onSuccess: fileNameWithExt=" + fileNameWithExt);

        // The BaseUpload exists before the network calls, so stop can flag it cancelled while auth
        // or initiation is still running; the checks after each call read that flag.
        upload = new BaseUpload();

        // 获取鉴权key
        String authKey = SVBusinessUploadManager.getInstance()
                .getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadAuth(fileNameWithExt, 1);
        // The business's own auth provider is tried first. Only an empty key falls back to the
        // shared auth protocol, whose error code is offset by 3000000, e.g. code 12 becomes
        // 3000012.
        if (TextUtils.isEmpty(authKey)) {
            KGSvAuthProtocol authProtocol = new KGSvAuthProtocol();
            authKey = authProtocol.getUploadAuth(fileNameWithExt, 1);
            if (TextUtils.isEmpty(authKey)) {
                this.setErrorInfo(3000000 + authProtocol.getErrorCode(), authProtocol.getErrorMsg());
                return false;
            }
        }

        if(upload.isCancelUpload){
            return false;
        }

        InitiateUploadProtocol protocol = new InitiateUploadProtocol();
        InitiateUploadEntity entity = protocol.initiateUpload(fileNameWithExt,authKey);

        if(upload.isCancelUpload){
            return false;
        }

        // A missing response or payload fails with 4000000 plus the response's error code, or with
        // plain 4000000 when there is no response.
        if (entity == null || entity.data == null) {
            Logger.error("UploadSVTask", "upload: initiateUpload is null");
            this.setErrorInfo(4000000 + (entity != null ? entity.error_code : 0), "0");
            return false;
        }

        // When the server already returns a stored file name and hash, no bytes are sent and the
        // attempt succeeds at once.
        if ((!TextUtils.isEmpty(entity.data.xbssfilename) && !TextUtils.isEmpty(entity.data.xbsshash))) {
            uploadSuccess = true;
            onUploadSuccess(entity.data.xbssfilename, entity.data.xbsshash,
                    FileUtil.getFileSize(filePath));
            return uploadSuccess;
        } else {
            // A fresh millisecond timestamp keys this transfer, so callbacks from an earlier
            // attempt no longer match it.
            uploadId = System.currentTimeMillis();
            upload.uploadId = uploadId;

            upload.host = "http://" + BaseUploadProtocol.getUploadHost();
            upload.fileName = fileNameWithExt;
            upload.extendName = FileUtil.getExtName(fileNameWithExt);
            upload.md5 = EncryptUtils.getFileMd5(FileUtils2.getFile(filePath));
            upload.path = filePath;
            upload.bucket = SVBusinessUploadManager.getInstance()
                    .getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadVideoBucket();
            upload.size = FileUtil.getFileSize(filePath);
            upload.auth = authKey;
            upload.step = 0;
            upload.isChunkUpload = true;
            upload.isConcurrent = false;

            startUpload(upload);
        }
        // Returns whatever the listener has set by now; if the listener reports after this return,
        // this attempt still counts as failed.
        return uploadSuccess;
    }

    private void startUpload(BaseUpload upload) {
        // Switches UploadManager to its alternate uploader before the transfer is queued;
        // UploadTaskRunner.run switches it off again at the start of each run.
        UploadManager.getInstance().setUseAltUploader(true);
        // The listener is registered under the transfer's id before addUpload. Each callback
        // returns early when the task is interrupted or the event carries another uploadId, which
        // includes every event after stop has reset uploadId to 0.
        UploadManager.getInstance().addListener(upload.uploadId, new UploadStatusAdapter() {
            @Override
            public void onStart(BaseUpload upload) {
                super.onStart(upload);
                if (interrupter.isInterrupt() || upload.uploadId != uploadId) {
                    return;
                }
                // onStart is where this listener marks the attempt successful and stores the
                // upload's link, hash and size.
                uploadSuccess = true;
                onUploadSuccess(upload.link, upload.hash, upload.size);
            }

            @Override
            public void onProgress(BaseUpload upload, float progress, float offset) {
                super.onProgress(upload, progress, offset);
                if (interrupter.isInterrupt() || upload.uploadId != uploadId) {
                    return;
                }
                Logger.log("UploadSVTask", "onProgress: progress=" + progress + "  offset=" + offset);
                postProgress(6, (int) progress, "", null);
            }

            @Override
            public void onResult(BaseUpload upload, boolean success, String respond, int errorCode) {
                super.onResult(upload, success, respond, errorCode);
                if (interrupter.isInterrupt() || upload.uploadId != uploadId) {
                    return;
                }
                Logger.log("UploadSVTask", "onFailed: hadRetry=" + hadRetry);
                setErrorInfo(success, errorCode, respond + " fileName=" + upload.fileName);
            }

            @Override
            public void onFailed(BaseUpload upload) {
                super.onFailed(upload);
                if (interrupter.isInterrupt() || upload.uploadId != uploadId) {
                    return;
                }
                // On this callback the listener unregisters itself from UploadManager.
                UploadManager.getInstance().removeListener(uploadId);
                Logger.log("UploadSVTask", "onComplete: ");
            }
        });
        // The transfer is queued only if neither interruption nor cancellation happened during
        // setup; otherwise the upload is only flagged cancelled.
        if (!interrupter.isInterrupt() && !upload.isCancelUpload) {
            UploadManager.getInstance().addUpload(upload, false, false);
        } else {
            upload.isCancelUpload = true;
        }
    }

    protected void onUploadSuccess(String result, String hash, long fileSize) {
        Logger.log("UploadSVTask", "onSuccess: link=" + result);
        //result是BSS文件名 需要保存一下
        SyveNorSessionManager.getInstance().setVideoBssFileName(result, hash);
        SyveNorSessionManager.getInstance().setVideoBssFileSize(fileSize);
    }

    public void postProgress(int stage, int percent, Object state, Bundle customInfo) {
        UploadProgressEntity entity = new UploadProgressEntity(stage, percent, state, customInfo);
        UploadProgressDelegate.getInstance().onProgress(entity);
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public boolean tryUpload() {
        uploadSuccess = false;
        // An empty path falls back to the session's composed MP4 and is kept in the field for
        // later attempts.
        if (TextUtils.isEmpty(filePath)) {
            filePath = SyveNorSessionManager.getInstance().getCompoundMp4Path();
        }
        // Checks up front that the file exists; a missing file fails with 1000000 without any
        // network call.
        String fileNameWithExt = buildFileName(filePath, "mp4");
        if (fileNameWithExt == null) {
            this.setErrorInfo(1000000, "0");
            return false;
        }

        Logger.log("UploadSVTask", "upload: fileNameWithExt=" + fileNameWithExt);
        // The return value is ignored; the uploadSuccess field, which doUpload and the listener
        // set, is the result.
        doUpload();

        return uploadSuccess;
    }

    @Override
    public void onComplete(boolean isSuccess) {
        super.onComplete(isSuccess);

        Logger.log("UploadSVTask", "onComplete: " + isSuccess);
        // Skips the final 100 or 0 percent report when the task was interrupted.
        if (!interrupter.isInterrupt()) {
            this.postProgress(6, isSuccess ? 100 : 0, "", getInfo());
        }
    }

    @Override
    public boolean run() {
        // A task already marked successful is not uploaded again.
        boolean isSuccess = isSuccess();
        if (!isSuccess) {
            boolean needRetry = true;
            int maxRetryCount = 1;
            int reTryCount = 0;
            // Makes at most two attempts: the first check sees 0 < 1 and loops, the second sees 1
            // < 1 and stops. An interrupted task skips the call, so that attempt leaves isSuccess
            // false.
            do {
                if (!interrupter.isInterrupt()) {
                    isSuccess = tryUpload();
                }
                if (isSuccess) {
                    break;
                }
            } while (reTryCount++ < maxRetryCount && needRetry);
        }
        return isSuccess;
    }

    @Override
    public void stop() {
        super.stop();
        // Cancels the queued transfer and zeroes uploadId, so listener callbacks for it are
        // ignored from now on.
        if (uploadId != 0) {
            UploadManager.getInstance().cancelUpload(uploadId);
            uploadId = 0;
        }
        if (upload != null) {
            // Also covers a stop that arrives before the transfer is queued; doUpload and
            // startUpload check this flag.
            upload.isCancelUpload = true;
        }
    }
}
