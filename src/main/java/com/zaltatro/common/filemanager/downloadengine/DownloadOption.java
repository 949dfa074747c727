package com.zaltatro.common.filemanager.downloadengine;

/**
 * The settings of one download that the file task merges from its jobs (FileDownloadTask
 * .createDownloadOption): priority, the holders it serves, P2P use, and where the finished file
 * goes and how.
 */
public class DownloadOption {
    /**
     * The constructor fixes these nine fields. targetPath and the fields below start at null, 0 or
     * false and come from setters.
     */
    private final int priority;
    private final boolean download;
    private final boolean listen;
    private final boolean cache;
    private final boolean p2pDisabled;
    private final boolean pureP2P;
    private final int sourceFlag;
    /** Two flags that the file task always passes as false. */
    private final boolean extraFlagA;
    private final boolean extraFlagB;
    private String targetPath;
    private int decrypt;
    private boolean writeToMediaStore;
    private boolean formatID3;
    private String downloadTag;
    private boolean streamMode;
    private int speedLimit;
    private long headSize;
    private int hashSourcePolicy;
    private int combineSourcePercent;
    private P2PParam p2pConfig;
    /** An MV being played that is larger than the unread-buffer limit (DownloadJobManager.isOverMvLimit). */
    private boolean mvOverBufferLimit;

    public DownloadOption(int priority, boolean download, boolean listen, boolean cache, boolean p2pDisabled,
                          boolean pureP2P, int sourceFlag, boolean extraFlagA, boolean extraFlagB) {
        this.priority = priority;
        this.download = download;
        this.listen = listen;
        this.cache = cache;
        this.p2pDisabled = p2pDisabled;
        this.pureP2P = pureP2P;
        this.sourceFlag = sourceFlag;
        this.extraFlagA = extraFlagA;
        this.extraFlagB = extraFlagB;
    }

    /** Where the finished file goes, how it is decrypted on the way (TargetCryptType) and whether it is written to the media store. */
    public void setTargetPath(String targetPath, int decrypt, boolean writeToMediaStore) {
        // Every call replaces all three values; none of them can be changed alone.
        this.targetPath = targetPath;
        this.decrypt = decrypt;
        this.writeToMediaStore = writeToMediaStore;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getDecrypt() {
        return decrypt;
    }

    public boolean isWriteToMediaStore() {
        return writeToMediaStore;
    }

    public void setFormatID3(boolean formatID3) {
        this.formatID3 = formatID3;
    }

    public boolean isFormatID3() {
        return formatID3;
    }

    public void setDownloadTag(String downloadTag) {
        this.downloadTag = downloadTag;
    }

    public void setStreamMode(boolean streamMode) {
        this.streamMode = streamMode;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public void setHeadSize(long headSize) {
        this.headSize = headSize;
    }

    public void setP2PConfig(P2PParam p2pConfig) {
        this.p2pConfig = p2pConfig;
    }

    public void setMvSourceOption(boolean mvOverBufferLimit) {
        this.mvOverBufferLimit = mvOverBufferLimit;
    }

    /**
     * Policy and percent are stored as a pair, and both read back 0 until this is called.
     */
    public void setHashSource(int policy, int percent) {
        this.hashSourcePolicy = policy;
        this.combineSourcePercent = percent;
    }

    public int getHashSourcePolicy() {
        return hashSourcePolicy;
    }

    public int getCombineSourcePercent() {
        return combineSourcePercent;
    }

    public int getPriority() {
        return priority;
    }
}
