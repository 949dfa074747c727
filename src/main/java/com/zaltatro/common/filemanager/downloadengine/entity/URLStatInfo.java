package com.zaltatro.common.filemanager.downloadengine.entity;

/** How one URL of a download fared over HTTP. */
public class URLStatInfo implements java.io.Serializable {
    /**
     * Serializable because it sits inside HTTPStatistics, which travels with DownloadStatistics to
     * other processes.
     */
    private static final long serialVersionUID = 1L;
    private String url;
    /** The engine's error code for this URL; 0 when it succeeded. */
    private int error;
    private String serverIp;
    private String resolvedHost;

    public String getUrl() {
        return url;
    }

    public int getError() {
        return error;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getResolvedHost() {
        return resolvedHost;
    }
}
