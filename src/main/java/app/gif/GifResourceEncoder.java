/*
 * Writes a decoded GIF to the disk cache by copying the original file bytes kept in the resource,
 * rather than re-encoding the drawable's frames.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

import pl.droidsonroids.gif.GifDrawable;

public class GifResourceEncoder implements ResourceEncoder<GifDrawable> {

    @Override
    public boolean encode(Resource<GifDrawable> resourceToEncode, OutputStream outputStream) {
        // The cast requires a GifDrawableResource; any other Resource type throws
        // ClassCastException.
        return writeData(((GifDrawableResource) resourceToEncode).getDataBytes(), outputStream);
    }

    @Override
    public String getId() {
        return "GifNativeResourceEncoder";
    }

    private boolean writeData(byte[] data, OutputStream os) {
        boolean success = false;

        try {
            os.write(data);
            success = true;
        } catch (IOException e) {
            Log.d("GifNativeResourceEncoder", "Failed to write data to output stream in GifResourceEncoder" + Log.getStackTraceString(e));
        }

        return success;
    }
}
