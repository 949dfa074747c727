package com.zaltatro.common.filemanager.downloadengine.entity;

import java.io.Serializable;

/**
 * The statistics of one file download that the file manager service hands to its listeners in other
 * processes along with each download event. Serializable, so that it travels in the listener's
 * parcels with every field it carries.
 */
public class DownloadStatistics implements Serializable {
    /**
     * Fixed at 1. Java serialization rejects a copy whose class declares another value, so both
     * sides must carry the same one.
     */
    private static final long serialVersionUID = 1L;
    /**
     * FileDownloadTask.onStateChanged reads this only while the expected size is still unknown,
     * and ignores 0 or less.
     */
    private long fileSize;
    private long avgSpeed;
    /**
     * Both nested types are Serializable too, so they travel inside this object. Either one may be
     * null.
     */
    private HTTPStatistics httpStatistics;
    private P2PStatistics p2pStatistics;
    // What the file manager adds to the engine's figures when a download ends (DownloadJobManager).
    private int downloadMode;
    private long usedTime;
    private long leftDownloadSize;
    private int sourceType;
    private boolean preload;
    private boolean onlinePlay;
    private boolean networkChange;
    private String holderTag;
    private String extName;
    private int quality;
    private long totalBytes;
    private long totalTime;
    // The ID3 step's outcome, the slice reports' texts and the transport mode string: no part of
    // this engine fills them, so they keep their defaults.
    private int id3Result;
    private long id3UsedTime;
    private long id3TotalTime;
    private String id3Message;
    private String downloadInfo;
    private String errorInfo;
    private String downMode;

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

    /** A DownloadMode ordinal. */
    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    /**
     * This setter and the ones below have no getter here. Their values reach listeners only inside
     * the serialized object.
     */
    public void setLeftDownloadSize(long leftDownloadSize) {
        this.leftDownloadSize = leftDownloadSize;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setOnlinePlay(boolean onlinePlay) {
        this.onlinePlay = onlinePlay;
    }

    public void setNetworkChange(boolean networkChange) {
        this.networkChange = networkChange;
    }

    public void setHolderTag(String holderTag) {
        this.holderTag = holderTag;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * No setter exists for these, so the ID3 getters return 0 and the text getters below return
     * null.
     */
    public int getId3Result() {
        return id3Result;
    }

    public long getId3UsedTime() {
        return id3UsedTime;
    }

    public long getId3TotalTime() {
        return id3TotalTime;
    }

    public String getId3Message() {
        return id3Message;
    }

    public String getDownloadInfo() {
        return downloadInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getDownMode() {
        return downMode;
    }
}
