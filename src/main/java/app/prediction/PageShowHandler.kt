/*
 * Runs delayed prediction work on the main thread for a fragment held through a weak reference.
 * scheduleCheck queues a frame prediction and scheduleCheckWithArg queues removal of a task id,
 * each firing after 1000 ms. If the fragment is collected before the show message fires, that
 * message does nothing.
 */
package app.prediction

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.datacollect.DataCollector
import com.zaltatro.common.datacollect.util.ConnectorUtil
import com.zaltatro.common.datacollect.vo.AnalyticsEvent
import com.zaltatro.common.datacollect.vo.PageEvent
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import java.lang.ref.WeakReference

class PageShowHandler(fragment: AbsFrameworkFragment) : Handler(Looper.getMainLooper()) {
    private val fragmentRef = WeakReference(fragment)

    fun scheduleCheckWithArg(id: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 46583215986189L).isSupported) {
            return
        }
        // The id travels in arg1 and is read back when the message is handled.
        val m = obtainMessage(MSG_REMOVE)
        m.arg1 = id
        sendMessageDelayed(m, 1000)
    }

    fun scheduleCheck() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 46578921018892L).isSupported) {
            return
        }
        // Repeated calls queue separate messages, and nothing here removes earlier ones, so each
        // one fires.
        sendEmptyMessageDelayed(MSG_SHOW, 1000)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            MSG_SHOW -> {
                fragmentRef.get()?.let {
                    val root = it.view
                    val pageId = it.pageKey.pageId
                    // Predicts only when the collector accepts the fragment, PredictionMonitor2
                    // does not report the page id as enabled, and the fragment still has a view.
                    if (DataCollector.getForeCollector().shouldCollect(it) && !PredictionMonitor2.isIdEnabled(pageId) && root != null) {
                        // A PageEvent is built from the view path string and the fragment class
                        // name only to take its viewPathHash.
                        PredictionMonitor2.predictFrame(root, pageId, PageEvent(AnalyticsEvent.EventType.FramePageShow, ConnectorUtil.getPathString(root, null), it.javaClass.name).viewPathHash)
                    }
                }
            }
            MSG_REMOVE ->
                PredictionMonitor2.removeTask(msg.arg1)
        }
    }

    companion object {
        /**
         * What codes that choose the branch in handleMessage.
         */
        private const val MSG_SHOW = 0
        private const val MSG_REMOVE = 1
    }
}
