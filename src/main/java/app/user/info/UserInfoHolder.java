/*
 * Groups the parts of a user record (profile, membership, error codes, ads, account binding, auth
 * status, third-party identity and labels) into nested field-only classes, each held in one field
 * of the holder. All eight setters, and the two getters for third-party info and labels, first
 * consult SwordProxy when SwordSwitches.switches2 is set. They skip the plain assignment or read
 * if the proxy reports the call as supported. Some nested classes start their fields at -1 or -2
 * rather than zero, and several provide a toString that lists their fields.
 */
package app.user.info;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class UserInfoHolder {
    private UserProfileInfo profile;
    private MemberInfo member;
    private ErrorCodeInfo status;
    private AdsInfo ads;
    private AccountBindInfo accountBind;
    private AuthStatusData authData;
    private ThirdPartyInfo thirdInfo;
    private UserLabelInfo labelInfo;
    /**
     * Neither field is set or read in this class, so each keeps its zero default unless a subclass
     * or same-package code assigns it.
     */
    protected long createdAt;
    protected long updatedAt;

    public ThirdPartyInfo getThirdInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 111909667995671L);
            if (_sp.isSupported) {
                return (ThirdPartyInfo) _sp.result;
            }
        }
        // Returns the stored reference as it is, which is null until setThirdInfo has been called.
        return this.thirdInfo;
    }

    public UserLabelInfo getLabelInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 111922552898066L);
            if (_sp.isSupported) {
                return (UserLabelInfo) _sp.result;
            }
        }
        return this.labelInfo;
    }

    public static class UserProfileInfo {
        public int levelPrivi;
        public int songCount;
        public int followCount;
        public int userId;
        public int fansCount;
        public int age;
        public int level;
        public int gender;
        public String nickname;
        /**
         * Starts at -1 rather than zero, so a profile that never received this value shows -1.
         */
        public int privacyFlag = -1;
    }

    public void setAds(AdsInfo ads) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(ads, this, 111858128387603L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.ads = ads;
    }

    public void setProfile(UserProfileInfo profile) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(profile, this, 111871013289494L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.profile = profile;
    }

    public void setAccountBind(AccountBindInfo accountBind) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(accountBind, this, 111896783093780L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.accountBind = accountBind;
    }

    public void setStatus(ErrorCodeInfo status) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(status, this, 111888193159186L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.status = status;
    }

    public void setMember(MemberInfo member) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(member, this, 111879603224592L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.member = member;
    }

    public void setAuthData(AuthStatusData authData) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(authData, this, 111931142832660L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.authData = authData;
    }

    public void setThirdInfo(ThirdPartyInfo thirdInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(thirdInfo, this, 111913962963472L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.thirdInfo = thirdInfo;
    }

    public void setLabelInfo(UserLabelInfo labelInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(labelInfo, this, 111918257930769L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.labelInfo = labelInfo;
    }

    public static class MemberInfo {
        public int memberType;
        public String orderId;
        public int days;
        public long endTime;
        public int payState;
        public long startTime;
        public long expireTime;
        public long renewTime;
    }

    /**
     * All three codes start at -2 in the constructor. Only errorCode has a setter, and that setter
     * goes through the proxy check; lastCode and prevCode are public fields assigned directly.
     */
    public static class ErrorCodeInfo {
        public int lastCode;
        public int prevCode;
        public int errorCode;

        public ErrorCodeInfo() {
            this.lastCode = -2;
            this.prevCode = -2;
            this.errorCode = -2;
        }

        public void setErrorCode(int errorCode) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult _sp = SwordProxy.proxy1Arg(errorCode, this, 111780818975249L);
                if (_sp.isSupported) {
                    return;
                }
            }
            this.errorCode = errorCode;
        }
    }

    public static class AdsInfo {
        public String value;

        /**
         * For value "x" this yields Ads{val1='x'}; a null value prints as null inside the quotes.
         */
        @Override
        public String toString() {
            return "Ads{val1='" + this.value + "'}";
        }
    }

    public static class AccountBindInfo {
        public String bindId;
        /**
         * Starts at -1, so a fresh record differs from one that was given type 0.
         */
        public int bindType = -1;
    }

    public static class ThirdPartyInfo {
        public String openId;
        public int isDeleted;

        @Override
        public String toString() {
            // For openId "a" and isDeleted 1 this yields ThirdInfo{openId='a', isDelete=1}.
            return "ThirdInfo{openId='" + this.openId + "', isDelete=" + this.isDeleted + '}';
        }
    }

    public static class UserLabelInfo {
        public int label17;
        public int label1;
        public int label2;
        public int label3;
        public int label4;

        @Override
        public String toString() {
            // Fields print in the order 1, 2, 3, 4 and then 17, each under a valN label rather
            // than its field name.
            return "UserLabelInfo{val1=" + this.label1 + ", val2=" + this.label2 + ", val3=" + this.label3 + ", val4=" + this.label4 + ", val17=" + this.label17 + '}';
        }
    }

    /**
     * The fields are package-private, so only code in this package can fill them. toString prints
     * them under snake_case keys, with the list rendered by ArrayList.toString, for example [a,
     * b], or as null.
     */
    public static class AuthStatusData {
        int isUserDev;
        int status;
        ArrayList<String> pwdList;
        int expiredAt;

        @Override
        public String toString() {
            return "Data{status=" + this.status + ", is_user_dev=" + this.isUserDev + ", expired_at=" + this.expiredAt + ", pwd=" + this.pwdList + '}';
        }
    }
}
