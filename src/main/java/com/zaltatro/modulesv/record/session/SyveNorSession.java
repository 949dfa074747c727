package com.zaltatro.modulesv.record.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;

import java.util.ArrayList;

/**
 * One short-video edit session as a draft keeps it: its id, the materials being edited and the
 * files the upload had made for it (the compound video, its cover and first frame). The edit
 * pages take it back into SyveNorSessionManager when a draft is reopened.
 */
public class SyveNorSession implements Parcelable {

    public String sessionId;
    public ArrayList<MaterialEditPlayerItem> mMaterialList;
    public String compoundMp4Path;
    public String videoCoverPath;
    public String firstFramePath;

    public SyveNorSession() {
    }

    /**
     * Fields are read in the order writeToParcel writes them; a change to one side must be made to
     * the other.
     */
    protected SyveNorSession(Parcel in) {
        sessionId = in.readString();
        // createTypedArrayList reads what writeTypedList wrote, so a null list that goes in comes
        // back null.
        mMaterialList = in.createTypedArrayList(MaterialEditPlayerItem.CREATOR);
        compoundMp4Path = in.readString();
        videoCoverPath = in.readString();
        firstFramePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        // A null mMaterialList is written as null, not as an empty list.
        dest.writeTypedList(mMaterialList);
        dest.writeString(compoundMp4Path);
        dest.writeString(videoCoverPath);
        dest.writeString(firstFramePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SyveNorSession> CREATOR = new Creator<SyveNorSession>() {
        @Override
        public SyveNorSession createFromParcel(Parcel in) {
            return new SyveNorSession(in);
        }

        @Override
        public SyveNorSession[] newArray(int size) {
            return new SyveNorSession[size];
        }
    };
}
