package com.zaltatro.pulu.practicequeue

import android.content.Context
import android.view.View
import app.collect.db.VideoPublishDetail

/**
 * Operations the practice queue sheet exposes to the code that drives its list, dialogs and
 * visibility.
 */
interface PracticeQueueSheetHost {

    fun getContext(): Context

    fun getSelectedKey(): String?

    fun refresh()

    fun show()

    fun dismiss()

    fun isShowing(): Boolean

    fun showConfirmDialog(title: String, text: String, action: () -> Unit)

    fun showItemActions(bean: VideoPublishDetail)

    fun setLoading(loading: Boolean)

    fun setEmptyState(empty: Boolean)

    fun setEditMode(editMode: Boolean)

    fun filterBy(filter: String?)

    fun setDragEnabled(enabled: Boolean)

    fun removeItem(bean: VideoPublishDetail)

    fun updateItemAt(bean: VideoPublishDetail, index: Int)

    fun setAnchorView(view: View?)

    fun scrollToTop()
}
