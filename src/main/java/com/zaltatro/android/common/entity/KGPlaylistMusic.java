/*
 * Playlist entry that carries track, album, singer and list data and can be rebuilt from an
 * Android Parcel. CREATOR is the entry point for unparceling: it calls the Parcel constructor,
 * which reads every field back in one fixed order. The no-argument constructor instead starts with
 * a fresh KGMusic that carries a fixed source label. Each method guarded by
 * SwordSwitches.switches1 lets SwordProxy supply the result when it reports isSupported; otherwise
 * its own body runs.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

public class KGPlaylistMusic implements Parcelable {
    private long addTime;
    private String albumId;
    private String albumName;
    private String albumPath;
    private int bitrate;
    private String coverUrl;
    protected long duration;
    private String extName;
    private int fileType;
    private String fileName;
    private String hash;
    private int index = -1;
    private long listId = -1;
    private int listType = 0;
    public static final Creator<KGPlaylistMusic> CREATOR = new Creator<KGPlaylistMusic>() {
        @Override
        public KGPlaylistMusic createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 69612830970383L);
                if (proxyResult.isSupported) {
                    return (KGPlaylistMusic) proxyResult.result;
                }
            }
            // Falls back to the Parcel constructor, so the Parcel must be laid out in that
            // constructor's read order.
            return new KGPlaylistMusic(source);
        }

        @Override
        public KGPlaylistMusic[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 69617125938184L);
                if (proxyResult.isSupported) {
                    return (KGPlaylistMusic[]) proxyResult.result;
                }
            }
            // Every element starts as null; the caller fills the slots.
            return new KGPlaylistMusic[size];
        }
    };
    private int playCount;
    private int position;
    private int quality;
    private String singerId;
    private String singerName;
    private SingerInfo[] singers;
    private int sortOrder;

    @Deprecated
    private int oldId;
    protected String musicName;

    private long lastPlayTime;
    private long updateTime;
    private KGMusic music;

    /**
     * Reads strictly in sequence, because a Parcel has no field names: ints, longs, strings and
     * the nested parcelables must appear in exactly this order, and one misplaced read shifts
     * every later value.
     */
    public KGPlaylistMusic(Parcel in) {
        this.sortOrder = in.readInt();
        this.playCount = in.readInt();
        // The deprecated oldId still takes the third slot, so it has to be read to keep the later
        // fields aligned.
        this.oldId = in.readInt();
        this.addTime = in.readLong();
        this.position = in.readInt();
        this.index = in.readInt();
        this.listId = in.readLong();
        this.listType = in.readInt();
        this.fileType = in.readInt();
        // KGMusic's class loader is passed so the nested object can be recreated; a null written
        // here leaves music null, unlike in the no-argument constructor.
        this.music = (KGMusic) in.readParcelable(KGMusic.class.getClassLoader());
        this.musicName = in.readString();
        this.duration = in.readLong();
        this.hash = in.readString();
        this.albumName = in.readString();
        this.albumId = in.readString();
        this.albumPath = in.readString();
        this.fileName = in.readString();
        this.singerName = in.readString();
        this.singerId = in.readString();
        this.extName = in.readString();
        this.coverUrl = in.readString();
        this.lastPlayTime = in.readLong();
        this.updateTime = in.readLong();
        this.quality = in.readInt();
        this.bitrate = in.readInt();
        // Singers are read last; readParcelableArray yields a Parcelable[], which is copied into a
        // SingerInfo[]. A null array leaves singers null.
        Parcelable[] array = in.readParcelableArray(SingerInfo.class.getClassLoader());
        if (array != null) {
            try {
                this.singers = Arrays.copyOf(array,
                        array.length, SingerInfo[].class);
            } catch (ArrayStoreException e) {
                KGLog.logException(e);
            }
        }
    }

    public KGPlaylistMusic() {
        // Unlike the Parcel path, a new entry always starts with a non-null music tagged with a
        // fixed source label.
        this.music = new KGMusic();
        this.music.setSource("网络收藏");
    }

    /**
     * Returns 0 after a debug log whenever the proxy does not supply a Long result.
     */
    public long a() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 67589901344264L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "KGPlaylistMusic#getMusicId");
        return 0;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 67641440952332L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "KGPlaylistMusic#describeContents");
        // Zero means the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The debug log runs only when no proxy switch is set or the proxy does not handle the
        // call.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(dest, flags, this, 67645735919629L).isSupported) {
            KGLog.logDebugWithPrefix("cleancode", "KGPlaylistMusic#writeToParcel");
        }
    }

    @Override
    public String toString() {
        KGLog.logDebugWithPrefix("cleancode", "KGPlaylistMusic#toString");
        return null;
    }
}
