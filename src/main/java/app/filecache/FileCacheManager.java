/*
 * Maps source URLs to local cached file paths and keeps the records in an in-memory HashMap keyed
 * by URL, with a default limit of keepCount (5). resolvePath is the entry point. It first tries
 * getCachedPath, then uses FileUtil checks to decide whether the URL needs a local copy. Before
 * asking FileManagerClient for a path it trims old records, then stores the result with putEntry.
 * The methods that touch entries are synchronized on the single instance from getInstance, but
 * resolvePath holds no lock across those steps. The methods first defer to SwordProxy when
 * SwordSwitches.switches2 is set and the proxy reports the call supported.
 */
package app.filecache;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.FileUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import filemanager.FileManagerClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FileCacheManager {

    /**
     * Zero turns off the size check in resolvePath, and the shown code assigns no other value.
     */
    private long maxFileSize = 0L;
    private int keepCount = 5;
    /**
     * Each value repeats its key so that trimCache can remove map entries while walking a sorted
     * copy of the values.
     */
    private HashMap<String, CacheEntry> entries = new HashMap<>();

    /**
     * The holder class, and so the instance, is initialized on the first getInstance call. JVM
     * class initialization runs that creation once.
     */
    private static class InstanceHolder {
        private static final FileCacheManager instance = new FileCacheManager();

        static FileCacheManager get() {
            return instance;
        }
    }

    private static class CacheEntry {
        String key;
        String category;
        String path;
        /**
         * Milliseconds from SystemClock.elapsedRealtime, which counts from boot and is unaffected
         * by wall-clock changes, so the ordering in trimCache stays consistent.
         */
        long lastAccessTime;
    }

    /**
     * Returns true when FileUtil reports that the key needs caching or conversion. resolvePath
     * treats false as "use the URL as it is".
     */
    private static boolean isCacheFileInvalid(final String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, null, 123673583595026L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean isExist;
        isExist = FileUtil.requiresCaching(key);
        if (isExist) {
            return true;
        }
        isExist = FileUtil.requiresConversion(key);
        if (isExist) {
            return true;
        }
        return false;
    }

    // Drops entries in order of last access until at most keepCount remain;
    // entries whose file no longer exists are always dropped.
    private synchronized void trimCache(@IntRange(from = 0L) int keepCount) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(keepCount, this, 123677878562323L).isSupported) {
            return;
        }
        // Returns early with keepCount or fewer entries, so even entries whose files are gone stay
        // until the map grows past the limit.
        if (entries.size() <= keepCount) {
            return;
        }
        ArrayList<CacheEntry> cacheList = new ArrayList<CacheEntry>(entries.values());
        Collections.sort(cacheList, new Comparator<CacheEntry>() {
            @Override
            public int compare(CacheEntry o1, CacheEntry o2) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(o1, o2, this, 123686468496917L);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                }
                // Comparing only the sign of the long difference avoids the overflow an int cast
                // could cause, and it sorts the oldest access first.
                long delta = o1.lastAccessTime - o2.lastAccessTime;
                if (delta < 0L) {
                    return -1;
                }
                if (delta > 0L) {
                    return 1;
                }
                return 0;
            }
        });
        // For example, with keepCount 4 and six entries whose files all exist, the two oldest
        // files are deleted and their entries removed, and the other four are kept. If the
        // third-oldest file were missing, it would still be removed, leaving three.
        for (CacheEntry entry : cacheList) {
            if (FileUtil.isFileExist(entry.path)) {
                if (entries.size() > keepCount) {
                    File file = new File(entry.path);
                    FileUtil.deleteFile(file, 9);
                } else {
                    continue;
                }
            }
            // This line is reached both after a file is deleted and when the file was already
            // missing.
            entries.remove(entry.key);
        }
    }

    private synchronized String getCachedPath(final String key, final boolean refreshAccessTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(key, refreshAccessTime, this, 123669288627729L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String result = null;
        // A key that is not in the map returns null and touches no timestamp.
        if (!entries.containsKey(key)) {
            return result;
        }
        CacheEntry entry = entries.get(key);
        if (entry != null) {
            String path = entry.path;
            File file = new File(path);
            // When the file is gone the entry stays in the map and only null is returned;
            // trimCache removes such entries when it runs past its early return.
            boolean isExist = file.exists();
            if (isExist) {
                result = path;
                // Refreshing the time moves this entry to the end of trimCache's oldest-first
                // order.
                if (refreshAccessTime) {
                    entry.lastAccessTime = SystemClock.elapsedRealtime();
                }
            }
        }
        return result;
    }

    public static FileCacheManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 123660698692631L);
            if (proxyResult.isSupported) {
                return (FileCacheManager) proxyResult.result;
            }
        }
        return InstanceHolder.get();
    }

    private synchronized void putEntry(final String key, final String path, final String category) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(key, path, category, this, 123682173529620L).isSupported) {
            return;
        }
        // The new entry replaces any earlier one for the same key. Its time is now, so it is the
        // last candidate for eviction.
        CacheEntry entry = new CacheEntry();
        entry.key = key;
        entry.category = category;
        entry.path = path;
        entry.lastAccessTime = SystemClock.elapsedRealtime();
        entries.put(key, entry);
    }

    public String resolvePath(String url, String referrer, String ext) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(url, referrer, ext, this, 123664993660432L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String result = null;
        // A null or empty URL yields null before the map is consulted.
        boolean isEmpty = TextUtils.isEmpty(url);
        if (isEmpty) {
            return result;
        }
        boolean refresh = true;
        String entryPath = getCachedPath(url, refresh);
        // At this point isEmpty is true when a cached path was found, and that path is returned
        // without further checks.
        isEmpty = !TextUtils.isEmpty(entryPath);
        if (isEmpty) {
            return entryPath;
        } else {
            boolean isInvalid = isCacheFileInvalid(url);
            if (!isInvalid) {
                result = url;
            }else {
                // File.length returns 0 for a path that does not exist, so such a URL passes this
                // size check.
                if (maxFileSize > 0L) {
                    File file = new File(url);
                    long fileSize = file.length();
                    if (fileSize > maxFileSize) {
                        return result;
                    }
                }
                // Trimming to one below the limit leaves room for the entry putEntry may add. For
                // example, 4 plus 1 gives at most 5 entries when no other call interleaves.
                int keep = keepCount - 1;
                trimCache(keep);
                // If the client returns an empty path, the result is null, and the trim has
                // already happened.
                String cachedPath = FileManagerClient.resolvePath(url, referrer, ext);
                isEmpty = TextUtils.isEmpty(cachedPath);
                if (isEmpty) {
                    return result;
                }
                // When the client returns the URL itself, nothing is recorded and the URL is
                // returned. Otherwise the new path is stored under the URL, with ext as its
                // category.
                isEmpty = url.equals(cachedPath);
                if (!isEmpty) {
                    putEntry(url, cachedPath, ext);
                    result = cachedPath;
                } else {
                    result = url;
                }
            }
        }
        return result;
    }
}
