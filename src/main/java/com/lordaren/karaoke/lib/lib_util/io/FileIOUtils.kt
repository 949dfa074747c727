package com.lordaren.karaoke.lib.lib_util.io

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Stream-to-file writes for FileUtils' copy and move.
 */
object FileIOUtils {

    /**
     * Writes the whole stream to the file at filePath, replacing it, and closes the stream; false
     * when the file can't be written.
     */
    @JvmStatic
    fun writeFileFromIS(filePath: String, input: InputStream): Boolean {
        return try {
            // Both streams are closed even when the copy fails; a partly written file may remain.
            // Only IOException becomes false; other exceptions propagate.
            input.use { source ->
                FileOutputStream(File(filePath)).use { source.copyTo(it) }
            }
            true
        } catch (e: IOException) {
            false
        }
    }
}
