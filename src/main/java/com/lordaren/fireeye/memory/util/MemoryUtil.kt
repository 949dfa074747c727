/*
 * Collects memory and resource figures for the current process and formats them as text reports. A
 * native library, loaded at most once through sIsSoLoaded, supplies a MemoryInfo snapshot, its
 * text form, the address-map dump and the stack-size call, and each of these is skipped when
 * loading failed. The other figures come from the status and limits files, the fd directory, the
 * Debug and Runtime heap counters and the thread list. summary joins the native text, the heap
 * table and the extra table in that order, separated by blank lines.
 */
package com.lordaren.fireeye.memory.util

import android.os.Build
import android.os.Debug
import android.os.Process
import android.system.Os
import android.text.TextUtils
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.common.MemoryInfo
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.regex.Matcher
import java.util.regex.Pattern

class MemoryUtil {
    companion object {
        private const val TAG = "MemoryUtil"
        const val KEY_VM_SIZE = "VmSize"
        const val KEY_VM_PEAK = "VmPeak"
        const val KEY_THREAD_COUNT = "Threads"
        const val KEY_THREAD_ACTIVE = "ActiveThread"
        const val KEY_FILE_MAX_COUNT = "Max open files"
        const val KEY_FD_OPEN = "FDOpen"
        const val KEY_FD_SIZE = "FDSize"

        /**
         * Each Kotlin wrapper below calls one of these only when sIsSoLoaded is true, because
         * calling an unlinked external function throws UnsatisfiedLinkError.
         */
        private external fun nativeMapToFile(pid: Int, path: String)
        private external fun nativeMemoryInfo(pid: Int, memoryInfo: MemoryInfo): Int
        private external fun nativeDecreaseStackSize(size : Int)
        private external fun nativeMemoryToString(info: MemoryInfo): String

        /**
         * Evaluated on first access and then cached, so the load is tried once per process. Only
         * UnsatisfiedLinkError is caught.
         */
        val sIsSoLoaded: Boolean by lazy {
            try {
                System.loadLibrary("fireeye-memory")
                true
            } catch (e: UnsatisfiedLinkError) {
                MLog.e(TAG, "so failed!", e)
                false
            }
        }

        /**
         * Computed once from the first number on the matching limits line, so "Max open files
         * 32768 32768 files" gives 32768. It stays -1 if no line matches.
         */
        val fileLimits: Int by lazy {
            var ret = -1
            FileUtil.readFile(Constants.Proc.LIMITS) {
                if (it.contains(KEY_FILE_MAX_COUNT)) {
                    ret = getDigits(it)
                    return@readFile true
                }
                return@readFile false
            }
            ret
        }

        /**
         * A when picks at most one branch per line. A later matching line overwrites an earlier
         * value, and a key with no matching line stays absent from the map.
         */
        private fun getPidStatus(): HashMap<String, Int> {
            val map = HashMap<String, Int>()
            FileUtil.readFile(Constants.Proc.STATUS) {
                when {
                    it.contains(KEY_FD_SIZE) -> map[KEY_FD_SIZE] = getDigits(it)
                    it.contains(KEY_VM_PEAK) -> map[KEY_VM_PEAK] = getDigits(it)
                    it.contains(KEY_VM_SIZE) -> map[KEY_VM_SIZE] = getDigits(it)
                    it.contains(KEY_THREAD_COUNT) -> map[KEY_THREAD_COUNT] = getDigits(it)
                }
                false
            }
            return map
        }

        fun memoryInfo(): MemoryInfo {
            return memoryInfo(Process.myPid())
        }

        /**
         * The native call fills the passed object in place and its Int result is ignored. Without
         * the library, the object is returned as constructed.
         */
        private fun memoryInfo(pid: Int): MemoryInfo {
            val memoryInfo = MemoryInfo()
            if (sIsSoLoaded) {
                nativeMemoryInfo(pid, memoryInfo)
            }
            return memoryInfo
        }

        /**
         * Returns the number from a line containing key, or -1 when none does. Matching is by
         * substring.
         */
        fun getPidStatus(key: String): Int {
            var ret = -1
            FileUtil.readFile(Constants.Proc.STATUS) {
                if (it.contains(key)) {
                    ret = getDigits(it)
                    return@readFile true
                }
                return@readFile false
            }
            return ret
        }

        /**
         * Recomputed on every access as the count of fd directory entries. It is -1 when listFiles
         * returns null, for example when the directory is unreadable.
         */
        val fileSize: Int
            get() {
                val file = File(Constants.Proc.FD)
                val files = file.listFiles()
                return files?.size ?: -1
            }

        /**
         * Prints two header lines, a dash rule and one value row aligned to them. VmPeak and
         * VmSize are divided by 1024 (2097152 becomes 2048) and fall back to 0. The other columns
         * have no fallback, and Formatter prints a missing value as null.
         */
        private fun extraToString(extra: HashMap<String, Int>): String {
            var ret: String = StringBuilder().let {
                it.append("   Vm   Vm      All Active      Fd   Fd   Fd\n")
                    .append(" Peak Size   Thread Thread   Limit Open Size\n")
            }.also {
                it.append(" ---- ----   ------ ------   ----- ---- ----\n")
            }.toString()

            ret += StringBuilder().let {
                it.append(
                    String.format(
                        " %4d %4d   %6d %6d   %5d %4d %4d",
                        extra[KEY_VM_PEAK]?.div(1024) ?: 0,
                        extra[KEY_VM_SIZE]?.div(1024) ?: 0,
                        extra[KEY_THREAD_COUNT],
                        extra[KEY_THREAD_ACTIVE],
                        extra[KEY_FILE_MAX_COUNT],
                        extra[KEY_FD_OPEN],
                        extra[KEY_FD_SIZE]
                    )
                )
            }.toString()

            return ret
        }

        /**
         * Adds three values that the status file lacks. Thread.activeCount() only estimates the
         * live threads in the calling thread's group and its subgroups.
         */
        private fun getExtraInfo(): HashMap<String, Int> {
            val pidInfo = getPidStatus()
            pidInfo[KEY_FILE_MAX_COUNT] = fileLimits
            pidInfo[KEY_FD_OPEN] = fileSize
            pidInfo[KEY_THREAD_ACTIVE] = Thread.activeCount()
            return pidInfo
        }

        /**
         * All values are in KiB. Debug reports no native maximum, so that column shows a slash.
         * Dalvik Alloc is total minus free: total 8192 with 2048 free shows 6144.
         */
        private fun getHeapString(): String {
            var retHeap: String
            run {
                retHeap = StringBuilder().let {
                    it.append("                Heap    Heap    Heap    Heap\n")
                        .append("                Size   Alloc    Free     Max\n")
                }.also {
                    it.append("              ------  ------  ------  ------\n")
                }.toString()
            }

            retHeap += StringBuilder().let {
                it.append(
                    String.format(
                        " Native Heap %7d %7d %7d       /\n",
                        Debug.getNativeHeapSize() / 1024,
                        Debug.getNativeHeapAllocatedSize() / 1024,
                        Debug.getNativeHeapFreeSize() / 1024
                    )
                )
            }.toString()

            retHeap += StringBuilder().let {
                it.append(
                    String.format(
                        " Dalvik Heap %7d %7d %7d %7d",
                        Runtime.getRuntime().totalMemory() / 1024,
                        (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024,
                        Runtime.getRuntime().freeMemory() / 1024,
                        Runtime.getRuntime().maxMemory() / 1024
                    )
                )
            }.toString()

            return retHeap
        }

        /**
         * Collects the readlink target of each fd entry. An exception part way through is logged,
         * and the targets read so far are still sorted and returned.
         */
        fun readFdList(): java.util.ArrayList<String> {
            val list = ArrayList<String>()
            try {
                val file = File(Constants.Proc.FD)
                file.listFiles()?.forEach {
                    if (it.exists()) {
                        list.add(Os.readlink(it.absolutePath))
                    }
                }
            } catch (e: Throwable) {
                MLog.e(TAG, "readFdList error, ${e.message}")
            }
            list.sort()
            return list
        }

        /**
         * Each entry holds the thread's toString, state and id, then its frames after a dash rule.
         * Sorting happens inside the try, so an exception leaves the partial list unsorted.
         */
        fun readThreadList(): ArrayList<String> {
            val list = java.util.ArrayList<String>()
            try {
                val threads: MutableMap<Thread, Array<StackTraceElement>> =
                    Thread.getAllStackTraces()
                for ((key, value) in threads) {
                    var info = "${key}|${key.state}|${key.id}\n"
                    info += if (value.isNotEmpty()) {
                        "-----------------\n" +
                                (value.joinToString("\n") + "\n")
                    } else {
                        ""
                    }
                    list.add(info)
                }
                list.sort()
            } catch (e: Throwable) {
                MLog.e(TAG, "readThreadList error, ${e.message}")
            }
            return list
        }

        private fun memoryToString(info: MemoryInfo): String {
            return if (sIsSoLoaded) {
                nativeMemoryToString(info)
            } else {
                info.toString()
            }
        }

        /**
         * Matches the manufacturer against a fixed prefix, ignoring case. When it matches, summary
         * omits the native section.
         */
        private fun nativeMemoryBlack(): Boolean {
            val manufacturer = Build.MANUFACTURER
            if (manufacturer.startsWith("vivo", true)) {
                MLog.i(TAG, "[nativeMemoryBlack] device is not support, device:$manufacturer")
                return true
            }
            return false
        }

        fun decreaseStackSize(stackSize : Int) {
            if (sIsSoLoaded) {
                nativeDecreaseStackSize(stackSize)
            }
        }

        /**
         * For a matched device, the result starts with the blank-line separator before the heap
         * table.
         */
        fun summary(): String {
            var summary = if (nativeMemoryBlack()) "" else memoryToString(memoryInfo())
            summary += "\n\n" + getHeapString()
            summary += "\n\n" + extraToString(getExtraInfo())
            return summary
        }

        /**
         * Returns the first run of digits and ignores any minus sign, so "VmSize: 123456 kB" gives
         * 123456. It returns -1 when there are no digits, or when the run exceeds the Int range
         * and toInt throws.
         */
        internal fun getDigits(content: String): Int {
            return try {
                val pattern: Pattern = Pattern.compile("\\d+")
                val matcher: Matcher = pattern.matcher(content)
                if (matcher.find()) {
                    matcher.group().toInt()
                } else {
                    -1
                }
            } catch (e: Throwable) {
                -1
            }
        }

        /**
         * Dumps the current pid's maps through native code. When the library is absent, nothing is
         * written.
         */
        fun vssMapToFile(path: String) {
            MLog.i(TAG, "vssMapToFile path:$path")
            if (sIsSoLoaded) {
                nativeMapToFile(Process.myPid(), path)
            }
        }

        /**
         * Copies the smaps file line by line, creating missing parent directories first. An empty
         * path or a missing source returns without writing. A path with no parent leaves parent
         * null, and the resulting exception is logged by the outer catch.
         */
        fun vssRawMapToFile(path: String) {
            MLog.i(TAG, "vssRawMapToFile path:$path")
            if (TextUtils.isEmpty(path)) {
                return
            }
            try {
                val smapFile = File(Constants.Proc.SMAPS)
                if (!smapFile.exists()) {
                    return
                }
                val file = File(path)
                val parent = file.parentFile
                if (!parent.exists()) {
                    parent.mkdirs()
                }
                file.createNewFile()

                var fr: FileReader? = null
                var bf: BufferedReader? = null
                var bw: BufferedWriter? = null
                try {
                    bw = BufferedWriter(FileWriter(file))
                    fr = FileReader(smapFile)
                    bf = BufferedReader(fr)
                    // Flushing after every line means a mid-copy failure still leaves all earlier
                    // lines in the file.
                    var line: String? = bf.readLine()
                    while (line != null) {
                        bw.write(line)
                        bw.newLine()
                        bw.flush()
                        line = bf.readLine()
                    }
                } catch (e: Throwable) {
                    MLog.i(TAG, "dumpSmaps error, ${e.message}")
                } finally {
                    fr?.close()
                    bw?.close()
                    bf?.close()
                }
            } catch (e: Throwable) {
                MLog.i(TAG, "dumpSmaps error, ${e.message}")
            }
        }
    }
}
