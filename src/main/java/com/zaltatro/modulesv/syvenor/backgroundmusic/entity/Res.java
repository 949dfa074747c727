/*
 * Parcelable description of a resource: a digest, a url, an integer version, an id, a name and a
 * local path, all written and read in declaration order.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class Res implements BaseEntity, Parcelable {

    public String digest;
    public String url;
    public int version;
    public String resId;
    public String name;
    public String localPath;

    public Res() {
    }

    /**
     * Must read the same six slots that writeToParcel writes; version is the only int among them.
     */
    protected Res(Parcel in) {
        digest = in.readString();
        url = in.readString();
        version = in.readInt();
        resId = in.readString();
        name = in.readString();
        localPath = in.readString();
    }

    public static final Creator<Res> CREATOR = new Creator<Res>() {
        @Override
        public Res createFromParcel(Parcel in) {
            return new Res(in);
        }

        @Override
        public Res[] newArray(int size) {
            return new Res[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null by readString.
        dest.writeString(digest);
        dest.writeString(url);
        dest.writeInt(version);
        dest.writeString(resId);
        dest.writeString(name);
        dest.writeString(localPath);
    }
}
