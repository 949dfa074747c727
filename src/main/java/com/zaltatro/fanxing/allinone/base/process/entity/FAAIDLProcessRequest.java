/*
 * Parcelable request envelope for cross-process calls, made of a name, a Bundle of arguments and
 * an optional FAAIDLDataTransporter value. writeToParcel writes the three in that order and
 * readFromParcel reads them back in the same order, so the two methods must change together.
 * CREATOR rebuilds a request through the Parcel constructor, and the getters return the stored
 * references.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FAAIDLProcessRequest implements Parcelable {
    private String name;
    private Bundle bundle;
    private FAAIDLDataTransporter data;

    /**
     * Stores the given references as they are; a null bundle or data is written as a null
     * parcelable and reads back as null.
     */
    public FAAIDLProcessRequest(String name, Bundle bundle, FAAIDLDataTransporter data) {
        this.name = name;
        this.bundle = bundle;
        this.data = data;
    }

    /**
     * Used by CREATOR to rebuild a request on the receiving side.
     */
    public FAAIDLProcessRequest(Parcel in) {
        readFromParcel(in);
    }

    public String getName() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262147624712731L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return name;
    }

    public FAAIDLDataTransporter getData() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262156214647325L);
            if (result.isSupported) {
                return (FAAIDLDataTransporter) result.result;
            }
        }

        return data;
    }

    public Bundle getBundle() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262151919680028L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }

        return bundle;
    }

    public static final Creator<FAAIDLProcessRequest> CREATOR = new Creator<FAAIDLProcessRequest>() {
        public FAAIDLProcessRequest createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 262139034778137L);
                if (result.isSupported) {
                    return (FAAIDLProcessRequest) result.result;
                }
            }

            return new FAAIDLProcessRequest(in);
        }

        public FAAIDLProcessRequest[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 262143329745434L);
                if (result.isSupported) {
                    return (FAAIDLProcessRequest[]) result.result;
                }
            }

            return new FAAIDLProcessRequest[size];
        }
    };

    public void readFromParcel(Parcel in) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(in, this, 262164804581919L).isSupported) {
            return;
        }

        name = in.readString();
        // The Bundle is read with this class's loader and then given the transporter's loader, so
        // Parcelable entries inside it, such as FAAIDLDataTransporter values, can be resolved when
        // its contents are unparcelled later.
        bundle = in.readParcelable(FAAIDLProcessRequest.class.getClassLoader());
        // A Bundle written as null comes back null, hence the check before setting its loader.
        if (bundle != null) {
            bundle.setClassLoader(FAAIDLDataTransporter.class.getClassLoader());
        }
        // Null when the sender attached no data.
        data = in.readParcelable(FAAIDLDataTransporter.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262169099549720L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(out, flags, this, 262160509614622L).isSupported) {
            return;
        }

        // The order name, bundle, data must match readFromParcel; reordering either method breaks
        // decoding on the other side.
        out.writeString(name);
        out.writeParcelable(bundle, flags);
        out.writeParcelable(data, flags);
    }
}
