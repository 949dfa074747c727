/*
 * Holds six profile values, five strings and a vip flag, with getters, setters and Parcel support.
 * writeToParcel writes nickname, avatarUrl, vip, province, signature and coverUrl in that order,
 * and the Parcel constructor reads them back in the same order; CREATOR.createFromParcel delegates
 * to that constructor. Every method except the two constructors first offers the call to
 * SwordProxy when SwordSwitches.switches2 is non-null. A result with isSupported set replaces a
 * getter's return value, or makes a setter return without storing anything. A new field must go at
 * the same position in both writeToParcel and the Parcel constructor.
 */
package com.zaltatro.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Description：个人基本信息封装类
 */
public class KgUserInfoEntity implements Parcelable {

    /**
     * The defaults are empty strings and false, so on a fresh instance the getters' own path
     * returns "" rather than null until a setter stores null.
     */
    private String nickname = "";
    private String avatarUrl = "";
    private boolean vip = false;
    private String province = "";
    private String signature = "";
    private String coverUrl = "";

    public String getSignature() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 156100587163152L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return signature;
    }

    public String getNickname() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 156066227424272L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return nickname;
    }

    public String getProvince() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 156091997228054L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return province;
    }

    public String getAvatarUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 156074817358866L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return avatarUrl;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 156061932456471L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // 0 means the flattened data holds no file descriptors.
        return 0;
    }

    public boolean isVip() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 156083407293460L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return vip;
    }

    /**
     * Setters store the value as given, including null; a null string then travels through the
     * Parcel and comes back null rather than as the empty default.
     */
    public void setCoverUrl(String coverUrl) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(coverUrl, this, 156109177097746L).isSupported) {
            return;
        }
        this.coverUrl = coverUrl;
    }

    public void setSignature(String signature) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(signature, this, 156113472065043L).isSupported) {
            return;
        }
        this.signature = signature;
    }

    public void setNickname(String nickname) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nickname, this, 156070522391569L).isSupported) {
            return;
        }
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(province, this, 156096292195351L).isSupported) {
            return;
        }
        this.province = province;
    }

    public void setAvatarUrl(String avatarUrl) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(avatarUrl, this, 156079112326163L).isSupported) {
            return;
        }
        this.avatarUrl = avatarUrl;
    }

    public void setVip(boolean vip) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(vip, this, 156087702260757L).isSupported) {
            return;
        }
        this.vip = vip;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(out, flags, this, 156057637489174L).isSupported) {
            return;
        }
        out.writeString(nickname);
        out.writeString(avatarUrl);
        // vip travels as an int, 1 for true and 0 for false.
        out.writeInt(vip ? 1 : 0);
        out.writeString(province);
        out.writeString(signature);
        out.writeString(coverUrl);
    }

    public static final Parcelable.Creator<KgUserInfoEntity> CREATOR = new Parcelable.Creator<KgUserInfoEntity>() {
        @Override
        public KgUserInfoEntity createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 156259500955157L);
                if (result.isSupported) {
                    return (KgUserInfoEntity) result.result;
                }
            }

            // Delegates to the Parcel constructor, which has no SwordProxy check and overwrites
            // every field, defaults included.
            return new KgUserInfoEntity(source);
        }

        @Override
        public KgUserInfoEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 156263795922454L);
                if (result.isSupported) {
                    return (KgUserInfoEntity[]) result.result;
                }
            }

            // Every slot of the returned array starts null.
            return new KgUserInfoEntity[size];
        }
    };

    /**
     * Keeps the field defaults of empty strings and false.
     */
    public KgUserInfoEntity() {
    }

    public KgUserInfoEntity(Parcel source) {
        // Reads must follow writeToParcel's order exactly; swapping any two reads misaligns every
        // later field.
        this.nickname = source.readString();
        this.avatarUrl = source.readString();
        // Any int other than 1 decodes as false, so a stray 2 or -1 reads as not vip.
        this.vip = source.readInt() == 1;
        this.province = source.readString();
        this.signature = source.readString();
        this.coverUrl = source.readString();
    }


}
