/*
 * Holds network, encryptHash, hash, name and url strings plus an int size, and carries them
 * between Android components as a Parcelable. Every setter returns this so calls can be chained.
 * Like the getters, each setter first tries SwordProxy when SwordSwitches.switches1 is set and
 * returns the proxy's result in place of running its body. Parcel writes and reads follow the
 * field declaration order. No equals or hashCode is defined, so two instances compare equal only
 * when they are the same object.
 */
package com.zaltatro.android.app.miniapp.route;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PreLoadEntity implements INoProguard, Parcelable {

    private String network;
    private String encryptHash;
    private String hash;
    private String name;
    private int size;
    private String url;

    /**
     * Strings start null and size starts at 0 until the chained setters fill them.
     */
    public PreLoadEntity() {
    }

    /**
     * Reads in declaration order: four strings, the int size, then url. Any change here must be
     * mirrored in writeToParcel, or every field after the change is misread.
     */
    public PreLoadEntity(Parcel in) {
        network = in.readString();
        encryptHash = in.readString();
        hash = in.readString();
        name = in.readString();
        size = in.readInt();
        url = in.readString();
    }

    /**
     * A supported proxy result is returned instead of the field; every getter below uses this
     * pattern.
     */
    public String getNetwork() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22793391779338L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return network;
    }

    /**
     * With a supported proxy, the object the proxy returns is handed back and the field is not
     * assigned, so a chain continues on that object. The remaining setters behave the same way.
     */
    public PreLoadEntity setNetwork(String network) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(network, this, 22789096812041L);
            if (result.isSupported) {
                return (PreLoadEntity) result.result;
            }
        }
        this.network = network;
        return this;
    }

    public String getEncryptHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22797686746635L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return encryptHash;
    }

    public PreLoadEntity setEncryptHash(String encryptHash) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(encryptHash, this, 22801981713932L);
            if (result.isSupported) {
                return (PreLoadEntity) result.result;
            }
        }
        this.encryptHash = encryptHash;
        return this;
    }

    public String getHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22806276681229L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return hash;
    }

    public PreLoadEntity setHash(String hash) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hash, this, 22810571648526L);
            if (result.isSupported) {
                return (PreLoadEntity) result.result;
            }
        }
        this.hash = hash;
        return this;
    }

    public String getName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22814866615823L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return name;
    }

    public PreLoadEntity setName(String name) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(name, this, 22819161583624L);
            if (result.isSupported) {
                return (PreLoadEntity) result.result;
            }
        }
        this.name = name;
        return this;
    }

    /**
     * Returns the stored int as is; nothing in this class limits it to non-negative values.
     */
    public int getSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22823456550921L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return size;
    }

    public PreLoadEntity setSize(@IntRange(from = Integer.MIN_VALUE) int size) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 22827751518218L);
            if (result.isSupported) {
                return (PreLoadEntity) result.result;
            }
        }
        this.size = size;
        return this;
    }

    public String getUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22832046485515L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return url;
    }

    public PreLoadEntity setUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 22836341452812L);
            if (result.isSupported) {
                return (PreLoadEntity) result.result;
            }
        }
        this.url = url;
        return this;
    }

    /**
     * 0 declares no file descriptors in the parcel unless the proxy returns another value.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 22784801844744L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    /**
     * Only strings and one int are written, so flags does not affect the output; the IntRange on
     * it admits any value.
     */
    @Override
    public void writeToParcel(Parcel dest, @IntRange(from = Integer.MIN_VALUE) int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 22780506876943L).isSupported) {
            return;
        }
        dest.writeString(network);
        dest.writeString(encryptHash);
        dest.writeString(hash);
        dest.writeString(name);
        // size is the single int, placed between name and url to match the readInt position in the
        // Parcel constructor.
        dest.writeInt(size);
        dest.writeString(url);
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class; it delegates
     * to the Parcel constructor unless the proxy supplies an instance.
     */
    public static final Creator<PreLoadEntity> CREATOR = new Creator<PreLoadEntity>() {
        @Override
        public PreLoadEntity createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 22771916942349L);
                if (result.isSupported) {
                    return (PreLoadEntity) result.result;
                }
            }
            return new PreLoadEntity(source);
        }

        // Returns a null-filled array of the requested size, or the proxy's array when supported.
        @Override
        public PreLoadEntity[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 22776211909646L);
                if (result.isSupported) {
                    return (PreLoadEntity[]) result.result;
                }
            }
            return new PreLoadEntity[size];
        }
    };
}
