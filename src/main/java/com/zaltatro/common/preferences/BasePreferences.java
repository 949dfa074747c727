/*
 * Stores typed values under one named preference file, sending each read and write either to an
 * MMKV-backed SharedPreferences or to PreferenceSettings. The constructor picks the backend once.
 * If the MMKV branch is taken but getSharedPreferences2 returns something other than an
 * MmkvSharedPreferences, the instance falls back to PreferenceSettings. On the PreferenceSettings
 * path, writes go to TwinPreferences first and then to PreferenceSettings, and reads try
 * TwinPreferences before PreferenceSettings, copying what they find back into TwinPreferences.
 * getSharedPreferences2 keeps one weakly held MmkvStore per file name and moves the old
 * SharedPreferences data into a store the first time it is opened.
 */
package com.zaltatro.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import com.zaltatro.common.preferences.provider.PreferenceSettings;
import app.storage2.MmkvStore;
import store.BundleStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePreferences implements SharedPreferencesFunc {

    private static final String TAG = "dev_sp";
    /**
     * Guards every access to cache, so two threads asking for the same name get one MmkvStore.
     */
    private static final Object cacheLock = new Object();
    /**
     * Maps a file name to its store, held weakly so an unused store can be collected;
     * getSharedPreferences2 then builds a new one for that name.
     */
    private static final Map<String, WeakReference<MmkvStore>> cache = new HashMap<>();

    /**
     * Serialises the import in migrateToMmkv across threads and across stores.
     */
    private static final Object migrateLock = new Object();

    private boolean useMmkv = false;
    /**
     * True only when the constructor took the SharedPreferences branch; it gates every
     * TwinPreferences read, write and remove.
     */
    private boolean useSp;
    private MmkvSharedPreferences mmkvPrefs;
    protected Context context;
    private String name;

    public BasePreferences(String name) {
        context = AppState.getContext();
        useMmkv = shouldUseMmkv(name);
        this.name = name;
        if (useMmkv) {
            Log.d(TAG, name + " use mmkv");
            SharedPreferences preferences = getSharedPreferences2(name, 2);
            if (preferences instanceof MmkvSharedPreferences) {
                mmkvPrefs = (MmkvSharedPreferences) preferences;
            } else {
                // This falls back to PreferenceSettings, but useSp stays false here, so this
                // instance does no TwinPreferences mirroring.
                useMmkv = false;
            }
        } else {
            Log.d(TAG, name + " use sp");
            useSp = true;
        }
    }

    private static boolean shouldUseMmkv(String name) {
        return false;
    }

    public static SharedPreferences getSharedPreferences2(String s, int mode) {
        if (shouldUseMmkv(s)) {
            synchronized (cacheLock) {
                // A cleared reference falls through to creating a fresh store, which replaces the
                // stale entry in cache.
                WeakReference<MmkvStore> store = cache.get(s);
                if (store != null) {
                    MmkvStore mmkv = store.get();
                    if (mmkv != null) {
                        // Each call wraps the shared store in a new MmkvSharedPreferences, but
                        // listeners are kept per file in that class, so they still see changes
                        // made through any wrapper.
                        return new MmkvSharedPreferences(mmkv);
                    }
                }
                // mode only reaches a newly built store; a cached store keeps the mode it was
                // first created with.
                MmkvStore temp = new MmkvStore(s, mode);
                cache.put(s, new WeakReference<>(temp));
                // sharedpreference -> mmkv 所有数据同步
                migrateToMmkv(temp, s);
                return new MmkvSharedPreferences(temp);
            }
        }
        return AppState.getContext().getSharedPreferences(s, Context.MODE_PRIVATE);
    }

    private static void migrateToMmkv(MmkvStore store, String name) {
        // The flag lives in the store itself, so a store rebuilt after its reference was cleared
        // sees it and skips the import. For name "user" the key is "user_is_migrate_to_mmkv".
        String isMigrate = String.format("%s_is_migrate_to_mmkv", name);
        if (!store.getBoolean(isMigrate, false)) {
            SharedPreferences preferences = AppState.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            synchronized (migrateLock) {
                // Checked again under the lock so two threads that both saw false import only
                // once.
                if (!store.getBoolean(isMigrate, false)) {
                    //数据同步
                    store.importFrom(preferences);
                    store.putBoolean(isMigrate, true);
                }
            }
            // Runs outside the lock for every caller that saw the flag false, including one whose
            // import was done by another thread.
            preferences.edit().clear().apply();
        }
    }

    ////////////////////// 同步到 TwinPreferences //////////
    private static final int typeInt = 1;
    private static final int typeLong = 2;
    private static final int typeFloat = 3;
    private static final int typeBoolean = 4;
    private static final int typeString = 5;

    /**
     * Unboxes value by a cast that matches type, so a value of another class throws
     * ClassCastException; an unknown code writes nothing.
     */
    private void putValueTyped(int type, String key, Object value) {
        switch (type) {
            case typeInt:
                saveInt(key, (int) value);
                break;
            case typeLong:
                saveLong(key, (long) value);
                break;
            case typeFloat:
                saveFloat(key, (float) value);
                break;
            case typeBoolean:
                saveBoolean(key, (boolean) value);
                break;
            case typeString:
                saveString(key, (String) value);
                break;

        }
    }

    private void syncToSp(int type, String key, Object value) {
        // Mirroring is skipped without error when this instance is not on the SharedPreferences
        // path or TwinPreferences is unavailable.
        if (!useSp) return;
        if (!TwinPreferences.isAvailable()) return;
        switch (type) {
            case typeInt:
                TwinPreferences.putInt(name, key, (int) value);
                break;
            case typeLong:
                TwinPreferences.putLong(name, key, (long) value);
                break;
            case typeFloat:
                TwinPreferences.putFloat(name, key, (float) value);
                break;
            case typeBoolean:
                TwinPreferences.putBoolean(name, key, (boolean) value);
                break;
            case typeString:
                TwinPreferences.putString(name, key, (String) value);
                break;

        }
    }


    @SuppressWarnings("unchecked")
    private <T> T readFromSp(int type, String key) {
        // Every caller treats a null return as a miss, and an unknown type code also yields null.
        if (!useSp) return null;
        switch (type) {
            case typeInt:
                return (T) TwinPreferences.getInteger(name, key);
            case typeLong:
                return (T) TwinPreferences.getLong(name, key);
            case typeFloat:
                return (T) TwinPreferences.getFloat(name, key);
            case typeBoolean:
                return (T) TwinPreferences.getBoolean(name, key);
            case typeString:
                return (T) TwinPreferences.getString(name, key);
        }
        return null;
    }

    private void removeFromSp(String key) {
        if (!useSp) return;
        TwinPreferences.remove(name, key);
    }

    /**
     * Anything that is not an Integer, Long, Float or Boolean, including null, a Double or a Set,
     * becomes typeString.
     */
    private int typeOf(Object t) {
        return t instanceof Integer ? typeInt :
                t instanceof Long ? typeLong :
                        t instanceof Float ? typeFloat :
                                t instanceof Boolean ? typeBoolean : typeString;
    }

    /**
     * Mirrors into TwinPreferences before writing PreferenceSettings, so the mirror holds the
     * value even when the returned PreferenceSettings result is false. On the MMKV path the result
     * is always true, because the editor's put gives no status.
     */
    public boolean saveString(String key, String v) {
        boolean result;
        if (useMmkv) {
            result = true;
            mmkvPrefs.putString(key, v);
        } else {
            syncToSp(typeString, key, v);
            result = PreferenceSettings.putValue(context, name, key, v);
        }
        return result;
    }

    /**
     * Uses the same order as the save methods: the mirror entry goes first, and only the
     * PreferenceSettings result is returned.
     */
    public boolean removeKey(String key) {
        boolean result;
        if (useMmkv) {
            result = true;
            mmkvPrefs.remove(key);
        } else {
            removeFromSp(key);
            result = PreferenceSettings.remove(context, name, key);
        }
        return result;
    }


    /**
     * On the MMKV path each entry goes through the matching save method. A value that typeOf calls
     * a string but is not one, such as a Double, throws ClassCastException, which is caught below
     * after earlier keys were already written, and false is returned.
     */
    public boolean saveAll(BundleStore bundle) {
        try {
            if (useMmkv) {
                for (String key : bundle.keys()) {
                    Object object = bundle.getValue(key);
                    int type = typeOf(object);
                    putValueTyped(type, key, object);
                }
                return true;
            } else {
                for (String key : bundle.keys()) {
                    Object object = bundle.getValue(key);
                    // Every entry is mirrored first, then the whole bundle goes to
                    // PreferenceSettings in one putValues call.
                    syncToSp(typeOf(object), key, object);
                }
                return PreferenceSettings.putValues(context, name, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A key held only in TwinPreferences reports false on the PreferenceSettings path.
     */
    public boolean containsKey(String key) {
        if (useMmkv) {
            return mmkvPrefs.contains(key);
        } else {
            //这里不同步sp
            return PreferenceSettings.contains(context, name, key);
        }
    }

    /**
     * key is a string resource id, resolved through context to the preference key.
     */
    public boolean readBooleanRes(int key, boolean defValue) {
        return readBoolean(context.getString(key), defValue);
    }

    /**
     * On a miss, the value read from PreferenceSettings, which may be defValue itself, is written
     * into TwinPreferences, so the mirror can hold a default that PreferenceSettings never stored.
     */
    public boolean readBoolean(String key, boolean defValue) {
        if (useMmkv) {
            return mmkvPrefs.getBoolean(key, defValue);
        } else {
            boolean result;
            Boolean value = readFromSp(typeBoolean, key);
            if (value == null) {
                result = PreferenceSettings.getBoolean(context, name, key, defValue);
                syncToSp(typeBoolean, key, result);
            } else {
                result = value;
            }
            return result;
        }
    }


    public float readFloat(String key, float defaultValue) {
        if (useMmkv) {
            return mmkvPrefs.getFloat(key, defaultValue);
        } else {
            float result;
            Float value = readFromSp(typeFloat, key);
            if (value == null) {
                result = PreferenceSettings.getFloat(context, name, key, defaultValue);
                syncToSp(typeFloat, key, result);
            } else {
                result = value;
            }
            return result;
        }
    }

    public int readIntRes(int key, int defValue) {
        return readInt(context.getString(key), defValue);
    }

    /**
     * For example, readInt("k", 5) on a key absent from both stores: readFromSp gives null,
     * PreferenceSettings.getInt returns 5, and 5 is mirrored.
     */
    public int readInt(String key, int defValue) {
        if (useMmkv) {
            return mmkvPrefs.getInt(key, defValue);
        } else {
            int result;
            Integer value = readFromSp(typeInt, key);
            if (value == null) {
                result = PreferenceSettings.getInt(context, name, key, defValue);
                syncToSp(typeInt, key, result);
            } else {
                result = value;
            }
            return result;
        }
    }

    public long readLong(String key, long defValue) {
        if (useMmkv) {
            return mmkvPrefs.getLong(key, defValue);
        } else {
            long result;
            Long value = readFromSp(typeLong, key);
            if (value == null) {
                result = PreferenceSettings.getLong(context, name, key, defValue);
                syncToSp(typeLong, key, result);
            } else {
                result = value;
            }
            return result;
        }
    }

    public String readStringRes(int key, String defValue) {
        return readString(context.getString(key), defValue);
    }

    /**
     * Unlike the other reads, an empty string from TwinPreferences also counts as a miss, so a
     * stored "" is fetched from PreferenceSettings on each call.
     */
    public String readString(String key, String defValue) {
        if (useMmkv) {
            return mmkvPrefs.getString(key, defValue);
        } else {
            String result;
            String value = readFromSp(typeString, key);
            if (TextUtils.isEmpty(value)) {
                result = PreferenceSettings.getString(context, name, key, defValue);
                //null 值不同步
                if (result != null) {
                    syncToSp(typeString, key, result);
                }
            } else {
                result = value;
            }
            return result;
        }
    }


    public boolean saveBoolean(String key, boolean v) {
        boolean result;
        if (useMmkv) {
            result = true;
            mmkvPrefs.putBoolean(key, v);
        } else {
            syncToSp(typeBoolean, key, v);
            result = PreferenceSettings.putValue(context, name, key, v);
        }
        return result;
    }

    /**
     * saveAll reaches this method for Float entries on the MMKV path.
     */
    public boolean saveFloat(String key, float v) {
        boolean result;
        if (useMmkv) {
            result = true;
            mmkvPrefs.putFloat(key, v);
        } else {
            syncToSp(typeFloat, key, v);
            result = PreferenceSettings.putValue(context, name, key, v);
        }
        return result;
    }

    /**
     * saveAll reaches this method for Integer entries on the MMKV path.
     */
    public boolean saveInt(String key, int v) {
        boolean result;
        if (useMmkv) {
            result = true;
            mmkvPrefs.putInt(key, v);
        } else {
            syncToSp(typeInt, key, v);
            result = PreferenceSettings.putValue(context, name, key, v);
        }
        return result;
    }


    public boolean saveLong(String key, long v) {
        boolean result;
        if (useMmkv) {
            result = true;
            mmkvPrefs.putLong(key, v);
        } else {
            syncToSp(typeLong, key, v);
            result = PreferenceSettings.putValue(context, name, key, v);
        }
        return result;
    }


}
