/*
 * Callback contract that receives one FrameMetrics sample per frame, together with its scene name,
 * dropped-frame value and refresh rate.
 */
package com.lordaren.fireeye.trace.listener

import android.view.FrameMetrics

interface IFrameListener {
    fun onFrameMetricsAvailable(
        sceneName: String?, frameMetrics: FrameMetrics,
        droppedFrame: Float, refreshRate: Float
    )
}
