/*
 * Builds the content URIs for the collect_video table from the providerAuthority supplied by
 * CommonProfile, with PuluProvider's class name appended as an extra path segment.
 */
package app.collect.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.PuluProvider;

public class CollectVideoContract implements CommonProfile, BaseColumns {
    public static final Uri contentUri = Uri.parse("content://" + providerAuthority + "/collect_video");
    public static final String path = PuluProvider.class.getName();
    public static final Uri videoUri = Uri.withAppendedPath(contentUri, path);
}
