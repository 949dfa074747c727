/*
 * Describes a channel and moves it across an Android Parcel. Its fields cover ids, name, type,
 * image and play URLs, counts, tags, display fields, eight public extra text slots, a song list, a
 * source tag and an Initiator. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that order. It fills private fields through
 * package-level static setters and sets the public extra fields directly. playStatus and pageIndex
 * are never parcelled, so an unparcelled Channel has "0" and 0. A SwordSwitches/SwordProxy check
 * lets a supported proxy result replace the body of the CREATOR methods, clone, describeContents
 * and writeToParcel.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 频道实体类
 *
 */
public class Channel implements Parcelable, Serializable, Cloneable {

    public static final Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel parcel) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(parcel, this, 69625715872778L);
                if (proxyIs.isSupported) {
                    return (Channel) proxyIs.result;
                }
            }
            // Starts from a new instance, so songs is already an empty list and initiator already
            // exists before any value is read into them.
            Channel channel = new Channel();
            setChannelId(channel, parcel.readInt());
            setFmId(channel, parcel.readInt());
            setFmName(channel, parcel.readString());
            setFmType(channel, parcel.readInt());
            setFmPicUrl(channel, parcel.readString());
            setFmSongCount(channel, parcel.readInt());
            setFmListenerCount(channel, parcel.readInt());
            setFmDesc(channel, parcel.readString());
            setFmPlayUrl(channel, parcel.readString());
            setFmStatus(channel, parcel.readInt());
            setFmTag(channel, parcel.readString());
            setFmCategory(channel, parcel.readString());
            setFmHost(channel, parcel.readString());
            // The boolean travels as an int; only a written 1 restores true, and any other value
            // gives false.
            setFavorite(channel, parcel.readInt() == 1);
            setFmPosition(channel, parcel.readInt());
            setLastUpdateTime(channel, parcel.readLong());
            setFmLogo(channel, parcel.readString());
            setFmBanner(channel, parcel.readString());
            setFmCover(channel, parcel.readString());
            setFmLevel(channel, parcel.readInt());
            setFmOrder(channel, parcel.readInt());
            setFmFlag(channel, parcel.readInt());
            // The eight extra strings come right after fmFlag and in numeric order, matching
            // writeToParcel.
            channel.extraText1 = parcel.readString();
            channel.extraText2 = parcel.readString();
            channel.extraText3 = parcel.readString();
            channel.extraText4 = parcel.readString();
            channel.extraText5 = parcel.readString();
            channel.extraText6 = parcel.readString();
            channel.extraText7 = parcel.readString();
            channel.extraText8 = parcel.readString();
            setFmRank(channel, parcel.readInt());
            setFmWeight(channel, parcel.readInt());
            setFmTheme(channel, parcel.readString());
            // readList appends into the channel's existing list rather than replacing it. KGSong's
            // class loader is used to rebuild the elements, and the list object stays the one
            // created by the field initialiser.
            parcel.readList(getSongs(channel), KGSong.class.getClassLoader());
            setSourceTag(channel, parcel.readString());
            Initiator initiator = parcel.readParcelable(Initiator.class.getClassLoader());
            // The initiator field is final and already set by its initialiser, so the parcelled
            // Initiator's state is copied into it instead of replacing the reference.
            getInitiator(channel).copyFrom(initiator);
            return channel;
        }

        @Override
        public Channel[] newArray(int index) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(index, this, 69621420905481L);
                if (proxyIs.isSupported) {
                    return (Channel[]) proxyIs.result;
                }
            }
            // The returned array has the requested length and every slot is null.
            return new Channel[index];
        }
    };

    private int channelId;
    private int fmId;
    private String fmName;
    private int fmType;
    private String fmPicUrl;
    private int fmSongCount;
    private int fmListenerCount;
    private String fmDesc;
    private String fmPlayUrl;
    private int fmStatus;
    private String fmTag;
    private String fmCategory;
    private String fmHost;
    private boolean isFavorite;
    private int fmPosition;
    private long lastUpdateTime;
    private String fmLogo;
    private String fmBanner;
    private String fmCover;
    private int fmLevel;
    private int fmOrder;

    /**
     * fmFlag is parcelled, so this 0 only holds for channels built with the constructor.
     */
    private int fmFlag = 0;
    /**
     * Appears only in toString within this class and is never parcelled, so the receiving side
     * always sees "0".
     */
    private String playStatus = "0";

    public String extraText1;
    public String extraText2;
    public String extraText3;
    public String extraText4;
    public String extraText5;
    public String extraText6;
    public String extraText7;
    public String extraText8;
    private int fmRank;//排名
    private int fmWeight;//权重
    private String fmTheme;

    /**
     * Created once per instance and never reassigned. createFromParcel overwrites its contents
     * with copyFrom, and clone leaves the copy sharing this same object.
     */
    private final Initiator initiator = Initiator.fromId(1024L);

    /**
     * music list
     */
    private ArrayList<KGSong> songs = new ArrayList<KGSong>(0);

    /**
     * Travels between the song list and the initiator in the parcel, so it has to keep that
     * position on both sides.
     */
    private String sourceTag;

    /**
     * Not parcelled, so it resets to 0 after unparcelling; clone does copy its value.
     */
    public int pageIndex = 0;

    /**
     * These package-level static setters write private fields by reference to a given channel.
     * createFromParcel uses them for every private parcelled field except the song list and the
     * initiator, which it reaches through getters.
     */
    static void setFmId(Channel channel, int value) {
        channel.fmId = value;
    }

    static void setFmName(Channel channel, String value) {
        channel.fmName = value;
    }

    static void setFmSongCount(Channel channel, int value) {
        channel.fmSongCount = value;
    }

    static void setFmPosition(Channel channel, int value) {
        channel.fmPosition = value;
    }

    static void setFmListenerCount(Channel channel, int value) {
        channel.fmListenerCount = value;
    }

    static void setLastUpdateTime(Channel channel, long value) {
        channel.lastUpdateTime = value;
    }

    static void setFmDesc(Channel channel, String value) {
        channel.fmDesc = value;
    }

    static void setFmTag(Channel channel, String value) {
        channel.fmTag = value;
    }

    static void setFavorite(Channel channel, boolean value) {
        channel.isFavorite = value;
    }

    static void setFmRank(Channel channel, int value) {
        channel.fmRank = value;
    }

    static void setFmHost(Channel channel, String value) {
        channel.fmHost = value;
    }

    /**
     * Returns the live list, not a copy, so anything added to the result, as readList does, lands
     * in the channel's own songs.
     */
    static ArrayList getSongs(Channel channel) {
        return channel.songs;
    }

    static void setFmLevel(Channel channel, int value) {
        channel.fmLevel = value;
    }

    static void setSourceTag(Channel channel, String value) {
        channel.sourceTag = value;
    }

    /**
     * Returns the final field itself, so copyFrom on the result changes this channel's initiator
     * in place.
     */
    static Initiator getInitiator(Channel channel) {
        return channel.initiator;
    }

    static void setChannelId(Channel channel, int value) {
        channel.channelId = value;
    }

    static void setFmOrder(Channel channel, int value) {
        channel.fmOrder = value;
    }

    static void setFmTheme(Channel channel, String value) {
        channel.fmTheme = value;
    }

    static void setFmLogo(Channel channel, String value) {
        channel.fmLogo = value;
    }

    static void setFmBanner(Channel channel, String value) {
        channel.fmBanner = value;
    }

    static void setFmCover(Channel channel, String value) {
        channel.fmCover = value;
    }

    static void setFmWeight(Channel channel, int value) {
        channel.fmWeight = value;
    }

    static void setFmCategory(Channel channel, String value) {
        channel.fmCategory = value;
    }

    static void setFmPlayUrl(Channel channel, String value) {
        channel.fmPlayUrl = value;
    }

    static void setFmType(Channel channel, int value) {
        channel.fmType = value;
    }

    static void setFmPicUrl(Channel channel, String value) {
        channel.fmPicUrl = value;
    }

    static void setFmFlag(Channel channel, int value) {
        channel.fmFlag = value;
    }

    static void setFmStatus(Channel channel, int value) {
        channel.fmStatus = value;
    }

    /**
     * Object.clone makes a shallow copy: primitives and string references are copied, but the
     * songs list and initiator are the same objects in both channels. Adding a song to one
     * therefore adds it to the other. If cloning throws, the error is reported and null is
     * returned.
     */
    public Object clone() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 70682277843464L);
            if (proxyIs.isSupported) {
                return proxyIs.result;
            }
        }
        try {
            return (Channel) super.clone();
        } catch (CloneNotSupportedException ex) {
            KGLog.reportError(ex);
            return null;
        }
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    public int describeContents() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 70647918104584L);
            if (proxyIs.isSupported) {
                return ((Integer) proxyIs.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Includes only fmId, fmName and playStatus, the last under the label "playStatu", so two
     * channels that differ elsewhere can print the same.
     */
    public String toString() {
        return "Channel{" +
                "fmId=" + fmId +
                ", fmName='" + fmName + '\'' +
                ", playStatu='" + playStatus + '\'' +
                '}';
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyIs = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(parcel, i, this, 70677982875663L);
            if (proxyIs.isSupported) {
                return;
            }
        }
        // This write order is the format createFromParcel reads back. Inserting one extra string
        // after fmName would shift every later read by one value, so any change must be mirrored
        // there.
        parcel.writeInt(channelId);
        parcel.writeInt(fmId);
        parcel.writeString(fmName);
        parcel.writeInt(fmType);
        parcel.writeString(fmPicUrl);
        parcel.writeInt(fmSongCount);
        parcel.writeInt(fmListenerCount);
        parcel.writeString(fmDesc);
        parcel.writeString(fmPlayUrl);
        parcel.writeInt(fmStatus);
        parcel.writeString(fmTag);
        parcel.writeString(fmCategory);
        parcel.writeString(fmHost);
        // Written as 1 or 0 because createFromParcel rebuilds the flag by comparing the read int
        // with 1.
        parcel.writeInt(isFavorite ? 1 : 0);
        parcel.writeInt(fmPosition);
        parcel.writeLong(lastUpdateTime);
        parcel.writeString(fmLogo);
        parcel.writeString(fmBanner);
        parcel.writeString(fmCover);
        parcel.writeInt(fmLevel);
        parcel.writeInt(fmOrder);
        parcel.writeInt(fmFlag);
        parcel.writeString(extraText1);
        parcel.writeString(extraText2);
        parcel.writeString(extraText3);
        parcel.writeString(extraText4);
        parcel.writeString(extraText5);
        parcel.writeString(extraText6);
        parcel.writeString(extraText7);
        parcel.writeString(extraText8);
        parcel.writeInt(fmRank);
        parcel.writeInt(fmWeight);
        parcel.writeString(fmTheme);
        // The song list is written after fmTheme. The receiver reads it back with readList into
        // its existing empty list.
        parcel.writeList(songs);

        parcel.writeString(sourceTag);
        // The flags passed to writeToParcel are forwarded to the Initiator's own parcelling.
        parcel.writeParcelable(initiator, i);
    }
}
