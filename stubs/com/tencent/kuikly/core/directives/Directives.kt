// Stand-in for Tencent Kuikly's core (not served by a registry): the directives of a page's body.
// vif adds its children while its condition holds and removes them when it stops holding (velse
// while the vif before it does not hold); vbind builds its children again when its bound value
// changes; vfor,
// vforIndex and vforLazy build one set of children per item of an observable list and build them
// again when the list changes.
package com.tencent.kuikly.core.directives

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.ReactiveObserver

/** The container a directive puts its children in. */
open class DirectivesView : ViewContainer<ContainerAttr, Event>() {
    override fun createAttr() = ContainerAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRDirectivesView"
}

class ConditionView : DirectivesView() {
    /** Whether the children are shown, read anew each time. */
    internal var holds: () -> Boolean = { false }

    /** Whether this view or a vif/velseif before it in its chain holds (what a following velse reads). */
    internal var chainHolds: (() -> Boolean)? = null
}

class LoopDirectivesView : DirectivesView()

class BindDirectivesView : DirectivesView()

fun ViewContainer<*, *>.vif(condition: () -> Any?, creator: ConditionView.() -> Unit) {
    addChild(ConditionView()) {
        var shown: Boolean? = null
        holds = {
            when (val value = condition()) {
                is Boolean -> value
                null -> false
                else -> true
            }
        }
        addBinding(ReactiveObserver.bind {
            val show = holds()
            if (show != shown) {
                shown = show
                ReactiveObserver.untracked {
                    removeAllChildren()
                    if (show) creator()
                }
            }
        })
    }
}

fun <T> ViewContainer<*, *>.vbind(bindValue: () -> T, creator: BindDirectivesView.() -> Unit) {
    addChild(BindDirectivesView()) {
        var built = false
        var bound: T? = null
        addBinding(ReactiveObserver.bind {
            val value = bindValue()
            if (!built || value != bound) {
                built = true
                bound = value
                ReactiveObserver.untracked {
                    removeAllChildren()
                    creator()
                }
            }
        })
    }
}

/** Shows its children while the vif (or velse) added just before it does not hold. */
fun ViewContainer<*, *>.velse(creator: ConditionView.() -> Unit) {
    val previous = children.lastOrNull() as? ConditionView ?: throw IllegalStateException("velse must follow a vif")
    vif({ !(previous.chainHolds ?: previous.holds)() }, creator)
}

/** Shows its children while no vif (or velseif) of its chain before it holds and its own condition does. */
fun ViewContainer<*, *>.velseif(condition: () -> Any?, creator: ConditionView.() -> Unit) {
    val previous = children.lastOrNull() as? ConditionView ?: throw IllegalStateException("velseif must follow a vif")
    val before = previous.chainHolds ?: previous.holds
    vif({ !before() && condition().let { it == true || (it != null && it !is Boolean) } }, creator)
    val view = children.last() as ConditionView
    view.chainHolds = { before() || view.holds() }
}

fun <T> ViewContainer<*, *>.vforIndex(itemList: () -> List<T>, creator: LoopDirectivesView.(item: T, index: Int, count: Int) -> Unit) {
    addChild(LoopDirectivesView()) {
        addBinding(ReactiveObserver.bind {
            val items = itemList().toList()
            ReactiveObserver.untracked {
                removeAllChildren()
                items.forEachIndexed { index, item -> creator(item, index, items.size) }
            }
        })
    }
}

fun <T> ViewContainer<*, *>.vfor(itemList: () -> List<T>, creator: LoopDirectivesView.(item: T) -> Unit) =
    vforIndex(itemList) { item, _, _ -> creator(item) }

/**
 * Builds every item at once, the same as vforIndex, whereas Kuikly's vforLazy creates items only
 * as the list brings them into view.
 */
fun <T> ViewContainer<*, *>.vforLazy(itemList: () -> List<T>, creator: LoopDirectivesView.(item: T, index: Int, count: Int) -> Unit) =
    vforIndex(itemList, creator)
