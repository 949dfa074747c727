/*
 * Holds one song's favourite flag, keyed by a mixId and a hash string, with an optional extraId.
 * It can be sent through an Android Parcel and also implements PtcBaseEntity. Every accessor,
 * describeContents, writeToParcel and both CREATOR methods first check SwordSwitches.switches1.
 * When it is set and SwordProxy reports the call as supported, the proxy's result is returned, or
 * for setters the body is skipped. The Parcel constructor reads fields in the same order
 * writeToParcel writes them: hash, favourite flag, mixId, extraId.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SongFavStatus implements Parcelable, PtcBaseEntity {
    /**
     * Starts as "" rather than null, so getHash returns a non-null value until setHash or a
     * constructor stores null.
     */
    public String hash = "";
    /**
     * Stays null unless the four-argument constructor or setExtraId assigns it.
     */
    public String extraId;
    public boolean isFav;
    public long mixId = 0;

    public SongFavStatus() {
    }

    public SongFavStatus(long mixId, String hash, boolean isFav) {
        this.mixId = mixId;
        this.hash = hash;
        this.isFav = isFav;
    }

    public SongFavStatus(long mixId, String hash, boolean isFav, String extraId) {
        this.mixId = mixId;
        this.hash = hash;
        this.isFav = isFav;
        this.extraId = extraId;
    }

    /**
     * Reads in writeToParcel's order; any byte flag other than 0 counts as favourite.
     */
    public SongFavStatus(Parcel in) {
        this.hash = in.readString();
        this.isFav = in.readByte() != 0;
        this.mixId = in.readLong();
        this.extraId = in.readString();
    }

    public boolean isFav() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 73108934401549L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isFav;
    }

    public void setFav(boolean fav) {
        // A supported proxy call means the field is left unchanged.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fav, this, 73113229368846L).isSupported) {
            return;
        }
        isFav = fav;
    }

    public String getExtraId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 73117524336143L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return extraId;
    }

    public void setExtraId(String extraId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extraId, this, 73121819303944L).isSupported) {
            return;
        }
        this.extraId = extraId;
    }

    public String getHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 73100344466955L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return hash;
    }

    public void setHash(String hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 73104639434252L).isSupported) {
            return;
        }
        this.hash = hash;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 73091754532361L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Returns 0, meaning no special parcel contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 73096049499658L).isSupported) {
            return;
        }
        // This order is what the Parcel constructor expects; reordering these writes would shift
        // every field read back.
        dest.writeString(this.hash);
        dest.writeInt(this.isFav ? 1 : 0);
        dest.writeLong(this.mixId);
        dest.writeString(this.extraId);
    }

    /**
     * Parcel framework entry point for rebuilding instances; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<SongFavStatus> CREATOR = new Parcelable.Creator<SongFavStatus>() {
        @Override
        public SongFavStatus createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 69630010840075L);
                if (result.isSupported) {
                    return (SongFavStatus) result.result;
                }
            }
            return new SongFavStatus(in);
        }

        @Override
        public SongFavStatus[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 69634305807372L);
                if (result.isSupported) {
                    return (SongFavStatus[]) result.result;
                }
            }
            // The returned array holds only nulls, to be filled by the caller.
            return new SongFavStatus[size];
        }
    };
}
