/*
 * Uploads the session's composed MP4 in sequential sections to a domain fetched from the server,
 * then records the download URL, file key and size in the session. run makes up to two attempts
 * through uploadFile, which checks that the file exists and calls queryUploadUrl. queryUploadUrl
 * sets domain, filePath, fileSize and fileKey and starts uploadSection. uploadSection calls itself
 * for each next section and for retries, and it calls queryUploadUrl again to restart from offset
 * 0. uploadSuccess, the two retry counters and the stopped flag are shared by this whole chain of
 * nested calls.
 */
package upload.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.pulu.videougc.protocol.MvQueryUploadUrlProtocol;
import com.zaltatro.modulesv.upload.protocol.MvUploadProtocol;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.common.utils.EncryptUtils;
import util.FileUtils2;
import logging.Logger;

import java.io.File;

//分段上传
public class UgcMvUploadTask extends Task {
    /**
     * Bytes per section: 2 MiB (2097152) unless the session gives a positive size.
     */
    public int sectionSize = 1024 * 1024 * 2;
    boolean uploadSuccess = false;
    /**
     * Count consecutive failures of one section (up to 2) and re-queries of the upload domain (up
     * to 2); a successful section zeroes both.
     */
    int retryCount = 0;
    int queryRetryCount = 0;

    String domain;
    String filePath;
    long fileSize;
    String fileKey;

    public UgcMvUploadTask() {
        super("UploadVideo2Task", 6);
    }


    private void markNotUploaded() {
        this.uploadSuccess = false;
    }


    private String buildFileKey(String filePath) {
        String fileKey = null;
        try {
            fileKey = EncryptUtils.getFileMd5(FileUtils2.getFile(filePath));
            if (TextUtils.isEmpty(fileKey)) {
                fileKey = EncryptUtils.md5("UploadVideo2Task" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(fileKey)) {
                fileKey = EncryptUtils.md5("UploadVideo2Task" + System.currentTimeMillis());
            }
        }
        return fileKey;
    }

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

    private void queryUploadUrl(){
        UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(5, 0, "old",getInfo()));
        MvQueryUploadUrlProtocol queryUploadUrlProtocol = new MvQueryUploadUrlProtocol();
        MvQueryUploadUrlProtocol.QueryUploadUrlResponse response = queryUploadUrlProtocol.queryUploadUrl();
        // A missing response, a status other than 1 or an empty domain fails with code 4000000,
        // using the server's error text when it has one.
        if (response == null || response.status != 1 || TextUtils.isEmpty(response.uploadDomain)) {
            String errorMsg = "MvQueryUploadUrl Error";
            if (response != null && !TextUtils.isEmpty(response.error)) {
                errorMsg = response.error;
            }
            Logger.log("UploadVideo2Task", "initUgcMvUpload MvQueryUploadUrl fail: " + errorMsg);
            this.setErrorInfo(true, 4000000, errorMsg);
            markNotUploaded();
            return;
        }

        Logger.log("UploadVideo2Task", "initUgcMvUpload : " + response.uploadDomain);
        // A positive session value replaces the section size but is raised to at least 100 KiB,
        // e.g. 50000 becomes 102400; zero or a negative value keeps the current size.
        int mvUploadSectionSize = SyveNorSessionManager.getInstance().getMvUploadSectionSize();
        if (mvUploadSectionSize > 0) {
            sectionSize = mvUploadSectionSize;
            if(sectionSize < 1024 *100){
                sectionSize =  1024 *100;
            }
        }

        domain = response.uploadDomain;
        // Path, size and key are read again on each query, so a restart after failed retries sends
        // the file from the start to the new domain.
        filePath = SyveNorSessionManager.getInstance().getCompoundMp4Path();
        fileSize = new File(filePath).length();
        SyveNorSessionManager.getInstance().setVideoBssFileSize(fileSize);

        fileKey = buildFileKey(filePath);
        int step = 1; //0为中间分段，1为最后一段
        // A file larger than one section starts with a middle section of sectionSize bytes, e.g.
        // 5242880 bytes with 2097152-byte sections sends 2097152 first. A smaller file goes as one
        // last section of its full size.
        long realSize = fileSize;
        if (fileSize > sectionSize) {
            step = 0;
            realSize = sectionSize;
        }
        uploadSection(step, 0, realSize, fileSize);
    }

    private void onUploadFinished(String result) {
        uploadSuccess = true;

        SyveNorSessionManager.getInstance().setVideoDownloadUrl(result);
        // The stored file name is the key plus .mp4, and the key is also passed as the hash.
        SyveNorSessionManager.getInstance().setVideoBssFileName(fileKey+".mp4", fileKey);
        SyveNorSessionManager.getInstance().setVideoBssFileSize(fileSize);
    }

    private void reportProgress(long progress, long fileSize) {
        // Percent is computed in float and capped at 100, e.g. 2097152 of 5242880 gives 40. A zero
        // fileSize yields NaN or infinity, which the cast and cap turn into 0 or 100.
        int value = (int) (progress * 100.0f / fileSize);
        if(value > 100){
            value =100;
        }
        UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(6, value));
    }

    /**
     * Set by stop and checked only at the start of each section, so a section already in progress
     * still completes.
     */
    private boolean stopped ;
    public void uploadSection(int step, int offset, long realSize, long totalSize) {
        if(stopped){
            return;
        }
        Logger.log("UploadVideo2Task", "doUploadUgcMvFile offset = " + offset + " realSize = " + realSize + " totalSize = " + totalSize);
        MvUploadProtocol uploadProtocol = new MvUploadProtocol(domain, filePath, fileKey);
        MvUploadProtocol.UploadResponse uploadResult = uploadProtocol.uploadPart(step, offset, realSize);
        if (uploadResult == null || uploadResult.status != 1) {
            Logger.log("UploadVideo2Task", "doUploadUgcMvFile failed retry offset = " + offset + " realSize = " + realSize + " totalSize = " + totalSize);
            // A failed section is retried twice, after a one-second pause each time. Then the
            // domain is queried again up to twice, restarting from offset 0. Only after that does
            // the task fail with 5000000.
            if (retryCount < 2) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
                retryCount++;
                uploadSection(step, offset, realSize, totalSize);
            } else if (queryRetryCount < 2) {
                queryRetryCount++;
                queryUploadUrl();
            } else {
                this.setErrorInfo(true, 5000000, "MvUpload Error");
                markNotUploaded();
            }
            // Both counters are zeroed once the nested attempt has returned.
            retryCount = 0;
            queryRetryCount = 0;
            return;
        }
        retryCount = 0;
        queryRetryCount = 0;
        long newOffset = uploadResult.offset;
        // Status code 0 with the server's offset below the total means there is more to send. The
        // next section is sectionSize bytes, or the remainder marked as last when it fits, e.g. at
        // offset 4194304 of 5242880 the last 1048576 bytes follow.
        if (newOffset < totalSize && uploadResult.statusCode == 0) {
            reportProgress(uploadResult.offset, totalSize);
            long newRealSize = sectionSize;
            int newStep = 0;
            if (totalSize - uploadResult.offset <= sectionSize) {
                newStep = 1;
                newRealSize = totalSize - uploadResult.offset;
            }
            uploadSection(newStep, uploadResult.offset, newRealSize, totalSize);
        } else {
            // Only status code 1 with a URL finishes the upload; any other reply ends the chain
            // with uploadSuccess still false.
            if (uploadResult.statusCode == 1 && !TextUtils.isEmpty(uploadResult.url)) {
                Logger.log("UploadVideo2Task", "doUploadUgcMvFile uploadResult = " + uploadResult.toString());
                reportProgress(totalSize, totalSize);
                onUploadFinished(uploadResult.url);
            }
        }
    }

    public boolean uploadFile() {
        uploadSuccess = false;
        String filePath = SyveNorSessionManager.getInstance().getCompoundMp4Path();
        // Used only to check that the file exists; a missing file fails with 1000000 before any
        // query.
        String fileNameWithExt = buildFileName(filePath, "mp4");
        if (fileNameWithExt == null) {
            this.setErrorInfo(1000000, "0");
            return false;
        }

        Logger.log("UploadVideo2Task", "onSuccess: fileNameWithExt=" + fileNameWithExt);
        queryUploadUrl();
        // queryUploadUrl returns only after the chain of section calls has ended, so the flag
        // holds this attempt's final result.
        return uploadSuccess;
    }

    @Override
    public void onComplete(boolean isSuccess) {
        super.onComplete(isSuccess);
        Bundle info = new Bundle();
        // Reports 100 or 0 percent, with custom info built from a fresh Bundle.
        UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(6, isSuccess ? 100 : 0, null, buildCustomInfo(info)));
    }

    @Override
    public boolean run() {
        boolean isSuccess = isSuccess();
        if (!isSuccess) {
            boolean needRetry = true;
            int maxRetryCount = 1;
            int reTryCount = 0;
            // Same two-attempt loop as in SvUploadTask: 0 < 1 allows a second attempt and 1 < 1
            // ends it.
            do {
                if (!interrupter.isInterrupt()) {
                    isSuccess = uploadFile();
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
        stopped = true;
    }
}
