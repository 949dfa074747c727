/*
 * Pairs a PuluAudio with an id string, so the same audio item can appear as separate entries. The
 * id is the item's mixid, "@", and a random UUID; it is made once at construction and carried
 * across parcelling rather than made again. Both the wrapper and its item travel through a Parcel,
 * with the item nested through writeParcelable. PlayStatsReporter holds one wrapper per timed
 * session and reads its item.
 */
package com.zalnelor.common.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.UUID;

public class PuluAudioWrapper implements Parcelable, INoProguard {
    private PuluAudio mPuluAudio;
    private String mId;
    /**
     * puluAudio must be non-null because getMixid is called on it; mixid 42 gives "42@" followed
     * by UUID text, so two wrappers of one item get different ids.
     */
    public PuluAudioWrapper(PuluAudio puluAudio) {
        mPuluAudio = puluAudio;
        mId = mPuluAudio.getMixid()+"@"+ UUID.randomUUID();
    }

    /**
     * Reads the item and then the id, the order writeToParcel uses; PuluAudio's class loader lets
     * the nested CREATOR be found.
     */
    public PuluAudioWrapper(Parcel parcel) {
        mPuluAudio = parcel.readParcelable(PuluAudio.class.getClassLoader());
        mId = parcel.readString();
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 61177515075595L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Differs for each constructed wrapper and stays the same through parcelling.
     */
    public String getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 61168925141001L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        return mId;
    }

    public PuluAudio getPuluAudio() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 61164630173704L);
            if (proxyOneArg.isSupported) {
                return (PuluAudio) proxyOneArg.result;
            }
        }
        return mPuluAudio;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(parcel, flags, this, 61173220108298L).isSupported) {
            return;
        }
        // The nested write runs PuluAudio.writeToParcel; keep the item before the id to match the
        // Parcel constructor.
        parcel.writeParcelable(mPuluAudio, flags);
        parcel.writeString(mId);
    }

    /**
     * createFromParcel hands off to the Parcel constructor; newArray returns an array of nulls of
     * length n.
     */
    public static final Parcelable.Creator<PuluAudioWrapper> CREATOR = new Parcelable.Creator<PuluAudioWrapper>() {
        @Override
        public PuluAudioWrapper createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(parcel, this, 60954176772623L);
                if (proxyOneArg.isSupported) {
                    return (PuluAudioWrapper) proxyOneArg.result;
                }
            }
            return new PuluAudioWrapper(parcel);
        }

        @Override
        public PuluAudioWrapper[] newArray(int n) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(n, this, 60958471740424L);
                if (proxyOneArg.isSupported) {
                    return (PuluAudioWrapper[]) proxyOneArg.result;
                }
            }
            return new PuluAudioWrapper[n];
        }
    };
}
