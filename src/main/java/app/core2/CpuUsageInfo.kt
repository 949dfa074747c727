/*
 * Holds one CPU usage sample of the process as a fraction from 0 to 1, as computed by
 * CpuUsageTracker.
 */
package app.core2

import androidx.annotation.FloatRange
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

data class CpuUsageInfo(@FloatRange(from = 0.0, to = 1.0) private val usagePercent: Float) {
    /**
     * the CPU usage of the process, from 0 to 1
     */
    fun getUsagePercent(): Float {
        // When SwordSwitches.switches1 is set and the proxy marks the call as supported, the
        // proxy's result is returned instead of the stored value. The same guard opens most
        // methods in these files.
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59322089176075L)
            if (result.isSupported) {
                return result.result as Float
            }
        }
        return usagePercent
    }
}
