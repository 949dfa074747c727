package app.collect.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.PuluProvider;

/**
 * Provider address of the recent selnozo table; the path segment is the provider class name.
 */
public class RecentSelnozoContract implements CommonProfile, BaseColumns {
    public static final Uri baseUri = Uri.parse("content://" + providerAuthority + "/recent_selnozo");
    public static final String tablePath = PuluProvider.class.getName();
    public static final Uri contentUri = Uri.withAppendedPath(baseUri, tablePath);
}
