/*
 * Frees renderer resources through reflective calls into ThreadedRenderer. destroyDelay either
 * schedules a destroy of one view's hardware resources 30 seconds later or, when the gate is off,
 * trims the renderer cache at once. startLoopLimit and stopLoopLimit drive a repeating trim on the
 * UI thread. Its period lives in the volatile mLoop, where zero means stopped. Reflection failures
 * are caught and their stack traces printed.
 */
package com.lordaren.fireeye.memory.operation

import android.annotation.SuppressLint
import android.view.View
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.lib.base.freereflection.Reflection
import com.lordaren.fireeye.memory.util.runOnUiThreadDelay
import java.lang.ref.WeakReference

class GraphicsMemoryUtil {

    companion object {
        private const val TAG = "GraphicsMemoryUtil"

        private var DEBUG_CLOSE = false

        init {
            // Opens access to the hidden renderer APIs used below
            if (isUpperAndroidP()) {
                Reflection.unseal()
            }
        }

        @SuppressLint("SoonBlockedPrivateApi")
        internal fun destroyHardwareResources(view: View) {
            MLog.i(TAG, "destroyHardwareResources $view")
            try {
                val mViewClz = Class.forName("android.view.View")
                val mRenderThreadClz = Class.forName("android.view.ThreadedRenderer")
                val getThreadedRenderer = mViewClz.getMethod("getThreadedRenderer")
                // getMethod finds only public members. destroyHardwareResources is fetched with
                // getDeclaredMethod and made accessible, so a non-public declaration can still be
                // called.
                val threadedRenderer = getThreadedRenderer.invoke(view)
                val destroyHardwareResources = mRenderThreadClz.getDeclaredMethod("destroyHardwareResources", View::class.java)
                destroyHardwareResources.isAccessible = true
                destroyHardwareResources.invoke(threadedRenderer, view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Holds the delay that loopLimit passes to runOnUiThreadDelay; a value of 0 or less means
         * no loop. It is volatile because it is written by startLoopLimit and stopLoopLimit and
         * read inside the posted task.
         */
        @Volatile
        internal var mLoop = 0L

        fun destroyDelay(view: View) {
            MLog.i(TAG, "destroyDelay $view")
            if (isUpperAndroidP()) {
                // The WeakReference keeps the 30-second wait from holding the view alive. If the
                // view is collected by then, nothing is destroyed.
                destroyDelay(WeakReference(view))
            } else {
                flushCache()
            }
        }

        private fun destroyDelay(view: WeakReference<View>) {
            runOnUiThreadDelay({
                val mView = view.get()
                if (mView != null) {
                    destroyHardwareResources(mView)
                }
            }, 30 * 1000)
        }

        private fun flushCache() {
            trimMemory(80)
        }

        /**
         * Returns true unless DEBUG_CLOSE is set. It gates the static init, destroyDelay and both
         * loop entry points.
         */
        private fun isUpperAndroidP() =
            !DEBUG_CLOSE

        internal fun limitToHalf() {
            trimMemory(20)
        }

        // Reschedules itself until stopLoopLimit resets mLoop
        internal fun loopLimit() {
            runOnUiThreadDelay({
                if (mLoop > 0) {
                    limitToHalf()
                    loopLimit()
                }
            }, mLoop)
        }

        private fun trimMemory(level: Int) {
            MLog.i(TAG, "limitToHalf")
            try {
                val mRenderThreadClz = Class.forName("android.view.ThreadedRenderer")
                val mGetMethod = mRenderThreadClz.getMethod("trimMemory", Int::class.java)
                // The receiver is null, so trimMemory is called as a static method. flushCache
                // passes level 80 and limitToHalf passes level 20.
                mGetMethod.invoke(null, level)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun startLoopLimit(delay: Long) {
            if (!isUpperAndroidP()) {
                return
            }
            MLog.i(TAG, "startLoopLimit $delay")
            // A new loop is started only when none is active. Otherwise the new delay is just
            // stored, and the running loop uses it at its next reschedule.
            val wasIdle = mLoop <= 0
            mLoop = delay
            if (wasIdle) {
                loopLimit()
            }
        }

        fun stopLoopLimit() {
            if (!isUpperAndroidP()) {
                return
            }
            MLog.i(TAG, "stopLoopLimit")
            // A task already posted still runs once, but it sees 0 and does not reschedule.
            mLoop = 0
        }
    }
}
