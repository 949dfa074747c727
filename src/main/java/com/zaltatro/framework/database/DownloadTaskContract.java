/*
 * Builds the content URIs for download tasks from CommonProfile's providerAuthority and
 * rawQueryUri, appending PuluProvider's fully qualified class name as the last path segment.
 */
package com.zaltatro.framework.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class DownloadTaskContract implements BaseColumns,CommonProfile {
    public final static String pathSegment = PuluProvider.class.getName();
    public final static Uri downloadTaskBaseUri = Uri.parse("content://" + providerAuthority + "/downloadtask");
    public final static Uri downloadTaskUri = Uri.withAppendedPath(downloadTaskBaseUri, pathSegment);
    public final static Uri commonDownloadTaskUri = Uri.withAppendedPath(rawQueryUri, pathSegment);
}
