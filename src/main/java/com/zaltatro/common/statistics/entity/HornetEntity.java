package com.zaltatro.common.statistics.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One behaviour record for the Hornet report: the app it belongs to, the file tag it is grouped
 * under, and the included and excluded info it carries. Parcelable so that it can cross to the
 * reporting process.
 */
public class HornetEntity implements Parcelable {
    private final String tag;
    private final String appId;
    private final String includeInfo;
    private final String excludeInfo;

    /**
     * The read order must match writeToParcel: tag, appId, includeInfo, excludeInfo. All four are
     * strings, so a swapped order would mix fields without any error.
     */
    protected HornetEntity(Parcel in) {
        tag = in.readString();
        appId = in.readString();
        includeInfo = in.readString();
        excludeInfo = in.readString();
    }

    public String getTag() {
        return tag;
    }

    public String getAppId() {
        return appId;
    }

    public String getIncludeInfo() {
        return includeInfo;
    }

    public String getExcludeInfo() {
        return excludeInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(appId);
        dest.writeString(includeInfo);
        dest.writeString(excludeInfo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<HornetEntity> CREATOR = new Creator<HornetEntity>() {
        @Override
        public HornetEntity createFromParcel(Parcel in) {
            return new HornetEntity(in);
        }

        @Override
        public HornetEntity[] newArray(int size) {
            return new HornetEntity[size];
        }
    };
}
