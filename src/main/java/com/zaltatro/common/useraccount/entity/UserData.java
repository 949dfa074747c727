package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One login or user-info answer of the account server: the result (status, error code, message
 * and the data that goes with an error) and the user's profile, tokens and VIP state. UserDataParser
 * fills it from the server's JSON, EnvManager and UserDataHelper store it, and the login screens
 * hand it on to each other in an Intent under "user_data".
 */
public class UserData implements Parcelable {
    /**
     * This starts at 0, so a fresh UserData is never a success. isSuccess wants exactly 1, so any
     * other value, such as 2 or -1, is a failure.
     */
    private int status;
    private int errorCode;
    private String errorMessage;
    private String errorData;
    private String response;
    private String jumpUrl;
    private String verifyUrl;
    private boolean silentFail;
    private long userid;
    private String token;
    private long tokenExpireTime;
    private String secuToken;
    private long secuExpire;
    private String nativeToken;
    private String authToken;
    private String safeToken;
    private String username;
    private String accountName;
    private String nickname;
    private String pic;
    private String openId;
    private int firstLogin;
    private int loginStatus;
    private long loginTime;
    private int collectId;
    private int userType;
    private int userTypeCode;
    private int userStatus;
    private int userLevel;
    private int vipType;
    private int vipUserType;
    private int vipUserYType;
    private int vipLevel;
    private String vipExpireStr;
    private int mType;
    private int musicPackState;
    private String regionCode;
    private String province;
    private String city;
    private String bindPhone;
    private String bindMail;
    private String wechatId;
    private String loveName;
    private String loveNickName;
    private String nftBcCode;
    private String toyAvatar;
    private String extraInfo;
    private int splashFlag;
    /** 1 for an account that the login has just created. */
    private int newUserFlag;
    private String servertime;
    private String cmccPushId;
    private String loveUsername;
    private String loveLoginNickName;
    private String loveSign;
    private String userTrueName;
    private int userSex;
    private int userScore;
    private int localVipType;
    private int yearVomType;
    private String userVipBeginTime;
    private String userVipEndTime;
    private String userVipClearDay;
    private String userRegTime;
    private String userLastLoginTime;
    private String birthday;
    private String userMemo;
    private String userTags;
    private String userSecurityEmail;
    private int userQuestionId;
    private int userMusicType;
    private int userMIsOld;
    private String userMusicBeginTime;
    private String userMusicEndTime;
    private String userListenBeginTime;
    private String userListenEndTime;
    private int userRoamType;
    private String userRoamBeginTime;
    private String userRoamEndTime;
    private int nameplateId;
    private String nameplateUrl;
    private String nameplateDynamic;
    private boolean diff;
    private boolean verifyReturned;

    /**
     * Every call returns a new, empty instance, just as getInstance and newInstance do. None of
     * the three shares state between callers.
     */
    public static UserData create() {
        return new UserData();
    }

    /** A fresh instance: each caller fills its own. */
    public static UserData getInstance() {
        return new UserData();
    }

    /**
     * This also returns a new instance on each call. All text is null and every number is 0 until
     * it is filled.
     */
    public static UserData newInstance() {
        return new UserData();
    }

    /** The server's status is 1 on success. */
    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorData() {
        return errorData;
    }

    public void setErrorData(String errorData) {
        this.errorData = errorData;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    public boolean isSilentFail() {
        return silentFail;
    }

    public void setSilentFail(boolean silentFail) {
        this.silentFail = silentFail;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTokenExpireTime() {
        return tokenExpireTime;
    }

    public void setTokenExpireTime(long tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }

    public String getSecuToken() {
        return secuToken;
    }

    public void setSecuToken(String secuToken) {
        this.secuToken = secuToken;
    }

    public long getSecuExpire() {
        return secuExpire;
    }

    public void setSecuExpire(long secuExpire) {
        this.secuExpire = secuExpire;
    }

    public String getNativeToken() {
        return nativeToken;
    }

    public void setNativeToken(String nativeToken) {
        this.nativeToken = nativeToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getSafeToken() {
        return safeToken;
    }

    public void setSafeToken(String safeToken) {
        this.safeToken = safeToken;
    }

    public String getUsername() {
        return username;
    }

    /**
     * This reads the same field as getUsername. username and userName are two names for one value.
     */
    public String getUserName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Writes the same username field as setUsername, so a value set through either name shows
     * through both getters.
     */
    public void setUserName(String username) {
        this.username = username;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Writes nickname, the field that getNickname reads; only the capital N differs from
     * setNickname.
     */
    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    /**
     * getPic, getUserImage and getUserImageUrl all read the one pic field.
     */
    public String getUserImage() {
        return pic;
    }

    public String getUserImageUrl() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Writes pic, just as setPic does.
     */
    public void setUserImageUrl(String pic) {
        this.pic = pic;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserTypeCode() {
        return userTypeCode;
    }

    public void setUserTypeCode(int userTypeCode) {
        this.userTypeCode = userTypeCode;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getVipUserType() {
        return vipUserType;
    }

    public void setVipUserType(int vipUserType) {
        this.vipUserType = vipUserType;
    }

    public int getVipUserYType() {
        return vipUserYType;
    }

    public void setVipUserYType(int vipUserYType) {
        this.vipUserYType = vipUserYType;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipExpireStr() {
        return vipExpireStr;
    }

    public void setVipExpireStr(String vipExpireStr) {
        this.vipExpireStr = vipExpireStr;
    }

    public int getMType() {
        return mType;
    }

    /**
     * Reads mType, just as getMType does.
     */
    public int getMemberType() {
        return mType;
    }

    public void setMType(int mType) {
        this.mType = mType;
    }

    public int getMusicPackState() {
        return musicPackState;
    }

    public void setMusicPackState(int musicPackState) {
        this.musicPackState = musicPackState;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    /**
     * getBindPhone, getUserBindPhone, getBindMobile, getPhoneNumber and getMobile all return the
     * one bindPhone field. A change through either setter shows in all five.
     */
    public String getUserBindPhone() {
        return bindPhone;
    }

    public String getBindMobile() {
        return bindPhone;
    }

    public String getPhoneNumber() {
        return bindPhone;
    }

    public String getMobile() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    /**
     * Writes bindPhone, just as setBindPhone does.
     */
    public void setUserBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getBindMail() {
        return bindMail;
    }

    /**
     * Reads bindMail, just as getBindMail does.
     */
    public String getUserBindMail() {
        return bindMail;
    }

    public void setBindMail(String bindMail) {
        this.bindMail = bindMail;
    }

    /**
     * Writes bindMail, just as setBindMail does.
     */
    public void setUserBindMail(String bindMail) {
        this.bindMail = bindMail;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getLoveName() {
        return loveName;
    }

    public void setLoveName(String loveName) {
        this.loveName = loveName;
    }

    public String getLoveNickName() {
        return loveNickName;
    }

    public void setLoveNickName(String loveNickName) {
        this.loveNickName = loveNickName;
    }

    public String getNftBcCode() {
        return nftBcCode;
    }

    public void setNftBcCode(String nftBcCode) {
        this.nftBcCode = nftBcCode;
    }

    public String getToyAvatar() {
        return toyAvatar;
    }

    public void setToyAvatar(String toyAvatar) {
        this.toyAvatar = toyAvatar;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getSplashFlag() {
        return splashFlag;
    }

    public void setSplashFlag(int splashFlag) {
        this.splashFlag = splashFlag;
    }

    public int getNewUserFlag() {
        return newUserFlag;
    }

    public void setNewUserFlag(int newUserFlag) {
        this.newUserFlag = newUserFlag;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getCmccPushId() {
        return cmccPushId;
    }

    public void setCmccPushId(String cmccPushId) {
        this.cmccPushId = cmccPushId;
    }

    public String getLoveUsername() {
        return loveUsername;
    }

    public void setLoveUsername(String loveUsername) {
        this.loveUsername = loveUsername;
    }

    public String getLoveLoginNickName() {
        return loveLoginNickName;
    }

    public void setLoveLoginNickName(String loveLoginNickName) {
        this.loveLoginNickName = loveLoginNickName;
    }

    public String getLoveSign() {
        return loveSign;
    }

    public void setLoveSign(String loveSign) {
        this.loveSign = loveSign;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public int getLocalVipType() {
        return localVipType;
    }

    public void setLocalVipType(int localVipType) {
        this.localVipType = localVipType;
    }

    public int getYearVomType() {
        return yearVomType;
    }

    public void setYearVomType(int yearVomType) {
        this.yearVomType = yearVomType;
    }

    public String getUserVipBeginTime() {
        return userVipBeginTime;
    }

    public void setUserVipBeginTime(String userVipBeginTime) {
        this.userVipBeginTime = userVipBeginTime;
    }

    public String getUserVipEndTime() {
        return userVipEndTime;
    }

    public void setUserVipEndTime(String userVipEndTime) {
        this.userVipEndTime = userVipEndTime;
    }

    public String getUserVipClearDay() {
        return userVipClearDay;
    }

    public void setUserVipClearDay(String userVipClearDay) {
        this.userVipClearDay = userVipClearDay;
    }

    /**
     * This is reg_time as the server sent it. getRegisterTimeMs turns it into milliseconds.
     */
    public String getUserRegTime() {
        return userRegTime;
    }

    public void setUserRegTime(String userRegTime) {
        this.userRegTime = userRegTime;
    }

    /**
     * reg_time in ms: the server sends it as seconds since the epoch or as a "yyyy-MM-dd HH:mm:ss"
     * date; 0 when it is missing or reads as neither.
     */
    public long getRegisterTimeMs() {
        // Null and empty text give 0 before any parse is tried.
        if (userRegTime == null || userRegTime.isEmpty()) {
            return 0;
        }
        try {
            // Plain seconds are multiplied by 1000: "120" gives 120000. Spaces around the number
            // are trimmed first.
            return Long.parseLong(userRegTime.trim()) * 1000;
        } catch (NumberFormatException e) {
            try {
                // The date text is read untrimmed and in the device's default time zone. So the
                // same text can give different values on devices set to different zones.
                return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(userRegTime).getTime();
            } catch (java.text.ParseException | RuntimeException e2) {
                return 0;
            }
        }
    }

    public String getUserLastLoginTime() {
        return userLastLoginTime;
    }

    public void setUserLastLoginTime(String userLastLoginTime) {
        this.userLastLoginTime = userLastLoginTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserMemo() {
        return userMemo;
    }

    public void setUserMemo(String userMemo) {
        this.userMemo = userMemo;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }

    public String getUserSecurityEmail() {
        return userSecurityEmail;
    }

    public void setUserSecurityEmail(String userSecurityEmail) {
        this.userSecurityEmail = userSecurityEmail;
    }

    public int getUserQuestionId() {
        return userQuestionId;
    }

    public void setUserQuestionId(int userQuestionId) {
        this.userQuestionId = userQuestionId;
    }

    public int getUserMusicType() {
        return userMusicType;
    }

    public void setUserMusicType(int userMusicType) {
        this.userMusicType = userMusicType;
    }

    public int getUserMIsOld() {
        return userMIsOld;
    }

    public void setUserMIsOld(int userMIsOld) {
        this.userMIsOld = userMIsOld;
    }

    /**
     * Writes userMIsOld, the field that getUserMIsOld reads.
     */
    public void setIsOld(int userMIsOld) {
        this.userMIsOld = userMIsOld;
    }

    public String getUserMusicBeginTime() {
        return userMusicBeginTime;
    }

    public void setUserMusicBeginTime(String userMusicBeginTime) {
        this.userMusicBeginTime = userMusicBeginTime;
    }

    public String getUserMusicEndTime() {
        return userMusicEndTime;
    }

    public void setUserMusicEndTime(String userMusicEndTime) {
        this.userMusicEndTime = userMusicEndTime;
    }

    public String getUserListenBeginTime() {
        return userListenBeginTime;
    }

    public void setUserListenBeginTime(String userListenBeginTime) {
        this.userListenBeginTime = userListenBeginTime;
    }

    public String getUserListenEndTime() {
        return userListenEndTime;
    }

    public void setUserListenEndTime(String userListenEndTime) {
        this.userListenEndTime = userListenEndTime;
    }

    public int getUserRoamType() {
        return userRoamType;
    }

    public void setUserRoamType(int userRoamType) {
        this.userRoamType = userRoamType;
    }

    public String getUserRoamBeginTime() {
        return userRoamBeginTime;
    }

    public void setUserRoamBeginTime(String userRoamBeginTime) {
        this.userRoamBeginTime = userRoamBeginTime;
    }

    public String getUserRoamEndTime() {
        return userRoamEndTime;
    }

    public void setUserRoamEndTime(String userRoamEndTime) {
        this.userRoamEndTime = userRoamEndTime;
    }

    public int getNameplateId() {
        return nameplateId;
    }

    public void setNameplateId(int nameplateId) {
        this.nameplateId = nameplateId;
    }

    public String getNameplateUrl() {
        return nameplateUrl;
    }

    public void setNameplateUrl(String nameplateUrl) {
        this.nameplateUrl = nameplateUrl;
    }

    public String getNameplateDynamic() {
        return nameplateDynamic;
    }

    public void setNameplateDynamic(String nameplateDynamic) {
        this.nameplateDynamic = nameplateDynamic;
    }

    public boolean isDiff() {
        return diff;
    }

    public void setDiff(boolean diff) {
        this.diff = diff;
    }

    public boolean isVerifyReturned() {
        return verifyReturned;
    }

    public void setVerifyReturned(boolean verifyReturned) {
        this.verifyReturned = verifyReturned;
    }

    @Override
    public int describeContents() {
        // 0, because the parcel holds a single string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes in as one Gson JSON string, keyed by field name. CREATOR reads it
        // back the same way, so the two must stay in step.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Parcelable needs this, and an Intent extra such as "user_data" comes back through it.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            // Gson sets fields by name. A field missing from the JSON keeps its Java default, such
            // as 0 for status.
            return new Gson().fromJson(in.readString(), UserData.class);
        }

        @Override
        public UserData[] newArray(int size) {
            // The array starts as all nulls, and the framework fills each slot.
            return new UserData[size];
        }
    };
}
