package app.solrolin

import app.pager2.ComponentBuilder

/**
 * Adds a RankPicker over itemList; initIndex may be null, and init configures the picker.
 */
fun ComponentBuilder<*, *>.addPicker(itemList: Array<String>, initIndex: Int?, init: RankPicker.() -> Unit): Unit {
    addComponent(RankPicker(itemList, initIndex), init)
}
