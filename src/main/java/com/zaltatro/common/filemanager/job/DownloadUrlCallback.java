/*
 * Finishes a background URL fetch for a DownloadJob after DownloadUrlTask has stored the answer on
 * the job. A downloadable answer is passed to the SongUrlMaker and the job is started in the
 * runner. Any other answer turns into an error code and message for the runner's failJob. Both
 * outcomes run while holding the job's DownloadJobManager monitor.
 */
package com.zaltatro.common.filemanager.job;

import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;

class DownloadUrlCallback implements java.lang.Runnable {

    final DownloadUrlTask task;

    DownloadUrlCallback(DownloadUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CommNetSongUrlInfo urlInfo = DownloadJob.getUrlInfo(task.job);
        // Success needs a non-null, downloadable answer. A null answer takes the failure path with
        // the defaults below.
        if ((urlInfo != null) && urlInfo.isDownloadable()) {
            if (task.maker instanceof SongUrlMaker) {
                ((SongUrlMaker) task.maker).onUrlInfoReceived(urlInfo, true);
            }
            // startDownloadNow still requires the job to be in its queue, so a job removed while
            // the URL was fetched is not started.
            synchronized (DownloadJob.getNotifierOf(task.job)) {
                DownloadJob.resumeStart(task.job, task.startNow);
            }
        } else {
            String errorCode = "";
            String detail = "";
            // Defaults used when no answer came back, giving the message "15;;".
            int error = 15;

            if (urlInfo != null) {
                errorCode = String.valueOf(urlInfo.getFormat());
                detail = urlInfo.getErrorMessage();
                if (DownloadJob.getUrlInfo(task.job) != null) {
                    task.job.setErrorCode(DownloadJob.getUrlInfo(task.job).getFormat());
                    task.job.setSubErrorCode(DownloadJob.getUrlInfo(task.job).getSubErrorCode());
                }
                // With an answer, the error number comes from parseTrackerError using the runner's
                // URL maker and the answer's need-pay value, replacing the default 15.
                error = FileDownloadTask.parseTrackerError(
                        DownloadJob.getRunnerOf(task.job).getUrlMaker(), urlInfo.getNeedPay());
            }

            // The message joins the error, the format code and the detail with semicolons, such as
            // "15;;" for a missing answer.
            String message = (error + ";" + errorCode + ";" + detail);
            synchronized (DownloadJob.getNotifierOf(task.job)) {
                DownloadJob.getRunnerOf(task.job)
                        .failJob(task.job, error, message);
            }
        }
    }

}
