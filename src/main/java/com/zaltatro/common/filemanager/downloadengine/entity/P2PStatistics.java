package com.zaltatro.common.filemanager.downloadengine.entity;

import java.io.Serializable;

/** The P2P part of a download's statistics: its result, whether it ran pure P2P, and the totals. */
public class P2PStatistics implements Serializable {
    private static final long serialVersionUID = 1L;
    private int result;
    /**
     * FileDownloadTask.onStateChanged sets this to 2 when the group ran in pure-P2P mode.
     */
    private int pureP2P;
    private long totalBytes;
    private long totalTime;
    // Whether P2P took part and how it ended, and what it fetched; no P2P runs in this engine.
    private boolean p2pUsed;
    private boolean completed;
    private boolean canceled;
    private long downloadedSize;

    public int getResult() {
        return result;
    }

    /**
     * The only setter in this class. Every other field keeps what it held when the object was
     * made.
     */
    public void setPureP2P(int pureP2P) {
        this.pureP2P = pureP2P;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public boolean isP2PUsed() {
        return p2pUsed;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }
}
