package app.misc

import com.zaltatro.pulu.collect.bean.GetFileSortResult
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Caches a list sorting result by key,
 * together with a loading flag, a stale flag and a version counter.
 */
object SortResultCache {

    /**
     * -1 marks "no key", so take(-1) after clearCache returns null because cachedResult is null.
     */
    @Volatile
    private var cachedKey: Long = -1L
    @Volatile
    private var cachedResult: GetFileSortResult? = null

    private val loading = AtomicBoolean(false)
    private val stale = AtomicBoolean(false)
    private val version = AtomicInteger(0)

    /** Mark the cache as stale, bump the version and drop the cached result. */
    fun invalidate() {
        // stale is set before the version bump, so a reader never sees the new version without the
        // stale flag.
        stale.set(true)
        version.incrementAndGet()
        clearCache()
    }

    fun isStale(checkVersion: Int): Boolean {
        return stale.get() || checkVersion != version.get()
    }

    /**
     * Clears stale and returns the version to check later with isStale; a later invalidate makes
     * that check fail.
     */
    fun consumeVersion(): Int {
        stale.set(false)
        return version.get()
    }

    fun store(key: Long, result: GetFileSortResult) {
        cachedKey = key
        cachedResult = result
    }

    /**
     * One-shot read: a matching key empties the cache, so a second take returns null. Key and
     * result are two separate volatile writes, so the pair is not updated atomically.
     */
    fun take(key: Long): GetFileSortResult? {
        if (cachedKey != key) {
            return null
        }
        val result = cachedResult
        clearCache()
        return result
    }

    fun clearCache() {
        cachedKey = -1L
        cachedResult = null
    }

    fun setLoading(value: Boolean) {
        loading.set(value)
    }

    fun isLoading(): Boolean {
        return loading.get()
    }

    /** Request refresh; same as [invalidate]. */
    fun requestRefresh() {
        invalidate()
    }
}
