package com.lordaren.jalderel.common.knative.jalderel.delegate

import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate

/**
 * Runs a Jalderel page in its own activity (KGJalderelRenderActivity); the router info comes with
 * the intent.
 */
class JalderelRenderActivityDelegate<T>(private val activity: T) :
    JalderelRenderDelegate(activity, activity) where T : FragmentActivity, T : KuiklyRenderViewDelegatorDelegate {

    /**
     * The router info must be read before attach; without it attach shows nothing and only ends
     * the loading.
     */
    fun onCreate(savedInstanceState: Bundle?, container: ViewGroup) {
        readRouterInfo(activity.intent.extras)
        attach(container)
    }

    /** Back closes the page unless the page forbids it; other keys stay unhandled. */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the page forbids back, the key is swallowed and the activity stays open.
        if (consumesKey(keyCode)) return true
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish()
            return true
        }
        return false
    }

    /** A page that came without router info reads it from the saved state. */
    fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // Router info already read from the intent is kept; only a missing one is taken from the
        // saved state.
        if (routerInfo == null) {
            readRouterInfo(savedInstanceState)
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) = sendConfiguration(newConfig)

    fun onRenderViewCreated() = renderViewCreated()

    fun onRenderContentViewCreated() = contentCreated()

    fun loadingState(): LiveData<Boolean> = loading()
}
