/*
 * Holds the DJ-mode audio inputs, one music description and two material clips, and carries them
 * across a Parcel. The default constructor points both materials at fixed WAV files in the DJ
 * audio directory. The music description stays null until createMusicInfo() parses the beat and
 * chord text. hasDJSource() reports whether all of these are usable, and isHasInit is a caller-set
 * flag that travels with them.
 */
package com.zaltatro.shortvideo.media.record.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.shortvideo.media.effect.norvanex.SvResManager;
import com.zaltatro.shortvideo.media.base.utils.FileUtils;

/**
 * DJ音频数据
 */
public class AudioDJEntity implements Parcelable {
    public static final Parcelable.Creator<AudioDJEntity> CREATOR = new Parcelable.Creator<AudioDJEntity>() {
        @Override
        public AudioDJEntity createFromParcel(Parcel source) {
            return new AudioDJEntity(source);
        }

        @Override
        public AudioDJEntity[] newArray(int size) {
            return new AudioDJEntity[size];
        }
    };
    private SVDJMusicInfoEntity musicMsg;//MusicInfo
    private SVDJMaterailMessage materMsg1;//MaterailMessage1
    private SVDJMaterailMessage materMsg2;//MaterailMessage2
    private boolean isHasInit = false;

    public AudioDJEntity() {
        String audioDir = FileUtils.buildDirPath(SvResManager.getInstance().getDjAudioDir());
        materMsg1 = new SVDJMaterailMessage(audioDir + "tuhai2-bass-2-0.25-11.wav",
                0.25f, 2, 11);
        materMsg2 = new SVDJMaterailMessage(audioDir + "tuhai2-drum-113-1-1.0-0.wav",
                1.0f, 1, 0);
    }

    /**
     * Restores fields in the same order writeToParcel() writes them; the default constructor's
     * material paths are not applied here, so they come only from the parcel.
     */
    protected AudioDJEntity(Parcel in) {
        musicMsg = in.readParcelable(SVDJMusicInfoEntity.class.getClassLoader());
        materMsg1 = in.readParcelable(SVDJMaterailMessage.class.getClassLoader());
        materMsg2 = in.readParcelable(SVDJMaterailMessage.class.getClassLoader());
        isHasInit = in.readByte() != 0;
    }

    public void createMusicInfo(String path, String beat, String chord, String tonality) {
        musicMsg = new SVDJMusicInfoEntity(path, beat, chord, tonality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(musicMsg, flags);
        dest.writeParcelable(materMsg1, flags);
        dest.writeParcelable(materMsg2, flags);
        // The boolean goes out as a single byte, 1 or 0, matching readByte() != 0 on the way back.
        dest.writeByte(isHasInit ? (byte) 1 : (byte) 0);
    }

    public SVDJMusicInfoEntity getMusicMsg() {
        return musicMsg;
    }

    public SVDJMaterailMessage getMaterailMessage1() {
        return materMsg1;
    }

    public SVDJMaterailMessage getMaterailMessage2() {
        return materMsg2;
    }

    public boolean isHasInit() {
        return isHasInit;
    }

    public void setHasInit(boolean hasInit) {
        isHasInit = hasInit;
    }

    /**
     * True only when music info exists with a non-empty path, at least one beat and one chord, and
     * both material files exist with non-zero length.
     */
    public boolean hasDJSource() {
        return !(musicMsg == null ||
                TextUtils.isEmpty(musicMsg.path) ||
                musicMsg.beatslen <= 0 ||
                musicMsg.chordslen <= 0 ||
                !materMsg1.isExists() ||
                !materMsg2.isExists());
    }
}
