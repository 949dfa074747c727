package com.zaltatro.framework.musicfees.entity;

import android.os.Parcel;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.filemanager.entity.KGFile;

import java.util.List;

/**
 * The fee transport parameters of a song, in the parcels of the songs and files that carry them:
 * a flag, then the parameters as a bundle when there are any. Songs and files here carry none, so
 * they write the bare flag, and reading skips whatever span a parcel holds.
 */
public class MusicTransParamEnenty {

    private MusicTransParamEnenty() {
    }

    public static void writeToParcel(Parcel dest, int flags, KGFile file) {
        // This writes flag 0 and no bundle, which skip reads back as a single int.
        dest.writeInt(0);
    }

    public static void readFromParcel(Parcel in, KGFile file) {
        skip(in);
    }

    public static void readFromParcel(Parcel in, KGMusic music) {
        skip(in);
    }

    /** The users the parameters name; songs and files here carry none. */
    public List<TransParamUser> getUsers() {
        return null;
    }

    private static void skip(Parcel in) {
        // Flag 1 is followed by a bundle, and it must be read so the parcel's position is right
        // for the fields after it. Any other flag means nothing follows.
        if (in.readInt() == 1) {
            in.readBundle(MusicTransParamEnenty.class.getClassLoader());
        }
    }
}
