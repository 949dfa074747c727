/*
 * Adapts a cancellable continuation to Waiter by passing each cancellation-handler registration,
 * with segment and index, on to it.
 */
package app.channel

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter
import segments.Segment

private class ContinuationWaiter<E>: Waiter {
    /**
     * This must be assigned before invokeOnCancellation runs, or the lateinit access throws.
     */
    lateinit var continuation: CancellableContinuationImpl<ReceiveResult<E>>
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        continuation.invokeOnCancellation(segment, index)
    }
}
