package memcache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide cache of values kept in memory only, for values that are dear to work out and
 * may be lost when the process ends.
 */
public class MemCache {

    private static final MemCache instance = new MemCache();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static MemCache getInstance() {
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // A missing key and a value of another type both give defaultValue.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void putInt(String key, int value) {
        // ConcurrentHashMap rejects a null key.
        values.put(key, value);
    }
}
