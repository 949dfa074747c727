/*
 * Keeps two app-wide boolean settings, offline mode and an A/B test switch, on top of
 * BasePreferences through one lazily created shared instance. Every method first checks
 * SwordSwitches.switches2 and, when the SwordProxy result reports isSupported, returns that result
 * in place of its own body. Offline mode lives in two places: the setter pushes the value to
 * PlaybackSettings and then to the store, while the getter uses PlaybackSettings' default whenever
 * that class reports the key as default-enabled.
 */
package com.zaltatro.common.setting;

import com.zaltatro.common.preferences.BasePreferences;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.playback.PlaybackSettings;

/**
 * 公共存储
 */
public class CommonDefaultPrefs extends BasePreferences {

    private static CommonDefaultPrefs instance;

    /**
     * Synchronized lazy creation, with the store named after the package name plus "_preferences",
     * the same way DefaultPrefs builds its name. The proxy check runs before the null check, so a
     * supported proxy result is returned without creating or touching the singleton.
     */
    public static synchronized CommonDefaultPrefs getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(null, 175973401137683L);
            if (proxy0Result.isSupported) {
                return (CommonDefaultPrefs) proxy0Result.result;
            }
        }
        if (instance == null) {
            instance = new CommonDefaultPrefs(AppState.getContext().getPackageName() + "_preferences");
        }
        return instance;
    }

    public CommonDefaultPrefs(String prefsName) {
        super(prefsName);
    }


    public boolean isOfflineMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 175977696104980L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        // The stored OFFLINE_MODE flag, default false, is read only when PlaybackSettings does not
        // report the key as default-enabled.
        return PlaybackSettings.isEnabledForDefault("OFFLINE_MODE") ? PlaybackSettings.isOfflineModeDefault() : readBoolean("OFFLINE_MODE", false);
    }

    public boolean isRallaTiaAbtestOpen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Result = SwordProxy.proxy0Arg(this, 175990581006871L);
            if (proxy0Result.isSupported) {
                return ((Boolean) proxy0Result.result).booleanValue();
            }
        }
        return readBoolean("rallatia_abtest_open", false);
    }

    public void setOfflineMode(boolean value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(value), this, 175981991072277L);
            if (proxy1Result.isSupported) {
                return;
            }
        }
        // PlaybackSettings is updated before the store, so both hold the new value once the save
        // has run.
        PlaybackSettings.setOfflineMode(value);
        saveBoolean("OFFLINE_MODE", value);
    }

    public void setRallaTiaAbtestOpen(boolean open) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Result = SwordProxy.proxy1Arg(Boolean.valueOf(open), this, 175986286039574L);
            if (proxy1Result.isSupported) {
                return;
            }
        }
        saveBoolean("rallatia_abtest_open", open);
    }


    public interface Keys {

    }
}
