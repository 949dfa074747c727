package com.zaltatro.common.filemanager.downloadengine.entity;

import java.io.Serializable;

/** The HTTP part of a download's statistics: how each URL fared, the servers and the totals. */
public class HTTPStatistics implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * May be null. FileDownloadTask.logHttpStats counts a null array as 0 entries.
     */
    private URLStatInfo[] urlStats;
    /** The servers' IPs, comma-separated. */
    private String serverIps;
    private long totalBytes;
    private long totalTime;
    /** The URLs tried, comma-separated, and the host they resolved to. */
    private String urls;
    private String resolvedHost;

    public URLStatInfo[] getUrlStats() {
        return urlStats;
    }

    /**
     * FileDownloadTask keeps only the part before the first comma as its server address.
     */
    public String getServerIps() {
        return serverIps;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public String getUrls() {
        return urls;
    }

    public String getResolvedHost() {
        return resolvedHost;
    }
}
