/*
 * Parcelable pair of an ad name and an ad id. writeToParcel writes the id as a long and then the
 * name as a string, and the Creator reads them back in that same order through the setters. When
 * SwordProxy handles none of these calls, a parcelled object gets both fields back. Each method
 * first lets SwordProxy answer the call.
 */
package com.zaltatro.common.musicfees.mediastore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FeeVoiceAdInfo implements Parcelable {
    private String adName;//广告名称
    private long adId;//广告ID

    public void setAdName(String adName) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(adName, this, 163797168672272L).isSupported) {
            return;
        }
        this.adName = adName;
    }

    public void setAdId(long adId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(adId, this, 163788578737174L).isSupported) {
            return;
        }
        this.adId = adId;
    }

    public static final Parcelable.Creator<FeeVoiceAdInfo> CREATOR = new Parcelable.Creator<FeeVoiceAdInfo>() {
        @Override
        public FeeVoiceAdInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 164544492992534L);
                if (result.isSupported) {
                    return (FeeVoiceAdInfo) result.result;
                }
            }
            // Built with the implicit no-argument constructor, so the fields stay null and 0 until
            // the setters below run.
            FeeVoiceAdInfo feeVoiceAdInfo = new FeeVoiceAdInfo();
            // The long must be read before the string to match the write order in writeToParcel;
            // swapping the reads would misread both fields.
            feeVoiceAdInfo.setAdId(in.readLong());
            feeVoiceAdInfo.setAdName(in.readString());
            return feeVoiceAdInfo;
        }

        @Override
        public FeeVoiceAdInfo[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 164548787959831L);
                if (result.isSupported) {
                    return (FeeVoiceAdInfo[]) result.result;
                }
            }
            // Returns an array of the requested size whose slots are all null.
            return new FeeVoiceAdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 163810053574163L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 163814348541460L).isSupported) {
            return;
        }
        dest.writeLong(adId);
        dest.writeString(adName);
    }
}
