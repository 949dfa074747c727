/*
 * Reads and writes a user's playback and display preferences through UserConfigPrefs, keeping one
 * slot per user ID and using ID 0 when no one is logged in. Each method first passes its arguments
 * to SwordProxy when SwordSwitches.switches2 is set. If the proxy reports isSupported, the method
 * stops there and returns the proxy's value where it has a return type; only otherwise does it
 * touch the prefs. The readers that take no user resolve the ID from EnvManager and delegate to
 * the per-user readers. The global setters write slot 0, then the logged-in user's slot, and on a
 * real change call scheduleSync, which marks key plus "_syn" with 1 on a background thread and
 * then starts a type-2 sync.
 */
package app.playback;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.setting.UserConfigPrefs;
import audio.quality.AudioQualityChecker;
import com.zaltatro.common.userconfig.manager.UserConfigSynManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import user.EnvManager;

public class PlaybackSettings {

    public static boolean isEnabledForKey(long userID, String key) {
        // This guard appears in every method here. The long literal is the ID handed to the proxy
        // for this method, and a supported result is cast to the method's return type with no
        // further checks.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userID, key, null, 176926883891729L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The key is passed unchanged, without the "_syn" suffix that setIntSetting adds.
        return UserConfigPrefs.forUserId(userID).isKeyEnabled(key);
    }

    public static boolean isEnabledForDefault(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, null, 176931178859026L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // With no login the ID stays 0, so a logged-out caller reads the shared default slot. The
        // same resolution is repeated in isOfflineModeDefault, getQualityDefault and
        // isDefaultOfflineMode.
        long userID = 0;
        if (EnvManager.isLoggedIn()) {
            userID = EnvManager.getUserId();
        }
        // The callee runs its own proxy check, so the proxy can be consulted twice for one call:
        // once above with this method's ID and again inside isEnabledForKey.
        return isEnabledForKey(userID, key);
    }

    public static String getSynKey(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, null, 178129474752529L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // For example, "OFFLINE_MODE" becomes "OFFLINE_MODE_syn". scheduleSync, through
        // setIntSetting, writes its pending marker under this derived key.
        return key + "_syn";
    }

    /**
     * 获取偏好设定
     *
     * @param userID 用户ID
     * @param key    偏好设定key
     * @return 偏好设定
     */
    public static String getSettingValue(@IntRange(from = 0L) long userID, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userID, key, null, 177841711939094L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return UserConfigPrefs.forUserId(userID).getMineKingKongList(key);
    }


    public static boolean isOfflineModeDefault() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 176974128532500L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        long userID = 0;
        if (EnvManager.isLoggedIn()) {
            userID = EnvManager.getUserId();
        }
        return isOfflineModeEnabled(userID);
    }

    public static boolean isOfflineModeEnabled(long userID) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userID, null, 176969833565203L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // setBooleanSetting writes this same flag, which is what lets setOfflineMode compare old
        // and new values.
        return UserConfigPrefs.forUserId(userID).isOfflineMode();
    }

    public static int get2GQuality(long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userId, null, 177794467298323L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // setQuality2G reads this before writing, to decide whether a sync is due.
        return UserConfigPrefs.forUserId(userId).get2gPlayQuality();
    }

    public static int getWifiQuality(long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userId, null, 177897546514963L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // setWifiQuality reads this before writing, to decide whether a sync is due.
        return UserConfigPrefs.forUserId(userId).getWifiPlayQuality();
    }

    public static int getQualityDefault() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 177334905790992L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long userID = 0;
        if (EnvManager.isLoggedIn()) {
            userID = EnvManager.getUserId();
        }
        return getQualityFor(userID);
    }

    public static int getQualityFor(long userID) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userID, null, 177330610823191L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The value comes from the swing-accuracy pref, not from a play-quality pref. setAccuracy
        // turns it into a string to compare against the new value.
        return UserConfigPrefs.forUserId(userID).getSwingAccuracy();
    }

    public static String getStringSetting(@IntRange(from = 0L) long userID, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userID, key, null, 177854596841489L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return UserConfigPrefs.forUserId(userID).getTingKingKongList(key);
    }

    public static String getLabel(@IntRange(from = 0L) long userID) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userID, null, 177858891808786L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Unlike getStringSetting, this takes no key; it reads the single hide list of the user's
        // slot.
        return UserConfigPrefs.forUserId(userID).getTingKingKongHideList();
    }

    public static boolean isFeatureOn(long userID) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userID, null, 177167402063889L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The result is the user's isHeadsetAllowed pref.
        return UserConfigPrefs.forUserId(userID).isHeadsetAllowed();
    }

    /**
     * The annotation admits every long, so no negative-ID check applies here, unlike the from = 0
     * annotations on getLabel and isWifiOnly.
     */
    public static boolean isAutoPlay(@IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) long userID) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userID, null, 177180286965780L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The result is the user's isHeadsetAutoPlayAllowed pref.
        return UserConfigPrefs.forUserId(userID).isHeadsetAutoPlayAllowed();
    }

    public static boolean isDefaultOfflineMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 177008488271380L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        long userID = 0;
        if (EnvManager.isLoggedIn()) {
            userID = EnvManager.getUserId();
        }
        return isOfflineOnly(userID);
    }

    public static boolean isOfflineOnly(long userID) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userID, null, 177004193304083L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // This reads shouldShowMobileTrafficNotice, not the isOfflineMode pref that
        // isOfflineModeEnabled reads.
        return UserConfigPrefs.forUserId(userID).shouldShowMobileTrafficNotice();
    }

    public static boolean isWifiOnly(@IntRange(from = 0L) long userID) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userID, null, 177803057232917L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The result is the user's isUseKgNotification pref.
        return UserConfigPrefs.forUserId(userID).isUseKgNotification();
    }

    public static boolean isSwingEnabled(long userID) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userID, null, 177382150431763L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Any positive stored value counts as enabled: 2 gives true, while 0 or a negative value
        // gives false.
        return UserConfigPrefs.forUserId(userID).getSwingAccuracy() > 0;
    }

    /**
     * 设置整型参数
     *
     * @param userID 用户ID
     * @param key    偏好设定key
     * @param value  偏好设定值
     */
    public static void setIntSetting(long userID, final String key, final int value) {
        // A supported proxy result ends the call with nothing stored.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(userID, key, value, null, 178060755274769L).isSupported) {
            return;
        }
        // For key "play_wifi_quality", this writes value under "play_wifi_quality_syn".
        // scheduleSync passes 1 here as the pending marker.
        UserConfigPrefs.forUserId(userID).saveInt(getSynKey(key), value);

    }

    /**
     * 设置偏好设定
     *
     * @param userID 用户ID
     * @param value  偏好设定值
     * @return 是否成功
     */
    public static boolean setBooleanSetting(long userID, boolean value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userID, value, null, 176978423499797L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // This writes the user's offline-mode flag and returns whatever the prefs' setOfflineMode
        // reports.
        return UserConfigPrefs.forUserId(userID).setOfflineMode(value);
    }

    public static boolean setOfflineMode(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(enabled, null, 176982718467094L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        long userID = 0;
        // Slot 0 is written before the login check, and only this slot-0 result becomes the return
        // value; the result of the user's own write below is discarded.
        boolean default_ok = setBooleanSetting(userID, enabled);
        if (EnvManager.isLoggedIn()) {
            userID = EnvManager.getUserId();
            // The old value must be read before the write below. Reading it afterwards would
            // always equal enabled, and no sync would ever be scheduled.
            boolean originOfflineMode = isOfflineModeEnabled(userID);
            setBooleanSetting(userID, enabled);
            // A sync is scheduled only on a real change: setting true when the flag is already
            // true writes again but schedules nothing.
            if (originOfflineMode != enabled) {
                scheduleSync(userID, "OFFLINE_MODE");
            }
        }
        return default_ok;
    }

    public static boolean setQuality2G(long userID, int quality, boolean sync) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(userID, quality, sync, null, 177790172331026L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The old value is captured before any write, so the change test below compares against
        // the old value.
        int oldQuality = get2GQuality(userID);
        // When isViperQuality accepts the requested quality, slot 0 gets SettingPrefs' stored 2G
        // quality instead, while the user's slot below still gets quality itself.
        if (AudioQualityChecker.isViperQuality(quality)) {
            UserConfigPrefs.forUserId(0).set2gPlayQuality(SettingPrefs.getInstance().getPlay2gQuality());
        } else {
            UserConfigPrefs.forUserId(0).set2gPlayQuality(quality);
        }
        // If userID is 0, this overwrites the slot-0 value written just above. With a viper
        // quality, slot 0 therefore ends up holding quality, not the SettingPrefs value.
        boolean ret = UserConfigPrefs.forUserId(userID).set2gPlayQuality(quality);
        // All three conditions must hold: the caller asked for a sync, someone is logged in, and
        // the value changed. The sync is keyed to the passed userID, not to EnvManager's ID.
        if (sync && EnvManager.isLoggedIn() && (oldQuality != quality)) {
            scheduleSync(userID, "play_2g_quality");
        }
        return ret;
    }

    public static boolean setWifiQuality(long userID, int quality, boolean sync) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(userID, quality, sync, null, 177850301874192L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        int oldQuality = getWifiQuality(userID);
        // This follows setQuality2G step for step, using the Wi-Fi accessors, SettingPrefs' Wi-Fi
        // quality, and the sync key "play_wifi_quality".
        if (AudioQualityChecker.isViperQuality(quality)) {
            UserConfigPrefs.forUserId(0).setWifiPlayQuality(SettingPrefs.getInstance().getQualityWifiPlay());
        } else {
            UserConfigPrefs.forUserId(0).setWifiPlayQuality(quality);
        }
        boolean ret = UserConfigPrefs.forUserId(userID).setWifiPlayQuality(quality);
        if (sync && EnvManager.isLoggedIn() && (oldQuality != quality)) {
            scheduleSync(userID, "play_wifi_quality");
        }
        return ret;
    }

    public static boolean setAccuracyFor(long userID, String quality) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(userID, quality, null, 177339200758289L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // quality is a String here, while getQualityFor returns the stored value as an int.
        return UserConfigPrefs.forUserId(userID).setSwingAccuracy(quality);
    }

    public static boolean setAccuracy(String quality) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(quality, null, 177343495725586L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        long userID = 0;
        // As in setOfflineMode, slot 0 is written first and its result is what gets returned.
        boolean default_ret = setAccuracyFor(userID, quality);

        if (EnvManager.isLoggedIn()) {
            userID = EnvManager.getUserId();
            String origin = "";
            // The old accuracy becomes decimal text, so stored 3 gives "3". The comparison below
            // is textual: passing "03" counts as a change and schedules a sync.
            origin = String.valueOf(getQualityFor(userID));
            setAccuracyFor(userID, quality);
            if (!TextUtils.equals(origin, quality)) {
                scheduleSync(userID, "SWING_ACCURACY");
            }
        }
        return default_ret;
    }

    /**
     * Runs off the calling thread through ThreadUtils2. The key is first marked pending, then a
     * sync of type 2 is requested, so the marker is already set when the sync runs.
     */
    public static void scheduleSync(final long userID, final String key) {
        // A supported proxy result means nothing is queued, so neither the marker nor the sync
        // happens.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userID, key, null, 178146654621717L).isSupported) {
            return;
        }
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                // setIntSetting makes its own proxy check and may skip this write, but startSync
                // below still runs.
                setIntSetting(userID, key, 1);
                UserConfigSynManager.getInstance().startSync(2);
            }
        });
    }

}
