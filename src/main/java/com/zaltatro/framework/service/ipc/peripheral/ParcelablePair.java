/*
 * Carries two arbitrary values through a Parcel as one object. writeToParcel writes first and then
 * second with Parcel.writeValue, and the Parcel constructor reads them back in the same order with
 * readValue, so the two sides must stay in step. Each method defers to SwordProxy when
 * SwordSwitches.switches2 is set and the proxy supports the call.
 */
package com.zaltatro.framework.service.ipc.peripheral;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ParcelablePair<F, S> implements Parcelable {

    /**
     * Both fields are public and mutable. Parcel.writeValue throws for types it cannot marshal, so
     * both values must be types it accepts, such as strings, boxed primitives or Parcelables.
     */
    public F first;
    public S second;

    public ParcelablePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public ParcelablePair(Parcel in) {
        // The casts are unchecked: the element types are whatever was written, and nested classes
        // are loaded through ParcelablePair's own class loader.
        this.first = (F) in.readValue(ParcelablePair.class.getClassLoader());
        this.second = (S) in.readValue(ParcelablePair.class.getClassLoader());
    }

    public static <A, B> ParcelablePair<A, B> create(A a, B b) {
        if (SwordSwitches.switches2 != null) {
            // This is a static factory, so no instance is passed to the proxy.
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(a, b, null, 195180495171603L);
            if (proxyResult.isSupported) {
                return (ParcelablePair<A, B>) proxyResult.result;
            }
        }
        return new ParcelablePair<A, B>(a, b);
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 195189085106197L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, flags, this, 195184790138900L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Order matters: swapping these two lines would swap first and second on the reading side.
        dest.writeValue(first);
        dest.writeValue(second);
    }

    public static final Parcelable.Creator<ParcelablePair> CREATOR = new Parcelable.Creator<ParcelablePair>() {

        @Override
        public ParcelablePair createFromParcel(Parcel ps) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(ps, this, 195171905237009L);
                if (proxyResult.isSupported) {
                    return (ParcelablePair) proxyResult.result;
                }
            }
            return new ParcelablePair(ps);
        }

        @Override
        public ParcelablePair[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 195176200204306L);
                if (proxyResult.isSupported) {
                    return (ParcelablePair[]) proxyResult.result;
                }
            }
            return new ParcelablePair[size];
        }
    };

}
