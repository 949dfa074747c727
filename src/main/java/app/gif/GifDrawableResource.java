package app.gif;

import pl.droidsonroids.gif.GifDrawable;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

public class GifDrawableResource extends DrawableResource<GifDrawable> {

    /**
     * Starts invisible, so playback only begins once the drawable is shown.
     */
    private final byte[] dataBytes;

    public GifDrawableResource(GifDrawable drawable, byte[] dataBytes) {
        super(drawable);
        this.dataBytes = dataBytes;
        // Don't auto start the gif drawable while it is invisible.
        drawable.setVisible(false, false);
    }

    @Override
    public int getSize() {
        // Reported size is one frame's bytes, not the whole animation.
        return drawable.getFrameByteCount();
    }

    /**
     * Stops and recycles the native data; the drawable must not be used again after this.
     */
    @Override
    public void recycle() {
        drawable.stop();
        drawable.recycle();

        if (drawable.getCallback() != null) {
            drawable.setCallback(null);
        }
    }

    /** The GIF file's bytes that the drawable was decoded from, for the disk cache. */
    public byte[] getDataBytes() {
        return dataBytes;
    }
}
