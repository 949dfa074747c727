package com.lordaren.jalderel.common.knative.jalderel.delegate

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate

/**
 * Runs a Jalderel page in a half-screen dialog fragment (KGJalderelRenderFragment).
 */
class JalderelRenderFragmentDelegate<T>(private val fragment: T) :
    JalderelRenderDelegate(fragment, fragment) where T : DialogFragment, T : KuiklyRenderViewDelegatorDelegate {

    private var container: ViewGroup? = null

    fun onCreate(savedInstanceState: Bundle?) {
        readRouterInfo(fragment.arguments)
    }

    fun onCreateDialog(dialog: Dialog) {
        // Returning true keeps the back key from the dialog while the page forbids it; other keys
        // pass on.
        dialog.setOnKeyListener { _, keyCode, _ -> consumesKey(keyCode) }
    }

    /**
     * Only stored here; the page is attached in onActivityCreated.
     */
    fun onCreateView(container: ViewGroup) {
        this.container = container
    }

    /** The activity is there: the page goes into the container. */
    fun onActivityCreated(savedInstanceState: Bundle?) {
        // No container from onCreateView means no page is attached and loading stays true.
        container?.let { attach(it) }
    }

    /** A dialog opened with Params.dismissTurnLand closes when the screen turns to landscape. */
    fun onConfigurationChanged(newConfig: Configuration) {
        // In landscape such a dialog closes instead, and the page receives no configuration event.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            fragment.arguments?.getBoolean(KEY_DISMISS_TURN_LAND) == true
        ) {
            // Allowing state loss avoids the exception a dismiss throws after the state is saved.
            fragment.dismissAllowingStateLoss()
            return
        }
        sendConfiguration(newConfig)
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        renderViewDelegator.sendEvent(
            "onPictureInPictureModeChanged",
            mapOf("isInPictureInPictureMode" to isInPictureInPictureMode)
        )
    }

    fun onRenderViewCreated() = renderViewCreated()

    fun onRenderContentViewCreated() = contentCreated()

    fun loadingState(): LiveData<Boolean> = loading()

    companion object {
        const val KEY_DISMISS_TURN_LAND = "Params.dismissTurnLand"
    }
}
