package com.lordaren.jalderel.common.knative.jalderel.delegate

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate

/**
 * Runs a Jalderel page in a page of the app's own page stack (KGJalderelRenderEmbeddedFragment).
 */
class JalderelRenderEmbeddedFragmentDelegate<T>(private val fragment: T) :
    JalderelRenderDelegate(fragment, fragment) where T : Fragment, T : KuiklyRenderViewDelegatorDelegate {

    private var container: ViewGroup? = null

    /**
     * Must be called before onViewCreated; without a container the page is never attached.
     */
    fun attachContainer(container: ViewGroup) {
        this.container = container
    }

    /** The page's views are there: the page goes into the container. */
    fun onViewCreated(savedInstanceState: Bundle?) {
        // The router info is read again on each onViewCreated, but attach runs only once.
        readRouterInfo(fragment.arguments)
        container?.let { attach(it) }
    }

    /**
     * Only swallows back when the page forbids it; this delegate never closes anything itself.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = consumesKey(keyCode)

    fun onConfigurationChanged(newConfig: Configuration) = sendConfiguration(newConfig)

    fun onRenderViewReady() = renderViewCreated()

    fun onRenderContentReady() = contentCreated()

    fun loadingLiveData(): LiveData<Boolean> = loading()
}
