package com.zaltatro.android.app.prediction.local

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltatro.android.app.prediction.IPageProbabilityStrategy
import com.zaltatro.android.app.prediction.mode.OriginalPageData
import com.zaltatro.android.app.prediction.mode.PredictionClickData
import predictionmodel.PageClickStats
import predictionmodel.PageJumpStats
import predictionmodel.PageProbabilityItem
import predictionmodel.PageProbabilityItem2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader

/**
 * The default shares that PredictDataDownloader fetches: page_opened.json (pages reached from each
 * page) and view_clicked.json (clicks per page and parent view path).
 */
class DefaultPredictionStore : IPageProbabilityStrategy {
    /**
     * Set by load(), which the downloader's success hook may also run; each list is replaced
     * whole, and volatile lets readers on other threads see it.
     */
    @Volatile
    private var pageData: List<OriginalPageData>? = null
    @Volatile
    private var clickData: List<PredictionClickData>? = null

    /**
     * Fetches the archive when the local copy is missing or damaged, then reads both files.
     */
    @Throws(FileNotFoundException::class)
    fun init() {
        // The hook reloads after each successful fetch; without data now, the files are read at
        // once, and missing files throw out of init.
        PredictDataDownloader.runOnSuccess { load() }
        if (!isInitialized()) {
            load()
        }
    }

    fun isInitialized(): Boolean {
        // True once both files have been read at least once.
        return pageData != null && clickData != null
    }

    @Throws(FileNotFoundException::class)
    private fun load() {
        val pageFile = PredictDataDownloader.getPageOpenedFile() ?: throw FileNotFoundException("page_opened.json")
        val clickFile = PredictDataDownloader.getViewClickedFile() ?: throw FileNotFoundException("view_clicked.json")
        // Page data is set before clicks are read, so a failure on the click file leaves new page
        // data with the old click data.
        pageData = readList(pageFile, object : TypeToken<List<OriginalPageData>>() {})
        clickData = readList(clickFile, object : TypeToken<List<PredictionClickData>>() {})
    }

    private fun <T> readList(file: File, type: TypeToken<List<T>>): List<T> {
        // Gson gives null for an empty file; the empty list then still counts as loaded.
        return FileReader(file).use { Gson().fromJson<List<T>>(it, type.type) } ?: emptyList()
    }

    override fun getProbability(pageId: Int, pagePathCode: Long): PageClickStats? {
        // The first match wins; later entries for the same page and path are never seen.
        val data = clickData?.find { it.pageid == pageId && it.parent_path == pagePathCode } ?: return null
        return PageClickStats(data.pageid, data.parent_path_total, data.average_count,
            data.details.map { PageProbabilityItem2(it.path, it.row, it.percentage, 0L) })
    }

    override fun getPageProbability(pageId: Int, pagePathCode: Long): PageJumpStats? {
        // Only the page id is matched here; the first entry wins.
        val data = pageData?.find { it.last_pageid == pageId } ?: return null
        return PageJumpStats(data.last_pageid, data.last_pageid_total, data.average_count,
            data.data.map { PageProbabilityItem(it.pageid, it.percentage, null, 0L) })
    }
}
