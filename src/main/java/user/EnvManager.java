/*
 * Reads and writes per-user and app settings in numbered slots of GlobalValueStore, and keeps a
 * few values in static fields that live only in memory. Most getters read one slot and fall back
 * to a fixed default. Identity reads (token, cached user id, user id, username, user info) can
 * also fall back to the auto-login values in CommonSettingPrefs and LoginHelper, and some of them
 * write the recovered value into LoginHelper's login account object. saveUserData and
 * saveBasicUserInfo copy a UserData into the slots, checkUserDiff compares a UserData with them,
 * and clearUserSession resets them.
 */
package user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import app.util13.Base64Codec;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.utils.TimeFormatUtils;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UserDataHelper;
import config3.ConfigManager2;
import innertest.InnerTestUtil;
import model.Info2;
import quicklogin.QuickLoginCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no slot values itself, so two methods using the same
 * id read and write one shared value in GlobalValueStore.
 */
public class EnvManager {

    /**
     * Starts false in each process; isNetworkOk sets it to true before its one-time setup.
     */
    private static volatile boolean netModeInited;

    public static int getLoginType() {
        // Reads the slot that setLoginType writes; it returns 0 until that slot is set.
        return GlobalValueStore.getInstance().getInt(21, 0);
    }

    public static void setSessionKey(String sessionKey) {
        GlobalValueStore.getInstance().putString(99, sessionKey);
    }

    public static long getServerTimeMillis() {
        // Reads the slot that setServerTime writes, so it stays 0 until the first setServerTime
        // call.
        return GlobalValueStore.getInstance().getLong(43, 0L);
    }

    public static void setVerified(boolean verified) {
        GlobalValueStore.getInstance().putBoolean(87, verified);
    }

    public static int getUserTypeResolved() {
        // If slot 25 holds 3, it returns 3 without loading anything. If the slot is unset, the
        // default comes back and the stored UserData supplies the type, when one exists.
        int c = GlobalValueStore.getInstance().getInt(25, 65530);
        // 65530 means no user type is stored yet
        if (c == 65530 && UserDataHelper.loadUserData() != null) {
            // The null check above does not keep its result, so the user data is loaded a second
            // time here to read its type.
            c = UserDataHelper.loadUserData().getUserType();
        }
        return c;
    }

    public static void setAppFlags(int appFlags) {
        GlobalValueStore.getInstance().putInt(279, appFlags);
    }

    /**
     * The name comes from the login account. When it is empty, auto-login is on and a token
     * exists, the token becomes the name and is written into the account object, so later reads of
     * that object see it. Otherwise the empty name is returned.
     */
    public static String getUsername() {
        Info2 info = LoginHelper.getInstance().getLoginAccount();
        String username = info.name;
        if (TextUtils.isEmpty(username)) {
            String token = getToken();
            if (CommonSettingPrefs.getInstance().isLoveAutoLogin()) {
                if (!TextUtils.isEmpty(token)) {
                    username = token;
                    info.name = username;
                }
            }
        }
        return username;
    }

    public static void setAutoLogin(boolean autoLogin) {
        GlobalValueStore.getInstance().putBoolean(40, autoLogin);
    }

    /**
     * Returns the login account, or a new empty Info2 if there is none. Its size field serves as
     * the user id throughout this class, and its name field is compared with the token.
     */
    public static Info2 getUserInfo() {
        long cachedUserId = getCachedUserId();
        String token = getToken();
        Info2 info = LoginHelper.getInstance().getLoginAccount();
        if (info == null)
            info = new Info2();
        // An account that already has a name and a positive id is returned unchanged. A mismatch
        // with the cached id or token is only reported, not repaired.
        if (!TextUtils.isEmpty(info.name) && info.size > 0) {
            if (cachedUserId != info.size || !info.name.equals(token)) {
                LoginHelper.getInstance().reportDataDiff(cachedUserId, info.size, token, info.name);
            }
            return info;
        }
        // Auto-login fill: this applies only when the account is completely blank. For example, a
        // cached id of 42 and token "t" give size 42, name "t" and url "t".
        if (CommonSettingPrefs.getInstance().isLoveAutoLogin() && cachedUserId > 0 && !TextUtils.isEmpty(token) && info.size == 0 && TextUtils.isEmpty(info.name)) {
            info.size = cachedUserId;
            info.name = token;
            info.url = token;
            return info;
        }
        // Otherwise the account is returned as is, possibly blank. A token that exists while the
        // account has no name is reported as a difference.
        if (TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(token)) {
            LoginHelper.getInstance().reportDataDiff(cachedUserId, info.size, token, info.name);
        }
        return info;
    }

    public static void setDialogVersion(int dialogVersion) {
        GlobalValueStore.getInstance().putInt(10082, dialogVersion);
    }

    public static String getToken() {
        // Slot 13 comes first. Only when it is empty and auto-login is on does the code try the
        // saved sign, and after that a token looked up by the saved username, so the result can
        // still be empty.
        String token = GlobalValueStore.getInstance().getString(13, "");
        if (TextUtils.isEmpty(token)) {
            if (CommonSettingPrefs.getInstance().isLoveAutoLogin()) {
                token = CommonSettingPrefs.getInstance().getLoveSign();
                if (TextUtils.isEmpty(token)) {
                    String savedUsername = CommonSettingPrefs.getInstance().getLoveUsername();
                    if (!TextUtils.isEmpty(savedUsername)) {
                        token = LoginHelper.getInstance().getUserTokenByName(savedUsername);
                    }
                }
            }
        }
        return token;
    }

    public static void setPrivacyAgreed(boolean privacyAgreed) {
        GlobalValueStore.getInstance().putBoolean(28, privacyAgreed);
    }

    /**
     * The signed-in user's coin balance, as the last coin.CoinInfoLoader load set it.
     */
    private static volatile int coinCount;

    /**
     * This value lives in memory only, so it is 0 after each process start until setCoinCount
     * runs.
     */
    public static int getCoinCount() {
        return coinCount;
    }

    public static void setCoinCount(int count) {
        coinCount = count;
    }

    /** The source id of the next songs a web page plays (2006 when the page names none). */
    private static volatile int playSourceId;

    /**
     * Only this static field holds the value. It is not written to GlobalValueStore, and it starts
     * at 0 in a new process.
     */
    public static void setPlaySourceId(int sourceId) {
        playSourceId = sourceId;
    }

    public static long getUserId() {
        // If the account id is 0, the cached id is 42 and auto-login is on, the account's size
        // becomes 42 and 42 is returned. With auto-login off, 0 is returned and the account is
        // left untouched. isLoggedIn depends on this.
        Info2 info = LoginHelper.getInstance().getLoginAccount();
        if (info.size == 0) {
            long cachedUserId = getCachedUserId();
            if (cachedUserId > 0) {
                if (CommonSettingPrefs.getInstance().isLoveAutoLogin()) {
                    info.size = cachedUserId;
                }
            }
        }
        return info.size;
    }

    public static void setExtraFlag(boolean flag) {
        GlobalValueStore.getInstance().putBoolean(183, flag);
    }

    public static long getCachedUserId() {
        // Slot 8 is read first. When it is 0 and auto-login is on, the user id stored in the prefs
        // is used, and if that is also 0, an id is looked up by the saved username. The result is
        // never written back to slot 8.
        long userId = GlobalValueStore.getInstance().getLong(8, 0L);
        if (userId == 0L) {
            if (CommonSettingPrefs.getInstance().isLoveAutoLogin()) {
                userId = CommonSettingPrefs.getInstance().getUserId();
                if (userId == 0) {
                    String savedUsername = CommonSettingPrefs.getInstance().getLoveUsername();
                    if (!TextUtils.isEmpty(savedUsername)) {
                        userId = LoginHelper.getInstance().getUserIdByName(savedUsername);
                    }
                }
            }
        }
        return userId;
    }

    public static void setDeviceId(String deviceId) {
        GlobalValueStore.getInstance().putString(6, deviceId);
    }

    @Deprecated
    public static int getUserIdInt() {
        // Follows the same fallback as getUserId, then casts the id to int, so an id above
        // 2147483647 comes back as a wrapped, possibly negative value.
        Info2 info = LoginHelper.getInstance().getLoginAccount();
        if (info.size == 0) {
            long cachedUserId = getCachedUserId();
            if (CommonSettingPrefs.getInstance().isLoveAutoLogin()) {
                if (cachedUserId > 0) {
                    info.size = cachedUserId;
                }
            }
        }
        return (int) info.size;
    }

    public static void setFirstRunDone(boolean firstRunDone) {
        GlobalValueStore.getInstance().putBoolean(170, firstRunDone);
    }

    public static String getUserImage() {
        // Slot 10 is read first, then the prefs image URL. A null from the prefs is turned into
        // "", so callers never get null.
        String imageUrl = GlobalValueStore.getInstance().getString(10, "");
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = CommonSettingPrefs.getInstance().getUserImageUrl();
        }
        return imageUrl != null ? imageUrl : "";
    }

    public static void setShareKey(String shareKey) {
        GlobalValueStore.getInstance().putString(217, shareKey);
    }

    public static Bundle getExtraBundle() {
        // A null slot passes through the cast as null. A Parcelable stored there that is not a
        // Bundle makes this cast throw ClassCastException.
        return (Bundle) GlobalValueStore.getInstance().getParcelable(115);
    }

    public static void setLastSyncTime(long lastSyncTime) {
        GlobalValueStore.getInstance().putLong(140, lastSyncTime);
    }

    public static String getUserNickname() {
        String nickname = GlobalValueStore.getInstance().getString(7, "");
        // The null check covers a slot that reads back as null despite the "" default, for example
        // after clearUserSession writes null to slot 7.
        return nickname != null ? nickname : "";
    }

    public static void setGender(int gender) {
        GlobalValueStore.getInstance().putInt(64, gender);
    }

    public static int getVipType() {
        return GlobalValueStore.getInstance().getInt(35, 0);
    }

    public static void setAvatarUrl(String avatarUrl) {
        GlobalValueStore.getInstance().putString(66, avatarUrl);
    }

    public static String getAuthToken() {
        return GlobalValueStore.getInstance().getString(10106, "");
    }

    public static void setLastActiveTime(long lastActiveTime) {
        GlobalValueStore.getInstance().putLong(1020, lastActiveTime);
    }

    public static int getReservedCode() {
        return 0;
    }

    public static void setNotificationEnabled(boolean notificationEnabled) {
        GlobalValueStore.getInstance().putBoolean(17, notificationEnabled);
    }

    public static int getSafeReservedCode() {
        // Returns whatever getReservedCode gives, or -1 if that call throws anything, Errors
        // included.
        try {
            return getReservedCode();
        } catch (Throwable e) {
            return -1;
        }
    }

    public static void setTipDialogShowing(boolean showing) {
        // The debug line is written before the slot changes and only when DebugLog logging is
        // active.
        if (DebugLog.loggingActive) DebugLog.logDebugWithPrefix("zhpu_player_touch", "dialog " + showing);
        GlobalValueStore.getInstance().putBoolean(10084, showing);
    }

    public static int getUserType() {
        // The raw slot value is returned with no UserData fallback, unlike getUserTypeResolved. An
        // unset slot yields 65530, which none of the VIP checks accept.
        return GlobalValueStore.getInstance().getInt(25, 65530);
    }

    public static void setMainActivityTipDialogShowingName(String name) {
        if (DebugLog.loggingActive) DebugLog.logDebugWithPrefix("zhpu_player_touch", "setMainActivityTipDialogShowingName: " + name);
        GlobalValueStore.getInstance().putString(10137, name);
    }

    public static String getChannelId() {
        // Both null and "" come back as "0", the same value clearUserSession stores.
        String channelId = GlobalValueStore.getInstance().getString(36, null);
        if (TextUtils.isEmpty(channelId)) {
            channelId = "0";
        }
        return channelId;
    }

    public static void setGuideShown(boolean guideShown) {
        GlobalValueStore.getInstance().putBoolean(10151, guideShown);
    }

    /**
     * Writes only a subset of saveUserData's slots and leaves the type slot 25 alone. Slot 23
     * becomes true when the user type is neither 0 nor 5: type 3 gives true, type 5 gives false. A
     * null argument writes nothing.
     */
    public static void saveBasicUserInfo(UserData data) {
        if (data != null) {
            // Writing slot 8 directly skips setCachedUserId, so SystemUtils.onUserIdChanged is not
            // called here.
            GlobalValueStore.getInstance().putLong(8, data.getUserid());
            GlobalValueStore.getInstance().putString(7, data.getNickname());
            GlobalValueStore.getInstance().putString(9, data.getAccountName());
            GlobalValueStore.getInstance().putString(10, data.getUserImage());
            GlobalValueStore.getInstance().putInt(79, data.getUserStatus());
            GlobalValueStore.getInstance().putBoolean(23, data.getUserType() != 0 && data.getUserType() != 5);
        }
    }

    public static void setUserStatus(int userStatus) {
        GlobalValueStore.getInstance().putInt(79, userStatus);
    }

    public static boolean hasFirstPermission() {
        // Tests bit 0 of the prefs flags: flags 3 give true, and flags 2 give false here but true
        // in hasSecondPermission.
        return (getPermissionFlags() & 1) != 0;
    }

    public static void setAccountName(String accountName) {
        GlobalValueStore.getInstance().putString(9, accountName);
        if (TextUtils.isEmpty(accountName)) {
        }
    }

    public static boolean hasSecondPermission() {
        // Tests bit 1 of the same flags word that hasFirstPermission reads.
        return (getPermissionFlags() & 2) != 0;
    }

    public static void setLoginType(int loginType) {
        GlobalValueStore.getInstance().putInt(21, loginType);
    }

    public static boolean isPushEnabled() {
        return GlobalValueStore.getInstance().getBoolean(16, false);
    }

    public static void setPlayQuality(int playQuality) {
        GlobalValueStore.getInstance().putInt(148, playQuality);
    }

    public static boolean isLyricEnabled() {
        return GlobalValueStore.getInstance().getBoolean(10133, false);
    }

    public static void toggleSoundEffect() {
        // The current value is read through isSoundEffectEnabled, whose default is false, so the
        // first toggle on an unset slot stores true.
        boolean x = isSoundEffectEnabled();
        GlobalValueStore.getInstance().putBoolean(128, !x);
    }

    public static boolean isCrashReportEnabled() {
        return GlobalValueStore.getInstance().getBoolean(215, false);
    }

    public static void toggleFloatingWindow() {
        // Same read-then-negate step on slot 103. An unset slot reads false, so the first call
        // stores true.
        boolean y = isFloatingWindowEnabled();
        GlobalValueStore.getInstance().putBoolean(103, !y);
    }

    public static boolean isVerified() {
        return GlobalValueStore.getInstance().getBoolean(87, false);
    }

    public static void setAutoPlayEnabled(boolean autoPlayEnabled) {
        GlobalValueStore.getInstance().putBoolean(31, autoPlayEnabled);
    }

    public static boolean isNotifyEnabled() {
        // Unlike most boolean getters here, this one defaults to true, so notifications count as
        // on until setNotifyEnabled(false).
        return GlobalValueStore.getInstance().getBoolean(42, true);
    }

    public static void setAdEnabled(boolean adEnabled) {
        GlobalValueStore.getInstance().putBoolean(20, adEnabled);
    }

    public static void incrementLaunchCount() {
        // A read followed by a write of the value plus one. The count starts at 0, so the first
        // call stores 1.
        int c = GlobalValueStore.getInstance().getInt(32, 0);
        GlobalValueStore.getInstance().putInt(32, c + 1);
    }

    public static boolean isAutoLoginAllowed() {
        // Slot 40 is also read by isAutoLogin, but with default true here. An unset slot therefore
        // counts as allowed here and as off in isAutoLogin.
        return GlobalValueStore.getInstance().getBoolean(40, true);
    }

    public static void setServerTime(long serverTime) {
        // The slot is written before any logging, so logging never delays or blocks the store.
        GlobalValueStore.getInstance().putLong(43, serverTime);
        if (DebugLog.loggingActive) {
            // The RuntimeException is never thrown. It is created only so its stack trace can show
            // which caller set the server time.
            DebugLog.logInfoWithTag("CommonEnvManagerLog", "setServerTime:"
                    + TimeFormatUtils.formatTime(SystemUtils.getCurrentTime())
                    + ","
                    + Log.getStackTraceString(new RuntimeException()));
        }
    }

    public static void checkUserDiff(UserData data) {
        // A null argument is ignored.
        if (data == null) return;
        boolean vip = data.getUserType() != 0 && data.getUserType() != 5;
        GlobalValueStore store = GlobalValueStore.getInstance();
        // Compares the VIP flag, user type, VIP level and three strings with the stored slots,
        // using saveUserData's rule for the flag. For example, stored type 0 against a data type
        // of 3 marks a difference. A match on all six leaves any earlier diff mark in place.
        if (store.getBoolean(23, false) != vip
                || store.getInt(25, 0) != data.getUserType()
                || store.getInt(39, 0) != data.getVipLevel()
                || !SystemUtils.isSameString(store.getString(27, ""), data.getSafeToken())
                || !SystemUtils.isSameString(store.getString(37, ""), data.getBindPhone())
                || !SystemUtils.isSameString(store.getString(1005, ""), data.getWechatId())) {
            // This only ever sets the mark and never clears it.
            data.setDiff(true);
        }
    }

    public static boolean isAutoLogin() {
        // Reads the same slot 40 as isAutoLoginAllowed, but defaults to false.
        return GlobalValueStore.getInstance().getBoolean(40, false);
    }

    public static void setRankType(int rankType) {
        GlobalValueStore.getInstance().putInt(114, rankType);
    }

    public static void clearCachedDeviceId() {
        GlobalValueStore.getInstance().putString(126, null);
    }

    public static boolean isLocalSongsMode() {
        return GlobalValueStore.getInstance().getBoolean(86, false);
    }

    public static void setToken(String token) {
        // The write happens first. A null or empty token is then reported to LoginHelper as well
        // as being stored.
        GlobalValueStore.getInstance().putString(13, token);
        if (TextUtils.isEmpty(token)) {
            LoginHelper.getInstance().reportSetTokenNull();
        }
    }

    /**
     * Copies every user field into its slot, and a null argument writes nothing. Slot 8 is written
     * directly, so unlike setCachedUserId, no onUserIdChanged notice is sent even when the id
     * changes.
     */
    public static void saveUserData(UserData data) {
        if (data != null) {
            GlobalValueStore store = GlobalValueStore.getInstance();
            store.putLong(8, data.getUserid());
            store.putString(7, data.getNickname());
            store.putString(9, data.getAccountName());
            store.putString(10, data.getUserImage());
            // Same VIP rule as saveBasicUserInfo: types 0 and 5 give false, and every other type
            // gives true.
            store.putBoolean(23, data.getUserType() != 0 && data.getUserType() != 5);
            store.putInt(25, data.getUserType());
            store.putString(11, data.getProvince());
            store.putString(12, data.getCity());
            store.putString(26, data.getAuthToken());
            store.putString(27, data.getSafeToken());
            // The code is stored as text through string concatenation, so 7 becomes "7".
            store.putString(24, "" + data.getUserTypeCode());
            store.putString(30, data.getRegionCode());
            // Always reset to false on each save, the same value clearUserSession writes.
            store.putBoolean(29, false);
            store.putInt(39, data.getVipLevel());
            store.putString(38, data.getVipExpireStr());
            store.putString(37, data.getBindPhone());
            store.putString(1004, data.getBindMail());
            store.putString(1005, data.getWechatId());
            store.putInt(79, data.getUserStatus());
            store.putInt(118, data.getUserLevel());
            store.putString(119, data.getLoveName());
            store.putString(120, data.getLoveNickName());
            store.putString(218, data.getNftBcCode());
            store.putString(219, data.getToyAvatar());
        }
    }

    public static boolean isLoggedIn() {
        // Goes through getUserId, so an id recovered by auto-login counts as logged in and may be
        // written into the login account as a side effect.
        return getUserId() > 0L;
    }

    public static void setExtraState(int state) {
        GlobalValueStore.getInstance().putInt(10117, state);
    }

    public static boolean hasCachedUserId() {
        // Reads slot 8 alone, with none of getCachedUserId's auto-login fallbacks.
        return GlobalValueStore.getInstance().getLong(8, 0L) > 0L;
    }

    public static void setCachedUserId(long userId) {
        // The old value is read before the write so a change can be detected. Going from 0 to 42
        // notifies, and writing 42 again does not.
        long previous = GlobalValueStore.getInstance().getLong(8, 0L);
        GlobalValueStore.getInstance().putLong(8, userId);
        if (userId != previous) {
            SystemUtils.onUserIdChanged();
        }
    }

    public static int getVideoQuality() {
        return GlobalValueStore.getInstance().getInt(127, 0);
    }

    /** Whether this user already received the VIP gift: the tree keeps no such flag, so never (not vip). */
    public static boolean hasReceivedVipGift() {
        return false;
    }

    public static boolean isVipActive() {
        // True only for VIP levels 1 to 4. Level 3 gives true, and levels 0 and 5 give false.
        int w = getVipLevel();
        return w > 0 && w < 5;
    }

    public static void setUserImage(String userImage) {
        GlobalValueStore.getInstance().putString(10, userImage);
        if (TextUtils.isEmpty(userImage)) {
        }
    }

    public static String getClientId() {
        // Defaults to "1" rather than "", so callers get a non-empty id when the slot is unset.
        return GlobalValueStore.getInstance().getString(80, "1");
    }

    public static boolean isVipTypeLimited() {
        // True only for VIP levels 1 and 2, a narrower range than isVipActive.
        return getVipLevel() > 0 && getVipLevel() <= 2;
    }

    public static void setExtraBundle(Bundle bundle) {
        GlobalValueStore.getInstance().putParcelable(115, bundle);
    }

    public static long getLastFavoriteTime() {
        return GlobalValueStore.getInstance().getLong(134, 0L);
    }

    public static boolean isVipRole() {
        // Checks user type 1 to 4 in slot 25. An unset slot's 65530 fails the range.
        int i = getUserType();
        return i > 0 && i < 5;
    }

    public static void setNickname(String nickname) {
        GlobalValueStore.getInstance().putString(7, nickname);
    }

    public static String getProvince() {
        return GlobalValueStore.getInstance().getString(11, "");
    }

    /** false makes the next isNetworkOk() set the offline flag again. */
    public static void setNetModeInited(boolean inited) {
        netModeInited = inited;
    }

    /**
     * The first call sets NetModeControler's offline flag from whether mobile data is allowed, and
     * every call then returns the controller's direct-mode state, not a live connectivity test.
     * Because the guard is set first, a setup call that throws is not repeated.
     */
    public static boolean isNetworkOk() {
        if (!netModeInited) {
            netModeInited = true;
            NetModeControler.getInstance().setOfflineFlag(NetworkUtils.isMobileDataAllowed(AppState.getContext()));
        }
        return NetModeControler.getInstance().isDirectMode();
    }

    public static void setTimeSlot(int slotStart, int slotEnd) {
        // The start and end go into two slots, written one after the other, and readers must read
        // both slots.
        GlobalValueStore.getInstance().putInt(173, slotStart);
        GlobalValueStore.getInstance().putInt(174, slotEnd);
    }

    public static String getCity() {
        return GlobalValueStore.getInstance().getString(12, "");
    }

    public static boolean isAutoPlayAllowed() {
        // True when slot 31 is set, or whenever AppState reports the app is exiting, whatever the
        // slot holds.
        return GlobalValueStore.getInstance().getBoolean(31, false)
                || AppState.isExiting();
    }

    public static void setChannelId(String channelId) {
        GlobalValueStore.getInstance().putString(36, channelId);
    }

    public static int getPlayMode() {
        return GlobalValueStore.getInstance().getInt(108, 0);
    }

    public static void setPlayListMode(int playMode) {
        // Writes the slot that getPlayMode reads.
        GlobalValueStore.getInstance().putInt(108, playMode);
    }

    public static boolean isVipPermanent() {
        // True for any VIP level above 2, so level 5 passes here even though isVipActive rejects
        // it.
        return getVipLevel() > 2;
    }

    public static void setNotifyEnabled(boolean notifyEnabled) {
        GlobalValueStore.getInstance().putBoolean(42, notifyEnabled);
    }

    public static int getLaunchCount() {
        return GlobalValueStore.getInstance().getInt(32, 0);
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isSplashShown() {
        return GlobalValueStore.getInstance().getBoolean(208, false);
    }

    public static String getDeviceId() {
        GlobalValueStore store = GlobalValueStore.getInstance();
        String deviceId = store.getString(126, "");
        // The device id is read once from the system and cached under 126.
        // clearCachedDeviceId forces this to be derived again.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SystemUtils.getDeviceId(AppState.getContext());
            // Whatever SystemUtils returns is cached, so an empty id stays empty in the slot and
            // is derived again on the next call.
            store.putString(126, deviceId);
        }
        return deviceId;
    }

    public static boolean isVipSpecial() {
        // Type 6 is accepted by isValidVipType but fails isVipRole's 1 to 4 range.
        return getUserType() == 6;
    }

    public static int getAppFlags() {
        // Defaults to -1, so an unset slot can be told apart from flags stored as 0.
        return GlobalValueStore.getInstance().getInt(279, -1);
    }

    public static boolean isVipAny() {
        return isValidVipType(getUserType());
    }

    public static boolean isDownloadOnlyWifi() {
        return GlobalValueStore.getInstance().getBoolean(197, false);
    }

    public static boolean isValidVipType(int type) {
        // Because && binds tighter than ||, this reads as (type 1 to 4) or type 6: 4 and 6 pass,
        // while 5 and 65530 fail.
        return type > 0 && type < 5 || type == 6;
    }

    public static String getRegion() {
        return GlobalValueStore.getInstance().getString(65, "");
    }

    @Deprecated
    public static int toIntSafe(long l) {
        // A plain narrowing cast that keeps the low 32 bits: 4294967297L gives 1 and 2147483648L
        // gives -2147483648.
        return (int) l;
    }

    public static String getShareKey() {
        return GlobalValueStore.getInstance().getString(217, "");
    }

    public static void clearUserSession() {
        // LoginHelper's login data is cleared before the slots are reset.
        LoginHelper.getInstance().clearAllLoginData();
        GlobalValueStore store = GlobalValueStore.getInstance();
        // Written directly rather than through setCachedUserId, so no onUserIdChanged notice is
        // sent.
        store.putLong(8, 0);
        store.putString(13,null);
        store.putString(7, null);
        store.putString(9, null);
        store.putString(10, null);
        store.putString(11, null);
        store.putString(12, null);
        store.putBoolean(23, false);
        store.putBoolean(28, false);
        // Stores 0, not the 65530 default, so afterwards getUserType returns 0 and
        // getUserTypeResolved no longer falls back to the stored UserData.
        store.putInt(25, 0);
        // Slots 49 and 291, and the prefs key below, are reset to -1 rather than 0.
        store.putInt(49, -1);
        store.putInt(291, -1);
        CommonSettingPrefs.getInstance().saveInt("VIP_AUTO_STATUS", -1);
        store.putBoolean(29, false);
        // Channel and slots 1004 and 1005 are reset to "0" rather than null, which matches
        // getChannelId's fallback.
        store.putString(36,"0");
        store.putInt(35, 0);
        store.putInt(39, 0);
        store.putInt(79, 0);
        store.putInt(118, 0);
        store.putString(1004,"0");
        store.putString(1005,"0");
        store.putInt(293, 0);
        store.putString(294,null);
    }

    public static int getPermissionFlags() {
        return CommonSettingPrefs.getInstance().getPermissionFlags();
    }

    public static long getServerSeq() {
        return GlobalValueStore.getInstance().getLong(139, 0L);
    }

    public static void saveFanxingToken(boolean enabled) {
        // Nothing is written for the inner-test package. Otherwise a JSON object built from the
        // stored image, names, login account id and configured app id is saved.
        if (InnerTestUtil.isInnertestPackage()) {
            if (DebugLog.loggingActive) DebugLog.logDebugWithPrefix("zhpu_fx_token", "saveTokenForFanxing() isInnertestPackage = true, return");
        } else {
            SharedPreferences sharedPreferences = AppState.getContext().getSharedPreferences("fanxing", Context.MODE_PRIVATE);
            JSONObject object = new JSONObject();
            try {
                object.put("kg_img", EnvManager.getUserImage());
                object.put("kg_nickname", EnvManager.getAccountName());
                // This reads the login account directly, with none of getUserId's auto-login
                // fallback, so it can be 0.
                object.put("kg_userId", LoginHelper.getInstance().getLoginAccount().size);
                object.put("kg_name", EnvManager.getUserNickname());
                object.put("appid", ConfigManager2.getInstance().getConfigString(CommonConfigKeys.puluAppId));
                if (DebugLog.loggingActive) DebugLog.logDebugWithPrefix("zhpu_fx_token", object.toString());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The JSON text is encoded with the platform default charset, then Base64, before
                // being stored. apply() writes to disk in the background.
                editor.putString("fanxing", Base64Codec.encode(object.toString().getBytes()));
                editor.apply();
                // The quick-login cache receives the raw JSON text, not the Base64 form stored
                // above.
                QuickLoginCache.saveQuickLoginData(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static int getSex() {
        return GlobalValueStore.getInstance().getInt(64, 0);
    }

    public static void setVideoQuality(int videoQuality) {
        GlobalValueStore.getInstance().putInt(127, videoQuality);
    }

    public static boolean isAutoDownload() {
        return GlobalValueStore.getInstance().getBoolean(155, false);
    }

    public static void setPushEnabledFlag(boolean pushEnabled) {
        GlobalValueStore.getInstance().putBoolean(16, pushEnabled);
    }

    public static String getAvatarUrl() {
        return GlobalValueStore.getInstance().getString(66, "");
    }

    public static void setLyricShown(boolean lyricShown) {
        GlobalValueStore.getInstance().putBoolean(143, lyricShown);
    }

    public static int getUserStatus() {
        return GlobalValueStore.getInstance().getInt(79, 0);
    }

    public static void setLastFavoriteTime(long lastFavoriteTime) {
        GlobalValueStore.getInstance().putLong(134, lastFavoriteTime);
    }

    public static int getVipLevel() {
        // The VIP level read by isVipActive, isVipTypeLimited and isVipPermanent. Its 0 default
        // makes all three false when the slot is unset.
        return GlobalValueStore.getInstance().getInt(39, 0);
    }

    public static void setServerSeq(long serverSeq) {
        GlobalValueStore.getInstance().putLong(139, serverSeq);
    }

    public static boolean isSoundEffectEnabled() {
        return GlobalValueStore.getInstance().getBoolean(128, false);
    }

    public static void setCity(String city) {
        GlobalValueStore.getInstance().putString(12, city);
    }

    public static boolean isFloatingWindowEnabled() {
        return GlobalValueStore.getInstance().getBoolean(103, false);
    }

    public static void setLocationEnabled(boolean locationEnabled) {
        GlobalValueStore.getInstance().putBoolean(22, locationEnabled);
    }

    public static String getAccountName() {
        return GlobalValueStore.getInstance().getString(9, "");
    }

    public static void setDownloadEnabled(boolean downloadEnabled) {
        GlobalValueStore.getInstance().putBoolean(146, downloadEnabled);
    }

}
