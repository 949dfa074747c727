/*
 * Extends KGFileDownloadInfo with a download's state, sizes, timing, pause and Wi-Fi flags, hash,
 * verified flag, initiator, retry count, priority and error code. It parcels these after the
 * superclass's own fields. writeToParcel and the Parcel constructor handle the same thirteen
 * values in the same order, after super.writeToParcel and super(in) respectively. The proxied
 * setters and getters first offer the call to SwordProxy when SwordSwitches.switches2 is non-null.
 * A second group of fields, filled by plain setters, stays out of the parcel, and toLogString
 * reads some of them.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.player.manager.Initiator;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGDownloadingInfo extends KGFileDownloadInfo {
    /**
     * Both methods defer to SwordProxy first. Otherwise, createFromParcel hands the whole Parcel
     * to the Parcel constructor, which reads the superclass fields and then this class's.
     */
    public static final Parcelable.Creator<KGDownloadingInfo> CREATOR = new Parcelable.Creator<KGDownloadingInfo>() {
        @Override
        public KGDownloadingInfo[] newArray(int i) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(i, this, 141617957224980L);
                if (result.isSupported) {
                    return (KGDownloadingInfo[]) result.result;
                }
            }
            return new KGDownloadingInfo[i];
        }

        @Override // android.os.Parcelable.Creator
        public KGDownloadingInfo createFromParcel(Parcel p) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(p, this, 141613662257683L);
                if (result.isSupported) {
                    return (KGDownloadingInfo) result.result;
                }
            }
            return new KGDownloadingInfo(p);
        }
    };
    private long createTime;
    private int errorCode2;
    private String fileHash;
    private long finishTime;
    private Initiator initiator;
    private boolean paused;
    private int priority;
    /**
     * Unlike most fields above, ranges is neither written nor read by the parcel code, so an
     * instance rebuilt through the CREATOR has ranges null.
     */
    private long[] ranges;
    private int retryCount;
    /**
     * writeToParcel calls ordinal() on this field, so it must be non-null when parceling. The
     * no-arg constructor sets it, but setState(null) would make a later write throw
     * NullPointerException.
     */
    private DownloadState state;
    private boolean verified;
    private boolean wifiOnly;
    private long totalSize2;
    private long downloadedSize2;

    public void setCreateTime(long createTime) {
        // Each proxied setter returns early when the proxy supports the call, leaving the field
        // unchanged; otherwise it assigns the argument.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(createTime, this, 141824115658260L).isSupported) {
            return;
        }
        this.createTime = createTime;
    }

    public void setFinishTime(long finishTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(finishTime, this, 141832705592854L).isSupported) {
            return;
        }
        this.finishTime = finishTime;
    }

    public void setFileHash(String fileHash) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileHash, this, 141858475397140L).isSupported) {
            return;
        }
        this.fileHash = fileHash;
    }

    /**
     * Stores the caller's array reference as given, so later changes the caller makes to that
     * array show through this object.
     */
    public void setRanges(@IntRange(from = 0) long[] ranges) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ranges, this, 141879950234129L).isSupported) {
            return;
        }
        this.ranges = ranges;
    }

    public void setDownloadedSize2(long downloadedSize) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(downloadedSize, this, 141806935789072L).isSupported) {
            return;
        }
        this.downloadedSize2 = downloadedSize;
    }

    public void setTotalSize2(long totalSize) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(totalSize, this, 141798345853974L).isSupported) {
            return;
        }
        this.totalSize2 = totalSize;
    }

    public void setState(DownloadState state) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 141789755919380L).isSupported) {
            return;
        }
        this.state = state;
    }

    public void setPaused(boolean paused) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paused, this, 141841295527952L).isSupported) {
            return;
        }
        this.paused = paused;
    }

    public void setWifiOnly(boolean wifiOnly) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(wifiOnly, this, 141849885462546L).isSupported) {
            return;
        }
        this.wifiOnly = wifiOnly;
    }

    public void setRetryCount(int retryCount) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(retryCount, this, 141815525723666L).isSupported) {
            return;
        }
        this.retryCount = retryCount;
    }

    public long getDownloadedSize2() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141802640821271L);
            if (result.isSupported) {
                // A supported result that is null or not a Long makes this unboxing cast throw;
                // getTotalSize2 has the same rule.
                return (Long) result.result;
            }
        }
        return this.downloadedSize2;
    }

    public long getTotalSize2() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141794050886677L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.totalSize2;
    }

    public DownloadState getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141785460952083L);
            if (result.isSupported) {
                return (DownloadState) result.result;
            }
        }
        return this.state;
    }

    /**
     * Setting state here means a fresh instance can be parceled without a null state; all other
     * fields keep Java defaults.
     */
    public KGDownloadingInfo() {
        this.state = DownloadState.FILE_DOWNLOAD_STATE_NONE;
    }

    public void setPriority(@IntRange(from = 0) int priority) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(priority, this, 141772576050192L).isSupported) {
            return;
        }
        this.priority = priority;
    }

    public KGDownloadingInfo(Parcel in) {
        // The superclass reads first because writeToParcel calls super.writeToParcel before
        // writing this class's values; reversing either side misaligns every later read.
        super(in);
        // State travels as its ordinal: an int 0 decodes to the first DownloadState constant.
        // Reordering the enum's constants changes what existing parcels decode to, and an int
        // outside the range of values() throws ArrayIndexOutOfBoundsException.
        this.state = DownloadState.values()[in.readInt()];
        this.totalSize2 = in.readLong();
        this.downloadedSize2 = in.readLong();
        this.createTime = in.readLong();
        this.finishTime = in.readLong();
        // Booleans travel as ints; only 1 reads back as true, which matches the 1 or 0 that
        // writeToParcel writes.
        this.paused = in.readInt() == 1;
        this.wifiOnly = in.readInt() == 1;
        this.fileHash = in.readString();
        this.verified = in.readInt() == 1;
        // Initiator's class loader lets the Parcel instantiate it; a null initiator reads back as
        // null.
        this.initiator = (Initiator) in.readParcelable(Initiator.class.getClassLoader());
        this.retryCount = in.readInt();
        this.priority = in.readInt();
        this.errorCode2 = in.readInt();
    }

    public void setErrorCode2(@IntRange(from = 0) int errorCode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errorCode, this, 141781165984786L).isSupported) {
            return;
        }
        this.errorCode2 = errorCode;
    }

    public void setInitiator(Initiator initiator) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(initiator, this, 141875655266832L).isSupported) {
            return;
        }
        this.initiator = initiator;
    }

    public void setVerified(boolean verified) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(verified, this, 141867065331734L).isSupported) {
            return;
        }
        this.verified = verified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 141888540168723L).isSupported) {
            return;
        }
        // The superclass fields go first, matching super(in) in the Parcel constructor; the
        // thirteen values below follow in the constructor's read order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.state.ordinal());
        dest.writeLong(this.totalSize2);
        dest.writeLong(this.downloadedSize2);
        dest.writeLong(this.createTime);
        dest.writeLong(this.finishTime);
        dest.writeInt(this.paused ? 1 : 0);
        dest.writeInt(this.wifiOnly ? 1 : 0);
        dest.writeString(this.fileHash);
        dest.writeInt(this.verified ? 1 : 0);
        dest.writeParcelable(this.initiator, flags);
        dest.writeInt(this.retryCount);
        dest.writeInt(this.priority);
        dest.writeInt(this.errorCode2);
    }

    // The job and its running download as DownloadJob.toDownloadingInfo reports them (not parceled).
    private long jobId;
    private long uniqueId;
    private long speedNow;
    private int progress;
    private boolean unhealthy;
    private long speedAvg;
    private String serverAddress;
    private String dataHash;
    private String queueType;
    private int subErrorCode;
    private String fileExt;

    /**
     * These setters assign directly, without the SwordProxy check the setters above use.
     */
    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setSpeedNow(long speedNow) {
        this.speedNow = speedNow;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUnhealthy(boolean unhealthy) {
        this.unhealthy = unhealthy;
    }

    public void setSpeedAvg(long speedAvg) {
        this.speedAvg = speedAvg;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setDataHash(String dataHash) {
        this.dataHash = dataHash;
    }

    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    public void setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }
    /**
     * These fields are also outside writeToParcel, so a parceled copy has songName null and the
     * three flags false.
     */
    private String songName;
    private boolean onlinePlay;
    private boolean vip;
    private boolean mediaStoreFile;

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setOnlinePlay(boolean onlinePlay) {
        this.onlinePlay = onlinePlay;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setMediaStoreFile(boolean mediaStoreFile) {
        this.mediaStoreFile = mediaStoreFile;
    }

    /** One line for the log: job, file, state, sizes, speed and errors. */
    public String toLogString() {
        // File id, downloaded size, file size and error code come from inherited getters; the rest
        // come from this class's fields. String concatenation prints unset references as "null",
        // so with queueType never set the line ends in ", queue null".
        return "job " + jobId + ", file " + getFileId() + ", state " + state + ", size " + getDownloadedSize() + "/" + getFileSize()
                + ", speed " + speedNow + ", error " + getErrorCode() + "/" + subErrorCode + ", queue " + queueType;
    }
}
