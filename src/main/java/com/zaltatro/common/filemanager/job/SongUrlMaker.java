/*
 * Fetches a song's URL on a background thread and applies the reply to this object's state, to the
 * local database and to shared caches. prepareUrl builds a UrlRequestor from the stored hashes,
 * quality, fee option and download config, runs it on the thread pool and passes the result to
 * onUrlInfoReceived. onUrlInfoReceived fills the url list and inherited fields, may rename the
 * file key, saves any key pair to MggKeyManager, stores some results in TrackerCache and updates
 * DownloadInfoDao and KGFileDao. The getters then read urlInfo and urls, and the request cycle and
 * url list access are synchronized on this instance. Most methods first offer the call to
 * SwordProxy and return its result instead when it reports the call supported.
 */
package com.zaltatro.common.filemanager.job;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.downloadengine.DownloadConfig;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.entity.TrackerResult;
import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.FeeOption;
import com.zaltatro.common.filemanager.protocol.UrlRequestor;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.core2.MggKeyManager;
import app.core2.PlayerLogger;
import app.page4.PageKey;
import app.util10.AudioQuality;
import download.db.DownloadInfoDao;

import java.util.ArrayList;

public class SongUrlMaker extends KGUrlMaker {

    private String musicHash;
    private String fileKey;
    private String fileHash;
    private boolean allowBackup;
    private boolean forceRefresh;
    /**
     * True from prepareUrl until onUrlInfoReceived runs; while it is set, prepareUrl starts no
     * second request and returns false.
     */
    private volatile boolean requesting;
    private String songName;
    private String ownerTag;
    private FeeOption feeOption;
    /**
     * Set by onUrlInfoReceived only for a reply that is not downloadable, and reset to null by
     * each prepareUrl. getPrimaryUrl, getBackupUrl, getUrlType and getFileHash read it and fall
     * back to "" or 0 while it is null.
     */
    private CommNetSongUrlInfo urlInfo;
    /**
     * Last non-null reply of any kind; unlike urlInfo it is never cleared.
     */
    private CommNetSongUrlInfo lastUrlInfo;
    /**
     * System.nanoTime() of the last request, or of the last reply handled on the downloading path;
     * isValid measures URL age from it.
     */
    private long requestTime;
    /**
     * Holds info.getRequestTime(true) at index 0 and getRequestTime(false) at index 1;
     * getSegmentIds hands out this same array, so callers see later updates.
     */
    private long[] fileSizes = new long[2];
    private AudioQuality quality;
    /**
     * Filled by onUrlInfoReceived with the reply's file path first, then its url list; getFileName
     * returns the first entry.
     */
    private ArrayList<String> urls;
    private boolean useFeeFlag;
    private boolean checkHashFlag;
    private boolean encryptedFlag;
    private boolean hasBackup;
    private String fileKeyExtra;
    private DownloadConfig downloadConfig;
    private String extraInfo;



    private int checkHash;
    /** The song is fetched for KTV listening, or for a paused (queued) playback. */
    private boolean ktvListen;
    private boolean paused;

    public void setQuality(AudioQuality quality) {
        // Quality is read as quality.getValue() when requests are built and when the file row is
        // updated, so it must be non-null before prepareUrl or createRequestor run.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(quality, this, 138980847265814L).isSupported) {
            return;
        }
        this.quality = quality;
    }

    public void setDownloadConfig(DownloadConfig downloadConfig) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(downloadConfig, this, 138950782494231L).isSupported) {
            return;
        }
        this.downloadConfig = downloadConfig;
    }

    public SongUrlMaker(long fileId, String musicHash, String songName, String fileKey, AudioQuality quality, String fileHash,
                        boolean allowBackup, boolean forceRefresh,
                        IUrlMakerCallback callback, FeeOption feeOption, boolean useFeeFlag, boolean checkHashFlag, boolean isEncrypted, String ownerTag, boolean hasBackup,
                        DownloadConfig downloadConfig,
                        String fileKeyExtra,
                        String extraInfo) {
        super();

        // fileId is kept in the inherited rangeStart; onUrlInfoReceived passes getRangeStart() as
        // the first argument of both DAO updates and of the callback's onProgress.
        this.rangeStart = fileId;
        this.musicHash = musicHash;
        this.songName = songName;
        this.fileKey = fileKey;
        this.quality = quality;
        this.fileHash = fileHash;
        this.urls = new ArrayList<String>();
        this.allowBackup = allowBackup;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
        this.ownerTag = ownerTag;
        // A null feeOption throws when KGLog.isDebugEnabled() is true; otherwise it is replaced by
        // a default with behavior "play", no charge and empty module and extra info, so feeOption
        // is non-null after construction and setMixId can write to it.
        if (feeOption == null) {
            if (KGLog.isDebugEnabled()) {
                throw new NullPointerException("feeOption can not be null");
            }else{
                this.feeOption = new FeeOption();
                this.feeOption.setBehavior("play").setCharge(false).setModule("").setExtraInfo("");
            }
        } else {
            this.feeOption = feeOption;
        }
        this.useFeeFlag = useFeeFlag;
        this.checkHashFlag = checkHashFlag;
        this.encryptedFlag = isEncrypted;
        this.hasBackup = hasBackup;
        this.fileKeyExtra = fileKeyExtra;
        this.downloadConfig = downloadConfig;
        this.extraInfo = extraInfo;
    }

    public void setCheckHash(int checkHash) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(checkHash, this, 138942192559637L).isSupported) {
            return;
        }
        this.checkHash = checkHash;
    }

    /**
     * Starts an asynchronous URL request and returns true, or returns false while one is in
     * flight. It clears the url list and urlInfo first, so until the reply lands getUrls returns
     * null and isValid is false. quality and downloadConfig must be non-null, since
     * quality.getValue() and downloadConfig.pagePath are read here.
     */
    @Override
    public synchronized boolean prepareUrl(boolean isDownloadingRadio) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isDownloadingRadio, this, 139019501971991L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (requesting) {
            return false;
        }
        urls.clear();
        urlInfo = null;
        requesting = true;
        requestTime = System.nanoTime();
        final UrlRequestor requestor = new UrlRequestor(musicHash, songName, quality.getValue(), allowBackup, forceRefresh, isDownloadingRadio,
                feeOption, useFeeFlag, checkHashFlag, encryptedFlag, ownerTag, hasBackup, downloadConfig, fileKeyExtra, PageKey.parse(downloadConfig.pagePath), extraInfo);

        ThreadPoolManager.getInstance().executeTask(new Runnable() {

            @Override
            public void run() {
                CommNetSongUrlInfo urlInfo = null;
                // An exception from the request is logged and becomes a null reply, so
                // onUrlInfoReceived still runs, clears requesting and notifies the callback.
                try {
                    urlInfo = requestor.getSongUrl();
                } catch (Exception e) {
                    KGLog.logDebugWithPrefix("siganid-pagekey","exception");
                    e.printStackTrace();
                }
                // Passing false makes onUrlInfoReceived call the callback's onProgress instead of
                // refreshing requestTime.
                onUrlInfoReceived(urlInfo, false);

            }
        });

        return true;
    }

    @Override
    public String getPrimaryUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139028091907089L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        CommNetSongUrlInfo info = urlInfo;
        return info != null ? info.getErrorMessage() : "";
    }

    @Override
    public String getBackupUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139032386874386L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        CommNetSongUrlInfo info = urlInfo;
        return info != null ? info.getExceptionInfo() : "";
    }

    @Override
    public int getUrlType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139023796939792L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        CommNetSongUrlInfo info = urlInfo;
        return info != null ? info.getNeedPay() : 0;
    }

    @Override
    public HugeFileInfo getFileInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139040976808980L);
            if (result.isSupported) {
                return (HugeFileInfo) result.result;
            }
        }
        // Without a proxy result this always yields null.
        return null;
    }

    @Override
    public long[] getSegmentIds() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139036681841683L);
            if (result.isSupported) {
                return (long[]) result.result;
            }
        }
        return fileSizes;
    }

    @Override
    public String getFileHash() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139045271776277L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        CommNetSongUrlInfo info = urlInfo;
        return info != null ? info.getBackupUrl() : "";
    }

    @Override
    public synchronized String getFileName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138993732168209L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return urls.isEmpty() ? null : urls.get(0);
    }

    @Override
    public synchronized String[] getUrls() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138998027135506L);
            if (result.isSupported) {
                return (String[]) result.result;
            }
        }
        return urls.size() > 0 ? urls.toArray(new String[0]) : null;
    }

    @Override
    public synchronized boolean isValid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139002322102803L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // urls are considered fresh for one hour after the request
        return !urls.isEmpty() && System.nanoTime() - requestTime < 3600 * 1000000000l;
    }

    /**
     * Builds a download requestor for job without running it: its fee option comes from
     * FeeOption.copyOf with behavior set to "download", isDownloadingRadio is false, and neither
     * fileKeyExtra nor extraInfo is passed.
     */
    public UrlRequestor createRequestor(FileDownloadTask job) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(job, this, 139010912037397L);
            if (result.isSupported) {
                return (UrlRequestor) result.result;
            }
        }
        // When classId is 20 the stored fileHash is used; otherwise, including a null feeOption,
        // musicHash is used for QUALITY_LOW or when hasBackup is set, and fileHash in every other
        // case. For example classId 5 with QUALITY_LOW and hasBackup false picks musicHash, while
        // classId 20 with the same quality picks fileHash.
        String hash = (feeOption == null || feeOption.classId != 20) ? (quality == AudioQuality.QUALITY_LOW || hasBackup) ? musicHash : fileHash
                : fileHash;
        FeeOption f = FeeOption.copyOf(feeOption);
        f.setBehavior("download");
        UrlRequestor requestor = new UrlRequestor(hash, songName, quality.getValue(), allowBackup, forceRefresh, false, f, useFeeFlag, checkHashFlag,
                encryptedFlag, ownerTag, hasBackup, downloadConfig, PageKey.parse(downloadConfig.pagePath));
        requestor.setJob(job);
        return requestor;
    }

    public FeeOption getFeeOption() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139058156678672L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        return feeOption;
    }

    public String getFileHash2() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138963667396626L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return fileHash;
    }

    public String getFileKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139071041580563L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return fileKey;
    }

    public CommNetSongUrlInfo getLastUrlInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139066746613266L);
            if (result.isSupported) {
                return (CommNetSongUrlInfo) result.result;
            }
        }
        return lastUrlInfo;
    }

    public int getCheckHash() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 138946487526934L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return checkHash;
    }

    public void setFileHash(String fileHash) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileHash, this, 138967962363923L).isSupported) {
            return;
        }
        this.fileHash = fileHash;
    }

    public void setSongName(String songName) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(songName, this, 138976552298517L).isSupported) {
            return;
        }
        this.songName = songName;
    }

    public void setAllowBackup(boolean allowBackup) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(allowBackup, this, 138972257331220L).isSupported) {
            return;
        }
        this.allowBackup = allowBackup;
    }

    public void setHasBackup(boolean hasBackup) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hasBackup, this, 138989437200912L).isSupported) {
            return;
        }
        this.hasBackup = hasBackup;
    }

    public void setOwnerTag(String ownerTag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ownerTag, this, 138985142233111L).isSupported) {
            return;
        }
        this.ownerTag = ownerTag;
    }

    /**
     * Applies one reply under this instance's lock. A null reply skips all the field and database
     * work: it only clears requesting and then either refreshes requestTime or notifies the
     * callback.
     */
    public synchronized void onUrlInfoReceived(CommNetSongUrlInfo info, boolean isDownloading) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(info, isDownloading, this, 139053861710871L).isSupported) {
            return;
        }
        // Cleared first so that a later prepareUrl can start once this reply is handled, even when
        // info is null.
        requesting = false;

        String updateDownloadInfo = null;
        String updateFileItem = null;
        if (info != null) {
            lastUrlInfo = info;
            if (!info.isDownloadable()) {
                urlInfo = info;
                // A non-downloadable reply that has a hash and a nonzero quality is stored in
                // TrackerCache as a TrackerResult built from that hash, the error message and the
                // sub error code.
                if (!TextUtils.isEmpty(info.getFileHash()) && info.getQuality() != 0) {
                    TrackerCache.getInstance().putTrackerResult(
                            new TrackerResult(info.getFileHash(), info.getErrorMessage(), info.getSubErrorCode()));
                }
            }
            // For QUALITY_VIPER_MASTERTAPE the reply's url is overwritten with "wav" before it is
            // copied into the url field below.
            if (quality == AudioQuality.QUALITY_VIPER_MASTERTAPE) {
                info.setUrl("wav");
            }
            // Reply values land in inherited fields: file size in rangeEnd, bitrate in fileSize,
            // expire time in downloadedSize; the two request times go to fileSizes.
            rangeEnd = info.getFileSize();
            fileSize = info.getBitrate();
            url = info.getUrl();
            extName = info.getExtName();
            downloadedSize = info.getExpireTime();
            fileSizes[0] = info.getRequestTime(true);
            fileSizes[1] = info.getRequestTime(false);

            // URLs are appended, not replaced; only prepareUrl empties the list.
            if (!TextUtils.isEmpty(info.getFilePath())) {
                urls.add(info.getFilePath());
            }
            if (info.getUrlList() != null && !info.getUrlList().isEmpty()) {
                urls.addAll(info.getUrlList());
            }
            setCheckHash(info.getCheckHashFlag());
            String newFileName = null;
            // Only when the reply asks for hash checking and carries a hash is the file key
            // renamed and fileHash replaced; a positive file size here reassigns rangeEnd the
            // value already set above.
            if (info.getCheckHashFlag() > 0) {
                if (!TextUtils.isEmpty(info.getFileHash())) {
                    if (KGLog.loggingActive) {
                        KGLog.logErrorWithTag("UrlRequestor", "setNetSongUrlInfo fileKey:" + fileKey
                                + ",fileHash:" + info.getFileHash());
                    }
                    if (!TextUtils.isEmpty(fileKey) && !TextUtils.isEmpty(fileHash)) {
                        // A key containing "force" gets the reply's hash in place of the old
                        // fileHash, otherwise the reply's backup hash is used if present. The
                        // whole key is lowercased, e.g. fileKey "AB12_force" with fileHash "ab12"
                        // and reply hash "CD34" becomes "cd34_force"; a key without the hash still
                        // changes if it held capitals.
                        if (fileKey.contains("force")) {
                            newFileName = fileKey.toLowerCase().replace(fileHash.toLowerCase(),
                                    info.getFileHash().toLowerCase());
                        } else if (!TextUtils.isEmpty(info.getBackupHash())) {
                            newFileName = fileKey.toLowerCase().replace(fileHash.toLowerCase(),
                                    info.getBackupHash().toLowerCase());
                        }
                        // A changed key is stored and also passed as the new key to both DAO
                        // updates; when it is unchanged those arguments stay null.
                        if (newFileName != null && !TextUtils.equals(newFileName, fileKey)) {
                            PlayerLogger.logInfo("UrlRequestor", "rename fileKey:" + fileKey + ",newKey:" + newFileName);
                            fileKey = newFileName;
                            updateFileItem = fileKey;
                            updateDownloadInfo = fileKey;
                        }
                    }
                    // fileHash follows the reply only after the rename, because the rename needs
                    // the old value to find it inside the key.
                    fileHash = info.getFileHash();
                }
                if (info.getFileSize() > 0) {
                    rangeEnd = info.getFileSize();
                }

            }
            // The key pair is saved only when both the Mgg hash and enKey are non-empty.
            if (!TextUtils.isEmpty(info.getMggHash()) && !TextUtils.isEmpty(info.getEnKey())) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("UrlRequestor", "saveMggKey: " + info.getMggHash());
                }
                MggKeyManager.INSTANCE.saveMggKey(info.getMggHash(), info.getEnKey());
            }

            // Both updates use the possibly replaced fileHash; each returns a count, and a count
            // below 1 from either is logged below as updateFileDaoFail.
            int u1 = DownloadInfoDao.updateInfo(getRangeStart(), info.getFilePath(), fileHash, updateDownloadInfo,
                    info.getFileSize(), 0);

            int u2 = KGFileDao.updateFileDetails(getRangeStart(), info.getBitrate(), info.getExpireTime(), info.getFileSize(),
                    info.getUrl(), fileHash, updateFileItem, info.getMggHash(), quality.getValue());
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("UrlRequestor",
                        "SongUrlMaker fileHash:" + fileHash + ",fileSize:" + rangeEnd + ",fileKey:" + fileKey + ",updateDownloadInfo:"
                                + u1 + ",updateFileItem:" + u2 + ",behavior:" + feeOption.behavior + ", stdHashTime: "
                                + info.getRetryCount());
                if (info.getBackupHash() != null && info.getBackupHash().equalsIgnoreCase(musicHash)) {
                    KGLog.logDebugWithPrefix("UrlRequestor", "StdHash is the same to musicHash");
                } else {
                    KGLog.logErrorWithTag("UrlRequestor", info.getBackupHash() + "-StdHash is Not the same to musicHash-" + musicHash);
                }
            }
            if (u1 < 1 || u2 < 1) {
                PlayerLogger.logSimple("updateFileDaoFail",
                        songName + "-download:" + u1 + ",file:" + u2 + ",isDownload:" + isDownloading + ",checkHash:"
                                + info.getCheckHashFlag() + ",hash:" + fileHash + ",size:" + rangeEnd);
            }
        }

        // The downloading path restarts the freshness clock for isValid and skips the callback;
        // the other path keeps the requestTime set by prepareUrl and reports onProgress if a
        // callback is set.
        if (isDownloading) {
            requestTime = System.nanoTime();
        }
        if (!isDownloading) {
            IUrlMakerCallback currentCallback = callback;
            if (currentCallback != null) {
                currentCallback.onProgress(getRangeStart());
            }
        }
    }

    /** The mix id of the song, which the fee option of its requests carries. */
    public void setMixId(long mixId) {
        feeOption.mixId = mixId;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setKtvListen(boolean ktvListen) {
        this.ktvListen = ktvListen;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
