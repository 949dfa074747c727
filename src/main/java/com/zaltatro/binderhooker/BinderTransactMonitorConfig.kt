package com.zaltatro.binderhooker

/**
 * What the monitor watches: with [monitorBlock], transactions taking at least
 * [blockThresholdMillis]; [collectBacktrace] records the caller's stack for each; [sampleRate]
 * (0..1) is the share of transactions that are timed.
 */
data class BinderTransactMonitorConfig(
    val monitorBlock: Boolean,
    val blockThresholdMillis: Long,
    val collectBacktrace: Boolean,
    val sampleRate: Float
)
