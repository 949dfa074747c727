/*
 * Keeps a public task list, and runFirst executes its head, leaves it queued and does nothing when
 * the list is empty.
 */
package app.pager2

internal open class TaskQueue {
    val tasks: MutableList<Task> = ArrayList()
    fun runFirst() {
        if (tasks.isNotEmpty()) {
            tasks.first().execute()
        }
    }
}
