/*
 * Carries three long values, a user id and two times, between processes as a Parcelable.
 * writeToParcel writes userId, lastUpdateTime and timestamp in that order, and the Parcel
 * constructor reads them back in the same order, so adding or reordering a field means changing
 * both together. The accessors, describeContents, writeToParcel and the CREATOR methods first
 * check SwordSwitches.switches2. When SwordProxy then reports isSupported, they return the proxy's
 * result or skip the body instead of touching the fields.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FollowUsersEntity implements Parcelable {
    private long lastUpdateTime;
    
    private long timestamp;
    
    private long userId;
    
    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153751240016917L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 153755534984214L).isSupported) {
            return;
        }
        // This order is the wire format: FollowUsersEntity(Parcel) reads userId first. Swapping
        // two writes here would silently swap values on the receiving side, because all three are
        // longs and nothing checks which is which.
        dest.writeLong(this.userId);
        dest.writeLong(this.lastUpdateTime);
        dest.writeLong(this.timestamp);
    }
    
    public long getLastUpdateTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153734060147729L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.lastUpdateTime;
    }
    
    public long getUserId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153725470212631L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.userId;
    }
    
    public void setLastUpdateTime(long lastUpdateTime) {
        // When the proxy handles the call, the setter returns early and the field keeps its old
        // value; the same holds for the other two setters.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(lastUpdateTime, this, 153738355115026L).isSupported) {
            return;
        }
        this.lastUpdateTime = lastUpdateTime;
    }
    
    public void setTimestamp(long timestamp) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(timestamp, this, 153746945049620L).isSupported) {
            return;
        }
        this.timestamp = timestamp;
    }
    
    public void setUserId(long userId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userId, this, 153729765180432L).isSupported) {
            return;
        }
        this.userId = userId;
    }
    
    /**
     * Leaves all three fields at 0 until the setters are called.
     */
    public FollowUsersEntity() {
    }
    
    public FollowUsersEntity(Parcel in) {
        this.userId = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.timestamp = in.readLong();
    }
    
    /**
     * Used by Parcel readers such as createTypedArray to rebuild instances; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<FollowUsersEntity> CREATOR = new Creator<FollowUsersEntity>() {
        @Override
        public FollowUsersEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 153106994912791L);
                if (result.isSupported) {
                    return (FollowUsersEntity) result.result;
                }
            }
            return new FollowUsersEntity(in);
        }
        
        @Override
        public FollowUsersEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 153111289880592L);
                if (result.isSupported) {
                    return (FollowUsersEntity[]) result.result;
                }
            }
            return new FollowUsersEntity[size];
        }
    };
}
