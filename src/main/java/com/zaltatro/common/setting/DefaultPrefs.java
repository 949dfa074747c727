/*
 * Reads and writes the app's main settings (playback, notifications, desktop lyrics, DSD output,
 * login type and per-user message switches) through BasePreferences' typed read and save helpers,
 * using one lazily created shared instance. Each public method except setWifiOpened,
 * setHasSceneMode and setAutoDownloadMode first checks SwordSwitches.switches2 and, when the
 * SwordProxy result reports isSupported, returns that result instead of running its own logic.
 * Several getters ask PlaybackSettings first: when it reports a key as enabled for default, its
 * value wins over the stored one. Keys with EnvManager.getUserId() appended keep a separate value
 * per user, and isDesktopLyricEnabled and isKgNotifyDefault cache their answers outside the store.
 */
package com.zaltatro.common.setting;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.preferences.BasePreferences;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import config3.ConfigManager2;
import app.lockscreen.LockScreenSupport;
import app.core2.PlayerLogger;
import app.playback.PlaybackSettings;
import user.EnvManager;
import user.GlobalValueStore;
import utils.ParseUtils;

public class DefaultPrefs extends BasePreferences {

    /**
     * Volatile singleton reference; the instance itself is created under getInstance's class lock.
     */
    private static volatile DefaultPrefs instance;
    /**
     * Copy of the name passed to the BasePreferences constructor.
     */
    private String prefsName;
    /**
     * Host for getBaseUrl; null or empty makes getBaseUrl fall back to GlobalEnv.DEFAULT_BASE_URL.
     */
    private String cachedHost;
    /**
     * Memo for isKgNotifyDefault: null until first computed, then kept for the life of this
     * instance.
     */
    private Boolean kgNotifyFlag;
    private long lastTimestamp = -1;

    private DefaultPrefs(String prefsName) {
        super(prefsName);
        this.prefsName = prefsName;
    }

    private boolean isNotificationRestricted() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173843097327123L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Because && binds tighter than ||, the KG_NOTIFY_OFF_ABOVE_P config flag only counts on
        // SDK levels above P. On P itself (API 28) the first term is false whatever the config
        // says, and the result rests on the two SystemUtils checks alone.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P && ConfigManager2.getInstance().getBoolean(KGConfigKeys.KG_NOTIFY_OFF_ABOVE_P) || SystemUtils.isSystemNotificationPreferred() || SystemUtils.isSystemNotificationRequired();
    }

    /**
     * Synchronized lazy creation with the package name plus "_preferences" as store name. The
     * proxy check comes first, so a supported proxy result is returned without creating the
     * instance.
     */
    public static synchronized DefaultPrefs getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(null, 173469435166740L);
            if (proxy0Result.isSupported) {
                return (DefaultPrefs) proxy0Result.result;
            }
        }
        if (instance == null) {
            instance = new DefaultPrefs(AppState.getContext().getPackageName() + "_preferences");
        }
        return instance;
    }

    public boolean isWhisperKey(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(key, this, 174672026027540L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        // Writes key under WHISPER_KEY and returns saveString's success flag; no stored value is
        // read or compared.
        return saveString("WHISPER_KEY", key);
    }

    public void setMineMessageGuide(boolean value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(value), this, 175664163487763L);
            if (proxy1Result.isSupported) {
                return;
            }
        }
        saveBoolean("MINE_MESSAGE_GUIDE_KEY", value);
    }


    /**
     * This setter and the next two skip the SwordProxy check, write straight to the store and
     * return the save result.
     */
    public boolean setWifiOpened(boolean opened) {
        return saveBoolean("is_wifi_opened", opened);
    }

    public boolean setHasSceneMode(boolean has) {
        return saveBoolean("has_scene_mode", has);
    }

    public boolean setAutoDownloadMode(String mode) {
        return saveString("auto_download_mode", mode);
    }

    public void setPreviousLoginType(String loginType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(loginType, this, 175028508318231L);
            if (proxy1Result.isSupported) {
                return;
            }
        }
        // getPreviousLoginType and getLoginType read this value back.
        saveString("key_previous_login_type", loginType);
    }

    public boolean saveSwingAccuracy(String accuracy) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(accuracy, this, 174096500401174L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        // PlaybackSettings is updated first; the returned flag reflects only the store write.
        PlaybackSettings.setAccuracy(accuracy);
        return saveString("SWING_ACCURACY", accuracy);
    }

    public boolean isDebugVersionCodeEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174075025564689L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        return readBoolean("KEY_ENABLE_DEBUG_VERSION_CODE", false);
    }

    public boolean setVoiceLiveMsg(boolean value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(value), this, 174594716615186L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        // The key is VOICE_LIVE_MSG_KEY with the current user id appended, so each user keeps a
        // separate flag and a different user id reads and writes a different key.
        return saveBoolean("VOICE_LIVE_MSG_KEY" + EnvManager.getUserId(), value);
    }

    public int getDsdFixedSampleRate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173774377849363L);
            if (proxy0Result.isSupported) {
                return ((Integer) proxy0Result.result).intValue();
            }
        }
        // Returns 0 when no rate has been saved.
        return readInt("DSD_OUTPUT_FIXED_SAMPLE_RATE", 0);
    }

    public boolean isKgNotifyDefault() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173838802359826L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Computed once from isNotificationRestricted and reused, so later changes to the SDK
        // config or the SystemUtils checks are not seen by this instance.
        if (kgNotifyFlag == null) {
            kgNotifyFlag = !isNotificationRestricted();
        }
        return kgNotifyFlag.booleanValue();
    }

    public String getDeskLyricFeedbackMessage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174792285113872L);
            if (proxy0Result.isSupported) {
                return (String) proxy0Result.result;
            }
        }
        return readString("desk_lyric_feedback_message", "");
    }

    public long getLogColorRequestTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 175870321921043L);
            if (proxy0Result.isSupported) {
                return ((Long) proxy0Result.result).longValue();
            }
        }
        // Returns -1 while the key is unset.
        return readLong("LOGCOLOR_REQUEST_LAST_TIME_KEY", -1L);
    }

    public interface Keys {
    }

    public interface MusicType {
    }

    public String getBaseUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173980536282643L);
            if (proxy0Result.isSupported) {
                return (String) proxy0Result.result;
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to
        // GlobalEnv.DEFAULT_BASE_URL.
        return !TextUtils.isEmpty(this.cachedHost) ? this.cachedHost : GlobalEnv.DEFAULT_BASE_URL;
    }

    public boolean isOfflineMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173744313077780L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Same rule as CommonDefaultPrefs.isOfflineMode: when PlaybackSettings reports
        // OFFLINE_MODE as default-enabled, its default overrides the stored flag.
        return PlaybackSettings.isEnabledForDefault("OFFLINE_MODE") ? PlaybackSettings.isOfflineModeDefault() : readBoolean("OFFLINE_MODE", false);
    }

    public String getLoginType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 175032803286032L);
            if (proxy0Result.isSupported) {
                return (String) proxy0Result.result;
            }
        }
        // Only the exact value "PHONE_PWD" maps to "mobile"; any other value, including the empty
        // default from getPreviousLoginType, gives "weixin".
        return "PHONE_PWD".equals(getPreviousLoginType()) ? "mobile" : "weixin";
    }

    public String getPreviousLoginType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 175041393220626L);
            if (proxy0Result.isSupported) {
                return (String) proxy0Result.result;
            }
        }
        return readString("key_previous_login_type", "");
    }

    public int getRadioCacheNum() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173993421184534L);
            if (proxy0Result.isSupported) {
                return ((Integer) proxy0Result.result).intValue();
            }
        }
        // The count is stored as a string; a value such as "abc" fails to parse, is reported
        // through sendCrashToBugTree, and 20 is returned, matching the default used when the key
        // is absent.
        try {
            return Integer.parseInt(readString("RADIO_CACHE_NUM_KEY", "20"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            KGUncaughtHandler.sendCrashToBugTree(e);
            return 20;
        }
    }

    public boolean isDesktopLyricEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173894636935191L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Channels that hide the lock screen get false before any cache or store is read.
        if (SystemUtils.getChannel().isNoShowLockScreenByChannel()) {
            return false;
        }
        // Slot 10144 in GlobalValueStore caches the answer as a string; when present it wins over
        // the stored DESKTOP_LYR flag, and any value parsing to a positive int counts as enabled,
        // e.g. "1" gives true and "0" gives false.
        String string = GlobalValueStore.getInstance().getString(10144, "");
        if (!TextUtils.isEmpty(string)) {
            return ParseUtils.parseIntOrDefault(string, 0) > 0;
        }
        // Cache miss: read the stored flag and write it back as "1" or "0" so later calls take the
        // cached branch.
        boolean readBoolean = readBoolean("DESKTOP_LYR", false);
        GlobalValueStore.getInstance().putString(10144, readBoolean ? "1" : "0");
        return readBoolean;
    }

    public int getSwingAccuracy() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174092205433877L);
            if (proxy0Result.isSupported) {
                return ((Integer) proxy0Result.result).intValue();
            }
        }
        // When the device falls outside the enabled bucket, 0 is returned without reading either store.
        if (!isSwingAccuracyEnabled()) {
            return 0;
        }
        // When PlaybackSettings reports SWING_ACCURACY as default-enabled, getQualityDefault wins;
        // otherwise the string saved by saveSwingAccuracy is parsed, with "0" when absent.
        return PlaybackSettings.isEnabledForDefault("SWING_ACCURACY") ? PlaybackSettings.getQualityDefault() : Integer.parseInt(this.readString("SWING_ACCURACY", "0"));
    }

    public String getUserGradeData(long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(userId, this, 175007033481746L);
            if (proxy1Result.isSupported) {
                return (String) proxy1Result.result;
            }
        }
        // The key is "key_user_grade_datas-" followed by the id, e.g. "key_user_grade_datas-42"
        // for user 42; returns an empty string when nothing is stored.
        return readString("key_user_grade_datas-" + userId, "");
    }

    public boolean isAllowHeadset() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173997716151831L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // The stored flag defaults to true; when PlaybackSettings reports ALLOW_HEADSET as
        // default-enabled, its per-user isFeatureOn answer replaces it.
        return PlaybackSettings.isEnabledForDefault("ALLOW_HEADSET") ? PlaybackSettings.isFeatureOn(EnvManager.getUserId()) : readBoolean("ALLOW_HEADSET", true);
    }

    public boolean isAllowHeadsetAutoPlay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174002011119632L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Same pattern as isAllowHeadset, with PlaybackSettings.isAutoPlay for the current user
        // supplying the value when the key is default-enabled.
        return PlaybackSettings.isEnabledForDefault("ALLOW_HEADSET_AUTO_PLAY") ? PlaybackSettings.isAutoPlay(EnvManager.getUserId()) : readBoolean("ALLOW_HEADSET_AUTO_PLAY", true);
    }

    public boolean isMobileTrafficNotice() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173860277196311L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Defaults to true; when PlaybackSettings reports MOBILE_TRAFFIC_NOTICE as
        // default-enabled, PlaybackSettings.isDefaultOfflineMode supplies the value instead.
        return PlaybackSettings.isEnabledForDefault("MOBILE_TRAFFIC_NOTICE") ? PlaybackSettings.isDefaultOfflineMode() : readBoolean("MOBILE_TRAFFIC_NOTICE", true);
    }

    public boolean isEnabledByDefault() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173752903012374L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Unless the proxy answers, this is always true and no store is read.
        return true;
    }

    public boolean isDsdKeepAlive() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173787262751254L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        return readBoolean("DSD_KEEP_ALIVE", false);
    }

    public boolean isDsdOutputMaxVolume() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173778672816660L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        return readBoolean("DSD_OUTPUT_MAX_VOLUME", false);
    }

    public boolean isLockScreenEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174079320531986L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // False for channels that hide the lock screen; otherwise the stored flag, whose default
        // is the inverse of LockScreenSupport.isLockScreenSupported, so an unset key reads true
        // exactly when that check is false.
        return !SystemUtils.getChannel().isNoShowLockScreenByChannel() && readBoolean("LOCK_SCREEN_KEY", !LockScreenSupport.isLockScreenSupported());
    }

    /**
     * The notification, sound and vibration flags all read true while their keys are unset.
     */
    public boolean isNotificationEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174384263214609L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        return readBoolean("NOTIFICATION_KEY", true);
    }

    public boolean isMsgReddotNotify() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174508817267734L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Uses the same per-user key as setMsgReddotNotify, MSG_REDDOT_NOTIFY_KEY plus the current
        // user id, so the two stay paired for each user.
        return readBoolean("MSG_REDDOT_NOTIFY_KEY" + EnvManager.getUserId(), true);
    }

    public boolean isSoundEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174392853149203L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        return readBoolean("SOUND_KEY", true);
    }

    public boolean isVibrationEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174401443083797L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        return readBoolean("VIBRATION_KEY", true);
    }


    public boolean isPersonFmEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173886047000597L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        return readBoolean("KEY_ENABLE_PERSONFM", true);
    }

    public boolean isSwingAccuracyEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 174100795368471L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Rollout threshold from ConfigMiniManager; the device's bucket must be strictly below it.
        int threshold = ConfigMiniManager.getInstance().getIntValue("listen.otherparam.swingaccuracy_enabled");
        String deviceId = SystemUtils.getDeviceId();
        // 取设备标识末两位作为灰度分桶
        try {
            // Example: a device id ending in "37" with threshold 50 gives 37 < 50, true, while
            // threshold 30 gives false. A null or empty id uses bucket 0 and passes for any
            // positive threshold, and a non-numeric tail throws NumberFormatException, which turns
            // the feature off.
            return Integer.parseInt(TextUtils.isEmpty(deviceId) ? "0" : deviceId.substring(deviceId.length() - 2)) < threshold;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isSplashSwitcherEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173881752033300L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        return readBoolean("SPLASH_SWITCHER", true);
    }

    public boolean isUseKgNotification() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 173847392294420L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // Order matters: a forced flag wins over a disabled one, and both win over
        // PlaybackSettings and the store.
        if (SystemUtils.isKgNotificationForced()) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("KgNotify", "DefaultPrefs return true 111");
            }
            return true;
        }
        if (SystemUtils.isKgNotificationDisabled()) {
            return false;
        }
        if (PlaybackSettings.isEnabledForDefault("USE_KG_NOTIFICATION")) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("KgNotify", "DefaultPrefs return 222");
            }
            // When PlaybackSettings reports USE_KG_NOTIFICATION as default-enabled, its per-user
            // isWifiOnly answer is used and the stored key is ignored.
            return PlaybackSettings.isWifiOnly(EnvManager.getUserId());
        } else if (!containsKey("USE_KG_NOTIFICATION")) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("KgNotify", "DefaultPrefs return 333 defaultValue: " + isKgNotifyDefault());
            }
            return isKgNotifyDefault();
        } else {
            // A saved value exists here; the default passed in applies only if the read comes back
            // empty.
            return readBoolean("USE_KG_NOTIFICATION", isKgNotifyDefault());
        }
    }

    public void setUsbVolume(@IntRange(from = 0) int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Integer.valueOf(value), this, 173782967783957L);
            if (proxy1Result.isSupported) {
                return;
            }
        }
        saveInt("USB_VOLUME", value);
    }

    public boolean setDesktopLyricLock(boolean locked) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(locked), this, 173907521837586L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("DESKTOP_LYRIC_IS_LOCK", locked);
    }

    /**
     * 保存任务移除时间
     */
    public boolean saveLastTaskRemoveTime(long time) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Long.valueOf(time), this, 174637666288660L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        // Only positive times are logged; zero or negative values are still saved.
        if (time > 0L) {
            PlayerLogger.logSimple("notifyPxy", "canShowNotify setLastTaskRemoveTime: " + time);
        }
        return saveLong("last_task_remove_time", time);
    }

    public void setLogColorRequestTime(long time) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Long.valueOf(time), this, 175866026953746L);
            if (proxy1Result.isSupported) {
                return;
            }
        }
        // Pairs with getLogColorRequestTime, which returns -1 while this key is unset.
        saveLong("LOGCOLOR_REQUEST_LAST_TIME_KEY", time);
    }

    /**
     * Most setters from here on append EnvManager.getUserId() to their key, e.g.
     * "MSG_ADD_FANS_KEY" plus the id, so each user has separate values; setDisturb and
     * setFriendChatMsg use fixed keys shared by all users.
     */
    public boolean setMsgAddFans(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174586126680592L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("MSG_ADD_FANS_KEY" + EnvManager.getUserId(), enabled);
    }

    public boolean setMsgAtMe(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174560356876306L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("MSG_ATME_KEY" + EnvManager.getUserId(), enabled);
    }

    public boolean setMsgComment(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174551766941712L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("MSG_COMMENT_KEY" + EnvManager.getUserId(), enabled);
    }

    public boolean setDisturb(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174431507855380L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("DISTURB_KEY", enabled);
    }

    public void setMsgAdapterFontModel(@IntRange int i) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Integer.valueOf(i), this, 174517407202832L);
            if (proxy1Result.isSupported) {
                return;
            }
        }
        saveInt("MSG_ADAPTER_FONT_MODEL" + EnvManager.getUserId(), i);
    }

    public boolean setFriendChatMsg(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174478752496151L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("FRIEND_CHAT_MSG_KEY", enabled);
    }

    public boolean setFxFollow(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174461572626963L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("FXFOLLOW_KEY" + EnvManager.getUserId(), enabled);
    }

    public boolean setKtvOpus(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174504522300437L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("KTV_OPUS_KEY" + EnvManager.getUserId(), enabled);
    }

    public boolean setNotifyWeaken(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174491637398546L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("NOTIFY_WEAKEN_KEY" + EnvManager.getUserId(), enabled);
    }

    public boolean setMsgPraise(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174543177006614L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("MSG_PRAISE_KEY" + EnvManager.getUserId(), enabled);
    }

    public boolean setMsgRecFriend(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174577536745494L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("MSG_REC_FRIEND_KEY" + EnvManager.getUserId(), enabled);
    }

    public boolean setMsgReddotNotify(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174534587072020L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("MSG_REDDOT_NOTIFY_KEY" + EnvManager.getUserId(), enabled);
    }

    /**
     * Returns saveInt's result; the lower bound is a lint hint, as with setUsbVolume.
     */
    public boolean setStarDynamic(@IntRange(from = 0) int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Integer.valueOf(value), this, 174680615962134L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveInt("STAR_DYNAMIC_KEY" + EnvManager.getUserId(), value);
    }

    /**
     * Last per-user message switch, saved under MSG_VISITOR_KEY plus the current user id.
     */
    public boolean setMsgVisitor(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 174568946810900L);
            if (proxy1Result.isSupported) {
                return ((Boolean) proxy1Result.result).booleanValue();
            }
        }
        return saveBoolean("MSG_VISITOR_KEY" + EnvManager.getUserId(), enabled);
    }

    public interface LoginType {
    }

}
