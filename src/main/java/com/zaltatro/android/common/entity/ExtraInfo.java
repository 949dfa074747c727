/*
 * Carries a flat set of public metadata fields for one media item and lets it be flattened into an
 * Android Parcel, written with Java serialization, or copied with clone. Most fields start at a
 * marker value such as -1, an empty string or Integer.MIN_VALUE; the no-arg constructor keeps
 * these and the Parcel constructor overwrites them. The Parcel constructor and writeToParcel form
 * one layout whose order is unrelated to declaration order, and a few fields sit outside it.
 * clone, describeContents, writeToParcel and both CREATOR methods first offer the call to
 * SwordProxy when SwordSwitches.switches1 is non-null, and return its result when it reports
 * isSupported.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

import app.util10.AudioQuality;

public class ExtraInfo implements Parcelable, Serializable, Cloneable {

    /**
     * Both start at Integer.MIN_VALUE rather than -1 and are carried through the parcel unchanged,
     * so a receiver still sees that value when neither was set.
     */
    public int bitrateLevel = Integer.MIN_VALUE;
    public int sampleRate = Integer.MIN_VALUE;

    /**
     * Object.clone makes a shallow field-by-field copy, so the trackerInfo and extTracker objects
     * are shared with the copy and a change made through either instance shows in both. Cloneable
     * is implemented, so super.clone does not throw here.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68504729391629L);
            if (result.isSupported) {
                return result.result;
            }
        }
        return super.clone();
    }

    /**
     * Written with writeParcelable and flags 0, and read back with TrackerInfo's class loader.
     * Null is allowed on both sides.
     */
    public TrackerInfo trackerInfo;

    /**
     * 专辑名称
     */
    public String albumName = "";

    /**
     * 是否VIP
     */
    public boolean isVip = false;

    /**
     * 是否免费
     */
    public boolean isFree = false;


    /**
     * lyricUrl is written near the end of the parcel, not next to coverUrl. Positions follow
     * writeToParcel, not this declaration order.
     */
    public String coverUrl = "";
    public String lyricUrl = "";

    public int mediaType = -1;

    public String shareUrl = "";

    /**
     * 歌手名称
     */
    public String artistName = "";

    /**
     * 专辑id
     */
    public String albumId = "";

    /**
     * 音量增益
     */
    public int volume = -1;

    /**
     * 音质高:true 普通:false
     */
    public boolean isHq = false;

    /**
     * 源地址
     */
    public String originUrl = null;

    /**
     * 签名
     */
    public String signature = null;

    /**
     * 某数据对应的通道数量
     */
    public int channelCount = -1;

    /**
     * context 的 tag扩展字段
     */
    public String ctxTag = null;

    /**
     * Not part of the parcel layout, so a copy made through CREATOR has null here even when the
     * sender set it.
     */
    public String extraKey = null;

    /** The song was handed for offline play. */
    public boolean offline;

    /**
     * data的宽度参数
     */
    public int width = -1;

    /**
     * data的高度参数
     */
    public int height = -1;

    /**
     * Not in the parcel layout, so after a round trip through CREATOR it is back at -1.
     */
    public int codec = -1;

    /**
     * 在该条目上可能的时长
     */
    public long duration = -1;

    /**
     * 在该条目上,之前播放的时长
     */
    public long lastPlayTime = -1;

    public int decoderType = -1;

    /**
     * 在列表中的顺序
     */
    public int order = -1;

    /**
     * 显示名称
     */
    public String title = "";

    /**
     * 音质值
     */
    public int qualityLevel = AudioQuality.QUALITY_NONE.getValue();

    /**
     * Distinct from offline above: only isOffline is written to the parcel, so offline reads false
     * on the receiving side.
     */
    public boolean isOffline = false;

    public int retryCount = 0;

    public int networkType = -1;

    public int priority = -1;

    public int cacheMode = -1;
    public boolean isLocal = false;
    public String extraData = "";
    public long expireTime = -1;

    /**
     * isTrial is the only field written as a byte. The constructor reads it with readByte, and the
     * two must stay paired.
     */
    public boolean isTrial;
    public String languageTag;
    public String dataSource;
    public String dataId;
    public boolean isSelected;
    /**
     * Not written to the parcel, so a copy made through CREATOR holds false.
     */
    public boolean isMusicPushReceiverMix;
    public String labelText;
    public String pageTitle;
    public String mimeType;
    public String codecName;
    public long startOffset;
    public String fileId;
    public String fileKey;
    public int bufferSize;
    public int bufferCount;
    public String groupName;
    public int groupOrder;
    public String subTitle;
    public String description;
    public String ownerName;
    public String thumbnailUrl;
    public String linkUrl;
    public String shortName;
    public long createdAt;
    public String modelName;
    public TrackerInfo extTracker;
    public String extraTag;
    public String bannerUrl;
    public String iconUrl;

    /**
     * Leaves every field at its initializer default.
     */
    public ExtraInfo() {

    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Field initializers run
     * first and are then overwritten, so albumName or title can come back null here when the
     * sender held null, even though their defaults are empty strings.
     */
    public ExtraInfo(Parcel in) {
        bitrateLevel = in.readInt();
        sampleRate = in.readInt();
        // The class loader lets the Parcel find the TrackerInfo class by the name writeParcelable
        // stored.
        trackerInfo = in.readParcelable(TrackerInfo.class.getClassLoader());
        albumName = in.readString();
        isVip = in.readInt() == 1;
        isFree = in.readInt() == 1;
        coverUrl = in.readString();
        shareUrl = in.readString();
        languageTag = in.readString();
        isHq = in.readInt() == 1;
        signature = in.readString();
        originUrl = in.readString();
        artistName = in.readString();
        albumId = in.readString();
        width = in.readInt();
        height = in.readInt();
        mediaType = in.readInt();
        // Paired with writeByte in writeToParcel. Any value other than 1 reads as false.
        isTrial = in.readByte() == 1;
        ctxTag = in.readString();
        duration = in.readLong();
        volume = in.readInt();
        channelCount = in.readInt();
        dataSource = in.readString();
        dataId = in.readString();
        isSelected = in.readInt() == 1;
        labelText = in.readString();
        pageTitle = in.readString();
        mimeType = in.readString();
        codecName = in.readString();
        decoderType = in.readInt();
        startOffset = in.readLong();
        lastPlayTime = in.readLong();
        order = in.readInt();
        fileId = in.readString();
        fileKey = in.readString();
        bufferSize = in.readInt();
        bufferCount = in.readInt();
        groupName = in.readString();
        groupOrder = in.readInt();
        subTitle = in.readString();
        title = in.readString();
        ownerName = in.readString();
        thumbnailUrl = in.readString();
        qualityLevel = in.readInt();
        bannerUrl = in.readString();
        iconUrl = in.readString();
        linkUrl = in.readString();
        isOffline = in.readInt() == 1;
        shortName = in.readString();
        description = in.readString();
        retryCount = in.readInt();
        lyricUrl = in.readString();
        createdAt = in.readLong();
        modelName = in.readString();
        networkType = in.readInt();
        extTracker = in.readParcelable(TrackerInfo.class.getClassLoader());
        extraTag = in.readString();
        priority = in.readInt();
        cacheMode = in.readInt();
        extraData = in.readString();
        expireTime = in.readLong();
        // Last value read. A field appended to writeToParcel must be read after this line.
        isLocal = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68509024358926L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    /**
     * The flags argument p goes only to the proxy. Both TrackerInfo fields are written with flags
     * 0 instead.
     */
    @Override
    public void writeToParcel(Parcel dest, int p) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, p, this, 68483254555144L).isSupported) {
            return;
        }
        // From here to the end is the parcel layout: 62 values whose order must match the Parcel
        // constructor one for one.
        dest.writeInt(this.bitrateLevel);
        dest.writeInt(this.sampleRate);
        dest.writeParcelable(this.trackerInfo, 0);
        dest.writeString(this.albumName);
        dest.writeInt(this.isVip ? 1 : 0);
        dest.writeInt(this.isFree ? 1 : 0);
        dest.writeString(this.coverUrl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.languageTag);
        dest.writeInt(this.isHq ? 1 : 0);
        dest.writeString(this.signature);
        dest.writeString(this.originUrl);
        dest.writeString(this.artistName);
        dest.writeString(this.albumId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.mediaType);
        dest.writeByte((byte) (this.isTrial ? 1 : 0));
        dest.writeString(this.ctxTag);
        dest.writeLong(this.duration);
        dest.writeInt(this.volume);
        dest.writeInt(this.channelCount);
        dest.writeString(this.dataSource);
        dest.writeString(this.dataId);
        dest.writeInt(this.isSelected ? 1 : 0);
        dest.writeString(this.labelText);
        dest.writeString(this.pageTitle);
        dest.writeString(this.mimeType);
        dest.writeString(this.codecName);
        dest.writeInt(this.decoderType);
        dest.writeLong(this.startOffset);
        dest.writeLong(this.lastPlayTime);
        dest.writeInt(this.order);
        dest.writeString(this.fileId);
        dest.writeString(this.fileKey);
        dest.writeInt(this.bufferSize);
        dest.writeInt(this.bufferCount);
        dest.writeString(this.groupName);
        dest.writeInt(this.groupOrder);
        dest.writeString(this.subTitle);
        dest.writeString(this.title);
        dest.writeString(this.ownerName);
        dest.writeString(this.thumbnailUrl);
        dest.writeInt(this.qualityLevel);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.linkUrl);
        dest.writeInt(this.isOffline ? 1 : 0);
        dest.writeString(this.shortName);
        dest.writeString(this.description);
        dest.writeInt(this.retryCount);
        dest.writeString(this.lyricUrl);
        dest.writeLong(this.createdAt);
        dest.writeString(this.modelName);
        dest.writeInt(this.networkType);
        dest.writeParcelable(this.extTracker, 0);
        dest.writeString(this.extraTag);
        dest.writeInt(this.priority);
        dest.writeInt(this.cacheMode);
        dest.writeString(this.extraData);
        dest.writeLong(this.expireTime);
        dest.writeInt(this.isLocal ? 1 : 0);
    }

    /**
     * Delegates to the Parcel constructor, so unparcelling follows the same layout without a
     * separate reader.
     */
    public static final Parcelable.Creator<ExtraInfo> CREATOR = new Parcelable.Creator<ExtraInfo>() {
        @Override
        public com.zaltatro.android.common.entity.ExtraInfo createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 68384470305801L);
                if (result.isSupported) {
                    return (com.zaltatro.android.common.entity.ExtraInfo) result.result;
                }
            }
            return new com.zaltatro.android.common.entity.ExtraInfo(source);
        }

        @Override
        public com.zaltatro.android.common.entity.ExtraInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 68388765273098L);
                if (result.isSupported) {
                    return (com.zaltatro.android.common.entity.ExtraInfo[]) result.result;
                }
            }
            // Returns an array of nulls for the framework to fill.
            return new com.zaltatro.android.common.entity.ExtraInfo[size];
        }
    };
}
