/*
 * Parcelable bundle of settings passed as one object: template and krc file paths, author and song
 * names, a cover Bitmap, song timing values, video size, several boolean switches, text sizes and
 * logo size. The constructor fills the core fields. Text sizes keep their declared defaults until
 * setTextSize is called, and the logo size stays 0 until setLogoSize is called. writeToParcel and
 * the Parcel constructor must stay in step: first the constructor fields in the constructor's
 * parameter order, then the four text values, then the logo width and height.
 */
package com.zaltatro.modulesv.syvenor.entity.cdmode;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class KgCDParams implements BaseEntity, Parcelable {
    public boolean isShowWatermark;
    public boolean isKrcShield;
    public long songConfigDiffTime;
    public String templatePath;
    public String krcPath;
    public String authorName;
    public String songName;
    public Bitmap coverImage;
    public long songSumTime;
    public long songStartTime;
    public long songDurationTime;
    public int videoWidth;
    public int videoHeight;
    public long krcShieldEndTime;
    public boolean isOpenAudioVisual;
    public boolean isOnlyUpdateTimeRange;
    /**
     * Defaults used when setTextSize is never called: krc 34, song name 26, author name 24, line
     * margin 10. Restoring from a Parcel replaces them with the sender's values.
     */
    public int mKrcFontSize = 34;
    public int mSongNameFontSize = 26;
    public int mAuthorNameFontSize = 24;
    public int mKrcLineMargin = 10;

    /**
     * Remains 0, together with logoHeight, until setLogoSize runs, because no constructor takes
     * it.
     */
    public int logoWidth;

    public int logoHeight;

    /**
     * Takes every field except the text sizes and logo size, which must be set afterwards through
     * setTextSize and setLogoSize.
     */
    public KgCDParams(String templatePath, String krcPath, String authorName, String songName, Bitmap coverImage,
                      long songSumTime, long songStartTime, long songDurationTime,
                      int videoWidth, int videoHeight, boolean isOpenAudioVisual, boolean isOnlyUpdateTimeRange,
                      long krcShieldEndTime, boolean isShowWatermark, boolean isKrcShield,
                      long songConfigDiffTime) {
        this.templatePath = templatePath;
        this.krcPath = krcPath;
        this.authorName = authorName;
        this.songName = songName;
        this.coverImage = coverImage;
        this.songSumTime = songSumTime;
        this.songStartTime = songStartTime;
        this.songDurationTime = songDurationTime;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.isOpenAudioVisual = isOpenAudioVisual;
        this.isOnlyUpdateTimeRange = isOnlyUpdateTimeRange;
        this.krcShieldEndTime = krcShieldEndTime;
        this.isShowWatermark = isShowWatermark;
        this.isKrcShield = isKrcShield;
        this.songConfigDiffTime = songConfigDiffTime;
    }

    /**
     * Field order here follows the constructor's parameter order, not the field declaration order.
     * It must match writeToParcel one-for-one, or later values get misread.
     */
    protected KgCDParams(Parcel in) {
        templatePath = in.readString();
        krcPath = in.readString();
        authorName = in.readString();
        songName = in.readString();
        // Reads the Bitmap with its own class loader, pairing with writeParcelable; a null cover
        // written there comes back as null.
        coverImage = in.readParcelable(Bitmap.class.getClassLoader());
        songSumTime = in.readLong();
        songStartTime = in.readLong();
        songDurationTime = in.readLong();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        // Each boolean travels as one byte; any nonzero byte reads as true, and writeToParcel only
        // writes 1 or 0.
        isOpenAudioVisual = in.readByte() != 0;
        isOnlyUpdateTimeRange = in.readByte() != 0;
        krcShieldEndTime = in.readLong();
        isShowWatermark = in.readByte() != 0;
        isKrcShield = in.readByte() != 0;
        songConfigDiffTime = in.readLong();

        // Text settings are read after songConfigDiffTime, and the logo size after them, matching
        // the tail of writeToParcel.
        mKrcFontSize = in.readInt();
        mSongNameFontSize = in.readInt();
        mAuthorNameFontSize = in.readInt();
        mKrcLineMargin = in.readInt();

        logoWidth = in.readInt();
        logoHeight = in.readInt();
    }

    public static final Creator<KgCDParams> CREATOR = new Creator<KgCDParams>() {
        @Override
        public KgCDParams createFromParcel(Parcel in) {
            return new KgCDParams(in);
        }

        @Override
        public KgCDParams[] newArray(int size) {
            return new KgCDParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setLogoSize(int w, int h) {
        logoWidth = w;
        logoHeight = h;
    }

    /**
     * Parameter order is krc, song name, author name, then margin. The body assigns the author
     * size before the song-name size, but each value lands in its own field.
     */
    public void setTextSize(int sizeKrc, int sizeSongName, int sizeAuthorName, int krcMargin) {
        mKrcFontSize = sizeKrc;
        mAuthorNameFontSize = sizeAuthorName;
        mSongNameFontSize = sizeSongName;
        mKrcLineMargin = krcMargin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templatePath);
        dest.writeString(krcPath);
        dest.writeString(authorName);
        dest.writeString(songName);
        // The caller's flags are passed on to the Bitmap's own parcelling.
        dest.writeParcelable(coverImage, flags);
        dest.writeLong(songSumTime);
        dest.writeLong(songStartTime);
        dest.writeLong(songDurationTime);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeByte((byte) (isOpenAudioVisual ? 1 : 0));
        dest.writeByte((byte) (isOnlyUpdateTimeRange ? 1 : 0));
        dest.writeLong(krcShieldEndTime);
        dest.writeByte((byte) (isShowWatermark ? 1 : 0));
        dest.writeByte((byte) (isKrcShield ? 1 : 0));
        dest.writeLong(songConfigDiffTime);

        // These values are written after the constructor fields so that a sender's setTextSize and
        // setLogoSize choices survive the round trip.
        dest.writeInt(mKrcFontSize);
        dest.writeInt(mSongNameFontSize);
        dest.writeInt(mAuthorNameFontSize);
        dest.writeInt(mKrcLineMargin);

        dest.writeInt(logoWidth);
        dest.writeInt(logoHeight);

    }
}
