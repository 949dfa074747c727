/*
 * Queues callbacks and invokes them in insertion order, without clearing them.
 */
package app.calnonex

class PendingActions {

    private var actions: MutableList<() -> Unit> = mutableListOf()

    fun add(event: () -> Unit) {
        actions.add(event)
    }

    fun run() {
        actions.forEach { it.invoke() }
    }

}
