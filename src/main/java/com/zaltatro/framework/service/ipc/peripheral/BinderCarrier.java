/*
 * Wraps a single IBinder in a Parcelable so a Binder object can travel inside a Parcel alongside
 * other data. writeToParcel stores it as a strong binder, and CREATOR rebuilds a carrier through
 * the Parcel constructor, which reads it back the same way. On the receiving side getBinder
 * returns a reference to the same remote object. SwordProxy may answer any overridden method first
 * while SwordSwitches.switches2 is set.
 */
package com.zaltatro.framework.service.ipc.peripheral;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BinderCarrier implements Parcelable {

    private IBinder binder;

    /**
     * Keeps only the underlying binder of the interface; a null argument throws
     * NullPointerException here.
     */
    public BinderCarrier(IInterface binder) {
        this.binder = binder.asBinder();
    }

    public BinderCarrier(IBinder binder) {
        this.binder = binder;
    }

    /**
     * Must read exactly what writeToParcel wrote, which is one strong binder and nothing else.
     */
    public BinderCarrier(Parcel parcel) {
        binder = parcel.readStrongBinder();
    }

    public IBinder getBinder() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 195150430400020L);
            if (proxyResult.isSupported) {
                return (IBinder) proxyResult.result;
            }
        }
        return binder;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 195154725367317L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // 0 means the parcelled form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, flags, this, 195159020334614L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        dest.writeStrongBinder(binder);
    }

    public static final Parcelable.Creator<BinderCarrier> CREATOR = new Parcelable.Creator<BinderCarrier>() {

        @Override
        public BinderCarrier createFromParcel(Parcel ps) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(ps, this, 195163315301911L);
                if (proxyResult.isSupported) {
                    return (BinderCarrier) proxyResult.result;
                }
            }
            return new BinderCarrier(ps);
        }

        @Override
        public BinderCarrier[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 195167610269712L);
                if (proxyResult.isSupported) {
                    return (BinderCarrier[]) proxyResult.result;
                }
            }
            // Creates an array of nulls for the Parcel machinery to fill.
            return new BinderCarrier[size];
        }
    };

}
