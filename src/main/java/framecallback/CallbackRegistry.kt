package framecallback

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import frame.monitor.FrameMonitorHandler
import interface_.IFrameRateCallBack
import interface_.IFrameTimeCallBack
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Follows the main thread's frames while any callback is registered: each frame's interval in
 * nanoseconds goes to the frame-time callbacks and to the monitor handler (its missed-frame
 * counters), and the frames counted in each second go to the frame-rate callbacks.
 */
class CallbackRegistry(private val handler: FrameMonitorHandler) : Choreographer.FrameCallback {
    /**
     * Callbacks may be added or removed from any thread while doFrame iterates; addIfAbsent keeps
     * one from being called twice a frame.
     */
    private val frameTimeCallbacks = CopyOnWriteArrayList<IFrameTimeCallBack>()
    private val frameRateCallbacks = CopyOnWriteArrayList<IFrameRateCallBack>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var running = false
    private var lastFrameNanos = 0L
    private var secondStartNanos = 0L
    private var framesInSecond = 0

    fun addFrameTimeCallback(callback: IFrameTimeCallBack) {
        frameTimeCallbacks.addIfAbsent(callback)
        start()
    }

    fun removeFrameTimeCallback(callback: IFrameTimeCallBack) {
        frameTimeCallbacks.remove(callback)
    }

    fun addFrameRateCallback(callback: IFrameRateCallBack) {
        frameRateCallbacks.addIfAbsent(callback)
        start()
    }

    fun removeFrameRateCallback(callback: IFrameRateCallBack) {
        frameRateCallbacks.remove(callback)
    }

    private fun start() {
        // State is touched only on the main thread, and Choreographer.getInstance() needs a looper
        // thread; the running check stops a second frame callback being posted.
        mainHandler.post {
            if (!running) {
                running = true
                // The first frame after a start only sets the baseline, so the time spent stopped
                // is not reported as one long frame.
                lastFrameNanos = 0L
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    override fun doFrame(frameTimeNanos: Long) {
        // Removing the last callback stops the loop here, at the next frame, without re-posting.
        if (frameTimeCallbacks.isEmpty() && frameRateCallbacks.isEmpty()) {
            running = false
            return
        }
        if (lastFrameNanos != 0L) {
            val interval = frameTimeNanos - lastFrameNanos
            handler.onFrameTime(interval)
            for (callback in frameTimeCallbacks) callback.onFrameTime(interval)
            // Counts intervals; once at least a second has passed since the window began, the
            // count goes out: at 60 Hz, 60 frames of about 16.7 ms give 60.
            framesInSecond++
            if (frameTimeNanos - secondStartNanos >= TimeUnit.SECONDS.toNanos(1)) {
                for (callback in frameRateCallbacks) callback.onFrameRate(framesInSecond)
                framesInSecond = 0
                secondStartNanos = frameTimeNanos
            }
        } else {
            secondStartNanos = frameTimeNanos
            framesInSecond = 0
        }
        lastFrameNanos = frameTimeNanos
        Choreographer.getInstance().postFrameCallback(this)
    }
}
