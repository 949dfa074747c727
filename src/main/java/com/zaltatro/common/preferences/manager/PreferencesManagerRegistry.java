/*
 * Keeps one SharedPreferencesManager per file name and passes each file's change events on to a
 * set of PreferenceObserver instances. getManager creates a manager the first time a name is
 * requested and gives it the shared callback field. It stores the manager, then offers that file's
 * full contents as a batch to every observer that accepts the file. Later, when a manager reports
 * a changed key through the callback, each observer that accepts the file and key receives that
 * key's current value. Each method first asks SwordProxy when SwordSwitches.switches2 is non-null,
 * and returns the proxied result instead of running its own body when that result is marked
 * isSupported.
 */
package com.zaltatro.common.preferences.manager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PreferencesManagerRegistry {
    /**
     * Cache keyed by file name. Entries are added only inside getManager under this map's lock and
     * are never removed here, so each name keeps the first manager made for it.
     */
    private final Map<String, SharedPreferencesManager> managers =
            new HashMap<String, SharedPreferencesManager>();

    /**
     * Both notify loops iterate this set while holding its own monitor.
     */
    private final Set<PreferenceObserver> observers = new HashSet<PreferenceObserver>();

    /**
     * One callback instance is shared by every manager this registry creates, so a change in any
     * file reaches notifyKeyChanged together with the manager that raised it.
     */
    private SharedPreferencesManager.Callback callback =
            new SharedPreferencesManager.Callback() {
                @Override
                public void onChanged(SharedPreferencesManager manager, String key) {
                    if (SwordSwitches.switches2 == null
                            || !SwordProxy.proxy2Arg(manager, key, this, 123643518823443L)
                            .isSupported) {
                        notifyKeyChanged(manager, key);
                    }
                }

            };

    /**
     * Asks the observer with a null key, meaning the whole file. If the observer accepts, it reads
     * the full current map through openWithMode(-1) and hands it over in one onBatchChanged call.
     */
    private void notifyObserver(PreferenceObserver listener,
                                SharedPreferencesManager manager) {
        if (SwordSwitches.switches2 == null
                || !SwordProxy.proxy2Arg(listener, manager, this, 123566209411089L)
                .isSupported) {
            if (listener.shouldNotify(manager.getFileName(), null)) {
                Map<String, ?> map = manager.openWithMode(-1).getAll();
                listener.onBatchChanged(manager.getFileName(), map);
            }
        }
    }

    /**
     * Reads the full map and picks out one key, so the observer gets the value as stored now, not
     * a value carried with the event. Map.get yields null when the key has no entry.
     */
    private void notifyObserverKey(PreferenceObserver listener,
                                   SharedPreferencesManager manager, String key) {
        if (SwordSwitches.switches2 == null
                || !SwordProxy.proxy3Arg(listener, manager, key, this, 123557619475991L)
                .isSupported) {
            if (listener.shouldNotify(manager.getFileName(), key)) {
                Map<String, ?> map = manager.openWithMode(-1).getAll();
                Object tempValue = map.get(key);
                listener.onPreferenceChanged(manager.getFileName(), key, tempValue);
            }
        }
    }

    private void notifyAllChanged(SharedPreferencesManager manager) {
        if (SwordSwitches.switches2 == null
                || !SwordProxy.proxy1Arg(manager, this, 123561914443792L)
                .isSupported) {
            // Observers are called while the set's lock is held, so a slow observer delays any
            // other thread waiting on this set.
            synchronized (observers) {
                for (PreferenceObserver Listener : observers) {
                    notifyObserver(Listener, manager);
                }
            }
        }
    }

    private void notifyKeyChanged(SharedPreferencesManager manager, String key) {
        if (SwordSwitches.switches2 == null
                || !SwordProxy.proxy2Arg(manager, key, this, 123553324508694L)
                .isSupported) {
            synchronized (observers) {
                for (PreferenceObserver Listener : observers) {
                    notifyObserverKey(Listener, manager, key);
                }
            }
        }
    }

    private static final class InstanceHolder {
        static final PreferencesManagerRegistry instance = new PreferencesManagerRegistry();
    }

    /**
     * Class-holder idiom: InstanceHolder is initialized on its first access here, and JVM class
     * initialization guarantees a single instance without explicit locking.
     */
    public static PreferencesManagerRegistry getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy0Arg(null, 123536144639506L);
            if (proxyResult_switches2.isSupported) {
                return (PreferencesManagerRegistry) proxyResult_switches2.result;
            }
        }
        return InstanceHolder.instance;
    }

    /**
     * Every manager this static factory builds is a LoggingPreferencesManager wired to the given
     * callback.
     */
    private static SharedPreferencesManager createManager(String fileName, int mode,
                                                          SharedPreferencesManager.Callback callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy3Arg(fileName, mode, callback, null, 123549029541397L);
            if (proxyResult_switches2.isSupported) {
                return (SharedPreferencesManager) proxyResult_switches2.result;
            }
        }
        return new LoggingPreferencesManager(fileName, mode, callback);
    }

    /**
     * The mode matters only on the first call for a file name. For example, getManager("a", 0)
     * followed by getManager("a", 4) returns the manager built with mode 0.
     */
    public SharedPreferencesManager getManager(String fileName, int mode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy2Arg(fileName, mode, this, 123544734574100L);
            if (proxyResult_switches2.isSupported) {
                return (SharedPreferencesManager) proxyResult_switches2.result;
            }
        }
        SharedPreferencesManager manager = managers.get(fileName);
        // The second lookup inside the lock stops two threads racing on a new name from creating
        // two managers; only the first one creates, stores and announces it.
        if (manager == null) {
            synchronized (managers) {
                manager = managers.get(fileName);
                if (manager == null) {
                    manager = createManager(fileName, mode, callback);
                    managers.put(fileName, manager);
                    // Runs after the put while still holding the managers lock, so observer work
                    // done here delays other threads that are creating managers.
                    notifyAllChanged(manager);
                }
            }
        }

        return manager;
    }
}
