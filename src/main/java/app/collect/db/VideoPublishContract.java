/*
 * Defines the video_publish content URI; contentUri, which VideoPublishDao uses for every insert,
 * update, delete and query, is the base URI with the PuluProvider class name appended as one more
 * path segment.
 */
package app.collect.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.PuluProvider;

public class VideoPublishContract implements CommonProfile, BaseColumns {
    public static final Uri baseUri = Uri.parse("content://" + CommonProfile.providerAuthority + "/video_publish");
    public static final String providerName = PuluProvider.class.getName();
    public static final Uri contentUri = Uri.withAppendedPath(baseUri, providerName);
}
