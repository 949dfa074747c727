package imagemodel;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Reads app asset addresses (file:///android_asset/PATH) for the image loader.
 */
public class AssetUriHelper {
    private static final String ASSET_SEGMENT = "android_asset";
    private static final String ASSET_PREFIX = ContentResolver.SCHEME_FILE + ":///" + ASSET_SEGMENT + "/";

    public static boolean isAssetUri(Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && ASSET_SEGMENT.equals(uri.getPathSegments().get(0));
    }

    /**
     * The asset's path inside the assets folder.
     */
    public static String toAssetPath(Uri uri) {
        return uri.toString().substring(ASSET_PREFIX.length());
    }
}
