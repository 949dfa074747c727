/*
 * Sends tracking events for the practice list through StarlinkTrace. A collect add or remove event
 * is built from song fields on the calling thread. A popup view event runs on a ThreadUtils2 task
 * because its queue-status lookup is marked as worker-thread work. Popup tab 1 selects the
 * footprint title and the footprint count. Any other tab selects the list title and the favorite
 * count.
 */
package app.misc

import android.content.Context
import androidx.annotation.WorkerThread
import app.collect.db.VideoPublishDetail
import app.collect.sync.CollectSyncManager
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.pulu.main.manager.PracticeFootprintManager
import com.zaltatro.pulu.practicequeue.PracticeQueueHelper
import org.json.JSONObject
import kotlin.jvm.JvmStatic

/**
 * 上报：
 *  - add/remove（add 增加source）
 *  - 弹窗打开（list_practice_popup）
 *
 */
object PracticeStatReporter {

    /** 收藏add */
    @JvmStatic
    fun reportCollect(context: Context?, song: VideoPublishDetail?, added: Boolean, source: Int) {
        // A null song sends no event.
        if (song == null) return
        // The field mapping here must stay the same as SelnozoJsonBuilder.toJson, for example
        // selnozo_id from coverUrl and selnozo_source from visibility.
        val e = StarlinkEvent.create(if (added) "collect_add" else "collect_remove")
            .setField("mixsongid", song.language ?: "")
            .setField("sn", song.songName ?: "")
            .setField("selnozo_id", song.coverUrl ?: "")
            .setField("selnozo_source", song.visibility.toString())
            .setField("content_type", "selnozo")
            .setField("collect_target", "我喜欢")
            .setField("type", "单选")
            .setField("ffrom", "selnozo_detail")
        // The source field is set only on add events; source 1 maps to the footprint tag and any
        // other value maps to the list tag.
        if (added) e.setField("source", sourceTag(source))
        // 当前收藏列表的 global_collection_id 非空时作为 special_id 上报
        val list = CollectSyncManager.getInstance().getCurrentList(context)
        val globalCollectionId = list?.globalCollectionId ?: ""
        // A missing list or an empty id leaves special_id out of the event instead of sending an
        // empty value.
        if (globalCollectionId.length > 0) e.setField("special_id", globalCollectionId)
        StarlinkTrace.trace(e)
    }

    /** 弹窗打开：list_practice_popup */
    @JvmStatic
    fun reportPopup(context: Context?, tab: Int) {
        // Only the application context is handed to the background task, not the caller's context.
        val app = context?.applicationContext
        ThreadUtils2.execute { sendPopupView(app, tab, titleText(tab)) }
    }

    private fun sendPopupView(context: Context?, tab: Int, titleText: String) {
        val ext = JSONObject()
        // If the status lookup throws, the exception is swallowed, ext_info goes out as an empty
        // JSON object, and the event is still sent.
        try {
            ext.put("queue status", queueStatus(context, tab))
        } catch (ignore: Exception) {
        }
        StarlinkTrace.trace(
            StarlinkEvent.create("popup_view").setField("page_sn", "selnozo_detail")
                .setField("popup_id", "list_practice_popup").setField("tab_id", titleText)
                .setField("ext_info", ext.toString())
        )
    }

    @WorkerThread
    private fun queueStatus(context: Context?, tab: Int): String {
        if (tab == 1) {
            return if (PracticeFootprintManager.getInstance()
                    .getFootprintCount(context) > 0
            ) "非空" else "空"
        }
        // For tabs other than 1, a null context reports the empty status without querying the
        // favorite count.
        return if (context != null && PracticeQueueHelper.getFavCountSafe(context) > 0) "非空" else "空"
    }

    private fun sourceTag(source: Int): String {
        return if (source == 1) "list_practice_footprint"
        else "list_practice"
    }

    private fun titleText(tab: Int): String {
        return if (tab == 1) "练谱足迹" else "练谱列表"
    }
}
