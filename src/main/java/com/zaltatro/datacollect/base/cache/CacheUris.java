/*
 * Builds content URIs for cached report records: the base URI is the authority plus the
 * "data_collect_info" path, and the record and legacy URIs append the AccountListAdapter class
 * name to the base or root URI.
 */
package com.zaltatro.datacollect.base.cache;

import android.net.Uri;
import android.provider.BaseColumns;

import records.AccountListAdapter;

public class CacheUris extends BaseDelegate implements BaseColumns {
    /**
     * The fully qualified class name, used as the last path segment.
     */
    public static final String recordClassName = AccountListAdapter.class.getName();


    public static Uri getRecordUri() {
        return Uri.withAppendedPath(getBaseUri(), recordClassName);
    }

    public static Uri getBaseUri() {
        return Uri.parse("content://" + BaseDelegate.getAuthority() + "/data_collect_info");
    }

    public static Uri getLegacyUri() {
        return Uri.withAppendedPath(BaseDelegate.getRootUri(), recordClassName);
    }
}
