/*
 * Stores app settings in the "setting" preferences file through one lazily created instance. Most
 * methods read or write a single key, and many keys carry the current user id so each account
 * keeps its own value. Playback quality for 2G and WiFi combines a config-driven default from
 * getQualityFromConfig, the stored per-user value and PlaybackSettings; unless a manual switch is
 * recorded, the default overwrites the stored value on every read. Musical-level reads migrate an
 * older key on first access, and exposure ids are kept only for the day they were written.
 */
package com.zaltatro.framework.setting.operator;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.app.player.utils.AvatarUtils;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.preferences.BasePreferences;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import app.popup.PopupRecordStore;
import ixvezo.DebugLogger;
import app.playback.PlaybackSettings;
import app.util10.AudioQuality;
import audio.quality.AudioQualityChecker;
import config3.ConfigManager2;
import user.EnvManager;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingPrefs extends BasePreferences {
    /**
     * The instance is set only inside the synchronized getInstance, and the constructor is
     * private, so getInstance() always returns the one object.
     */
    private static volatile SettingPrefs instance = null;

    /**
     * In-memory copy of the last value passed to setShowGuidePlayLater; it starts false in each
     * process whatever the stored flag says.
     */
    private boolean showGuidePlayLater = false;

    public interface ShowViewType {}

    public interface HistoryListSortType {}

    private SettingPrefs(String fileName) {
        super(fileName);
    }

    public static synchronized SettingPrefs getInstance() {
        if (instance == null) {
            instance = new SettingPrefs("setting");
        }
        return instance;
    }

    public boolean setFirstStart(boolean flag) {
        return saveBoolean("isFirstStart", flag);
    }

    /**
     * Resolves the quality in layers: first the stored per-user value, falling back to the config
     * default. Next comes the PlaybackSettings value when enabled for this user, then a reset to
     * standard when AudioQualityChecker flags the value. The manual-switch check runs last, so
     * without a manual switch the config default replaces whatever the earlier steps chose and is
     * written back.
     */
    public int getPlay2gQuality() {
	    // Used only in the debug log line below.
	    boolean isVip = EnvManager.isVipAny() || EnvManager.isVipActive();
        int qualityInt2 = getPlayQuality();
        int quality = readInt(getPlay2gQualityKey(), qualityInt2);

        if (PlaybackSettings.isEnabledForKey(EnvManager.getUserId(), "play_2g_quality")) {
            quality = PlaybackSettings.get2GQuality(EnvManager.getUserId());
        }
        if (AudioQualityChecker.isFeatureEnabled(quality)) {
            quality = AudioQuality.QUALITY_STANDARD.getValue();
            setQuality2GPlay(quality);
        }
        // Checks both the per-user flag and the key with no user prefix; either one being true
        // counts as a manual switch.
        boolean isHasManualSwitch2GPlayQuality = hasManualSwitch2GPlayQualityForUser()
                || hasManualSwitch2GPlayQuality();

        if (!isHasManualSwitch2GPlayQuality) {
            setQuality2GPlay(qualityInt2);
            quality = qualityInt2;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("musicQuality", "get2GQuality: userMusicType=" + isVip + " quality=" + quality + " defaultConfigQuality=" + qualityInt2 + " hasManualSwitch2GPlayQuality=" + isHasManualSwitch2GPlayQuality);
        }
        return quality;
    }

    /**
     * Writes PlaybackSettings first, then the per-user preference key; only the preference write
     * decides the returned value.
     */
    public boolean setQuality2GPlay(int quality) {
        if (DebugLog.loggingActive) {
            DebugLogger.log("FeeQualityRecoveryUtilsLog", "setQuality2GPlay quality:"
                    + quality + "," + Log.getStackTraceString(new RuntimeException()));
        }

        PlaybackSettings.setQuality2G(EnvManager.getUserId(), quality, true);
        return saveInt(getPlay2gQualityKey(), quality);
    }

    /**
     * The key is the user id followed by a fixed suffix, so changing account changes which stored
     * value is used; for example, user 42 reads 42-play_2g_quality.
     */
    public String getPlay2gQualityKey() {
        return EnvManager.getUserId() + "-play_2g_quality";
    }

    public String getPlayWifiQualityKey() {
        return EnvManager.getUserId() + "-play_wifi_quality";
    }

    /**
     * Writes the flag under a key prefixed with 0- and under the current user's key; only the
     * second write's result is returned.
     */
    public boolean setManualSwitch2GPlayQuality(boolean ischeck) {
        saveBoolean("0-has_manual_switch_2g_play_quality", ischeck);
        return saveBoolean(EnvManager.getUserId() + "-has_manual_switch_2g_play_quality", ischeck);
    }

    /**
     * Reads the key with no user-id prefix; getPlay2gQuality treats true here as a manual switch.
     */
    public boolean hasManualSwitch2GPlayQuality() {
        return readBoolean("has_manual_switch_2g_play_quality", false);
    }

    public boolean hasManualSwitch2GPlayQualityForUser() {
        return readBoolean(EnvManager.getUserId() + "-has_manual_switch_2g_play_quality", false);
    }

    /**
     * Follows the same layering as getPlay2gQuality, but the manual-switch state is the
     * three-valued flag from getWifiManualSwitchFlag. Only 2 keeps the stored or PlaybackSettings
     * value; 0 or 1 resets to the config default and persists it.
     */
    public int getQualityWifiPlay() {
        int qualityInt = getWifiDefaultQuality();
        int quality = readInt(getPlayWifiQualityKey(), qualityInt);

        if (PlaybackSettings.isEnabledForKey(EnvManager.getUserId(), "play_wifi_quality")) {
            quality = PlaybackSettings.getWifiQuality(EnvManager.getUserId());
        }
        if (AudioQualityChecker.isFeatureEnabled(quality)) {
            quality = AudioQuality.QUALITY_STANDARD.getValue();
            setQualityWifiPlay(quality);
        }
        boolean isHasManualSwitchWifiPlayQuality = getWifiManualSwitchFlag() == 2;
        if (!isHasManualSwitchWifiPlayQuality) {
            setQualityWifiPlay(qualityInt);
            // An unset flag (0) becomes 1 here, so a later initWifiQualityFlag call no longer
            // reclassifies this user.
            if (getWifiManualSwitchFlag() == 0) {
                setWifiManualSwitchFlag(1);
            }
            quality = qualityInt;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("musicQuality", "getQualityWIFIPlay:" + "quality=" + quality + " defaultConfigQuality=" + qualityInt + " getManualSwitchWifiPlayQualityFlag=" + isHasManualSwitchWifiPlayQuality);
        }
        return quality;
    }

    public boolean setQualityWifiPlay(int quality) {
        if (DebugLog.loggingActive) {
            DebugLogger.log("FeeQualityRecoveryUtilsLog", "setQualityWIFIPlay quality:"
                    + quality + "," + Log.getStackTraceString(new RuntimeException()));
        }

        PlaybackSettings.setWifiQuality(EnvManager.getUserId(), quality, true);
        return saveInt(getPlayWifiQualityKey(), quality);
    }

    /**
     * VIP users read the VIP 2G config key with highest as fallback. Others read the normal key
     * with standard as fallback and are then capped.
     */
    public int getPlayQuality() {
        if (EnvManager.isVipAny() || EnvManager.isVipActive()) {
            return getQualityFromConfig(CommonConfigKeys.audioQualityVip2g, AudioQuality.QUALITY_HIGHEST.getValue());
        }
        int quality = getQualityFromConfig(CommonConfigKeys.audioQualityNormal2g, AudioQuality.QUALITY_STANDARD.getValue());
        // 非会员音质上限为 QUALITY_HIGHEST
        if (AudioQuality.compare(quality, AudioQuality.QUALITY_HIGHEST.getValue()) > 0) {
            quality = AudioQuality.QUALITY_HIGHEST.getValue();
        }
        return quality;
    }

    /**
     * 两位数配置：命中灰度取十位，否则取个位；其他取个位。
     * 1-4 依次对应 QUALITY_LOW、QUALITY_STANDARD、QUALITY_HIGHEST、QUALITY_SUPER，其余返回默认值
     */
    private int getQualityFromConfig(ConfigKey key, int defaultQuality) {
        try {
            // A null, empty or non-numeric value makes parseInt throw; the catch reports it and
            // the default is returned.
            String configValue = ConfigManager2.getInstance().getString(key);
            int quality = Integer.parseInt(configValue);
            // For example, with 23 a gray hit yields 2 (standard) and a miss yields 3 (highest).
            // Values outside 10 to 99 keep only the units digit, so 123 gives 3 (highest) and 7
            // gives 7, which falls through to the default.
            if (quality >= 10 && quality < 100) {
                quality = isHitGrayRatio() ? quality / 10 : quality % 10;
            } else {
                // Java's remainder keeps the sign, so a negative value such as -12 gives -2 and
                // ends at the default.
                quality %= 10;
            }

            if (quality == 1) {
                return AudioQuality.QUALITY_LOW.getValue();
            } else if (quality == 2) {
                return AudioQuality.QUALITY_STANDARD.getValue();
            } else if (quality == 3) {
                return AudioQuality.QUALITY_HIGHEST.getValue();
            } else if (quality == 4) {
                return AudioQuality.QUALITY_SUPER.getValue();
            }
        } catch (Exception e) {
            com.zaltatro.common.utils.DebugLog.reportError(e);
        }
        return defaultQuality;
    }

    // 是否命中配置的灰度比率
    private boolean isHitGrayRatio() {
        String configValue = ConfigManager2.getInstance().getString(CommonConfigKeys.audioQualityGrayPercent);
        if (TextUtils.isEmpty(configValue)) {
            return false;
        }
        // No hit is the result when the config is empty or unparseable. A ratio of 100 or more
        // hits every user; otherwise the user id modulo 100 must be below the ratio. For example,
        // ratio 30 hits user 1229 (remainder 29) but not user 1230 (remainder 30).
        boolean isHitGray = false;
        try {
            int ratio = Integer.parseInt(configValue);
            if (ratio >= 100) {
                isHitGray = true;
            } else {
                // A negative user id gives a negative remainder, which is below any ratio of 0 or
                // more.
                isHitGray = (EnvManager.getUserId() % 100L) < ratio;
            }
        } catch (Exception ignored) {
        }
        return isHitGray;
    }

    /**
     * Unlike the 2G default, non-VIP users here also fall back to highest when the config yields
     * nothing usable.
     */
    public int getWifiDefaultQuality() {
        if (EnvManager.isVipAny() || EnvManager.isVipActive()) {
            return getQualityFromConfig(CommonConfigKeys.audioQualityVipWifi, AudioQuality.QUALITY_HIGHEST.getValue());
        }
        int quality = getQualityFromConfig(CommonConfigKeys.audioQualityNormalWifi, AudioQuality.QUALITY_HIGHEST.getValue());
        // 非会员音质上限为 QUALITY_HIGHEST
        if (AudioQuality.compare(quality, AudioQuality.QUALITY_HIGHEST.getValue()) > 0) {
            quality = AudioQuality.QUALITY_HIGHEST.getValue();
        }
        return quality;
    }

    public boolean setInstallDate(long time) {
        return saveLong("installDate", time);
    }

    public boolean setInstallType(int installType) {
        return saveInt("installType", installType);
    }

    /**
     * 标记为 0（未设置）时初始化：当前 WiFi 音质高于默认值记为 2，否则记为 1
     */
    public void initWifiQualityFlag() {
        // Runs only while the flag is unset, so a flag of 1 or 2 is never changed here.
        if (getWifiManualSwitchFlag() == 0) {
            int qualityWifiDefault = getWifiDefaultQuality();
            int currentQualityWifi = readInt(getPlayWifiQualityKey(), qualityWifiDefault);
            // Compares raw quality values with >, not with AudioQuality.compare. A stored value
            // above the default records 2, which makes getQualityWifiPlay keep the stored value.
            if (currentQualityWifi > qualityWifiDefault) {
                setWifiManualSwitchFlag(2);
            } else {
                setWifiManualSwitchFlag(1);
            }
        }
    }

    public int getWifiManualSwitchFlag() {
        // The stored value is 0 when unset, 1 when the config default applies, or 2 when the
        // stored quality is kept.
        return readInt(EnvManager.getUserId() + "-has_manual_switch_wifi_play_quality_flag_with_user_id", 0);
    }

    /**
     * Writes the current user's key and a copy under a key prefixed with 0-;
     * getWifiManualSwitchFlag reads only the user's key.
     */
    public void setWifiManualSwitchFlag(int flag) {
        saveInt(EnvManager.getUserId() + "-has_manual_switch_wifi_play_quality_flag_with_user_id", flag);
        saveInt("0-has_manual_switch_wifi_play_quality_flag_with_user_id", flag);
    }

    public boolean isNewInstall() {
        // Reads true when nothing is stored.
        return readBoolean("isNewInstall", true);
    }

    public boolean setNewInstall(boolean newInstall) {
        return saveBoolean("isNewInstall", newInstall);
    }

    public boolean setNewInstallDate(long time) {
        return saveLong("newInstallDate", time);
    }

    public boolean setLastMainTab(int tab) {
        return saveInt("last_main_tab", tab);
    }

    public int getLastMainTab() {
        return readInt("last_main_tab", 0);
    }


    public boolean setForceRockBackKg11Flag(boolean flag) {
        return saveBoolean("forceRockBackKg11Flag", flag);
    }

    public boolean isCover() {
        return readBoolean("is_cover", false);
    }


    public void setCover(boolean flag) {
        saveBoolean("is_cover", flag);
        // Mirrors the flag into the AppVersionPrefs store, which is a separate preferences file.
        AppVersionPrefs.getInstance().putBoolean("is_cover", flag);
    }

    // 旧版本按枚举序号保存，转换为对应类型的 id
    public void migrateAlbumScreenAvatar(long version) {
        // Only versions 1 to 10247 run the conversion. A stored ordinal matching Album, FullScreen
        // or None becomes that type's id, and a missing value counts as Album. Any other stored
        // value becomes the IMMERSE id, and the result overwrites the same key.
        if (version > 0L && version < 10248L) {
            AvatarUtils.AvatarType album = AvatarUtils.AvatarType.Album;
            int stored = readInt("show_album_screen_avatar_dft", album.ordinal());
            int id = AvatarUtils.AvatarType.IMMERSE.id;
            if (stored == album.ordinal()) {
                id = album.id;
            } else {
                AvatarUtils.AvatarType fullScreen = AvatarUtils.AvatarType.FullScreen;
                if (stored == fullScreen.ordinal()) {
                    id = fullScreen.id;
                } else {
                    AvatarUtils.AvatarType none = AvatarUtils.AvatarType.None;
                    if (stored == none.ordinal()) {
                        id = none.id;
                    }
                }
            }
            saveInt("show_album_screen_avatar_dft", id);
        }
    }


    public boolean setCoverInstallDateTemp(long time) {
        return saveLong("coverInstallDateTemp", time);
    }

    public long getCoverInstallDateTemp() {
        return readLong("coverInstallDateTemp", 0);
    }


    public boolean setCoverNewInstallDate(long time) {
        return saveLong("coverNewInstallDate", time);
    }

    public long getNewDauDate() {
        return readLong("newDAUDate", 0);
    }

    public boolean setNewDauDate(long time) {
        // Also passes the time to PopupRecordStore before saving it here.
        PopupRecordStore.setLastPopupTime(time);
        return saveLong("newDAUDate", time);
    }

    public boolean setReallyNewInstallWithCheck(boolean flag) {
        return saveBoolean("isReallyNewInstallWithChcek", flag);
    }

    public boolean isReallyNewInstall() {
        return readBoolean("isReallyNewInstallWithChcek", false);
    }

    public boolean setSendNewInstallRecord(boolean flag) {
        return saveBoolean("isSendNewInstallRecord", flag);
    }

    public long getNewDauLostDate() {
        return readLong("newDAULostDate", 0);
    }

    public boolean setNewDauLostDate(long time) {
        return saveLong("newDAULostDate", time);
    }

    public int getStartUpCount() {
        // The key includes the app version tag, so each version tag has its own count starting at
        // 0.
        return readInt("startUpCount" + SystemUtils.getAppVersionTag(context), 0);
    }


    public void setStartUpCount(int count) {
        saveInt("startUpCount" + SystemUtils.getAppVersionTag(context), count);
    }

    /** The bottom tab chosen last, by its index in the tab bar. */
    public void setLastTabIndex(int index) {
        saveInt("last_tab_index", index);
    }

    public long getGameLastIdPush() {
        return readLong(EnvManager.getUserId() + "game_last_id_push", 0);
    }

    public long getLastUpdatePrivilegeTime() {
        return readLong("last_update_privilege_time" + EnvManager.getUserId(), 0);
    }

    public void setLastUpdatePrivilegeTime(long time) {
        saveLong("last_update_privilege_time" + EnvManager.getUserId(), time);
    }


    public boolean isAsycAddLoginPageFail() {
        return readBoolean("kg_asyc_add_login_page_fail", false);
    }

    public void setAsycAddLoginPageFail(boolean flag) {
        saveBoolean("kg_asyc_add_login_page_fail", flag);
    }

    public long getInstallDate() {
        return readLong("installDate", 0);
    }

    public int getInstallType() {
        return readInt("installType", 0);
    }

    public String getQimeiQ16() {
        return readString("QIMEI_Q16_KEY", "");
    }

    public void setQimeiQ16(String qimei16) {
        saveString("QIMEI_Q16_KEY", qimei16);
    }

    public String getQimeiQ36() {
        return readString("QIMEI_Q36_KEY", "");
    }

    public void setQimeiQ36(String qimei36) {
        saveString("QIMEI_Q36_KEY", qimei36);
    }

    public void setQimeiQ36Version(String qimei36Version) {
        saveString("QIMEI_Q36_VERSION_KEY", qimei36Version);
    }

    public void setAppPerformanceApm(String apm) {
        saveString("app_performance_apm", apm);
    }

    public String getAppPerformanceApm() {
        return readString("app_performance_apm", null);
    }

    public boolean setDialogUpdatePopDate(long time) {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("DialogUpdate", "更新弹窗时间: " + time);
        }
        return saveLong("dialog_update_pop_date", time);
    }

    public long getDialogUpdatePopDate() {
        // Returns -1 when no time is stored.
        return readLong("dialog_update_pop_date", -1);
    }

    public void setUserIdentityUploadedUid(long uid, long uploadedUid) {
        // For example, uid 42 writes the key user_identity_uploaded_uid_42.
        String key = String.format("%s%d", "user_identity_uploaded_uid_", uid);
        saveLong(key, uploadedUid);
    }

    public boolean isSongBusinessGuide() {
        return readBoolean("key_song_business_guide", false);
    }

    public void setTencentOaid(String tencentOaid) {
        saveString("TENCENT_OAID", tencentOaid);
    }

    public String getTencentOaid() {
        return readString("TENCENT_OAID", "");
    }

    public void setTencentOriginOaid(String tencentOriginOaid) {
        saveString("TENCENT_ORIGIN_OAID", tencentOriginOaid);
    }

    public String getTencentOriginOaid() {
        return readString("TENCENT_ORIGIN_OAID", "");
    }

    public String getOaid() {
        return readString("OAID", "");
    }

	public String getSdkOaid() {
		return readString("SDK_OAID", "");
	}

    public boolean isLocalGenerateImsi() {
        return readBoolean("local_generate_imsi", false);
    }

    public void setLocalGenerateImsi(boolean localGenerateImsi) {
        saveBoolean("local_generate_imsi", localGenerateImsi);
    }

    public boolean setMusicalInstrument(int instrument) {
        return getInstance().saveInt("KEY_CUR_MUSICAL_INSTRUMENT", instrument);
    }

    public boolean hasMusicalInstrument() {
        return getInstance().containsKey("KEY_CUR_MUSICAL_INSTRUMENT");
    }

    public int getMusicalInstrument() {
        // Instrument 1 is returned when none is stored.
        return getInstance().readInt("KEY_CUR_MUSICAL_INSTRUMENT", 1);
    }

    public void setMusicalLevelForInstrument(int instrument, int level) {
        saveMusicalLevel(instrument, level);
    }

    public int getMusicalLevel() {
        int instrument = getMusicalInstrument();
        return resolveMusicalLevel(instrument);
    }

    /**
     * Instrument 4 always yields 0 without touching storage. Any other instrument first has an
     * older stored level copied into the current key if needed, then reads it, with 0 when absent.
     */
    public int resolveMusicalLevel(int instrument) {
        if (instrument == 4) {
            return 0;
        }

        migrateMusicalLevel(instrument);
        return getStoredMusicalLevel(instrument);
    }

    /**
     * Stores under the currently selected instrument without a special case for 4, so a level
     * saved for instrument 4 is not returned by resolveMusicalLevel.
     */
    public void setMusicalLevel(int level) {
        setMusicalLevelForInstrument(getMusicalInstrument(), level);
    }

    private String musicalLevelKey(int instrument) {
        // For example, instrument 2 maps to KEY_CUR_MUSICAL_LEVEL_v3@2, while the older scheme
        // uses KEY_CUR_MUSICAL_LEVEL2@2.
        return "KEY_CUR_MUSICAL_LEVEL_v3@" + instrument;
    }

    private String oldMusicalLevelKey(int instrument) {
        return "KEY_CUR_MUSICAL_LEVEL2@" + instrument;
    }

    private int getStoredMusicalLevel(int instrument) {
        return getInstance().readInt(musicalLevelKey(instrument), 0);
    }

    private void saveMusicalLevel(int instrument, int level) {
        getInstance().saveInt(musicalLevelKey(instrument), level);
    }

    private void migrateMusicalLevel(int instrument) {
        String newKey = musicalLevelKey(instrument);
        // Once the new key exists, through an earlier migration or a direct save, the old key is
        // ignored from then on.
        if (getInstance().containsKey(newKey)) {
            return;
        }

        String oldKey = oldMusicalLevelKey(instrument);
        if (!getInstance().containsKey(oldKey)) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(
                        "MusicalLevelMigrate",
                        "skip migrate, no old level, instrument=" + instrument + ", oldKey=" + oldKey + ", newKey=" + newKey);
            }
            return;
        }

        int oldLevel = getInstance().readInt(oldKey, 0);
        // Only instrument 1 remaps values: old 0 becomes 2, old 1 stays 1 and anything else
        // becomes 0. Other instruments copy the old value unchanged, and the old key is left in
        // place.
        int migratedLevel = instrument == 1 ? convertOldMusicalLevel(oldLevel) : oldLevel;
        saveMusicalLevel(instrument, migratedLevel);

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(
                    "MusicalLevelMigrate",
                    "migrate success, instrument=" + instrument
                            + ", oldKey=" + oldKey
                            + ", oldLevel=" + oldLevel
                            + ", newKey=" + newKey
                            + ", newLevel=" + migratedLevel);
        }
    }

    // 旧等级值映射到新等级值
    private int convertOldMusicalLevel(int oldLevel) {
        switch (oldLevel) {
            case 0:
                return 2;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    public void setNeedUploadFeedbackFiles(boolean isNeedUpload, String id, int quality) {
        // Joins the three values with underscores; for example, (true, "a1", 3) stores true_a1_3.
        saveString("need_upload_feedback_files", isNeedUpload + "_" + id + "_" + quality);
    }

    public void saveBootTime() {
        saveLong("KEY_BOOT_TIME_MILLS", System.currentTimeMillis());
    }

    public boolean isDataCollectAppResume() {
        // Reads true when nothing is stored.
        return readBoolean("DATA_COLLECT_APP_IS_RESUME", true);
    }

    public void setDataCollectAppResume(boolean isAppResume) {
        saveBoolean("DATA_COLLECT_APP_IS_RESUME", isAppResume);
    }

    public void setDataCollectResumePointTime(long resumePoint) {
        saveLong("DATA_COLLECT_APP_RESUME_POINT_TIME", resumePoint);
    }

    public Long getDataCollectResumePointTime() {
        return readLong("DATA_COLLECT_APP_RESUME_POINT_TIME", 0);
    }

    public void setDataCollectSaveLivePoint(long livePoint) {
        saveLong("DATA_COLLECT_SAVE_LIVE_POINT", livePoint);
    }

    public Long getDataCollectSaveLivePoint() {
        return readLong("DATA_COLLECT_SAVE_LIVE_POINT", 0);
    }


    public void markOldCommentsMsgUpdated() {
        saveBoolean("has_update_old_comments_msg_in_db", true);
    }

    public boolean hasUpdatedOldComments() {
        return readBoolean("has_update_old_comments_msg_in_db", false);
    }

    public int getH5DataCacheCount(String url) {
        // One key per URL, formed by appending the URL to a fixed prefix.
        return readInt("key_h5_datacache_" + url, 0);
    }

    public void setH5DataCache(String url, int size) {
        saveInt("key_h5_datacache_" + url, size);
    }

    public int getModuleValue(String module) {
        return readInt("key_module_value_" + module, 0);
    }

    public void setModuleValue(String module, int value) {
        saveInt("key_module_value_" + module, value);
    }

    public boolean setOneKeyMatchCloseClicked(boolean b) {
        return saveBoolean("is_one_key_match_close_clicked", b);
    }

    public boolean setShowGuidePlay(boolean b) {
        return saveBoolean("is_show_guide_play", b);
    }

    public boolean setShowGuidePlayLater(boolean b) {
        // The in-memory copy is updated whatever the save returns.
        showGuidePlayLater = b;
        return saveBoolean("is_show_guide_play_later", b);
    }

    public boolean setInstallNoticeShown(boolean shown) {
        return saveBoolean("is_install_notice_shown", shown);
    }

    public boolean setAppShowingWhichView(int type) {
        return saveInt("app_showing_which_view", type);
    }

    public String getLastRequestDate() {
        return getInstance().readString("KEY_LAST_REQUEST_DATE", "");
    }

    public void setLastRequestDate(String date) {
        getInstance().saveString("KEY_LAST_REQUEST_DATE", date);
    }

    /**
     * Returns ids only when they were saved on today's local date. A list from another day is
     * cleared by setting both keys to empty, and an empty list is returned. For example, a,b saved
     * today reads back as [a, b].
     */
    public List<String> getLastExposeMixIds() {
        List<String> list = new ArrayList<>();

        String mixIdString = getInstance().readString("KEY_LAST_EXPOSE_MIXIDS", "");
        if (TextUtils.isEmpty(mixIdString)) {
            return list;
        }

        String date = getInstance().readString("KEY_LAST_EXPOSE_MIXIDS_DATE", "");
        if (TextUtils.equals(date, getTodayDate())) {
            list.addAll(Arrays.asList(mixIdString.split(",")));
        } else {// 不是同一天的，则不进行回传
            getInstance().saveString("KEY_LAST_EXPOSE_MIXIDS", "");
            getInstance().saveString("KEY_LAST_EXPOSE_MIXIDS_DATE", "");
        }
        return list;
    }

    public void setLastExposeMixIds(List<String> mixIdList) {
        // Null or empty input leaves storage untouched. Empty entries are skipped and the trailing
        // comma is dropped, so [a, "", b] stores a,b. If every entry is empty, an empty string is
        // saved with today's date, which reads back as an empty list.
        if (mixIdList != null && !mixIdList.isEmpty()) {

            StringBuilder sb = new StringBuilder();
            for (String str : mixIdList) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                sb.append(str);
                sb.append(",");
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            getInstance().saveString("KEY_LAST_EXPOSE_MIXIDS", sb.toString());
            getInstance().saveString("KEY_LAST_EXPOSE_MIXIDS_DATE", getTodayDate());
        }
    }

    public String getTodayDate() {
        // Uses the device's default time zone and formats a four-digit year, month and day joined
        // by hyphens, the form that getLastExposeMixIds compares.
        LocalDate date = LocalDate.now();
        return date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    public int getOpenTunerPro() {
        // Reads 1 when nothing is stored.
        return getInstance().readInt("KEY_OPEN_TUNER_PRO", 1);
    }

    public void setOpenTunerPro(int openTunerPro) {
        getInstance().saveInt("KEY_OPEN_TUNER_PRO", openTunerPro);
    }

    public int getVersionCode() {
        // Reads -1 when no version code has been stored.
        return readInt("version_code", -1);
    }

    public boolean setVersionCode(int versionCode) {
        return saveInt("version_code", versionCode);
    }

    public void setHasDownloadByUid(String uid, boolean hasDownload) {
        // One key per uid; for example, uid u1 gives KEY_HAS_DOWNLOAD_BY_UID@u1.
        String key = "KEY_HAS_DOWNLOAD_BY_UID@" + uid;
        getInstance().saveBoolean(key, hasDownload);
    }

    public interface MusicSortType {}

    public interface SingerSortType {}

    public interface AlbumSortType {}

    public interface AutoPlayKtvWorkType {}

    public interface FolderSortType {}

    public interface LocalPlayListSortType {}

    public interface MusicCloudSortType {}

    public interface Keys {}

    public interface UserMobileBoundSignal {}

}
