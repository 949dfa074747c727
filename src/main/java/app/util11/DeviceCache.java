/*
 * Keeps one shared instance that wraps a preferences file, opened when the instance is built, and
 * reads and writes string and long values in it. While no preferences object is held, reads return
 * the caller's default and writes are dropped.
 */
package app.util11;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceCache {

    SharedPreferences prefs;

    String deviceIdKey = "cache_device_id_key";
    String deviceIdVersionKey = "cache_device_id_version_key";
    String machineIdKey = "cache_machine_id_key";

    static DeviceCache instance;

    DeviceCache(Context context) {
        openPrefs(context);
    }

    /**
     * The context passed on the first call builds the instance, and contexts passed on later calls
     * are ignored.
     */
    public static DeviceCache getInstance(Context context) {
        if ((instance == null)) {
            instance = new DeviceCache(context);
        }
        return instance;
    }

    public Long getLong(String key, long defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return defaultValue;
        }
        // The default is a primitive, so the boxed result is never null on either path.
        return Long.valueOf(sharedPreferences.getLong(key, defaultValue));
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    public void openPrefs(Context context) {
        this.prefs = context.getSharedPreferences("bisdk", Context.MODE_MULTI_PROCESS);
    }

    public void putString(String key, String value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        // apply() updates memory at once and writes to disk in the background, so this returns
        // before the file is saved.
        edit.apply();
    }
}
