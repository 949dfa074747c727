package cache;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A size-limited disk cache of strings by key, kept in a directory through Glide's DiskLruCache.
 * Any key may be used: it is stored under its MD5, as the journal allows only a-z, 0-9, _ and -.
 */
public class DiskCache {
    private final DiskLruCache cache;

    private DiskCache(DiskLruCache cache) {
        this.cache = cache;
    }

    /** Opens or creates the cache in directory; the least recently used entries go past maxSize bytes. */
    public static DiskCache open(File directory, int appVersion, long maxSize) throws IOException {
        // Each entry holds one value, which is why get and put use index 0.
        return new DiskCache(DiskLruCache.open(directory, appVersion, 1, maxSize));
    }

    public DiskLruCache getCache() {
        return cache;
    }

    public boolean contains(String key) throws IOException {
        return cache.get(hash(key)) != null;
    }

    /** The stored value, or null when the key has none. */
    public Snapshot get(String key) throws IOException {
        DiskLruCache.Value value = cache.get(hash(key));
        // A null value means the hashed key has no entry, so contains and get agree.
        return value == null ? null : new Snapshot(value.getString(0));
    }

    public void put(String key, String value) throws IOException {
        DiskLruCache.Editor editor = cache.edit(hash(key));
        // The value is dropped, not queued or retried.
        if (editor == null) {
            // Another edit of the same key is in progress.
            return;
        }
        try {
            editor.set(0, value);
            editor.commit();
        } finally {
            // This runs after commit too, but aborts only if set or commit threw, so no
            // half-written edit stays open.
            editor.abortUnlessCommitted();
        }
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(hash(key));
    }

    public void close() throws IOException {
        cache.close();
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // The hash is zero-padded to 32 hex digits, because BigInteger drops leading zeros: a
            // digest starting with 0x0a would give 31 characters. The lowercase a-f and 0-9 result
            // fits the journal's key rule.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /** A value read from the cache. */
    public static class Snapshot {
        private final String value;

        Snapshot(String value) {
            this.value = value;
        }

        public String getString() {
            return value;
        }
    }
}
