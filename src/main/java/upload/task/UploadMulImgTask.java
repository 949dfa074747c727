/*
 * Uploads every image in the session's image info list and writes each returned link back into the
 * matching entry. upload() collects the entries' name values as local paths. For each path it
 * hashes the file, obtains authorisation, queues an upload and registers a listener bound to that
 * image's own id. When a listener sees its upload start, it sets the task's success flag and
 * stores the link in the path field of the entry whose name equals the upload's path. run() makes
 * up to two attempts, stop() cancels by the last queued id, and onComplete reports 100 or 0
 * progress.
 */
package upload.task;

import android.text.TextUtils;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.syvenor.entity.MediaFileEntity;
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

import java.util.ArrayList;
import java.util.List;

public class UploadMulImgTask extends Task {

    /**
     * 0 until the first image is queued; stop() skips cancelling while it is 0.
     */
    private long uploadId;
    /**
     * Shared by all images of one attempt: reset at the start of upload() and set true by any
     * image's matching onStart.
     */
    boolean uploadSuccess = false;

    public UploadMulImgTask() {
        super("UploadMulImgTask", 11);
    }

    private String getFileHash(String filePath) {
        String fileHash = null;
        try {
            // The name comes from the image's content MD5; an empty digest or an exception falls
            // back to an MD5 of the class name plus the current time.
            fileHash = EncryptUtils.getFileMd5(FileUtils2.getFile(filePath));
            if (TextUtils.isEmpty(fileHash)) {
                fileHash = EncryptUtils.md5("UploadMulImgTask" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(fileHash)) {
                fileHash = EncryptUtils.md5("UploadMulImgTask" + System.currentTimeMillis());
            }
        }
        return fileHash;
    }

    private String buildFileNameWithExt(String filePath, String ext) {
        try {
            // A missing image yields null, which upload() reports as code 1000000.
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
        // The entries' name field holds the local path; with an empty list the loop never runs and
        // upload() returns false.
        List<MediaFileEntity> mediaFileEntities = SyveNorSessionManager.getInstance().getImgInfoList();
        String imgPath;
        List<String> imgPaths = new ArrayList<>();

        for(MediaFileEntity mediaFileEntity:mediaFileEntities){
            imgPaths.add(mediaFileEntity.name);
        }

        for(String path:imgPaths){
            imgPath = path;

            String fileNameWithExt = buildFileNameWithExt(imgPath, "jpg");
            // A missing image or a failed authorisation returns false at once, while images queued
            // earlier in this pass stay queued.
            if (fileNameWithExt == null) {
                setErrorInfo(1000000, "0");
                return false;
            }
            String auth =
                    SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadAuth(fileNameWithExt, 2);
            if (TextUtils.isEmpty(auth)) {
                KGSvAuthProtocol protocol = new KGSvAuthProtocol();
                auth = protocol.getUploadAuth(fileNameWithExt, 2);
                if (TextUtils.isEmpty(auth)) {
                    // The protocol code is offset by 3000000, e.g. code 3 becomes 3000003.
                    setErrorInfo(3000000 + protocol.getErrorCode(), protocol.getErrorMsg());
                    return false;
                }
            }

            BaseUpload baseUpload = new BaseUpload();
            baseUpload.host = BaseUploadProtocol.getUploadHost();
            baseUpload.fileName = fileNameWithExt;
            baseUpload.extendName = FileUtil.getExtName(fileNameWithExt);
            baseUpload.path = imgPath;
            baseUpload.size = FileUtil.getFileSize(imgPath);
            baseUpload.auth = auth;
            baseUpload.step = 0;
            // uploadId is overwritten on each pass, so stop() cancels only the last image's upload;
            // each listener matches its own image's id.
            final long curUploadId = System.currentTimeMillis() + auth.hashCode();
            baseUpload.uploadId = uploadId = curUploadId;
            baseUpload.isChunkUpload = false;
            baseUpload.isConcurrent = true;

            UploadManager.getInstance().addListener(uploadId, new UploadStatusAdapter() {
                @Override
                public void onStart(BaseUpload upload) {
                    super.onStart(upload);
                    if (interrupter.isInterrupt()){ return; }
                    // Compared against this image's own id.
                    if (upload.uploadId == curUploadId) {
                        UploadMulImgTask.this.uploadSuccess = true;
                        Logger.d("UploadMulImgTask", "onSuccess: link=" + upload.link);
                        // The list is fetched again at callback time and matched on name. The loop
                        // stops at the first entry with that name, so two entries with the same
                        // path both update only the first.
                        List<MediaFileEntity> imgInfoList = SyveNorSessionManager.getInstance().getImgInfoList();
                        for (MediaFileEntity media : imgInfoList) {
                            if (media.name.equals(upload.path)) {
                                // From here on, path holds the remote link while name keeps the
                                // local file path.
                                media.path = upload.link;
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onResult(BaseUpload upload, boolean retry, String msg, int errorCode) {
                    super.onResult(upload, retry, msg, errorCode);
                    if (interrupter.isInterrupt()){ return; }
                    if (upload.uploadId == curUploadId) {
                        Logger.d("UploadMulImgTask", "onFailed: msg=" + msg + " errorCode=" + errorCode);
                        setErrorInfo(retry, errorCode, msg);
                    }
                }

                @Override
                public void onFailed(BaseUpload upload) {
                    super.onFailed(upload);
                    // Removes this image's own listener by its captured id, not by the shared
                    // uploadId.
                    UploadManager.getInstance().removeListener(curUploadId);
                    Logger.d("UploadMulImgTask", "onComplete: ");
                }
            });
            // Each image is queued before the next one is hashed and authorised, so images go out
            // one after another within the loop.
            UploadManager.getInstance().addUpload(baseUpload, false, false);

        }

        // Reflects only onStart callbacks that ran before the last addUpload returned, and is true
        // if any one image matched, not all of them.
        return uploadSuccess;
    }


    @Override
    public void onComplete(boolean isSuccess) {
        super.onComplete(isSuccess);
        UploadProgressDelegate.getInstance().onProgress(
                new UploadProgressEntity(12, isSuccess ? 100 : 0, null, getInfo()));
    }


    @Override
    public boolean run() {
        boolean success = false;
        if (!isSuccess()) {
            //失败重试的次数
            for (int i = 0; i < 2; i++) {
                // A retry runs upload() over the whole list again, so images already uploaded are
                // queued once more.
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
        // Cancels the last queued image's upload, then clears the id.
        if (uploadId != 0) {
            UploadManager.getInstance().cancelUpload(uploadId);
            uploadId = 0;
        }
    }
}
