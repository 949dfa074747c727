/*
 * Request model pairing a URI with the wanted cache setting.
 */
package app.image.loader;

import android.net.Uri;

public class UriModel {
    public Uri uri;
    public boolean useCache;
}
