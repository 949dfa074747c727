package com.zaltatro.common.filemanager.downloadengine;

/**
 * What the engine needs to download one file: its key, the temp path it writes to, its URLs and
 * how to fetch them. Built by ExtraInfoProvider from the file task's RuntimeFileInfo.
 */
public class DownloadFileInfo {
    /**
     * Everything down to storageKey comes in through the constructor, and of those fields only
     * fileSize can change later.
     */
    private final String key;
    private final String filePath;
    private final String[] urls;
    private final String[] backupUrls;
    private final String sourceTag;
    private final String source;
    private final String mimeType;
    /**
     * Not final, so that updateFileSize can replace it after construction; getFileSize returns
     * whichever value was set last.
     */
    private long fileSize;
    private final boolean allowRange;
    private final int threadCount;
    private final String contentId;
    private final int taskType;
    private final String fileQualityTag;
    private final long startOffset;
    private final StreamSource streamSource;
    private final boolean streamable;
    private final int retryCount;
    private final int fileHashType;
    private final int hashType;
    private final boolean online;
    private final String refererUrl;
    private final String storageKey;
    /**
     * From here on nothing comes from the constructor: each field stays false, 0 or null until its
     * setter runs.
     */
    private boolean singleCall;
    private boolean multiThread;
    private HugeFileInfo hugeInfo;
    private boolean seekable;
    private int cloudVersion;
    private String remoteUrl;
    private String remoteUrlAlt;
    private String remoteUrlBackup;
    private boolean noDelay;
    private String mggKey;
    private String savePath;
    private String qualityTag;
    private boolean debug;

    public DownloadFileInfo(String key, String filePath, String[] urls, String[] backupUrls, String sourceTag,
                            String source, String mimeType, long fileSize, boolean allowRange, int threadCount,
                            String contentId, int taskType, String fileQualityTag, long startOffset,
                            StreamSource streamSource, boolean streamable, int retryCount, int fileHashType,
                            int hashType, boolean online, String refererUrl, String storageKey) {
        this.key = key;
        this.filePath = filePath;
        // Both arrays are kept by reference, not copied, so changes the caller makes to them
        // afterwards show here and through getUrls.
        this.urls = urls;
        this.backupUrls = backupUrls;
        this.sourceTag = sourceTag;
        this.source = source;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
        this.allowRange = allowRange;
        this.threadCount = threadCount;
        this.contentId = contentId;
        this.taskType = taskType;
        this.fileQualityTag = fileQualityTag;
        this.startOffset = startOffset;
        this.streamSource = streamSource;
        this.streamable = streamable;
        this.retryCount = retryCount;
        this.fileHashType = fileHashType;
        this.hashType = hashType;
        this.online = online;
        this.refererUrl = refererUrl;
        this.storageKey = storageKey;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    public String[] getUrls() {
        return urls;
    }

    /**
     * False for a null array as well as an empty one, so a caller needs no other check before
     * reading urls[0].
     */
    public boolean hasUrls() {
        return urls != null && urls.length > 0;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** The size learned from the server's answer when the task gave none. */
    public void updateFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setSingleCall(boolean singleCall) {
        this.singleCall = singleCall;
    }

    public void setMultiThread(boolean multiThread) {
        this.multiThread = multiThread;
    }

    public void setHugeInfo(HugeFileInfo hugeInfo) {
        this.hugeInfo = hugeInfo;
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    public void setCloudVersion(int cloudVersion) {
        this.cloudVersion = cloudVersion;
    }

    /**
     * Sets all four fields together. Passing null for one URL clears it, because nothing keeps the
     * old values.
     */
    public void setRemoteUrls(String remoteUrl, String remoteUrlAlt, String remoteUrlBackup, boolean noDelay) {
        this.remoteUrl = remoteUrl;
        this.remoteUrlAlt = remoteUrlAlt;
        this.remoteUrlBackup = remoteUrlBackup;
        this.noDelay = noDelay;
    }

    public void setMggKey(String mggKey) {
        this.mggKey = mggKey;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setQualityTag(String qualityTag) {
        this.qualityTag = qualityTag;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
