/*
 * Holds the content-provider URIs for limit_time_task: a base URI under the shared provider
 * authority, an item URI with PuluProvider's class name appended, and a raw-query URI;
 * LimitTimeTaskStore reads and writes through the item URI.
 */
package app.task;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.PuluProvider;

public class LimitTimeTaskProfile implements CommonProfile, BaseColumns {
    public static final String tableName = PuluProvider.class.getName();
    public static final Uri limitTimeTaskBaseUri = Uri.parse("content://" + CommonProfile.providerAuthority + "/limit_time_task");
    public static final Uri limitTimeTaskItemUri = Uri.withAppendedPath(limitTimeTaskBaseUri, tableName);
    public static final Uri limitTimeTaskContentUri = Uri.withAppendedPath(CommonProfile.rawQueryUri, tableName);
}
