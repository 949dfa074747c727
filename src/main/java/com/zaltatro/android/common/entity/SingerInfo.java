/*
 * Carries a singer's id, name, kgid, avatar, ipId, a type and two extra strings as a Parcelable
 * that is also Serializable. The private Parcel constructor, reached only through CREATOR, must
 * read fields in the order writeToParcel writes them. Only the id and the name have setters here,
 * so the other fields come from parceling or Java serialization. equals and hashCode both rest on
 * the same three fields.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class SingerInfo implements Parcelable, Serializable {
    public static final Parcelable.Creator<SingerInfo> CREATOR = new Parcelable.Creator<SingerInfo>() {
        public SingerInfo createFromParcel(Parcel parcel) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 68375880370703L);
                if (result.isSupported) {
                    return (SingerInfo) result.result;
                }
            }
            return new SingerInfo(parcel);
        }

        public SingerInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 68380175338504L);
                if (result.isSupported) {
                    return (SingerInfo[]) result.result;
                }
            }
            return new SingerInfo[size];
        }
    };
    private String avatar;
    private String extraInfo;
    private String extraInfo2;
    private int ipId;
    private String kgid;
    private int singerId;
    private String singerName;
    /**
     * Defaults to -1; only the Parcel constructor changes it.
     */
    private int type = -1;

    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 70244191172618L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    /**
     * Reads an int, a string, an int, a string and an int, then three strings, matching
     * writeToParcel. Reordering either method breaks instances sent through a Parcel.
     */
    private SingerInfo(Parcel in) {
        this.singerId = in.readInt();
        this.singerName = in.readString();
        this.ipId = in.readInt();
        this.avatar = in.readString();
        this.type = in.readInt();
        this.kgid = in.readString();
        this.extraInfo = in.readString();
        this.extraInfo2 = in.readString();
    }

    /**
     * The flags argument is not used. The proxy check can skip the writes entirely.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 70248486139915L).isSupported) {
            return;
        }
        dest.writeInt(this.singerId);
        dest.writeString(this.singerName);
        dest.writeInt(this.ipId);
        dest.writeString(this.avatar);
        dest.writeInt(this.type);
        dest.writeString(this.kgid);
        dest.writeString(this.extraInfo);
        dest.writeString(this.extraInfo2);
    }

    /**
     * Equality uses only singerId, singerName and kgid, with nulls equal to nulls. ipId, avatar,
     * type and the extra fields are ignored. hashCode uses the same three fields, so hash-based
     * collections agree with this equality.
     */
    public boolean equals(@Nullable Object obj) {
        // A null argument fails the instanceof test, so comparing with null returns false.
        if (obj instanceof SingerInfo) {
            SingerInfo other = (SingerInfo) obj;
            if (this.singerId == other.singerId && TextUtils.equals(this.singerName, other.singerName) && TextUtils.equals(this.kgid, other.kgid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the fields as 31 times the running result plus the next hash, with 0 for null.
     * Example: singerId 5 with a null name and a null kgid gives 31 × (31 × 5) = 4805.
     */
    public int hashCode() {
        int result = this.singerId;
        result = 31 * result + (this.singerName != null ? this.singerName.hashCode() : 0);
        result = 31 * result + (this.kgid != null ? this.kgid.hashCode() : 0);
        return result;
    }

    /**
     * Leaves the ints at 0 (type at -1) and the strings null until setters or parceling fill them.
     */
    public SingerInfo() {
    }

    public void setSingerId(int singerId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(singerId, this, 70209831433738L).isSupported) {
            return;
        }
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(singerName, this, 70218421368332L).isSupported) {
            return;
        }
        this.singerName = singerName;
    }

    public String toString() {
        return "SingerInfo{singerId=" + this.singerId + ", singerName='" + this.singerName + '\'' + ", ipId=" + this.ipId + ", avatar=" + this.avatar + ", type=" + this.type + ", kgid='" + this.kgid + '\'' + '}';
    }
}
