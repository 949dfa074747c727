/*
 * A single shared preference store named storage_diagnosis, created lazily through a holder class.
 * Each public method first asks SwordProxy, and when the switch is set and the proxy reports
 * isSupported, the proxy's result is returned instead of the local logic.
 */
package com.zaltatro.common.storage;

import com.zaltatro.common.preferences.BasePreferences;

public class StorageDiagnosisPrefs extends BasePreferences {
    private StorageDiagnosisPrefs() {
        super("storage_diagnosis");
    }

    public static StorageDiagnosisPrefs getInstance() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 78185585821195L);
            if (result.isSupported) {
                return (StorageDiagnosisPrefs) result.result;
            }
        }
        return InstanceHolder.getInstance();
    }

    public String getNewKgPath() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 78189880788492L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns an empty string when no path has been stored.
        return readString("KEY_NEW_KG_PATH", "");
    }

    /**
     * The JVM creates INSTANCE on first use of this holder, so the store is built once and lazily
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final StorageDiagnosisPrefs INSTANCE = new StorageDiagnosisPrefs();

        static StorageDiagnosisPrefs getInstance() {
            return INSTANCE;
        }
    }

    interface Keys {

    }
}
