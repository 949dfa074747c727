package com.zaltatro.svplayer.api;

/**
 * Told how a P2P download of a video url ended.
 */
public interface IP2PDownloadCallback {
    /**
     * The url names the download, so one callback can follow several at once.
     */
    void onP2PSucceeded(String p2pUrl);

    void onP2PFailed(String p2pUrl);
}
