/*
 * Hands out MmkvSharedPreferences wrappers for named stores, sharing one MmkvStore per name while
 * that store is still reachable. The map holds weak references under one lock, so a collected
 * store is rebuilt on the next call and its map entry is replaced.
 */
package app.prefs;

import com.zaltatro.common.preferences.MmkvSharedPreferences;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.storage2.MmkvStore;

public class PreferencesCache {

    private static final Map<String, WeakReference<MmkvStore>> entries = new HashMap<>();

    private static final Object lock = new Object();

    public static MmkvSharedPreferences acquire(String name) {
        MmkvStore data;
        WeakReference<MmkvStore> ref;
        synchronized (lock) {
            Map<String, WeakReference<MmkvStore>> map = entries;
            ref = map.get(name);
            if (ref != null && (data = ref.get()) != null) {
                return new MmkvSharedPreferences(data);
            }
            data = new MmkvStore(name, getProcessCount(name));
            map.put(name, new WeakReference<>(data));

            return new MmkvSharedPreferences(data);
        }
    }

    private static int getProcessCount(String name) {
        // Names ending in "multi_process" pass 2 to the MmkvStore constructor; all other names
        // pass 1.
        return name.endsWith("multi_process") ? 2 : 1;
    }
}
