/*
 * Moves a logged-in user's profile between a UserData object and persistent settings. saveUserData
 * copies the fields into a BundleStore, lets EnvManager and SvipExtInfoUtil act on it, and writes
 * everything through CommonSettingPrefs in one saveAll. It then updates the image, server time and
 * registration time. saveUserDataWithSign stores the sign before the rest. cacheLoginData and
 * loadUserDataFromJson keep and reparse the raw login response, and loadUserData rebuilds a
 * partial UserData from EnvManager and prefs.
 */
package com.zaltatro.common.utils;

import android.text.TextUtils;

import account.UserDataParser;
import model.Info2;
import store.BundleStore;
import app.util6.SvipExtInfoUtil;
import user.EnvManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.userinfo.helper.LoginHelper;

public class UserDataHelper {
    /**
     * userData must be non-null; every getter is called without a check.
     */
    public static void saveUserData(UserData userData) {
        BundleStore store = new BundleStore();
        store.putLong("userid", userData.getUserid());
        store.putString("loveusername", userData.getLoveUsername());
        store.putString("user_true_name", userData.getUserTrueName());
        store.putString("love_login_nick_name", userData.getLoveLoginNickName());
        store.putInt("user_sex", userData.getUserSex());
        store.putString("user_image_url", userData.getUserImageUrl());
        store.putInt("user_score", userData.getUserScore());
        store.putInt("localviptype", userData.getLocalVipType());
        store.putInt("year_vom_type", userData.getYearVomType());
        store.putString("user_vip_begin_time", userData.getUserVipBeginTime());
        store.putString("user_vip_end_time", userData.getUserVipEndTime());
        store.putString("user_reg_time", userData.getUserRegTime());
        store.putString("user_province", userData.getProvince());
        store.putString("user_city", userData.getCity());
        store.putString("user_memo", userData.getUserMemo());
        store.putString("user_tags", userData.getUserTags());
        store.putString("user_last_login_time", userData.getUserLastLoginTime());
        store.putString("user_birthday", userData.getBirthday());
        store.putString("user_vip_clearday", userData.getUserVipClearDay());
        store.putString("user_security_email", userData.getUserSecurityEmail());
        store.putString("user_bind_mail", userData.getUserBindMail());
        store.putString("user_bind_phone", userData.getUserBindPhone());
        store.putInt("user_question_id", userData.getUserQuestionId());
        store.putString("user_servertime", userData.getServertime());
        store.putString("user_tags", userData.getUserTags());
        store.putInt("user_music_type", userData.getUserMusicType());
        store.putInt("user_m_is_old", userData.getUserMIsOld());
        store.putString("user_music_begin_time", userData.getUserMusicBeginTime());
        store.putString("user_music_end_time", userData.getUserMusicEndTime());
        store.putString("user_listen_begin_time", userData.getUserListenBeginTime());
        store.putString("user_listen_end_time", userData.getUserListenEndTime());
        store.putInt("user_roam_type", userData.getUserRoamType());
        store.putString("user_roam_begin_time", userData.getUserRoamBeginTime());
        store.putString("user_roam_end_time", userData.getUserRoamEndTime());

        // The push id is written only when it is non-empty, so an empty value is not put into the
        // store.
        if (!TextUtils.isEmpty(userData.getCmccPushId())) {
            store.putString("USER_CMCC_PUSH_ID", userData.getCmccPushId());
        }
        // Called before saveAll, so at this point prefs still hold the previously saved values.
        EnvManager.checkUserDiff(userData);
        SvipExtInfoUtil.putToEditorValues(store, userData);
        CommonSettingPrefs.getInstance().saveAll(store);
        CommonSettingPrefs.getInstance().saveUserImage(userData.getUserImageUrl());
        // Parsed with the same pattern as the registration time below, but stored without the
        // positive check applied there.
        SystemUtils.setServerTime(DateFormatUtil.parseTime(userData.getServertime(), "yyyy-MM-dd HH:mm:ss"));
        String time = userData.getUserRegTime();
        if (!TextUtils.isEmpty(time)) {
            long time1 = DateFormatUtil.parseTime(time, "yyyy-MM-dd HH:mm:ss");
            // Only a result above 0 is saved, so a zero or negative parse does not reach
            // setUserKugouIdRegTime.
            if (time1 > 0) {
                CommonSettingPrefs.getInstance().setUserKugouIdRegTime(time1);
            }
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("cjy_regtime", "注册时间:" + time);
            }
        }
    }

    public static void saveUserDataWithSign(UserData userData) {
        // An empty sign is not stored; the profile itself is saved either way, after the sign.
        if (!TextUtils.isEmpty(userData.getLoveSign())) {
            BundleStore store = new BundleStore();
            store.putString("lovesign",userData.getLoveSign());
            if (TextUtils.isEmpty(userData.getLoveSign())) {
                LoginHelper.getInstance().reportSetTokenNull();
            }
            CommonSettingPrefs.getInstance().saveAll(store);
        }
        saveUserData(userData);
    }

    /** Keeps the login answer; loadUserDataFromJson reads it back. */
    public static void cacheLoginData(UserData userData) {
        CommonSettingPrefs.getInstance().saveString("user_data_json", userData.getResponse());
    }

    public static UserData loadUserDataFromJson() {
        String loveJson = CommonSettingPrefs.getInstance().readString("user_data_json", "");
        // Reads back the response stored by cacheLoginData, or "" if none was stored.
        return UserDataParser.parse(loveJson);
    }

    public static UserData loadUserData() {
        Info2 userInfo = EnvManager.getUserInfo();
        // userid comes from the Info2 field size and the true name from its name field; every
        // other value comes from CommonSettingPrefs.
        long userid = userInfo.size;
        String loveusername = CommonSettingPrefs.getInstance().getLoveUsername();
        String loveLoginNickName = CommonSettingPrefs.getInstance().getLoveLoginNickName();
        String userTrueName = userInfo.name;
        String localVipType = CommonSettingPrefs.getInstance().getLocalVipTypeString();
        String userImageUrl = CommonSettingPrefs.getInstance().getUserImageUrl();
        String userBindMail = CommonSettingPrefs.getInstance().getUserBindMail();
        String userBindPhone = CommonSettingPrefs.getInstance().getUserBindPhone();
        int userMusicType = CommonSettingPrefs.getInstance().getUserMusicType();
        int userMIsOld = CommonSettingPrefs.getInstance().getUserMIsOld();
        String userMusicEndTime = CommonSettingPrefs.getInstance().getUserMusicEndTime();
        String userVipEndTime = CommonSettingPrefs.getInstance().getUserVipEndTime();
        int sex = CommonSettingPrefs.getInstance().getUserSex();
        UserData userData = UserData.create();
        userData.setUserid(userid);
        userData.setLoveUsername(loveusername);
        if (TextUtils.isEmpty(loveLoginNickName)) {
            // An empty stored nickname is replaced by a fixed placeholder, so the returned
            // nickname is never empty.
            loveLoginNickName = "网络错误";
        }
        userData.setLoveLoginNickName(loveLoginNickName);
        userData.setUserTrueName(userTrueName);
        // Integer.valueOf throws NumberFormatException if the stored VIP type is not a decimal
        // int, including null or "".
        userData.setLocalVipType(Integer.valueOf(localVipType));
        userData.setUserMusicType(userMusicType);
        userData.setUserMIsOld(userMIsOld);
        userData.setUserBindMail(userBindMail);
        userData.setUserBindPhone(userBindPhone);
        userData.setUserImageUrl(userImageUrl);
        userData.setUserMusicEndTime(userMusicEndTime);
        userData.setUserVipEndTime(userVipEndTime);
        // Only these fields are set; the rest keep whatever UserData.create() gives them.
        userData.setUserSex(sex);
        return userData;
    }
}
