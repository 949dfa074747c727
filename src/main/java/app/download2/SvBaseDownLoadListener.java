/*
 * Download listener that only reports events: connection and start are logged under one tag,
 * errors print their stack trace, and completion, pause, pending, progress and warn do nothing.
 * Block completion and retry defer to the library's own handling.
 */
package app.download2;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class SvBaseDownLoadListener extends FileDownloadListener
{
    @Override
    protected void blockComplete(BaseDownloadTask task) throws Throwable {
        super.blockComplete(task);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        Log.d("SvBaseDownLoadListener", "connected in process: " + ",etag: " + etag);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // A failed task is only printed to standard error and no caller is told, so a subclass
        // that must react to failures has to override this.
        e.printStackTrace();
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        super.retry(task, ex, retryingTimes, soFarBytes);
    }

    @Override
    protected void started(BaseDownloadTask task) {
        super.started(task);
        // The id is the one FileDownloader assigned to the task, so starts of separate tasks can
        // be told apart in the log.
        Log.d("SvBaseDownLoadListener", "started in process: " + ",task: " + task.getId());
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }

}
