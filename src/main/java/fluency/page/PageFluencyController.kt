/*
 * Maps page lifecycle calls onto a PageFluencyObserver: resumePage sets kShow and starts a period,
 * and destroyPage sets kDestroy and ends it. hidePage and showPage forward only while state is
 * kShow.
 */
package fluency.page

import com.zaltatro.page.IFragment

/**
 * page-fluency's controller, which drives the observer's page-period from the page lifecycle
 */
class PageFluencyController(scene: String, page: IFragment) {
    private enum class State {
        kNone,
        kShow,
        kDestroy,
    }

    private val observer = PageFluencyObserver(scene, page)

    private var state: State = State.kNone

    fun hidePage() {
        // State stays kShow after hiding, so a later showPage forwards again, and the observer's
        // own showing flag drops any repeat.
        if (state != State.kShow) {
            return
        }
        observer.notifyPageHide()
    }

    fun showPage() {
        if (state != State.kShow) {
            return
        }
        observer.notifyPageShow()
    }

    fun destroyPage() {
        if (state == State.kDestroy) {
            return
        }
        state = State.kDestroy
        observer.notifyPageHide()
    }

    fun resumePage() {
        if (state == State.kShow) {
            return
        }
        state = State.kShow
        observer.notifyPageShow()
    }
}
