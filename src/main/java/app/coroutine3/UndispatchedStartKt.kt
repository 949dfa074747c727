package app.coroutine3

import d70.h0_2
import d70.z_2
import kotlinx.coroutines.q_2
import y60.o_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.f_2

// Runs the block right away in the current thread, with the caller's context installed while it runs.
fun <R, T> startUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    ac: Continuation<T>
) {
    val uAC = f_2.a(ac)
    val result = try {
        val ctx = ac.context
        // The previous value is restored in finally, even when the block throws.
        val oldValue = h0_2.c(ctx, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, uAC)
        } finally {
            h0_2.a(ctx, oldValue)
        }
    } catch (t: Throwable) {
        // A synchronous throw completes uAC with the failure instead of reaching the caller, and
        // returning avoids a second resume.
        uAC.resumeWith(Result.failure(t))
        return
    }
    // On suspension the block resumes uAC itself later, so resuming here would complete it twice.
    if (result !== COROUTINE_SUSPENDED) {
        uAC.resumeWith(Result.success(result as T))
    }
}

// Runs the block and completes the scope with its outcome, unless the block or the scope is still pending.
fun <T, R> completeWithResult(
    scope: z_2<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    var result: Any?
    try {
        result = block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (s : Throwable) {
        // The exception is wrapped in o_2 so the scope receives it as an ordinary result.
        result = o_2(s)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    } else{
        val completed = scope.c0(result)
        return if (completed === q_2.b) {
            COROUTINE_SUSPENDED
        } else {
            // A failed completion is unwrapped and thrown to the caller.
            if (completed is o_2) {
                val e = (completed as o_2).a
                throw e
            }
            q_2.h(completed)
        }
    }
}
