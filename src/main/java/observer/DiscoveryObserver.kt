package observer

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Watches the discovery tab's lifetime: the tab registers it with its context when its activity is
 * created and unregisters it when the page is destroyed. Only the application context is kept.
 */
class DiscoveryObserver {
    private var context: WeakReference<Context>? = null

    fun register(context: Context) {
        // If applicationContext is null, the given context is kept instead. It is still held only
        // weakly.
        this.context = WeakReference(context.applicationContext ?: context)
    }

    fun unregister() {
        context = null
    }

    /**
     * False after unregister. Also false once the weak reference has been cleared.
     */
    fun isRegistered(): Boolean = context?.get() != null
}
