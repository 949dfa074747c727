/*
 * Floating LinearLayout that shows the latest frame rate and can be dragged around the screen.
 * Each frame-rate callback writes the number into a text view. It then picks a background drawable
 * from a sparse array, keyed by the value FrameAnalyzer.colorForFps returns for that rate. A
 * touch-down records where inside the view the finger landed. Each later move shifts the window's
 * layout params so that point stays under the finger, which needs setParams to have been called
 * first.
 */
package mode

import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import frame.monitor.FrameAnalyzer
import interface_.IFrameRateCallBack

class XpmMonitorWindow protected constructor() :
    LinearLayout(null), IFrameRateCallBack {
    private var windowWidth = 0
    private var windowHeight = 0
    private var statusBarHeight = 0

    private var windowManager: WindowManager? = null
    private var myWindowParams: WindowManager.LayoutParams? = null
    private var x = 0f
    private var y = 0f
    private var xDown = 0f
    private var yDown = 0f
    private var xInView = 0f
    private var yInView = 0f
    /**
     * Background drawables indexed by the key from FrameAnalyzer.colorForFps; a key with no entry
     * makes get return null.
     */
    private lateinit var frameRates: SparseArray<Drawable>
    private lateinit var tvFrameRate: TextView
    private lateinit var llFrameRate: LinearLayout

    private fun showFrameRate(frameRate: Int) {
        tvFrameRate.text = frameRate.toString()
        val key = FrameAnalyzer.colorForFps(frameRate)
        llFrameRate.setBackgroundDrawable(frameRates.get(key))
    }

    val viewWidth: Int
        get() = windowWidth
    val viewHeight: Int
        get() = windowHeight

    fun setParams(params: WindowManager.LayoutParams) {
        myWindowParams = params
    }

    private fun updatePosition() {
        // Window origin is the finger position minus the touch offset inside the view, e.g. a
        // finger at 300 with an offset of 40 puts the window edge at 260; !! throws if setParams
        // was never called.
        myWindowParams!!.x = (x - xInView).toInt()
        myWindowParams!!.y = (y - yInView).toInt()
        windowManager!!.updateViewLayout(this, myWindowParams)
    }

    override fun onFrameRate(frameRate: Int) {
        showFrameRate(frameRate)
    }

    /**
     * 通过反射读取系统状态栏高度，读取后缓存
     */
    private val statusBarHeight1: Int
        private get() {
            // Zero means not yet read, so the reflective lookup runs again on each access until it
            // yields a non-zero value; on failure the height stays 0 and raw Y is used unchanged.
            if (statusBarHeight == 0) {
                try {
                    val clazz =
                        Class.forName("com.android.internal.R\$dimen")
                    val `object` = clazz.newInstance()
                    val height =
                        clazz.getField("status_bar_height")[`object`] as Int
                    statusBarHeight = resources.getDimensionPixelSize(height)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return statusBarHeight
        }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                xInView = event.x
                yInView = event.y
                xDown = event.rawX
                // Raw Y is measured from the top of the screen, so the status bar height is
                // subtracted to get the touch position below it.
                yDown = event.rawY - statusBarHeight1
                x = event.rawX
                y = event.rawY - statusBarHeight1
            }
            MotionEvent.ACTION_MOVE -> {
                x = event.rawX
                y = event.rawY - statusBarHeight1
                updatePosition()
            }
        }
        // Returning true for the down event keeps the following move events coming to this view.
        return true
    }
}
