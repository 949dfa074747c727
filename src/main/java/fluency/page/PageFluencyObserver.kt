/*
 * Wraps a FluencyObserver built for the scene and turns page show and hide notifications into
 * begin and end of a page-period. A private showing flag pairs each begin with one end and ignores
 * a repeated show or hide with a warning. When the wrapped observer's id is negative, both
 * notifications return at once.
 */
package fluency.page

import androidx.annotation.UiThread
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.page.IFragment
import com.lordaren.fireeye.fluency.framework.FluencyObserver

class PageFluencyObserver(private val scene: String, private val page: IFragment) {
    private val tag = "PageFluencyObserver"
    private val pageHash = page.hashCode()
    /**
     * Null until first checked, then caches whether observer.id() was non-negative at that moment;
     * the answer is never recomputed.
     */
    private var observerReady:Boolean? = null
    private val observer: FluencyObserver =  FluencyObserver.Builder().scene(scene).build()
    init {
        // Only logs a warning; the observer is kept even when its id is negative.
        if (DebugLog.loggingActive && observer.id() < 0) {
            DebugLog.logWarning(
                tag,
                "[$scene:$pageHash] invalidate observer, FluencyModule may not init yet. have a check"
            )
        }
    }

    private fun isObserverReady():Boolean? {
        if (observerReady == null) {
            observerReady = observer.id() >= 0
        }
        return observerReady
    }

    private var showing = false // is page showing ?

    @UiThread
    fun notifyPageHide() {
        // Compared with false because isObserverReady returns Boolean?, although the value is set
        // on the first call.
        if (isObserverReady() == false) {
            return
        }
        if (!showing) {
            DebugLog.logWarning(
                tag,
                "[$scene:$pageHash] notifyPageHide again when inner state is already: hiding. ignore this"
            )
            return
        }
        showing = false
        DebugLog.logDebugWithPrefix(tag, "[$scene:$pageHash] notifyPageHide, stop curr page-period")
        observer.end()
    }

    @UiThread
    fun notifyPageShow() {
        if (isObserverReady() == false) {
            return
        }
        if (showing) {
            DebugLog.logWarning(
                tag,
                "[$scene:$pageHash] notifyPageShow again when inner state is already: showing. ignore this"
            )
            return
        }
        showing = true
        DebugLog.logDebugWithPrefix(tag,"[$scene:$pageHash] notifyPageShow, start curr page-period")
        observer.begin()
    }
}
