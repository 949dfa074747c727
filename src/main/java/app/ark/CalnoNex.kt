package app.ark

import android.view.View
import app.boot.FrameworkViewController
import app.boot.MediaActivityPresenter
import app.calnonex.CalnoNexController
import app.dispatch.HostedViewController
import com.zaltatro.android.app.MediaActivity

/**
 * The media activity's main unit. Installed into the unit container, it builds the main
 * controller, whose page framework gives the unit its view, then sets the screen up and reports
 * ready through onReady.
 */
class CalnoNex(
    private val controller: CalnoNexController,
    private val onReady: () -> Unit
) : HostedViewController<MediaActivity>() {

    var uiFrameworkController: FrameworkViewController? = null
        private set

    var mainController: MediaActivityPresenter? = null
        private set

    private var ready = false

    fun isReady(): Boolean = ready

    override fun onCreateView(): View? {
        val activity = getHost() ?: return null
        val presenter = MediaActivityPresenter(activity, controller)
        mainController = presenter
        uiFrameworkController = presenter.appHelper
        return presenter.createContentView(controller.savedState)
    }

    override fun onViewCreated(view: View) {
        val activity = getHost() ?: return
        mainController?.setupOnCreate(activity.intent, controller.savedState)
        ready = true
        onReady()
    }
}
