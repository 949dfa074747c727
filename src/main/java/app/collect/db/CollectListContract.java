/*
 * Defines the content URIs for the collection-list table. CONTENT_URI joins the shared provider
 * authority with the table path. CONTENT_LIST_URI, which every CollectListDao call uses, appends
 * PuluProvider's fully qualified class name as one more path segment.
 */
package app.collect.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.PuluProvider;

public class CollectListContract implements CommonProfile, BaseColumns {


    /**
     * provider的路径
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + CommonProfile.providerAuthority + "/pulu_collect_list");

    /**
     * 目标类的全名
     */
    public static final String CONTENT_PATH = PuluProvider.class.getName();

    public static final Uri CONTENT_LIST_URI = Uri.withAppendedPath(CONTENT_URI, CONTENT_PATH);
}
