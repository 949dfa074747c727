/*
 * Uploads the list cover image and stores its link in the session, or reuses the first frame's
 * link when the cover is that same image. upload() chooses between the two from session state
 * written by UploadFirstFrameTask. When a distinct cover path exists, or no first-frame link is
 * stored, it hashes the cover, obtains authorisation, queues the upload, and a listener keyed by
 * uploadId records the link. run() makes up to two attempts, stop() cancels the queued id, and
 * onComplete reports 100 or 0 progress.
 */
package upload.task;

import android.text.TextUtils;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import upload.UploadManager;
import upload.listener.UploadStatusAdapter;
import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.protocol.BaseUploadProtocol;
import com.zaltatro.modulesv.upload.protocol.KGSvAuthProtocol;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.EncryptUtils;
import util.FileUtils2;
import logging.Logger;

public class UploadListCoverTask extends Task {
    /**
     * Reset per upload() call and set true by the matching onStart; upload() returns the value it
     * has when addUpload returns.
     */
    boolean uploadSuccess = false;
    /**
     * Id of the latest queued cover upload; 0 means nothing to cancel in stop().
     */
    private long uploadId;

    public UploadListCoverTask() {
        super("UploadListCoverTask", 9);
    }

    private String getFileHash(String filePath) {
        String fileHash = null;
        try {
            // The name comes from the cover's content MD5; an empty digest or a thrown exception
            // falls back to an MD5 of the class name plus the current time.
            fileHash = EncryptUtils.getFileMd5(FileUtils2.getFile(filePath));
            if (TextUtils.isEmpty(fileHash)) {
                fileHash = EncryptUtils.md5("UploadListCoverTask" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(fileHash)) {
                fileHash = EncryptUtils.md5("UploadListCoverTask" + System.currentTimeMillis());
            }
        }
        return fileHash;
    }

    private String buildFileNameWithExt(String filePath, String ext) {
        try {
            // A missing cover file yields null, which upload() reports as code 1000000.
            if (!FileUtils2.isFileExist(filePath)) {
                return null;
            }
            return getFileHash(filePath) + "." + ext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public boolean upload() {
        uploadSuccess = false;
        String videoCoverPath = SyveNorSessionManager.getInstance().getVideoCoverPath();
        // && binds tighter than ||, so this reads (cover set and different from the first frame)
        // or (no first-frame link). A cover equal to the first-frame path with a stored link takes
        // the else branch, as does an empty cover with a stored link. The same cover with no
        // stored link is uploaded.
        if (!TextUtils.isEmpty(videoCoverPath) &&
                !TextUtils.equals(videoCoverPath,
                        SyveNorSessionManager.getInstance().getFirstFramePath())
                || TextUtils.isEmpty(SyveNorSessionManager.getInstance().getFirstFrameBssFileName())) {
            String fileNameWithExt = buildFileNameWithExt(videoCoverPath, "jpg");
            if (fileNameWithExt == null) {
                setErrorInfo(1000000, "0");
                return false;
            }
            Logger.d("UploadListCoverTask", "onSuccess: fileNameWithExt="+fileNameWithExt);
            // The business-type upload info is tried first; only an empty auth falls back to a
            // direct KGSvAuthProtocol request.
            String auth =
                    SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadAuth(fileNameWithExt, 2);
            if (TextUtils.isEmpty(auth)) {
                KGSvAuthProtocol protocol = new KGSvAuthProtocol();
                auth = protocol.getUploadAuth(fileNameWithExt, 2);
                if (TextUtils.isEmpty(auth)) {
                    // The protocol code is added to 3000000, e.g. code 7 is reported as 3000007.
                    setErrorInfo(3000000 + protocol.getErrorCode(), protocol.getErrorMsg());
                    return false;
                }
            }

            BaseUpload baseUpload = new BaseUpload();
            baseUpload.host = BaseUploadProtocol.getUploadHost();
            baseUpload.fileName = fileNameWithExt;
            baseUpload.extendName = FileUtil.getExtName(fileNameWithExt);
            baseUpload.path = videoCoverPath;
            baseUpload.size = FileUtil.getFileSize(videoCoverPath);
            baseUpload.auth = auth;
            baseUpload.step = 0;
            // Clock plus auth hash, e.g. 1000 + 5 = 1005, is both the listener key and the handle
            // stop() cancels.
            baseUpload.uploadId = uploadId = System.currentTimeMillis() + auth.hashCode();
            baseUpload.isChunkUpload = false;
            baseUpload.isConcurrent = true;

            UploadManager.getInstance().addListener(uploadId, new UploadStatusAdapter() {
                @Override
                public void onStart(BaseUpload upload) {
                    super.onStart(upload);
                    // Null uploads and interrupted tasks are ignored before the id comparison, so
                    // no link is written after an interrupt.
                    if(upload==null||interrupter.isInterrupt()){return;}
                    if (upload.uploadId == uploadId) {
                        Logger.d("UploadListCoverTask", "onSuccess: link="+upload.link);
                        UploadListCoverTask.this.uploadSuccess = true;
                        SyveNorSessionManager.getInstance().setCoverBssFileName(upload.link);
                    }
                }

                @Override
                public void onResult(BaseUpload upload, boolean retry, String msg, int createFrom) {
                    super.onResult(upload, retry, msg, createFrom);
                    if(interrupter.isInterrupt()){return;}
                    if (upload.uploadId == uploadId) {
                        Logger.d("UploadListCoverTask", "onFailed: ");
                        setErrorInfo(retry, createFrom, msg);
                    }
                }

                @Override
                public void onFailed(BaseUpload upload) {
                    super.onFailed(upload);
                    // This task unregisters its listener here, in onFailed.
                    UploadManager.getInstance().removeListener(uploadId);
                    Logger.d("UploadListCoverTask", "onComplete: ");
                }
            });
            UploadManager.getInstance().addUpload(baseUpload, false, false);
            // Only an onStart that ran before addUpload returned can make this true.
            return uploadSuccess;
        }else {
            //封面和首帧图一样
            SyveNorSessionManager.getInstance().setCoverBssFileName(SyveNorSessionManager.getInstance().getFirstFrameBssFileName());
            // Succeeds with no network call or listener, and uploadId is left unchanged.
            return true;
        }
    }


    @Override
    public void onComplete(boolean isSuccess) {
        super.onComplete(isSuccess);
        UploadProgressDelegate.getInstance().onProgress(
                new UploadProgressEntity(7, isSuccess ? 100 : 0, null, getInfo()));
    }


    @Override
    public boolean run() {
        boolean success = false;
        if (!isSuccess()) {
            //失败重试的次数
            for (int i = 0; i < 2; i++) {
                // Up to two attempts, ending at the first success; interrupted passes do nothing
                // and keep success false.
                if (!interrupter.isInterrupt()) success = upload();
                if (success) break;
            }
        } else {
            success = true;
        }
        return success;
    }

    @Override
    public void stop() {
        super.stop();
        // Cancels only a queued upload, then clears the id so repeated stop() calls are harmless.
        if (uploadId != 0) {
            UploadManager.getInstance().cancelUpload(uploadId);
            uploadId = 0;
        }
    }
}
