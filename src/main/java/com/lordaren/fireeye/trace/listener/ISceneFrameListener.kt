/*
 * Contract for a per-scene consumer of aggregated FrameResultMeta results; it declares its name,
 * interval, threshold and whether the first frame is skipped.
 */
package com.lordaren.fireeye.trace.listener

import com.lordaren.fireeye.trace.meta.FrameResultMeta

interface ISceneFrameListener {
    val intervalMs: Int
    fun getName(): String?

    val threshold: Int
    fun onFrameMetricsAvailable(frameResultMeta: FrameResultMeta)
    fun skipFirstFrame(): Boolean
}
