/*
 * Glide decoder that reads an InputStream fully into memory and wraps the bytes in a
 * BytesResource; the requested width and height are ignored because raw bytes are not scaled.
 * readStream does the copying and reports failure with null, which decode turns into an
 * IOException so Glide treats the load as failed.
 */
package app.glide;

import android.util.Log;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamToBytesDecoder implements ResourceDecoder<InputStream, BytesHolder> {
    @Override
    public BytesResource decode(InputStream source, int width, int height) throws IOException {
        byte[] bytes = readStream(source);
        if (bytes == null) {
            throw new IOException("Error reading data from stream");
        }
        return new BytesResource(new BytesHolder(bytes));
    }

    @Override
    public String getId() {
        return "InputStreamToBytesTranscoder.com.bumptech.glide.load.resource.transcode";
    }

    private static byte[] readStream(InputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(16384);
        try {
            byte[] data = new byte[16384];
            int nRead;
            // Reads at most 16384 bytes per call until read returns -1, so a 40000-byte stream
            // takes at least three reads, for example 16384, 16384 and 7232.
            while ((nRead = is.read(data)) != -1) {
                bos.write(data, 0, nRead);
            }
            bos.flush();
        } catch (IOException e) {
            // Null is returned after logging.
            Log.i("transcoder", "Error reading data from stream" + Log.getStackTraceString(e));
            return null;
        }

        return bos.toByteArray();
    }
}
