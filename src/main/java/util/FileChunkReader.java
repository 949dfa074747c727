package util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the upload and download code.
 */
public final class FileChunkReader {

    private FileChunkReader() {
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
}
