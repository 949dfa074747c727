/*
 * Holds the per-song fields of a song URL request (addresses, hashes, key, size, bitrate, pay
 * flag, quality and retry count) for subclasses to build on. Every accessor first checks
 * SwordSwitches.switches2. When that is set and SwordProxy reports the call as supported, the
 * proxy's result is used and the body is skipped; otherwise the plain field read or write runs.
 * Only a few accessors do more: the two hash setters lower-case their input, isDownloadable and
 * isNeedPay derive booleans from fields, and getBitrate fills in a default from filePath and
 * fileSize, so those two should be set before the bitrate is first read.
 */
package com.zaltatro.common.filemanager.protocol;

import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import app.util10.AudioQuality;

/**
 * Fields are protected, so subclasses can write them directly, which bypasses both the proxy check
 * and the lower-casing that setFileHash and setMggHash apply.
 */
public abstract class BaseSongRequest {

    protected String backupHash;
    protected String backupUrl;
    protected int bitrate;
    protected String cacheKey;
    protected long duration;
    protected String enKey;
    protected String fileHash;
    protected int fileSize;
    protected String filePath;
    protected String mggHash;
    /**
     * Kept as an int; isNeedPay treats any non-zero value as true, and getNeedPay returns the raw
     * number.
     */
    protected int needPay;
    /**
     * Starts at the QUALITY_NONE value of AudioQuality rather than 0, so a request whose quality
     * is never set reports that value from getQuality.
     */
    protected int quality = AudioQuality.QUALITY_NONE.getValue();
    protected int retryCount;
    protected String songName;
    protected String url;
    protected List<String> urlList;
    protected String sourceUrl;
    protected String sourceTag;

    public void setEnKey(String enKey) {
        // Setter form of the proxy hook: when supported, the assignment below is skipped entirely
        // and the field keeps its previous value.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enKey, this, 140862042969620L).isSupported) {
            return;
        }
        this.enKey = enKey;
        // TextUtils.isEmpty treats null and the empty string alike, so both are logged as empty.
        if (KGLog.DEBUG) {
            // the key itself is kept out of the log
            KGLog.logErrorWithTag("UrlRequestor", "setEnKey: " + (TextUtils.isEmpty(enKey) ? "empty" : "set"));
        }
    }

    public void setBackupUrl(String backupUrl) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(backupUrl, this, 140793323491860L).isSupported) {
            return;
        }
        this.backupUrl = backupUrl;
    }

    public void setUrlList(List<String> urlList) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(urlList, this, 140810503361552L).isSupported) {
            return;
        }
        this.urlList = urlList;
    }

    public void setBackupHash(String backupHash) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(backupHash, this, 140819093296146L).isSupported) {
            return;
        }
        this.backupHash = backupHash;
    }

    public void setRetryCount(int retryCount) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(retryCount, this, 140827683230740L).isSupported) {
            return;
        }
        this.retryCount = retryCount;
    }

    public void setFilePath(String mFilePath) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mFilePath, this, 140720309046803L).isSupported) {
            return;
        }
        this.filePath = mFilePath;
    }

    public int getBitrate() {
        if (SwordSwitches.switches2 != null) {
            // Getter form of the hook: a supported proxy result is cast to the return type and
            // returned, which also skips the bitrate defaulting below.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140733193948694L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Defaults only when no positive bitrate is stored and isDownloadable holds, meaning
        // filePath is non-empty and fileSize is above 0; that check also guarantees filePath is
        // non-null for endsWith. The chosen value is written back to the field, so later calls
        // return it even if filePath changes, until setBitrate replaces it.
        if (this.bitrate <= 0 && isDownloadable()) {
            // The suffix test is case-sensitive: with bitrate 0, fileSize 1024 and filePath
            // "song.m4a" the result is 36000, while "song.M4A" or "song.mp3" give 192000.
            if (this.filePath.endsWith(".m4a")) {
                this.bitrate = 36000;
            } else {
                this.bitrate = 192000;
            }
        }
        // When the request is not downloadable, a zero or negative stored bitrate is returned
        // unchanged.
        return this.bitrate;
    }

    public int getNeedPay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140776143622672L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.needPay;
    }

    public String getUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140707424144912L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.url;
    }

    public int getFileSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140724604014100L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.fileSize;
    }

    public String getFileHash() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140698834209814L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.fileHash;
    }

    public String getSongName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140849158067729L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.songName;
    }

    public long getDuration() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140840568132631L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.duration;
    }

    public String getMggHash() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140831978198037L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.mggHash;
    }

    public String getEnKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140857748002323L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.enKey;
    }

    public int getQuality() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140741783883792L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.quality;
    }

    public String getBackupUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140789028524563L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.backupUrl;
    }

    public List<String> getUrlList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140806208393751L);
            if (result.isSupported) {
                return (List<String>) result.result;
            }
        }
        return this.urlList;
    }

    public String getBackupHash() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140814798328849L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.backupHash;
    }

    public int getRetryCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140823388263443L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.retryCount;
    }

    public String getFilePath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140716014079506L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.filePath;
    }

    public boolean isNeedPay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140784733557266L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Any non-zero needPay, for example 1 or -1, counts as paid; only 0 does not.
        return this.needPay != 0;
    }

    public boolean isDownloadable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140767553687574L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Both conditions must hold: a path "a.mp3" with fileSize 0, or an empty path with
        // fileSize 5000, is not downloadable. getBitrate relies on this result before touching
        // filePath.
        return !TextUtils.isEmpty(this.filePath) && this.fileSize > 0;
    }

    public void setBitrate(int mBitrate) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mBitrate, this, 140737488915991L).isSupported) {
            return;
        }
        this.bitrate = mBitrate;
    }

    public void setCacheKey(String cacheKey) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(cacheKey, this, 140801913426454L).isSupported) {
            return;
        }
        this.cacheKey = cacheKey;
    }

    public void setNeedPay(int mNeedPay) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mNeedPay, this, 140780438589969L).isSupported) {
            return;
        }
        this.needPay = mNeedPay;
    }

    public void setUrl(String mUrl) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mUrl, this, 140711719112209L).isSupported) {
            return;
        }
        this.url = mUrl;
    }

    public void setFileSize(int fileSize) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileSize, this, 140728898981397L).isSupported) {
            return;
        }
        this.fileSize = fileSize;
    }

    public void setFileHash(String mFileHash) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mFileHash, this, 140703129177111L).isSupported) {
            return;
        }
        // Non-null hashes are lower-cased so values differing only in letter case are stored
        // alike, for example "AB12" becomes "ab12"; null is stored as null. toLowerCase uses the
        // default locale.
        this.fileHash = mFileHash != null ? mFileHash.toLowerCase() : mFileHash;
    }

    public void setSongName(String songName) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(songName, this, 140853453035026L).isSupported) {
            return;
        }
        this.songName = songName;
    }

    public void setDuration(long duration) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(duration, this, 140844863100432L).isSupported) {
            return;
        }
        this.duration = duration;
    }

    public void setMggHash(String mggHash) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mggHash, this, 140836273165334L).isSupported) {
            return;
        }
        // Same lower-casing as setFileHash, done before both the store and the debug log, so the
        // logged value matches the stored one.
        if (mggHash != null) {
            mggHash = mggHash.toLowerCase();
        }
        this.mggHash = mggHash;
        if (KGLog.DEBUG) {
            KGLog.logDebugWithPrefix("UrlRequestor", "setMggHash downloadKey2FileInfo: " + mggHash);
        }
    }
}
