package com.lordaren.fd_core.util

import java.io.File
import java.nio.file.Files

object FDUtil {
    /** Ordered by weight; an issue carries the ordinal. */
    enum class FDIssueType { None, FDStackEnableLeak, FDAlarmLeak, FDPotentialLeak, FDEssentialLeak }

    /** The process's open descriptors with what each points at, read from /proc/self/fd. */
    fun openFds(): Map<Int, String> {
        val result = HashMap<Int, String>()
        // listFiles gives null when the folder cannot be read, and the result is then empty.
        File("/proc/self/fd").listFiles()?.forEach { link ->
            val fd = link.name.toIntOrNull() ?: return@forEach
            val target = try {
                Files.readSymbolicLink(link.toPath()).toString()
            } catch (e: Exception) {
                // An fd closed between listing and reading its link is skipped.
                return@forEach
            }
            result[fd] = target
        }
        return result
    }
}
