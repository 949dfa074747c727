package com.zaltatro.binderhooker

/**
 * One watched transaction: the binder's interface, the transaction code, the thread and, when
 * collected, the caller's stack.
 */
class BinderTransactParams(
    val descriptor: String?,
    val code: Int,
    val threadName: String,
    val backtrace: Array<StackTraceElement>?
) {
    /** The stack as one line, frames separated by ';'. */
    fun getFlattenBacktrace(): String = backtrace?.joinToString(";") ?: ""

    override fun toString(): String =
        "BinderTransactParams(descriptor=$descriptor, code=$code, thread=$threadName)"
}
