/*
 * Reads and writes single values in the platform SharedPreferences file "double_check" through the
 * application context, logging each call with the process name, key and default or new value when
 * DebugLog.loggingActive is set.
 */
package com.zaltatro.common.preferences;

import android.content.Context;

import com.zaltatro.common.utils.DebugLog;

import app.AppState;

import java.util.Locale;

public class DoubleCheckPreferences {

    public static boolean getBoolean2(String key, boolean defValue) {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("DoubleCheckImportantPref", String.format(Locale.getDefault(), "%s, getBoolean(%s, %b)", AppState.processName, key, defValue));
        }
        // The log shows the default passed in, not the value returned.
        return AppState.getContext().getSharedPreferences("double_check", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static int getInt2(String key, int defValue) {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("DoubleCheckImportantPref", String.format(Locale.getDefault(), "%s, getInt(%s, %d)", AppState.processName, key, defValue));
        }
        return AppState.getContext().getSharedPreferences("double_check", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static boolean putInt2(String key, int value) {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("DoubleCheckImportantPref", String.format(Locale.getDefault(), "%s, putInt(%s, %d)", AppState.processName, key, value));
        }
        // commit() writes synchronously, and its return reports whether the write reached storage.
        return AppState.getContext().getSharedPreferences("double_check", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
