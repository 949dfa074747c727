/*
 * Forwards typed reads and writes of values, each keyed by an integer id, to the static methods of
 * GlobalVariateHelper. The class holds no values of its own, so every lookup and every default
 * comes from that helper. Callers reach it through the single instance that getInstance returns.
 */
package user;

import android.os.Parcelable;

import com.zaltatro.framework.service.ipc.iservice.globalvalue.GlobalVariateHelper;

public class GlobalValueStore {

    private static volatile GlobalValueStore instance;

    private GlobalValueStore() { }

    public static GlobalValueStore getInstance() {
        // The instance is created on first use. It has no fields, so it carries no state beyond
        // its identity.
        if (instance == null) {
            instance = new GlobalValueStore();
        }
        return instance;
    }

    public boolean getBoolean(int id, boolean defaultValue) {
        return GlobalVariateHelper.getBoolean(id, defaultValue);
    }

    public int getInt(int id, int defaultValue) {
        return GlobalVariateHelper.getInt(id, defaultValue);
    }

    public long getLong(int id, long defaultValue) {
        return GlobalVariateHelper.getLong(id, defaultValue);
    }

    public Parcelable getParcelable(int id) {
        return GlobalVariateHelper.getParcelable(id);
    }

    public String getString(int id, String defaultValue) {
        return GlobalVariateHelper.getString(id, defaultValue);
    }

    public void putBoolean(int id, boolean value) {
        GlobalVariateHelper.putBoolean(id, value);
    }

    public void putInt(int id, int value) {
        GlobalVariateHelper.putInt(id, value);
    }

    public void putLong(int id, long value) {
        GlobalVariateHelper.putLong(id, value);
    }

    public void putParcelable(int id, Parcelable value) {
        GlobalVariateHelper.putParcelable(id, value);
    }

    public void putString(int id, String value) {
        GlobalVariateHelper.putString(id, value);
    }

}
