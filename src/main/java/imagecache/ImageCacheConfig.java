package imagecache;

/**
 * The image cache update setting that the Glide module reads at start: whether this device is
 * sampled in, and the config text that goes with it.
 */
public class ImageCacheConfig {
    public final boolean picked;
    public final String config;

    /**
     * Immutable once built; a different setting needs a new instance.
     */
    public ImageCacheConfig(boolean picked, String config) {
        this.picked = picked;
        this.config = config;
    }
}
