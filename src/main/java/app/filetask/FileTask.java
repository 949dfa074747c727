/*
 * Holds what is known about one file download: identity, URLs, paths, flags, sizes and progress
 * values. Nearly all of these are fixed by one long constructor whose 52 parameters each fill the
 * field of the same name, except verifyPath, which fills path. The getters and setters for these
 * fields first consult SwordProxy when SwordSwitches.switches2 is set, and use the proxy's result
 * when it reports support. A layer of alias getters renames the same fields for their callers
 * without a proxy check of its own, so a change to a backing field shows up in every alias built
 * on it.
 */
package app.filetask;

import app.core2.MggKeyManager;
import com.zaltatro.common.filemanager.downloadengine.DownloadConfig;
import com.zaltatro.common.filemanager.downloadengine.EngineConfig;
import com.zaltatro.common.filemanager.downloadengine.HashSource;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.CloudVersion;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.protocol.QualityParams;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FileTask {
    /**
     * Returned by getTaskId and, through it, by getDownloadId; no setter replaces it after
     * construction.
     */
    private long taskId;

    private String fileName;

    private String cacheKey;

    /**
     * The array is stored by reference, as the language does for arrays, so later writes to the
     * caller's array show up through getUrls.
     */
    private String[] urls;

    /**
     * Byte offset the download starts from; unlike most constructor values, setStartOffset can
     * replace it later.
     */
    private long startOffset;

    /**
     * Filled from the constructor's verifyPath argument rather than from filePath, and returned by
     * getPath.
     */
    private String path;

    private String tempPath;

    private FileHolder fileHolder;

    /**
     * Not a constructor argument; it stays null until setEngineConfig is called.
     */
    private EngineConfig engineConfig;

    /**
     * Not a constructor argument either; it stays null until setFileId runs.
     */
    private String fileId;

    /**
     * Backs both getChecksum and getExtName.
     */
    private String checksum;

    private String title;

    /**
     * Backs getOriginalUrl and getMggHash, and through them it is the value passed to the key
     * lookup in getMggKey.
     */
    private String originalUrl;

    /**
     * Backs getLocalPath and the aliases getMusicHash and getHash, which reaches it in two hops.
     */
    private String localPath;

    /**
     * The paused and completed flags both start false, are independent of each other, and change
     * only through their setters.
     */
    private boolean paused;

    private boolean completed;

    /**
     * Changed only by setETag; it is null until then.
     */
    private String etag;

    /**
     * Backs getHashSource and its alias getDownloadSource.
     */
    @HashSource
    private int hashSource;

    private boolean local;

    /**
     * Also reported by isManual, so a task built with multiThread true counts as manual.
     */
    private boolean multiThread;

    private boolean useCache;

    private boolean allowMobile;

    private boolean verified = false;

    /**
     * Serves both getRetryCount and getBitrate, so setRetryCount changes the value both of them
     * return.
     */
    private int retryCount;

    private long fileSize;

    private String contentType;

    /**
     * Backs getReferer and getFileKey.
     */
    private String referer;

    private String mimeType;

    /**
     * Read by getPriority, and through it by getDownloadType, getSourceType and getType;
     * setSourceType writes here, so after setSourceType(3) all four return 3 unless the proxy
     * answers getPriority.
     */
    private int priority;

    /**
     * Neither businessType nor sourceInfo is a constructor argument; they start as 0 and null and
     * change only through their setters.
     */
    private int businessType;

    private String sourceInfo;

    /**
     * Backs getExtra and getKey.
     */
    private String extra;

    private boolean resumable;

    private String backupUrl;

    /**
     * Returned by isTempFile.
     */
    private boolean temporary;

    /**
     * Backs getFileHash and getFeeKey.
     */
    private String fileHash;

    /**
     * Backs getFileExt and getSource.
     */
    private String fileExt;

    private long mixId;

    private boolean remote;

    private String signature;

    private boolean vip;

    private int version;

    /**
     * Kept apart from path; backs getFilePath and getFeeSource.
     */
    private String filePath;

    private boolean encrypted;

    private boolean encryptDownload;

    private boolean lowPriority;

    private int fileType;

    private int speedLimit;

    private boolean forceRedownload;

    private boolean directPlay;

    /**
     * Written only by setLastUpdateTime.
     */
    private long lastUpdateTime;

    private boolean started = false;

    private boolean reusable;

    private boolean background;

    private boolean compressed;

    /**
     * Backs getTempFileName and getFeeModule.
     */
    private String tempFileName;

    private boolean silent;

    private HugeFileInfo hugeFileInfo;

    /**
     * Set only through setCloudVersion; it is 0 until then.
     */
    @CloudVersion
    private int cloudVersion;

    private int pendingCount = 0;

    private int attemptCount = 0;

    private long downloadedBytes;

    private int errorCode;

    private int connectionCount;

    private int extraFlags;

    /**
     * Null until setQualityParams is called.
     */
    private QualityParams qualityParams;

    private int p2pSource;

    private boolean memoryOnly;

    private boolean forcePlay;

    private String titleDisplay;

    /** Where a download is saved, when its caller names a directory; none here. */
    private String targetDir;

    /** Whether the file may be played while it downloads; no caller forbids it. */
    private boolean allowStream = true;

    /** Seconds of the file's head that are fetched first for playback; none here. */
    private int headDuration;

    /**
     * No method here assigns it, so getStreamSource returns null.
     */
    private com.zaltatro.common.filemanager.downloadengine.StreamSource streamSource;
    /**
     * Starts at 0 and changes only through setLevel.
     */
    private int level;

    /**
     * Starts true, so a task stays downloadable unless setDownloadable(false) is called.
     */
    private boolean downloadable = true;

    /**
     * Set by setUrl and separate from both the urls array and originalUrl.
     */
    private String url;

    /**
     * Checks none of its arguments, so null strings, a null holder and the caller's own urls array
     * are stored exactly as given.
     */
    public FileTask(long taskId, long startOffset, String localPath, int fileType,
             int hashSource, boolean temporary, String title, String originalUrl, String[] urls,
             boolean multiThread, FileHolder fileHolder, boolean local, String fileName, String cacheKey,
             String referer, String extra, String mimeType, String checksum, boolean reusable,
             boolean silent, String verifyPath, String filePath, String backupUrl, long mixId,
             long fileSize, boolean useCache, boolean allowMobile, int priority, String fileHash,
             String fileExt, int retryCount, long downloadedBytes,
             boolean encrypted, boolean encryptDownload, int speedLimit, boolean resumable,
             String tempFileName, boolean compressed, int connectionCount,
             String tempPath, boolean directPlay, HugeFileInfo hugeFileInfo, String contentType,
             boolean forceRedownload, int errorCode, boolean background, boolean lowPriority,
             boolean remote, String signature, boolean vip, int version, int extraFlags) {
        this.taskId = taskId;
        this.startOffset = startOffset;
        this.localPath = localPath;
        this.fileType = fileType;
        this.hashSource = hashSource;
        this.temporary = temporary;
        this.title = title;
        this.originalUrl = originalUrl;
        this.urls = urls;
        this.multiThread = multiThread;
        this.fileHolder = fileHolder;
        this.local = local;
        this.fileName = fileName;
        this.cacheKey = cacheKey;
        this.referer = referer;
        this.extra = extra;
        this.mimeType = mimeType;
        this.checksum = checksum;
        this.reusable = reusable;
        this.silent = silent;
        // The verifyPath argument goes into path while filePath keeps its own field, so getPath
        // and getFilePath can return different strings.
        this.path = verifyPath;
        this.filePath = filePath;
        this.backupUrl = backupUrl;

        this.mixId = mixId;
        this.fileSize = fileSize;
        this.useCache = useCache;
        this.allowMobile = allowMobile;
        this.priority = priority;
        this.fileHash = fileHash;
        this.fileExt = fileExt;
        this.retryCount = retryCount;
        this.downloadedBytes = downloadedBytes;
        this.encrypted = encrypted;
        this.encryptDownload = encryptDownload;
        // The message is built only while logging is active; mixId and the two flags are boxed to
        // fill the %s slots.
        if (DebugLog.loggingActive) {
            DebugLog.logFormatted("RuntimeFile", "init JobForFile mixId:%s---encryption：%s," +
                    "isEncryptDownload:%s", mixId, encrypted, encryptDownload);
        }
        this.speedLimit = speedLimit;
        this.resumable = resumable;
        this.tempFileName = tempFileName;
        this.compressed = compressed;
        this.connectionCount = connectionCount;
        this.tempPath = tempPath;
        this.directPlay = directPlay;
        this.hugeFileInfo = hugeFileInfo;
        this.contentType = contentType;
        this.forceRedownload = forceRedownload;
        this.errorCode = errorCode;
        this.background = background;
        this.lowPriority = lowPriority;
        this.remote = remote;
        this.signature = signature;
        this.vip = vip;
        this.version = version;
        this.extraFlags = extraFlags;
    }

    /**
     * Like the other original getters, it returns the proxy's value when switches2 is set and the
     * proxy reports support, and the field otherwise; the cast unboxes, so a supported result must
     * be a non-null Long.
     */
    public long getTaskId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143035296453654L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return taskId;
    }

    public boolean isSilent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143108310898711L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return silent;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes the URLs this task
     * reports.
     */
    public String[] getUrls() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143061066257940L);
            if (result.isSupported) {
                return (String[]) result.result;
            }
        }
        return urls;
    }

    public String getFileId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143542102602260L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return fileId;
    }

    public int getHashSource() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143052476323346L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return hashSource;
    }

    public String getChecksum() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143099720964117L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return checksum;
    }

    public String getTitle() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143056771290643L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public String getOriginalUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143567872406546L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return originalUrl;
    }

    public FileHolder getFileHolder() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143069656192534L);
            if (result.isSupported) {
                return (FileHolder) result.result;
            }
        }
        return fileHolder;
    }

    // The names its callers use for the values FileManager hands the constructor: the file id
    // (taskId), music hash (localPath), quality (fileType), mgg hash (originalUrl), holder
    // (fileHolder), file key (referer), extension name (checksum), class id, which callers read
    // as the download type (priority), source (fileExt) and bitrate (retryCount).

    public long getDownloadId() {
        // This alias has no proxy check of its own; it goes through getTaskId, so a proxied
        // getTaskId changes this result as well.
        return getTaskId();
    }

    public String getMusicHash() {
        // Reaches localPath through getLocalPath, so the proxy id used is the one in getLocalPath.
        return getLocalPath();
    }

    public int getQuality() {
        return getFileType();
    }

    public String getMggHash() {
        // Also the value that getMggKey hands to the key manager.
        return getOriginalUrl();
    }

    public FileHolder getHolder() {
        return getFileHolder();
    }

    public String getFileKey() {
        // Same proxy path as getReferer, since it simply calls it.
        return getReferer();
    }

    public String getExtName() {
        return getChecksum();
    }

    public int getDownloadType() {
        // Shares its source with getSourceType and getType below: all three follow the priority
        // field.
        return getPriority();
    }

    public String getSource() {
        return getFileExt();
    }

    public int getBitrate() {
        // Reads retryCount, which setRetryCount rewrites, so the bitrate callers see can change
        // after construction.
        return getRetryCount();
    }

    // State that FileManager sets on a new task after constructing it.

    public QualityParams getQualityParams() {
        return qualityParams;
    }

    public void setQualityParams(QualityParams qualityParams) {
        this.qualityParams = qualityParams;
    }

    public void setP2pSource(int p2pSource) {
        this.p2pSource = p2pSource;
    }

    public void setMemoryOnly(boolean memoryOnly) {
        this.memoryOnly = memoryOnly;
    }

    public void setForcePlay(boolean forcePlay) {
        this.forcePlay = forcePlay;
    }

    public void setTitleDisplay(String titleDisplay) {
        this.titleDisplay = titleDisplay;
    }

    /** The file is a temporary one (the constructor's temporary flag). */
    public boolean isTempFile() {
        // Returns the field directly, without a proxy check.
        return temporary;
    }

    public String getTargetDir() {
        return targetDir;
    }

    public boolean isAllowStream() {
        return allowStream;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public com.zaltatro.common.filemanager.downloadengine.StreamSource getStreamSource() {
        return streamSource;
    }

    // The names the job manager reads: the class id is also the source type and type, the music
    // hash the hash, the user key (extra) the key, the hash source the download source, and a
    // download request (multiThread) is a manual one. The fee option is made from the module
    // FileManager hands in the fileHash slot, the play type (filePath) as behaviour and the extra
    // text (tempFileName), and charges nothing.

    public int getSourceType() {
        // Because it reads getPriority, a call to setSourceType changes this value too.
        return getPriority();
    }

    public int getType() {
        return getPriority();
    }

    public String getHash() {
        // Two hops, getMusicHash then getLocalPath, ending at the localPath field.
        return getMusicHash();
    }

    public String getKey() {
        return getExtra();
    }

    public int getDownloadSource() {
        return getHashSource();
    }

    public boolean isManual() {
        // Follows isMultiThread, so its value comes from the constructor's multiThread argument.
        return isMultiThread();
    }

    public String getFeeKey() {
        return getFileHash();
    }

    public String getFeeSource() {
        return getFilePath();
    }

    public boolean getFeeToken() {
        // A constant, independent of every field of the task.
        return false;
    }

    public String getFeeModule() {
        return getTempFileName();
    }

    public long getFeeExtra() {
        // Also a constant; no field feeds it.
        return 0L;
    }

    // What FileManager gives a task none of: it goes to its holder's queue, as a new job, with no
    // scene, download config, URL entry, download key, tracker hash, flags or source info.

    public String getScene() {
        // Each of these getters returns a fixed null, false or 0, whatever the task holds.
        return null;
    }

    public String getQueueType() {
        return null;
    }

    public boolean isRequeue() {
        return false;
    }

    public boolean getJobExtra() {
        return false;
    }

    public DownloadConfig getDownloadConfig() {
        return null;
    }

    public String getUrlEntryKey() {
        return null;
    }

    public String getUrlEntryValue() {
        return null;
    }

    public String getDownloadKey() {
        return null;
    }

    public String getTrackerHash() {
        return null;
    }

    public boolean isSkipCheck() {
        return false;
    }

    public int getDownloadFlag() {
        return 0;
    }

    /** The key of the task's mgg hash that the key manager keeps ("" when none), as RuntimeFileInfo reads it. */
    public String getMggKey() {
        // Passes originalUrl, reached through getMggHash and getOriginalUrl, to the shared
        // MggKeyManager instance, so the result depends on that manager's current state as well as
        // on this task.
        return MggKeyManager.INSTANCE.getMggKey(getMggHash());
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    // What DownloadJobManager.applyTaskInfo copies from a newer request of the same file: its
    // source type (the class id, as getSourceType reads it), business type and source info.

    public void setSourceType(int sourceType) {
        // Writes priority, the field behind getPriority, getDownloadType, getSourceType and
        // getType, so a newer request's source type replaces the class id the task was built with.
        this.priority = sourceType;
    }

    public void setBusinessType(int businessType) {
        // The business type and source info are separate from priority; setting them leaves the
        // type aliases alone.
        this.businessType = businessType;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    // State the job manager sets on a task before it builds the download.

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // Stored without a range check; getLevel returns exactly what was set.
        this.level = level;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // Returned by getUrl, which gives null until this is called.
        this.url = url;
    }

    public String getCacheKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143082541094929L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return cacheKey;
    }

    public boolean isMultiThread() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143065361225237L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return multiThread;
    }

    public long getStartOffset() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143039591420951L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return startOffset;
    }

    public boolean isLocal() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143073951159831L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return local;
    }

    public boolean isReusable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143104015931414L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return reusable;
    }

    public String getFileName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143078246127632L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return fileName;
    }

    public String getReferer() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143391778744849L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return referer;
    }

    public int getFileType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143048181356049L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return fileType;
    }

    public String getExtra() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143091131029523L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return extra;
    }

    public String getMimeType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143095425996820L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mimeType;
    }

    public String getLocalPath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143043886388752L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return localPath;
    }

    public void setRetryCount(int retryCount) {
        // With switches2 null the proxy is not called at all; when it is set and the proxy reports
        // support, the assignment is skipped and retryCount and getBitrate keep their old value.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(retryCount, this, 143456203255312L).isSupported) {
            return;
        }
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143146965605392L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return retryCount;
    }

    public boolean isUseCache() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143125490768403L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return useCache;
    }

    public boolean isAllowMobile() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143129785735700L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return allowMobile;
    }

    /**
     * The single read point behind four alias getters, so a supported proxy result here changes
     * all of them at once.
     */
    public int getPriority() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143134080702997L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return priority;
    }

    public boolean isPaused() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143168440441877L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return paused;
    }

    public void setPaused(boolean paused) {
        // When the proxy claims the call, the paused field is not written.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paused, this, 143172735409174L).isSupported) {
            return;
        }
        this.paused = paused;
    }

    public boolean isCompleted() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143559282471952L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return completed;
    }

    public void setCompleted(boolean completed) {
        // Same rule as setPaused: a supported proxy result leaves completed unchanged.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(completed, this, 143563577439249L).isSupported) {
            return;
        }
        this.completed = completed;
    }

    /**
     * Filled only by the constructor; no method here updates it while the download runs.
     */
    public long getDownloadedBytes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143151260572689L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return downloadedBytes;
    }

    public void setFileId(String fileId) {
        // The constructor takes no file id, so getFileId returns null until this runs.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileId, this, 143546397569557L).isSupported) {
            return;
        }
        this.fileId = fileId;
    }

    public String getBackupUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143121195801106L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return backupUrl;
    }

    public String getFileHash() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143138375670294L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return fileHash;
    }

    public String getFileExt() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143142670637591L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return fileExt;
    }


    public long getMixId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143288699528209L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return mixId;
    }

    public boolean isEncrypted() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143155555539986L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return encrypted;
    }

    public boolean isDirectPlay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143232864952340L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return directPlay;
    }

    public String getContentType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143018116584466L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return contentType;
    }

    public int getErrorCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143250044822032L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return errorCode;
    }

    /**
     * Returned as the constructor stored it, by reference and with no null check.
     */
    public HugeFileInfo getHugeFileInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143237159919637L);
            if (result.isSupported) {
                return (HugeFileInfo) result.result;
            }
        }
        return hugeFileInfo;
    }

    public void setEngineConfig(EngineConfig engineConfig) {
        // Stores the config by reference; without this call getEngineConfig returns null.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(engineConfig, this, 143219980050449L).isSupported) {
            return;
        }
        this.engineConfig = engineConfig;
    }

    public EngineConfig getEngineConfig() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143215685083152L);
            if (result.isSupported) {
                return (EngineConfig) result.result;
            }
        }
        return engineConfig;
    }

    public void setCloudVersion(int cloudVersion) {
        // A supported proxy result skips the write, leaving getCloudVersion at its previous value.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(cloudVersion, this, 143181325344272L).isSupported) {
            return;
        }
        this.cloudVersion = cloudVersion;
    }

    public int getCloudVersion() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143177030376471L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return cloudVersion;
    }

    public String getETag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143606527112723L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return etag;
    }

    public void setETag(String etag) {
        // Replaces any earlier ETag; getETag gives null until the first call.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(etag, this, 143610822080020L).isSupported) {
            return;
        }
        this.etag = etag;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        // Each call overwrites the previous time unless the proxy claims it.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(lastUpdateTime, this, 143602232145426L).isSupported) {
            return;
        }
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getFileSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143297289462803L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return fileSize;
    }

    public void setStartOffset(long startOffset) {
        // Replaces the constructor's offset: a task built with 0 reports 4096 from getStartOffset
        // after setStartOffset(4096).
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(startOffset, this, 143331649201683L).isSupported) {
            return;
        }
        this.startOffset = startOffset;
    }

    public int getSpeedLimit() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143185620311569L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return speedLimit;
    }

    public boolean isResumable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143189915278866L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return resumable;
    }

    /**
     * Reads the same resumable field as isResumable; only the proxy id differs, so the two can
     * differ only when the proxy answers one of them.
     */
    public boolean isResumableChecked() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143477678091797L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return resumable;
    }

    public boolean isCompressed() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143198505213460L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return compressed;
    }

    public String getTempFileName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143194210246163L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return tempFileName;
    }

    /**
     * Returns the constructor's verifyPath argument, not filePath.
     */
    public String getPath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143112605866512L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return path;
    }

    public String getTempPath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143207095148054L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return tempPath;
    }

    public void setEncryptDownload(boolean encryptDownload) {
        // Lets the encrypt-download flag change after construction; the constructor's debug line
        // records only the first value.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(encryptDownload, this, 143469088157203L).isSupported) {
            return;
        }
        this.encryptDownload = encryptDownload;
    }


    public boolean isEncryptDownload() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143159850507283L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return encryptDownload;
    }

    /**
     * The same field is also read by getFeeSource.
     */
    public String getFilePath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143116900833809L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return filePath;
    }

    /**
     * Returns the constructor's connectionCount; no setter here changes it.
     */
    public int getConnectionCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143202800180757L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return connectionCount;
    }
}
