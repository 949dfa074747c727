/*
 * Search-history URIs: contentUri is the searchhistory path under providerAuthority, and the other
 * three append PuluProvider's class name to contentUri, rawQueryUri or rawQueryAttachUri.
 */
package com.zaltatro.framework.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class SearchHistoryContract implements CommonProfile, BaseColumns {

    public static final String entityClassName = PuluProvider.class.getName();

    public static final Uri contentUri = Uri.parse("content://" + providerAuthority + "/searchhistory");

    public static final Uri entityUri = Uri.withAppendedPath(contentUri, entityClassName);

    public static final Uri relatedContentUri = Uri.withAppendedPath(rawQueryUri, entityClassName);

    public static final Uri remoteContentUri = Uri.withAppendedPath(rawQueryAttachUri, entityClassName);
}
