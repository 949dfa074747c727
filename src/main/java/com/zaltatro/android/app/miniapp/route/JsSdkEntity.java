/*
 * Holds a url with a hash and an encrypted_hash, and carries them between Android components as a
 * Parcelable. The getters, setters and Parcelable methods first offer the call to SwordProxy when
 * SwordSwitches.switches1 is set. They touch the fields only when that call does not report
 * isSupported. The parcel order is url, hash, encrypted_hash in both directions. equals and
 * hashCode read all three strings directly, without the proxy, so instances with equal strings
 * compare equal and hash alike.
 */
package com.zaltatro.android.app.miniapp.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class JsSdkEntity implements INoProguard, Parcelable {
    private String hash;
    private String encrypted_hash;
    private String url;

    /**
     * All three strings stay null until their setters run.
     */
    public JsSdkEntity() {
    }

    /**
     * Reads url first, then hash, then encrypted_hash. This follows writeToParcel, not the field
     * declaration order, and the two must change together.
     */
    public JsSdkEntity(Parcel parcel) {
        this.url = parcel.readString();
        this.hash = parcel.readString();
        this.encrypted_hash = parcel.readString();
    }

    /**
     * A supported proxy result is returned in place of the field; the other getters work the same
     * way.
     */
    public String getEncrypted_hash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22746147138063L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return encrypted_hash;
    }

    public String getHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22737557203469L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return hash;
    }

    public String getUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22754737073161L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return url;
    }

    /**
     * A supported proxy call skips the assignment and leaves the old value; the other setters work
     * the same way.
     */
    public void setEncrypted_hash(String encrypted_hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(encrypted_hash, this, 22750442105864L).isSupported) {
            return;
        }
        this.encrypted_hash = encrypted_hash;
    }

    public void setHash(String hash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 22741852170766L).isSupported) {
            return;
        }
        this.hash = hash;
    }

    public void setUrl(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 22759032040458L).isSupported) {
            return;
        }
        this.url = url;
    }

    @Override
    public String toString() {
        return "JsSdkEntity{" +
                "hash='" + hash + '\'' +
                ", encrypted_hash='" + encrypted_hash + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors, unless the proxy says otherwise.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22763327007755L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    /**
     * Writes url, hash, encrypted_hash in the order the Parcel constructor reads them; null
     * strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 22767621975052L).isSupported) {
            return;
        }
        dest.writeString(this.url);
        dest.writeString(this.hash);
        dest.writeString(this.encrypted_hash);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances; it
     * delegates to the Parcel constructor unless the proxy answers.
     */
    public static final Parcelable.Creator<JsSdkEntity> CREATOR = new Parcelable.Creator<JsSdkEntity>() {
        @Override
        public JsSdkEntity createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 22728967268875L);
                if (result.isSupported) {
                    return (JsSdkEntity) result.result;
                }
            }
            return new JsSdkEntity(source);
        }

        @Override
        public JsSdkEntity[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 22733262236172L);
                if (result.isSupported) {
                    return (JsSdkEntity[]) result.result;
                }
            }
            return new JsSdkEntity[size];
        }
    };

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a JsSdkEntity.
     * Each string is compared null-safely, and two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JsSdkEntity that = (JsSdkEntity) o;

        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (hash != null ? !hash.equals(that.hash) : that.hash != null) return false;
        return encrypted_hash != null ? encrypted_hash.equals(that.encrypted_hash) : that.encrypted_hash == null;
    }

    /**
     * Combines url, hash and encrypted_hash with the usual 31 multiplier, counting null as 0, so
     * it agrees with equals. Example: url "a" (hash 97) with both others null gives 97*31*31 =
     * 93217, and all-null fields give 0.
     */
    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (hash != null ? hash.hashCode() : 0);
        result = 31 * result + (encrypted_hash != null ? encrypted_hash.hashCode() : 0);
        return result;
    }
}
