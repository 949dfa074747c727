package imagemodel;

/**
 * A network image address for the image loader, with whether its response may come from the
 * cache.
 */
public class UrlModel {
    public final String url;
    public final boolean useCache;

    /**
     * Both fixed at construction; a different cache choice needs a new model.
     */
    public UrlModel(String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
    }
}
