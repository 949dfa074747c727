/*
 * Uploads one local file to a server in parts of up to 2 MiB, as a runnable meant for a background
 * thread. run hashes the file to build the remote name, tells listeners the upload started, then
 * resumes an upload the server already knows through tryResume or starts a new one through
 * initUpload. doUploadFile sends parts through nested calls and ends with completeUpload; the
 * host, upload id and byte offset are fields shared by all these steps. Failures lead to a
 * re-init, a progress query or a plain retry, each capped at three tries, and the over listener
 * fires on each way out of run.
 */
package com.zaltatro.android.app.file;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.file.entity.CompleteResult;
import com.zaltatro.android.app.file.entity.InitiateResult;
import com.zaltatro.android.app.file.entity.QueryPartNumberResult;
import com.zaltatro.android.app.file.entity.QueryResult;
import com.zaltatro.android.app.file.entity.UploadResult;
import com.zaltatro.android.app.file.protocol.UploadFileDataModel;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;

import java.io.File;

import filenames.FileNameParts;

import config3.ConfigManager2;

public class UploadFileTask implements Runnable {
    /**
     * Read once, when the class loads, from the config manager with true as the fallback argument.
     */
    public static final boolean breakpointUploadEnabled = ConfigManager2.getInstance().getBoolean(
            CommonConfigKeys.logPartialUpload,
            true
    );
    /**
     * Checked at the start of each network step, so a set flag stops the chain at the next step
     * rather than in the middle of a request.
     */
    private boolean cancelled = false;
    private String accountId;
    private String filePath;
    private String sessionKey;
    private String fileHash;
    private String remoteName;
    private String uploadId;
    /**
     * Byte offset of the next part to read; it is set from the server's reported total after each
     * part or query.
     */
    private long uploadedBytes;
    private long fileSize;

    private String serverHash;
    private String externalHost;
    /**
     * Three separate retry counters, each capped at three; all of them reset after any part
     * succeeds.
     */
    private int retryCount = 0;
    private int initRetryCount = 0;
    private int queryRetryCount = 0;
    private boolean useV2Api;

    public UploadFileTask(String accountId, String sessionKey, String filePath) {
        this(accountId, sessionKey, filePath, true);
    }

    public UploadFileTask(String accountId, String sessionKey, String filePath, boolean useV2Api) {
        this.useV2Api = useV2Api;
        this.accountId = accountId;
        this.sessionKey = sessionKey;
        this.filePath = filePath;
    }

    private boolean isActive() {
        return !cancelled;
    }

    /**
     * Treats the upload as finished only when the server reports status 1 and a non-empty stored
     * name; the server hash then replaces the local digest used until now.
     */
    private void completeUpload(int partNumber) {
        if (!isActive()) return;
        CompleteResult completeResult;

        if (useV2Api)
            completeResult = UploadFileDataModel.completeUploadV3(
                    externalHost,
                    accountId,
                    sessionKey,
                    fileHash,
                    remoteName,
                    uploadId,
                    partNumber
            );
        else
            completeResult = UploadFileDataModel.completeUpload(
                    externalHost,
                    accountId,
                    sessionKey,
                    fileHash,
                    remoteName,
                    uploadId,
                    partNumber
            );

        logUpload("completeUpload completeResult  fileSize = " + fileSize);
        if (completeResult == null || completeResult.status != 1 || completeResult.data == null || TextUtils.isEmpty(
                completeResult.data.xbssfilename
        )) {
            // A null result is reported with error code 0.
            notifyError(
                    completeResult != null ? completeResult.error_code : 0,
                    "complete"
            );
            return;
        }

        serverHash = completeResult.data.xbsshash;
        notifySuccess(completeResult.data.xbssfilename);
    }


    private void logUpload(String log) {
        if (KGLog.loggingActive)
            KGLog.logDebugWithPrefix("file_upload", log);
    }

    private void notifyError(int errorCode, String errorMsg) {
        logUpload("errorCode=" + errorCode + ",errorMsg=" + errorMsg);

        if (taskListener != null) {
            taskListener.onError(this, filePath, errorCode, errorMsg);
        }

        if (listener != null) {
            listener.onError(filePath, errorCode, errorMsg);
        }
    }

    private void notifyProgress(long total, long progress) {
        logUpload("onProgress=" + progress + "/" + total);

        if (taskListener != null) {
            taskListener.onProgress(this, filePath, total, progress);
        }

        if (listener != null) {
            listener.onProgress(filePath, total, progress);
        }

    }

    private void notifySuccess(String fileaddr) {
        logUpload("onSuccess=" + fileaddr);
        // Marks the whole file as sent, so uploadedBytes equals fileSize after any success,
        // including one found by tryResume or initUpload.
        uploadedBytes = fileSize;
        if (taskListener != null) {
            taskListener.onSuccess(this, filePath, fileaddr);
        }

        if (listener != null) {
            listener.onSuccess(filePath, fileaddr);
        }
    }

    private void notifyOver() {
        if (overListener != null) {
            overListener.onOver();
        }
    }

    /**
     * Returns true when the server already had this upload, whether it finishes at once or
     * continues from the next part; false makes run call initUpload. It needs a host and an upload
     * id, then a part number and a total that are both above zero.
     */
    private boolean tryResume() {
        if (!isActive()) {
            return false;
        }
        QueryResult queryResult;
        if (useV2Api)
            queryResult = UploadFileDataModel.queryUploadV3(accountId, remoteName);
        else
            queryResult = UploadFileDataModel.queryUpload(accountId, remoteName);
        //判断返回正确 并且data里面external_host和upload_id不为空
        if (queryResult != null &&
                queryResult.status == 1 &&
                queryResult.data != null &&
                !ImageUrlUtils.isEmpty(queryResult.data.external_host) &&
                !ImageUrlUtils.isEmpty(queryResult.data.upload_id)) {
            externalHost = queryResult.data.external_host;
            uploadId = queryResult.data.upload_id;
            QueryPartNumberResult result = UploadFileDataModel.queryPartNumber2(
                    externalHost,
                    accountId,
                    remoteName,
                    uploadId
            );
            if (result != null &&
                    result.status == 1 &&
                    result.data != null &&
                    result.data.partnumber > 0 &&
                    result.data.total_length > 0) {
                logUpload("任务已存在，断点续传");
                // Example: for a 5 MiB file whose recorded total is also 5 MiB, success is
                // reported with the remote name as the address, and completeUpload is not called.
                if (result.data.total_length == fileSize) {//如果最后一块文件已经上传成功了
                    notifySuccess(remoteName);
                } else {
                    uploadedBytes = result.data.total_length;
                    // Resumes with the part after the last one the server recorded, reading from
                    // the recorded byte offset.
                    doUploadFile(result.data.partnumber + 1);
                }
                return true;
            }
        }

        return false;
    }

    public void doUploadFile(int partNumber) {
        if (!isActive()) {
            return;
        }
        logUpload("doUploadFile");
        // A part is 2 MiB, or whatever is left of the file for the last part. Example: a 5 MiB
        // file is read as 2 MiB at offset 0, 2 MiB at 2 MiB and 1 MiB at 4 MiB, sent as parts 1, 2
        // and 3.
        int partSize = 2 * 1024 * 1024;

        long remaining = fileSize - uploadedBytes;
        if (remaining > 2 * 1024 * 1024) {
            partSize = 2 * 1024 * 1024;
        } else {
            partSize = (int) remaining;
        }

        byte[] partBytes = FileUtil.readBytes(filePath, uploadedBytes, partSize);
        UploadResult uploadResult = null;
        // Any throwable from the part request leaves uploadResult null, and a null result goes to
        // the plain retry branch below.
        try {
            if (useV2Api)
                uploadResult = UploadFileDataModel.uploadPartV3(
                        externalHost,
                        accountId,
                        sessionKey,
                        remoteName,
                        uploadId,
                        partNumber,
                        partBytes
                );
            else
                uploadResult = UploadFileDataModel.uploadPart(
                        externalHost,
                        accountId,
                        sessionKey,
                        remoteName,
                        uploadId,
                        partNumber,
                        partBytes
                );
            logUpload("doUploadFile " + (partBytes != null ? partBytes.length : " null"));
        } catch (Throwable t) {

        }
        if (uploadResult != null && uploadResult.status == 1 && partNumber > 0) {
            retryCount = 0;
            initRetryCount = 0;
            queryRetryCount = 0;
            // The offset comes from the server's reported total, not from the local part length,
            // so the next read starts where the server says its data ends.
            uploadedBytes = uploadResult.data.total_length;

            if (uploadedBytes < fileSize) {//还没上传完
                notifyProgress(
                        fileSize,
                        uploadedBytes
                );
                // The next part is sent in a nested call on the same thread, and each step returns
                // only once the whole chain below it has ended.
                doUploadFile(partNumber + 1);
            } else {//上传完毕
                notifyProgress(
                        fileSize,
                        fileSize
                );
                // Completion is sent with the number of the last part that was uploaded.
                completeUpload(partNumber);
            }
        } else if (uploadResult != null && uploadResult.error_code == 10000) {
            logUpload(
                    "derrorCode == 10000 ---> init 调用init(也就是重传)"
            );
            // Error 10000 starts over through initUpload, which resets the offset to zero and
            // sends from part 1.
            if (initRetryCount < 3) {
                initRetryCount++;
                initUpload();
            } else {
                notifyError(uploadResult.error_code, "upload");
            }
        } else if (uploadResult != null && uploadResult.error_code == 10001) {
            logUpload(
                    "errorCode == 10001 ---> queryUploadProgress 先通过query接口查询正确的partnumber修正数据，再重试当前接口(注意重试的次数)"
            );
            // Error 10001 asks the server for its recorded progress and continues from there.
            if (queryRetryCount < 3) {
                queryRetryCount++;
                queryUploadProgress();
            } else {
                notifyError(uploadResult.error_code, "upload");
            }
        } else {
            logUpload(
                    "直接重试当前接口 doUploadFile retry ---> retryCount = " + retryCount
            );
            // Any other failure, including a null result, waits one second and resends the same
            // part, up to three times.
            if (retryCount < 3) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    KGLog.reportError(e);
                }
                retryCount++;
                doUploadFile(partNumber);
            } else {
                notifyError(uploadResult != null ? uploadResult.error_code : 0, "upload");
            }
        }


    }

    /**
     * Starts a new upload on the server. The answer is rejected only when the host, upload id and
     * stored name are all empty. When the host and id are empty but the stored name equals
     * remoteName, the server already holds the file, and success is reported without sending any
     * part.
     */
    protected void initUpload() {
        if (!isActive()) {
            return;
        }
        logUpload("initUpload");
        InitiateResult initiateResult;
        if (useV2Api)
            initiateResult = UploadFileDataModel.initiateUploadV3(accountId, sessionKey, remoteName);
        else
            initiateResult = UploadFileDataModel.initiateUpload(accountId, sessionKey, remoteName);
        if (initiateResult == null || initiateResult.status != 1 || initiateResult.data == null || (TextUtils.isEmpty(
                initiateResult.data.external_host) && TextUtils.isEmpty(initiateResult.data.upload_id) && TextUtils.isEmpty(
                initiateResult.data.xbssfilename
        ))) {
            notifyError(
                    initiateResult != null ? initiateResult.error_code : 0,
                    "init"
            );
            return;
        }

        // These are assigned before the already-stored check, so that path leaves both fields
        // empty.
        externalHost = initiateResult.data.external_host;
        uploadId = initiateResult.data.upload_id;
        if (TextUtils.isEmpty(initiateResult.data.external_host) && TextUtils.isEmpty(initiateResult.data.upload_id) && !TextUtils.isEmpty(
                initiateResult.data.xbssfilename
        ) && initiateResult.data.xbssfilename.equals(remoteName)) {
            serverHash = initiateResult.data.xbsshash;
            notifySuccess(initiateResult.data.xbssfilename);
            return;
        }

        uploadedBytes = 0;
        doUploadFile(1);
    }

    public void queryUploadProgress() {
        if (!isActive()) return;
        QueryPartNumberResult result = UploadFileDataModel.queryPartNumber2(
                externalHost,
                accountId,
                remoteName,
                uploadId
        );
        // A failed query falls back to initUpload, which starts the upload again from the
        // beginning.
        if (result == null || result.status != 1 || result.data == null) {
            initUpload();
            return;
        }

        // A zero total restarts the upload from the first part.
        if (result.data.total_length > 0) {
            logUpload("queryUploadProgress : " + result.toString());
            uploadedBytes = result.data.total_length;
            // Continues with the part after the server's last recorded one, reading from its
            // recorded offset.
            doUploadFile(result.data.partnumber + 1);
        } else {
            uploadedBytes = 0;
            doUploadFile(1);
        }

    }

    public void setTaskListener(UploadFileTaskListener taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * The task listener also receives this task, and it is told of each event before the
     * deprecated listener.
     */
    private UploadFileTaskListener taskListener;
    private UploadFileOverListener overListener;
    private UploadFileListener listener;

    @Override
    public void run() {

        // Checks that this is not the main thread, since every network call and retry sleep below
        // blocks the caller.
        CommonUtils.assertNotMainThread();
        File localFile = new File(filePath);
        if (!localFile.exists() || !localFile.isFile()) {
            // For a missing file the over listener fires before the error callback, the reverse of
            // the normal order.
            notifyOver();
            notifyError(0, "file not exist");
            return;
        }

        fileSize = localFile.length();
        // result[0] is the digest and result[1] the extension; the remote name joins them, and the
        // digest also serves as the server hash until the server sends its own.
        String[] result = FileNameParts.digestAndExtension(localFile);
        fileHash = result[0];
        remoteName = result[0] + result[1];
        serverHash = fileHash;
        // With no digest the task ends without any error callback.
        if (ImageUrlUtils.isEmpty(serverHash)) {
            notifyOver();
            return;
        }
        // onStarted listeners fire only when the task is not cancelled, before the upload attempt
        // begins.
        if (!cancelled) {
            if (taskListener != null) {
                taskListener.onStarted(this, filePath);
            }
        }
        if (!cancelled) {
            if (listener != null) {
                listener.onStarted(filePath);
            }
        }
        if (!tryResume()) {
            initUpload();
        }
        // Fires only after the whole upload chain has returned, since every step above runs on
        // this thread.
        notifyOver();
    }


    public interface UploadFileTaskListener {

        void onStarted(UploadFileTask task, String filePath);

        void onProgress(UploadFileTask task, String filePath, @IntRange(from = Integer.MIN_VALUE,
                to = Integer.MAX_VALUE) long total, @IntRange(from = Integer.MIN_VALUE,
                        to = Integer.MAX_VALUE) long progress);

        void onSuccess(UploadFileTask task, String filePath, String fileaddr);

        void onError(UploadFileTask task, String filePath, @IntRange(from = Integer.MIN_VALUE,
                to = Integer.MAX_VALUE) int errorCode, String errorMsg);

    }

    @Deprecated
    public interface UploadFileListener {
        void onStarted(String filePath);

        void onProgress(String filePath, @IntRange(from = Integer.MIN_VALUE,
                to = Integer.MAX_VALUE) long total, @IntRange(from = Integer.MIN_VALUE,
                        to = Integer.MAX_VALUE) long progress);

        void onSuccess(String fileName, String fileaddr);

        void onError(String filePath, @IntRange(from = Integer.MIN_VALUE,
                to = Integer.MAX_VALUE) int errorCode, String errorMsg);
    }

    public interface UploadFileOverListener {
        void onOver();
    }
}
