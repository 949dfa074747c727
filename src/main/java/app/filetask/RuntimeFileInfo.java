/*
 * Holds a per-run copy of a FileTask's download settings. The constructor copies values from the
 * task and decides whether the task's file name may serve as a no-delay temp path. When the task
 * has an original URL and a file already exists at that path, it also looks up an mgg key. Callers
 * then adjust the copy through setters (URLs, hash, paths, retry, priority, transcode arguments)
 * and read it through getters, plus alias getters that expose the same fields under other names.
 * Accessors that test SwordSwitches.switches2 first hand the call to SwordProxy with this object
 * and a fixed id, and when the result reports isSupported they return the proxy's value or skip
 * the store.
 */
package app.filetask;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.downloadengine.HashSource;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.CloudVersion;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.core2.MggKeyManager;
import app.download4.DownloadMode;
import config.switches.PlayConfigUtil;

public class RuntimeFileInfo {
    /**
     * Candidate URLs taken from the task's getUrls; hasSourceUrls inspects only the first entry,
     * and setSourceUrls replaces the whole array.
     */
    private String[] sourceUrls;
    /**
     * Seeded from the task's getStartOffset, not from a size getter, and changed afterwards only
     * through setExpectedSize.
     */
    private long expectedSize;
    /**
     * Seeded from the task's getFileType; setThreadCount replaces it.
     */
    private int threadCount;
    /**
     * The constructor never assigns this, so it stays false until setResumable is called; the
     * task's isResumable goes into deferred instead.
     */
    private boolean resumable;
    private boolean resumeSupported;
    private String contentHash;
    private String savePath;
    private String cacheKey;
    /**
     * Holds the task's file name; getTempPath exposes it only while hasTempPath is true, so the
     * path and the flag must be changed together when the path should become visible.
     */
    private String tempPath;
    /**
     * Set by the constructor only when the no-delay check passes, then possibly cleared for
     * "download" tasks; setTempPath and setHasTempPath are the only later ways to change it.
     */
    private boolean hasTempPath;
    private com.zaltatro.common.filemanager.downloadengine.StreamSource streamSource;
    private String remoteUrl;
    /**
     * Both the backup and the alternate URL receive the same second argument of setUrls;
     * setRemoteUrl touches neither of them.
     */
    private String remoteUrlBackup;
    private String remoteUrlAlt;
    private long fileId;
    /**
     * 1 when the task's file path is "download", otherwise 0, until setTaskType overrides it.
     */
    private int taskType;
    private int retryCount;
    /**
     * Seeded from the task's getHashSource and returned both by getHashType and by the
     * getHashSourceType alias.
     */
    @HashSource
    private int hashType;
    private String sourceTag;
    /**
     * Derived from whether the task's file id is non-empty, not from the title stored in
     * sourceTag, so the flag and the tag can disagree; setSourceTag does not update it.
     */
    private boolean hasSourceTag;
    private String mimeType;
    private int priority;
    private boolean encrypted;
    private boolean online;
    private boolean streamable;
    private boolean seekable;
    private boolean multiThread;
    private boolean deferred;
    private boolean useNoDelay;
    private boolean allowRange;
    private String contentId;
    private String qualityTag;
    private long startOffset;
    /**
     * Stays null until setRefererUrl stores a value; the constructor does not read one from the
     * task.
     */
    private String refererUrl = null;
    /**
     * Filled by the constructor only when the task has an original URL and a file exists at
     * tempPath; otherwise it is null until setMggKey.
     */
    private String mggKey;
    private HugeFileInfo hugeInfo;
    /**
     * The task this object was built from; isHugeFile and getFileName read it on each call instead
     * of using copied fields.
     */
    private FileTask downloadKey;
    private long totalBytes;
    private int cloudVersion;
    private String storageKey;
    private String originalHash;
    private String dnsInfo;
    private int downloadHolders;
    private boolean initSucceed;
    private String initError;
    private boolean needCache;
    private boolean autoHash;
    private boolean forceDownload;
    private String sourceExtra;
    private String transformCachePath;
    private String transformCacheDir;
    private boolean transformEnabled;
    private String transformExt;

    /**
     * Order matters here: hasTempPath is first decided by the no-delay check, the "download"
     * branch may then clear it, and the mgg key lookup runs last because it needs tempPath.
     */
    public RuntimeFileInfo(FileTask fileTask) {
        this.downloadKey = fileTask;
        this.fileId = downloadKey.getTaskId();
        this.tempPath = fileTask.getFileName();
        // Example: a non-empty file name for which canUseNoDelayStream returns true sets
        // hasTempPath; an empty name leaves it false without calling canUseNoDelayStream, since &&
        // stops at the first false operand.
        if (!TextUtils.isEmpty(this.tempPath) && KGDirectoryManager.canUseNoDelayStream(this.downloadKey.getPriority(), this.tempPath, fileTask.getOriginalUrl(), this.downloadKey.getFileType())) {
            this.hasTempPath = true;
        }
        // The literal is the receiver of equals, so a null file path simply takes the else branch
        // and gets taskType 0.
        if ("download".equals(fileTask.getFilePath())) {
            this.taskType = 1;
            // For "download" tasks the downUseDelay flag undoes the no-delay decision above, so
            // getTempPath returns null for them until setTempPath or setHasTempPath changes the
            // flag.
            if (PlayConfigUtil.INSTANCE.isSafeFlagAllowed("downUseDelay")) {
                this.hasTempPath = false;
            }
        } else {
            this.taskType = 0;
        }
        // Arguments are formatted only while KGLog.loggingActive is set, so the logging cost is
        // skipped when logging is off.
        if (KGLog.loggingActive) {
            KGLog.logFormatted("RuntimeFile", "KGDownloadKey canUseNoDelayStream tempPath:%s, hasTempPath:%s", this.tempPath, this.hasTempPath);
        }
        // From here on, values are read once from task getters whose names often differ from the
        // fields; for example, mimeType takes getChecksum and startOffset takes getMixId.
        // Reassignments made on the task later are not seen by these fields.
        this.expectedSize = fileTask.getStartOffset();
        this.sourceUrls = fileTask.getUrls();
        this.hashType = fileTask.getHashSource();
        this.hasSourceTag = !TextUtils.isEmpty(fileTask.getFileId());
        this.sourceTag = fileTask.getTitle();
        this.threadCount = fileTask.getFileType();
        this.mimeType = fileTask.getChecksum();
        this.allowRange = fileTask.isReusable();
        this.priority = fileTask.getPriority();
        this.encrypted = fileTask.isUseCache();
        this.streamable = fileTask.isAllowMobile();
        this.contentId = fileTask.getPath();
        this.qualityTag = fileTask.getCacheKey();
        this.startOffset = fileTask.getMixId();
        this.streamSource = fileTask.getStreamSource();
        this.retryCount = fileTask.getRetryCount();
        this.totalBytes = fileTask.getDownloadedBytes();
        this.online = fileTask.isEncrypted();
        this.resumeSupported = fileTask.isEncryptDownload();
        this.deferred = fileTask.isResumable();
        this.storageKey = fileTask.getTempPath();
        this.multiThread = fileTask.isMultiThread();
        this.seekable = fileTask.isPaused();
        this.cloudVersion = fileTask.getCloudVersion();
        this.hugeInfo = fileTask.getHugeFileInfo();
        // The lookup needs both a non-empty original URL and an existing file at tempPath. This
        // test uses tempPath whether or not hasTempPath is set; when it fails, mggKey stays null.
        if (!TextUtils.isEmpty(this.downloadKey.getOriginalUrl()) && FileUtil.isFileExist(this.tempPath)) {
            // Only whether a key is set is logged, never the key itself.
            if (KGLog.loggingActive) {
                // This first log reports the field before the lookup assigns it; the second log
                // shows the result of the lookup.
                KGLog.logDebugWithPrefix("RuntimeFile", "canUseNoDelayStream mggKey1:" + !TextUtils.isEmpty(this.mggKey));
            }
            this.mggKey = MggKeyManager.INSTANCE.getMggKey(this.downloadKey.getOriginalUrl());
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("RuntimeFile", "canUseNoDelayStream mggKey2:" + !TextUtils.isEmpty(this.mggKey));
            }
        }
    }

    /**
     * Shared pattern for proxied getters: result.result is cast to the return type, so a proxy
     * that claims support must supply a boxed Long here, or the cast or unboxing throws.
     */
    public long getFileId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141184165521431L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.fileId;
    }

    /**
     * The decimal text of fileId, for example 42 gives "42".
     */
    public String getFileIdString() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141188460489232L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return String.valueOf(this.fileId);
    }

    public long getExpectedSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141291539705872L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.expectedSize;
    }

    /**
     * Shared pattern for proxied setters: when the proxy reports isSupported, the assignment is
     * skipped and the field keeps its old value.
     */
    public void setSourceUrls(String[] sourceUrls) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(sourceUrls, this, 141235705130003L).isSupported) {
                return;
            }
        }
        this.sourceUrls = sourceUrls;
    }

    public String[] getSourceUrls() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141231410162706L);
            if (result.isSupported) {
                return (String[]) result.result;
            }
        }
        return this.sourceUrls;
    }

    public boolean hasSourceUrls() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141227115195409L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return (this.sourceUrls == null || this.sourceUrls.length <= 0 || TextUtils.isEmpty(this.sourceUrls[0])) ? false : true;
    }

    @HashSource
    public int getHashType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141240000097300L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.hashType;
    }

    public String getSourceTag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141257179966992L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.sourceTag;
    }

    /**
     * Gated on hasSourceTag rather than on the tag's content, so with the flag set it returns
     * sourceTag as stored, which may be null; isSourceTagPresent checks both conditions.
     */
    public String getSourceTagOrEmpty() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141248590031894L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (this.hasSourceTag) {
            return this.sourceTag;
        }
        return "";
    }

    /**
     * True only when the flag is set and the tag is non-empty; for example, flag true with tag ""
     * gives false.
     */
    public boolean isSourceTagPresent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141252884999191L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.hasSourceTag && !TextUtils.isEmpty(this.sourceTag);
    }

    public int getThreadCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141274359836180L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.threadCount;
    }

    /**
     * Replaces the value copied from the task's getFileType; no range is checked here.
     */
    public void setThreadCount(int threadCount) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(threadCount, this, 141278654803477L).isSupported) {
                return;
            }
        }
        this.threadCount = threadCount;
    }

    public boolean isAllowRange() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141300129640466L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.allowRange;
    }

    public boolean isResumeSupported() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141403208857106L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.resumeSupported;
    }

    /**
     * Overwrites the value copied from the task's isEncryptDownload.
     */
    public void setResumeSupported(boolean resumeSupported) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(resumeSupported, this, 141407503824403L).isSupported) {
                return;
            }
        }
        this.resumeSupported = resumeSupported;
    }

    /**
     * Starts null; the getFileHash and setFileHash aliases route through this setter and its
     * getter.
     */
    public void setContentHash(String contentHash) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(contentHash, this, 141214230293014L).isSupported) {
                return;
            }
        }
        this.contentHash = contentHash;
    }

    public String getContentHash() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141209935325717L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.contentHash;
    }

    /**
     * Starts null; the constructor does not derive a save path from the task.
     */
    public void setSavePath(String savePath) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(savePath, this, 141222820228112L).isSupported) {
                return;
            }
        }
        this.savePath = savePath;
    }

    public String getSavePath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141218525260311L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.savePath;
    }

    public void setCacheKey(String cacheKey) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(cacheKey, this, 141270064868883L).isSupported) {
                return;
            }
        }
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141265769901586L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.cacheKey;
    }

    /**
     * Also raises hasTempPath, so the new path is returned by getTempPath even where the
     * constructor or the downUseDelay flag had hidden the old one.
     */
    public void setTempPath(String tempPath) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(tempPath, this, 141205640358420L).isSupported) {
                return;
            }
        }
        this.hasTempPath = true;
        this.tempPath = tempPath;
    }

    // Only the flag is stored; the path argument is not used.
    public void setHasTempPath(boolean hasTempPath, String tempPath) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(hasTempPath, tempPath, this, 141197050423826L).isSupported) {
                return;
            }
        }
        // Setting the flag back to true re-exposes whatever tempPath currently holds, which is the
        // task's file name unless setTempPath replaced it.
        this.hasTempPath = hasTempPath;
    }

    /**
     * Returns null whenever hasTempPath is false, even when tempPath holds a name.
     */
    public String getTempPath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141201345391123L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (this.hasTempPath) {
            return this.tempPath;
        }
        return null;
    }

    public com.zaltatro.common.filemanager.downloadengine.StreamSource getStreamSource() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141368849118226L);
            if (result.isSupported) {
                return (com.zaltatro.common.filemanager.downloadengine.StreamSource) result.result;
            }
        }
        return this.streamSource;
    }

    /**
     * Starts false; setUrls also writes this flag, so whichever of the two runs last wins.
     */
    public void setUseNoDelay(boolean useNoDelay) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(useNoDelay, this, 141476223302163L).isSupported) {
                return;
            }
        }
        this.useNoDelay = useNoDelay;
    }

    public boolean isUseNoDelay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141471928334866L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.useNoDelay;
    }

    /**
     * For example, setUrls(a, b, true) leaves remoteUrl as a, both remoteUrlAlt and
     * remoteUrlBackup as b, and useNoDelay true.
     */
    public void setUrls(String remoteUrl, String remoteUrlAlt, boolean useNoDelay) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy3Arg(remoteUrl, remoteUrlAlt, useNoDelay, this, 141179870554134L).isSupported) {
                return;
            }
        }
        this.remoteUrl = remoteUrl;
        this.remoteUrlAlt = remoteUrlAlt;
        this.remoteUrlBackup = remoteUrlAlt;
        this.useNoDelay = useNoDelay;
    }

    public String getRemoteUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141480518269460L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.remoteUrl;
    }

    /**
     * Replaces only the primary URL; the alternate and backup keep what setUrls stored.
     */
    public void setRemoteUrl(String remoteUrl) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(remoteUrl, this, 141484813236757L).isSupported) {
                return;
            }
        }
        this.remoteUrl = remoteUrl;
    }

    public String getRemoteUrlAlt() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141489108204054L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.remoteUrlAlt;
    }

    public String getRemoteUrlBackup() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141497698139152L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.remoteUrlBackup;
    }

    public int getTaskType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141343079313940L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.taskType;
    }

    public void setTaskType(int taskType) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(taskType, this, 141347374281237L).isSupported) {
                return;
            }
        }
        this.taskType = taskType;
    }

    /**
     * This same field backs getBitrate and setBitrate, so writing one name changes the other.
     */
    public int getRetryCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141377439052820L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(retryCount, this, 141381734020117L).isSupported) {
                return;
            }
        }
        this.retryCount = retryCount;
    }

    /**
     * Overwrites the value copied from the task's getChecksum; getFileName does not read this
     * field.
     */
    public void setMimeType(String mimeType) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(mimeType, this, 141287244738071L).isSupported) {
                return;
            }
        }
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141282949770774L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.mimeType;
    }

    public int getPriority() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141308719575060L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.priority;
    }

    public void setPriority(int priority) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(priority, this, 141313014542357L).isSupported) {
                return;
            }
        }
        this.priority = priority;
    }

    /**
     * Returns the value copied from the task's isUseCache.
     */
    public boolean isEncrypted() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141317309509654L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.encrypted;
    }

    /**
     * Returns the value copied from the task's isEncrypted; isCacheFile reports the same field.
     */
    public boolean isOnline() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141394618922512L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.online;
    }

    /**
     * Returns the value copied from the task's isAllowMobile; isStreamMode reports the same field.
     */
    public boolean isStreamable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141325899444752L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.streamable;
    }

    /**
     * Returns the value copied from the task's isPaused.
     */
    public boolean isSeekable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141411798791700L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.seekable;
    }

    public boolean isMultiThread() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141454748465174L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.multiThread;
    }

    /**
     * Holds the task's isResumable value from construction, unless setDeferred replaces it.
     */
    public boolean isDeferred() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141428978661392L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.deferred;
    }

    public void setDeferred(boolean deferred) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(deferred, this, 141433273628689L).isSupported) {
                return;
            }
        }
        this.deferred = deferred;
    }

    public boolean isResumable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141420388726294L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.resumable;
    }

    public void setResumable(boolean resumable) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(resumable, this, 141424683693591L).isSupported) {
                return;
            }
        }
        this.resumable = resumable;
    }

    /**
     * Copied from the task's getCloudVersion; no setter exists, so it keeps that value.
     */
    @CloudVersion
    public int getCloudVersion() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141416093758997L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.cloudVersion;
    }

    public void setSourceTag(String sourceTag) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(sourceTag, this, 141261474934289L).isSupported) {
                return;
            }
        }
        this.sourceTag = sourceTag;
    }

    public void setExpectedSize(long expectedSize) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(expectedSize, this, 141295834673169L).isSupported) {
                return;
            }
        }
        this.expectedSize = expectedSize;
    }

    public void setRefererUrl(String refererUrl) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(refererUrl, this, 141441863563283L).isSupported) {
                return;
            }
        }
        this.refererUrl = refererUrl;
    }

    public String getRefererUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141437568595986L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.refererUrl;
    }

    /**
     * Replaces any key the constructor looked up through MggKeyManager.
     */
    public void setMggKey(String mggKey) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(mggKey, this, 141510583041043L).isSupported) {
                return;
            }
        }
        this.mggKey = mggKey;
    }

    public String getMggKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141506288073746L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.mggKey;
    }

    public void setHugeInfo(HugeFileInfo hugeInfo) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(hugeInfo, this, 141467633367569L).isSupported) {
                return;
            }
        }
        this.hugeInfo = hugeInfo;
    }

    public HugeFileInfo getHugeInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141463338400272L);
            if (result.isSupported) {
                return (HugeFileInfo) result.result;
            }
        }
        return this.hugeInfo;
    }

    /**
     * Returns the same FileTask instance that was passed to the constructor.
     */
    public FileTask getDownloadKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141514878008340L);
            if (result.isSupported) {
                return (FileTask) result.result;
            }
        }
        return this.downloadKey;
    }

    /**
     * Copied from the task's getDownloadedBytes at construction and not updated afterwards by this
     * class.
     */
    public long getTotalBytes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141386028987414L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.totalBytes;
    }

    public String getStorageKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141446158530580L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.storageKey;
    }

    public String getQualityTag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141351669248534L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.qualityTag;
    }

    /**
     * Seeded from the task's getMixId; getSongId and getMixHash both return it through this
     * getter.
     */
    public long getStartOffset() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141360259183632L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.startOffset;
    }

    public void setStartOffset(long startOffset) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(startOffset, this, 141364554150929L).isSupported) {
                return;
            }
        }
        this.startOffset = startOffset;
    }

    public String getContentId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141334489379346L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.contentId;
    }

    // The names its callers (FileDownloadTask) use for values this class holds under others: the
    // song's mix id (startOffset), the file hash (contentHash), the bitrate (retryCount, as the
    // task's getBitrate), the hash source (hashType), a cache file (online, from the task's cache
    // flag), streaming (streamable), a huge file (the task's directPlay, set from KGFile.isHuge)
    // and the file name (the task's mimeType, set from KGFile.getFileName).

    public long getSongId() {
        // Calls through getStartOffset, so a proxied result applies to this alias too.
        return getStartOffset();
    }

    public String getFileHash() {
        return getContentHash();
    }

    public void setFileHash(String fileHash) {
        setContentHash(fileHash);
    }

    public int getBitrate() {
        return getRetryCount();
    }

    public void setBitrate(int bitrate) {
        setRetryCount(bitrate);
    }

    @HashSource
    public int getHashSourceType() {
        return getHashType();
    }

    public boolean isCacheFile() {
        return isOnline();
    }

    public boolean isStreamMode() {
        return isStreamable();
    }

    public boolean isHugeFile() {
        // Reads the task directly and bypasses the proxy, so it reflects the task's current state
        // rather than a value copied at construction.
        return this.downloadKey.isDirectPlay();
    }

    public String getFileName() {
        // Returns the task's getMimeType, not the mimeType field, which holds the task's checksum.
        return this.downloadKey.getMimeType();
    }

    /** The song's mix id, which DownloadJobManager reports and queries mgg keys by. */
    public long getMixHash() {
        // Same value as getSongId, taken through getStartOffset.
        return getStartOffset();
    }

    /** Whether the saved file is a media-store entry: this file manager saves plain files. */
    public boolean isMediaStoreFile() {
        return false;
    }

    /** The transport of the download (DownloadMode's ordinal): HTTP, the only one of this engine. */
    public int getDownloadMode() {
        // Returns the enum's ordinal, so reordering DownloadMode's constants changes the number
        // callers receive.
        return DownloadMode.DOWNLOAD_MODE_HTTP.ordinal();
    }

    /** The extension of a master-tape file's transcode. */
    public void setTransformExt(String transformExt) {
        this.transformExt = transformExt;
    }

    /** No P2P engine: a file has no P2P hash, so pure P2P never applies. */
    public String getP2PHash() {
        return null;
    }

    /** The HTTP engine tags no download. */
    public String getDownloadTag() {
        return null;
    }

    /** The source flag that the engine's option carries: none. */
    public int getSourceFlag() {
        return 0;
    }

    /** Whether the temp file is named as an origin file (KGDirectoryManager.generateMusicTempPathV2): no. */
    public boolean getSourceType() {
        return false;
    }

    /** Downloads go over HTTP in any case; no file forces it. */
    public boolean isForceHttp() {
        return false;
    }

    /** Payment is not known here: unpaid. */
    public boolean isPaid() {
        return false;
    }

    /** The plain hash of an mgg file whose file hash is the mgg hash ("" when none). */
    public void setOriginalHash(String originalHash) {
        this.originalHash = originalHash;
    }

    public void setDnsInfo(String dnsInfo) {
        this.dnsInfo = dnsInfo;
    }

    /** The download holder types of the file's jobs. */
    public void setHasDownloadHolder(int downloadHolders) {
        this.downloadHolders = downloadHolders;
    }

    /** Whether the url request succeeded, with its error text when it failed. */
    public void setInitSucceed(boolean initSucceed, String initError) {
        // Both values are stored together, so a call that reports success should pass its own
        // error text, for example null, rather than rely on an older value remaining.
        this.initSucceed = initSucceed;
        this.initError = initError;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    /** The hash is taken from the tracker's answer (unknown quality with hash source 2). */
    public void setAutoHash(boolean autoHash) {
        this.autoHash = autoHash;
    }

    public void setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
    }

    public void setSourceExtra(String sourceExtra) {
        this.sourceExtra = sourceExtra;
    }

    /** Where a master-tape file is transcoded to: the path, its directory and whether to transcode. */
    public void setTransformArgs(String transformCachePath, String transformCacheDir, boolean transformEnabled) {
        // Replaces all three transcode values at once.
        this.transformCachePath = transformCachePath;
        this.transformCacheDir = transformCacheDir;
        this.transformEnabled = transformEnabled;
    }

    public void setTransformCachePath(String transformCachePath) {
        // Overwrites only the path; the directory and the enabled flag keep what setTransformArgs
        // stored.
        this.transformCachePath = transformCachePath;
    }

    public String getTransformCachePath() {
        // Returns null until setTransformArgs or setTransformCachePath has run.
        return this.transformCachePath;
    }

    public void setTransformEnabled(boolean transformEnabled) {
        // Overwrites only the enabled flag, leaving the path and directory as they were.
        this.transformEnabled = transformEnabled;
    }
}
