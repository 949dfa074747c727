/*
 * Copies an input stream into a file in 16384-byte chunks, reporting the running byte count after
 * each chunk. On any failure it deletes the file, so no partial file is left behind.
 */
package com.lordaren.fireeye.lib.base.util.download

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

private const val STREAM_READ_BUFFER_SIZE = 16384

/**
 * 读取输入流，并调用[function]
 */
private fun InputStream.readStreamBuffered(function: (Int, ByteArray) -> Unit) {
    val buffer = ByteArray(STREAM_READ_BUFFER_SIZE)

    // A read may return fewer bytes than the buffer holds; only the first read bytes are valid,
    // and the buffer is reused.
    var read = this.read(buffer)
    while (read != -1) {
        function(read, buffer)
        read = this.read(buffer)
    }
}

/**
 * 将输入流储存到[file]文件
 */
fun InputStream.saveToFile(file: File, totalSize: Long, progressCallback: SaveProgressCallback?) : Boolean {
    val stream = try {
        FileOutputStream(file)
    } catch (e: Throwable) {
        e.printStackTrace()
        file.delete()
        return false
    }

    return try {
        // use closes the output stream on both success and failure; the input stream is left open.
        stream.use { outputStream ->
            var curSize = 0L

            readStreamBuffered { read, buffer ->
                outputStream.write(buffer, 0, read)

                curSize += read

                // totalSize is passed through unchanged and is not checked against curSize.
                progressCallback?.onProgress(curSize, totalSize)
            }
        }
        true
    } catch (e: Throwable) {
        e.printStackTrace()
        file.delete()
        false
    }
}
