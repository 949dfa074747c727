/*
 * Runs commands through Runtime.exec, either only waiting for exit or streaming standard output
 * into a file. Both methods destroy the process afterwards and log I/O failures instead of
 * throwing them.
 */
package com.lordaren.fireeye.memory.util

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShellTool {
    companion object {
        private const val TAG = "ShellTool"

        /**
         * Blocks the caller until the command exits. An interrupt while waiting restores the
         * thread's interrupt flag so that callers can still observe it.
         */
        fun exec(command: String) {
            try {
                MLog.i(TAG, "exec command: $command")
                // The process is destroyed once the command has exited; its output is never read.
                val process = Runtime.getRuntime().exec(command) ?: return
                try {
                    process.waitFor()
                } finally {
                    process.destroy()
                }
            } catch (e: IOException) {
                MLog.e(TAG, "exec error", e)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                MLog.e(TAG, "exec interrupted", e)
            }
        }

        /**
         * Returns true only when all of standard output was copied. Standard error and the exit
         * code are ignored. A path without a parent, or a directory that cannot be created,
         * returns false before anything runs.
         */
        fun execToFile(command: String, path: String): Boolean {
            val dir = File(path).parentFile ?: return false
            if (!dir.exists()) {
                dir.mkdirs()
            }
            if (!dir.exists()) {
                MLog.e(TAG, "execToFile fail, cannot create directory ${dir.absolutePath}")
                return false
            }
            var ok = false
            var process: Process? = null
            var ins: BufferedInputStream? = null
            var out: BufferedOutputStream? = null
            try {
                MLog.i(TAG, "execToFile command: $command")
                process = Runtime.getRuntime().exec(command)
                ins = BufferedInputStream(process.inputStream)
                out = BufferedOutputStream(FileOutputStream(path))
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1, which happens once the process
                // closes its output.
                var len = ins.read(buffer, 0, buffer.size)
                while (len != -1) {
                    out.write(buffer, 0, len)
                    len = ins.read(buffer, 0, buffer.size)
                }
                ok = true
            } catch (e: IOException) {
                MLog.e(TAG, "execToFile error", e)
            } finally {
                try {
                    ins?.close()
                    out?.close()
                } catch (e: IOException) {
                    MLog.e(TAG, "execToFile finally error", e)
                }
                // Runs whether or not the copy succeeded, after the streams are closed.
                process?.destroy()
            }
            return ok
        }
    }
}
