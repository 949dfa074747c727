package stream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** The bytes of a file that the download engine holds, read from its path. */
public class DownloadStream extends FileInputStream {

    /**
     * Throws when the path cannot be opened; the caller owns and closes the stream.
     */
    public DownloadStream(String path) throws FileNotFoundException {
        super(path);
    }
}
