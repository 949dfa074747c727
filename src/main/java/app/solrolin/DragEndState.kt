/*
 * Holds one drag-end callback taking a nullable string and an int; reading it before
 * setDragEndListener throws, since it is lateinit.
 */
package app.solrolin

import app.pager2.BaseCallbackHolder

class DragEndState : BaseCallbackHolder() {

    lateinit var dragEndEvent: Function2<String?, Int, Unit>

    fun setDragEndListener(event: Function2<String?, Int, Unit>) {
        dragEndEvent = event
    }

}
