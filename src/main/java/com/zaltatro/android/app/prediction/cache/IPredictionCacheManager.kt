package com.zaltatro.android.app.prediction.cache

import com.zaltatro.android.app.prediction.PredictionResultHandle

/**
 * Keeps the handles that subscribers return: per clicked view, and per predicted page.
 */
interface IPredictionCacheManager {
    /**
     * A click handle is kept by page, parent path code, view index and path code; a page handle by
     * the target page id only.
     */
    fun cachePrediction(pageId: Int, pagePathCode: Long, viewIndex: Int, pathCode: Int, handle: PredictionResultHandle)

    fun requestPrediction(targetPageId: Int, handle: PredictionResultHandle)
}
