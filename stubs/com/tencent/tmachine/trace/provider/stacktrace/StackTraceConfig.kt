// Stand-in for Tencent tmachine trace (not served by any registry): the stack sampler's settings.
package com.tencent.tmachine.trace.provider.stacktrace

class StackTraceConfig {
    /** Time between two samples of the traced thread, in ms. */
    var traceInterval: Long = 50L

    /** How long samples are kept for a dump, in ms. */
    var keepDuration: Long = 15_000L

    /** Whether each sample keeps the whole stack (else only its top 32 frames). */
    var enableFullStackCollect: Boolean = false
        private set

    fun setEnableFullStackCollect(enable: Boolean): StackTraceConfig {
        enableFullStackCollect = enable
        return this
    }
}
