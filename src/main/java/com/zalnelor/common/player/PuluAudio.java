/*
 * Holds the metadata for one audio item: a long mixid, album, song and artist names, singer ids,
 * an image URL, and hash strings with int durations for several variants. Each variant's hash and
 * duration share a suffix (none, 320, Flac, Super, High). Items are built from a mixid and filled
 * through setters, or rebuilt from a Parcel; the Parcel constructor and writeToParcel must read
 * and write the same fields in the same order. Every accessor first lets SwordProxy answer when
 * SwordSwitches.switches1 is non-null, and then uses the proxy's result instead of the field.
 * PlayStatsReporter reads the mixid, song name, singer ids and getDura for its play_end report,
 * and PuluAudioWrapper builds its id from the mixid.
 */
package com.zalnelor.common.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PuluAudio implements Parcelable, INoProguard {
    private long mMixid;// 音频ID
    /**
     * Separate from mHash; setting one never changes the other.
     */
    private String mHashValue;
    private String mAlbum;// 专辑名
    private String mSongName;// 音频名
    private String mArtistName;// 歌手名
    /**
     * Kept as one string and reported as singer_id exactly as stored, with null turned into "" by
     * PlayStatsReporter.
     */
    private String mSingerIds;
    private String mImgUrl;
    /**
     * Hash fields are independent and may be null; no getter falls back from one variant to
     * another.
     */
    private String mHash;
    private String mHash320;
    private String mHashFlac;
    private String mHashSuper;
    private String mHashHigh;
    /**
     * Durations carry no unit here; getDura is the fallback media_dur in PlayStatsReporter, while
     * getDuration reads mDura320 instead.
     */
    private int mDura;
    private int mDura320;
    private int mDuraFlac;
    private int mDuraSuper;
    private int mDuraHigh;
    /**
     * Only the id is set; every string stays null and every duration 0 until a setter runs, so
     * getDisplayName would give "null - null".
     */
    public PuluAudio(long mixid) {
        mMixid = mixid;
    }

    /**
     * Reads the long id, then eleven strings, then five ints, matching writeToParcel exactly; a
     * field added or moved in only one of the two places shifts every later read. Normally reached
     * through CREATOR.
     */
    public PuluAudio(Parcel parcel) {
        mMixid = parcel.readLong();
        mHashValue = parcel.readString();
        mAlbum = parcel.readString();
        mSongName = parcel.readString();
        mArtistName = parcel.readString();
        mSingerIds = parcel.readString();
        mImgUrl = parcel.readString();
        mHash = parcel.readString();
        mHash320 = parcel.readString();
        mHashFlac = parcel.readString();
        mHashSuper = parcel.readString();
        mHashHigh = parcel.readString();
        mDura = parcel.readInt();
        mDura320 = parcel.readInt();
        mDuraFlac = parcel.readInt();
        mDuraSuper = parcel.readInt();
        mDuraHigh = parcel.readInt();
    }

    /**
     * When the proxy reports isSupported its result is returned and mAlbum is not read; the other
     * getters follow the same pattern.
     */
    public String getAlbum() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61452392986635L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mAlbum;
    }

    /**
     * Reads the same field as getAlbum, so setAlbum changes both results.
     */
    public String getAlbumName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61469572855823L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mAlbum;
    }

    public String getArtistName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61460982921229L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mArtistName;
    }

    /**
     * Java string concatenation turns a null part into the text "null", so song "Rain" with no
     * artist gives "Rain - null".
     */
    public String getDisplayName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61473867823624L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mSongName + " - " + mArtistName;
    }

    /**
     * Returns 0 when never set; finishPlay reports this value whenever its caller passes a
     * duration of 0 or less.
     */
    public int getDura() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61345018802698L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mDura;
    }

    public int getDura320() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61353608737292L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mDura320;
    }

    public int getDuraFlac() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61362198671886L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mDuraFlac;
    }

    public int getDuraHigh() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61379378541578L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mDuraHigh;
    }

    public int getDuraSuper() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61370788606984L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mDuraSuper;
    }

    /**
     * Goes through getDura320, not mDura, so getDuration and getDura can differ: with mDura 200
     * and mDura320 0, getDuration returns 0 while getDura returns 200. Calling the getter also
     * applies getDura320's own proxy check.
     */
    public int getDuration() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61478162790921L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getDura320();
    }

    public String getHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61409443313161L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returned as stored, possibly null.
        return mHash;
    }

    public String getHash320() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61418033247755L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mHash320;
    }

    public String getHashFlac() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61426623182349L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mHashFlac;
    }

    public String getHashHigh() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61443803052041L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mHashHigh;
    }

    public String getHashSuper() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61435213116943L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mHashSuper;
    }

    /**
     * Independent of getHash; both come from separate fields.
     */
    public String getHashValue() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61499637627406L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mHashValue;
    }

    public String getImgUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61482457758218L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mImgUrl;
    }

    /**
     * PuluAudioWrapper builds its id from this value, and PlayStatsReporter sends it as mixsongid.
     */
    public long getMixid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61491047692812L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return mMixid;
    }

    public String getSingerIds() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61400853378063L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mSingerIds;
    }

    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61387968476172L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Read by PlayStatsReporter for the sn field, with null sent as "".
        return mSongName;
    }

    /**
     * Reads the same field as getSongName.
     */
    public String getTrackName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61465277888526L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mSongName;
    }

    /**
     * Setters store the value as given, with no null or range checks; when the proxy handles the
     * call the field keeps its old value.
     */
    public void setAlbum(String album) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(album, this, 61456687953932L).isSupported) {
            return;
        }
        this.mAlbum = album;
    }

    public void setArtistName(String artistName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(artistName, this, 61396558410766L).isSupported) {
            return;
        }
        this.mArtistName = artistName;
    }

    /**
     * Zero or negative values are kept and can be reported as media_dur by finishPlay.
     */
    public void setDura(int dura) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dura, this, 61349313769995L).isSupported) {
            return;
        }
        this.mDura = dura;
    }

    /**
     * This is the value getDuration returns.
     */
    public void setDura320(int dura320) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dura320, this, 61357903704589L).isSupported) {
            return;
        }
        this.mDura320 = dura320;
    }

    public void setDuraFlac(int duraFlac) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(duraFlac, this, 61366493639183L).isSupported) {
            return;
        }
        this.mDuraFlac = duraFlac;
    }

    public void setDuraHigh(int duraHigh) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(duraHigh, this, 61383673508875L).isSupported) {
            return;
        }
        this.mDuraHigh = duraHigh;
    }

    public void setDuraSuper(int duraSuper) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(duraSuper, this, 61375083574281L).isSupported) {
            return;
        }
        this.mDuraSuper = duraSuper;
    }

    public void setHash(String hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 61413738280458L).isSupported) {
            return;
        }
        this.mHash = hash;
    }

    public void setHash320(String hash320) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash320, this, 61422328215052L).isSupported) {
            return;
        }
        this.mHash320 = hash320;
    }

    public void setHashFlac(String hashFlac) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hashFlac, this, 61430918149646L).isSupported) {
            return;
        }
        this.mHashFlac = hashFlac;
    }

    public void setHashHigh(String hashHigh) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hashHigh, this, 61448098019338L).isSupported) {
            return;
        }
        this.mHashHigh = hashHigh;
    }

    public void setHashSuper(String hashSuper) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hashSuper, this, 61439508084744L).isSupported) {
            return;
        }
        this.mHashSuper = hashSuper;
    }

    public void setHashValue(String hashValue) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hashValue, this, 61503932594703L).isSupported) {
            return;
        }
        this.mHashValue = hashValue;
    }

    public void setImgUrl(String imgUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(imgUrl, this, 61486752725515L).isSupported) {
            return;
        }
        this.mImgUrl = imgUrl;
    }

    /**
     * A PuluAudioWrapper already built keeps its old id, because its id was made once from the
     * mixid in its constructor.
     */
    public void setMixid(long mixid) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mixid, this, 61495342660109L).isSupported) {
            return;
        }
        this.mMixid = mixid;
    }

    public void setSingerIds(String singerIds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(singerIds, this, 61405148345864L).isSupported) {
            return;
        }
        this.mSingerIds = singerIds;
    }

    /**
     * Also changes getTrackName and getDisplayName, which read the same field.
     */
    public void setSongName(String songName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songName, this, 61392263443469L).isSupported) {
            return;
        }
        this.mSongName = songName;
    }

    /**
     * Parcelable requires this static field; createFromParcel hands off to the Parcel constructor,
     * and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<PuluAudio> CREATOR = new Parcelable.Creator<PuluAudio>() {
        @Override
        public PuluAudio createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(parcel, this, 61100205663241L);
                if (proxyOneArg.isSupported) {
                    return (PuluAudio) proxyOneArg.result;
                }
            }
            return new PuluAudio(parcel);
        }

        @Override
        public PuluAudio[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(size, this, 61104500630538L);
                if (proxyOneArg.isSupported) {
                    return (PuluAudio[]) proxyOneArg.result;
                }
            }
            return new PuluAudio[size];
        }
    };

    /**
     * 0 marks the contents as holding no file descriptors.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 61508227562504L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        return 0;
    }

    /**
     * flags is not used; null strings are written and read back as null. The order must stay in
     * step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel parcel, final int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(parcel, flags, this, 61512522529801L).isSupported) {
            return;
        }
        parcel.writeLong(this.mMixid);
        parcel.writeString(this.mHashValue);
        parcel.writeString(this.mAlbum);
        parcel.writeString(this.mSongName);
        parcel.writeString(this.mArtistName);
        parcel.writeString(this.mSingerIds);
        parcel.writeString(this.mImgUrl);
        parcel.writeString(this.mHash);
        parcel.writeString(this.mHash320);
        parcel.writeString(this.mHashFlac);
        parcel.writeString(this.mHashSuper);
        parcel.writeString(this.mHashHigh);
        parcel.writeInt(this.mDura);
        parcel.writeInt(this.mDura320);
        parcel.writeInt(this.mDuraFlac);
        parcel.writeInt(this.mDuraSuper);
        parcel.writeInt(this.mDuraHigh);
    }
}
