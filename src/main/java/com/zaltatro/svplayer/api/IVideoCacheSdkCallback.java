package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.p2p.P2PInfo;

/**
 * Handed in by the host through SvP2PDownload.setP2PDownloadCallback: its P2P download service,
 * which downloads a video into the cache folder and serves it on a local proxy url.
 */
public interface IVideoCacheSdkCallback {

    /**
     * Starts the P2P download of url into dirPath; returns its job id, negative when none started.
     */
    long startP2PDownload(int moduleType, String dirPath, String url, String hash, boolean breakPointDown);

    /** The local proxy url that serves job jobId's data. */
    String getProxyUrl(long jobId);

    /**
     * Takes the job's P2PInfo, not the job id that startP2PDownload returned.
     */
    void stopP2PDownload(P2PInfo p2PInfo);

    /**
     * proxyUrl is a value returned by getProxyUrl.
     */
    void stopProxy(String proxyUrl);

    void clearP2PDownloadCache();

    /**
     * Takes a folder name, while generateShareSeed takes a folder path.
     */
    void clearShareSeedFile(String fileName, String dirName);

    void generateShareSeed(String fileName, String dirPath);
}
