/*
 * Request model holding a path string and the wanted cache setting.
 */
package app.image.loader;

public class PathModel {
    public String path;
    public boolean useCache;
}
