/*
 * Estimates the process's CPU usage between two successive getCpuUsage calls by comparing
 * snapshots of /proc/self/stat. Each snapshot pairs the whole seconds since boot with a ProcStat
 * from ProcStatReader, and the previous snapshot is kept in lastState. computeUsage divides the
 * growth in CPU time by the growth in process age and then by the CPU count. CPU time covers user
 * and system time of the process and of its waited-for children, converted from ticks to seconds.
 * The first call only records a snapshot and returns null, and any failed read also gives null.
 */
package app.core2

import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@WorkerThread
internal class CpuUsageTracker {

    companion object {
        /**
         * Sits in the companion and takes the tracker so the lazy delegate can reach the private
         * procReader. It widens the tick rate to Float for the divisions below.
         */
        private fun readClockTicks(tracker: CpuUsageTracker): Float {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy1Arg(tracker, null, 59279139502601L)
                if (result.isSupported) {
                    return result.result as Float
                }
            }
            var process: ProcStatReader = tracker.procReader
            return process.getClockTicks().toFloat()
        }
    }

    private data class State(
        private val uptime: Long,
        private val procStat: ProcStat
    ) {
        fun getProcStat(): ProcStat {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59596967087115L)
                if (result.isSupported) {
                    return result.result as ProcStat
                }
            }
            return this.procStat
        }

        fun getUptime(): Long {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59592672119818L)
                if (result.isSupported) {
                    return result.result as Long
                }
            }
            return this.uptime
        }
    }

    private val procReader: ProcStatReader
    /**
     * Snapshot from the previous call. It is null until a capture succeeds, which makes the first
     * getCpuUsage call return null.
     */
    private var lastState: State? = null
    private val clockTicksDelegate: Lazy<Float>

    init {
        procReader = ProcStatReader()
        // Created after procReader is assigned and evaluated only on the first read of clockTicks,
        // so the tick rate is fetched once per tracker.
        clockTicksDelegate = lazy { readClockTicks(this) }
    }

    private fun computeUsage(start: State, end: State): CpuUsageInfo? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy2Arg(start, end, this, 59266254600206L)
            if (result.isSupported) {
                return result.result as CpuUsageInfo?
            }
        }
        // Example: 2 s more CPU time over 10 s more process age on 4 CPUs gives 2 / 10 / 4 = 0.05.
        val cpuTimeDiff: Float = totalCpuTime(end) - totalCpuTime(start)
        // Both snapshots share the process start time, so this is about the change in uptime, in
        // whole seconds. Two snapshots taken within the same second give 0, and so null.
        val durationDiff: Float = processAge(end) - processAge(start)
        // a non-finite or zero duration gives no usable result
        if (!(abs(durationDiff) <= Float.MAX_VALUE) || durationDiff == 0.0f) {
            return null
        }
        return CpuUsageInfo(
            usagePercent = cpuTimeDiff / durationDiff / procReader.getCpuCount()
        )
    }

    private val clockTicks: Float
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59249074731018L)
                if (result.isSupported) {
                    return result.result as Float
                }
            }
            return clockTicksDelegate.value
        }

    /**
     * @return the total cpu time in seconds used by the process
     */
    private fun totalCpuTime(state: State): Float {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(state, this, 59270549567503L)
            if (result.isSupported) {
                return result.result as Float
            }
        }
        val procStat: ProcStat = state.getProcStat()
        // The four tick counts are summed and then divided by the tick rate. For example, 250
        // ticks at 100 per second is 2.5 s.
        return (procStat.getCsTime() + procStat.getCuTime() + procStat.getSTime() + procStat.getUTime()) / clockTicks
    }

    /**
     * @return the age in seconds of the process
     */
    private fun processAge(state: State): Float {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(state, this, 59274844535304L)
            if (result.isSupported) {
                return result.result as Float
            }
        }
        // uptime is seconds since boot and startTime is ticks since boot. For example, 1000 -
        // 90000 / 100 = 100 s of age. The Long is promoted to Float for the subtraction.
        return state.getUptime() - (state.getProcStat().getStartTime() / clockTicks)
    }

    private fun captureState(): State? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59261959632909L)
            if (result.isSupported) {
                return result.result as State?
            }
        }
        val procStat: ProcStat? = procReader.readProcStat()
        if (procStat == null) {
            return null
        }
        // elapsedRealtime counts milliseconds since boot, including deep sleep. toSeconds
        // truncates, so 1999 ms becomes 1 s.
        return State(
            uptime = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime()),
            procStat = procStat
        )
    }

    private fun canSample(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59257664665612L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // sysconf reports -1 on failure. A non-positive tick rate or CPU count would spoil the
        // divisions in totalCpuTime, processAge and computeUsage, so sampling is refused.
        return procReader.getClockTicks() > 0L && procReader.getCpuCount() > 0L
    }

    fun getCpuUsage(): CpuUsageInfo? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59253369698315L)
            if (result.isSupported) {
                return result.result as CpuUsageInfo?
            }
        }
        if (!canSample()) {
            return null
        }
        // The previous snapshot is read before a new one is captured, so the pair spans the time
        // between two calls.
        val lastState: State? = this.lastState
        val captureState = captureState()
        this.lastState = captureState()
        // With no earlier snapshot, as on the first call, or after a failed read, no usage can be
        // computed.
        if (lastState == null || captureState == null) {
            return null
        }
        return computeUsage(lastState, captureState)
    }
}
