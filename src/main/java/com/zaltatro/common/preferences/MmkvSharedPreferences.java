/*
 * Adapts an MmkvStore to both SharedPreferences and SharedPreferences.Editor, so edit() returns
 * the same object and each put or remove writes straight to the store, while commit and apply only
 * delegate to it. After every put and remove, the registered change listeners run on the writing
 * thread while notifyLock is held, and they receive the store rather than this wrapper. Listener
 * sets are shared through a static map keyed by file name, so a listener registered on one wrapper
 * hears writes made through any other wrapper of the same file.
 */
package com.zaltatro.common.preferences;

import android.content.SharedPreferences;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.DebugLog;

import app.storage2.MmkvStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MmkvSharedPreferences implements SharedPreferences, SharedPreferences.Editor {

    /**
     * A WeakHashMap is used so a listener that is no longer referenced elsewhere drops out by
     * itself. The value is a dummy. The maps are shared by every wrapper of the same file, one map
     * a file name: both caches hold their stores weakly, so a file may get a new store later.
     */
    private static final Map<String, WeakHashMap<OnSharedPreferenceChangeListener, Object>> storeListeners = new HashMap<>();
    /**
     * Taken from storeListeners at construction, this is the same map object that other wrappers
     * of this file use, so it is only touched under notifyLock.
     */
    private final WeakHashMap<OnSharedPreferenceChangeListener, Object> listeners;
    private final MmkvStore store;
    /**
     * Used only as the dummy map value; nothing synchronises on it.
     */
    private static final Object registerLock = new Object();
    /**
     * Guards storeListeners and every per-file listener map.
     */
    private static final Object notifyLock = new Object();


    public MmkvSharedPreferences(MmkvStore store) {
        this.store = store;
        synchronized (notifyLock) {
            // Looked up and created under notifyLock, so two wrappers built at once for a new name
            // end up sharing one map.
            WeakHashMap<OnSharedPreferenceChangeListener, Object> map = storeListeners.get(store.getName());
            if (map == null) {
                map = new WeakHashMap<>();
                storeListeners.put(store.getName(), map);
            }
            listeners = map;
        }
    }

    private void notifyChanged(String key) {
        synchronized (notifyLock) {
            // Iterates a copy, so a listener that registers or unregisters during its callback on
            // this thread, where the lock is reentrant, does not break the loop with
            // ConcurrentModificationException.
            for (OnSharedPreferenceChangeListener it : new ArrayList<>(listeners.keySet())) {
                it.onSharedPreferenceChanged(store, key);
            }
        }
    }

    @Override
    public void apply() {
        store.apply();
    }

    @Override
    public Editor clear() {
        store.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return store.commit();
    }

    @Override
    public boolean contains(String key) {
        return store.contains(key);
    }

    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public Map<String, ?> getAll() {
        if (DebugLog.loggingActive) {
            AssertUtils.failWithMessage("cannot use getAll() method in kgkv mode");
        }
        return new HashMap<>();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String key, @FloatRange(from = 1.401298464324817e-45) float defValue) {
        return store.getFloat(key, defValue);
    }

    @Override
    public int getInt(String key, @IntRange(from = -2147483648L) int defValue) {
        return store.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, @IntRange(from = -9223372036854775808L) long defValue) {
        return store.getLong(key, defValue);
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return store.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return store.getStringSet(key, defValues);
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
        notifyChanged(key);
        return this;
    }

    @Override
    public Editor putFloat(String key, @FloatRange(from = 1.401298464324817e-45) float value) {
        store.putFloat(key, value);
        notifyChanged(key);
        return this;
    }

    @Override
    public Editor putInt(String key, @IntRange(from = -2147483648L) int value) {
        store.putInt(key, value);
        notifyChanged(key);
        return this;
    }

    @Override
    public Editor putLong(String key, @IntRange(from = -9223372036854775808L) long value) {
        store.putLong(key, value);
        notifyChanged(key);
        return this;
    }

    @Override
    public Editor putString(String key, @Nullable String value) {
        store.putString(key, value);
        notifyChanged(key);
        return this;
    }

    @Override
    public Editor putStringSet(String key, @Nullable Set<String> values) {
        store.putStringSet(key, values);
        notifyChanged(key);
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (notifyLock) {
            // Putting a listener that is already present keeps a single entry, so registering
            // twice still gives one callback per change.
            listeners.put(listener, registerLock);
        }
    }

    @Override
    public Editor remove(String key) {
        store.remove(key);
        notifyChanged(key);
        return this;
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Removing from the shared map stops callbacks for writes through every wrapper of this
        // file.
        synchronized (notifyLock) {
            listeners.remove(listener);
        }
    }
}
