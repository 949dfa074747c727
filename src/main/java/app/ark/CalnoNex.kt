package app.ark

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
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

    /**
     * Without a host nothing is built, so mainController stays null and every call forwarded below
     * does nothing.
     */
    override fun onCreateView(): View? {
        val activity = getHost() ?: return null
        val presenter = MediaActivityPresenter(activity, controller)
        mainController = presenter
        // Set together with mainController, so both are null or both are set.
        uiFrameworkController = presenter.appHelper
        return presenter.createContentView(controller.savedState)
    }

    override fun onViewCreated(view: View) {
        val activity = getHost() ?: return
        // Setup runs before ready is set and onReady is called, so the callback finds isReady()
        // true.
        mainController?.setupOnCreate(activity.intent, controller.savedState)
        ready = true
        onReady()
    }

    // The activity's calls reach the main controller through the unit. A start after the first is
    // a restart.
    private var started = false

    /**
     * Without a main controller the start is not counted, so the first start after it is built is
     * not taken as a restart.
     */
    override fun onStart() {
        val presenter = mainController ?: return
        if (started) {
            presenter.onRestart()
        }
        started = true
        presenter.onFirstStart()
    }

    override fun onResume() {
        mainController?.onMainResume()
    }

    override fun onPause() {
        mainController?.onPauseCleanup()
    }

    override fun onStop() {
        mainController?.onStopHideMain()
    }

    override fun onDestroy() {
        mainController?.onDestroyCleanup()
    }

    /**
     * False when there is no main controller yet, so the key is reported as not handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        mainController?.handleKeyDown(keyCode, event) ?: false

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean =
        mainController?.handleKeyEvent(keyCode, event) ?: false

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean =
        mainController?.handleKeyMultiple(keyCode, repeatCount, event) ?: false

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        mainController?.handleKeyUpEvent(keyCode, event) ?: false

    /**
     * False when there is no main controller yet, so the touch is reported as not handled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        mainController?.dispatchTouchEvent(event) ?: false

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        mainController?.onWindowFocus(hasFocus)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        mainController?.onConfigChanged(newConfig)
    }

    override fun onSaveState(outState: Bundle) {
        mainController?.saveUserInfo(outState)
    }

    override fun onRestoreState(outState: Bundle) {
        mainController?.restoreUserInfo(outState)
    }

    override fun onNewIntent(intent: Intent) {
        mainController?.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mainController?.handleActivityResult(requestCode, resultCode, data)
    }
}
