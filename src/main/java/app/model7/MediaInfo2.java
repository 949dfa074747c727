package app.model7;

/**
 * The three parts of a route string "name@url@path": the url part names the plugin.
 */
public class MediaInfo2 {
    private String name;
    private String url;
    private String path;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only the url has a getter; it is the part that names the plugin.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
