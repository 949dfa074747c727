package registry

import com.tencent.kuikly.core.render.android.adapter.IKRImageAdapter
import com.tencent.kuikly.core.render.android.adapter.IKRLogAdapter
import com.tencent.kuikly.core.render.android.adapter.IKRRouterAdapter
import com.tencent.kuikly.core.render.android.adapter.IKRThreadAdapter
import com.tencent.kuikly.core.render.android.adapter.IKRUncaughtExceptionHandlerAdapter

/**
 * Holds the host adapters (image, log, uncaught exception, router, thread) that the Jalderel
 * renderer uses; a later registration replaces the earlier one.
 */
object HandlerRegistry {
    /**
     * Each adapter is null until registered, and callers must handle null.
     */
    var imageAdapter: IKRImageAdapter? = null
        /**
         * Private setters: the register functions are the only writers.
         */
        private set
    var logAdapter: IKRLogAdapter? = null
        private set
    var uncaughtExceptionAdapter: IKRUncaughtExceptionHandlerAdapter? = null
        private set
    var routerAdapter: IKRRouterAdapter? = null
        private set
    var threadAdapter: IKRThreadAdapter? = null
        private set

    fun registerImage(adapter: IKRImageAdapter) {
        // A later call replaces the adapter; nothing is kept of the earlier one.
        imageAdapter = adapter
    }

    fun registerLog(adapter: IKRLogAdapter) {
        logAdapter = adapter
    }

    fun registerUncaught(adapter: IKRUncaughtExceptionHandlerAdapter) {
        uncaughtExceptionAdapter = adapter
    }

    fun registerRouter(adapter: IKRRouterAdapter) {
        routerAdapter = adapter
    }

    fun registerThread(adapter: IKRThreadAdapter) {
        threadAdapter = adapter
    }
}
