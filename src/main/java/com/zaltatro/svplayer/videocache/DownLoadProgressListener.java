package com.zaltatro.svplayer.videocache;

/**
 * Told how far a video's download into the cache has come: the percent available (100 when
 * complete) and the average download speed.
 */
public interface DownLoadProgressListener {

    void onProgress(String url, int percentsAvailable, float avgSpeed);
}
