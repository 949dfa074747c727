/*
 * Adds a closable web-version notice into a host layout, copies a fixed address to the clipboard
 * and sends click events through StarlinkTrace. One boolean in SettingPrefs records that the user
 * closed the notice. After the close button writes it, shouldShowNotice returns false and
 * createNoticeView returns null on every later call. trackSettingsEntry sends a separate click
 * event for a settings item.
 */
package app.merchant.contact

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.android.R
import com.zaltatro.android.common.utils.ClipboardUtils
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.setting.operator.SettingPrefs
import kotlin.jvm.JvmStatic

object MineWebNotice {
    private const val SP_KEY_CLOSED = "pulu_mine_web_notice_closed"

    @JvmStatic
    fun shouldShowNotice(): Boolean {
        // The read defaults to false, so the notice shows until it has been closed once.
        return !SettingPrefs.getInstance().readBoolean(SP_KEY_CLOSED, false)
    }

    @JvmStatic
    fun trackSettingsEntry() {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "set")
                .setField("element_id", "item_set")
                .setField("name", "工具-网页版")
        )
    }

    @JvmStatic
    fun createNoticeView(
        hostView: ViewGroup,
        anchorView: View,
        pageSn: String,
        onClosed: () -> Unit,
    ): View? {
        if (!shouldShowNotice()) {
            return null
        }

        val inflater = LayoutInflater.from(hostView.context)
        // Inflated with the host as parent for layout params but not attached, so the next step
        // can choose its position.
        val noticeView = inflater.inflate(R.layout.pulu_mine_web_notice, hostView, false)
        // The notice goes in just before the anchor; if the anchor is not a child, indexOfChild
        // gives -1 and the notice goes first at index 0.
        val insertIndex = hostView.indexOfChild(anchorView).coerceAtLeast(0)
        hostView.addView(noticeView, insertIndex)

        val copyButton = noticeView.findViewById<View>(R.id.tv_web_notice_copy)
        copyButton.setOnClickListener {
            // Taps that isClickAllowed(800) rejects are dropped before tracking or copying.
            if (!DisplayUtils.isClickAllowed(800)) {
                return@setOnClickListener
            }
            trackCopyClick(pageSn)
            copyOfficialUrl(hostView.context)
        }

        val closeButton = noticeView.findViewById<View>(R.id.iv_web_notice_close)
        closeButton.setOnClickListener {
            // Saved before the view is removed, so any later createNoticeView call returns null.
            markNoticeClosed()
            hostView.removeView(noticeView)
            onClosed()
        }

        return noticeView
    }

    @JvmStatic
    fun copyOfficialUrl(context: Context?): Boolean {
        // Without a context nothing is copied and false is returned; the toast shows only when the
        // copy succeeded.
        if (context == null) {
            return false
        }
        val copied = ClipboardUtils.copyText(context, "https://web-version.example")
        if (copied) {
            ToastUtil.show(context.getString(R.string.pulu_web_version_copied))
        }
        return copied
    }

    private fun trackCopyClick(pageSn: String) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", pageSn)
                .setField("element_id", "btn_mine_notice")
                .setField("text", "官网地址")
        )
    }

    private fun markNoticeClosed() {
        SettingPrefs.getInstance().saveBoolean(SP_KEY_CLOSED, true)
    }
}
