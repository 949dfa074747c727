package render

import layout.SliderEvent

/**
 * The page side's calls to the render side, per page: each view that a page creates is kept as a
 * plain object with its name, properties, frame and method calls. No native renderer runs here, so
 * nothing is drawn; a caller reads the views back through [views].
 */
object RenderBridge {

    class RenderedView(val viewName: String) {
        /**
         * Keeps insertion order; setting a key again replaces its value.
         */
        val props = LinkedHashMap<String, Any>()
        var frame: SliderEvent = SliderEvent.zero()
        var size: Pair<Int, Int>? = null
        val calls = ArrayList<String>()
        val events = ArrayList<String>()
    }

    /**
     * Views keyed by id within each page; LinkedHashMap keeps creation order.
     */
    private val pages = HashMap<String, LinkedHashMap<Int, RenderedView>>()

    /**
     * The page's live map, or an empty one for an unknown page.
     */
    fun views(pagerId: String): Map<Int, RenderedView> = pages[pagerId] ?: emptyMap()

    private fun view(pagerId: String, viewId: Int): RenderedView? = pages[pagerId]?.get(viewId)

    fun createView(pagerId: String, viewId: Int, viewName: String) {
        // An id that is created again gets a fresh view, and its earlier state is dropped.
        pages.getOrPut(pagerId) { LinkedHashMap() }[viewId] = RenderedView(viewName)
    }

    fun removeView(pagerId: String, viewId: Int) {
        // The page's map stays, even when it is empty.
        pages[pagerId]?.remove(viewId)
    }

    fun insertSubView(pagerId: String, viewId: Int, width: Int, height: Int) {
        // Calls for an unknown page or view are ignored here and below.
        view(pagerId, viewId)?.size = width to height
    }

    fun setViewProp(pagerId: String, viewId: Int, key: String, value: Any, flags: Int) {
        view(pagerId, viewId)?.props?.put(key, value)
    }

    fun setViewFrame(pagerId: String, viewId: Int, x: Float, y: Float, width: Float, height: Float) {
        view(pagerId, viewId)?.frame = SliderEvent(x, y, width, height)
    }

    fun callViewMethod(pagerId: String, viewId: Int, methodName: String, params: String?, callbackId: String?) {
        // Only the method name is recorded.
        view(pagerId, viewId)?.calls?.add(methodName)
    }

    fun dispatchViewEvent(pagerId: String, viewId: Int, eventName: String, a: Int, b: Int, eventData: Int) {
        // Only the event name is recorded.
        view(pagerId, viewId)?.events?.add(eventName)
    }

    fun flushView(pagerId: String, viewId: Int) {
    }
}
