package storage;

import android.content.Context;

/**
 * A private preference file for values kept across starts, such as the cached Android id.
 */
public class PreferenceStore {
    /**
     * The file name is the storage key; renaming it leaves earlier values behind unread.
     */
    private static final String NAME = "preference_store";

    /** "" when nothing is stored under the key. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk later, so a read right after sees the
        // new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
