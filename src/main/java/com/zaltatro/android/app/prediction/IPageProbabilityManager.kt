package com.zaltatro.android.app.prediction

import predictionmodel.PageClickStats
import predictionmodel.PageProbabilityItem

/**
 * What a page's prediction monitor reads: the view click shares and the pages it may open next.
 */
interface IPageProbabilityManager {
    /**
     * Null means no click shares for that page and path.
     */
    fun getProbability(pageId: Int, pagePathCode: Long): PageClickStats?

    fun getProbabilityList(pageId: Int, pagePathCode: Long): List<PageProbabilityItem>?
}
