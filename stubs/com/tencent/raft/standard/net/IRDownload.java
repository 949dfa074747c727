/*
 * Stand-in for RAFT's download face (com.tencent.raft.standard.net, which no registry serves):
 * the callback and task types that the app's download wrappers name. No RAFT downloader runs here.
 */
package com.tencent.raft.standard.net;

public interface IRDownload {

    interface IDownloadCallback {
        void onComplete(IRNetwork.ResultInfo info);

        void onProgress(long current, long total);
    }

    interface IRDownloadTask {
    }
}
