/*
 * Parcelable holder for a query string plus a start and end time. writeToParcel writes query,
 * startTime and endTime in that order. The Parcel constructor, reached through CREATOR, reads them
 * back in the same order, so the two must always change together.
 */
package com.zaltatro.framework.service.ipc.iservice.musiccloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MusicCloudQueryParamsEntity implements Parcelable {
    private String query;
    private long startTime;
    private long endTime;

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances;
     * createFromParcel defers to the Parcel constructor.
     */
    public static final Creator<MusicCloudQueryParamsEntity> CREATOR = new Creator<MusicCloudQueryParamsEntity>() {
        @Override
        public MusicCloudQueryParamsEntity createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyMethodResult = SwordProxy.proxy1Arg(parcel, this, 193496867966483L);
                if (proxyMethodResult.isSupported) {
                    return (MusicCloudQueryParamsEntity) proxyMethodResult.result;
                }
            }
            return new MusicCloudQueryParamsEntity(parcel);
        }

        @Override
        public MusicCloudQueryParamsEntity[] newArray(int i) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyMethodResult22 = SwordProxy.proxy1Arg(i, this, 193501162933780L);
                if (proxyMethodResult22.isSupported) {
                    return (MusicCloudQueryParamsEntity[]) proxyMethodResult22.result;
                }
            }
            // newArray only allocates, so all i slots start as null.
            return new MusicCloudQueryParamsEntity[i];
        }
    };

    /**
     * Reads must follow writeToParcel exactly: a string, then two longs. Swapping the longs would
     * silently exchange the start and end times.
     */
    public MusicCloudQueryParamsEntity(Parcel in) {
        query = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
    }


    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 193488278031889L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int i) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(parcel, i, this, 193492572999186L).isSupported) {
            return;
        }
        parcel.writeString(query);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
    }

}
