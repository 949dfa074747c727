/*
 * Holds the audio properties and tags that a file scan produces, and carries them between
 * components as a Parcelable. Callers fill it through setters. The title, artist, album and genre
 * setters store the output of ImageUrlUtils.convert, while the raw tag bytes stay unchanged in the
 * byte-array fields. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order, because a Parcel holds no field names. Most methods first offer the call to
 * SwordProxy when SwordSwitches.switches1 is set, and return early, using the proxy's result, if
 * the proxy reports it as supported.
 */
package com.zaltatro.common.scan;

import android.os.Parcel;
import android.os.Parcelable;

import app.util10.AudioQuality;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

/**
 * 扫描音频文件后返回的信息
 */
public class AudioInfo implements Parcelable {

    /**
     * Numeric stream properties, all parcelled as ints in this declaration order: bitrate,
     * sampleRate, channels, duration, bitsPerSample.
     */
    private int bitrate;
    private int sampleRate;
    private int channels;
    private int duration;
    private int bitsPerSample;
    private String title; //转换后的title
    private String artist; //转换后的artist
    private String album; //转换后的album
    private String comment;
    private String genre; //转换后的genre
    /**
     * Year and track number are longs in the Parcel, so the reader must use readLong for both or
     * every later field shifts.
     */
    private long year;
    private long trackNum;
    private int fileType;
    private String mimetype;
    private String extend;
    /**
     * kghash is parcelled right after extend, but mggHash and mixSongId are written near the end,
     * after subtitle, not next to it.
     */
    private String kghash;
    private String mggHash;
    private long mixSongId;
    //扫描出的原始title
    private byte[] titleOriginal;
    //扫描出的原始artist
    private byte[] artistOriginal;
    //扫描出的原始album
    private byte[] albumOriginal;
    /**
     * Starts as AudioQuality.QUALITY_NONE's value, set in the constructor, and is parcelled as an
     * int after the three byte arrays.
     */
    private int quality;
    private String subtitle;
    /**
     * cryptType is the last value in the Parcel.
     */
    private int cryptType;
    // Set by AudioInfoProbe; not parcelled.
    private int sourceType;
    /**
     * Like sourceType, excluded is neither written nor restored, so a copy rebuilt from a Parcel
     * has 0 here.
     */
    private int excluded;
    /**
     * Only setQuality(String) assigns this. It is separate from the int quality and is not
     * parcelled.
     */
    private String qualityText; // the stream's QUALITY tag

    public void setMggHash(String mggHash) {
        // When switches1 is non-null and SwordProxy reports the call as supported, the assignment
        // is skipped; the same check guards the other proxied setters.
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(mggHash, this, 78258600266252L).isSupported) {
                return;
            }
        }
        // Stored as given; no text conversion is applied, unlike the four tag setters.
        this.mggHash = mggHash;
    }

    public void setMixSongId(long mixSongId) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(mixSongId, this, 78267190200846L).isSupported) {
                return;
            }
        }
        this.mixSongId = mixSongId;
    }

    public void setFileType(int fileType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fileType, this, 78275780135944L).isSupported) {
            return;
        }
        this.fileType = fileType;
    }

    public void setSampleRate(int sampleRate) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sampleRate, this, 78292960005132L).isSupported) {
            return;
        }
        this.sampleRate = sampleRate;
    }

    public void setDuration(int duration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(duration, this, 78301549939726L).isSupported) {
            return;
        }
        this.duration = duration;
    }

    public void setCryptType(int cryptType) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(cryptType, this, 78310139874824L).isSupported) {
                return;
            }
        }
        this.cryptType = cryptType;
    }

    public void setTitle(String title) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 78318729809418L).isSupported) {
            return;
        }
        // The converted form is what getters, toString and the Parcel see. The raw bytes, if any,
        // are kept separately through setTitleOriginal.
        this.title = ImageUrlUtils.convert(title).toString();
    }

    public void setArtist(String artist) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(artist, this, 78323024776715L).isSupported) {
            return;
        }
        // Same conversion as setTitle, so artist, album and genre also hold the output of
        // ImageUrlUtils.convert.
        this.artist = ImageUrlUtils.convert(artist).toString();
    }

    public void setAlbum(String album) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(album, this, 78331614711309L).isSupported) {
            return;
        }
        this.album = ImageUrlUtils.convert(album).toString();
    }

    public void setGenre(String genre) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(genre, this, 78340204645903L).isSupported) {
            return;
        }
        this.genre = ImageUrlUtils.convert(genre).toString();
    }

    public void setTitleOriginal(byte[] titleOriginal) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(titleOriginal, this, 78408924123663L).isSupported) {
            return;
        }
        // Only the array reference is stored, not a copy, so later changes the caller makes to the
        // array show up here.
        this.titleOriginal = titleOriginal;
    }

    public void setArtistOriginal(byte[] artistOriginal) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(artistOriginal, this, 78413219091464L).isSupported) {
            return;
        }
        this.artistOriginal = artistOriginal;
    }

    public void setAlbumOriginal(byte[] albumOriginal) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(albumOriginal, this, 78417514058761L).isSupported) {
            return;
        }
        this.albumOriginal = albumOriginal;
    }

    public void setBitrate(int bitrate) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bitrate, this, 78284370070538L).isSupported) {
            return;
        }
        this.bitrate = bitrate;
    }

    public void setChannels(int channels) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(channels, this, 78391744254475L).isSupported) {
            return;
        }
        this.channels = channels;
    }

    public void setExtend(String extend) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extend, this, 78400334189069L).isSupported) {
            return;
        }
        this.extend = extend;
    }

    public void setKghash(String kghash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(kghash, this, 78374564384783L).isSupported) {
            return;
        }
        this.kghash = kghash;
    }

    public void setMimetype(String mimetype) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mimetype, this, 78357384515595L).isSupported) {
            return;
        }
        this.mimetype = mimetype;
    }

    /**
     * An int argument selects this overload and writes the int quality field.
     */
    public void setQuality(int quality) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(quality, this, 78365974450189L).isSupported) {
            return;
        }
        this.quality = quality;
    }

    /**
     * A String argument selects this overload, which writes qualityText instead and skips the
     * proxy check.
     */
    public void setQuality(String qualityText) {
        this.qualityText = qualityText;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setExcluded(int excluded) {
        this.excluded = excluded;
    }

    public void setSubtitle(String subtitle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subtitle, this, 78383154319881L).isSupported) {
            return;
        }
        this.subtitle = subtitle;
    }

    /**
     * 0 means the parcelled form holds no special objects such as file descriptors.
     */
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 78404629156366L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 78426103993355L).isSupported) {
            return;
        }
        // The order of writes here is the contract createFromParcel reads back; adding a field
        // means adding it at the same position in both.
        dest.writeInt(this.bitrate);
        dest.writeInt(this.sampleRate);
        dest.writeInt(this.channels);
        dest.writeInt(this.duration);
        dest.writeInt(this.bitsPerSample);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.comment);
        dest.writeString(this.genre);
        dest.writeLong(this.year);
        dest.writeLong(this.trackNum);
        dest.writeInt(this.fileType);
        dest.writeString(this.mimetype);
        dest.writeString(this.extend);
        dest.writeString(this.kghash);
        // A length of -1 marks a null array, and createFromParcel leaves the field null for any
        // negative length. An empty array writes 0 and comes back as an empty array, not null.
        if (this.titleOriginal == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.titleOriginal.length);
            dest.writeByteArray(this.titleOriginal);
        }
        if (this.artistOriginal == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.artistOriginal.length);
            dest.writeByteArray(this.artistOriginal);
        }
        if (this.albumOriginal == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.albumOriginal.length);
            dest.writeByteArray(this.albumOriginal);
        }
        // These five trailing values are read back through their setters, so the proxy check runs
        // again on restore.
        dest.writeInt(this.quality);
        dest.writeString(this.subtitle);
        dest.writeLong(this.mixSongId);
        dest.writeString(this.mggHash);
        dest.writeInt(this.cryptType);
    }

    @Override
    public String toString() {
        // Leaves out subtitle, sourceType, excluded and qualityText. Arrays.toString prints the
        // raw bytes as numbers, or "null" for a null array.
        return "AudioInfo{bitrate=" + this.bitrate + ", sampleRate=" + this.sampleRate + ", channels=" + this.channels + ", duration=" + this.duration + ", bitsPerSample=" + this.bitsPerSample + ", title='" + this.title + "', artist='" + this.artist + "', album='" + this.album + "', comment='" + this.comment + "', genre='" + this.genre + "', year=" + this.year + ", trackNum=" + this.trackNum + ", fileType=" + this.fileType + ", mimetype='" + this.mimetype + "', extend='" + this.extend + "', kghash='" + this.kghash + "', mggHash='" + this.mggHash + "', mixSongId='" + this.mixSongId + "', titleOriginal=" + Arrays.toString(this.titleOriginal) + ", artistOriginal=" + Arrays.toString(this.artistOriginal) + ", albumOriginal=" + Arrays.toString(this.albumOriginal) + ", quality=" + this.quality + ", cryptType=" + this.cryptType + '}';
    }

    public AudioInfo() {
        // Gives quality a defined default; createFromParcel also calls this constructor and then
        // overwrites quality from the Parcel.
        this.quality = AudioQuality.QUALITY_NONE.getValue();
    }

    public String getKghash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 78370269417486L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // Returns the stored hash unless the proxy supplies a String result.
        return this.kghash;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild AudioInfo objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<AudioInfo> CREATOR = new Parcelable.Creator<AudioInfo>() {
        @Override
        public AudioInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(size, this, 78438988895246L);
                if (proxyOneArg.isSupported) {
                    return (AudioInfo[]) proxyOneArg.result;
                }
            }
            // Creates an array of the given size filled with nulls, as Parcel needs when it reads
            // typed arrays.
            return new AudioInfo[size];
        }

        @Override // android.os.Parcelable.Creator
        public AudioInfo createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(parcel, this, 78443283862543L);
                if (proxyOneArg.isSupported) {
                    return (AudioInfo) proxyOneArg.result;
                }
            }
            // Fields are restored as written, without converting the text again
            AudioInfo audioInfo = new AudioInfo();
            // Reads must follow exactly the order writeToParcel uses; swapping two ints would
            // silently shift every later value.
            audioInfo.bitrate = parcel.readInt();
            audioInfo.sampleRate = parcel.readInt();
            audioInfo.channels = parcel.readInt();
            audioInfo.duration = parcel.readInt();
            audioInfo.bitsPerSample = parcel.readInt();
            audioInfo.title = parcel.readString();
            audioInfo.artist = parcel.readString();
            audioInfo.album = parcel.readString();
            audioInfo.comment = parcel.readString();
            audioInfo.genre = parcel.readString();
            audioInfo.year = parcel.readLong();
            audioInfo.trackNum = parcel.readLong();
            audioInfo.fileType = parcel.readInt();
            audioInfo.mimetype = parcel.readString();
            audioInfo.extend = parcel.readString();
            audioInfo.kghash = parcel.readString();
            // Length prefix from writeToParcel. For example, -1 leaves titleOriginal null, while 3
            // allocates a 3-byte array that readByteArray then fills.
            int position = parcel.readInt();
            if (position >= 0) {
                audioInfo.titleOriginal = new byte[position];
                parcel.readByteArray(audioInfo.titleOriginal);
            }
            int position2 = parcel.readInt();
            if (position2 >= 0) {
                audioInfo.artistOriginal = new byte[position2];
                parcel.readByteArray(audioInfo.artistOriginal);
            }
            int readInt = parcel.readInt();
            if (readInt >= 0) {
                audioInfo.albumOriginal = new byte[readInt];
                parcel.readByteArray(audioInfo.albumOriginal);
            }
            audioInfo.setQuality(parcel.readInt());
            audioInfo.setSubtitle(parcel.readString());
            audioInfo.setMixSongId(parcel.readLong());
            audioInfo.setMggHash(parcel.readString());
            audioInfo.setCryptType(parcel.readInt());
            return audioInfo;
        }
    };
}
