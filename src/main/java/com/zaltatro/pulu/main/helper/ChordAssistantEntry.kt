/*
 * Wires a given view so a click is ignored during rapid taps, otherwise reports a discover-page
 * click and opens the assistant through EntryRouter. Clicks do nothing until bind is called.
 * unbind removes the listener and releases the router.
 */
package com.zaltatro.pulu.main.helper

import android.view.View
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import app.throttle2.Throttle

/**
 * 发现页和弦助手快捷入口的点击绑定。
 * 负责防连点、点击上报与跳转和弦助手页面。
 */
class ChordAssistantEntry(
    private val entryView: View,
    hostFragment: DelegateFragment
) {

    private val entryRouter = EntryRouter(hostFragment)

    fun getEntryView(): View {
        return entryView
    }

    fun bind() {
        entryView.setOnClickListener {
            onEntryClicked()
        }
    }

    fun unbind() {
        entryView.setOnClickListener(null)
        entryRouter.release()
    }

    fun setVisible(visible: Boolean) {
        // GONE also takes the view out of layout, not just out of sight.
        entryView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onEntryClicked() {
        if (Throttle.isRapidTap(300)) {
            return
        }
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "discover")
                .setField("element_id", "btn_quick_access")
                .setField("name", "和弦助手")
        )
        entryRouter.navigate(EntryRouter.EntrySource.ASSISTANT, null)
    }

    companion object
}
