/*
 * Carries a partner id, open id and token for a third-party login and passes them between Android
 * components as a Parcelable. The constructor sets the values, and because there are no setters
 * they are read only through the getters. writeToParcel and the Parcel constructor both use the
 * order partnerId, openId, token, and CREATOR rebuilds instances through that constructor. Every
 * getter and Parcelable method first returns a SwordProxy result when SwordSwitches.switches1 is
 * non-null and the proxy reports support, so the stored field is used only when the proxy does not
 * handle the call.
 */
package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ThirdLoginInfo implements Parcelable {

    private String openId;
    private int partnerId;
    private String token;

    /**
     * Arguments come in the order partnerId, openId, token, which differs from the field
     * declaration order; null strings are stored as given.
     */
    public ThirdLoginInfo(int partnerId, String openId, String token) {
        this.partnerId = partnerId;
        this.openId = openId;
        this.token = token;
    }

    /**
     * Reads int, string, string to match writeToParcel, and any mismatch shifts the later reads.
     */
    public ThirdLoginInfo(Parcel in) {
        partnerId = in.readInt();
        openId = in.readString();
        token = in.readString();
    }

    public String getOpenId() {
        // A handled proxy call's result is cast to String, so it must be a String or null.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94184339237384L);
            if (proxyResult.isSupported)
                return (String) proxyResult.result;
        }
        return openId;
    }

    public int getPartnerId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94180044269583L);
            // The proxy result is unboxed from Integer, so a null result would throw here.
            if (proxyResult.isSupported)
                return ((Integer) proxyResult.result).intValue();
        }
        return partnerId;
    }

    public String getToken() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94188634204681L);
            if (proxyResult.isSupported)
                return (String) proxyResult.result;
        }
        return token;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94192929171978L);
            if (proxyResult.isSupported)
                return ((Integer) proxyResult.result).intValue();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ThirdLoginInfo{" +
                "partnerid=" + partnerId +
                ", openid='" + openId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 94197224139275L);
            if (proxyResult.isSupported)
                return;
        }
        // Same order as the Parcel constructor and the public constructor's arguments.
        dest.writeInt(partnerId);
        dest.writeString(openId);
        dest.writeString(token);
    }

    public static final Creator<ThirdLoginInfo> CREATOR = new Creator<ThirdLoginInfo>() {
        @Override
        public ThirdLoginInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 95043332709384L);
                if (proxyResult.isSupported)
                    return (ThirdLoginInfo) proxyResult.result;
            }
            return new ThirdLoginInfo(in);
        }

        @Override
        public ThirdLoginInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 95047627676681L);
                if (proxyResult.isSupported)
                    return (ThirdLoginInfo[]) proxyResult.result;
            }
            return new ThirdLoginInfo[size];
        }
    };
}
