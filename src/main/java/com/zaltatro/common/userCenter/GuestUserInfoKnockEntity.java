/*
 * Carries a guest user's nickname, id, picture and knock time between Android components as a
 * Parcelable. CREATOR rebuilds instances through the Parcel constructor, which reads userId,
 * nickname, pic and knockTime in the same order writeToParcel writes them. The no-argument
 * constructor leaves the strings null and the longs zero. Apart from the constructors, every
 * method first asks SwordProxy when SwordSwitches.switches2 is set, and it returns the proxy's
 * result whenever the call is reported as supported.
 */
package com.zaltatro.common.userCenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GuestUserInfoKnockEntity implements Parcelable {

    public static final Parcelable.Creator<GuestUserInfoKnockEntity> CREATOR = new Parcelable.Creator<GuestUserInfoKnockEntity>() {
        @Override
        public GuestUserInfoKnockEntity createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 181337815370260L);
                if (result.isSupported) {
                    return (GuestUserInfoKnockEntity) result.result;
                }
            }
            // Delegates to the Parcel constructor, which makes no proxy check of its own.
            return new GuestUserInfoKnockEntity(source);
        }

        @Override
        public GuestUserInfoKnockEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 181342110337557L);
                if (result.isSupported) {
                    return (GuestUserInfoKnockEntity[]) result.result;
                }
            }
            return new GuestUserInfoKnockEntity[size];
        }
    };
    private String nickname;
    private long userId;
    private String pic;
    private long knockTime;

    public GuestUserInfoKnockEntity() {

    }

    /**
     * The reads must follow writeToParcel's order of long, string, string, long; any mismatch
     * misreads every later value.
     */
    public GuestUserInfoKnockEntity(Parcel in) {
        this.userId = in.readLong();
        this.nickname = in.readString();
        this.pic = in.readString();
        this.knockTime = in.readLong();
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 183085867085843L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 183081572118546L).isSupported) {
            return;
        }
        dest.writeLong(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.pic);
        dest.writeLong(this.knockTime);
    }
}
