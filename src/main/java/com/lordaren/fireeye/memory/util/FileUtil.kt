package com.lordaren.fireeye.memory.util

import android.os.StatFs
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.report.ReportModule
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The memory monitor's files: its folders under ReportModule.baseDir, texts, and zips. */
object FileUtil {
    private const val TAG = "FileUtil"

    /** A new folder for one analysis or dump, named by time, analysis bits and memory type. */
    fun getDir(type: Int, memoryType: MemoryType): String {
        // Milliseconds keep apart two folders made in the same second; e.g. type 3 with DALVIK
        // gives "<time>_3_dalvik".
        val time = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        return ReportModule.baseDir + File.separator + time + "_" + type + "_" + memoryType.name.lowercase(Locale.US)
    }

    /** Free space under the path in MB, 0 where it can't be read. */
    fun getSpaceInMB(path: String): Long {
        return try {
            // The folder is made first, because StatFs fails on a path that doesn't exist.
            val dir = File(path).apply { mkdirs() }
            // Rounded down, e.g. 1,572,864,000 available bytes gives 1500 MB.
            StatFs(dir.absolutePath).availableBytes / (1024 * 1024)
        } catch (t: Throwable) {
            MLog.e(TAG, "getSpaceInMB $path", t)
            0L
        }
    }

    fun save(content: String, path: String): Boolean {
        return try {
            // Any file at the path is overwritten; missing parent folders are made first.
            File(path).apply { parentFile?.mkdirs() }.writeText(content)
            true
        } catch (t: Throwable) {
            MLog.e(TAG, "save $path", t)
            false
        }
    }

    /** Hands each line to the reader until it answers true; false where the file can't be read. */
    fun readFile(path: String, reader: (String) -> Boolean): Boolean {
        return try {
            File(path).bufferedReader().use { input ->
                while (true) {
                    val line = input.readLine() ?: break
                    // A true from the reader stops early; the result is still true, as it is for
                    // an empty file.
                    if (reader(line)) break
                }
            }
            true
        } catch (t: Throwable) {
            MLog.e(TAG, "readFile $path", t)
            false
        }
    }

    /** The files one after another, each under its path. */
    fun read(paths: Array<String>): String {
        val sb = StringBuilder()
        for (path in paths) {
            sb.append("==== ").append(path).append('\n')
            // An unreadable file leaves only its header line; the error is logged.
            readFile(path) {
                sb.append(it).append('\n')
                false
            }
        }
        return sb.toString()
    }

    fun removeFolder(file: File) {
        file.deleteRecursively()
    }

    /** Zips a folder's files into the folder's path plus ".zip"; the zip's path. */
    fun zip(dir: String): String = zipInto(File(dir), File("$dir.zip"))

    /** Zips a folder's files into a zip of that name beside the folder; the zip's path. */
    fun zip(dir: String, zipName: String): String = zipInto(File(dir), File(File(dir).parentFile, zipName))

    /** Zips one file into a zip of that name in the monitor's base folder; the zip's path. */
    fun zipFile(path: String, zipName: String): String = zipInto(File(path), File(ReportModule.baseDir, zipName))

    /**
     * Unlike the other helpers, I/O errors here are thrown to the caller. Any zip already at that
     * path is overwritten.
     */
    private fun zipInto(source: File, zip: File): String {
        zip.parentFile?.mkdirs()
        // Only the folder's direct files are zipped, flat by name, and subfolders are left out;
        // with no files the zip is empty.
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            val files = if (source.isDirectory) source.listFiles()?.filter { it.isFile } ?: emptyList() else listOf(source)
            for (file in files) {
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        return zip.absolutePath
    }
}
