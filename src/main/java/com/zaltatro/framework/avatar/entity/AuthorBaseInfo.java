/*
 * Carries an author's id, name and type and lets Android pass it between components as a
 * Parcelable. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them (int, String, int), and CREATOR is what the framework calls to rebuild instances.
 */
package com.zaltatro.framework.avatar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作者基本信息
 */

public class AuthorBaseInfo implements Parcelable {
    //作者id
    public int authorId;
    public String authorName;
    public int authorType;

    protected AuthorBaseInfo(Parcel in) {
        authorId = in.readInt();
        authorName = in.readString();
        authorType = in.readInt();
    }

    /**
     * Needed for plain construction, and by Java serialization of the Serializable subclass
     * AvatarBigPathEntity, which rebuilds these non-serializable inherited fields through this
     * constructor, leaving them at 0 or null.
     */
    public AuthorBaseInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(authorId);
        dest.writeString(authorName);
        dest.writeInt(authorType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorBaseInfo> CREATOR = new Creator<AuthorBaseInfo>() {
        @Override
        public AuthorBaseInfo createFromParcel(Parcel in) {
            return new AuthorBaseInfo(in);
        }

        @Override
        public AuthorBaseInfo[] newArray(int size) {
            return new AuthorBaseInfo[size];
        }
    };
}
