/*
 * Hands out SharedPreferences files whose names join the app package name and "_preferences" with
 * an optional component and key, all opened with one process-wide mode. Every retrieval marks that
 * retrieval has begun and records the key under its component in a shared map. When a positive
 * limit is set, a component that gathers more distinct keys than the limit makes the call throw
 * IllegalStateException. Mode and limit may each be set once, and only before the first retrieval.
 * The application context comes from Global.INSTANCE.
 */
package com.lordaren.karaoke.lib.lib_util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class PreferenceManager {

    private static final String PREFERENCE_PREFIX = "_preferences";

    /**
     * Flips to true on the first setPreferenceMode call, even if that call then throws because
     * retrieval has already begun, so the mode can never be set afterwards.
     */
    private static final AtomicBoolean mPrefModeSet = new AtomicBoolean(false);
    /**
     * Stays 0 if setPreferenceMode is never called, and every file is opened with it.
     */
    private static int mPrefMode;

    /**
     * A value of zero or below turns the limit check off; -1 is the state before any call.
     */
    private static int mPrefLimit = -1;
    private static final AtomicBoolean mPrefLimitSet = new AtomicBoolean(false);

    /**
     * Maps a component name (null for the global files) to the keys requested under it; a null or
     * empty key is stored as its own entry.
     */
    private static final HashMap<String, HashSet<String>> mPrefRecords = new HashMap<>();
    private static boolean mPrefRetrieved;

    public static void setPreferenceLimit(int limit) {
        if (mPrefLimitSet.getAndSet(true)) {
            throw new IllegalStateException("Preference limit has already been set.");
        }

        if (mPrefRetrieved) {
            throw new IllegalStateException("Preference limit can only be set before retrieve.");
        }

        mPrefLimit = limit;
        // With limit 0 or below, keys already recorded are not checked at all.
        if (mPrefLimit <= 0) {
            return;
        }

        //check if over limit
        synchronized (mPrefRecords) {
            // Checks keys recorded before the limit was set. This only matters if records exist
            // while mPrefRetrieved is false, since every retrieval sets that flag first.
            for (HashSet<String> record : mPrefRecords.values()) {
                if (record.size() > mPrefLimit) {
                    throwLimitException();
                }
            }
        }
    }

    public static void setPreferenceMode(int mode) {
        if (mPrefModeSet.getAndSet(true)) {
            throw new IllegalStateException("Preference mode has already been set.");
        }

        if (mPrefRetrieved) {
            throw new IllegalStateException("Preference mode can only be set before retrieve.");
        }

        mPrefMode = mode;
    }

    public @NonNull
    static SharedPreferences getDefaultSharedPreference(@NonNull String compName) {
        return obtainSharedPreference(compName, null);
    }

    public @NonNull
    static SharedPreferences getGlobalDefaultSharedPreference() {
        return obtainSharedPreference(null, null);
    }

    public @NonNull
    SharedPreferences getSharedPreference(@Nullable String compName, @Nullable String key) {
        return obtainSharedPreference(compName, key);
    }

    public @NonNull
    static SharedPreferences getGlobalSharedPreference(@Nullable String key) {
        return obtainSharedPreference(null, key);
    }

    private @NonNull
    static String getPreferenceFileName(@Nullable String compName, @Nullable String key) {

        // Example: compName "player", key "cache" gives "<package>_preferences_player_cache"; null
        // or empty parts are left out, so both null gives "<package>_preferences".
        String prefix = Global.INSTANCE.getApplicationContext().getPackageName() + PREFERENCE_PREFIX;

        if (!TextUtils.isEmpty(compName)) {
            prefix += ("_" + compName);
        }

        if (!TextUtils.isEmpty(key)) {
            prefix += ("_" + key);
        }

        return prefix;
    }

    private @NonNull
    static SharedPreferences obtainSharedPreference(@Nullable String compName, @Nullable String key) {

        // Set before recording, so a later setPreferenceMode or setPreferenceLimit throws even
        // when this call fails on the limit.
        mPrefRetrieved = true;

        addPreferenceRecord(compName, key);

        return Global.INSTANCE.getApplicationContext().getSharedPreferences(getPreferenceFileName(compName, key), mPrefMode);
    }

    private static void addPreferenceRecord(@Nullable String compName, @Nullable String key) {
        //check preference limit
        HashSet<String> record;

        synchronized (mPrefRecords) {
            record = mPrefRecords.get(compName);
            if (record == null) {
                record = new HashSet<>();
                mPrefRecords.put(compName, record);

            }

            // The key stays recorded even when the check below throws. With limit 2, keys "x" and
            // "y" under "a" pass, and a third key "z" makes the size 3 and throws; asking for "x"
            // again adds nothing and passes.
            record.add(key);
            if (mPrefLimit > 0
                    && record.size() > mPrefLimit) {
                throwLimitException();
            }
        }

    }

    private static void throwLimitException() {
        throw new IllegalStateException("Preference records have exceeded the limit " + mPrefLimit);
    }


}
