package cache

import com.zaltatro.android.app.prediction.PredictionResultHandle
import com.zaltatro.android.app.prediction.cache.IPredictionCacheManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The prediction handles of the preloads in flight: per clicked view (page, page path, row, view
 * path) and per predicted page.
 */
class ResourceCache : IPredictionCacheManager {
    private val viewHandles = ConcurrentHashMap<String, PredictionResultHandle>()
    private val pageHandles = ConcurrentHashMap<Int, PredictionResultHandle>()

    override fun cachePrediction(pageId: Int, pagePathCode: Long, viewIndex: Int, pathCode: Int, handle: PredictionResultHandle) {
        // The four parts are joined with "_", so each view path gets its own handle. A repeated
        // key replaces the earlier handle.
        viewHandles["${pageId}_${pagePathCode}_${viewIndex}_$pathCode"] = handle
    }

    override fun requestPrediction(targetPageId: Int, handle: PredictionResultHandle) {
        // Each target page holds one handle, and a later request replaces the earlier one.
        pageHandles[targetPageId] = handle
    }

    fun clearAll() {
        viewHandles.clear()
        pageHandles.clear()
    }

    /** Called off the first render (the discovery tab's delayed preload): the shared cache is made before the first prediction needs it. */
    fun prefetch() {
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build one
         * cache.
         */
        private val shared by lazy { ResourceCache() }

        /** The one cache that the prediction monitor fills. */
        @JvmStatic
        fun getInstance(): ResourceCache = shared
    }
}
