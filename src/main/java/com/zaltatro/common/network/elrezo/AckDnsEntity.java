/*
 * Parcelable carrier with no fields: writing adds nothing to the parcel and reading ignores it, so
 * every round trip yields a fresh empty instance. Both instance methods first offer the call to
 * SwordProxy when SwordSwitches.switches2 is set, and use its result only if it is supported.
 */
package com.zaltatro.common.network.elrezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AckDnsEntity implements Parcelable
{
    public AckDnsEntity()
    {
    }

    /**
     * Because writeToParcel writes nothing, createFromParcel must read nothing, or it would
     * consume bytes that belong to whatever follows in the parcel.
     */
    public static final Parcelable.Creator<AckDnsEntity> CREATOR = new Parcelable.Creator<AckDnsEntity>()
    {
        @Override
        public AckDnsEntity createFromParcel(Parcel in)
        {
            return new AckDnsEntity();
        }

        @Override
        public AckDnsEntity[] newArray(int size)
        {
            return new AckDnsEntity[size];
        }
    };

    @Override
    public int describeContents()
    {
        // When the switch object exists SwordProxy may supply the answer; only an unsupported
        // result falls through to the default 0, which declares no special contents.
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult resultObj = SwordProxy.proxy0Arg(this, 201399607908883L);
            if (resultObj.isSupported)
            {
                return (Integer) resultObj.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        if (SwordSwitches.switches2 != null)
        {
            // A supported proxy result ends the call early; otherwise nothing is written either
            // way, which matches the empty read in CREATOR.
            SwordProxyResult resultObj = SwordProxy.proxy2Arg(dest, flags, this, 201403902876180L);
            if (resultObj.isSupported)
            {
                return;
            }
        }
    }
}
