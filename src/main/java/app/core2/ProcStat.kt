/*
 * Carries the five values from /proc/self/stat, all in clock ticks, that CpuUsageTracker needs.
 * These are the process's user and system time, the same two for its waited-for children, and the
 * process start time after boot. ProcStatReader.readProcStat fills them from the stat line. Each
 * getter returns its field unless the SwordProxy hook supplies a value.
 */
package app.core2

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

internal data class ProcStat(
    private val uTime: Long,
    private val sTime: Long,
    private val cuTime: Long,
    private val csTime: Long,
    private val startTime: Long
) {

    fun getCsTime(): Long {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59450938197001L)
            if (result.isSupported) {
                return result.result as Long
            }
        }
        return this.csTime
    }

    fun getCuTime(): Long {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59446643229704L)
            if (result.isSupported) {
                return result.result as Long
            }
        }
        return this.cuTime
    }

    fun getSTime(): Long {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59442348261903L)
            if (result.isSupported) {
                return result.result as Long
            }
        }
        return this.sTime
    }

    /**
     * Unlike the other four values, which are durations, this one is a point in time measured from
     * boot, and CpuUsageTracker.processAge relies on that.
     */
    fun getStartTime(): Long {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59455233164298L)
            if (result.isSupported) {
                return result.result as Long
            }
        }
        return this.startTime
    }

    fun getUTime(): Long {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59438053294606L)
            if (result.isSupported) {
                return result.result as Long
            }
        }
        return this.uTime
    }
}
