package com.lordaren.fireeye.trace.utils

import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.util.Utils
import java.io.File

/**
 * Helpers of the tracers: the process's scheduling priority, the trace files' folder, and the
 * stack texts that a report carries.
 */
object TraceUtils {

    private const val TAG = "FireEye.TraceUtils"

    /** Frames the stack sampling itself adds on top of the sampled thread's stack. */
    private val SAMPLING_FRAMES = arrayOf("dalvik.system.VMStack", "java.lang.Thread.getStackTrace")

    /**
     * Priority and nice of the process (fields 18 and 19 of /proc/pid/stat), or null when the
     * file can't be read.
     */
    fun getProcessPriority(pid: Int): IntArray? {
        return try {
            val stat = File("/proc/$pid/stat").readText()
            // The command name may hold spaces, so the fields are counted after its closing ')'.
            val fields = stat.substring(stat.lastIndexOf(')') + 2).trim().split(" ")
            // After the ')' the first field is the state (field 3), so field 18 is index 15 and
            // field 19 is index 16.
            intArrayOf(fields[15].toInt(), fields[16].toInt())
        } catch (e: Exception) {
            FireEyeLog.w(TAG, "getProcessPriority($pid) failed: $e")
            null
        }
    }

    /** A new empty file named [name] in the fire-eye trace folder. */
    fun createTraceFile(name: String): File {
        // Throws if Global.app is not set yet.
        val dir = File(Utils.getFireEyeFileDir(Global.app!!), "trace")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "$name.trace")
        // An existing file of that name is returned as it is, with its contents.
        if (!file.exists()) file.createNewFile()
        return file
    }

    /** The sampled frames without blank lines and the frames of the sampling itself. */
    fun filterStackTrace(link: List<String>): List<String> {
        // Frames are trimmed before the prefix test, so indented lines are caught too.
        return link.map { it.trim() }.filter { frame ->
            frame.isNotEmpty() && SAMPLING_FRAMES.none { frame.startsWith(it) }
        }
    }

    fun getWholeStackStringList(stackTrace: Array<StackTraceElement>): List<String> {
        return stackTrace.map { it.toString() }
    }

    fun getWholeStack(stackTrace: Array<StackTraceElement>): String {
        val sb = StringBuilder()
        for (element in stackTrace) {
            sb.append("at ").append(element.toString()).append('\n')
        }
        return sb.toString()
    }

    /**
     * Whether two stacks differ in at most [tolerance] frames, compared from the top, counting
     * the frames one has beyond the other.
     */
    fun isStackTraceAlmostEqual(first: List<String>, second: List<String>, tolerance: Int): Boolean {
        // For example, [a,b,c] against [a,x] counts 1 for the extra frame and 1 for b≠x, 2 in all.
        var differences = Math.abs(first.size - second.size)
        for (i in 0 until Math.min(first.size, second.size)) {
            if (first[i].trim() != second[i].trim()) differences++
            if (differences > tolerance) return false
        }
        return differences <= tolerance
    }
}
