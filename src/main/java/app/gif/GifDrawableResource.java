package app.gif;

import pl.droidsonroids.gif.GifDrawable;

import drawable.DrawableResource;

public class GifDrawableResource extends DrawableResource<GifDrawable> {

    /**
     * Starts invisible, so playback only begins once the drawable is shown.
     */
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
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
    public void b() {
        drawable.stop();
        drawable.recycle();

        if (drawable.getCallback() != null) {
            drawable.setCallback(null);
        }
    }
}
