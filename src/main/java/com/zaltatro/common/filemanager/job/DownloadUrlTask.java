/*
 * Fetches a song URL off the caller's thread for a job started through startWithUrlMaker. When the
 * maker is a SongUrlMaker, the answer is stored on the job and a DownloadUrlCallback is posted to
 * the manager's scheduler to act on it. Any other maker does nothing.
 */
package com.zaltatro.common.filemanager.job;

import com.zaltatro.common.filemanager.protocol.UrlRequestor;

class DownloadUrlTask implements java.lang.Runnable {

    final DownloadJob job;
    final boolean startNow;
    final KGUrlMaker maker;

    DownloadUrlTask(DownloadJob job, KGUrlMaker maker, boolean startNow) {
        this.job = job;
        this.maker = maker;
        this.startNow = startNow;
    }

    @Override
    public void run() {
        if (maker instanceof SongUrlMaker) {
            // The requestor is built from the job's runner, and its getSongUrl answer, null or
            // not, replaces the job's stored URL info.
            UrlRequestor requestor = ((SongUrlMaker) maker).createRequestor(DownloadJob.getRunnerOf(job));
            DownloadJob.assignUrlInfo(job, requestor.getSongUrl());
            DownloadJob.getNotifierOf(job).postToScheduler(new DownloadUrlCallback(this));
        }
    }

}
