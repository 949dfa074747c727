/*
 * Decodes a GIF by reading the whole stream into memory and building a GifDrawable from those
 * bytes. Both the drawable and the bytes are wrapped in a GifDrawableResource, so the encoder can
 * later write the same bytes to the disk cache. The requested width and height are not used.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {

    GifStreamDecoder() {
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public GifDrawableResource decode(InputStream source, int width, int height) {
        try {
            byte[] data = readStream(source);
            GifDrawable drawable = new GifDrawable(data);
            return new GifDrawableResource(drawable, data);
        } catch (Exception e) {
            throw new DecodeException("decode faile");
        }
    }

    /**
     * A read IOException is logged and rethrown as an unchecked exception, so a cut-off stream
     * is not decoded from partial or empty bytes.
     */
    private static byte[] readStream(InputStream is) {
        // 16384 is only the starting capacity; the output grows for larger files.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);

        try {
            byte[] buffer = new byte[16384];

            int nRead;
            // Reads in 16384-byte chunks until read returns -1, so an empty stream yields an empty
            // array.
            while ((nRead = is.read(buffer)) != -1) {
                baos.write(buffer, 0, nRead);
            }

            baos.flush();
        } catch (IOException e) {
            Log.i("GifNativeResourceDecoder", "Error reading data from stream" + Log.getStackTraceString(e));
            throw new RuntimeException(e);
        }

        return baos.toByteArray();
    }
}
