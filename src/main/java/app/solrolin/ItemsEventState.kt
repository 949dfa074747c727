/*
 * Stores an optional listener that receives an array of IndexedLabel; getItemsListener returns
 * null until setItemsListener has been called.
 */
package app.solrolin

import app.pager2.BaseCallbackHolder

class ItemsEventState : BaseCallbackHolder() {
    private var itemsListener: Function1<Array<IndexedLabel>, Unit>? = null
    fun setItemsListener(event: Function1<Array<IndexedLabel>, Unit>) {
        itemsListener = event
    }

    fun getItemsListener(): Function1<Array<IndexedLabel>, Unit>? {
        return itemsListener
    }

}
