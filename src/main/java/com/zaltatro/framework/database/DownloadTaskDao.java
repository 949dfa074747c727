/*
 * Writes download-task changes through the ContentResolver to downloadTaskUri.
 * updateDownloadTaskKey changes the key by file id. batchUpdateDownloadTasks turns each task into
 * an update via buildUpdateValues and submits them all in one DbBatchUtil call. Both catch
 * Exception instead of throwing.
 */
package com.zaltatro.framework.database;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.AppState;
import app.database2.DbBatchUtil;
import com.zaltatro.android.common.entity.DownloadTask;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务数据库操作类
 */
@SuppressLint("Range")
public class DownloadTaskDao {

    public static void updateDownloadTaskKey(long fileId, String fileKey) {
        // A fileId of -1, or a null or empty key, returns without touching the database.
        if (fileId == -1L || TextUtils.isEmpty(fileKey))
            return;
        int row = -1;
        ContentValues values = new ContentValues();
        values.put("downloadkey", fileKey);
        try {
            // The row count is logged only when logging is active; any exception from the update
            // goes to reportError.
            row = AppState.getContext().getContentResolver().update(DownloadTaskContract.downloadTaskUri, values,
                    "fileid =? ", new String[]{fileId + ""});
            if (KGLog.loggingActive)
                KGLog.logErrorWithTag("RuntimeFile", "updateDownloadTaskKey row=" + row + ", fileKey:" + fileKey);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    public static void batchUpdateDownloadTasks(List<DownloadTask> downloadTaskList) {
        if (downloadTaskList == null || downloadTaskList.isEmpty()) {
            return;
        }

        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (DownloadTask task : downloadTaskList) {
                ContentValues values = buildUpdateValues(task);
                // The selection uses task.getLength() as the fileid; for example, a task returning
                // 42 updates rows with fileid 42.
                ContentProviderOperation operation = ContentProviderOperation.newUpdate(DownloadTaskContract.downloadTaskUri)
                        .withValues(values)
                        .withSelection("fileid =? ", new String[]{String.valueOf(task.getLength())})
                        .build();
                operations.add(operation);

            }

            // On an exception the stack is printed, and a toast with the message is shown only
            // when logging is active.
            DbBatchUtil.applyBatchDefault(AppState.getContext(), operations);
        } catch (Exception e) {
            e.printStackTrace();
            if (KGLog.loggingActive)
                ToastUtil.show(AppState.getContext(), "Error:" + e.getMessage());
        }
    }

    /**
     * Status and progress are written only when positive, so a value of 0 or less leaves
     * downloadstate or download_error_code untouched. download_buy_errcode is always set from
     * getFilePath(), so the values are never empty. For example, status 0 with progress 3 yields
     * download_error_code=3 plus download_buy_errcode.
     */
    @NonNull
    private static ContentValues buildUpdateValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        if (task.getStatus() > 0) {
            values.put("downloadstate", task.getStatus());
        }
        if (task.getProgress() > 0) {
            values.put("download_error_code", task.getProgress());
        }
        values.put("download_buy_errcode", task.getFilePath());
        return values;
    }
}
