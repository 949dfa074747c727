/*
 * Describes one DJ material audio clip by file path, nbar, type and tonality, and copies these
 * four values through a Parcel in a fixed order. isExists() checks the clip's file on disk.
 */
package com.zaltatro.shortvideo.media.record.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;

import java.io.File;

@CalledByNative
public class SVDJMaterailMessage implements Parcelable {
    public static final Parcelable.Creator<SVDJMaterailMessage> CREATOR = new Parcelable.Creator<SVDJMaterailMessage>() {
        @Override
        public SVDJMaterailMessage createFromParcel(Parcel source) {
            return new SVDJMaterailMessage(source);
        }

        @Override
        public SVDJMaterailMessage[] newArray(int size) {
            return new SVDJMaterailMessage[size];
        }
    };
    public String path = "";                                //素材地址
    public float nbar;                                      //参数0.25，1.0
    public int type;                                        //素材类型
    public int tonality;

    public SVDJMaterailMessage(String path, float nbar, int type, int tonality) {
        this.path = path;
        this.nbar = nbar;
        this.type = type;
        this.tonality = tonality;
    }

    /**
     * Reads fields in exactly the order writeToParcel() writes them; changing one side without the
     * other misaligns every later field.
     */
    protected SVDJMaterailMessage(Parcel in) {
        path = in.readString();
        nbar = in.readFloat();
        type = in.readInt();
        tonality = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeFloat(nbar);
        dest.writeInt(type);
        dest.writeInt(tonality);
    }

    /**
     * An empty path, a missing file and a zero-length file all count as absent, since
     * File.length() returns 0 for a file that does not exist.
     */
    public boolean isExists() {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File temp = new File(path);
        return temp.exists() && temp.length() > 0;
    }
}
