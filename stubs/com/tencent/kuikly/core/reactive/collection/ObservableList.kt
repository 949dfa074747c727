// Stand-in for Tencent Kuikly's core (not served by a registry): a list whose reads are tracked and
// whose changes run the bindings (a vfor, an attr block) that read it again.
package com.tencent.kuikly.core.reactive.collection

import com.tencent.kuikly.core.reactive.ReactiveObserver

class ObservableList<T> : AbstractMutableList<T>() {
    private val items = ArrayList<T>()

    override val size: Int
        get() {
            ReactiveObserver.notifyRead(this)
            return items.size
        }

    override fun get(index: Int): T {
        ReactiveObserver.notifyRead(this)
        return items[index]
    }

    override fun add(index: Int, element: T) {
        items.add(index, element)
        ReactiveObserver.notifyChanged(this)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        if (!items.addAll(elements)) return false
        ReactiveObserver.notifyChanged(this)
        return true
    }

    override fun removeAt(index: Int): T = items.removeAt(index).also { ReactiveObserver.notifyChanged(this) }

    override fun set(index: Int, element: T): T = items.set(index, element).also { ReactiveObserver.notifyChanged(this) }

    override fun clear() {
        if (items.isEmpty()) return
        items.clear()
        ReactiveObserver.notifyChanged(this)
    }
}
