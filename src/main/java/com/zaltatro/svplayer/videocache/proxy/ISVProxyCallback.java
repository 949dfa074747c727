package com.zaltatro.svplayer.videocache.proxy;

/**
 * Handed in by the host through MediaDownload.setProxyCallback: gives the free-flow proxy for a url
 * and is told how connections through it go.
 */
public interface ISVProxyCallback {

    /**
     * Gives the proxy that requests for this url go through.
     */
    SVProxyWrapper getSVProxyWrapper(String url);

    /**
     * Called as a connection through the proxy begins, with its address and login.
     */
    void connectStart(String host, int port, String userName, String passWd);

    void onProxyStatusCode(int statusCode);

    void connectEnd();
}
