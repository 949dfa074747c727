/*
 * Wraps one named SharedPreferences file and reports each change to a subclass hook and to an
 * optional callback. The constructor opens the file and registers listener, which on every change
 * calls onKeyChanged and then the callback if it is still reachable. Reads and writes go through
 * the single PreferenceAccessor, which always uses the current prefs field, so when openWithMode
 * swaps that field every holder of the accessor is redirected. Typed puts choose between commit
 * and apply in commitEdit, while clear2 and remove2 commit synchronously.
 */
package com.zaltatro.common.preferences.manager;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppState;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.preferences.SharedPreferencesFunc;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SharedPreferencesManager {

    /**
     * Set once by the constructor; openWithMode reopens this same name.
     */
    protected String fileName = "";

    protected Context context;
    /**
     * openWithMode replaces this field, but listener stays registered only on the instance opened
     * in the constructor.
     */
    protected SharedPreferences prefs;
    /**
     * Created together with the manager, so its forceCommit flag is read once per manager.
     */
    private final PreferenceAccessor accessor = new PreferenceAccessor();

    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly; without this
     * strong reference the listener could be collected and changes would stop arriving.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(preferences, key, this, 123634928888849L);
                if (ret.isSupported) {
                    return;
                }
            }
            // The subclass hook runs before the callback, so a subclass sees each change first.
            SharedPreferencesManager.this.onKeyChanged(key);
            // The callback is held weakly, so one that nothing else references is skipped rather
            // than kept alive by the manager; a null callback given to the constructor is always
            // skipped.
            Callback callback = callbackRef.get();
            if (callback != null) {
                callback.onChanged(SharedPreferencesManager.this, key);
            }
        }
    };
    private WeakReference<Callback> callbackRef;

    public String getFileName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy0Arg(this, 123656403725334L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        return fileName;
    }

    public SharedPreferencesManager(String name, int mode, Callback callback) {
        fileName = name;
        context = AppState.getContext();
        callbackRef = new WeakReference<>(callback);
        // mode is passed straight to getSharedPreferences; 0 opens the file as private to the app.
        prefs = context.getSharedPreferences(name, mode);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public PreferenceAccessor openWithMode(int mode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(mode, this, 123652108758037L);
            if (ret.isSupported) {
                return (PreferenceAccessor) ret.result;
            }
        }
        // -1 keeps the current prefs; any other value reopens the same file with that mode, so
        // openWithMode(0) reopens fileName as private.
        if (mode != -1) {
            prefs = context.getSharedPreferences(fileName, mode);
        }
        // Returns the same accessor object every time, so callers share it and its forceCommit
        // value.
        return accessor;
    }

    // Hook for subclasses; does nothing here.
    public void onKeyChanged(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(key, this, 123647813790740L);
            if (ret.isSupported) {
            }
        }
    }

    public class PreferenceAccessor implements SharedPreferencesFunc {

        /**
         * Read from the separate "common_sp_commit" file when the accessor is built, with a
         * default of false; a later change to that flag does not affect this accessor.
         */
        private final boolean forceCommit = AppState.getContext().getSharedPreferences("common_sp_commit", 0)
                .getBoolean("force_commit", false);

        PreferenceAccessor() {}

        private boolean commitEdit(SharedPreferences.Editor editor) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy1Arg(editor, this, 123630633921552L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            // && binds tighter than ||, so this commits synchronously when forceCommit is set, or
            // when AppState reports the fore process while KGSystemUtil reports it not in the
            // foreground. Example: forceCommit false, fore process true and foreground false give
            // commit.
            if (forceCommit || AppState.isForeProcess() && !KGSystemUtil.isForegroundOnForeProcess()) {
                return editor.commit();
            } else {
                // apply updates memory at once and writes to disk later, so this true does not
                // mean the disk write succeeded.
                editor.apply();
                return true;
            }
        }

        public boolean clear2() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy0Arg(this, 123622043986454L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            // Bypasses commitEdit, so it always blocks on the disk write and returns the result of
            // commit.
            return prefs.edit().clear().commit();
        }

        public boolean contains(String key) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy1Arg(key, this, 123591979214871L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            return prefs.contains(key);
        }

        public Map<String, ?> getAll() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy0Arg(this, 123626338953751L);
                if (ret.isSupported) {
                    return (Map<String, ?>) ret.result;
                }
            }
            // Values of every stored type come back boxed in this map.
            return prefs.getAll();
        }

        public boolean getBoolean3(String key, boolean defValue) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, defValue, this, 123587684247574L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            // Typed getters throw ClassCastException when the key holds another type, for example
            // getInt on a key written by putLong2; defValue is returned only for an absent key.
            return prefs.getBoolean(key, defValue);
        }

        public float getFloat(String key, float defValue) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, defValue, this, 123583389280277L);
                if (ret.isSupported) {
                    return (float) ret.result;
                }
            }
            return prefs.getFloat(key, defValue);
        }

        public int getInt(String key, int defValue) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, defValue, this, 123574799345683L);
                if (ret.isSupported) {
                    return (int) ret.result;
                }
            }
            return prefs.getInt(key, defValue);
        }

        public long getLong(String key, long defValue) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, defValue, this, 123579094312980L);
                if (ret.isSupported) {
                    return (long) ret.result;
                }
            }
            return prefs.getLong(key, defValue);
        }

        public String getString(String key, String defValue) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, defValue, this, 123570504378386L);
                if (ret.isSupported) {
                    return (String) ret.result;
                }
            }
            return prefs.getString(key, defValue);
        }

        public boolean putBoolean2(String key, boolean value) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, value, this, 123613454051860L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            // Goes through commitEdit, so the true returned may come from apply before anything is
            // written.
            return commitEdit(prefs.edit().putBoolean(key, value));
        }

        public boolean putFloat2(String key, float value) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, value, this, 123609159084563L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            return commitEdit(prefs.edit().putFloat(key, value));
        }

        public boolean putInt3(String key, int value) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, value, this, 123600569149969L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            return commitEdit(prefs.edit().putInt(key, value));
        }

        public boolean putLong2(String key, long value) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, value, this, 123604864117266L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            return commitEdit(prefs.edit().putLong(key, value));
        }

        public boolean putString2(String key, String value) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(key, value, this, 123596274182672L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            return commitEdit(prefs.edit().putString(key, value));
        }

        public boolean remove2(String key) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy1Arg(key, this, 123617749019157L);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
            }
            // Like clear2, removal always commits synchronously instead of going through
            // commitEdit.
            return prefs.edit().remove(key).commit();
        }
    }

    /**
     * Change receiver that the manager holds only weakly; onChanged runs after onKeyChanged for
     * each changed key.
     */
    interface Callback {

        void onChanged(SharedPreferencesManager sharedPreferencesManager, String key);
    }
}
