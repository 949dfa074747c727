/*
 * Describes one downloadable dynamic resource, with its digest, URL, version, name and local path,
 * and can be passed between Android components as a Parcelable.
 */
package com.zaltatro.modulesv.syvenor.dynamicres;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

// ============ 动态资源下载相关 ============

public class SvResItem implements BaseEntity, Parcelable {
    public SvResItem(){}
    /**
     * Reads the fields in the same order writeToParcel writes them (digest, url, version, resName,
     * localPath). Changing either order alone would mix up the values.
     */
    protected SvResItem(Parcel in) {
        digest = in.readString();
        url = in.readString();
        version = in.readInt();
        resName=in.readString();
        localPath = in.readString();
    }

    public static final Creator<SvResItem> CREATOR = new Creator<SvResItem>() {
        @Override
        public SvResItem createFromParcel(Parcel in) {
            return new SvResItem(in);
        }

        @Override
        public SvResItem[] newArray(int size) {
            return new SvResItem[size];
        }
    };

    public String digest = "";
    public String url = "";
    /**
     * The manager compares this with the cached version, which defaults to -1, to decide whether
     * to download.
     */
    public int version = 1;
    public String resName = "";
    public String localPath = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(digest);
        dest.writeString(url);
        dest.writeInt(version);
        dest.writeString(resName);
        dest.writeString(localPath);
    }

}
