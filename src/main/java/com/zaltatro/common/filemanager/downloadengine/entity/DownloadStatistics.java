package com.zaltatro.common.filemanager.downloadengine.entity;

import java.io.Serializable;

/**
 * The statistics of one file download that the file manager service hands to its listeners in other
 * processes along with each download event. Serializable, so that it travels in the listener's
 * parcels with every field it carries.
 */
public class DownloadStatistics implements Serializable {
    private static final long serialVersionUID = 1L;
    private long fileSize;
    private long avgSpeed;
    private HTTPStatistics httpStatistics;
    private P2PStatistics p2pStatistics;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(long avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    /** Null when the download ran no HTTP transfer that was measured. */
    public HTTPStatistics getHTTPStatistics() {
        return httpStatistics;
    }

    /** Null when the download ran no P2P transfer. */
    public P2PStatistics getP2PStatistics() {
        return p2pStatistics;
    }
}
