/*
 * Reads the current process's line from /proc/self/stat, and reads the system's clock tick rate
 * and configured CPU count through sysconf. readProcStat splits the line on single spaces and
 * picks the CPU time and start time fields by their zero-based positions. The tick rate and CPU
 * count are fetched once per instance and cached in lazy delegates. Each failure, whether an
 * unreadable file, too few fields or a non-numeric field, produces null instead of an exception.
 */
package app.core2

import android.system.Os
import android.system.OsConstants
import androidx.annotation.WorkerThread
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Reads `"/proc/self/stat"`. has to be run in worker thread
 */
@WorkerThread
internal class ProcStatReader {

    companion object {

        private fun readClockTicks(): Long {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(null, 59433758327309L)
                if (result.isSupported) {
                    return result.result as Long
                }
            }
            // _SC_CLK_TCK is the number of clock ticks per second, the unit of the times in
            // /proc/self/stat.
            return Os.sysconf(OsConstants._SC_CLK_TCK)
        }

        private fun readCpuCount(): Long {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(null, 59429463360012L)
                if (result.isSupported) {
                    return result.result as Long
                }
            }
            // _SC_NPROCESSORS_CONF counts configured processors, which can include processors that
            // are currently offline.
            return Os.sysconf(OsConstants._SC_NPROCESSORS_CONF)
        }
    }

    private val cpuCountDelegate: Lazy<Long>
    private val clockTicksDelegate: Lazy<Long>

    init {
        // Lazy, so each sysconf call runs at most once per reader, on first use.
        cpuCountDelegate = lazy { readCpuCount() }
        clockTicksDelegate = lazy { readClockTicks() }
    }

    private val statFile: String?
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59425168392715L)
                if (result.isSupported) {
                    return result.result as String?
                }
            }
            try {
                // use closes the file even if reading throws. Lines are joined with no separator,
                // since the stat file normally holds a single line.
                return RandomAccessFile("/proc/self/stat", "r").use { file ->
                    val builder = StringBuilder()
                    var line: String? = file.readLine()
                    while (line != null) {
                        builder.append(line)
                        line = file.readLine()
                    }
                    builder.toString()
                }
            } catch (e: IOException) {
                // An IOException, such as an unreadable file, becomes null so that readProcStat
                // can give up quietly.
                return null
            }
        }

    fun getClockTicks(): Long {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59416578458121L)
            if (result.isSupported) {
                return result.result as Long
            }
        }
        return clockTicksDelegate.value
    }

    /**
     * Parses `"/proc/self/stat"` and returns a [ProcStat], or null if it can't be read or parsed.
     */
    fun readProcStat(): ProcStat? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59420873425418L)
            if (result.isSupported) {
                return result.result as ProcStat?
            }
        }
        val file: String? = statFile
        if (file == null) {
            return null
        }
        val statFields: List<String> = file.split(" ")
        // Fewer than 23 fields means the line is not in the expected form, so null is returned.
        if (statFields.size <= 22) {
            return null
        }
        try {
            // Zero-based indexes 13 to 16 are utime, stime, cutime and cstime, and 21 is
            // starttime, in the kernel's stat line layout.
            return ProcStat(
                uTime = statFields[13].toLong(),
                sTime = statFields[14].toLong(),
                cuTime = statFields[15].toLong(),
                csTime = statFields[16].toLong(),
                startTime = statFields[21].toLong()
            )
        } catch (e: NumberFormatException) {
            // Any field that is not a whole number makes the whole read fail with null.
            return null
        }
    }

    /**
     * Returns the system's cpu count.
     */
    fun getCpuCount(): Long {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59412283490824L)
            if (result.isSupported) {
                return result.result as Long
            }
        }
        return cpuCountDelegate.value
    }
}
