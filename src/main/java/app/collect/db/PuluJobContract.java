/*
 * Gives the pulu_job table's provider addresses: contentUri under providerAuthority and
 * sharedContentUri under rawQueryAttachUri, both from CommonProfile, each ending in the
 * PuluProvider class name as path segment.
 */
package app.collect.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.PuluProvider;

public class PuluJobContract implements CommonProfile, BaseColumns {

    public final static Uri baseUri = Uri.parse("content://" + providerAuthority + "/pulu_job");
    public final static String tablePath = PuluProvider.class.getName();
    public final static Uri contentUri = Uri.withAppendedPath(baseUri, tablePath);
    public final static Uri sharedContentUri = Uri.withAppendedPath(rawQueryAttachUri, tablePath);

}
