/*
 * Declares what the practice queue sheet needs from its host: a context and the current selnozo
 * id, showing and dismissing, confirm dialogs, loading, swipe and footprint toggles, a custom view
 * slot, and notifications for queue changes, selection, emptying, and adding or inserting items.
 */
package com.zaltatro.pulu.practicequeue

import android.view.View
import android.content.Context
import app.collect.db.VideoPublishDetail

interface PracticeQueueSheetHost {

    val uiContext: Context

    val currentSelnozoId: String?

    fun show()

    fun dismiss()

    fun dismissSheet()

    fun isSheetShowing(): Boolean

    fun showConfirmDialog(title: String, text: String, action: () -> Unit)

    fun setLoading(loading: Boolean)

    fun setLoadingVisible(visible: Boolean)

    fun beginLoading()

    fun endLoading()

    fun setSwipeEnabled(enabled: Boolean)

    fun setFootprintEnabled(enabled: Boolean)

    fun setCustomView(view: View?)

    fun notifyQueueChanged()

    fun notifySelect(item: VideoPublishDetail, index: Int)

    fun notifyQueueEmptied(closeDetail: Boolean)

    fun addToQueue(item: VideoPublishDetail)

    fun insertFromFootprint(item: VideoPublishDetail)

    fun updateCurrentSelnozoId(value: String?)
}
