package view

import layout.DialogOption

/**
 * The attributes of one view of a Jalderel page: kept by name, with the page, instance id and layout
 * node of the view they belong to.
 */
open class ViewAttributes {
    /**
     * The setters are private; callers change these through the named setters below.
     */
    var pageName: String = ""
        private set
    var instanceId: Int = 0
        private set
    var node: DialogOption? = null
        private set
    /**
     * Insertion-ordered; setting a key again replaces its value but keeps its place.
     */
    val props = LinkedHashMap<String, Any>()

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setInstanceId(instanceId: Int) {
        this.instanceId = instanceId
    }

    fun setNode(node: DialogOption) {
        this.node = node
    }

    fun setViewName(viewName: String) {
        // The view name is kept as an ordinary prop under VIEW_NAME.
        setProp(VIEW_NAME, viewName)
    }

    open fun setProp(key: String, value: Any) {
        props[key] = value
    }

    companion object {
        const val VIEW_NAME = "viewName"
    }
}
