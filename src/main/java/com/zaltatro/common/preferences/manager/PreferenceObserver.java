package com.zaltatro.common.preferences.manager;

import java.util.Map;

/**
 * Receives change notifications for SharedPreferences files, with shouldNotify acting as a filter.
 */
public interface PreferenceObserver {

    /**
     * Called when a preference value changes.
     *
     * @param file The name of the SharedPreferences file.
     * @param key The key of the changed preference.
     * @param value The new value of the preference.
     */
    void onPreferenceChanged(String file, String key, Object value);

    /**
     * Called when a batch of preferences have been changed together.
     *
     * @param file The name of the SharedPreferences file.
     * @param updates A map of all changed keys and their new values.
     */
    void onBatchChanged(String file, Map<String, ?> updates);

    /**
     * Determines whether this observer should receive notifications for a given preference file and key.
     *
     * @param file The name of the SharedPreferences file.
     * @param key The key of the preference that changed.
     * @return {@code true} if the observer should be notified, {@code false} otherwise.
     */
    boolean shouldNotify(String file, String key);
}
