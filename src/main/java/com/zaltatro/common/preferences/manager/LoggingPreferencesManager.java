/*
 * Extends SharedPreferencesManager to log the file name when constructed and each changed key with
 * its current value, but only while KGLog.isAssetLoggingActive is set.
 */
package com.zaltatro.common.preferences.manager;

import android.util.Log;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LoggingPreferencesManager extends SharedPreferencesManager {

    private static final String TAG = "a";

    LoggingPreferencesManager(String name, int mode, Callback callback) {
        super(name, mode, callback);
        if (KGLog.isAssetLoggingActive) {
            // fileName is already set here, because the superclass constructor runs first.
            Log.i(TAG, "fileName = " + fileName);
        }
    }

    @Override
    public void onKeyChanged(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(key, this, 123639223856146L);
            if (ret.isSupported) {
                return;
            }
        }
        super.onKeyChanged(key);
        if (KGLog.isAssetLoggingActive) {
            // The value is read after the change through getAll, so a removed key logs null.
            Object value = prefs.getAll().get(key);
            Log.i(TAG, "onPreferencesChanged, [" + fileName + ".xml" + "] ---> key = "
                    + key + ", value = " + value);
            // Only this one named file is also written to the asynchronous KGLog log.
            if (KGLog.isAssetLoggingActive && "com.zaltatro.android_preferences".equals(fileName)) {
                KGLog.logAsync(fileName + ", " + key + ", " + value);
            }
        }
    }
}
