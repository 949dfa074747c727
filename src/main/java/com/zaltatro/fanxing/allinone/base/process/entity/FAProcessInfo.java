/*
 * Identifies a target process by the class name of its service, and can cross process boundaries
 * as a Parcel or be Java-serialized. Equality and hash code depend only on serviceClassName, null
 * included. A copy read back from a Parcel therefore equals the original and hashes the same.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class FAProcessInfo implements Parcelable, Serializable {
    private String serviceClassName;

    /**
     * Leaves serviceClassName null; any two such instances are equal.
     */
    public FAProcessInfo() {
    }

    public FAProcessInfo(String serviceClassName) {
        this.serviceClassName = serviceClassName;
    }

    public FAProcessInfo(Parcel in) {
        readFromParcel(in);
    }

    public String getServiceClassName() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262246408962074L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return serviceClassName;
    }

    public static final Creator<FAProcessInfo> CREATOR = new Creator<FAProcessInfo>() {
        public FAProcessInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 262224934125085L);
                if (result.isSupported) {
                    return (FAProcessInfo) result.result;
                }
            }

            return new FAProcessInfo(in);
        }

        public FAProcessInfo[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 262229229092382L);
                if (result.isSupported) {
                    return (FAProcessInfo[]) result.result;
                }
            }

            return new FAProcessInfo[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262242113994777L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return 0;
    }

    /**
     * Requires the same runtime class, so a subclass instance never equals a plain FAProcessInfo;
     * names are compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FAProcessInfo that = (FAProcessInfo) o;

        return serviceClassName != null ? serviceClassName.equals(that.serviceClassName) : that.serviceClassName == null;

    }

    /**
     * Reads back the single string that writeToParcel wrote.
     */
    public void readFromParcel(Parcel in) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(in, this, 262233524059679L).isSupported) {
            return;
        }

        serviceClassName = in.readString();
    }

    /**
     * Consistent with equals: a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return serviceClassName != null ? serviceClassName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FAProcessInfo{" +
                ", serviceClassName='" + serviceClassName + '\'' +
                '}';
    }

    /**
     * Only serviceClassName is written, since it is the whole state.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(out, flags, this, 262237819027480L).isSupported) {
            return;
        }

        out.writeString(serviceClassName);
    }
}
