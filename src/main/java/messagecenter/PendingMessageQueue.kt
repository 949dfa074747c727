/*
 * Collects message ids for later display. Dismissed ids are kept for good and filtered out both on
 * enqueue and when drainPending empties the queue.
 */
package messagecenter

class PendingMessageQueue {
    private var paused = false
    private val pendingIds = LinkedHashSet<String>()
    private val dismissedIds: MutableSet<String> = LinkedHashSet()

    fun pause() {
        paused = true
    }

    fun drainPending(): List<String> {
        val messageIds = pendingIds.filter { !dismissedIds.contains(it) }
        pendingIds.clear()
        return messageIds
    }

    fun resume() {
        paused = false
    }

    fun dismiss(messageId: String) {
        if (messageId.isNotEmpty()) {
            dismissedIds.add(messageId)
        }
    }

    /**
     * While paused, the id is still stored but false is returned, so drainPending yields it later.
     * A repeat id, or readAgeMs below 0.5, returns false.
     */
    fun tryEnqueue(messageId: String, readAgeMs: Float): Boolean {
        return messageId.isNotEmpty()
            && !(readAgeMs < 0.5f)
            && !dismissedIds.contains(messageId)
            && pendingIds.add(messageId) && !paused
    }

    private companion object
}
