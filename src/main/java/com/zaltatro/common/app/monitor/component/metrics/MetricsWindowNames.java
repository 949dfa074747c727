/*
 * Wraps a list of window name strings so it can travel through an Android Parcel. writeToParcel
 * writes the list with writeStringList, and the Parcel constructor restores it as an ArrayList
 * with createStringArrayList. Every Parcelable method first offers the call to SwordProxy when
 * SwordSwitches.switches3 is non-null.
 */
package com.zaltatro.common.app.monitor.component.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class MetricsWindowNames implements Parcelable {
    /**
     * Within this class it is assigned only by the Parcel constructor, so an instance built with
     * the no-argument constructor holds null here.
     */
    List<String> windowNames;

    public MetricsWindowNames() {
    }

    public MetricsWindowNames(Parcel in) {
        // A null list written by writeStringList reads back as null here rather than as an empty
        // list.
        windowNames=in.createStringArrayList();
    }

    public static final Creator<MetricsWindowNames> CREATOR = new Creator<MetricsWindowNames>() {
        @Override
        public MetricsWindowNames createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 216341797818394L);
                if (proxyResult.isSupported) {
                    return (MetricsWindowNames) proxyResult.result;
                }
            }
            return new MetricsWindowNames(in);
        }

        @Override
        public MetricsWindowNames[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 216346092785691L);
                if (proxyResult.isSupported) {
                    return (MetricsWindowNames[]) proxyResult.result;
                }
            }
            return new MetricsWindowNames[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 216358977687582L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 216363272654879L).isSupported) {
            return;
        }
        dest.writeStringList(windowNames);
    }
}
