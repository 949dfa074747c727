package stream;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads whole streams as text.
 */
public class StreamUtil {

    /** The charset of the pages and files read as text. */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /** Reads the reader to its end and closes it. */
    public static String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        // Reads in chunks of 4096 chars.
        char[] buffer = new char[4096];
        try {
            int count;
            while ((count = reader.read(buffer)) != -1) {
                // Only count chars are appended: the last read may fill the buffer only in part.
                text.append(buffer, 0, count);
            }
        } finally {
            // Closes even when a read throws, so the reader cannot be used after this call.
            reader.close();
        }
        return text.toString();
    }
}
