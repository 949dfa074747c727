/*
 * Builds one main-looper dispatcher when the object first loads, backed by a handler from
 * Handler.createAsync. Any failure leaves MAIN_HANDLER null, so callers must handle null.
 */
package app.mainthread2

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

internal object MainDispatcherHolder {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val MAIN_HANDLER: MainDispatcher? = runCatching {
        HandlerDispatcher(createMainHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @VisibleForTesting
    @JvmStatic
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        // async handlers come from Handler.createAsync, called by reflection
        return if (async) {
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        } else {
            Handler(looper)
        }
    }
}
