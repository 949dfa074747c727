package com.zaltatro.common.datacollect.cache;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class DataCollectInfoContract implements CommonProfile, BaseColumns {
    /**
     * Appended to the table URI below, so the provider class name becomes the last path segment of
     * each provider URI.
     */
    public static final String providerClassName = (DataCollectInfoProvider.class).getName();
    /**
     * Points at the data_collect_info table created in DataCollectDbHelper; the table name must
     * match that schema.
     */
    public static final Uri tableUri = Uri.parse("content://" + providerAuthority + "/data_collect_info");
    public static final Uri providerUri = Uri.withAppendedPath(tableUri, providerClassName);
    /**
     * Built on rawQueryUri rather than tableUri, so this URI carries no table segment.
     */
    public static final Uri globalProviderUri = Uri.withAppendedPath(rawQueryUri, providerClassName);
}
