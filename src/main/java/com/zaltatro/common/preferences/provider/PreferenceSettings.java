/*
 * Client-side helpers that read and write preference values held behind
 * CommonSharedPreferencesProvider. Each call picks a content URI from the current process through
 * getSettingKeyMapUri and rewrites the file key through getFileKey. It then encodes the request as
 * a selection string with positional arguments, or as ContentValues, in the form the provider
 * parses. All reads go through queryValue, which returns the value as text; the typed getters
 * parse it back and fall back to the caller's default when nothing comes back or parsing fails.
 * Writes send the value as text together with its class name, so the provider can pick the
 * matching typed put.
 */
package com.zaltatro.common.preferences.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import app.prefs2.SharedPrefsPaths;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.framework.hack.pandoraex.NoASMReplace;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import store.BundleStore;

public class PreferenceSettings {

    /**
     * check key if exist
     *
     * @param context
     * @param fileKey
     * @param key
     * @return
     */
    public static boolean contains(final Context context, final String fileKey, final String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy3Arg(context, fileKey, key, null, 122690036069397L);
            if (proxyResult_switches2.isSupported) {
                return (Boolean) proxyResult_switches2.result;
            }
        }
        // Only a non-null cursor means present. The provider returns null for an absent key, and
        // any exception is swallowed and reported as false.
        Uri uri = getSettingKeyMapUri();

        // File key first and key second, as the provider's CONTAINS branch reads them.
        String[] selectionArgs = new String[2];
        selectionArgs[0] = getFileKey(fileKey);
        selectionArgs[1] = key;
        try {
            Cursor cursor = NoASMReplace.query(context, uri, new String[]{"value"},
                    "CONTAINS", selectionArgs, null);
            if (cursor != null) {
                cursor.close();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sends a GET query and returns the first column of the first row. It returns null when there
     * is no cursor, no row, a stored null, or any Exception or Error during the call, and the
     * cursor is closed in every case.
     */
    private static String queryValue(Context context, String fileKey, String key,
                                     String defaultValue, String typeStr) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy5Arg(context, fileKey, key, defaultValue, typeStr, null, 122655676330517L);
            if (proxyResult_switches2.isSupported) {
                return (String) proxyResult_switches2.result;
            }
        }
        Uri uri = getSettingKeyMapUri();
        fileKey = getFileKey(fileKey);
        // Positions must match the provider's GET branch: type name, file key, key, default.
        String[] selectionArgs = new String[4];
        selectionArgs[0] = typeStr;
        selectionArgs[1] = fileKey;
        selectionArgs[2] = key;
        selectionArgs[3] = defaultValue;
        Cursor cursor = null;
        String value = null;
        try {
            cursor = NoASMReplace.query(context, uri, new String[]{"value"},
                    "GET", selectionArgs, null);
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return value;
    }

    /**
     * Get boolean from setting
     *
     * @param context
     * @param fileKey
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean(final Context context, String fileKey, String key,
                                     boolean defaultValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy4Arg(context, fileKey, key, defaultValue, null, 122668561232912L);
            if (proxyResult_switches2.isSupported) {
                return (Boolean) proxyResult_switches2.result;
            }
        }
        boolean value = defaultValue;
        try {
            // The default is sent to the provider as text, so false becomes "false" and a missing
            // key comes back as that same default.
            String valueStr = queryValue(context, fileKey, key,
                    String.valueOf(defaultValue), String.valueOf(Boolean.class));
            if (valueStr != null) {
                // Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives true
                // and any other text, such as "1", gives false.
                value = Boolean.valueOf(valueStr);
            }
        } catch (Exception e) {
            Log.e("", "KGSettingUtil--" + e.getMessage());
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Get float from setting
     */
    public static float getFloat(final Context context, String fileKey, String key,
                                 float defaultValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy4Arg(context, fileKey, key, defaultValue, null, 122677151167506L);
            if (proxyResult_switches2.isSupported) {
                return (Float) proxyResult_switches2.result;
            }
        }
        float value = defaultValue;
        try {
            String valueStr = queryValue(context, fileKey, key,
                    String.valueOf(defaultValue), String.valueOf(Float.class));
            if (valueStr != null) {
                // Text that does not parse as a float throws NumberFormatException, and the catch
                // then returns defaultValue.
                value = Float.valueOf(valueStr);
            }
        } catch (Exception e) {
            Log.e("", "KGSettingUtil--" + e.getMessage());
        }
        return value;
    }

    /**
     * Get int from setting
     *
     * @param context
     * @param fileKey
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getInt(final Context context, final String fileKey, final String key,
                             final int defaultValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy4Arg(context, fileKey, key, defaultValue, null, 122659971297814L);
            if (proxyResult_switches2.isSupported) {
                return (Integer) proxyResult_switches2.result;
            }
        }
        int value = defaultValue;
        try {
            String valueStr = queryValue(context, fileKey, key,
                    String.valueOf(defaultValue), String.valueOf(Integer.class));
            if (valueStr != null) {
                // Integer.valueOf rejects out-of-range text such as "3000000000", and the catch
                // returns defaultValue; the log line also names the key and file key.
                value = Integer.valueOf(valueStr);
            }
        } catch (Exception e) {
            Log.e("", "KGSettingUtil--" + e.getMessage() + key + " ; " + fileKey);
        }
        return value;
    }

    /**
     * Get Long from setting
     *
     * @param context
     * @param fileKey
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getLong(final Context context, String fileKey, String key,
                               long defaultValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy4Arg(context, fileKey, key, defaultValue, null, 122664266265111L);
            if (proxyResult_switches2.isSupported) {
                return (Long) proxyResult_switches2.result;
            }
        }
        long value = defaultValue;
        try {
            String valueStr = queryValue(context, fileKey, key,
                    String.valueOf(defaultValue), String.valueOf(Long.class));
            if (valueStr != null) {
                // Parse failures are handled as in the other getters, falling back to
                // defaultValue.
                value = Long.valueOf(valueStr);
            }
        } catch (Exception e) {
            Log.e("", "KGSettingUtil--" + e.getMessage());
        }
        return value;

    }

    private static String getFileKey(String fileKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy1Arg(fileKey, null, 122642791428626L);
            if (proxyResult_switches2.isSupported) {
                return (String) proxyResult_switches2.result;
            }
        }
        // A null or empty file key becomes the empty string before any process check.
        if (TextUtils.isEmpty(fileKey)) {
            return "";
        }

        // Task and sync processes use a separate file: the key gets a "_kalive" suffix, so
        // "settings" becomes "settings_kalive". The suffix is added even when the move below
        // throws, because that Throwable is ignored.
        if (AppState.isTaskProcess() || AppState.isSyncProcess()) {
            try {
                //如果存在旧版本数据则移动过来
                String oldName = SharedPrefsPaths.getSharedPrefsFile(fileKey);
                String newName = SharedPrefsPaths.getKaliveSharedPrefsFile(fileKey);
                // The existence check runs on every call in these processes, not only the first.
                if (FileUtil.fileExists(oldName)) {
                    FileUtil.moveFile(oldName, newName, true);
                }
            } catch (Throwable e) {

            }
            return fileKey + "_kalive";
        }
        return fileKey;
    }

    private static Uri getSettingKeyMapUri() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy0Arg(null, 122647086395923L);
            if (proxyResult_switches2.isSupported) {
                return (Uri) proxyResult_switches2.result;
            }
        }
        Uri uri = null;

        // The first matching process check wins, so the order of these branches decides the URI
        // when more than one check could be true.
        if (AppState.isRemoteProcess()) {// 子进程
            uri = PreferencesConstants.SettingKeyMap.basicSettingKeyMapUri;
        } else if (AppState.isTaskProcess()) {
            uri = PreferencesConstants.SettingKeyMap.keepAliveSettingKeyMapUri;
        } else if (AppState.isSyncProcess()) {
            uri = PreferencesConstants.SettingKeyMap.messageSettingKeyMapUri;
        } else if (AppState.isLocalProcess()) {  //桌面小部件
            uri = PreferencesConstants.SettingKeyMap.widgetProviderSettingKeyMapUri;
        } else { // 默认进程
            uri = PreferencesConstants.SettingKeyMap.settingKeyMapUri;
        }

        return uri;
    }

    /**
     * Get String from setting
     *
     * @param context
     * @param fileKey
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getString(final Context context, String fileKey, String key,
                                   String defaultValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy4Arg(context, fileKey, key, defaultValue, null, 122672856200209L);
            if (proxyResult_switches2.isSupported) {
                return (String) proxyResult_switches2.result;
            }
        }
        String value = defaultValue;
        try {
            // defaultValue is passed through unchanged, so a null default reaches the provider as
            // a null argument.
            String valueStr = queryValue(context, fileKey, key, defaultValue,
                    String.valueOf(String.class));
            if (valueStr != null) {
                value = valueStr;
            }
        } catch (Exception e) {
            Log.e("", "KGSettingUtil--" + e.getMessage());
        }

        return value;
    }

    public static boolean putValue(final Context context, String fileKey, String key, Object value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy4Arg(context, fileKey, key, value, null, 122638496461329L);
            if (proxyResult_switches2.isSupported) {
                return (Boolean) proxyResult_switches2.result;
            }
        }
        Uri uri = getSettingKeyMapUri();
        fileKey = getFileKey(fileKey);
        ContentValues values = new ContentValues();
        values.put("filekey", fileKey);
        values.put("key", key);
        // Every value is sent as text. For example, Integer 3 is sent as "3" with TYPE "class
        // java.lang.Integer", which equals the provider's String.valueOf(Integer.class).
        values.put("value", String.valueOf(value));
        String typeString = "NULL";
        // A null value sends TYPE "NULL" and value "null", which match no provider branch, so
        // nothing is written. Types other than Integer, Long, String, Float and Boolean are
        // likewise not written.
        if (value != null) {
            typeString = value.getClass().toString();
        }
        values.put("TYPE", typeString);

        try {
            context.getContentResolver().insert(uri, values);
            // True means only that insert did not throw, not that a typed branch stored the value.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean putValues(final Context context, String fileKey, BundleStore map) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy3Arg(context, fileKey, map, null, 122651381363220L);
            if (proxyResult_switches2.isSupported) {
                return (Boolean) proxyResult_switches2.result;
            }
        }
        Uri uri = getSettingKeyMapUri();
        fileKey = getFileKey(fileKey);

        int i = 0;
        // The array is sized from one keys() call and filled from another, so both calls must
        // return the same set of keys.
        ContentValues[] values = new ContentValues[map.keys().size()];
        for (String key : map.keys()) {
            Object value;
            // Null entries become the empty string, so they are stored as String values instead of
            // being dropped by the provider's type match. For example, a null under "name" is
            // written as "" with TYPE "class java.lang.String".
            if (map.getValue(key) == null) {
                value = "";
            } else {
                value = map.getValue(key);
            }
            ContentValues cv = new ContentValues();
            cv.put("filekey", fileKey);
            cv.put("key", key);
            cv.put("value", String.valueOf(value));
            String typeString = "NULL";
            if (value != null) {
                typeString = value.getClass().toString();
            }
            cv.put("TYPE", typeString);
            values[i++] = cv;
        }
        try {
            // The provider does not override bulkInsert, so the platform default calls insert for
            // each entry and returns the entry count. An empty map therefore yields false.
            return context.getContentResolver().bulkInsert(uri, values) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean remove(final Context context, String fileKey, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 = SwordProxy.proxy3Arg(context, fileKey, key, null, 122681446134803L);
            if (proxyResult_switches2.isSupported) {
                return (Boolean) proxyResult_switches2.result;
            }
        }
        boolean isOK = false;
        try {
            Uri uri = getSettingKeyMapUri();
            // Key first and file key second, the order the provider's REMOVE branch reads.
            String[] selectionArgs = {key, getFileKey(fileKey)};
            int affect = context.getContentResolver().delete(uri, "REMOVE",
                    selectionArgs);
            // The provider reports 1 for every delete, so this is true unless the call throws.
            if (affect > 0)
                isOK = true;
        } catch (Exception e) {
        }

        return isOK;
    }
}
