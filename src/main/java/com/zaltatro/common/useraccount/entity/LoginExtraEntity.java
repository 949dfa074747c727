/*
 * A Parcelable record of a finished login. It holds an account name, a registered flag, a token,
 * open and union ids, a login type, and optionally operator security data in the nested
 * TeleSecurityParam. writeToParcel and createFromParcel move seven values in one fixed order, and
 * CREATOR fills the private fields through package-level assign helpers, since teleSecurityParam
 * has no setter. extraInfo and nickname are settable but are not parceled, so a copy rebuilt from
 * a Parcel has them null. isOneKeyLogin derives its answer from whether security data is attached.
 */
package com.zaltatro.common.useraccount.entity;

import account.ItemInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LoginExtraEntity implements Parcelable {
    /**
     * When SwordProxy reports isSupported, its object is cast and returned, and the Parcel is not
     * read here.
     */
    public static final Creator<LoginExtraEntity> CREATOR = new Creator<LoginExtraEntity>() {
        @Override
        public LoginExtraEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 95017562905098L);
                if (result.isSupported) {
                    return (LoginExtraEntity)result.result;
                }
            }

            // Reads must follow writeToParcel's order; a mismatch at any position misreads every
            // later value.
            LoginExtraEntity entity = new LoginExtraEntity();
            assignAccountName(entity, in.readString());
            // The flag travels as an int: writeToParcel sends 1 for true and 0 for false, and only
            // 1 reads back as true.
            assignRegistered(entity, in.readInt() == 1);
            assignToken(entity, in.readString());
            assignOpenId(entity, in.readString());
            assignUnionId(entity, in.readString());
            assignLoginType(entity, in.readInt());
            // Passing the nested class's loader lets Parcel find TeleSecurityParam; a null written
            // by writeToParcel reads back as null, so isOneKeyLogin stays false.
            assignTeleSecurityParam(entity, in.readParcelable(TeleSecurityParam.class.getClassLoader()));
            // extraInfo and nickname stay null here, because the parcel does not carry them.
            return entity;
        }

        @Override
        public LoginExtraEntity[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 95013267937801L);
                if (result.isSupported) {
                    return (LoginExtraEntity[])result.result;
                }
            }

            return new LoginExtraEntity[size];
        }
    };

    private String accountName;
    /**
     * Starts false; only setRegistered or an unparceled 1 makes it true.
     */
    private boolean isRegistered = false;
    private String token;
    private String openId;
    private String unionId;
    /**
     * A plain int code, stored and parceled as given, with no range check.
     */
    private int loginType;
    /**
     * Not written to the Parcel; only setExtraInfo fills it.
     */
    private ItemInfo extraInfo;
    /**
     * Null unless a parcel supplied one; no public setter exists, so only assignTeleSecurityParam
     * writes it.
     */
    private TeleSecurityParam teleSecurityParam;
    /**
     * Not parceled, like extraInfo; only setNickname fills it.
     */
    private String nickname;

    /**
     * The assign helpers write private fields directly, with no proxy check, and are
     * package-visible, so any class in this package can fill an instance the same way.
     */
    static void assignOpenId(LoginExtraEntity entity, String openId) {
        entity.openId = openId;
    }

    static void assignUnionId(LoginExtraEntity entity, String unionId) {
        entity.unionId = unionId;
    }

    static void assignToken(LoginExtraEntity entity, String token) {
        entity.token = token;
    }

    static void assignLoginType(LoginExtraEntity entity, int loginType) {
        entity.loginType = loginType;
    }

    static void assignRegistered(LoginExtraEntity entity, boolean isRegistered) {
        entity.isRegistered = isRegistered;
    }

    static void assignAccountName(LoginExtraEntity entity, String accountName) {
        entity.accountName = accountName;
    }

    static void assignTeleSecurityParam(LoginExtraEntity entity, TeleSecurityParam teleSecurityParam) {
        entity.teleSecurityParam = teleSecurityParam;
    }

    public LoginExtraEntity() {
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95807836899338L);
            if (result.isSupported) {
                return (Integer)result.result;
            }
        }

        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Getters return fields as stored, null included, once the proxy declines the call.
     */
    public String getOpenId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95747707356172L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return openId;
    }

    public String getUnionId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95752002323469L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return unionId;
    }

    public String getToken() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95739117421578L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return token;
    }

    public int getLoginType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95764887225864L);
            if (result.isSupported) {
                return (Integer)result.result;
            }
        }

        return loginType;
    }

    /**
     * Null on any copy rebuilt from a Parcel, since extraInfo is not written.
     */
    public ItemInfo getExtraInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95730527486984L);
            if (result.isSupported) {
                return (ItemInfo)result.result;
            }
        }

        return extraInfo;
    }

    public String getAccountName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95782067095052L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return accountName;
    }

    /** A carrier's one-key login: the operator's security data comes with it. */
    public boolean isOneKeyLogin() {
        // Derived, not stored: attaching any TeleSecurityParam, even one whose fields are all
        // null, makes this true.
        return teleSecurityParam != null;
    }

    public TeleSecurityParam getTeleSecurityParam() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95799246964744L);
            if (result.isSupported) {
                return (TeleSecurityParam)result.result;
            }
        }

        return teleSecurityParam;
    }

    /**
     * Null on any copy rebuilt from a Parcel, since nickname is not written.
     */
    public String getNickname() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95790657029646L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return nickname;
    }

    public boolean isRegistered() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95773477160458L);
            if (result.isSupported) {
                return (Boolean)result.result;
            }
        }

        return isRegistered;
    }

    /**
     * Setters store values as given, null included, after the same proxy check; none of them
     * validates.
     */
    public void setOpenId(String openId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(openId, this, 95760592258063L);
            if (result.isSupported) {
                return;
            }
        }

        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(unionId, this, 95756297290766L);
            if (result.isSupported) {
                return;
            }
        }

        this.unionId = unionId;
    }

    public void setToken(String token) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(token, this, 95743412388875L);
            if (result.isSupported) {
                return;
            }
        }

        this.token = token;
    }

    public void setLoginType(int loginType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(loginType, this, 95769182193161L);
            if (result.isSupported) {
                return;
            }
        }

        this.loginType = loginType;
    }

    /**
     * Besides unparceling, the only way to change the flag.
     */
    public void setRegistered(boolean registered) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(registered, this, 95777772127755L);
            if (result.isSupported) {
                return;
            }
        }

        this.isRegistered = registered;
    }

    public void setExtraInfo(ItemInfo extraInfo) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(extraInfo, this, 95734822454281L);
            if (result.isSupported) {
                return;
            }
        }

        this.extraInfo = extraInfo;
    }

    public void setAccountName(String accountName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(accountName, this, 95786362062349L);
            if (result.isSupported) {
                return;
            }
        }

        this.accountName = accountName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(dest, flags, this, 95812131866635L);
            if (result.isSupported) {
                return;
            }
        }

        // Seven values in the order that createFromParcel mirrors; extraInfo and nickname are left
        // out.
        dest.writeString(accountName);
        // The boolean goes as int 1 or 0.
        dest.writeInt(isRegistered ? 1 : 0);
        dest.writeString(token);
        dest.writeString(openId);
        dest.writeString(unionId);
        dest.writeInt(loginType);
        // flags pass through to the nested writeToParcel; a null value is written as a marker that
        // reads back as null.
        dest.writeParcelable(teleSecurityParam, flags);
    }

    public void setNickname(String nickname) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(nickname, this, 95794951996943L);
            if (result.isSupported) {
                return;
            }
        }

        this.nickname = nickname;
    }

    /**
     * Ten string fields parceled in a fixed order; any field may be null.
     */
    public static class TeleSecurityParam implements Parcelable {
        /**
         * Fields are assigned directly because all of them are public and the no-arg constructor
         * leaves each one null.
         */
        public static final Creator<TeleSecurityParam> CREATOR = new Creator<TeleSecurityParam>() {
            @Override
            public TeleSecurityParam createFromParcel(Parcel in) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 95124937089035L);
                    if (result.isSupported) {
                        return (TeleSecurityParam)result.result;
                    }
                }

                // Read order must match writeToParcel: telNumber, countryCode, securityToken,
                // sign, timestamp, nonce, atExpiresIn, loginMode, refreshToken, rfExpiresIn.
                TeleSecurityParam param = new TeleSecurityParam();
                param.telNumber = in.readString();
                param.countryCode = in.readString();
                param.securityToken = in.readString();
                param.sign = in.readString();
                param.timestamp = in.readString();
                param.nonce = in.readString();
                param.atExpiresIn = in.readString();
                param.loginMode = in.readString();
                param.refreshToken = in.readString();
                param.rfExpiresIn = in.readString();
                return param;
            }

            @Override
            public TeleSecurityParam[] newArray(int size) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 95120642121738L);
                    if (result.isSupported) {
                        return (TeleSecurityParam[])result.result;
                    }
                }

                return new TeleSecurityParam[size];
            }
        };
        /**
         * Every field is public and unvalidated; any may be null and is parceled as null.
         */
        public String telNumber;
        public String countryCode;
        public String securityToken;
        public String sign;
        public String timestamp;
        public String nonce;
        /** The carrier's token terms that a one-key login sends on (UserLogin). */
        public String atExpiresIn;
        public String loginMode;
        public String refreshToken;
        public String rfExpiresIn;

        public TeleSecurityParam() {
        }

        @Override
        public int describeContents() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 94914483688458L);
                if (result.isSupported) {
                    return (Integer)result.result;
                }
            }

            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(dest, flags, this, 94918778655755L);
                if (result.isSupported) {
                    return;
                }
            }

            // A new field must go at the same position here and in createFromParcel; if sign were
            // written before securityToken, for example, a reader would put each value in the
            // other's field.
            dest.writeString(telNumber);
            dest.writeString(countryCode);
            dest.writeString(securityToken);
            dest.writeString(sign);
            dest.writeString(timestamp);
            dest.writeString(nonce);
            dest.writeString(atExpiresIn);
            dest.writeString(loginMode);
            dest.writeString(refreshToken);
            dest.writeString(rfExpiresIn);
        }
    }
}
