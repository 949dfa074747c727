/*
 * Adds a RankPicker for the given items and start index as a child.
 */
package app.solrolin

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.addPicker(itemList: Array<String>, initIndex: Int?, init: RankPicker.() -> Unit): Unit {
    addChild(RankPicker(itemList, initIndex), init)
}
