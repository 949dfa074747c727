package com.zaltatro.common.filemanager.downloadengine;

/**
 * The progress of one download (sizes in bytes, speeds in bytes a second) that the engine reports
 * to Engine.IDownloadCallback.onStatusChanged.
 */
public class DownloadStatusInfo {
    private String key;
    private int state;
    private long fileSize;
    private long downloadSize;
    private long validSize;
    private long speedAvg;
    private long speedNow;
    private long speedRecent;
    private boolean unhealthy;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setValidSize(long validSize) {
        this.validSize = validSize;
    }

    /** Progress in hundredths of a percent (0 to 10000), as FileDownloadTask keeps it. */
    public int getProgress() {
        // Multiplies before dividing so the fraction survives: 2500 of 10000 bytes gives 2500,
        // which is 25.00%. A size of 0 or less gives 0 instead of dividing by zero. A downloadSize
        // above fileSize reads above 10000.
        return fileSize > 0 ? (int) (downloadSize * 10000L / fileSize) : 0;
    }

    public long getSpeedAvg() {
        return speedAvg;
    }

    public void setSpeedAvg(long speedAvg) {
        this.speedAvg = speedAvg;
    }

    public long getSpeedNow() {
        return speedNow;
    }

    public void setSpeedNow(long speedNow) {
        this.speedNow = speedNow;
    }

    public void setSpeedRecent(long speedRecent) {
        this.speedRecent = speedRecent;
    }

    public void setUnhealthy(boolean unhealthy) {
        this.unhealthy = unhealthy;
    }

    /** VIP acceleration is a P2P service, which the engine does not run. */
    public boolean isVipAccelerated() {
        return false;
    }

    /** The tracker answers P2P lookups, which the engine does not run. */
    public boolean hasTrackerResponse() {
        return false;
    }
}
