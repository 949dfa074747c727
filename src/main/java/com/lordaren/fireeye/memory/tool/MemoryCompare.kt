/*
 * Takes memory snapshots of the current process and writes the differences between two of them.
 * start() requests a GC, waits one second, clears old history if needed, and records a baseline in
 * a new timestamped directory whose path it keeps in mStartDir. mark() takes a second snapshot the
 * same way and, once collection ends, compares it against mStartDir and hands the base dump
 * directory to its callback. Each snapshot holds a meminfo table produced by reflective framework
 * calls, a VM map file, and optionally an hprof heap dump. mark only has a baseline to compare
 * against if start has already run; otherwise the start paths are "/info" and "/map".
 */
package com.lordaren.fireeye.memory.tool

import android.os.Debug
import android.os.ParcelFileDescriptor
import android.os.Process
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.util.FileUtil
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.MemoryUtil
import com.lordaren.fireeye.memory.util.postDelay
import java.io.File
import java.io.FileDescriptor
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * 内存对比工具
 */
class MemoryCompare {
    companion object {
        private const val TAG = "MemoryCompare"

        /**
         * Root for every snapshot directory and every compare output file; it is resolved once, on
         * first use.
         */
        private val baseDir by lazy { Constants.Disk.cacheDir + "/dump" }
        /**
         * Stays empty until start()'s delayed task runs. mark() reads it only when its own
         * collection finishes.
         */
        private var mStartDir = ""

        /**
         * The info and map files are written synchronously. The callback runs after the heap dump
         * reports back, or at once when no dump is requested.
         */
        internal fun collectData(compareDir: String, needJavaDump: Boolean, callback: () -> Unit) {
            File(compareDir).mkdirs()
            MLog.i(TAG, "collectData: $compareDir")
            collectMemInfo("$compareDir/info")
            collectMaps("$compareDir/map")
            if (needJavaDump) {
                javaDump("$compareDir/dump.hprof", callback)
            } else {
                callback.invoke()
            }
        }

        private fun collectMaps(path: String) {
            MLog.i(TAG, "start vssMapToFile")
            MemoryUtil.vssMapToFile(path)
        }

        /**
         * Any reflection or I/O failure is logged and swallowed. The info file may then be missing
         * or empty, and compareMemInfo skips the comparison.
         */
        private fun collectMemInfo(path: String) {
            try {
                MLog.i(TAG, "start getMemoryInfo")
                // debug.getMemoryInfo
                val debugClazz = Class.forName("android.os.Debug")
                // The overload that takes a pid is looked up by reflection. The result is filled
                // into memInfo for the current process.
                val getMemoryInfoMethod =
                    debugClazz.getMethod(
                        "getMemoryInfo",
                        Int::class.java,
                        Debug.MemoryInfo::class.java
                    )
                val memInfo = Debug.MemoryInfo()
                getMemoryInfoMethod.invoke(null, Process.myPid(), memInfo)

                // activityThread
                MLog.i(TAG, "start dumpMemInfoTable")
                val activityThread = Class.forName("android.app.ActivityThread")
                // The parameter list must match the platform method exactly: four booleans, an
                // int, a String and six longs. If it does not, getMethod throws, and the catch
                // below handles it.
                val dumpMemInfoTableMethod = activityThread.getMethod(
                    "dumpMemInfoTable",
                    PrintWriter::class.java,
                    Debug.MemoryInfo::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Int::class.java,
                    String::class.java,
                    Long::class.java,
                    Long::class.java,
                    Long::class.java,
                    Long::class.java,
                    Long::class.java,
                    Long::class.java
                )

                val printWriter = PrintWriter(File(path))
                // The method is static, so the receiver is null. Heap figures are passed in
                // kilobytes, e.g. 8388608 bytes of native heap becomes 8192. The last three values
                // are the Java heap total, used (total minus free) and free.
                dumpMemInfoTableMethod.invoke(
                    null,
                    printWriter,
                    memInfo,
                    false,
                    true,
                    true,
                    false,
                    Process.myPid(),
                    "",
                    Debug.getNativeHeapSize() / 1024L,
                    Debug.getNativeHeapAllocatedSize() / 1024L,
                    Debug.getNativeHeapFreeSize() / 1024L,
                    Runtime.getRuntime().totalMemory() / 1024L,
                    (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L,
                    Runtime.getRuntime().freeMemory() / 1024L
                )
                printWriter.flush()
                printWriter.close()
            } catch (e: Exception) {
                MLog.e(TAG, "collectMemInfo fail: ", e)
            }
        }

        // 仅在native debug模式开启 backtrace 选项时，可以采集
        private fun collectNativeInfo(path: String) {
            try {
                // get malloc options
                val systemProperties = Class.forName("android.os.SystemProperties")
                // The receiver is ignored because the method is static. An unset property yields
                // the "" default, which fails the check below.
                val options: String = systemProperties.getMethod("get", String::class.java, String::class.java)
                    .invoke(systemProperties, "libc.debug.malloc.options", "") as String
                // This is an exact string match, so a property that lists backtrace together with
                // other options is skipped.
                if (options == "backtrace") {
                    MLog.i(TAG, "start dumpNativeHeap")
                    // The file is created or truncated, then opened write-only in append mode
                    // before the native heap is dumped into its descriptor.
                    val parcelFie = ParcelFileDescriptor.open(
                        File(path),
                        ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE or
                            ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_APPEND
                    )
                    val fd = parcelFie.fileDescriptor
                    val debug = Class.forName("android.os.Debug")
                    val dumpNativeHeapMethod = debug.getMethod("dumpNativeHeap", FileDescriptor::class.java)
                    dumpNativeHeapMethod.invoke(null, fd)
                } else {
                    MLog.i(TAG, "collectNativeInfo ignore, options: $options")
                }
            } catch (e: Exception) {
                MLog.e(TAG, "collectNativeInfo fail: ", e)
            }

        }

        /**
         * Both comparisons run synchronously before the callback. The callback receives the base
         * directory, not the paths of the files written.
         */
        internal fun compare(
            startDir: String,
            compareDir: String,
            callback: (String) -> Unit
        ) {
            compareMemInfo("$startDir/info", "$compareDir/info")
            compareMaps("$startDir/map", "$compareDir/map")
            callback.invoke(baseDir)
        }

        private fun compareMaps(startPath: String, comparePath: String) {

            // Either snapshot missing or empty means no maps diff file is written for this
            // compare.
            if (!isFileValid(File(startPath)) || !isFileValid(File(comparePath))) {
                MLog.e(TAG, "compareMaps ignore: file not valid")
                return
            }
            // VmMapTool diffs the two map files, and the formatted result is saved as
            // compare_<time>_maps.
            val mapsDiff = VmMapTool.compareFile(startPath, comparePath)
            val saveString = VmMapTool.formatListOutput(mapsDiff)
            val savePath = baseDir + "/compare_" + formatTime() + "_maps"
            FileUtil.save(saveString, savePath)
        }

        private fun compareMemInfo(startPath: String, comparePath: String) {
            if (!isFileValid(File(startPath)) || !isFileValid(File(comparePath))) {
                MLog.e(TAG, "compareMemInfo ignore: file not valid")
                return
            }
            val startText = StringBuilder()
            FileUtil.readFile(startPath) {
                startText.append(it + "\n")
                false
            }
            val compareText = StringBuilder()
            FileUtil.readFile(comparePath) {
                compareText.append(it + "\n")
                false
            }
            // Numbers are paired purely by order of appearance, so the two tables must share the
            // same layout. The loop stops when either text runs out of numbers, and any remaining
            // start numbers stay unchanged.
            val p = Pattern.compile("[0-9]+")
            val startNumbers = p.matcher(startText)
            val compareNumbers = p.matcher(compareText)
            while (startNumbers.find() && compareNumbers.find()) {
                // The difference is compare minus start, so a drop from 1500 to 1200 prints "
                // -300".
                val model = String.format("%8d", compareNumbers.group().toInt() - startNumbers.group().toInt())
                // The last 8 characters ending at each number become the right-aligned difference,
                // e.g. "    1200" then "    1500" gives "     300". The buffer length stays the
                // same, so startNumbers' offsets stay valid. A number shorter than 8 characters also
                // overwrites the text before it.
                startText.replace(startNumbers.end() - 8, startNumbers.end(), model)
            }
            val saveString = startText.toString()

            val savePath = baseDir + "/compare_" + formatTime() + "_info"
            FileUtil.save(saveString, savePath)
            MLog.i(TAG, "compareMemInfo finish~")
        }

        private fun formatTime(): String {
            // Names therefore have second resolution and include colons, e.g.
            // compare_<yyyyMMdd_HH:mm:ss>_info.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.CHINA)
            val dt = Date()
            return simpleDateFormat.format(dt)
        }

        /**
         * These are only requests; the VM decides whether to actually collect and finalize.
         */
        internal fun gc() {
            System.gc()
            System.gc()
            System.runFinalization()
        }

        private fun isFileValid(file: File): Boolean {
            // A zero-length file counts as invalid, so a meminfo file created before a failed dump
            // is ignored.
            return file.exists() && file.length() > 0
        }

        private fun javaDump(path: String, callback: () -> Unit) {
            MLog.i(TAG, "start javaDump")
            // The dump result is only logged. The callback runs whatever the result is.
            MemoryManager.dump(path) {
                MLog.i(TAG, "dump result $it")
                callback.invoke()
            }
        }

        internal fun newDir(): String {
            // Snapshot directories are named point_<time>, which keeps them apart from the
            // compare_ output files in the same folder.
            return baseDir + "/point_" + formatTime()
        }

        internal fun removeDirectory() {
            val historyDir = File(baseDir)
            if (!historyDir.exists() || !historyDir.isDirectory) {
                return
            }
            val list = historyDir.list()
            // Snapshot directories and compare files count alike. With 11 entries the whole base
            // directory, including earlier results, is deleted; with 10 or fewer nothing is
            // removed.
            if ((list?.size ?: 0) > 10) {
                FileUtil.removeFolder(historyDir)
            }
        }


        fun mark(needJavaDump: Boolean, callback: (String) -> Unit) {
            MLog.i(TAG, "mark")
            // The GC request is posted immediately. Collection follows 1000 ms later so the GC has
            // time to take effect.
            postDelay({
                gc()
            }, 0)
            postDelay({
                val compareDir = newDir()
                collectData(compareDir, needJavaDump) {
                    MLog.i(TAG, "mark end~")
                    // mStartDir is read at this moment, after the new snapshot is complete.
                    compare(mStartDir, compareDir, callback)
                }
            }, 1000)
        }

        fun start(needJavaDump: Boolean) {
            MLog.i(TAG, "start")
            postDelay({
                gc()
            }, 0)
            // 异步执行，考虑gc时间，稍微延时
            postDelay({
                // Cleanup runs before the new baseline directory is created, so the fresh baseline
                // is never removed by it.
                removeDirectory()
                mStartDir = newDir()
                // Completion of the baseline is only logged. mark() depends on these files
                // existing by the time it compares.
                collectData(mStartDir, needJavaDump) {
                    MLog.i(TAG, "start end~")
                }
            }, 1000)
        }
    }


}
