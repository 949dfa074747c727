package com.lordaren.fireeye.trace.tracer

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.FrameMetrics
import android.view.Window
import com.lordaren.fireeye.lib.base.FireEye
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.util.Utils
import com.lordaren.fireeye.lib.base.util.thread.ThreadManager
import com.lordaren.fireeye.trace.TraceConfig
import com.lordaren.fireeye.trace.TracePlugin
import com.lordaren.fireeye.trace.constants.Constants
import com.lordaren.fireeye.trace.constants.DropStatus
import com.lordaren.fireeye.trace.constants.FrameDuration
import com.lordaren.fireeye.trace.listener.IFrameListener
import com.lordaren.fireeye.trace.meta.FrameResultMeta
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reads the frame metrics of the resumed activity's window (Android N and up), hands each frame to
 * the frame listeners with its dropped frames and the display's refresh rate, and sums the frames
 * of each scene: when a scene's time slice has run out, or the scene leaves, its FPS, drop levels
 * and average stage durations are reported.
 */
class FPSTracer(private val config: TraceConfig) : Tracer(), Application.ActivityLifecycleCallbacks,
    Window.OnFrameMetricsAvailableListener {

    companion object {
        private const val TAG = "FireEye.TracePlugin.FPSTracer"

        /**
         * Thresholds are checked from the highest down, so each frame lands in the worst level it
         * reaches.
         */
        fun dropStatusOf(droppedFrames: Int): DropStatus = when {
            droppedFrames >= Constants.DEFAULT_DROPPED_FROZEN -> DropStatus.DROPPED_FROZEN
            droppedFrames >= Constants.DEFAULT_DROPPED_HIGH -> DropStatus.DROPPED_HIGH
            droppedFrames >= Constants.DEFAULT_DROPPED_MIDDLE -> DropStatus.DROPPED_MIDDLE
            droppedFrames >= Constants.DEFAULT_DROPPED_NORMAL -> DropStatus.DROPPED_NORMAL
            else -> DropStatus.DROPPED_BEST
        }
    }

    private val listeners = CopyOnWriteArrayList<IFrameListener>()
    /**
     * No handler is made until first needed. Frame callbacks and all slice work run on its looper.
     */
    private val handler: Handler by lazy { Handler(ThreadManager.defaultThreadLooper) }
    private var window: Window? = null
    private var scene: String? = null

    /** Touched only on the handler's thread. */
    private var slice: SceneSlice? = null

    fun addListener(listener: IFrameListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: IFrameListener) {
        listeners.remove(listener)
    }

    /**
     * Window frame metrics exist only from Android N (API 24) on.
     */
    override fun isValid(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    override fun onAlive() {
        super.onAlive()
        Global.app?.registerActivityLifecycleCallbacks(this)
        // An activity that is already resumed when tracing starts gets no onActivityResumed, so it
        // is attached here.
        config.getCurrentActivity()?.let { attach(it) }
    }

    override fun onDead() {
        super.onDead()
        Global.app?.unregisterActivityLifecycleCallbacks(this)
        detach()
    }

    override fun onActivityResumed(activity: Activity) {
        attach(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the attached window is detached; the pause of any other activity leaves it as it
        // is.
        if (window === activity.window) detach()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private fun attach(activity: Activity) {
        // Detaching first keeps at most one window attached and closes the previous scene's slice.
        detach()
        val w = activity.window ?: return
        window = w
        scene = activity.javaClass.name
        // Frame callbacks arrive on the handler's thread, the only thread that reads or writes
        // slice.
        w.addOnFrameMetricsAvailableListener(this, handler)
    }

    private fun detach() {
        window?.let {
            try {
                it.removeOnFrameMetricsAvailableListener(this)
            } catch (e: IllegalArgumentException) {
                // Its decor view never got the listener (the window was never drawn).
            }
        }
        window = null
        // Posted so that the slice is reported on the handler's thread, after any frames already
        // queued there.
        handler.post {
            slice?.let { report(it) }
            slice = null
        }
    }

    override fun onFrameMetricsAvailable(window: Window, frameMetrics: FrameMetrics, dropCountSinceLastInvocation: Int) {
        @Suppress("DEPRECATION")
        val refreshRate = window.windowManager.defaultDisplay.refreshRate.takeIf { it > 0 } ?: 60f
        // For example, at 60 Hz one interval is 1e9 / 60, about 16.67 ms in nanoseconds.
        val frameIntervalNs = Constants.TIME_SECOND_TO_NANO / refreshRate
        // For example, a 50 ms frame at 60 Hz gives 50 / 16.67 - 1 = 2 dropped frames.
        val totalNs = frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION)
        // A frame that took longer than one vsync interval dropped the frames it overran.
        val droppedFrame = Math.max(0f, totalNs / frameIntervalNs - 1)
        // Read once, so the listeners and the slice see the same scene even if attach changes it
        // meanwhile.
        val sceneName = scene
        listeners.forEach { it.onFrameMetricsAvailable(sceneName, frameMetrics, droppedFrame, refreshRate) }

        var current = slice
        // A new scene or a used-up time slice closes the current slice before this frame is added,
        // so each slice holds a single scene.
        if (current != null && (current.scene != sceneName
                    || SystemClock.uptimeMillis() - current.beginMs >= config.getFpsTimeSliceAliveMs())) {
            report(current)
            current = null
        }
        if (current == null) {
            current = SceneSlice(sceneName)
            slice = current
        }
        current.add(frameMetrics, droppedFrame, refreshRate)
    }

    private fun report(slice: SceneSlice) {
        val meta = slice.toMeta() ?: return
        // Slices used for less than MIN_FPS_DURATION_MS are dropped without a report.
        if (meta.usageDuration < Constants.MIN_FPS_DURATION_MS) return
        if (config.isDebug()) {
            FireEyeLog.d(TAG, "[report] ${meta.sceneName} fps:${meta.avgFps} " +
                    DropStatus.stringify(meta.dropLevel, meta.dropSum) + FrameDuration.stringify(meta.avgDurations))
        }
        // Sampling comes after the debug log, so debug runs log every slice, including those not
        // sent.
        if (!Utils.sampleRatio(config.getFPSReportSampleRate())) return
        val plugin = FireEye.with().getPluginByClass(TracePlugin::class.java) ?: return
        val json = JSONObject()
        json.put(Constants.ISSUE_SCENE, meta.sceneName)
        json.put(Constants.ISSUE_FPS, meta.avgFps.toDouble())
        json.put(Constants.ISSUE_REFRESH_RATE, meta.avgRefreshRate.toDouble())
        json.put(Constants.ISSUE_DROP_LEVEL, JSONArray(meta.dropLevel.toList()))
        json.put(Constants.ISSUE_DROP_SUM, JSONArray(meta.dropSum.toList()))
        json.put(Constants.ISSUE_AVG_DROP_COUNT, meta.avgDroppedFrame.toDouble())
        json.put(Constants.ISSUE_TOTAL_DURATION, meta.totalDuration)
        json.put(Constants.ISSUE_GPU_DURATION, meta.avgDurations[FrameDuration.GPU_DURATION.ordinal])
        json.put(Constants.ISSUE_SUSPEND_DURATION, meta.suspendDuration)
        json.put(Constants.ISSUE_APP_USAGE_DURATION, meta.usageDuration)
        json.put(Constants.ISSUE_PROCESS_FOREGROUND, isForeground())
        plugin.reportIssue(Issue("14", "fps", json, null))
    }

    /** The frames of one scene in one time slice. */
    private class SceneSlice(val scene: String?) {
        val beginMs = SystemClock.uptimeMillis()
        private var lastFrameMs = beginMs
        private var suspendMs = 0L
        private var frames = 0
        private val durations = LongArray(FrameDuration.values().size)
        private val dropLevel = IntArray(DropStatus.values().size)
        private val dropSum = IntArray(DropStatus.values().size)
        private var droppedSum = 0f
        private var refreshRateSum = 0f

        fun add(frameMetrics: FrameMetrics, droppedFrame: Float, refreshRate: Float) {
            // For example, frames at 100 ms and 900 ms leave an 800 ms gap; if that is over the
            // threshold, all 800 ms count as suspended.
            val now = SystemClock.uptimeMillis()
            // A pause without frames (nothing to draw) is not counted as time the scene was used.
            if (now - lastFrameMs > Constants.DEFAULT_SUSPEND_DURATION_THRESHOLD) suspendMs += now - lastFrameMs
            lastFrameMs = now
            frames++
            for (duration in FrameDuration.values()) {
                val value = frameMetrics.getMetric(FrameDuration.indices[duration.ordinal])
                // Values of 0 or less stay out of the sums, but the frame still counts in frames,
                // which lowers the averages.
                if (value > 0) durations[duration.ordinal] += value
            }
            // toInt truncates, so 1.9 dropped frames count as 1 for both the level and the sum.
            val status = dropStatusOf(droppedFrame.toInt())
            dropLevel[status.ordinal]++
            dropSum[status.ordinal] += droppedFrame.toInt()
            droppedSum += droppedFrame
            refreshRateSum += refreshRate
        }

        fun toMeta(): FrameResultMeta? {
            if (frames == 0) return null
            // Measured from the slice's start to its last frame, not to the time of the report.
            val total = lastFrameMs - beginMs
            val avgRefreshRate = refreshRateSum / frames
            // For example, at 60 Hz with 100 frames and 20 dropped: 60 * 100 / 120 = 50 fps.
            return FrameResultMeta(
                sceneName = scene,
                avgDurations = LongArray(durations.size) { durations[it] / frames },
                dropLevel = dropLevel,
                dropSum = dropSum,
                avgDroppedFrame = droppedSum / frames,
                avgRefreshRate = avgRefreshRate,
                totalDuration = total,
                suspendDuration = suspendMs,
                usageDuration = total - suspendMs,
                // Each drawn frame stood for itself and the frames it dropped.
                avgFps = avgRefreshRate * frames / (frames + droppedSum)
            )
        }
    }
}
