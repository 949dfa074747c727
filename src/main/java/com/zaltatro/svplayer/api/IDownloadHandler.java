/*
 * Handle that IDownloadCore returns for a proxied file, used to query its state or end its job.
 */
package com.zaltatro.svplayer.api;

public interface IDownloadHandler {
    void closeJob();

    void deleteTask(boolean deleteFile);

    String getUrl();

    boolean isLocal();

    boolean isLocalRaw();

    boolean isPlayable();
}
