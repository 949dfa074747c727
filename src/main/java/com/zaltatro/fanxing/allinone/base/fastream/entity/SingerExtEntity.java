/*
 * Carries four int values across Android Parcels. writeToParcel writes firstInt through fourthInt
 * in that order, and the Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in the same order. The two must change together, or values land in the wrong fields. Each
 * method first asks SwordProxy and uses its result when isSupported is set.
 */
package com.zaltatro.fanxing.allinone.base.fastream.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SingerExtEntity implements Parcelable {
    private int firstInt;
    private int secondInt;
    private int thirdInt;
    private int fourthInt;

    /**
     * Consumes exactly four ints from the parcel's current position. Reading more or fewer would
     * misalign any data written after this object.
     */
    public SingerExtEntity(Parcel in) {
        firstInt = in.readInt();
        secondInt = in.readInt();
        thirdInt = in.readInt();
        fourthInt = in.readInt();
    }

    public static final Creator<SingerExtEntity> CREATOR = new Creator<SingerExtEntity>() {
        @Override
        public SingerExtEntity createFromParcel(Parcel in) {
            // hotfix hook: an installed patch may supply the result instead
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 250495378265114L);
                if (result.isSupported) {
                    return (SingerExtEntity) result.result;
                }
            }
            return new SingerExtEntity(in);
        }

        @Override
        public SingerExtEntity[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 250499673232411L);
                if (result.isSupported) {
                    return (SingerExtEntity[]) result.result;
                }
            }
            // Elements start as null; only the length comes from size.
            return new SingerExtEntity[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 250542622905885L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Zero declares that the parcel content holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags plays no part in the plain body; the four values are written identically either
        // way.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 250546917873182L).isSupported) {
            return;
        }
        dest.writeInt(firstInt);
        dest.writeInt(secondInt);
        dest.writeInt(thirdInt);
        dest.writeInt(fourthInt);
    }
}
