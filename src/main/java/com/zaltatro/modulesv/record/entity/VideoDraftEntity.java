package com.zaltatro.modulesv.record.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.modulesv.record.session.SyveNorSession;

/**
 * A saved draft of a short video (DraftManager writes it as JSON to its path): the edit session,
 * its cover, whose it is and when it was made (ms).
 */
public class VideoDraftEntity implements Parcelable {

    public SyveNorSession session;
    public String coverPath;
    public long userId;
    public long createTime;
    public String path;

    public VideoDraftEntity() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: session, coverPath, userId,
     * createTime, path. A change to one side must be made to the other.
     */
    protected VideoDraftEntity(Parcel in) {
        // SyveNorSession's class loader lets the nested parcel be rebuilt.
        session = in.readParcelable(SyveNorSession.class.getClassLoader());
        coverPath = in.readString();
        userId = in.readLong();
        createTime = in.readLong();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(session, flags);
        dest.writeString(coverPath);
        dest.writeLong(userId);
        dest.writeLong(createTime);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoDraftEntity> CREATOR = new Creator<VideoDraftEntity>() {
        @Override
        public VideoDraftEntity createFromParcel(Parcel in) {
            return new VideoDraftEntity(in);
        }

        @Override
        public VideoDraftEntity[] newArray(int size) {
            return new VideoDraftEntity[size];
        }
    };
}
