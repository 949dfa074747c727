/*
 * Lazily created singleton over the private privacy_policy SharedPreferences file, holding whether
 * the user agreed and whether basic mode was chosen. The holder class defers construction until
 * the first getInstance call. PrivacyManager.setAppContext must therefore already have run, or the
 * constructor dereferences a null context. Each write uses commit, so it blocks the calling thread
 * until the value is on disk.
 */
package com.zaltatro.common.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

class PrivacyPrefs {
    private final SharedPreferences prefs;
    private PrivacyPrefs(){
        prefs = PrivacyManager.getAppContext().getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
    }

    public static PrivacyPrefs getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 42395622810126L);
            if (result.isSupported) {
                return (PrivacyPrefs) result.result;
            }
        }
        return PrivacyPrefsHolder.getInstance();
    }

    /**
     * Returns defaultValue when new_install_prev_agree was never written, such as on a fresh
     * install.
     */
    public boolean isPrevAgreed(boolean defaultValue) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(defaultValue, this, 42404212745224L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return prefs.getBoolean("new_install_prev_agree", defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public void setPrevBasicMode(boolean isBasicMode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isBasicMode, this, 42408507712521L).isSupported) {
            return;
        }
        // The key is separate from the agreement flag, so changing basic mode leaves isPrevAgreed
        // unaffected.
        prefs.edit().putBoolean("new_install_prev_basic_mode", isBasicMode).commit();
    }
    @SuppressLint("ApplySharedPref")
    public void setPrevAgreed(boolean agreed) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(agreed, this, 42399917777423L).isSupported) {
            return;
        }
        prefs.edit().putBoolean("new_install_prev_agree", agreed).commit();
    }

    /**
     * The JVM runs the holder's static initializer once, on first access, under class-loading
     * locks, so concurrent first calls still build exactly one instance.
     */
    private static class PrivacyPrefsHolder{
        private static final PrivacyPrefs instance = new PrivacyPrefs();
        static PrivacyPrefs getInstance(){
            return instance;
        }
    }
}
