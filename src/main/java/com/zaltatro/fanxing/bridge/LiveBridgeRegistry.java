/*
 * Thread-safe map from string key to provider; resolve returns null for an unknown key, and
 * register replaces any provider already stored under the same key.
 */
package com.zaltatro.fanxing.bridge;

import java.util.concurrent.ConcurrentHashMap;

public class LiveBridgeRegistry {

    private static final ConcurrentHashMap<String, BridgeProvider<?>> providers =
            new ConcurrentHashMap<>();

    public interface BridgeProvider<T> {
        T provide();
    }

    static Object resolve(String key) {
        BridgeProvider<?> provider = providers.get(key);
        return provider == null ? null : provider.provide();
    }

    static <T> void register(String key, BridgeProvider<T> provider) {
        providers.put(key, provider);
    }

    abstract static class LazyBridgeProvider<T> implements BridgeProvider<T> {

        private volatile T cachedValue;

        @Override
        public final T provide() {
            // Double-checked locking: the volatile field lets the unlocked first read see a fully
            // built value, and the second check inside the lock stops two threads from both
            // creating one. A null from createValue is not cached, so it is retried on the next
            // provide.
            if (cachedValue == null) {
                synchronized (this) {
                    if (cachedValue == null) {
                        cachedValue = createValue();
                    }
                }
            }
            return cachedValue;
        }

        public abstract T createValue();
    }
}
