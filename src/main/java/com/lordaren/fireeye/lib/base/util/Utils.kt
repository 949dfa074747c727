package com.lordaren.fireeye.lib.base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.protocol.fireeye.Attachment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar
import java.util.Random
import java.util.zip.Deflater
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.Inflater

/**
 * FireEye's helpers: sampling, file and folder handling, the bodies' compression (mode 1 zlib,
 * mode 2 gzip), and the process facts the reports carry.
 */
object Utils {
    private const val TAG = "FireEye.Utils"
    private val random = Random()

    /** True for a share [ratio] of the calls: 0 never, 1 or more always. */
    @JvmStatic
    fun sampleRatio(ratio: Double): Boolean {
        // NaN counts as 0.
        if (ratio.isNaN() || ratio <= 0.0) return false
        if (ratio >= 1.0) return true
        // nextDouble lies in [0,1), so e.g. 0.25 is true on about one call in four.
        return random.nextDouble() < ratio
    }

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        // A folder goes with its contents. A missing path gives false.
        return if (file.isDirectory) file.deleteRecursively() else file.delete()
    }

    @JvmStatic
    fun getFireEyeFileDir(context: Context): File {
        val dir = File(context.filesDir, "fireeye")
        // The folder is made on first use.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    @JvmStatic
    fun zipData(data: ByteArray?, mode: Int): ByteArray? {
        if (data == null) return null
        return try {
            val out = ByteArrayOutputStream()
            // Any mode but 2 is zlib, not only 1.
            if (mode == 2) {
                GZIPOutputStream(out).use { it.write(data) }
            } else {
                val deflater = Deflater()
                deflater.setInput(data)
                deflater.finish()
                val buf = ByteArray(1024)
                // Each pass writes up to 1024 bytes, until all output is out.
                while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf))
                // end frees the Deflater's native memory at once instead of waiting for it to be
                // collected.
                deflater.end()
            }
            out.toByteArray()
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[zipData] err=", t)
            null
        }
    }

    @JvmStatic
    fun unzipData(data: ByteArray?, mode: Int): ByteArray? {
        if (data == null) return null
        return try {
            if (mode == 2) {
                GZIPInputStream(ByteArrayInputStream(data)).use { it.readBytes() }
            } else {
                val inflater = Inflater()
                inflater.setInput(data)
                val out = ByteArrayOutputStream()
                val buf = ByteArray(1024)
                while (!inflater.finished()) {
                    val n = inflater.inflate(buf)
                    // Truncated data or data needing a dictionary would loop forever. It stops
                    // instead and returns the bytes so far.
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
                    out.write(buf, 0, n)
                }
                inflater.end()
                out.toByteArray()
            }
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[unzipData] err=", t)
            null
        }
    }

    /** The file at [filePath], gzip-compressed, as a report attachment named [fileName]. */
    @JvmStatic
    fun encodeZipAttachment(fileName: String, context: Context, filePath: String): Attachment? {
        val file = File(filePath)
        if (!file.isFile) return null
        // The whole file is read into memory before compressing.
        val data = zipData(file.readBytes(), 2) ?: return null
        return Attachment(fileName, data)
    }

    /** Milliseconds left until the next local midnight. */
    @JvmStatic
    fun getTodayRemainMillis(): Long {
        val now = System.currentTimeMillis()
        val midnight = Calendar.getInstance().apply {
            timeInMillis = now
            // Adding a day carries into the next month or year, e.g. 23:00 on 31 Dec gives
            // 3,600,000 ms.
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return midnight.timeInMillis - now
    }

    /**
     * Whether this process runs 64-bit. The call exists from API 23.
     */
    @JvmStatic
    fun isForkFromZygote64(): Boolean = Process.is64Bit()

    /** Whether the user sees this process: its importance is foreground or visible. */
    @JvmStatic
    fun isInterestingToUser(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        // Lower values are more important, so FOREGROUND (100) and VISIBLE (200) pass.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }
}
