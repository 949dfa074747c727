/*
 * Backend contract that EngineDownload delegates proxy creation for remote and local files to.
 */
package com.zaltatro.svplayer.api;

public interface IDownloadCore {
    IDownloadHandler createProxy(IDownloadFile url);

    IDownloadHandler mapLocalMVProxy(IDownloadFile path);

    void stopProxy(String url);
}
