/*
 * Builds content URIs for data_collect_info_track the same way, also with
 * DataCollectInfoProvider's name, so globalTrackProviderUri equals
 * DataCollectInfoContract.globalProviderUri: both are rawQueryUri plus that name.
 */
package com.zaltatro.common.datacollect.cache;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class DataCollectInfoTrackContract implements CommonProfile, BaseColumns {

    public static final String providerClassName = (DataCollectInfoProvider.class).getName();
    public static final Uri trackTableUri = Uri.parse("content://" + providerAuthority + "/data_collect_info_track");
    public static final Uri trackProviderUri = Uri.withAppendedPath(trackTableUri, providerClassName);
    public static final Uri globalTrackProviderUri = Uri.withAppendedPath(rawQueryUri, providerClassName);
}
