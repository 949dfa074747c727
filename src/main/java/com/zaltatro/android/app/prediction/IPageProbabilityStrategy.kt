package com.zaltatro.android.app.prediction

import predictionmodel.PageClickStats
import predictionmodel.PageJumpStats

/**
 * One source of click and page-jump shares for a page, looked up by page id and page path code.
 */
interface IPageProbabilityStrategy {
    /**
     * Both give null when the source has nothing for the page; the default store ignores the path
     * code for page jumps.
     */
    fun getProbability(pageId: Int, pagePathCode: Long): PageClickStats?

    fun getPageProbability(pageId: Int, pagePathCode: Long): PageJumpStats?
}
