/*
 * Starts a coroutine by intercepting its continuation and resuming it with Unit through
 * resumeCancellableWith. If starting throws, the exception is passed to ac as a failure and then
 * rethrown to the caller.
 */
package app.coroutine3

import d70.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

fun startCancellable(continuation: Continuation<Unit>, ac: Continuation<*>) {
    try {
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (t : Throwable) {
        resumeWithFailure(ac, t)
    }
}

fun <R, T> startCancellableWith(
    block: suspend R.() -> T,
    receiver: R,
    ac: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        // The coroutine is created with ac as its completion, so its result reaches ac with no
        // extra code here; onCancellation is passed on as given and is null by default.
        block.createCoroutineUnintercepted(receiver, ac).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (ex: Throwable) {
        resumeWithFailure(ac, ex)
    }
}

// Hands the failure to the given continuation, then rethrows it.
private fun resumeWithFailure(ac: Continuation<*>, ex: Throwable) {
    ac.resumeWith(Result.failure(ex))
    throw ex
}
