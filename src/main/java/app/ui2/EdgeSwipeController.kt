/*
 * Detects a rightward drag that starts near x = 0 and hands the rest of that gesture to an
 * edge-swipe target. The companion gate decides once, from a remote config percentage and a block
 * list of page ids, whether the feature is on. Each touch is fed through onInterceptTouchEvent in
 * order. DOWN arms it. The first qualifying MOVE becomes a CANCEL for the normal dispatch. The
 * next MOVE is rewritten into a DOWN for the target, and every later event goes to the target
 * until the next DOWN.
 */
package app.ui2

import android.graphics.PointF
import android.view.MotionEvent
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.swipeback.IEdgeSwipeTarget
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.SystemUtils
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

/**
 * 边缘滑动返回控制器。
 * 提供 [onInterceptTouchEvent] 供外部调用，进行边缘检测和拦截。
 *
 * @param pageIdGetter 获取当前页面标识
 * @param swiperFinder 查找处理边缘滑动的目标
 */
class EdgeSwipeController(
    private val pageIdGetter: () -> Int,
    private val swiperFinder: () -> IEdgeSwipeTarget?,

) {
    companion object EdgeSwipeGate {

        /**
         * -1 means undecided; isAllowed sets this to 1 (on) or 0 (off) once and never recomputes
         * it.
         */
        private var gateState: Int = -1
        /**
         * Page ids that are always excluded, and entries from the config's black array are
         * appended here.
         */
        private val blackList = mutableListOf(
            547761192,
            193114315,
            280243857,
            776582526,
            612757292,
            182676946,
            155436147
        )

        /**
         * Reads the edgeswipe setting once, and a missing, empty or malformed value yields null;
         * NONE adds no locking.
         */
        private val lazyConfig = lazy<JSONObject?>(LazyThreadSafetyMode.NONE) {
            // When switches1 is set and the proxy reports support, the proxy's result replaces the
            // code that follows, and every method here starts with this check.
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 47171626514446L)
                if (result.isSupported) return@lazy result.result as JSONObject?
            }

            ConfigManager2.getInstance().getString(ConfigKey("listen.switchparam.edgeswipe.setting"))?.takeIf {
                it.isNotEmpty()
            }?.let {
                try {
                    JSONObject(it)
                } catch (e: JSONException) {
                    null
                }
            }
        }

        private val config: JSONObject?
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 47175921481743L)
                    if (result.isSupported) return result.result as JSONObject?
                }
                return lazyConfig.value
            }

        private fun isInRollout(rollout: Int): Boolean {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(rollout, this, 47180216449544L)
                if (result.isSupported) return result.result as Boolean
            }
            if (rollout <= 0) return false
            if (rollout >= 100) return true
            // Converting to Double before abs keeps Int.MIN_VALUE positive; a hash of -1234567
            // gives remainder 67, so rollout 70 passes and 50 fails.
            val hash = Math.abs(CommonSettingPrefs.getInstance().deviceUuid.hashCode().toDouble())

            return (hash % 100).toFloat() < rollout
        }

        fun isAllowed(targetId: Int): Boolean {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(targetId, this, 47184511416841L)
                if (result.isSupported) return result.result as Boolean
            }
            if (gateState < 0) {
                gateState = if (isInRollout(config?.optInt("percent", 0) ?: 0)) 1 else 0

                // The black array is merged only when the gate turns on, and non-integer entries
                // become 0 through optInt.
                if (gateState == 1) config?.optJSONArray("black")?.takeIf { it.length() > 0 }
                    ?.let { array ->
                        blackList += buildList<Int> {
                            repeat(array.length()) {
                                add(array.optInt(it))
                            }
                        }
                    }

            }
            return gateState == 1 && targetId !in blackList
        }
    }

    private var downPoint: android.graphics.PointF? = null
    private var swipeStarted = false
    private var sessionBegun = false
    /**
     * Held weakly, so if the target is collected mid-gesture, events stop being consumed and
     * return false.
     */
    private var targetRef: WeakReference<IEdgeSwipeTarget>? = null
    /**
     * Only a DOWN with x below edgeWidth can arm a swipe, and a move must go beyond slopThreshold
     * to start it.
     */
    private val edgeWidth = SystemUtils.dpToPx(7f)
    private val slopThreshold = SystemUtils.dpToPx(2f)


    private fun isInEdgeZone(event: MotionEvent, targetIdGetter: () -> Int): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy2Arg(event, targetIdGetter, this, 47158741612555L)
            if (result.isSupported) return result.result as Boolean
        }
        // Position is checked first, so the one-time gate setup in isAllowed runs only for touches
        // inside the edge.
        return event.x < edgeWidth && isAllowed(targetIdGetter.invoke())
    }

    private fun notifySessionBegin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 47167331547149L).isSupported) return
        if ((KGLog.isDebugEnabled() && KGLog.loggingActive)) {
            KGLog.logDebugWithPrefix("EdgeSwipeBack", "onEdgeDragSessionBegin")
        }
    }

    /**
     * 代理侧调用此方法进行触摸事件拦截判定。
     *
     * @return true 表示事件已被 controller 消费（onInterceptTouchEvent 应返回 true）
     */
    fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(event, this, 47163036579852L)
            if (result.isSupported) return result.result as Boolean
        }
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = null
                swipeStarted = false
                sessionBegun = false
                targetRef = null
                if (isInEdgeZone(event, pageIdGetter)) {
                    downPoint = android.graphics.PointF(event.x, event.y)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                downPoint?.let { down ->
                    if (!swipeStarted) {
                        val slideDynamic = event.x - down.x
                        // Only rightward movement counts: with edgeWidth 21 and slopThreshold 6, a
                        // DOWN at x 10 followed by a MOVE at x 17 gives 7 and starts the swipe,
                        // while vertical or leftward moves never do.
                        if (slideDynamic > slopThreshold) {
                            swiperFinder()?.let { handler ->
                                if ((KGLog.isDebugEnabled() && KGLog.loggingActive)) {
                                    KGLog.logDebugWithPrefix("EdgeSwipeBack", "targetId: ${pageIdGetter.invoke()}")
                                }
                                targetRef = WeakReference(handler)
                                swipeStarted = true
                                // The caller's event is rewritten to CANCEL and false is returned,
                                // so whatever dispatches it next sees a cancel, and the target
                                // never gets this event.
                                event.action = MotionEvent.ACTION_CANCEL
                                return false
                            }
                        }
                    } else if (!sessionBegun) {
                        sessionBegun = true
                        // The following MOVE reaches the target as a DOWN, giving it a start
                        // point, and then falls through to the forwarding below.
                        event.action = MotionEvent.ACTION_DOWN
                        notifySessionBegin()
                    }
                }
            }
        }
        // Once started, every event, including UP and CANCEL, goes to the live target and is
        // reported as consumed.
        if (swipeStarted) {
            val handler = targetRef?.get()
            if (handler != null) {
                handler.handleEdgeTouch(event, true)
                return true
            }
        }
        return false
    }
}
