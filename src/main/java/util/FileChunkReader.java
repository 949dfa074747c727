package util;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stream helpers of the upload and download code.
 */
public final class FileChunkReader {

    private FileChunkReader() {
    }

    /**
     * Up to length bytes of the file from offset (fewer at its end, none past it).
     */
    public static byte[] readChunk(RandomAccessFile file, long offset, int length) throws IOException {
        // Bytes left from offset, or 0 past the end. For example, a 100-byte file read from offset
        // 80 asking for 50 gives 20.
        long left = Math.max(0L, file.length() - offset);
        // length must not be negative; the min keeps the cast within int.
        byte[] chunk = new byte[(int) Math.min(length, left)];
        file.seek(offset);
        // Fills the whole chunk or throws EOFException.
        file.readFully(chunk);
        return chunk;
    }

    /**
     * Closes the stream, if any, and ignores a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Releases a stream that is done with: closes it quietly, as closeQuietly; null is ignored.
     */
    public static void release(Closeable closeable) {
        // The same as closeQuietly.
        closeQuietly(closeable);
    }
}
