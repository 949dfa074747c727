// Stand-in for Tencent Kuikly's core (not served by a registry): the reactive tracking behind
// observable properties and lists. A binding (a view's attr block, a directive) runs once at once,
// noting every observable it reads; a change to one of them runs the binding again.
package com.tencent.kuikly.core.reactive

import java.util.Collections
import java.util.IdentityHashMap

object ReactiveObserver {

    class Binding internal constructor(private val block: () -> Unit) {
        internal val sources: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())
        internal var disposed = false
        private var running = false

        internal fun run() {
            if (disposed || running) return
            running = true
            sources.forEach { subscribers[it]?.remove(this) }
            sources.clear()
            tracking.add(this)
            try {
                block()
            } finally {
                tracking.removeAt(tracking.size - 1)
                running = false
            }
        }

        fun dispose() {
            disposed = true
            sources.forEach { subscribers[it]?.remove(this) }
            sources.clear()
        }
    }

    /** The bindings of each observable, by the observable's identity (a list's equality is its items'). */
    private val subscribers = IdentityHashMap<Any, LinkedHashSet<Binding>>()
    /** The bindings running now, innermost last; null marks a stretch that reads untracked. */
    private val tracking = ArrayList<Binding?>()

    /** Runs [block] now and again whenever an observable it read changes. */
    fun bind(block: () -> Unit): Binding = Binding(block).also { it.run() }

    /** Runs [block] without noting what it reads for the binding around it. */
    fun <T> untracked(block: () -> T): T {
        tracking.add(null)
        try {
            return block()
        } finally {
            tracking.removeAt(tracking.size - 1)
        }
    }

    fun notifyRead(source: Any) {
        val binding = tracking.lastOrNull() ?: return
        binding.sources.add(source)
        subscribers.getOrPut(source) { LinkedHashSet() }.add(binding)
    }

    fun notifyChanged(source: Any) {
        subscribers[source]?.toList()?.forEach { it.run() }
    }
}
