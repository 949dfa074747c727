/*
 * Spins a wrapped drawable in fixed angle steps around the center of its bounds. startRotation
 * sets running and schedules frameTask through the drawable callback. Each frame advances and
 * wraps angle, invalidates, then reschedules itself until stopRotation clears the flag and
 * unschedules the task.
 */
package app.constants

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

class RotatingDrawable(private val drawable: Drawable) : Drawable(), Animatable {
    private var angle = 0f
    /**
     * With step 30 the angle runs 0, 30, up to 330 and then wraps to 0, so a turn is 12 frames,
     * about 840 ms at 70 ms each.
     */
    private var step = 30f
    private var delayMillis = 70L
    private var running = false
    private val frameTask = Runnable { advanceFrame(this) }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Forwarding the bounds keeps the rotation center used in draw matching the wrapped
        // drawable.
        drawable.setBounds(left, top, right, bottom)
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        drawable.bounds = bounds
    }

    private fun advanceFrame(drawable: RotatingDrawable) {
        if (drawable.running) {
            drawable.angle += drawable.step
            if (drawable.angle > 360f - drawable.step) {
                drawable.angle = 0f
            }
            drawable.invalidateSelf()
            drawable.scheduleFrame()
        }
    }

    private fun scheduleFrame() {
        scheduleSelf(frameTask, SystemClock.uptimeMillis() + delayMillis)
    }

    override fun start() {
    }

    fun startRotation() {
        // The guard keeps repeated calls from starting parallel chains of frames.
        if (!running) {
            running = true
            scheduleFrame()
        }
    }

    override fun stop() {
    }

    fun stopRotation() {
        running = false
        unscheduleSelf(frameTask)
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return 0
    }

    override fun draw(canvas: Canvas) {
        val bounds = this.drawable.bounds
        val width = bounds.right - bounds.left
        val height = bounds.bottom - bounds.top

        // Restoring to the saved count keeps the rotation from carrying over to later drawing on
        // this canvas.
        val save = canvas.save()
        canvas.rotate(angle, bounds.left.toFloat() + width * 0.5f, bounds.top.toFloat() + height * 0.5f)
        val drawable: Drawable = this.drawable
        drawable.draw(canvas)
        canvas.restoreToCount(save)
    }
}
