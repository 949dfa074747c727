/*
 * Bridges FPSTracer frame callbacks into a UiThreadsFrameMonitor. attachFrameDetector registers
 * this object as a listener. Each FrameMetrics sample is then condensed into vsync timestamps, a
 * pre-render stage sum and a total duration, and dispatched to impl. Watcher registration and
 * isWorking are delegated to impl, whose working flag is set by notifyFrameDetectState and cleared
 * by detachFrameDetector.
 */
package com.lordaren.fireeye.trace.fluency

import android.os.Build
import android.view.FrameMetrics
import androidx.annotation.AnyThread
import androidx.annotation.RequiresApi
import com.lordaren.fireeye.fluency.framework.IFrameMonitor
import com.lordaren.fireeye.fluency.impl.UiThreadsFrameMonitor
import com.lordaren.fireeye.trace.listener.IFrameListener
import com.lordaren.fireeye.trace.tracer.FPSTracer

/**
 * Feeds the frames reported by [FPSTracer] into Fluency's frame monitor.
 */
class TraceFrameMonitor : IFrameMonitor, IFrameListener {

    /**
     * Built on first access; the NONE mode means no lock guards that first initialisation.
     */
    private val impl: UiThreadsFrameMonitor by lazy(LazyThreadSafetyMode.NONE) { UiThreadsFrameMonitor() }

    private var attachedFrameDetector: FPSTracer? = null

    override fun addFrameWatcher(watcher: IFrameMonitor.IWatcher): Boolean {
        return impl.addFrameWatcher(watcher)
    }

    override fun removeFrameWatcher(watcher: IFrameMonitor.IWatcher) {
        impl.removeFrameWatcher(watcher)
    }

    override fun isWorking(): Boolean {
        return impl.isWorking()
    }

    private val isCompatibleRuntime: Boolean
        get() {
            // Fixed to true, so attachFrameDetector never returns false.
            return true
        }

    @AnyThread
    fun attachFrameDetector(detector: FPSTracer): Boolean {
        if (!isCompatibleRuntime) {
            return false
        }
        attachedFrameDetector = detector
        detector.addListener(this)
        return true
    }

    @AnyThread
    fun detachFrameDetector() {
        // attachedFrameDetector is not cleared here, so a later detach unregisters from the same
        // tracer again.
        attachedFrameDetector?.removeListener(this)
        impl.markWorking(false)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onFrameMetricsAvailable(
        mid: String?,
        frameMetrics: FrameMetrics,
        fps: Float,
        vsyncDuration: Float
    ) {
        val intendedVsyncTimestamp = frameMetrics.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP)
        val vsyncTimestamp = frameMetrics.getMetric(FrameMetrics.VSYNC_TIMESTAMP)
        // Sum of the stages from the unknown delay up to and including sync
        val layoutDuration = frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION) +
                frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION) +
                frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION) +
                frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION) +
                frameMetrics.getMetric(FrameMetrics.DRAW_DURATION) +
                frameMetrics.getMetric(FrameMetrics.SYNC_DURATION)
        // 该帧渲染总时间
        // Total time spent in the frame
        val totalDuration = frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION)
        // Example: stage durations of 1, 2, 3, 4, 5 and 6 ms give a layoutDuration of 21 ms; the
        // command issue and swap buffer stages are left out of that sum. mid and fps are not
        // forwarded.
        impl.dispatchFrame(intendedVsyncTimestamp, vsyncTimestamp, layoutDuration, totalDuration, vsyncDuration)
    }

    @AnyThread
    fun notifyFrameDetectState(installed: Boolean) {
        impl.markWorking(installed)
    }
}
